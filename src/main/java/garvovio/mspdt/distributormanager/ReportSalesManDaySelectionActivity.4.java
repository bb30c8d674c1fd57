package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This screen shows one salesman's day report. It fills fixed total fields and per-category row
 * lists from JSON arrays.
 */
public class ReportSalesManDaySelectionActivity extends Activity {
	TextView txz1;
	TextView txz2;
	TextView allvat;
	LinearLayout belenLayout;
	LinearLayout dansaarLayout;
	LinearLayout daraaLayout;
	LinearLayout cardLayout;
	CommonUtilities commonUtilities;
	LinearLayout fifthGroup;
	LinearLayout sixthGroup;
	String userName,dateValue;
	LinearLayout seventhGroup;
	TextView title;
	TextView cashage;
	TextView sale03;
	TextView sale08;
	TextView sale04;
	TextView sal02;
	TextView allmoneyText;
	TextView txzel;
	TextView sale05;
	TextView statusText;
	TextView salesmanStatus;
	ArrayList<ReportSalesManDaySelection> mCustomList = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList1 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList2 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList3 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList4 = new ArrayList();
	ArrayList<ReportSalesManDaySelection> mCustomList5 = new ArrayList();
	/**
	 * These three values feed the status line in PrintCustVal and must be assigned before that
	 * method is called.
	 */
	double customerCountDay = 0.0;
	double cashSalesSum = 0.0;
	double creditSalesSum = 0.0;
	@SuppressLint("ResourceType")
	public void PrintCustVal(JSONArray dataCust) {
		Locale locale = new Locale(getResources().getString(R.string.text_en));
		// Locale.setDefault changes the default for the whole process, not just this screen, and
		// it stays in effect after this method returns.
		Locale.setDefault(locale);
		// The lists are emptied so that a repeated call does not stack entries from the previous
		// array.
		mCustomList.clear();
		mCustomList1.clear();
		mCustomList2.clear();
		mCustomList3.clear();
		mCustomList4.clear();
		mCustomList5.clear();
		double sort01=0.0;
		double sort02=0.0;
		String val = getResources().getString(R.string.text_txt0);
		double allMoney  = 0.0,salch =0.0,allMn=0.00;
		allMoney=cashSalesSum+creditSalesSum;
		if(allMoney==0.00){
			salch=0.00;
		}else if(customerCountDay>0.00) {
			salch=allMoney/customerCountDay*100.00;
		}else{
			salch=0.00;
		}
		// This line is built only from the three fields set before the call. Nothing in dataCust
		// affects it, so those fields must be current before PrintCustVal runs.
		salesmanStatus.setText(getResources().getString(R.string.txt_ochih)+SetFormatView(customerCountDay)+"  "+getResources().getString(R.string.txt_ochson)+SetFormatView(allMoney)+" "+getResources().getString(R.string.txt_amjiltgui)+SetFormatView(creditSalesSum)+" ("+SetFormatView(salch)+"% )");

		for (int j = 0; j < dataCust.length(); j++) {
			// Each row has its own try, so a missing key skips only the rest of that row. Views
			// already set earlier in the same row keep their new text, and the loop moves on.
			try {
				// When the amount string equals the text_txt_null resource, it is replaced with
				// text_txt0 before parsing. Both branches assign val, so no value carries over
				// from the previous row.
				if (dataCust.getJSONObject(j).getString("amount").equals(getResources().getString(R.string.text_txt_null))) {
					val = getResources().getString(R.string.text_txt0);
				} else {
					val = dataCust.getJSONObject(j).getString("amount");
				}
				double sales = commonUtilities.ConvertStringToDouble(val);

				// Only "sum" rows carry totals, keyed by their sort code. allMn adds codes 01, 02,
				// 03, 04 and 08 but never 05. Example: 01=100, 02=50, 05=30 puts 150 in title.
				if (dataCust.getJSONObject(j).getString("rowtype").equals("sum")) {
					if (dataCust.getJSONObject(j).getString("sort").equals("01")) {
						allMn = allMn + sales;
						sort01=sales;
						cashage.setText(SetFormatView(sort01));
						txzel.setText(SetFormatView(sort01));

					}


					if (dataCust.getJSONObject(j).getString("sort").equals("02")) {
						allMn = allMn + sales;
						sort02=sales;
						sal02.setText(SetFormatView(sort02));
					}

					if (dataCust.getJSONObject(j).getString("sort").equals("03")) {
						allMn = allMn + sales;
						sale03.setText(SetFormatView(sales));
					}
					if (dataCust.getJSONObject(j).getString("sort").equals("04")) {
						allMn = allMn + sales;
						sale04.setText(SetFormatView(sales));
					}
					if (dataCust.getJSONObject(j).getString("sort").equals("08")) {
						allMn = allMn + sales;
						sale08.setText(SetFormatView(sales));
					}
					// The total here uses sort01, which is only set if the "01" row came earlier
					// in the array. If "05" arrives first, allmoneyText shows only the "05"
					// amount. Example: 01=100 then 05=30 gives 130, but 05 before 01 gives 30.
					if (dataCust.getJSONObject(j).getString("sort").equals("05")) {
						sale05.setText(SetFormatView(sales));
						allmoneyText.setText(SetFormatView(sort01 + sales));
						// SetMoneySummary runs once per "05" row, after sale05 and allmoneyText
						// are updated.
						SetMoneySummary();

					}
					 // This runs on every "sum" row, so title ends with the running total as of
					 // the last "sum" row in the array.
					 title.setText(SetFormatView(allMn));
				}


				// The rowtype labels are matched as exact literal strings, so they must equal the
				// server text character for character. Only the daraa branch compares against a
				// string resource instead.
				if (dataCust.getJSONObject(j).getString("rowtype").equals("Бэлнээр")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					// Each category keeps a data list that parallels the rows added to its layout.
					// Here it is mCustomList with belenLayout.
					mCustomList.add(mc);

					//Dynamic Creation Row belen
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The amount is pinned to the right edge of the row, while the name keeps the
					// default top-left position.
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					belenLayout.addView(rowRelativeLayout);

				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Дансаар")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList1.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					dansaarLayout.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList2.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					daraaLayout.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Харилцагчийн картаар")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList3.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					cardLayout.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Зээлээр")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList4.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

				    // Rows of this type go to fifthGroup. The "Өмнөх тооцоо" rows below go to
				    // sixthGroup.
				    fifthGroup.addView(rowRelativeLayout);
				}

				if (dataCust.getJSONObject(j).getString("rowtype").equals("Өмнөх тооцоо")) {
					String customName = dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name));
					String customPro = dataCust.getJSONObject(j).getString("rowtype");
					double customerNetAmount = commonUtilities.ConvertStringToDouble(val);
					String customPrice = SetFormatView(customerNetAmount);
					ReportSalesManDaySelection mc = new ReportSalesManDaySelection(customName, customPro, customPrice);
					mCustomList5.add(mc);
					RelativeLayout rowRelativeLayout = new RelativeLayout(this);
					rowRelativeLayout.setBackgroundColor(Color.WHITE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rowRelativeLayout.setLayoutParams(lp);

					//text1
					TextView textView = new TextView(this);
					textView.setText(dataCust.getJSONObject(j).getString(getResources().getString(R.string.loginPrefs_name)));
					textView.setLayoutParams(lp);
					textView.setTextColor(Color.BLACK);
					textView.setId(2);
					rowRelativeLayout.addView(textView);

					//text2
					TextView priceView = new TextView(this);
					priceView.setText("" + customPrice);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					priceView.setTextColor(Color.BLACK);                               ;
					priceView.setLayoutParams(lp1);
					rowRelativeLayout.addView(priceView);

					sixthGroup.addView(rowRelativeLayout);
				}

			} catch (JSONException ex) {
				// The tag "RD26" separates failures here from those in PrintCustVat, which uses
				// "RD27".
				AppController.getInstance().trackException(ex,"RD26");
				ex.printStackTrace();
			}
		}
		// This is called once after the loop, even if some rows threw.
		GetDataGiftDismiss();
	}

	/**
	 * Only "sum" rows with sort "06" or "07" are used. Each one is shown in its own field and
	 * added into the VAT total; every other row is ignored.
	 */
	public void PrintCustVat(JSONArray dataCust) {
		Locale locale = new Locale(getResources().getString(R.string.text_en));
		Locale.setDefault(locale);
		String val = getResources().getString(R.string.text_txt0);
		float allMoney = 0.0f;

		for (int j = 0; j < dataCust.length(); j++) {
			try {
				if (dataCust.getJSONObject(j).getString("amount").equals(getResources().getString(R.string.text_txt_null))) {
					val = getResources().getString(R.string.text_txt0);
				} else {
					val = dataCust.getJSONObject(j).getString("amount");
				}
				double sales  = commonUtilities.ConvertStringToDouble(val);

				if (dataCust.getJSONObject(j).getString("rowtype").equals("sum")) {
					if (dataCust.getJSONObject(j).getString("sort").equals("06")) {
						// The running total is a float, which keeps whole numbers exact only up to
						// 16,777,216. The double amount is narrowed on every addition.
						allMoney = (float) (allMoney + sales);
						txz1.setText(SetFormatView(sales));
					}
					if (dataCust.getJSONObject(j).getString("sort").equals("07")) {
						allMoney = (float) (allMoney + sales);
						txz2.setText(SetFormatView(sales));
					}

				}

			} catch (JSONException ex) {
				AppController.getInstance().trackException(ex,"RD27");
				ex.printStackTrace();
			}
		}


		// When no "06" or "07" row is present, this shows the formatted zero. SetDataInv runs only
		// after the total has been written.
		allvat.setText(SetFormatView(allMoney));
		SetDataInv();

	}

}

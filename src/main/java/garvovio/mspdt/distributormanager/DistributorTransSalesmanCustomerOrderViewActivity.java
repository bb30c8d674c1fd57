/*
 * Shows the lines of one order document, read from the local SQLite database, together with totals
 * and promotion text. For any viewType other than 0, it shows the lines for one date instead.
 * onCreate reads the intent extras, sets up the title and print buttons, and then calls setData.
 * setData runs one of two raw queries and builds one order object per row into the shared orders
 * list. While doing so it sums several numeric columns, then fills the header and footer views and
 * binds a new list adapter. The query text comes from string resources, so every column read by
 * index must match those queries.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class DistributorTransSalesmanCustomerOrderViewActivity extends Activity {
	ListView listView;
	String docNum, customerCode, displayProduct, viewDate;
	/**
	 * 0 selects the per-document query, title and customer header; any other value selects the
	 * date-bound query and shows column 7 as the customer line.
	 */
	int viewType;
	Button titleButton;

	protected Cursor cursor = null;
	DistributorTransSalesmanCustomerOrderViewListViewAdapter listAdapter;
	/**
	 * Cleared and refilled by each setData call. The adapter keeps this same list object, and its
	 * filter method clears and refills it too.
	 */
	ArrayList orders = new ArrayList();

	SessionManager session;
	CommonUtilities utils;


	/**
	 * Two decimals only when there is a fractional part, else none, with grouping from the
	 * default locale: 1234.5 gives "1,234.50", 1234.0 gives "1,234", -1.5 gives "-1.50".
	 */
	public String SetFormatView(double sumvalue) {
		// The cast truncates toward zero, so -1.5 gives -1 and a fraction of -0.5. Beyond int
		// range the cast saturates: 3e9 gives 2147483647, a nonzero fraction, so the result is
		// "3,000,000,000.00".
		int sum = (int) sumvalue;
		String numAsString1 = "";
		double fraction = sumvalue - sum;
		if (fraction != 0) {
			numAsString1 = String.format("%,.2f", Double.valueOf(sumvalue));
		}
		else
		{
			numAsString1 = String.format("%,.0f", Double.valueOf(sumvalue));
		}
		return numAsString1;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default locale is set process-wide before any formatting, so the grouping and
		// decimal marks from String.format here and in the adapter follow this resource string.
		Locale locale = new Locale(this.getResources().getString(R.string.text_en));
		Locale.setDefault(locale);

		setContentView(R.layout.activity_distributor_trans_salesman_customer_order_view);
		session = SessionManager.getInstance(
				this, getResources().getString(R.string.session_PREF_NAME));

		Intent intent = getIntent();

		// Only above API level UPSIDE_DOWN_CAKE: adds a 35dp top margin to the header and a 50dp
		// bottom margin to the footer. The casts require both views' parents to be LinearLayouts.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout tmparent = (RelativeLayout) findViewById(R.id.relativeLayout1);
			RelativeLayout tmfooter = (RelativeLayout) findViewById(R.id.productsalefooterlayout);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tmparent.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, tmparent.getResources().getDisplayMetrics());

			tmparent.setLayoutParams(params);

			LinearLayout.LayoutParams fparams = (LinearLayout.LayoutParams) tmfooter.getLayoutParams();
			fparams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, tmfooter.getResources().getDisplayMetrics());

			tmfooter.setLayoutParams(fparams);
		}



		docNum = intent.getStringExtra("docnum");
		// The viewtype extra must be a decimal integer string, because Integer.valueOf throws on
		// null or non-numeric text.
		viewType = Integer.valueOf(intent.getStringExtra("viewtype"));
		displayProduct = intent.getStringExtra("display_product");
		customerCode = intent.getStringExtra("costumercode");
		viewDate = intent.getStringExtra("viewDate");

		utils = new CommonUtilities();

		MainActivity.curopenactivity = this;

		Button printToButton = (Button) findViewById(R.id.printtobutton);
		titleButton = (Button) findViewById(R.id.titlecustview);

		// The print button is shown only when the session value under appconfig_bcheckBox equals
		// dtpsa_tiim. An unset value defaults to dtpsa_uguij.
		if (session.getString(getResources().getString(R.string.appconfig_bcheckBox), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
			printToButton.setVisibility(View.VISIBLE);
		}
		else
		{
			printToButton.setVisibility(View.GONE);
		}

		printToButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DistributorTransSalesmanCustomerOrderViewActivity.this, PrintMiniActivity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.putExtra("atype", DistributorTransSalesmanCustomerOrderViewActivity.this.getResources().getString(R.string.dtpsa_boruulalt));
				intent.putExtra("reprint", DistributorTransSalesmanCustomerOrderViewActivity.this.getResources().getString(R.string.defstryes));

				intent.putExtra("docnum", docNum);
				// Only the main document number is sent for reprint; both other document-number
				// extras are empty.
				intent.putExtra("docnumnovat", "");
				intent.putExtra("docnumvat0", "");

				intent.putExtra("costumercode", customerCode);

				startActivity(intent);
				// Finishing here means that leaving the print screen does not return to this view.
				finish();
			}
		});

		// This is the initial title only. setData replaces it for viewType 0 once the rows are
		// read, adding the bill type when a VDB number is present.
		if (viewType == 0) {
			titleButton.setText(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder_txt) + " " + docNum);
		}
		else
		{
			titleButton.setText(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder_txt_baraa));
		}

		titleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Return to the previous activity.
				finish();
			}
		});

		setData(docNum, "");
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Reads the rows for docnum, sums the per-row numbers, and writes all header, footer and list
	 * views. It can be called again and rebuilds everything from scratch each time.
	 */
	public void setData(String docnum, String scanPath)
	{
		// An empty treasurer code is passed as the query argument when the session has none.
		String tpcode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		orders.clear();
		SQLiteDatabase sqlDB;
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		sqlDB = dbHelper.getReadableDatabase();

		Cursor cursor;
		// The argument order must match the placeholders in each resource query: docnum and
		// tpcode, plus viewDate for the date-bound query.
		if (viewType == 0) {
			cursor = sqlDB.rawQuery(this.getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrderviewtype), new String[]{docnum, tpcode});
		}
		else
		{
			cursor = sqlDB.rawQuery(this.getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrderviewtype1), new String[]{docnum, tpcode, viewDate});
		}

		String status="";
		String collreason="";

		double gcount = 0, amount=0, hun=0, count=0, horur=0, discountamount=0, orderpercent=0, orderamount=0, paypercent=0, payamount=0;
		String customername="", sq="", vdbnumber="", vattype="";
		TextView descr = (TextView) findViewById(R.id.descrcustview);
		TextView billid = (TextView) findViewById(R.id.billid);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();

			listView =(ListView) findViewById(R.id.listviewcustview);
			billid.setText("");
			// The header fields come from the first row only: description from column 15, status
			// from column 5, collection reason from column 30.
			descr.setText(cursor.getString(15));

			// A customer code equal to text_txt_00001 shows the customerorder_tobaguulah label.
			// Any other code shows "column 4 (column 3)", which is also the fallback when the name
			// equals text_txt_null or is empty.
			customername = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));

			if (customername.equals(getResources().getString(R.string.text_txt_00001)))
			{
				customername = getResources().getString(R.string.customerorder_tobaguulah);
			}
			else
			{
				customername = cursor.getString(4) +" (" + cursor.getString(3) + ")";
			}

			if (customername.equals(getResources().getString(R.string.text_txt_null)) || customername.isEmpty()) {
				customername = cursor.getString(4) +" (" + cursor.getString(3) + ")";
			}

			TextView custname = (TextView) findViewById(R.id.custcustview);
			if (viewType == 0)
			{
				custname.setText(customername+"("+cursor.getString(5)+")");
			}
			else
			{
				custname.setText(cursor.getString(7));
			}

			status = cursor.getString(5);
			collreason = cursor.getString(30);

			if (cursor.getCount() > 0) {
				// Totals: count from column 9, amount from 11, hun from 12, horur from 21, gcount
				// from 22 and discountamount from 23. The per-row name uses the column named
				// custcardinfo_custname rather than column 4.
				while (cursor.isAfterLast() == false) {
					count = count + cursor.getDouble(9);
					amount = amount + cursor.getDouble(11);
					hun = hun + cursor.getDouble(12);
					horur = horur + cursor.getDouble(21);
					gcount = gcount + cursor.getDouble(22);
					discountamount = discountamount + cursor.getDouble(23);

					customername = cursor.getString(3);

					if (customername.equals(getResources().getString(R.string.text_txt_00001)))
					{
						customername = getResources().getString(R.string.customerorder_tobaguulah);
					}
					else
					{
						customername = cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.custcardinfo_custname)));
					}

					if (customername.equals(getResources().getString(R.string.text_txt_null)) || customername.isEmpty()) {
						customername = cursor.getString(4) +" (" + cursor.getString(3) + ")";
					}

					// Left-pads column 1 to four characters: "7" becomes "0007" and "42" becomes
					// "0042". Three characters get the text_txt0 prefix, and four or more stay
					// unchanged. An empty value keeps the previous row's sq.
					if (cursor.getString(1).length()==1) {
						sq="000"+cursor.getString(1);
					}
					if (cursor.getString(1).length()==2) {
						sq="00"+cursor.getString(1);
					}
					if (cursor.getString(1).length()==3) {
						sq = getResources().getString(R.string.text_txt0) + cursor.getString(1);
					}
					if (cursor.getString(1).length()>=4)
					{
						sq = cursor.getString(1);
					}

					// A null value or the literal "null" becomes "". The last row's values survive
					// the loop and decide the title and billid text below.
					vattype = cursor.getString(25);
					if (vattype == null)
					{
						vattype = "";
					}
					if (vattype.equals("")) {
						vattype = "";
					}
					if (vattype.equals("null")) {
						vattype = "";
					}

					vdbnumber = cursor.getString(24); // VDB NUMBER.
					if (vdbnumber == null)
					{
						vdbnumber = "";
					}
					if (vdbnumber.equals("")) {
						vdbnumber = "";
					}
					if (vdbnumber.equals("null")) {
						vdbnumber = "";
					}

					DistributorTransSalesmanCustomerOrder tO = new DistributorTransSalesmanCustomerOrder(
							cursor.getString(0),
							cursor.getString(2),
							customername,
							cursor.getString(5),
							cursor.getString(6),
							cursor.getString(9),
							SetFormatView(cursor.getDouble(10)),
							SetFormatView(cursor.getDouble(11)),
							cursor.getString(14),
							cursor.getString(15),
							cursor.getString(16),
							cursor.getString(16),
							cursor.getString(18),
							cursor.getString(7),
							cursor.getString(12),
							cursor.getString(19),
							customername,
							sq,
							cursor.getString(21),
							cursor.getString(22),
							cursor.getString(23),
							cursor.getString(3),
							vdbnumber,
							vattype,
							utils.ConvertStringToDouble(cursor.getString(26)),
							utils.ConvertStringToDouble(cursor.getString(27)),
							utils.ConvertStringToDouble(cursor.getString(28)),
							utils.ConvertStringToDouble(cursor.getString(29)),
							cursor.getString(30),
							cursor.getString(31));

					orders.add(tO);
					// Order and payment promotion values are taken from the last row.
					orderpercent = utils.ConvertStringToDouble(cursor.getString(26));
					orderamount = utils.ConvertStringToDouble(cursor.getString(27));
					paypercent = utils.ConvertStringToDouble(cursor.getString(28));
					payamount = utils.ConvertStringToDouble(cursor.getString(29));

					cursor.moveToNext();
				}

				// The bill type comes from the last row's vattype: "3" gives billtypesmall1, "1"
				// gives billtypesmall2, and any other value leaves the parentheses empty.
				if (viewType == 0)
				{
					if (!vdbnumber.equals("")) {
						String billtype = "";
						if (vattype.equals("3"))
						{
							billtype = getResources().getString(R.string.billtypesmall1);
						}
						if (vattype.equals("1"))
						{
							billtype = getResources().getString(R.string.billtypesmall2);
						}

						titleButton.setText(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder_txt) + " " + docnum + " (" + billtype +")");
						billid.setText("ДДТД: " + vdbnumber);
					} else {
						titleButton.setText(getResources().getString(R.string.customerorder_sql_distributorTransSalesmanCustomerOrder_txt) + " " + docnum);
					}
				}
			}
	    }
		else
        {
			// With no rows all totals and texts stay zero or empty, and the list is bound to the
			// now-empty orders.
			listView =(ListView) findViewById(R.id.listviewcustview);
			billid.setText("");
			count = 0;
			amount = 0;
			hun = 0;
			gcount = 0;
			horur = 0;
			discountamount = 0;
			orderamount = 0;
			paypercent = 0;
			payamount = 0;
			collreason = "";
			status = "";
        }

		// Everything after this uses only local totals and the orders list, so the database can be
		// closed here.
		cursor.close();
		sqlDB.close();

		String collection_data = "";

		if (status.equals(getResources().getString(R.string.dtpsa_zeeleer)) || status.equals(getResources().getString(R.string.dtpsa_dansaar))) {
			collection_data = getResources().getString(R.string.txt_zeel_hugtsaa) + collreason;
		}

		// Builds the billid text in order: the VDB line, then the collection line, then the
		// promotion block. For example, with only a VDB number and a discount, the result is
		// "ДДТД: …\n" followed by the promotion text.
		label1: {
			String statictext="";

			boolean cond=false;
			// Each promotion line is added only when its amount is positive. The percent is
			// printed with it, and cond records that the block is needed at all.
			if (discountamount > 0) {
				statictext = getResources().getString(R.string.dtpsa_nemelt_saletxt)+utils.SetFormatView(discountamount)+"\n";
				cond=true;
			}
			if (orderamount > 0) {
				statictext = statictext + getResources().getString(R.string.dtpsa_zahialga_saletxt) + utils.SetFormatView(orderpercent)+ "%   " + utils.SetFormatView(orderamount) + "\n";
				cond=true;
			}
			if (payamount > 0) {
				statictext = statictext + getResources().getString(R.string.dtpsa_tolbor_saletxt) + utils.SetFormatView(paypercent)+ "%   " + utils.SetFormatView(payamount) +"\n";
				cond=true;
			}

			String bal = getResources().getString(R.string.p_text_uramshuulal) +"\n" + statictext;
			// Reads back what was set earlier: the VDB line from the loop, or "" when there was
			// none or no rows.
			String billGuidSql = billid.getText().toString();
			if (collection_data.length() > 0) {
				if (billGuidSql.length() > 0) {
					collection_data = billGuidSql + "\n" + collection_data;
				}
			} else {
				collection_data = billGuidSql;
			}

			if (cond) {
				if (collection_data.length() > 0) {
					collection_data = collection_data + "\n" + bal;
				} else {
					collection_data = bal;
				}
			}

			billid.setText(collection_data);
		}

		TextView orderresultqntyviewcust = (TextView) findViewById(R.id.orderresultqntyviewcust);
		TextView orderresultamountviewcust = (TextView) findViewById(R.id.orderresultamountviewcust);

		ImageView giftimage = (ImageView) findViewById(R.id.giftimage);
		TextView sumgiftqnty = (TextView) findViewById(R.id.sumgiftqnty);
		TextView sumgiftamount = (TextView) findViewById(R.id.sumgiftamount); // Нэмэгдсэн хөнгөлөлт.

		// The gift line shows the total gift quantity with the total discountamount, and is hidden
		// when gcount is 0 or less.
		if (gcount > 0) {
			giftimage.setVisibility(View.VISIBLE);
			String giftqnty = SetFormatView(gcount);
			String giftamount = SetFormatView(discountamount);

			sumgiftqnty.setText(getResources().getString(R.string.dtpsad_too) + " " + giftqnty);
			sumgiftamount.setText(getResources().getString(R.string.dtpsad_dun) +" " + giftamount);
		}
		else
		{
			giftimage.setVisibility(View.GONE);

			sumgiftqnty.setText("");
			sumgiftamount.setText("");
		}

		String saleamount = getResources().getString(R.string.dtpsad_dun) + " " + SetFormatView(amount);
		String susamount;

		// horur takes precedence over hun. With horur 0 and hun 500, the line reads "<dtpsad_dun>
		// 1,000; <dtpsa_hun>500" for an amount of 1000.
		susamount = SetFormatView(horur);
		if (horur > 0) {
			saleamount = saleamount + "; " + getResources().getString(R.string.dtpsa_horur) + susamount;
		} else {
			susamount = SetFormatView(hun);
			if (hun > 0) {
				saleamount = saleamount + "; " + getResources().getString(R.string.dtpsa_hun) + SetFormatView(hun);
			}
		}

		String resultqnty = SetFormatView(count);

		orderresultamountviewcust.setText(saleamount);
		orderresultqntyviewcust.setText(getResources().getString(R.string.dtpsad_too)+" " + resultqnty);

		// A new adapter is built on each call over the same orders list.
		listAdapter = new DistributorTransSalesmanCustomerOrderViewListViewAdapter(DistributorTransSalesmanCustomerOrderViewActivity.this, orders, viewType);

		listView.setAdapter(listAdapter);
	}



	/**
	 * No items are added, but returning true still lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	/**
	 * Every selection is reported as handled without any action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return true;
	}
}

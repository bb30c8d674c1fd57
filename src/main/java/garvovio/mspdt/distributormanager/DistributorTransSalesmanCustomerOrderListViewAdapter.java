/*
 * Binds a list of salesman order records to list rows in one of three layouts chosen by viewtype,
 * and opens actions when a row is tapped. The constructor keeps the caller's list as the shown
 * list and copies it into arraylist, which filter uses as its unfiltered source. filter rebuilds
 * the shown list from that copy and tells the list view to redraw. getView reuses each row's
 * ViewHolder, fills text and visibility for the current viewtype, attaches a click listener, and
 * then picks the row's background color. A tap either opens an action dialog that starts print or
 * detail screens, or, for viewtype 2, restarts the order screen for that row's date.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DistributorTransSalesmanCustomerOrderListViewAdapter extends BaseAdapter {

	// Declare Variables
	Context context;
	LayoutInflater inflater;
	/**
	 * The list that getView reads and filter rewrites. It is the same object the caller passed in,
	 * so filtering also changes the caller's list.
	 */
	private List<DistributorTransSalesmanCustomerOrder> DistributorTransSalesmanCustomerOrderlist = null;
	/**
	 * Copy of the records taken in the constructor. filter always searches this copy, so a
	 * narrowing search can be widened again, and an empty query restores every record.
	 */
	private final ArrayList<DistributorTransSalesmanCustomerOrder> arraylist;
	/**
	 * Selects the row layout. 0 shows document number and customer, 1 shows quantity times price,
	 * and 2 shows date-keyed text. Any other value fills no text in getView but still gets a click
	 * listener.
	 */
	private final int viewtype;
	private final long lastClickTimeOneClick = 0;
	/**
	 * Scratch text shared by all getView calls. Views 0 and 2 reassign it at the start of each row
	 * before appending to it, so text from one row does not carry into the next.
	 */
	String detailText = "";
	CommonUtilities utilities;
	String docDate;
	/**
	 * Time of the last accepted menu tap, shared by every row and dialog. A tap within 1000 ms of
	 * it is ignored.
	 */
	private long lastClickTimeOneClickMenu = 0;

	public DistributorTransSalesmanCustomerOrderListViewAdapter(Context context, List<DistributorTransSalesmanCustomerOrder> DistributorTransSalesmanCustomerOrderlist,
																int viewtype, String docDate) {
		this.context = context;
		this.DistributorTransSalesmanCustomerOrderlist = DistributorTransSalesmanCustomerOrderlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransSalesmanCustomerOrder>();
		this.arraylist.addAll(DistributorTransSalesmanCustomerOrderlist);
		this.viewtype = viewtype;
		utilities = new CommonUtilities();
		this.docDate = docDate;
		// Sets the process-wide default locale from a string resource. This changes the number
		// formatting done by String.format here and the lowercasing done in filter.
		Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById. It is stored as the row
	 * view's tag.
	 */
	public class ViewHolder {
		TextView title;
		TextView summary;
		TextView descr;
		TextView payment;
		TextView giftText;
		ImageView giftImage;
		RelativeLayout giftLayout;
		TextView billId;
		TextView billType;
	}

	/**
	 * Shows two decimals only when the value has a fractional part; otherwise it shows none.
	 * 1234.5 gives "1,234.50" and 1234.0 gives "1,234". A negative fraction keeps two decimals:
	 * -2.5 gives "-2.50". Above the int range the cast
	 * saturates, so 3e9 gives "3,000,000,000.00".
	 */
	public String SetFormatView(final double getValue) {
		String resultData;
		double keepTwoDigit = getValue;
		if (getValue - (int) getValue != 0) {
			keepTwoDigit = getValue;
			resultData = String.format("%,.2f", keepTwoDigit);
		} else {
			resultData = String.format("%,.0f", keepTwoDigit);
		}
		return resultData;
	}

	/**
	 * Keeps only records whose docdate contains the query, compared case-insensitively. For
	 * example, "AB" becomes "ab" and matches docdates containing "ab", "Ab" or "AB". An empty
	 * query restores every record, and a null query throws on toLowerCase.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		DistributorTransSalesmanCustomerOrderlist.clear();
		if (charText.length() == 0) {
			DistributorTransSalesmanCustomerOrderlist.addAll(arraylist);
		} else {
			for (DistributorTransSalesmanCustomerOrder wp : arraylist) {
				if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(charText)) {
					DistributorTransSalesmanCustomerOrderlist.add(wp);
				}
			}
		}
		// Without this call the list view keeps drawing the old count and old rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return DistributorTransSalesmanCustomerOrderlist.size();
	}

	@Override
	public DistributorTransSalesmanCustomerOrder getItem(int position) {
		return DistributorTransSalesmanCustomerOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a record's id changes after filtering.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its child views are looked up once. A recycled row takes its
		// holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			// Locate the TextViews in listview_item.xml
			holder.title = view.findViewById(R.id.rank);
			holder.summary = view.findViewById(R.id.country);
			holder.payment = view.findViewById(R.id.population);
			holder.giftText = view.findViewById(R.id.giftcountry);
			holder.giftImage = view.findViewById(R.id.giftimage);
			holder.giftLayout = view.findViewById(R.id.gift_layout);
			holder.billId = view.findViewById(R.id.billid);
			holder.billType = view.findViewById(R.id.billtype);
			holder.descr = view.findViewById(R.id.descr);
			holder.billType.setText("");
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Builds the summary in this order: quantity, then horgodol if it is positive, otherwise
		// sales if that is positive, then the paid total, the date-time with payment type, an
		// optional loan date, and finally a discount block.
		if (viewtype == 0) {
			holder.billType.setVisibility(View.VISIBLE);
			holder.title.setText(" Баримтын дугаар: " + DistributorTransSalesmanCustomerOrderlist.get(position).getDocnum() + " \n"
					+ DistributorTransSalesmanCustomerOrderlist.get(position).getCustname() + " ("+DistributorTransSalesmanCustomerOrderlist.get(position).getCustnum()+")");

			double saleVat = 0;
			double saleTotalAmount = 0;
			double discountOrder = 0;
			detailText = context.getResources().getString(R.string.dtpsad_too) + " "
					+ SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getQnty())) + ";";
			if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getHorgodol()) > 0) {
				detailText = detailText + context.getResources().getString(R.string.dtpsa_horur) + " " + DistributorTransSalesmanCustomerOrderlist
						.get(position).getHorgodol() + ";";
			} else if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getSales()) > 0) {
				detailText = detailText + context.getResources().getString(R.string.dtpsa_hun) + " " + DistributorTransSalesmanCustomerOrderlist
						.get(position).getSales() + ";";
			}
			// Cleared because a recycled row may still show a bill-type label from an earlier
			// record. Only bill types "3" and "1" set it again below.
			holder.billType.setText("");

			double discountGift = 0;
			String saleVatGift = "";
			boolean discount = false;
			// The gift amount is added to the gross total shown in the discount block, but it is
			// kept out of discountOrder.
			if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount()) > 0) {
				discountGift = utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount());
				saleVatGift = context.getResources().getString(R.string.dtpsa_nemelt_saletxt) + utilities
						.SetFormatView0(utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount())) + "\n";
				discount = true;
			}
			if (DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_order_amount() > 0) {
				saleVatGift = saleVatGift + context.getResources().getString(R.string.dtpsa_zahialga_saletxt) + utilities
						.SetFormatView0(DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_order()) +
						"%   " + utilities.SetFormatView(DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_order_amount()) + "\n";
				discountOrder = discountOrder + DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_order_amount();
				discount = true;
			}

			if (DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_payment_amount() > 0) {
				saleVatGift = saleVatGift + context.getResources().getString(R.string.dtpsa_tolbor_saletxt) + utilities
						.SetFormatView0(DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_payment()) +
						"%   " + utilities.SetFormatView(DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_payment_amount()) + "\n";
				discountOrder = discountOrder + DistributorTransSalesmanCustomerOrderlist.get(position).getDiscount_payment_amount();
				discount = true;
			}
			// only the order and payment discounts are taken off the paid amount
			saleTotalAmount = utilities
					.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getAmount()) - discountOrder;
			// Example: amount "10000" with an order discount of 500 and a payment discount of 200
			// gives 10000 - 700 = 9300 as the paid figure.
			detailText = detailText + " " + context.getResources().getString(R.string.dtpsa_toldun) + " "
					+ utilities.SetFormatView(saleTotalAmount) + "\n";
			detailText = detailText + DistributorTransSalesmanCustomerOrderlist.get(position).getDocdatetime() + "  (" +
					DistributorTransSalesmanCustomerOrderlist.get(position).getPayment_type() + ")\n";

			// The loan date is added only when the session flag equals dtpsa_tiim. When the flag
			// is unset it defaults to dtpsa_uguij, so the date stays hidden. A loan date that is
			// null or the literal text "null" is also skipped.
			String payStatus = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME))
					.getString(context.getResources().getString(R.string.loginPrefs_distributorSalesmanLoanPayDate),
							context.getResources().getString(R.string.dtpsa_uguij));
			if (payStatus.equals(context.getResources().getString(R.string.dtpsa_tiim)) &&
					DistributorTransSalesmanCustomerOrderlist.get(position).getLoandate() != null &&
					!DistributorTransSalesmanCustomerOrderlist.get(position).getLoandate().equals("null")){
				detailText = detailText + context.getResources().getString(R.string.txt_zeel_hugtsaa)  +
						DistributorTransSalesmanCustomerOrderlist.get(position).getLoandate() + "\n";
			}

			// Runs when at least one of the gift, order or payment discounts is positive. Example:
			// gift 300 and amount "10000" give a total of 10300. The discount lines are placed
			// after a header line and followed by that total.
			if (discount) {
				saleVat = 0;
				if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getQnty()) > 0) {
					saleVat = discountGift + utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getAmount());
				} else {
					saleVat = discountGift + utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getAmount());
				}
				saleVatGift = context.getResources().getString(R.string.p_text_hung_big) + "\n" + saleVatGift + context.getResources()
						.getString(R.string.dtpsa_niitdun) + utilities.SetFormatView(saleVat) + "\n";
				detailText = detailText + saleVatGift;
			}

			// Hidden first so a recycled row does not keep the previous record's description. It
			// is shown again only for a non-empty description.
			holder.descr.setVisibility(View.GONE);
			if (!DistributorTransSalesmanCustomerOrderlist.get(position).getDescr().equals("")) {
				holder.descr.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getDescr());
				holder.descr.setVisibility(View.VISIBLE);
			}
			holder.summary.setText(detailText);
			// The gift line shows the raw gift quantity string and the formatted gift amount. A
			// zero or negative quantity hides the text, image and layout and clears the text.
			if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_qnty()) > 0) {
				holder.giftText.setText(context.getResources().getString(R.string.dtpsad_too) + DistributorTransSalesmanCustomerOrderlist.get(position)
						.getGift_qnty() + " " + context.getResources().getString(R.string.dtpsad_dun)
						+ SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftText.setVisibility(View.VISIBLE);
			} else {
				holder.giftText.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftText.setText("");
			}

			holder.payment.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getDocdatetime() + "  (" +
					DistributorTransSalesmanCustomerOrderlist.get(position).getPayment_type() + ")");
			holder.payment.setVisibility(View.VISIBLE);

			// Reset first, then shown only when the bill id is neither null nor empty.
			holder.billId.setText("");
			holder.billId.setVisibility(View.GONE);
			if (DistributorTransSalesmanCustomerOrderlist.get(position).getBillid() != null
					&& !(DistributorTransSalesmanCustomerOrderlist.get(position).getBillid().equals(""))) {
				holder.billId.setText("ДДТД: " + DistributorTransSalesmanCustomerOrderlist.get(position).getBillid());
				holder.billId.setVisibility(View.VISIBLE);
				// A bill type other than "3" or "1" leaves the label empty, as cleared above.
				if (DistributorTransSalesmanCustomerOrderlist.get(position).getBilltype().equals("3")) {
					holder.billType.setText(context.getResources().getString(R.string.billtypesmall1));
				}
				if (DistributorTransSalesmanCustomerOrderlist.get(position).getBilltype().equals("1")) {
					holder.billType.setText(context.getResources().getString(R.string.billtypesmall2));
				}
			}
		}

		if (viewtype == 1) {
			holder.billType.setVisibility(View.GONE);
			// The product line joins raw strings without formatting. For example, quantity "2",
			// unit "pcs", price "500" and amount "1000" give "2 pcs x 500 = 1000".
			holder.title.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getDisplay_product());
			holder.summary.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getQnty() + " " + DistributorTransSalesmanCustomerOrderlist
					.get(position).getUnit_code() + " x " + DistributorTransSalesmanCustomerOrderlist.get(position).getPrice() + " = " +
					DistributorTransSalesmanCustomerOrderlist.get(position).getAmount());
			holder.payment.setText("");
			holder.payment.setVisibility(View.VISIBLE);
			holder.billId.setText("");
			holder.billId.setVisibility(View.GONE);

			if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_qnty()) > 0) {
				// Unlike views 0 and 2, this view formats both the gift quantity and the gift
				// amount through SetFormatView.
				holder.giftText.setText(context.getResources().getString(R.string.dtpsad_too) + SetFormatView(utilities
						.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_qnty())) + " "
						+ context.getResources().getString(R.string.dtpsad_dun) + SetFormatView(utilities
						.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftText.setVisibility(View.VISIBLE);
			} else {
				holder.giftText.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftText.setText("");
			}
		}

		// This view puts the date in the title and the quantity/amount text in the billId view.
		// The payment and summary views are filled with unit code, descr, send_lat, send_lan,
		// isShow and display_product, labelled by string resources.
		if (viewtype == 2) {
			holder.giftLayout.setVisibility(View.GONE);
			holder.title.setText(DistributorTransSalesmanCustomerOrderlist.get(position).getDocdate());
			// Reassigned here rather than appended to, so text built for view 0 on an earlier row
			// is not reused.
			detailText = context.getResources().getString(R.string.dtpsad_too) + " "
					+ DistributorTransSalesmanCustomerOrderlist.get(position).getQnty() + "; ";
			if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getHorgodol()) > 0) {
				detailText = detailText + context.getResources().getString(R.string.dtpsa_horur) + " "
						+ DistributorTransSalesmanCustomerOrderlist.get(position).getHorgodol() + "; ";
			} else if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getSales()) > 0) {
				detailText = detailText + context.getResources().getString(R.string.dtpsad_hunglult) + " "
						+ DistributorTransSalesmanCustomerOrderlist.get(position).getSales() + "; ";
			}
			detailText = detailText + context.getResources().getString(R.string.dtpsad_dun) + " "
					+ DistributorTransSalesmanCustomerOrderlist.get(position).getAmount();
			holder.billId.setText(detailText);
			holder.payment.setText(context.getResources().getString(R.string.p_app_txt_bel) + DistributorTransSalesmanCustomerOrderlist.get
					(position).getUnit_code() + "; " + context.getResources().getString(R.string.p_app_txt_zeel) + DistributorTransSalesmanCustomerOrderlist
					.get(position).getDescr() + "; " + context.getResources().getString(R.string.p_app_txt_DT) + DistributorTransSalesmanCustomerOrderlist
					.get(position).getSend_lat());
			holder.summary.setText(context.getResources().getString(R.string.p_app_txt_noattei_ekh) + " " + DistributorTransSalesmanCustomerOrderlist
					.get(position).getSend_lan() + ";" + context.getResources().getString(R.string.p_app_txt_noattei_bua) + " "
					+ DistributorTransSalesmanCustomerOrderlist.get(position).getIsShow() + " = " + DistributorTransSalesmanCustomerOrderlist.get
					(position).getDisplay_product());

			if (utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_qnty()) > 0) {
				holder.giftText.setText(context.getResources().getString(R.string.dtpsad_too) + DistributorTransSalesmanCustomerOrderlist.get(position)
						.getGift_qnty() + " " + context.getResources().getString(R.string.dtpsad_dun)
						+ SetFormatView(utilities.ConvertStringToDouble(DistributorTransSalesmanCustomerOrderlist.get(position).getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftText.setVisibility(View.VISIBLE);
			} else {
				holder.giftText.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftText.setText("");
			}
		}

		// Listen for ListView Item Click
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Viewtypes below 2 open the action dialog. viewtype 2 and above restart the order
				// activity for the row's date instead.
				if (viewtype < 2) {
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.sale_selectactions);
					// With cancelling turned off, only the back and close buttons dismiss the
					// dialog.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.setTitle(DistributorTransSalesmanCustomerOrderlist.get(position).getDisplay_customer());
					dialog.getWindow().setGravity(Gravity.TOP);
					View backButton = dialog.findViewById(R.id.selectaction_backbutton);
					View closeButton = dialog.findViewById(R.id.selectaction_closebutton);
					backButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					View selectaction_more = dialog.findViewById(R.id.selectaction_more);
					View selectaction_print = dialog.findViewById(R.id.selectaction_print);
					View selectaction_productprint = dialog.findViewById(R.id.selectaction_productprint);
					RelativeLayout selectaction_moveprint = dialog.findViewById(R.id.selectaction_moveprint);

					String bluetooth_type = SessionManager.getInstance(context, context.getResources()
							.getString(R.string.session_PREF_NAME)).getString(
							context.getResources().getString(R.string.appconfig_bcheckBox), context.getResources()
									.getString(R.string.dtpsa_uguij));
					// The mini-print option is shown only when the session flag equals dtpsa_tiim.
					// An unset flag defaults to dtpsa_uguij and hides it.
					if (bluetooth_type.equals(context.getResources().getString(R.string.dtpsa_tiim))) {
						selectaction_moveprint.setVisibility(View.VISIBLE);
					} else {
						selectaction_moveprint.setVisibility(View.GONE);
					}
					selectaction_moveprint.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reprints this row's document by passing its docnum and customer
							// number. This button is not guarded by the one-second tap check.
							Intent nextScreen = new Intent(context, PrintMiniActivity.class);
							nextScreen.addCategory(Intent.CATEGORY_HOME);
							nextScreen.putExtra("atype", context.getResources().getString(R.string.dtpsa_boruulalt));
							nextScreen.putExtra("reprint", context.getResources().getString(R.string.defstryes));
							nextScreen.putExtra("docnum", DistributorTransSalesmanCustomerOrderlist.get(position).getDocnum());
							nextScreen.putExtra("docnumnovat", "");
							nextScreen.putExtra("docnumvat0", "");
							nextScreen.putExtra("costumercode", DistributorTransSalesmanCustomerOrderlist.get(position).getCustnum());
							context.startActivity(nextScreen);
							dialog.dismiss();
						}
					});

					selectaction_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// A tap within 1000 ms of the last accepted menu tap returns early, so
							// a quick second tap does not start a second screen.
							if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) return;
							lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

							Intent nextScreen = new Intent(context, DistributorTransSalesmanCustomerOrderViewActivity.class);
							// The docnum extra holds the document number for view 0 and the
							// product code for view 1.
							if (viewtype == 0) {
								nextScreen.putExtra("docnum", DistributorTransSalesmanCustomerOrderlist.get(position).getDocnum());
							}
							if (viewtype == 1) {
								nextScreen.putExtra("docnum", DistributorTransSalesmanCustomerOrderlist.get(position).getProduct_code());
							}
							nextScreen.putExtra("viewtype", Integer.toString(viewtype));
							nextScreen.putExtra("costumercode", DistributorTransSalesmanCustomerOrderlist.get(position).getCustnum());
							nextScreen.putExtra("viewDate", DistributorTransSalesmanCustomerOrderlist.get(position).getDocdate());
							nextScreen.addCategory(Intent.CATEGORY_HOME);
							context.startActivity(nextScreen);
							dialog.dismiss();

						}
					});

					selectaction_print.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) return;
							lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

							// Both summary prints use the adapter's docDate, not the row's date.
							// They differ only in printtype: 0 here and 1 for the product print
							// below.
							Intent nextScreen = new Intent(context, PrintSummaryActivity.class);
							nextScreen.addCategory(Intent.CATEGORY_HOME);
							nextScreen.putExtra("atype", context.getResources().getString(R.string.dtpsa_boruulalt));
							nextScreen.putExtra("reprint", context.getResources().getString(R.string.defstryes));
							nextScreen.putExtra("docdate", docDate);
							nextScreen.putExtra("printtype", 0);
							context.startActivity(nextScreen);
							dialog.dismiss();
						}
					});

					selectaction_productprint.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) return;
							lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

							Intent nextScreen = new Intent(context, PrintSummaryActivity.class);
							nextScreen.addCategory(Intent.CATEGORY_HOME);
							nextScreen.putExtra("atype", context.getResources().getString(R.string.dtpsa_boruulalt));
							nextScreen.putExtra("reprint", context.getResources().getString(R.string.defstryes));
							nextScreen.putExtra("docdate", docDate);
							nextScreen.putExtra("printtype", 1);
							context.startActivity(nextScreen);
							dialog.dismiss();
						}
					});
					// show is called only after every listener is attached, so no button in the
					// dialog is ever without a handler.
					dialog.show();

				} else {
					// Finishes the current order activity through its static reference, then
					// starts a new one with the viewtype from text_txt0 and this row's date.
					DistributorTransSalesmanCustomerOrderActivity.activitycust.finish();
					Intent nextScreen = new Intent(context, DistributorTransSalesmanCustomerOrderActivity.class);
					nextScreen.putExtra("viewtype", context.getResources().getString(R.string.text_txt0));
					nextScreen.putExtra("viewdate", DistributorTransSalesmanCustomerOrderlist.get(position).getDocdate());
					nextScreen.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(nextScreen);
				}
			}
		});

		// Odd rows get a light gray background and even rows are transparent, which alternates the
		// stripes. The two checks below can override this color.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}

		// A record whose isShow equals text_txt1 turns cyan, replacing the stripe color.
		if (DistributorTransSalesmanCustomerOrderlist.get(position).getIsShow().equals(context.getResources().getString(R.string.text_txt1))) {
			view.setBackgroundColor(android.graphics.Color.CYAN);
		}

		// Checked last, so an order_docnum of "NO" turns the row red even if it was cyan. The null
		// check keeps a record without an order number from throwing.
		if (DistributorTransSalesmanCustomerOrderlist.get(position).getOrder_docnum() != null && DistributorTransSalesmanCustomerOrderlist
				.get(position).getOrder_docnum().equals("NO")) {
			view.setBackgroundColor(android.graphics.Color.RED);
		}
		return view;
	}
}

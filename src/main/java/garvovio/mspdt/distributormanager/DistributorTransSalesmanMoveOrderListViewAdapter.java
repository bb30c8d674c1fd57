/*
 * Binds a list of salesman move order rows to list items in one of three layouts chosen by
 * viewtype: 0 shows one order per row with customer, totals and delivery status, 1 shows one
 * product per row with unit, price and delivered quantity, and 2 shows one date summary per row.
 * filter() rebuilds the shown list from a snapshot taken at construction. Tapping a row in layouts
 * 0 and 1 opens an action dialog for details, printing or saving; tapping a layout 2 row reopens
 * the order activity for that row's date. Saving sets selectedPosition and selectedBillNumber,
 * then runs HttpAsyncTaskSalesManMoveOrderSaveDoc, whose result handler reads those fields, writes
 * the returned document number to SQLite and to the row, and logs the outcome through
 * SetSystemLog.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for move order rows; the row layout and the click behaviour both depend on the
 * viewtype fixed at construction.
 */
public class DistributorTransSalesmanMoveOrderListViewAdapter extends BaseAdapter {
	CommonUtilities utils;
	LayoutInflater inflater;
	Context context;
	/**
	 * Rows currently shown, and the same list object the caller passed in, so filter() clearing
	 * and refilling it also changes the caller's list.
	 */
	List<DistributorTransSalesmanMoveOrder> DistributorTransSalesmanMoveOrderlist;
	/**
	 * Selects the layout in getView and the click behaviour: 0 and 1 open the action dialog, 2
	 * reopens the activity for the row's date.
	 */
	final int viewtype;
	/**
	 * Snapshot of the rows at construction that filter() copies from. The row objects are shared
	 * with the shown list, so setOrder_docnum on a shown row also changes the snapshot.
	 */
	private final ArrayList<DistributorTransSalesmanMoveOrder> arraylist;
	/**
	 * Date passed to both print activities and to setData after a successful save.
	 */
	String docDate;
	/**
	 * Row index and bill number of the most recently started save; doInBackground and
	 * onPostExecute read them after the click handler sets them.
	 */
	int selectedPosition;
	String selectedBillNumber;
	/**
	 * Created in onPreExecute and dismissed when the result arrives or when another save is
	 * started.
	 */
	ProgressDialog progressDialog;
	/**
	 * Holds the save outcome: 100 means success, 101 an empty response and 110 an unparseable one.
	 * The alert's close button reads it again later.
	 */
	int errorCode;
	SessionManager session;
	String dmgCode = "DMG";
	/**
	 * Kept as a field and overwritten in each layout 0 branch that shows delivery text, so it
	 * never carries text from one row to another.
	 */
	String deliveryInfo = "";

	/**
	 * Copies the rows into the filter snapshot and sets the process-wide default locale from a
	 * resource string. That locale then drives lowercasing in filter() and number grouping in
	 * String.format.
	 */
	public DistributorTransSalesmanMoveOrderListViewAdapter(Context context,
			List<DistributorTransSalesmanMoveOrder> distributorTransSalesmanMoveOrderlist, int viewtype,
			String docDate) {
		this.context = context;
		this.DistributorTransSalesmanMoveOrderlist = distributorTransSalesmanMoveOrderlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransSalesmanMoveOrder>();
		this.arraylist.addAll(distributorTransSalesmanMoveOrderlist);
		this.viewtype = viewtype;
		this.docDate = docDate;
		Locale.setDefault(
				new Locale(this.context.getResources().getString(R.string.text_en)));
		utils = new CommonUtilities();
		session = SessionManager.getInstance(this.context,
				this.context.getResources().getString(R.string.session_PREF_NAME));
	}

	/**
	 * Shows two decimals only when there is a fractional part. For example, 1234.5 gives
	 * "1,234.50" and 1234.0 gives "1,234".
	 */
	public String SetFormatView(double formatDouble) {
		String retStr = "";
		// The cast truncates toward zero, so this is the fractional part with the sign of the
		// input; for -2.5 it is -0.5, which selects the two-decimal format.
		double remDouble = formatDouble - (int) formatDouble;
		if (remDouble != 0) {
			retStr = String.format("%,.2f", formatDouble);
		}
		else {
			retStr = String.format("%,.0f", formatDouble);
		}
		return retStr;
	}

	/**
	 * Inserts one log row built from a resource SQL prefix. Only the message is bound through the
	 * ? placeholder; the other values are inlined in this order: current date-time, group code,
	 * the literal '82,2', 1, the current epoch millis, the device code (default "0") and the
	 * treasurer code.
	 */
	public void SetSystemLog(String retStr) {

		SQLiteDatabase db;
		DatabaseHelper helper = new DatabaseHelper(context);
		// Opens its own writable database on each call and closes it after the insert, even when
		// the insert fails.
		db = helper.getWritableDatabase();
		String sql = "";
		sql = context
				.getResources()
				.getString(R.string.dtpsa_ins_distributor_systeminfo)
				+ "'"
				+ utils.getDateTime()
				+ "',"
				+ "?"
				+ ","
				+ "'"
				+ session.getString(
						context.getResources()
								.getString(R.string.loginPrefs_groupcode), "")
				+ "'"
				+ ","
				+ "'82,2'"
				+ ","
				+ "1"
				+ ","
				+ "'"
				+ System.currentTimeMillis()
				+ "'"
				+ ","
				+ "'"
				+ session.getString(
						context.getResources().getString(
								R.string.session_KEY_IS_imeicode), "0") + "'"
				+ "," + "'"
				+ session.getString(
						context.getResources().getString(
								R.string.loginPrefs_treasurer_code), "") + "'"
				+ ");";

		try {
			db.execSQL(sql, new Object[] { retStr });
		} catch (SQLException sqlEx) {
			// A failed insert is reported and swallowed, so logging never interrupts the caller's
			// flow.
			AppController.getInstance().trackException(sqlEx, "BC1675");
			sqlEx.printStackTrace();
		}
		db.close();
	}

	/**
	 * Matches on docdate only, as a case-insensitive substring. An empty query restores every
	 * snapshot row; the query "05" keeps only rows whose docdate contains "05".
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// The shown list is cleared first and refilled from the snapshot, so successive filters
		// never narrow results that are already filtered.
		DistributorTransSalesmanMoveOrderlist.clear();
		if (charText.length() == 0) {
			DistributorTransSalesmanMoveOrderlist.addAll(arraylist);
		} else {
			for (DistributorTransSalesmanMoveOrder c : arraylist) {
				if (c.getDocdate().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					DistributorTransSalesmanMoveOrderlist.add(c);
				}
			}
		}
		// Tells the list view to rebind, because the shown list was changed in place.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return DistributorTransSalesmanMoveOrderlist.size();
	}

	@Override
	public DistributorTransSalesmanMoveOrder getItem(int position) {
		return DistributorTransSalesmanMoveOrderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable across filtering.
		return position;
	}

	private final long lastClickTimeOneClick = 0;

	/**
	 * Reuses the tagged ViewHolder of a recycled view. Every field that a branch shows
	 * conditionally is reset in that branch, because a recycled view still holds the previous
	 * row's text, colours and visibility.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root layout parameters from the item XML are not
			// applied against the list.
			view = inflater.inflate(
					R.layout.distributor_trans_salesman_move_listview_item,
					null);
			holder.titleView = (TextView) view.findViewById(R.id.rankmove);
			holder.orderView = (TextView) view.findViewById(R.id.countrymove);
			holder.deliveryView = (TextView) view
					.findViewById(R.id.populationmove);
			holder.giftTextView = (TextView) view
					.findViewById(R.id.giftcountry);
			holder.giftImage = (ImageView) view.findViewById(R.id.giftimage);
			holder.giftLayout = (RelativeLayout) view
					.findViewById(R.id.gift_layout);
			holder.decrView = (TextView) view.findViewById(R.id.decr);
			holder.custStatusView = (TextView) view
					.findViewById(R.id.cust_status);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Order-level layout: order number with customer, totals, payment type, optional loan term
		// and dates, then delivery and gift details.
		if (viewtype == 0) {
			holder.titleView.setText("Захиалга № "
					+ DistributorTransSalesmanMoveOrderlist.get(position).getDocnum()
					+ " "
					+ context.getResources().getString(R.string.dtpsa_custname)
					+ DistributorTransSalesmanMoveOrderlist.get(position)
					.getDisplay_customer() + " ("
					+ DistributorTransSalesmanMoveOrderlist.get(position)
					.getCustomer_code() + ")");
			String zeel_hugtsaa = "";
			// The loan term line is added only for the two payment types given by resource
			// strings, and only when the loan date is neither null nor the literal text "null".
			if ((DistributorTransSalesmanMoveOrderlist.get(position).getPayment_type().equals(context.getResources().getString(R.string.dtpsa_zeeleer)))
							|| (DistributorTransSalesmanMoveOrderlist.get(position).getPayment_type().equals(context.getResources().getString(R.string.dtpsa_dansaar)))) {
				if (!(DistributorTransSalesmanMoveOrderlist.get(position).getLoandate() == null) && !DistributorTransSalesmanMoveOrderlist.get(position).getLoandate().equals("null"))
					zeel_hugtsaa = "\n" + context.getResources().getString(R.string.txt_zeel_hugtsaa) + DistributorTransSalesmanMoveOrderlist.get(position).getLoandate();
			}

			holder.orderView
					.setText(context.getResources().getString(
							R.string.dtpsad_zahialga_too)
							+ " "
							+ utils.SetFormatView(utils
									.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
											.get(position).getQnty()))
							+ "; "
							+ context.getResources().getString(
									R.string.dtpsad_dun)
							+ " "
							+ utils.SetFormatView(utils
									.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
											.get(position).getAmount()))
							+ ";("+ DistributorTransSalesmanMoveOrderlist.get(position).getPayment_type()+")"+zeel_hugtsaa+"\nТүгээлт хийх: "+DistributorTransSalesmanMoveOrderlist.get(position).getDocdate()+"\nОгноо: "+DistributorTransSalesmanMoveOrderlist.get(position).getDocdatetime()
							);

			// Hidden first so that rows with an order_docnum of "NO" do not keep delivery text
			// from a recycled view.
			holder.deliveryView.setVisibility(View.GONE);
			if (!DistributorTransSalesmanMoveOrderlist.get(position)
					.getOrder_docnum().equals("NO")) {
				// For the customer code in resource text_txt_00001, only the document number is
				// shown; every other customer also gets dispatch group, delivery date, optional
				// distributor and send time.
				if (!DistributorTransSalesmanMoveOrderlist.get(position).getCustomer_code().equals(context.getResources()
						.getString(R.string.text_txt_00001))) {
					deliveryInfo = "Ачилт : "
							+ DistributorTransSalesmanMoveOrderlist.get(position).getGroup_code()+"; "
							+ context.getResources().getString(R.string.text_hurgelt)
							+ DistributorTransSalesmanMoveOrderlist.get(position).getGroup_date();
					String delivery_code =
							DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_code();
					// The distributor line is added only when the delivery code is present,
					// non-empty and not the literal text "null".
					if (delivery_code != null && !delivery_code.isEmpty() && !delivery_code.equals("null")) {
						deliveryInfo = deliveryInfo +
								"\n"
						+ "Түгээгч: "+DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_code();
					}
					deliveryInfo = deliveryInfo +
							"\n"
							+ "Огноо:"
							+ DistributorTransSalesmanMoveOrderlist.get(position).getDelivery_send_time()+"\nБаримтын дугаар: "+
							DistributorTransSalesmanMoveOrderlist.get(position).getOrder_docnum();
				} else {
					deliveryInfo = "Баримтын дугаар: "+DistributorTransSalesmanMoveOrderlist.get(position).getOrder_docnum();
				}
				holder.deliveryView.setText(deliveryInfo);

			holder.deliveryView.setVisibility(View.VISIBLE);
			}

			// Resets both status views before the condition below may fill them, so recycled views
			// start empty.
			holder.decrView.setVisibility(View.GONE);
			holder.decrView.setText("");
			holder.custStatusView.setText("");
			holder.custStatusView.setVisibility(View.GONE);
			String custStr = "";

			// Delivered quantity, delivered amount and send time are shown only for
			// non-text_txt_00001 customers whose order has a document number other than "NO".
			if (!DistributorTransSalesmanMoveOrderlist.get(position)
					.getCustomer_code()
					.equals(context.getResources().getString(R.string.text_txt_00001)) && !DistributorTransSalesmanMoveOrderlist
							.get(position).getOrder_docnum().equals("NO")) {
				custStr = context
						.getResources()
						.getString(
								R.string.dtpsad_tugeelt_too)
						+ " "
						+ utils.SetFormatView(utils
								.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
										.get(position).getDelivery_qnty()))
						+ "; "
						+ context.getResources().getString(R.string.dtpsad_dun)
						+ " "
						+ utils.SetFormatView(utils
								.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
										.get(position).getDelivery_amount()));

				holder.custStatusView
						.setText(context
								.getResources()
								.getString(
										R.string.dtpsa_tugeelhiisen_txt)
								+ DistributorTransSalesmanMoveOrderlist.get(
										position).getDelivery_send_time());

				holder.decrView.setTextColor(Color.BLACK);
				holder.custStatusView.setTextColor(Color.BLACK);
				// Colour compares ordered with delivered quantity: ordered 10 and delivered 8
				// gives red, ordered 8 and delivered 10 gives blue, and equal values stay black.
				if (utils.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
						.get(position).getQnty()) > utils
						.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
								.get(position).getDelivery_qnty())) {
					holder.decrView.setTextColor(Color.RED);
					holder.custStatusView.setTextColor(Color.RED);
				}
				if (utils.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
						.get(position).getQnty()) < utils
						.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
								.get(position).getDelivery_qnty())) {
					holder.decrView.setTextColor(Color.BLUE);
					holder.custStatusView.setTextColor(Color.BLUE);
				}
				holder.decrView.setVisibility(View.VISIBLE);
				holder.custStatusView.setVisibility(View.VISIBLE);

			}
			holder.decrView.setText(custStr);
			// Replaces the text set just above with the delivery summary plus a newline and the
			// row description, and the view ends visible for every layout 0 row even when custStr
			// is empty.
			holder.decrView.setText(custStr + "\n"+DistributorTransSalesmanMoveOrderlist.get(position).getDescr());
			holder.decrView.setVisibility(View.VISIBLE);

			// The gift line appears only when the parsed gift quantity is above zero; otherwise
			// the gift views are hidden and their text cleared for reuse.
			if (utils.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
					.get(position).getGift_qnty()) > 0) {
				holder.giftTextView
						.setText(context.getResources().getString(
								R.string.dtpsad_too)
								+ utils.SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position).getGift_qnty()))
								+ " "
								+ context.getResources().getString(
										R.string.dtpsad_dun)
								+ SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position)
												.getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftTextView.setVisibility(View.VISIBLE);
			} else {
				holder.giftTextView.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftTextView.setText("");
			}

		}
		// Product-level layout: product name, then ordered quantity, unit, price and amount. The
		// amount is shown as received, not recomputed from quantity times price.
		if (viewtype == 1) {
			holder.titleView
					.setText(DistributorTransSalesmanMoveOrderlist.get(position)
							.getDisplay_product());
			holder.orderView
					.setText(context.getResources().getString(
							R.string.dtpsad_zahialga_too)
							+ " "
							+ utils.SetFormatView(utils
									.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
											.get(position).getQnty()))
							+ " "
							+ DistributorTransSalesmanMoveOrderlist
									.get(position).getUnit_code()
							+ " x "
							+ utils.SetFormatView(utils
									.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
											.get(position).getPrice()))
							+ "="
							+ utils.SetFormatView(utils
									.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
											.get(position).getAmount())));
			if (utils.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
					.get(position).getGift_qnty()) > 0) {
				holder.giftTextView
						.setText(context.getResources().getString(
								R.string.dtpsad_too)
								+ utils.SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position).getGift_qnty()))
								+ " "
								+ context.getResources().getString(
										R.string.dtpsad_dun)
								+ SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position)
												.getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftTextView.setVisibility(View.VISIBLE);
			} else {
				holder.giftTextView.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftTextView.setText("");
			}

			holder.deliveryView.setVisibility(View.GONE);
			// The delivered line is shown unless the display customer equals resource
			// customerorder_tobaguulah2 or order_docnum is "NO"; it uses the delivery unit and
			// delivery amount with the ordered price.
			if (!DistributorTransSalesmanMoveOrderlist.get(position)
					.getDisplay_customer().equals(context.getResources().getString(R.string.customerorder_tobaguulah2))
					&& !DistributorTransSalesmanMoveOrderlist.get(position)
							.getOrder_docnum().equals("NO")) {
				holder.deliveryView.setVisibility(View.VISIBLE);
				holder.deliveryView
						.setText(context
								.getResources()
								.getString(
										R.string.dtpsad_tugeelt_too)
								+ " "
								+ utils.SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position)
												.getDelivery_qnty()))
								+ " "
								+ DistributorTransSalesmanMoveOrderlist
										.get(position)
										.getDisplay_delivery_unit()
								+ " x "
								+ utils.SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position).getPrice()))
								+ "="
								+ utils.SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position)
												.getDelivery_amount())));
				holder.deliveryView.setTextColor(Color.BLACK);
				// Same colouring as layout 0: red when ordered exceeds delivered, blue when it is
				// less.
				if (utils
						.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
								.get(position).getQnty()) > utils
						.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
								.get(position).getDelivery_qnty()))
					holder.deliveryView.setTextColor(Color.RED);
				if (utils
						.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
								.get(position).getQnty()) < utils
						.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
								.get(position).getDelivery_qnty()))
					holder.deliveryView.setTextColor(Color.BLUE);
			}
			// Layout 1 never uses the description or status views, so they are cleared and hidden
			// for recycled views.
			holder.decrView.setVisibility(View.GONE);
			holder.decrView.setText("");
			holder.custStatusView.setText("");
			holder.custStatusView.setVisibility(View.GONE);

		}

		// Date-level layout with the docdate as title. Quantities and delivery values are shown as
		// raw strings; only the order amount goes through number formatting.
		if (viewtype == 2) {
			holder.titleView
					.setText(DistributorTransSalesmanMoveOrderlist.get(position)
							.getDocdate());
			holder.orderView
					.setText(context.getResources().getString(
							R.string.text_zahialga_mn)
							+ ": "
							+ DistributorTransSalesmanMoveOrderlist.get(
									position).getDescr()
							+ "; "
							+ "Тоо: "
							+ DistributorTransSalesmanMoveOrderlist.get(
									position).getQnty()
							+ ";  "
							+ context.getResources().getString(
									R.string.dtpsad_dun)
							+ " "
							+ utils.SetFormatView(utils
									.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
											.get(position).getAmount())));
			if (utils.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
					.get(position).getGift_qnty()) > 0) {
				holder.giftTextView
						.setText(context.getResources().getString(
								R.string.dtpsad_too)
								+ utils.SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position).getGift_qnty()))
								+ " "
								+ context.getResources().getString(
										R.string.dtpsad_dun)
								+ SetFormatView(utils
										.ConvertStringToDouble(DistributorTransSalesmanMoveOrderlist
												.get(position)
												.getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftTextView.setVisibility(View.VISIBLE);
			} else {
				holder.giftTextView.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftTextView.setText("");
			}
			holder.deliveryView.setVisibility(View.GONE);
			// The delivery line is always visible in this layout, so the preceding GONE has no
			// lasting effect.
			holder.deliveryView.setVisibility(View.VISIBLE);
			holder.deliveryView
					.setText(context
							.getResources()
							.getString(
									R.string.dtpsad_tugeelt_txt)
							+ ": "
							+ DistributorTransSalesmanMoveOrderlist.get(
									position).getDisplay_unit()
							+ "; "
							+ "Тоо: "
							+ DistributorTransSalesmanMoveOrderlist.get(
									position).getDelivery_qnty()
							+ "; "
							+ "Дүн: "
							+ DistributorTransSalesmanMoveOrderlist.get(
									position).getDelivery_amount());
			holder.deliveryView.setTextColor(Color.BLACK);
			holder.decrView.setVisibility(View.GONE);
			holder.decrView.setText("");
			holder.custStatusView.setText("");
			holder.custStatusView.setVisibility(View.GONE);

		}

		// A new listener is attached on every bind and captures this bind's position, so a
		// recycled view always acts on the row it currently shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// mis-clicking prevention, using threshold of 1000 ms
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000) {
					return;
				}
				lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

				if (viewtype < 2)

				{
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.move_selectactions);
					// The dialog cannot be dismissed by touch or back, so only the back and close
					// buttons, or an action that dismisses it, end it.
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.setTitle(DistributorTransSalesmanMoveOrderlist.get(
							position).getDisplay_customer()
							+ "("
							+ DistributorTransSalesmanMoveOrderlist.get(
									position).getCustomer_code()
							+ ")");
					dialog.getWindow().setGravity(Gravity.TOP);

					Button dialogButton = (Button) dialog
							.findViewById(R.id.selectaction_backbutton);
					Button dialogButtonClose = (Button) dialog
							.findViewById(R.id.selectaction_closebutton);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialogButtonClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					RelativeLayout more = (RelativeLayout) dialog
							.findViewById(R.id.selectaction_more);
					RelativeLayout print = (RelativeLayout) dialog
							.findViewById(R.id.selectaction_print);
					RelativeLayout productPrint = (RelativeLayout) dialog
							.findViewById(R.id.selectaction_productprint);

					final RelativeLayout movePrint = (RelativeLayout) dialog
							.findViewById(R.id.selectaction_moveprint);

					final LinearLayout saveOrderLinear = (LinearLayout) dialog
							.findViewById(R.id.selectaction_saveorderliner);
					saveOrderLinear.setVisibility(View.GONE);
					final RelativeLayout saveOrder = (RelativeLayout) dialog
							.findViewById(R.id.selectaction_saveorder);
					// The save action is offered only for customer code "00001" when the
					// group-confirm session value, which defaults to resource dtpsa_uguij, equals
					// the literal text "тийм". getView colours the same rows orange or green
					// below.
					if (DistributorTransSalesmanMoveOrderlist.get(position)
							.getCustomer_code().equals("00001")
							&& session
									.getString(
											context.getResources()
													.getString(
															R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm),
											context.getResources().getString(
													R.string.dtpsa_uguij))
									.equals("тийм")) {
						saveOrderLinear.setVisibility(View.VISIBLE);

					}

					// APPCONFIG
					SessionManager session = SessionManager.getInstance(
							context,
							context.getResources().getString(
									R.string.session_PREF_NAME));
					// The move print action is shown only when the app config flag equals resource
					// dtpsa_tiim; its default is resource dtpsa_uguij.
					if (session
							.getString(
									context.getResources().getString(
											R.string.appconfig_acheckBox),
									context.getResources().getString(
											R.string.dtpsa_uguij)).equals(context.getResources().getString(R.string.dtpsa_tiim))) {
						movePrint.setVisibility(View.VISIBLE);
					} else {
						movePrint.setVisibility(View.GONE);

					}

					saveOrder.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {

							// Closes any progress dialog left from an earlier save before a new
							// one can start.
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							// Only rows without a document number, meaning an empty or "NO"
							// order_docnum, are sent. Rows that already have one get an alert
							// instead.
							if (DistributorTransSalesmanMoveOrderlist.get(
									position).getOrder_docnum().equals("")
									|| DistributorTransSalesmanMoveOrderlist
											.get(position).getOrder_docnum()
											.equals("NO")) {

								ConnectionDetector cd = new ConnectionDetector(
										context.getApplicationContext());
								// Check if Internet present
								if (!cd.isConnectingToInternet()) {
									Toast offlnmsgtoast = Toast.makeText(
											context.getApplicationContext(),
											context.getResources().getString(
													R.string.text_nointernet_off),
											Toast.LENGTH_SHORT);
									offlnmsgtoast.setGravity(
											Gravity.TOP | Gravity.CENTER, 0, 0);
									offlnmsgtoast.show();
									return;
								}

								// Must be set before execute, because the background form and the
								// result handler both read these fields instead of receiving
								// arguments.
								selectedPosition = position;
								selectedBillNumber = DistributorTransSalesmanMoveOrderlist
										.get(position).getBillnumber();

								GetSessionData getsessiondata = new GetSessionData();
								HttpAsyncTaskSalesManMoveOrderSaveDoc retrofitSalesManMoveOrderSaveDoc = new HttpAsyncTaskSalesManMoveOrderSaveDoc();
								// The endpoint is the base URL stored in the session followed by
								// the path from GetSessionData; an empty base URL yields the path
								// alone.
								retrofitSalesManMoveOrderSaveDoc
										.execute(session
												.getString(
														context.getResources()
																.getString(
																		R.string.session_KEY_IS_realurl),
														"")
												+ getsessiondata
														.distributortranssalesmanmoveorderinsertdocadd());

								dialog.dismiss();
							} else {
								AlertDialog alertDialog = new AlertDialog.Builder(
										context).create();
								alertDialog.setTitle(context.getResources()
										.getString(R.string.text_ankhaar));
								alertDialog.setCancelable(false);
								alertDialog.setCanceledOnTouchOutside(false);
								alertDialog
										.setMessage("Та борлуулагчийн захиалгаа батлагаажуулсан байна.");
								alertDialog.setIcon(R.drawable.ic_launcher);
								alertDialog
										.setButton(
												context.getResources()
														.getString(
																R.string.btnClose),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												});
								alertDialog.show();
								dialog.dismiss();
							}
						}
					});

					// Sends the order's document number and customer code to the receipt printer
					// screen as a reprint; it has no click-time check.
					movePrint.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							Intent printIntent = new Intent(context,
									PrintMiniActivity.class);
							printIntent
									.addCategory(Intent.CATEGORY_HOME);
							printIntent
									.putExtra(
											"atype",
											context.getResources()
													.getString(
															R.string.text_zahialga));
							printIntent
									.putExtra(
											"reprint",
											context.getResources()
													.getString(
															R.string.defstryes));
							printIntent.putExtra("docnum",
									DistributorTransSalesmanMoveOrderlist.get(
											position).getDocnum());
							printIntent.putExtra("docnumnovat", "");
							printIntent.putExtra("docnumvat0", "");
							printIntent.putExtra("costumercode",
									DistributorTransSalesmanMoveOrderlist.get(
											position).getCustomer_code());
							context.startActivity(printIntent);
							dialog.dismiss();
						}
					});

					more.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							// mis-clicking prevention, using threshold of 1000
							// ms
							if (SystemClock.elapsedRealtime()
									- lastClickTimeOneClickMenu < 1000) {
								return;
							}
							lastClickTimeOneClickMenu = SystemClock
									.elapsedRealtime();

							Intent addserrorsIntent = new Intent(context,
									DistributorTransSalesmanMoveOrderViewActivity.class);
							// The docnum extra carries the document number in layout 0 and the
							// product code in layout 1, so the detail screen must read it
							// according to the viewtype extra.
							if (viewtype == 0)
								addserrorsIntent
										.putExtra(
												"docnum",
												DistributorTransSalesmanMoveOrderlist
														.get(position)
														.getDocnum());
							if (viewtype == 1)
								addserrorsIntent
										.putExtra(
												"docnum",
												DistributorTransSalesmanMoveOrderlist
														.get(position)
														.getProduct_code());
							addserrorsIntent.putExtra("viewtype",
									Integer.toString(viewtype));
							addserrorsIntent.putExtra("viewdate",
									DistributorTransSalesmanMoveOrderlist
											.get(position).getDocdate());
							addserrorsIntent.putExtra("costumercode",
									DistributorTransSalesmanMoveOrderlist
											.get(position).getCustomer_code());
							addserrorsIntent
									.addCategory(Intent.CATEGORY_HOME);
							context.startActivity(addserrorsIntent);
							dialog.dismiss();
						}
					});
					productPrint.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							// mis-clicking prevention, using threshold of 1000
							// ms
							if (SystemClock.elapsedRealtime()
									- lastClickTimeOneClickMenu < 1000) {
								return;
							}
							lastClickTimeOneClickMenu = SystemClock
									.elapsedRealtime();

							// Prints a summary for the adapter's docDate rather than for the
							// tapped row, with printtype 1; the print action below sends printtype
							// 0.
							Intent printIntent = new Intent(context,
									PrintSummaryActivity.class);
							printIntent
							.addCategory(Intent.CATEGORY_HOME);
							printIntent
									.putExtra(
											"atype",
											context.getResources()
													.getString(
															R.string.text_zahialga));
							printIntent
									.putExtra(
											"reprint",
											context.getResources()
													.getString(
															R.string.defstryes));
							printIntent.putExtra("docdate", docDate);
							printIntent.putExtra("printtype", 1);
							context.startActivity(printIntent);
							dialog.dismiss();
						}
					});
					print.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							// mis-clicking prevention, using threshold of 1000
							// ms
							if (SystemClock.elapsedRealtime()
									- lastClickTimeOneClickMenu < 1000) {
								return;
							}
							lastClickTimeOneClickMenu = SystemClock
									.elapsedRealtime();

							Intent printIntent = new Intent(context,
									PrintSummaryActivity.class
									);
							printIntent
							.addCategory(Intent.CATEGORY_HOME);
							printIntent
									.putExtra(
											"atype",
											context.getResources()
													.getString(
															R.string.text_zahialga));
							printIntent
									.putExtra(
											"reprint",
											context.getResources()
													.getString(
															R.string.defstryes));
							printIntent.putExtra("docdate", docDate);
							printIntent.putExtra("printtype", 0);
							context.startActivity(printIntent);
							dialog.dismiss();
						}
					});

					dialog.show();

				} // end if
				else {
					// Layout 2 path: finishes the activity instance held in a static field, then
					// starts a fresh one with viewtype from resource text_txt0 and this row's
					// date.
					DistributorTransSalesmanMoveOrderActivity.activitycust.finish();
					Intent intent = new Intent(context,
							DistributorTransSalesmanMoveOrderActivity.class);
					intent.putExtra(
							"viewtype",
							context.getResources().getString(
									R.string.text_txt0));
					intent.putExtra("viewdate",
							DistributorTransSalesmanMoveOrderlist.get(position)
									.getDocdate());
					intent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(intent);
				}
			}
		});

		// Odd positions get a light grey background and even positions a transparent one; the
		// checks below may override it, and the last setBackgroundColor wins.
		if ((position % 2) == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		} else {
			view.setBackgroundColor((Color.TRANSPARENT));
		}
		// Rows whose isShow equals resource text_txt1 are drawn cyan instead of striped.
		if (DistributorTransSalesmanMoveOrderlist
				.get(position)
				.getIsShow()
				.equals(context.getResources()
						.getString(R.string.text_txt1))) {
			view.setBackgroundColor((Color.CYAN));
		}

		// Rows that offer the save action take precedence over both earlier colours: orange while
		// order_docnum is empty or "NO", green once a document number is stored.
		if (DistributorTransSalesmanMoveOrderlist.get(position)
				.getCustomer_code().equals("00001")
				&& session
						.getString(
								context.getResources()
										.getString(
												R.string.loginPrefs_TransSalesmanMoveOrderGroupConfirm),
								context.getResources().getString(
										R.string.dtpsa_uguij))
						.equals("тийм")) {
			if (DistributorTransSalesmanMoveOrderlist
					.get(position)
					.getOrder_docnum()
					.equals("")
					|| DistributorTransSalesmanMoveOrderlist
							.get(position)
							.getOrder_docnum()
							.equals("NO")) {
				view.setBackgroundColor(Color.rgb(255, 159, 51)); // dark
																	// orange
			} else {
				view.setBackgroundColor(Color.rgb(126, 255, 51)); // light
																	// green
			}
		}
		return view;
	}

	/**
	 * Caches the row's views in the inflated view's tag so that getView skips findViewById on
	 * recycled views.
	 */
	public class ViewHolder {
		TextView titleView;
		TextView orderView;
		TextView deliveryView, decrView, custStatusView;
		ImageView giftImage;
		TextView giftTextView;
		RelativeLayout giftLayout;
	}

	/**
	 * Shared by every row and by the dialog buttons, so one accepted tap anywhere blocks the
	 * others for a second.
	 */
	long lastClickTimeOneClickMenu = 0;

	/**
	 * Sends one save request for selectedBillNumber off the UI thread and applies the outcome on
	 * the UI thread.
	 */
	class HttpAsyncTaskSalesManMoveOrderSaveDoc extends AsyncTask<String, Void, String> {
		/**
		 * Replaced in doInBackground by a client with one-minute connect, read and write timeouts
		 * before the call is made.
		 */
		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {

			// Each session value defaults to an empty string when missing, so the form is always
			// built with all seven fields.
			FormBody formBody = new FormBody.Builder()
					.add("docnum", selectedBillNumber)
					.add("name",
							session.getString(context.getResources().getString(
									R.string.loginPrefs_username), ""))
					.add("emp",
							session.getString(context.getResources().getString(
									R.string.loginPrefs_treasurer_code_send), ""))
					.add("token",
							session.getString(context.getResources().getString(
									R.string.session_KEY_IS_gettoken), ""))
					.add("sessionid",
							session.getString(context.getResources().getString(
									R.string.session_KEY_IS_sessionid), "") )
					/* AppID */
					.add("appid",
							session.getString(context.getResources().getString(
									R.string.session_KEY_IS_appid), ""))
					.add("tracklock", session.getString(context.getResources().getString(
									R.string.session_KEY_IS_tracklockpremname), ""))
					.build();
			Request request = new Request.Builder()
					.url(urls[0])
					.cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();
			try {

				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);

				client = builder.build();

				Response response = client.newCall(request).execute();
				// The body is returned whatever the HTTP status. Any exception, including a
				// timeout, returns "", which onPostExecute treats as error 101.
				return response.body().string();
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Defaults to the connection error state, so any path that fails to parse a reply
			// still has a message and a non-success code.
			errorCode = 101;
			String appendesc = "";
			String docnum = "";
			appendesc = context.getResources().getString(
					R.string.p_app_txt_connectionerror);

			if (progressDialog != null)
				progressDialog.dismiss();

			JSONObject retobj = new JSONObject();

			String connectionErrorDesc = selectedBillNumber
					+ " дугаартай "
					+ context.getResources().getString(
							R.string.p_app_txt_connectionerror);
			// An empty result means the request threw, so the message becomes the bill number with
			// the connection error text and E: 101.
			if (result.equals("")) {
				errorCode = 101;
				appendesc = connectionErrorDesc + " E: " + String.valueOf(errorCode);
			} else {
				try {
					retobj = new JSONObject(result);
					// Reads errorcode, descr and docnum in that order. A missing key sets 110 but
					// keeps what was read before it, so a reply without docnum keeps its descr
					// text.
					errorCode = utils.ConvertStringToInteger(retobj
							.getString("errorcode"));
					appendesc = retobj.getString("descr");
					docnum = retobj.getString("docnum");
				} catch (JSONException e) {
					AppController.getInstance().trackException(e, "C53");
					e.printStackTrace();
					errorCode = 110;
				}

				// Any code other than 100, the server's own or 110, is prefixed with the bill
				// number and the connection error text and suffixed with the code.
				if (errorCode != 100) {
					appendesc = selectedBillNumber
							+ " дугаартай "
							+ context
									.getResources()
									.getString(
											R.string.p_app_txt_connectionerror)
							+ appendesc + " E: " + String.valueOf(errorCode);

				}

			}

			Toast messagetoast;
			messagetoast = Toast.makeText(context, appendesc,
					Toast.LENGTH_SHORT);
			messagetoast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			messagetoast.show();
			// Every outcome is shown as a toast and logged, success or failure.
			SetSystemLog(appendesc);

			// Only success writes the returned document number to the stored row whose billnumber
			// matches. The statement takes the SQL prefix from a resource and binds both values.
			if (errorCode == 100) {

				SQLiteDatabase db;
				DatabaseHelper helper = new DatabaseHelper(context);
				db = helper.getWritableDatabase();
				String sql = "";
				sql = context
						.getResources()
						.getString(
								R.string.appinfo_sql_update_orderdocnum_DistributorTransSalesmanMoveOrder)
						+ "?"
						+ " where billnumber" + "=" + "?";

				db.execSQL(sql, new Object[] { docnum, selectedBillNumber });
				db.close();

				// Store the returned document number and refresh the view
				DistributorTransSalesmanMoveOrderlist.get(selectedPosition)
						.setOrder_docnum(docnum);
				notifyDataSetChanged();

			}

			final AlertDialog Alertbox = new AlertDialog.Builder(context)
					.create();
			Alertbox.setTitle(context.getResources().getString(
					R.string.text_ankhaar));
			Alertbox.setMessage(appendesc);
			Alertbox.setIcon(R.drawable.ic_launcher);
			Alertbox.setButton(context.getResources().getString(
					R.string.btnClose), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// On success the close button reloads the activity's data for docDate. The
					// cast requires this adapter's context to be that activity.
					if (errorCode == 100)
						((DistributorTransSalesmanMoveOrderActivity) context)
								.setData(0, docDate);
					dialog.dismiss();
				}
			});
			Alertbox.show();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background call. The dialog is cancelable, so back
			// can hide it while the request continues.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(
					R.string.text_senddatawait));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

	}

}

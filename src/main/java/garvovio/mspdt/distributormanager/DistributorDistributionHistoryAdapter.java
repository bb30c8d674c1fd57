/*
 * Backs a ListView of distribution history records, with a row layout chosen by the viewtype fixed
 * at construction: 0 for document rows, 1 for product lines, 2 for rows titled by document date
 * and 3 for rows titled by group code. The caller's list is shown directly, and filter and
 * filterByCust rebuild it from a copy made in the constructor. getView binds a recycled row
 * through a ViewHolder and sets a debounced click handler. That handler opens an action dialog for
 * document rows or a detail screen for product rows. Other public methods write SessionManager
 * entries, start the stock screen, or insert a log row into SQLite.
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
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row count, item and id all index the displayed list, which filtering shrinks. Positions handed
 * to OpenTrans and to the click handlers therefore refer to the filtered order, not to the order
 * of the original snapshot.
 */
public class DistributorDistributionHistoryAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The displayed list. It is the same object the caller passed in, not a copy, so filter and
	 * filterByCust clearing and refilling it also change the caller's list.
	 */
	private List<DistributorTransSalesmanDistributionHistory> DistributorTransSalesmanDistributionHistorylist = null;
	/**
	 * Snapshot of the rows taken at construction time, used only as the source when filtering.
	 * Rows added to the caller's list later are not in it and disappear on the next filter call.
	 */
	private final ArrayList<DistributorTransSalesmanDistributionHistory> arraylist;
	CommonUtilities commonUtils;
	/**
	 * Scratch text shared by every getView call. Each viewtype branch that uses it rebuilds it
	 * from scratch before setting it on the row, so nothing carries over from one row to the next.
	 */
	String summaryText="";
	String docDate;
    /**
     * Timestamps from SystemClock.elapsedRealtime for the 1000 ms tap debounce. This one guards
     * row taps and the next one guards the menu entries and the viewtype 1 shortcut. Both are
     * adapter-wide, so a tap on one row also blocks quick taps on other rows.
     */
    private long lastClickTimeOneClick=0;
    private long lastClickTimeOneClickMenu=0;
	String selectedText="",billIdText="",dmgCode="DMG";
	ArrayList selectedItems = new ArrayList();
	ArrayList selectedProducts = new ArrayList();
	/**
	 * Selects both the row layout in getView and the tap behaviour: 0 gives document rows with the
	 * action dialog, 1 product rows, 2 date rows, 3 group rows. It is final, so one adapter never
	 * mixes layouts.
	 */
	private final int viewtype;
	int selectedIndex=0,clickCount=0;
	private ProgressDialog progressDialog;
	SessionManager sessionManager;
	String searchText="";
	ArrayList stockList = new ArrayList();
	int requestCode = 101;
	GPSTracker gpsTracker;

	/**
	 * Copies applylist's elements into arraylist but keeps applylist itself as the displayed list.
	 * It also replaces the process-wide default Locale with the language code read from resources,
	 * which then governs the lowercase comparisons in the filter methods and any other
	 * default-locale formatting in the process.
	 */
	public DistributorDistributionHistoryAdapter(Context context, List<DistributorTransSalesmanDistributionHistory> applylist,int viewtype) {
		this.context = context;
		 this.DistributorTransSalesmanDistributionHistorylist = applylist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<DistributorTransSalesmanDistributionHistory>();
		this.arraylist.addAll(applylist);
		this.viewtype=viewtype;
		commonUtils = new CommonUtilities();
		Locale.setDefault(new Locale(this.context.getResources().getString(R.string.text_en)));
		// Obtained once here and reused by ClearCardData, OpenTrans, SetSystemLog and the click
		// handlers.
		sessionManager = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));

	}
	/**
	 * Caches a row's child views on the row itself through setTag, so a recycled row reuses them
	 * instead of searching the layout again. Every field is set once, when the row is first
	 * inflated.
	 */
	public class ViewHolder {
		TextView titleText;
		TextView summaryText;
		TextView tugeeltText;
		TextView descrText;
		TextView detailsText;
		TextView custStatusText;
		TextView giftText;
		ImageView giftImage;
		RelativeLayout giftLayout;
		TextView billIdText;
		TextView billTypeText;
	}
	/**
	 * Builds a log line and stores it through SetSystemLog. The line is str, then the distance
	 * between the tracker's current position and the target coordinates, then the current
	 * coordinates, then the customer labels and the target coordinates. For example, str "A" with
	 * cusGco "G" and cusCode "C" yields "A", the formatted distance, the current lat,lon in
	 * parentheses, then G(C) and the target lat,lon.
	 */
	private void SetLogNoLocation(String str, String cusCode, String cusGco, double dlat, double dlon)
	{
		// The tracker is read again for the logged coordinates, so those values are fetched
		// separately from the ones used for the distance.
		double ddist = commonUtils.distance3(context, gpsTracker.getLatitude(), gpsTracker.getLongitude(), dlat, dlon);
		str += " зай : " + commonUtils.SetFormatView(ddist) + " m ( ";
		str += String.valueOf(gpsTracker.getLatitude()) + "," + String.valueOf(gpsTracker.getLongitude());
		str += " ) => " + cusGco + "(" + cusCode + ") ( ";
		str += String.valueOf(dlat) + "," + String.valueOf(dlon) + " )";
		SetSystemLog(str);
	}
	/**
	 * Resets every customer-card entry in the session to its blank state. Text fields become empty
	 * and amount and counter fields become "0". The display card number becomes "0000". The isvat,
	 * isdel and bonus_use flags all get the same fixed text value.
	 */
	public void ClearCardData() {
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_customer_code),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_custname),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_phonenumber),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_custaddress),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_price_code),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_use_amount),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_type),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_percent),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_type_code),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_amount),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_amount_yellow),"0");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_amount_green),"0");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_amount_red),"0");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_card_type),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_ttd),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_isvat),"үгүй");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_billtype),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_day_limit),"0");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_fuel_type),"0");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_close_comment),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_isdel),"үгүй");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_cardnumber),"");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_displaycardnumber),"0000");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_card_amount),"0");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_bonus_use),"үгүй");
		sessionManager.putString(context.getResources().getString(R.string.custcardinfo_calc_bonus),"0");
		// The card file time is the one long-typed entry here, so it is reset to 0 with putLong.
		sessionManager.putLong(context.getResources().getString(R.string.session_KEY_IS_cardfiletime), 0);
		// These session_KEY_IS copies of the card amount and bonus values are zeroed together with
		// the custcardinfo entries above.
		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_card_amount),"0");
		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonus_amount),"0");
		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_calc_bonus),"0");
		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonusgreen),"0");
		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonusred),"0");
		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_bonusyellow),"0");
	}
	/**
	 * Marks the active activity in the session, then starts the product stock screen for the row
	 * at position in the displayed, possibly filtered, list. It passes that row's customer code,
	 * display name, payment type and document number, plus the caller's price code and stock list.
	 */
	public void OpenTrans(int position, String costumerPriceCode, ArrayList arrayList) {

		sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), context.getResources().getString(R.string.dtpsa_tugeelt));
		Intent printIntent = new Intent(context, DistributorTransProductStockActivity.class);
		printIntent.putExtra("costumercode",DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code());
		printIntent.putExtra("cut_name",DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_customer());
		printIntent.putExtra("paytype",DistributorTransSalesmanDistributionHistorylist.get(position).getPayment_type());
		printIntent.putExtra("costumerpricecode",costumerPriceCode);
		// The sanal extra always carries the defstrno resource value here.
		printIntent.putExtra("sanal",context.getResources().getString(R.string.defstrno));
		printIntent.putExtra("docnum",DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
		// The stock list travels in a Bundle under arraylist_dist_stock. putParcelableArrayList
		// needs every element to implement Parcelable.
		Bundle args = new Bundle();
		args.putParcelableArrayList("arraylist_dist_stock", arrayList);
		printIntent.putExtras(args);
		// The explicit component class already picks the target. The HOME category is added here
		// as it is on every Intent this adapter builds.
		printIntent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(printIntent);
	}
	/**
	 * Appends one row to the system-info table using the statement text from the
	 * dtpsa_ins_distributor_systeminfo resource, which the placeholders below complete. Each call
	 * opens a fresh DatabaseHelper and writable connection and closes it afterwards.
	 */
	public void SetSystemLog(String msg)
	{
		DatabaseHelper mydatabase = new DatabaseHelper(context);
		SQLiteDatabase db = mydatabase.getWritableDatabase();
		String updquery = context.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
		// values are bound as parameters so quotes in the message cannot break the statement
		updquery += "?";
		updquery += ",?";
		updquery += ",?";
		// The fourth and fifth values are written into the SQL as a quoted literal and a bare
		// number rather than bound. They add no placeholders, so the six ? marks take the first
		// three and the last three values.
		updquery += ",'82" + "," + 2 + "'";
		updquery += "," + 1;
		updquery += ",?";
		updquery += ",?";
		updquery += ",?";
		updquery += ");";
		// Bind order must follow placeholder order. Date-time, message and group code fill the
		// first three marks. The millisecond timestamp, the imeicode session value (default "0")
		// and the treasurer code fill the last three.
		Object[] bindArgs = new Object[] {
				commonUtils.getDateTime(),
				msg,
				sessionManager.getString(context.getResources().getString(R.string.loginPrefs_groupcode), ""),
				String.valueOf(System.currentTimeMillis()),
				sessionManager.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
				sessionManager.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), "")
		};
		try {
			// A failure is reported to AppController with the BC1675 tag and printed, but not
			// rethrown. Callers never learn whether the log row was written.
			db.execSQL(updquery, bindArgs);
		} catch(SQLException e) {
			AppController.getInstance().trackException(e,"BC1675");
			e.printStackTrace();
		}
		// Reached after the insert whether it succeeded or raised SQLException.
		db.close();
	}
	/**
	 * Rebuilds the displayed list from the snapshot, keeping rows whose document date contains the
	 * lowercased query. An empty query restores every row. For example, the query "07" keeps any
	 * row whose docdate string contains "07" at any position.
	 */
	public void filter(String charText) {
		// charText must not be null. toLowerCase uses the default Locale that the constructor set.
		String s = charText.toLowerCase(Locale.getDefault());
		// Clearing first and refilling from arraylist makes calls independent: each filter starts
		// from the full snapshot, not from the previous result, so a shorter query widens the list
		// again.
		DistributorTransSalesmanDistributionHistorylist.clear();
		if (s.length() == 0) {
			DistributorTransSalesmanDistributionHistorylist.addAll(arraylist);
		} else {
			for (DistributorTransSalesmanDistributionHistory wp : arraylist) {
				if (wp.getDocdate().toLowerCase(Locale.getDefault()).contains(s)) {
					DistributorTransSalesmanDistributionHistorylist.add(wp);
				}
			}
		}
		// Makes the ListView re-query getCount and getView. Without it the list would keep showing
		// the old rows.
		notifyDataSetChanged();
	}

	/**
	 * Same rebuild as filter, but the query is matched against the customer code or the displayed
	 * customer name. For example, "ab" keeps a row whose code contains "ab" even if its name does
	 * not.
	 */
	public void filterByCust(String charText) {
		String s = charText.toLowerCase(Locale.getDefault());
		DistributorTransSalesmanDistributionHistorylist.clear();
		if (s.length() == 0) {
			DistributorTransSalesmanDistributionHistorylist.addAll(arraylist);
		} else {
			for (DistributorTransSalesmanDistributionHistory wp : arraylist) {
				// Both sides are lowercased, so the match ignores case. A row is added at most
				// once even when both fields match, because the two tests form a single condition.
				if (wp.getCustomer_code().toLowerCase(Locale.getDefault()).contains(s) || wp.getDisplay_customer().toLowerCase(Locale.getDefault()).contains(s)) {
					DistributorTransSalesmanDistributionHistorylist.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Counts the displayed list, so after filtering the ListView only requests positions within
	 * the filtered range.
	 */
	@Override
	public int getCount() {
		return DistributorTransSalesmanDistributionHistorylist.size();
	}

	@Override
	public DistributorTransSalesmanDistributionHistory getItem(int position) {
		return DistributorTransSalesmanDistributionHistorylist.get(position);
	}

	/**
	 * The id is just the position. Ids therefore shift when filtering removes rows, and an id
	 * cannot identify a record.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills one row for position in the displayed list. The row is inflated only when no recycled
	 * view is given; otherwise its ViewHolder is recovered from the tag. Each viewtype branch sets
	 * the texts and visibilities it uses. The click listener and background are set on every call
	 * because a recycled view still carries the previous row's.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout_ attributes of the row's root element are
			// not applied against the ListView.
			view = inflater.inflate(R.layout.disthistorylist_item, null);
			// Locate the views in disthistorylist_item.xml
			holder.titleText = (TextView) view.findViewById(R.id.rank);
			holder.summaryText = (TextView) view.findViewById(R.id.country);
			holder.detailsText = (TextView) view.findViewById(R.id.population);
			holder.tugeeltText = (TextView) view.findViewById(R.id.tugeeltview);
			holder.descrText = (TextView) view.findViewById(R.id.decr);
			holder.custStatusText = (TextView) view.findViewById(R.id.cust_status);
			holder.giftText = (TextView) view.findViewById(R.id.giftcountry);
			holder.giftImage = (ImageView) view.findViewById(R.id.giftimage);
			holder.giftLayout = (RelativeLayout) view.findViewById(R.id.gift_layout);
			holder.billIdText = (TextView) view.findViewById(R.id.billid);
			holder.billTypeText = (TextView) view.findViewById(R.id.billtype);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The bill views start hidden on every bind because recycled rows keep their earlier
		// visibility. Only viewtype 0 shows them again.
		holder.billIdText.setVisibility(View.GONE);
		holder.billTypeText.setVisibility(View.GONE);
		// Formatted amount shared by viewtypes 1, 2 and 3. The amount string is parsed to a double
		// and then formatted.
		String stramt= commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getAmount()));
		// Document rows, titled by document number.
		if (viewtype == 0) {
			holder.billIdText.setVisibility(View.VISIBLE);
			holder.billTypeText.setVisibility(View.VISIBLE);
			// Blanking the texts means that a missing bill id, or a billtype other than 1 or 3,
			// leaves no text from a recycled row.
			holder.billIdText.setText(""); holder.billTypeText.setText("");
			// Rows whose customer code is exactly this fixed code get a short layout: quantity,
			// total amount and total weight, with no customer name and no discount breakdown.
			if(DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code().equals("T^Z50000")) {
				holder.titleText.setText(context.getResources().getString(R.string.dtpsa_txt_n) + DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
				summaryText=context.getResources().getString(R.string.dtpsad_achilt_too)+" "+ commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getQnty()))+";";
				summaryText=summaryText+" "+context.getResources().getString(R.string.dtpsa_niitdun)+ commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getAmount()))+"\nНийт жин: "+ commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getCargo_weight_amount()))+" кг";
			}else{
				// Other rows show the document number, customer name, customer code and
				// customer_ttd value in the title.
				holder.titleText.setText(context.getResources().getString(R.string.dtpsa_txt_n) + DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum() + " , " + DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_customer() + " (" + DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code() + ") ТТД: " + DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_ttd());
				// The summary lists the order quantity, then the delivery quantity when it is
				// positive. It then shows either the horgodol value or, when that is not positive,
				// the sales value.
				summaryText=context.getResources().getString(R.string.dtpsad_zahialga_too)+" "+ DistributorTransSalesmanDistributionHistorylist.get(position).getQnty()+";";
				if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getDelivery_qnty())>0){
					summaryText=summaryText+"\nТүгээлт тоо: "+ DistributorTransSalesmanDistributionHistorylist.get(position).getDelivery_qnty();
				}
				if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getHorgodol())>0){
					summaryText=summaryText+context.getResources().getString(R.string.dtpsa_horur)+" "+ DistributorTransSalesmanDistributionHistorylist.get(position).getHorgodol()+";";
				}else if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getSales())>0){
					summaryText=summaryText+context.getResources().getString(R.string.dtpsa_hun)+" "+ DistributorTransSalesmanDistributionHistorylist.get(position).getSales()+";";
				}
				// Discount lines are collected in discountStr. They are appended only if at least
				// one of the gift amount, order discount amount or payment discount amount is
				// positive.
				boolean hasDiscount=false;
				double dblmndeduction=0;
				String discountStr="";
				if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_amount())>0){
					hasDiscount=true;
					// Only the gift amount is added back into the total later. Order and payment
					// discounts are listed with their percentage and amount but are not summed.
					dblmndeduction=commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_amount());
					discountStr+=context.getResources().getString(R.string.dtpsa_nemelt_saletxt)+commonUtils.SetFormatView0(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_amount()))+"\n";
				}
				double dblorderdiscAmt=DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_order_amount();
				if(dblorderdiscAmt>0){
					hasDiscount=true;
					discountStr+=context.getResources().getString(R.string.dtpsa_zahialga_saletxt)+commonUtils.SetFormatView0(DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_order())+"%   "+commonUtils.SetFormatView(DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_order_amount())+"\n";
					dblorderdiscAmt=DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_order_amount();
				}
				double dblpay=DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_payment_amount();
				if(dblpay>0){
					hasDiscount=true;
					discountStr+=context.getResources().getString(R.string.dtpsa_tolbor_saletxt)+commonUtils.SetFormatView0(DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_payment())+"%   "+commonUtils.SetFormatView(DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_payment_amount())+"\n";
					dblpay=DistributorTransSalesmanDistributionHistorylist.get(position).getDiscount_payment_amount();
				}
				double dblamount=commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getAmount());
				// The payable amount, then the document time with the payment type, always follow,
				// whether or not there are discounts.
				summaryText=summaryText+" "+context.getResources().getString(R.string.dtpsa_toldun)+" "+ commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getPayable_amount()))+"\n";
				summaryText=summaryText+ DistributorTransSalesmanDistributionHistorylist.get(position).getDocdatetime() + "  (" + DistributorTransSalesmanDistributionHistorylist.get(position).getPayment_type() + ")\n";
				if(hasDiscount){
					String stremp="";
					stremp=context.getResources().getString(R.string.p_text_hung_big)+"\n";
					stremp+=discountStr;
					// The base for the total is the amount when dqnty is zero or negative, and
					// damount otherwise; the gift amount is then added. Example: gift amount 500,
					// dqnty 0 and amount 10000 give a total of 10500. With dqnty 2 and damount
					// 8000 the total is 8500.
					dblamount=commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getDqnty())<=0?commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getAmount()):commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getDamount());
					stremp+=context.getResources().getString(R.string.dtpsa_niitdun)+commonUtils.SetFormatView(dblmndeduction+dblamount)+"\n";
					summaryText=summaryText+stremp;
				}
			}
			holder.summaryText.setText(summaryText);
			// Details list the group code, treasurer name, delivery, cargo weight, order document
			// number, category and direction under fixed labels.
			holder.detailsText.setText("Ачилт: "+DistributorTransSalesmanDistributionHistorylist.get(position).getGroup_code()+"\nХТ: "+DistributorTransSalesmanDistributionHistorylist.get(position).getTreasurer_name()+"\nХүргэлт: "+DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_delivery()+"\nНийт жин: "+ commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getCargo_weight_amount()))+" кг\nБаримтын дугаар: "+DistributorTransSalesmanDistributionHistorylist.get(position).getOrder_docnum()+"\nАнгилал: "+DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_category()+"\nЧиглэл: "+DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_direction());
			holder.detailsText.setVisibility(View.VISIBLE);
			// Confirmed status "1" shows the confirmed text plus the confirmation time. "2" and
			// "3" show fixed status texts. Any other value clears and hides the status view.
			if (DistributorTransSalesmanDistributionHistorylist.get(position).getConfirmed().equals("1")) {
				holder.custStatusText.setText(context.getResources().getString(R.string.dtpsa_tugeelhiisen_txt)+DistributorTransSalesmanDistributionHistorylist.get(position).getConfirmedtime());
				holder.custStatusText.setVisibility(View.VISIBLE);
			} else if (DistributorTransSalesmanDistributionHistorylist.get(position).getConfirmed().equals("2")) {
				holder.custStatusText.setText(context.getResources().getString(R.string.dtpsa_tugeelt_tsutslsan_txt));
				holder.custStatusText.setVisibility(View.VISIBLE);
			} else if (DistributorTransSalesmanDistributionHistorylist.get(position).getConfirmed().equals("3")) {
				holder.custStatusText.setText("Хойшилсон");
				holder.custStatusText.setVisibility(View.VISIBLE);
			} else {
				holder.custStatusText.setText("");
				holder.custStatusText.setVisibility(View.GONE);
			}
			// The description is shown only when it is non-null and differs from the text_txt_null
			// resource string.
			if(DistributorTransSalesmanDistributionHistorylist.get(position).getDescr()!=null && !DistributorTransSalesmanDistributionHistorylist.get(position).getDescr().equals(context.getResources().getString(R.string.text_txt_null))) {
				holder.descrText.setText(DistributorTransSalesmanDistributionHistorylist.get(position).getDescr());
				holder.descrText.setVisibility(View.VISIBLE);
			} else
				holder.descrText.setVisibility(View.GONE);
			// The gift block is visible only for a positive gift quantity. The else branch hides
			// it and clears the text so that a recycled row does not show another row's gift.
			if (commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_qnty())>0) {
				holder.giftText.setText( context.getResources().getString(R.string.dtpsad_too) +commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_qnty())) + " " + context.getResources().getString(R.string.dtpsad_dun) +commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_amount())));
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftText.setVisibility(View.VISIBLE);
			}else {
				holder.giftText.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftText.setText("");
			}

			// The bill id appears only when it is present and non-empty. Billtype "3" and "1"
			// select the short bill type texts; other values keep the blank text set above.
			if(DistributorTransSalesmanDistributionHistorylist.get(position).getBillid()!=null && !DistributorTransSalesmanDistributionHistorylist.get(position).getBillid().equals("")) {
				holder.billIdText.setText("ДДТД: " + DistributorTransSalesmanDistributionHistorylist.get(position).getBillid());
				holder.billIdText.setVisibility(View.VISIBLE);
				if(DistributorTransSalesmanDistributionHistorylist.get(position).getBilltype().equals("3"))
					holder.billTypeText.setText(context.getResources().getString(R.string.billtypesmall1));
				if(DistributorTransSalesmanDistributionHistorylist.get(position).getBilltype().equals("1"))
					holder.billTypeText.setText(context.getResources().getString(R.string.billtypesmall2));
			}

		}
		// Product rows. The summary shows ordered quantity × price = amount, the details show
		// delivered quantity × price = delivery amount, and the description shows category with
		// brand.
		if (viewtype == 1) {
			holder.titleText.setText(DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_product() +" " + DistributorTransSalesmanDistributionHistorylist.get(position).getProduct_code());
			holder.summaryText.setText(context.getResources().getString(R.string.text_zahialga_mn)+": "+commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getQnty()))+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_unit()+" x "+commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getPrice()))+" = "+stramt );
			holder.detailsText.setText(context.getResources().getString(R.string.dtpsad_tugeelt_txt)+":   "+commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getDelivery_qnty()))+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_unit()+" x "+commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getPrice()))+" = "+commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getDelivery_amount())));
			holder.descrText.setText(DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_product_category() + " , " + DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_product_brand());
			holder.custStatusText.setVisibility(View.GONE);
			holder.detailsText.setVisibility(View.VISIBLE);
			if (commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_qnty())>0) {
				// Unlike viewtype 0, this gift line shows the raw gift quantity and amount
				// strings, without number formatting.
				holder.giftText.setText(context.getResources().getString(R.string.dtpsad_too) +DistributorTransSalesmanDistributionHistorylist.get(position).getGift_qnty()+" " + context.getResources().getString(R.string.dtpsad_dun) +DistributorTransSalesmanDistributionHistorylist.get(position).getGift_amount());
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftText.setVisibility(View.VISIBLE);
			}else {
				holder.giftText.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftText.setText("");
			}
		}
		// Date rows. The title is the document date, the summary gives the quantity and either
		// horgodol or sales, and the details give the formatted amount.
		if (viewtype == 2) {
			// Hidden first; the gift block below then sets it again from the gift quantity.
			holder.giftLayout.setVisibility(View.GONE);
			holder.titleText.setText(DistributorTransSalesmanDistributionHistorylist.get(position).getDocdate());
			summaryText=context.getResources().getString(R.string.dtpsad_too)+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getQnty()+";";
			if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getHorgodol())>0){
				summaryText=summaryText+context.getResources().getString(R.string.dtpsa_horur)+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getHorgodol()+";";
			}else if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getSales())>0){
				summaryText=summaryText+context.getResources().getString(R.string.dtpsad_hunglult)+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getSales()+";";
			}
			holder.summaryText.setText(summaryText);
			holder.detailsText.setText(context.getResources().getString(R.string.dtpsad_dun) + " " + stramt);
			holder.descrText.setVisibility(View.GONE);
			holder.custStatusText.setVisibility(View.GONE);
			if (commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getGift_qnty())>0) {
				holder.giftText.setText(context.getResources().getString(R.string.dtpsad_too) +DistributorTransSalesmanDistributionHistorylist.get(position).getGift_qnty()+" " + context.getResources().getString(R.string.dtpsad_dun) +DistributorTransSalesmanDistributionHistorylist.get(position).getGift_amount());
				holder.giftImage.setVisibility(View.VISIBLE);
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.giftText.setVisibility(View.VISIBLE);
			}else {
				holder.giftText.setVisibility(View.GONE);
				holder.giftImage.setVisibility(View.GONE);
				holder.giftLayout.setVisibility(View.GONE);
				holder.giftText.setText("");
			}
		}
		// Group rows. The title comes from the group code, and the summary combines the formatted
		// quantity, horgodol or sales, and the amount.
		if (viewtype == 3) {
			holder.titleText.setText(context.getResources().getString(R.string.dtpsa_txt_n) + DistributorTransSalesmanDistributionHistorylist.get(position).getGroup_code());
			summaryText=context.getResources().getString(R.string.dtpsad_too)+" "+ commonUtils.SetFormatView(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getQnty()))+";";
			holder.descrText.setVisibility(View.GONE);
			holder.custStatusText.setVisibility(View.GONE);
			if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getHorgodol())>0){
				summaryText=summaryText+context.getResources().getString(R.string.dtpsa_horur)+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getHorgodol()+";";
			}else if(commonUtils.ConvertStringToDouble(DistributorTransSalesmanDistributionHistorylist.get(position).getSales())>0){
				summaryText=summaryText+context.getResources().getString(R.string.dtpsa_hun)+" "+DistributorTransSalesmanDistributionHistorylist.get(position).getSales()+";";
			}
			summaryText=summaryText+" "+context.getResources().getString(R.string.dtpsad_dun)+" "+stramt;
			holder.summaryText.setText(summaryText);
		}
		// A new listener is attached on each bind and captures this call's final position, so a
		// tap acts on the row currently shown.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps within 1000 ms of the previous accepted tap on any row are dropped.
				// elapsedRealtime is used because it keeps counting steadily when the wall clock
				// is changed.
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 1000){ return; }
				lastClickTimeOneClick = SystemClock.elapsedRealtime();
				// Viewtypes below 1 open the action dialog, and viewtype 1 opens the detail screen
				// directly further down. Viewtypes 2 and 3 do nothing on tap.
				if(viewtype<1){
					// The dialog cannot be closed by touching outside it or by the back key. Only
					// its back and close buttons, or the actions that start an activity, dismiss
					// it.
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.dist_selectactions);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.setTitle(DistributorTransSalesmanDistributionHistorylist.get(position).getDisplay_customer() + "(" + DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code() + ")");
					dialog.getWindow().setGravity(Gravity.TOP);
					Button selectactionbackbutton = (Button) dialog.findViewById(R.id.selectaction_backbutton);
					Button selectactionclosebutton = (Button) dialog.findViewById(R.id.selectaction_closebutton);
					selectactionbackbutton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) { dialog.dismiss();	 }
					});
					selectactionclosebutton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) { dialog.dismiss(); }
					});
					LinearLayout gmaplinerdist = (LinearLayout) dialog.findViewById(R.id.selectaction_gmaplinerdist);
					RelativeLayout moreimageview = (RelativeLayout) dialog.findViewById(R.id.selectaction_more);
					RelativeLayout distimageview = (RelativeLayout) dialog.findViewById(R.id.selectaction_dist);
					RelativeLayout gmapimageview = (RelativeLayout) dialog.findViewById(R.id.selectaction_gmap);
					RelativeLayout calltoimageview = (RelativeLayout) dialog.findViewById(R.id.selectaction_callto);
					RelativeLayout printimageview = (RelativeLayout) dialog.findViewById(R.id.selectaction_print);
					RelativeLayout distcancelimageview = (RelativeLayout) dialog.findViewById(R.id.selectaction_distcancel);
					RelativeLayout productprintlayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_productprint);
					RelativeLayout moveprintlayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_moveprint);
					RelativeLayout moveprintbeforelayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_moveprintbefore);
					RelativeLayout ablagadistlayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_ablaga_dist);
					RelativeLayout distorderlayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_distorder);
					RelativeLayout savelayout = (RelativeLayout) dialog.findViewById(R.id.selectaction_save);
					LinearLayout distlinerlayout = (LinearLayout) dialog.findViewById(R.id.selectaction_distliner);
					LinearLayout productprintlinerlayout = (LinearLayout) dialog.findViewById(R.id.selectaction_productprintliner);
					LinearLayout distlinercancellayout = (LinearLayout) dialog.findViewById(R.id.selectaction_distlinercancel);
					LinearLayout saveliner = (LinearLayout) dialog.findViewById(R.id.selectaction_saveliner);
					LinearLayout distorderliner = (LinearLayout) dialog.findViewById(R.id.selectaction_distlinerorder);
					LinearLayout ablagadistliner = (LinearLayout) dialog.findViewById(R.id.selectaction_ablagaliner_dist);
					LinearLayout printliner1 = (LinearLayout) dialog.findViewById(R.id.selectaction_printliner1);

					// Several action groups are hidden for history rows, including the
					// distribution, cancel, save, order and product-print groups. The map group is
					// hidden further down.
					ablagadistliner.setVisibility(View.GONE);
					printliner1.setVisibility(View.GONE);
					productprintlinerlayout.setVisibility(View.GONE);
					saveliner.setVisibility(View.GONE);
					distorderliner.setVisibility(View.GONE);
					distlinerlayout.setVisibility(View.GONE);
					distlinercancellayout.setVisibility(View.GONE);

					moveprintlayout.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {

							// A row whose order document number is the literal "NO" is not
							// reprinted. An alert is shown instead, and its close button has an
							// empty handler, so pressing it just closes the alert.
							if(!DistributorTransSalesmanDistributionHistorylist.get(position).getOrder_docnum().equals("NO")) {
								// The document number is written to the session under the print
								// key before the print screen starts, in addition to the docnum
								// extra.
								sessionManager.putString(context.getResources().getString(R.string.loginPrefs_DistributorDistributionHistoryPrint), DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
								Intent printIntent = new Intent(context, PrintMiniActivity.class);
								printIntent.addCategory(Intent.CATEGORY_HOME);
								printIntent.putExtra("atype", "tugeelthistory");
								printIntent.putExtra("reprint", context.getResources().getString(R.string.defstryes));
								printIntent.putExtra("docnum", DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
								printIntent.putExtra("docnumnovat", "");
								printIntent.putExtra("docnumvat0", "");
								printIntent.putExtra("costumercode", DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code());
								context.startActivity(printIntent);
							}else{
								final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
								alertDialog.setTitle(context.getResources().getString(R.string.text_ankhaar));
								alertDialog.setCancelable(false);
								alertDialog.setCanceledOnTouchOutside(false);
								alertDialog.setMessage(context.getResources().getString(R.string.text_tugeelt_hiih));
								alertDialog.setIcon(R.drawable.ic_launcher);
								alertDialog.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which)
									{}
								});
								alertDialog.show();
							}
							// The action dialog closes in both branches.
							dialog.dismiss();
						}
					});

					// Reprints using the dtpsa_tugeeltzahilaga resource as the print type, with no
					// order-number check.
					moveprintbeforelayout.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {

							Intent printIntent = new Intent(context, PrintMiniActivity.class);
							sessionManager.putString(context.getResources().getString(R.string.loginPrefs_DistributorDistributionHistoryPrint), DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
							printIntent.addCategory(Intent.CATEGORY_HOME);
							printIntent.putExtra("atype", context.getResources().getString(R.string.dtpsa_tugeeltzahilaga));
							printIntent.putExtra("reprint", context.getResources().getString(R.string.defstryes));
							printIntent.putExtra("docnum", DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
							printIntent.putExtra("docnumnovat", "");
							printIntent.putExtra("docnumvat0", "");
							printIntent.putExtra("costumercode", DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code());
							context.startActivity(printIntent);
							dialog.dismiss();
						}
					});


					// Opens the detail screen. It has its own debounce timer, separate from the
					// row-tap timer, so choosing this entry soon after tapping the row is still
					// accepted.
					moreimageview.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000){ return; }
							lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
							Intent printIntent = new Intent(context, DistributorDistributionHistoryViewActivity.class);
							// Inside this dialog viewtype is below 1, so only the viewtype 0 line
							// can add docnum. The viewtype 1 line never runs here.
							if (viewtype == 0) printIntent.putExtra("docnum", DistributorTransSalesmanDistributionHistorylist.get(position).getDocnum());
							if (viewtype == 1) printIntent.putExtra("docnum", DistributorTransSalesmanDistributionHistorylist.get(position).getProduct_code());
							printIntent.putExtra("viewtype", Integer.toString(viewtype));
							printIntent.putExtra("costumercode", DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code());
							printIntent.putExtra("viewdate", DistributorTransSalesmanDistributionHistorylist.get(position).getDocdate());
							printIntent.addCategory(Intent.CATEGORY_HOME);
							context.startActivity(printIntent);
							dialog.dismiss();
						}
					});

					// The map entry is hidden and its handler is empty.
					gmaplinerdist.setVisibility(View.GONE);
					gmapimageview.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
						}
					});
					// Prints a summary for the row's document date rather than for the single
					// document. printtype is passed as the int 0.
					printimageview.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000){ return; }
							lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
							Intent printIntent = new Intent(context, PrintSummaryActivity.class);
							printIntent.addCategory(Intent.CATEGORY_HOME);
							printIntent.putExtra("atype", context.getResources().getString(R.string.dtpsa_tugeelt));
							printIntent.putExtra("reprint", context.getResources().getString(R.string.defstryes));
							printIntent.putExtra("docdate", DistributorTransSalesmanDistributionHistorylist.get(position).getDocdate());
							printIntent.putExtra("printtype", 0);
							context.startActivity(printIntent);
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				// Viewtype 1 goes straight to the detail screen, keyed by product code instead of
				// document number. It must pass both the row debounce and the menu debounce.
				if(viewtype==1){
					if (SystemClock.elapsedRealtime() - lastClickTimeOneClickMenu < 1000){ return; }
					lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();
					Intent printIntent = new Intent(context, DistributorDistributionHistoryViewActivity.class);
					printIntent.putExtra("docnum", DistributorTransSalesmanDistributionHistorylist.get(position).getProduct_code());
					printIntent.putExtra("viewtype", Integer.toString(viewtype));
					printIntent.putExtra("costumercode", DistributorTransSalesmanDistributionHistorylist.get(position).getCustomer_code());
					printIntent.putExtra("viewdate", DistributorTransSalesmanDistributionHistorylist.get(position).getDocdate());
					printIntent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(printIntent);
				}
			}
		});
		// Odd positions get a near-white background and even ones a transparent one. Both cases
		// are set every time because a recycled view keeps whatever colour it had.
		if (position % 2 == 1) {
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		}else{
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
}

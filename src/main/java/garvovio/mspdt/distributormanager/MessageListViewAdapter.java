/*
 * Shows a list of Message objects as rows of a ListView, and on a tap opens a dialog with the
 * message. For type "11" the dialog shows the message's JSON payload: the customer, a product list
 * and a description. Its buttons can mark a message read in SQLite, cancel it with a reason, or
 * start DistributorTransProductStockActivity with the product quantities. The button handlers read
 * adapter fields (stocks, customerCode, customerName, dismissDocnum, latitude, longitude) that are
 * filled while the dialog is built, so the dialog must be built first. All click handlers share
 * lastClickTime, so any tap within one second of the last accepted tap is ignored.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messagelist is the list that getCount, getItem and getView read. arraylist is a snapshot taken
 * once in the constructor, so filter always rebuilds from what the list held at construction time.
 */
public class MessageListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The same list object the caller passed in, changed in place by filter.
     */
    private List<Message> Messagelist = null;
    /**
     * A separate copy of the messages, filled once in the constructor and never changed
     * afterwards.
     */
    private ArrayList<Message> arraylist;
    /**
     * Time in SystemClock.elapsedRealtime milliseconds of the last accepted tap. Every row, dialog
     * and confirm listener reads and writes it, so the one-second guard holds across all of them,
     * not per button.
     */
    long lastClickTime = 0;
    String logTag = "DMG";
    /**
     * Replaced each time a dialog opens, so it always points at the body container of the most
     * recent dialog.
     */
    LinearLayout messageBodyLayout;
    /**
     * Filled from the payload's "stocks" array when a type "11" dialog is built. The cancel and
     * allow handlers act only when it is non-null and show a "no info" toast otherwise.
     */
    JSONArray stocks = null;
    /**
     * customerCode, customerName, tradeName and dismissDocnum come from the open dialog's payload
     * and carry over to the button handlers. They keep their previous values whenever a JSON read
     * fails before reaching them.
     */
    String customerCode = "";
    String customerName = "";
    String tradeName = "";
    String dismissDocnum = "";
    /**
     * Latitude and longitude start as "0". The shop query overwrites them only when it returns a
     * row, so otherwise they keep the last values found.
     */
    String latitude = "0";
    String longitude = "0";
    /**
     * Cleared on each cancel tap, then set from the trimmed text the user enters as the cancel
     * reason.
     */
    String cancelComment ="";
    /**
     * Raw maps rebuilt on every allow tap and sent as intent extras. Quantities and flags are
     * keyed by product_code; stockExtras stays empty.
     */
    HashMap stockQuantities;
    HashMap stockFlags;
    HashMap stockExtras;
    SessionManager session;
    /**
     * Read from the session once, in the constructor. The cancel update and the log inserts read
     * the session value again instead of using this field.
     */
    String treasurerCode;

    /**
     * One of two separate CommonUtilities instances: getView uses cutilities, and
     * CheckLocationCust uses commonUtils.
     */
    private CommonUtilities cutilities;

    /**
     * The snapshot is copied right after the list is stored, so filter's source is the list
     * exactly as it was passed in.
     */
    public MessageListViewAdapter(Context context, List<Message> langitlist) {
        this.context = context;
        this.Messagelist = langitlist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<Message>();
        this.arraylist.addAll(Messagelist);
        cutilities =new CommonUtilities();
        session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));

        commonUtils = new CommonUtilities();
        treasurerCode = session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), "");
    }

    /**
     * Caches the views of one inflated row so that recycled rows skip findViewById.
     * defaultDateColors keeps messageDate's original colors, so a bold "new" row can undo the blue
     * or red left by an earlier bind.
     */
    public class ViewHolder {
        TextView messageBody;
        TextView sendDate;
        TextView fromUsername;
        TextView messageDate;
        ImageView icon;

        ImageView callButton;
        ColorStateList defaultDateColors;
    }

    // Shortest distance from the target point to the given point, the stored base point and the previous point.
    private double distance(double lat2, double lon2, double lat1, double lon1) {

        // Haversine formula: a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), c = 2·atan2(√a,
        // √(1−a)), and the distance is R·c metres. For example, two points 0.001° of latitude
        // apart give Δlat ≈ 1.745e-5 rad, so c ≈ 1.745e-5 and the distance ≈ 6378137 × 1.745e-5 ≈
        // 111.3 m.
        double distlatitude = toRadians(lat1 - lat2);
        double distlongtitude = toRadians(lon1 - lon2);
        double a = Math.sin(distlatitude / 2) * Math.sin(distlatitude / 2) + Math.cos(toRadians(lat2)) * Math.cos(toRadians(lat1)) * Math.sin(distlongtitude / 2) * Math.sin(distlongtitude / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // R is the WGS84 equatorial Earth radius in metres, so every distance here comes out in
        // metres.
        double R = 6378137;
        double minDistance = R * c;
        double m_distance = minDistance;

        // The base point is read from session floats with 0 as the default. If the keys were never
        // stored, this measures the distance to latitude 0, longitude 0.
        distlatitude = toRadians(lat1 - session.getFloat("bLatitude", 0f));
        distlongtitude = toRadians(lon1 - session.getFloat("bLongitude", 0f));
        a = Math.sin(distlatitude / 2) * Math.sin(distlatitude / 2)
                + Math.cos(toRadians(session.getFloat("bLatitude", 0f)))
                * Math.cos(toRadians(lat1)) * Math.sin(distlongtitude / 2)
                * Math.sin(distlongtitude / 2);
        c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double b_distance = R * c;
        // Keep whichever is smaller so far: the distance to the first point or to the base point.
        if (b_distance < m_distance) {
            m_distance = b_distance;
        }

        // Same formula again for the previous point stored in the session, also with 0 as the
        // default.
        distlatitude = toRadians(lat1 - session.getFloat("previousLatitude", 0f));
        distlongtitude = toRadians(lon1 - session.getFloat("previousLongitude", 0f));
        a = Math.sin(distlatitude / 2) * Math.sin(distlatitude / 2) + Math.cos(toRadians(session.getFloat("previousLatitude", 0f)))
                * Math.cos(toRadians(lat1)) * Math.sin(distlongtitude / 2)
                * Math.sin(distlongtitude / 2);
        c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double p_distance = R * c;
        if (p_distance < m_distance) {
            m_distance = p_distance;
        }

        // Smallest of the three distances in metres. All three are measured from (lat1, lon1).
        return m_distance;
    }
    CommonUtilities commonUtils;
    /**
     * Returns true at once for the customer code equal to text_txt_00001. Otherwise the distance
     * is checked only when customerType equals dtpsa_tiim; any other type counts as in range. A
     * non-empty card number in the session then makes the result true no matter what the location
     * check gave.
     */
    public boolean CheckLocationCust(String customerCode, String customerGmapCoordinateX, String customerGmapCoordinateY, String customerType, double customersaleRadius) {

        boolean r = false;
        if (customerCode.equals(context.getResources().getString(R.string.text_txt_00001))) {
            r = true;
        } else {
            GPSTracker gpsTracker = new GPSTracker(context);
            double m_customersaleRadius = 0.0;
            // A radius of zero or less falls back to 200 metres.
            if (customersaleRadius <= 0) {
                m_customersaleRadius = 200.0;
            } else {
                m_customersaleRadius = customersaleRadius;
            }


            boolean locationBool = true;
            if (customerType.equals(context.getResources().getString(R.string.dtpsa_tiim))) {
                locationBool = false;
                // The GPS fix goes in as lat2/lon2 and the customer X/Y as lat1/lon1, so X is used
                // as latitude. The base and previous session points are therefore measured from
                // the customer's point.
                double k = distance(gpsTracker.getLatitude(), gpsTracker.getLongitude(),
                        commonUtils.ConvertStringToDouble(customerGmapCoordinateX), commonUtils.ConvertStringToDouble(customerGmapCoordinateY));
                // The distance is divided by 3 before the comparison. For example, a measured 540
                // m becomes 180 and passes a 200 m radius, while 660 m becomes 220 and fails.
                k = k / 3;
                if (k <= m_customersaleRadius)
                    locationBool = true;
            }
            // An empty card number in the session leaves the location result in charge; any stored
            // card number overrides it with true.
            if (this.session.getString(context.getResources().getString(R.string.custcardinfo_cardnumber),"").equals("")){
                r = locationBool;
            } else  r = true;
        }

        return r;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale; for example, "abc"
     * matches a body of "xABCy". Messages with a null body never match non-empty text.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing also empties the caller's list, because it is the same object. Empty text
        // refills it from the copy; other text refills it with the messages whose body matches.
        Messagelist.clear();
        if (charText.length() == 0) {
            Messagelist.addAll(arraylist);
        } else {
            for (Message m : arraylist) {
                if (m.getMsg_body() != null && m.getMsg_body().toLowerCase(Locale.getDefault()).contains(charText)) {
                    Messagelist.add(m);
                }
            }
        }
        // Redraws the list so the narrowed or restored contents show at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list, not the snapshot.
        return Messagelist.size();
    }

    @Override
    public Message getItem(int position) {
        return Messagelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same message gets a different id after filter moves
        // it.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflating with a null root means the parent's layout params are not applied to the
            // row's root view.
            view = inflater.inflate(R.layout.message_listview_item, null);

            holder.messageBody = (TextView) view.findViewById(R.id.message_msg_body);
            holder.sendDate = (TextView) view.findViewById(R.id.message_send_date);
            holder.fromUsername = (TextView) view.findViewById(R.id.message_from_username);
            holder.messageDate= (TextView) view.findViewById(R.id.message_date);
            holder.icon = (ImageView) view.findViewById(R.id.imageView1);
            holder.callButton = (ImageView) view.findViewById(R.id.callto);
            // Captured once, before any bind changes the color, so this is the layout's own color.
            holder.defaultDateColors = holder.messageDate.getTextColors();
            holder.callButton.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Reset the button and icon on every bind; a recycled type 11 or 12 row might have left
        // the button visible or a different icon set.
        holder.callButton.setVisibility(View.GONE);
       holder.icon.setBackgroundResource(R.drawable.message);

        // Default texts for a plain message. The type branches below overwrite them.
        holder.messageBody.setText(Messagelist.get(position).getMsg_body());
        holder.sendDate.setText(Messagelist.get(position).getSend_date());

        holder.fromUsername.setText(Messagelist.get(position).getFrom_username()+"\n"+Messagelist.get(position).getStatus());
        holder.messageDate.setText(context.getResources().getString(R.string.p_app_txt_ognoo)+" "+Messagelist.get(position).getRecieve_date());

        // A type "11" body is JSON. Its "tn", the document number and "n" make up the row text,
        // and "tp" controls the call button. An empty body or a parse failure leaves the text and
        // type empty.
        if (Messagelist.get(position).getMsg_type().equals("11")) {

            String 	messageBody="";
            String 	customerType = "";

            if (!Messagelist.get(position).getMsg_body().equals("")) {
                JSONObject jsonobject=null;
                try {
                    jsonobject = new JSONObject(Messagelist.get(position).getMsg_body());
                } catch (JSONException e1) {
                    AppController.getInstance().trackException(e1, "GSM");

                    e1.printStackTrace();
                }
                if (jsonobject!=null) {
                    try {
                        // One statement builds the whole text, so a missing "tn" or "n" leaves
                        // messageBody empty and skips reading "tp".
                        messageBody = jsonobject.getString("tn")+"\n" +
                                "Баримтын дугаар: "+Messagelist.get(position).getDocnum()+"\n " +
                                context.getResources().getString(R.string.dtpsa_custname) + " " + jsonobject.getString("n");
                        customerType = jsonobject.getString("tp");

                    } catch (JSONException e) {
                        AppController.getInstance().trackException(e, "C23");
                        e.printStackTrace();
                    }
                }
            }
            // The call button shows only when the type converts to a positive integer.
            if (cutilities.ConvertStringToInteger(customerType)>0){
                    holder.callButton.setVisibility(View.VISIBLE);
                    // The number is stored as the button's view id. The holder still keeps the
                    // reference, so later binds reach the button without looking it up.
                    holder.callButton.setId(cutilities.ConvertStringToInteger(customerType));
                } else {
                    holder.callButton.setVisibility(View.GONE);
                }

            holder.icon.setBackgroundResource(R.drawable.hugtsaanymedegdel);
            holder.messageBody.setText(messageBody);
            holder.sendDate.setText(" "+Messagelist.get(position).getSend_date());

            holder.fromUsername.setText(context.getResources().getString(R.string.text_cxamsgtxt));

        }
        // For type "12" the message's enddate field holds the number that controls the call
        // button, and the body is shown as plain text.
        if (Messagelist.get(position).getMsg_type().equals("12")) {

            int customerType =cutilities.ConvertStringToInteger(Messagelist.get(position).getEnddate());
            if ( customerType >0){
                holder.callButton.setVisibility(View.VISIBLE);
                holder.callButton.setId(customerType);
            } else {
                holder.callButton.setVisibility(View.GONE);
            }

            holder.icon.setBackgroundResource(R.drawable.custfeedback);
            holder.messageBody.setText(Messagelist.get(position).getMsg_body());
            holder.sendDate.setText(Messagelist.get(position).getSend_date());

            holder.fromUsername.setText(Messagelist.get(position).getFrom_username());

        }
        // "custfeed" rows use the feedback icon and never show the call button. These three checks
        // are separate ifs, but a type string can match only one of them.
        if (Messagelist.get(position).getMsg_type().equals("custfeed")) {


            holder.callButton.setVisibility(View.GONE);


            holder.icon.setBackgroundResource(R.drawable.custfeedback);
            holder.messageBody.setText(Messagelist.get(position).getMsg_body());
            holder.sendDate.setText(Messagelist.get(position).getSend_date());

            holder.fromUsername.setText(Messagelist.get(position).getFrom_username());

        }

        // For a "new" message, isread "1" shows the row bold with the default date color. Any
        // other isread value shows normal weight, a blue date and the fixed label text instead of
        // the date.
        if (Messagelist.get(position).getMsg_status().equals("new")) {
            if (Messagelist.get(position).getIsread().equals("1")) {
                holder.messageBody.setTypeface(null, Typeface.BOLD);
                holder.sendDate.setTypeface(null, Typeface.BOLD);

                holder.fromUsername.setTypeface(null, Typeface.BOLD);
                holder.messageDate.setTypeface(null, Typeface.BOLD);
                holder.messageDate.setTextColor(holder.defaultDateColors);
            } else {
                holder.messageBody.setTypeface(null, Typeface.NORMAL);
                holder.sendDate.setTypeface(null, Typeface.NORMAL);

                holder.fromUsername.setTypeface(null, Typeface.NORMAL);
                holder.messageDate.setTypeface(null, Typeface.NORMAL);
                holder.messageDate.setTextColor(Color.BLUE);
                holder.messageDate.setText(" Шийдвэрлэсэн .");
            }
        }

        // Any status other than "new" shows a red date label with the status, a fixed word and the
        // stored reason. The typefaces are reset because a recycled row may still be bold.
        if (!Messagelist.get(position).getMsg_status().equals("new")) {
            holder.messageBody.setTypeface(null, Typeface.NORMAL);
            holder.sendDate.setTypeface(null, Typeface.NORMAL);

            holder.fromUsername.setTypeface(null, Typeface.NORMAL);
            holder.messageDate.setTypeface(null, Typeface.BOLD);
            holder.messageDate.setTextColor(Color.RED);
            holder.messageDate.setText(Messagelist.get(position).getMsg_status()+"\nШалтгаан"+
                    Messagelist.get(position).getStatus());
        }

        // Shares lastClickTime with the row listener, so a tap here also blocks a row tap for the
        // next second.
        holder.callButton
                .setOnClickListener(new OnClickListener() {
                    @SuppressLint("ResourceType")
                    public void onClick(View v) {
                        long tslong = SystemClock.elapsedRealtime();
                        if (tslong - lastClickTime < 1000l) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                    }

                });

        // The row listener uses this to change this row's date label when the dialog opens for a
        // finished, read or cancelled message.
        final ViewHolder holder1 = holder;
        // Builds a new dialog on every accepted tap. Its contents depend on the message type at
        // this position at the time of the tap.
        view.setOnClickListener(new OnClickListener() {
            @SuppressLint("ResourceType")
            public void onClick(View v) {
                long tslong = SystemClock.elapsedRealtime();
                if (tslong - lastClickTime < 1000l) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // The dialog is full screen and cannot be cancelled by back or an outside touch,
                // so only its buttons close it.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                dialog.setContentView(R.layout.msgreadview);

                if (Messagelist.get(position).getMsg_type().equals("11")) {
                    dialog.setTitle(context.getResources()
                            .getString(R.string.text_title_message_hugtsaa));
                } else
                    dialog.setTitle(context.getResources()
                            .getString(R.string.text_title_message_notif));

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                // Removes whatever the inflated layout put in the body container before adding the
                // views built below.
                messageBodyLayout=(LinearLayout)dialog.findViewById(R.id.msgbody);
                messageBodyLayout.removeAllViews();

                RelativeLayout rl = new RelativeLayout(context);
                rl.setLayoutParams(new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The header later sets it to yellow.
                rl.setBackgroundColor(Color.TRANSPARENT);

                // Close, cancel and allow buttons. Their visibility is set per type below and may
                // be hidden again by the finished/read check further down.
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_closetxt);
                Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                Button dialogButtonAllow = (Button) dialog.findViewById(R.id.dialog_ok);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Type "11": show the payload header, the product rows and the description, with
                // the cancel and allow buttons enabled.
                if (Messagelist.get(position).getMsg_type().equals("11")) {



                    dialogButtonAllow.setVisibility(View.VISIBLE);
                    dialogButtonCancel.setVisibility(View.VISIBLE);
                    // Reset so that a payload without "stocks" leaves it null; the buttons then
                    // show only the "no info" toast.
                    stocks = null;

                    // These locals shadow the fields of the same name, which is why the field is
                    // set through MessageListViewAdapter.this.tradeName.
                    String 	messageBody="";
                    String 	tradeName="";
                    String 	customerInfo="";

                    // With an empty body nothing is built, and an empty layout is still added at
                    // the end. The buttons stay visible, but stocks is null, so they only show the
                    // toast.
                    if (!Messagelist.get(position).getMsg_body().equals("")) {
                        JSONObject jsonobject=null;
                        try {
                            jsonobject = new JSONObject(Messagelist.get(position).getMsg_body());
                        } catch (JSONException e1) {
                            AppController.getInstance().trackException(e1, "GSM");

                            e1.printStackTrace();
                        }
                        if (jsonobject!=null) {
                            // Keys are read in order ("tn", "n", "d", "descr"). A missing key
                            // stops the rest of this block, but the "stocks" read below has its
                            // own try and still runs.
                            try {
                                tradeName = jsonobject.getString("tn");
                                customerInfo = context.getResources().getString(R.string.dtpsa_custname) + " " + jsonobject.getString("n");

                                // The customer code comes from the message's enddate field, not
                                // from the JSON.
                                customerCode = getItem(position).getEnddate();
                                customerName =jsonobject.getString("n");
                                MessageListViewAdapter.this.tradeName =jsonobject.getString("tn");
                                dismissDocnum =jsonobject.getString("d");

                                messageBody =jsonobject.getString("descr");

                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "C23");
                                e.printStackTrace();
                            }

                            try {
                                stocks = jsonobject.getJSONArray("stocks");
                            } catch (JSONException e) {
                                AppController.getInstance().trackException(e, "CP59");
                                e.printStackTrace();
                            }
                        }


                        // The header views are stacked with RelativeLayout.BELOW rules on hand-set
                        // ids: title 160, trade name 161, customer 162, divider 163.
                        TextView textView = new TextView(context);
                        textView.setText(context.getResources().getString(R.string.text_cxamsgtxt));

                        int my_id = 160;
                        textView.setId(my_id);
                        rl.addView(textView);

                        TextView textView2 = new TextView(context);
                        textView2.setText(tradeName);

                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.BELOW, my_id);
                        textView2.setLayoutParams(lp);
                        textView2.setId(my_id+1);
                        rl.addView(textView2);


                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        TextView textView3 = new TextView(context);
                        textView3.setText(customerInfo);
                        textView3.setTypeface(null, Typeface.BOLD);
                        lp.addRule(RelativeLayout.BELOW, my_id+1);
                        textView3.setLayoutParams(lp);

                        textView3.setId(my_id+2);
                        rl.addView(textView3);

                        // A full-width view, 1 pixel high, with a black background, used as a
                        // divider line under the header.
                        TextView lineTextView = new TextView(context);
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.height = 1;

                        lp.addRule(RelativeLayout.BELOW, my_id+2);

                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        int lineTextViewID=my_id+3;
                        lineTextView.setId(lineTextViewID);

                        lineTextView.setLayoutParams(lp);
                        lineTextView.requestLayout();
                        lineTextView.setBackgroundColor(Color.BLACK);
                        rl.setBackgroundColor(Color.YELLOW);
                        rl.addView(lineTextView);

                        // The database is opened read-only for the product name lookups and the
                        // shop coordinates query, then closed once both are done.
                        DatabaseHelper db = new DatabaseHelper(context);
                        SQLiteDatabase tmsdb = db.getReadableDatabase();
                        // The header goes in first. rl is then replaced by a fresh layout that
                        // holds the product rows and the description.
                        messageBodyLayout.addView(rl);

                        rl = new RelativeLayout(context);

                        // Ids continue from the divider, with two views per product. Product 1
                        // gets name 164 below 163 and quantity 165 below 164; product 2 gets name
                        // 166 below 165 and quantity 167.
                        my_id = lineTextViewID;
                        if (stocks!=null){
                            for (int i = 0; i < stocks.length(); i++) {
                                TextView codeTextView = new TextView(context);

                                String productName="";
                                try {
                                    // The label starts as "n. product_code". A JSON error here
                                    // adds nothing for this entry and leaves my_id unchanged.
                                    codeTextView.setText(Integer.toString(i+1)+". "+stocks.getJSONObject(i).getString("product_code"));


                                    // Looks up the product name by code and treasurer. When a row
                                    // comes back, the name replaces the code in the label, for
                                    // example "1. <name>".
                                    Cursor prod = tmsdb.rawQuery(context.getResources().getString(R.string.appinfo_sel_productname), new String[]{stocks.getJSONObject(i).getString("product_code"),treasurerCode});
                                    if (prod != null) {
                                        prod.moveToFirst();
                                        if (prod.getCount() > 0) {
                                            productName = prod.getString(0);
                                            codeTextView.setText(Integer.toString(i+1)+". "+productName);
                                        }
                                        prod.close();
                                    }

                                    codeTextView.setId(my_id + 1);
                                    codeTextView.setTextColor(Color.BLUE);
                                    codeTextView.setTypeface(null, Typeface.BOLD);
                                    int codeTextViewsID=my_id + 1;
                                    lp = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (i==0)
                                        lp.addRule(RelativeLayout.BELOW, lineTextViewID);
                                    else lp.addRule(RelativeLayout.BELOW, my_id );
                                    codeTextView.setLayoutParams(lp);
                                    rl.addView(codeTextView);
                                    my_id = codeTextViewsID;

                                    textView2 = new TextView(context);
                                    // Quantity, a unit word and "lastdate", right-aligned under
                                    // the product name. A JSON error here leaves the name view
                                    // added and my_id already advanced.
                                    textView2.setText(stocks.getJSONObject(i).getString("qnty")+" "+context.getResources().getString(R.string.p_app_txt_shirheg)+" "+stocks.getJSONObject(i).getString("lastdate"));
                                    textView2.setId(my_id + 1);
                                    my_id = my_id + 1;
                                    lp = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    lp.addRule(RelativeLayout.BELOW, codeTextViewsID );
                                    textView2.setLayoutParams(lp);
                                    rl.addView(textView2);
                                } catch (JSONException e) {
                                    AppController.getInstance().trackException(e, "CP61");
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Reads the shop coordinates for the customer code: column 0 is latitude
                        // and column 1 is longitude. The location check in the buttons uses them
                        // later.
                        Cursor customercodequery = tmsdb.rawQuery(context.getResources().getString(R.string.appinfo_map_sql_distributor_shop_listbylatlan), new String[]{customerCode});
                        if (customercodequery != null) {
                            customercodequery.moveToFirst();
                            if (customercodequery.getCount() > 0) {
                                latitude = customercodequery.getString(0);
                                longitude = customercodequery.getString(1);
                            }
                            customercodequery.close();
                        }
                        tmsdb.close();
                        // Second divider, below the last product's quantity view. With no products
                        // it goes below id 163.
                        TextView lineTextView1 = new TextView(context);
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.height = 1;
                        lp.addRule(RelativeLayout.BELOW, my_id );
                        lp1 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        lineTextView1.setId(my_id+1);

                        lineTextView1.setLayoutParams(lp);
                        lineTextView1.requestLayout();

                        lineTextView1.setBackgroundColor(Color.BLACK);

                        rl.addView(lineTextView1);

                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                       // The description goes below that divider. The divider takes my_id+1 and
                       // the description my_id+2.
                       TextView textView4 = new TextView(context);
                        textView4.setText(messageBody);
                        textView4.setTypeface(null, Typeface.BOLD);
                        lp.addRule(RelativeLayout.BELOW, my_id+1);
                        textView4.setLayoutParams(lp);
                        my_id = my_id + 2;
                        textView4.setId(my_id);
                        rl.addView(textView4);

                        // Any isfin value other than "0" adds one more bold label under the
                        // description.
                        if (!getItem(position).getIsfin().equals("0")){
                            lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            TextView textView5 = new TextView(context);
                            textView5.setText(context.getResources().getString(R.string.text_bustaalyhiihdsen));

                            textView5.setTypeface(null, Typeface.BOLD);
                            lp.addRule(RelativeLayout.BELOW, my_id);
                            textView5.setLayoutParams(lp);
                            my_id = my_id + 1;
                            textView5.setId(my_id);
                            rl.addView(textView5);
                        }
                    }

                    // Added even when nothing was built, so the dialog always ends up with two
                    // child layouts.
                    messageBodyLayout.addView(rl);
                } else {

                    // Other types hide cancel and allow, and show a yellow "from" header, a
                    // divider and the body, with ids 160, 161 and 162.
                    dialogButtonAllow.setVisibility(View.GONE);
                    dialogButtonCancel.setVisibility(View.GONE);
                    TextView textView = new TextView(context);
                    textView.setText("Хэнээс: "+getItem(position).getFrom_username());

                    int my_id = 160;
                    textView.setId(my_id);
                    textView.setTextColor(Color.BLUE);
                    textView.setTypeface(null, Typeface.BOLD);
                    lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    rl.addView(textView);

                    rl.setLayoutParams(lp);
                    rl.setBackgroundColor(Color.YELLOW);
                    messageBodyLayout.addView(rl);

                    RelativeLayout rl1 = new RelativeLayout(context);

                    TextView lineTextView = new TextView(context);
                    lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.height = 1;

                    lp.addRule(RelativeLayout.BELOW, my_id);

                   RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                           ViewGroup.LayoutParams.WRAP_CONTENT,
                           ViewGroup.LayoutParams.WRAP_CONTENT);
                   my_id = my_id + 1;
                   lineTextView.setId(my_id);

                    lineTextView.setLayoutParams(lp);
                    lineTextView.requestLayout();
                    lineTextView.setBackgroundColor(Color.BLACK);
                    rl1.addView(lineTextView);

                    textView = new TextView(context);
                    textView.setText(getItem(position).getMsg_body());

                    my_id =my_id+1;
                    textView.setId(my_id);
                    lp1.addRule(RelativeLayout.BELOW, my_id-1);
                    textView.setLayoutParams(lp1);

                    rl1.addView(textView);
                    messageBodyLayout.addView(rl1);


                }

                // Close button. For messages that are not type "11", it sets isread to 0 in the
                // database and in memory, writes a log row and redraws the list. For type "11" it
                // only dismisses the dialog.
                dialogButton
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 if (!getItem(position).getMsg_type().equals("11")){
                                     DatabaseHelper db = new DatabaseHelper(context);
                                     SQLiteDatabase DMDB = db.getWritableDatabase();

                                     try {
                                         // The resource text must end where the value 0 goes,
                                         // since the WHERE clause with rownum and treasurer code
                                         // is appended directly after it. A failed update is only
                                         // printed, and the in-memory flag is still set.
                                         DMDB.execSQL(context.getResources().getString(R.string.appinfo_upd_isread_distributor_message)+
                                                 0 +
                                                 " WHERE rownum=?"+
                                                 " and treasurer_code=?",
                                                 new Object[]{getItem(position).getRownum(), treasurerCode});
                                     } catch (SQLException e) {
                                         e.printStackTrace();
                                     }
                                     getItem(position).setIsread("0");

                                     Date logDate = new Date();
                                     // The timestamp uses the device's default time zone and
                                     // locale.
                                     SimpleDateFormat logDateFormat = new SimpleDateFormat(
                                             "yyyy-MM-dd HH:mm:ss");
                                     String todaylogDate = logDateFormat.format(logDate);
                                     String insclientinfo = context.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                                     String m_msg = context.getResources().getString(R.string.text_msgunshisan);
                                     // When no group code is stored, the treasurer code is used
                                     // instead.
                                     String loginreferal = session.getString(context.getResources().getString(R.string.loginPrefs_groupcode), treasurerCode);
                                     long logdandate = System.currentTimeMillis();
                                     String logimeid = session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "0");
                                     // The resource text must end where the value list starts. Six
                                     // placeholders are bound in order (time, text, referral,
                                     // millis, device id, treasurer code) around two literal
                                     // values.
                                     insclientinfo = insclientinfo +
                                             "?," +
                                             "?," +
                                             "?," +
                                             "'17,4',"+
                                             1 + "," +
                                             "?," +
                                             "?," +
                                             "?);";
                                     try {
                                         DMDB.execSQL(insclientinfo, new Object[]{todaylogDate, m_msg, loginreferal,
                                                 String.valueOf(logdandate), logimeid,
                                                 session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                                     } catch (SQLException e) {
                                         e.printStackTrace();
                                     }
                                     DMDB.close();
                                     notifyDataSetChanged();
                                }

                                dialog.dismiss();
                            }
                        });

                // Runs after either branch. A finished message, one already read (isread "0") or
                // one cancelled hides both action buttons. Except for cancelled ones, the row's
                // date label also changes until the row is bound again.
                if (!getItem(position).getIsfin().equals("0") || getItem(position).getIsread().equals("0")||getItem(position).getMsg_status().equals("Цуцлсан")){
                    dialogButtonAllow.setVisibility(View.GONE);
                    dialogButtonCancel.setVisibility(View.GONE);
                    if (!getItem(position).getMsg_status().equals("Цуцлсан"))holder1.messageDate.setText(" Шийдвэрлэсэн .");
                }

                // Cancel button. With stocks present and the location check passed, it stores the
                // active-activity session key and opens the reason dialog. The message dialog is
                // then closed in both the stocks and no-stocks paths, but stays open when the
                // location check fails, because that path returns first.
                dialogButtonCancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                long tslong = SystemClock.elapsedRealtime();
                if (tslong - lastClickTime < 1000l) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
               cancelComment = "";

                if (stocks!=null) {

                    // The saved shop coordinates and a fixed 200 m radius go into the check, with
                    // dtpsa_uguij as the customer type.
                    if (!CheckLocationCust(customerCode,latitude,longitude, context.getResources().getString(R.string.dtpsa_uguij),200)) {
                        AlertDialog dialoglocation = new AlertDialog.Builder(context).create();
                        dialoglocation.setTitle(context.getResources().getString(R.string.text_ankhaar));
                        dialoglocation.setMessage(context.getResources().getString(R.string.text_nolocation));
                        dialoglocation.setIcon(R.drawable.ic_launcher);
                        dialoglocation.setCancelable(false);
                        dialoglocation.setCanceledOnTouchOutside(false);
                        dialoglocation.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {}
                                });
                        dialoglocation.show();
                        return;
                    }

                    session.putString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), context.getResources().getString(R.string.dtpsa_butsaalt));

                    final Dialog dialogc = new Dialog(context);
                    dialogc.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    dialogc.setContentView(R.layout.hugtsaacancelview);
                    dialogc.setTitle(context.getResources().getString(R.string.text_title_message_hugtsaa));

                    // The first button only closes the reason dialog. The second one checks and
                    // saves the reason.
                    Button dialoglButton = (Button) dialogc.findViewById(R.id.dialogc_closetxt);
                    Button dialoglButtonc = (Button) dialogc.findViewById(R.id.dialogc_cancel);
                    dialoglButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            long tslong = SystemClock.elapsedRealtime();
                            if (tslong - lastClickTime < 1000l) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogc.dismiss();
                            }
                    });
                    dialoglButtonc.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // lastClickTime was set by the cancel tap, so a confirm tap less than
                            // 1000 ms after it is silently ignored.
                            long tslong = SystemClock.elapsedRealtime();
                            if (tslong - lastClickTime < 1000l) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            EditText editText1 = (EditText) dialogc.findViewById(R.id.cancelcomment);
                            // The text is trimmed, so a reason of only spaces counts as empty.
                            // That shows an alert and leaves the dialog open.
                            cancelComment = editText1.getText().toString().trim();
                            if (cancelComment.equals("") || cancelComment.isEmpty()) {
                                AlertDialog dialogcancelm = new AlertDialog.Builder(context).create();
                                dialogcancelm.setTitle(context.getResources().getString(R.string.text_ankhaar));
                                dialogcancelm.setMessage("Цуцлах шалтгаанаа оруулж өгнө үү.");
                                dialogcancelm.setIcon(R.drawable.ic_launcher);
                                dialogcancelm.setCancelable(false);
                                dialogcancelm.setCanceledOnTouchOutside(false);
                                dialogcancelm.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int id) {
                                     }
                                });
                                dialogcancelm.show();
                                return;
                            }
                            DatabaseHelper db = new DatabaseHelper(context);
                            SQLiteDatabase DMDB = db.getWritableDatabase();

                            try {
                                // Every row with this docnum for the treasurer is marked
                                // cancelled, with the reason in status and isShow set to 1.
                                DMDB.execSQL("UPDATE distributor_message SET  msg_status='Цуцлсан',status=? ,isShow=1  where docnum=? and treasurer_code=?",
                                        new Object[]{cancelComment,
                                                getItem(position).getDocnum(),
                                                session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            // The in-memory copy is updated to match, so after the redraw the row
                            // shows the red cancelled state with the reason. Reopening it hides
                            // the action buttons through the check above.
                            getItem(position).setIsread("0");
                            getItem(position).setMsg_status("Цуцлсан");
                            getItem(position).setStatus(cancelComment);

                            Date logDate = new Date();
                            SimpleDateFormat logDateFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            String todaylogDate = logDateFormat.format(logDate);
                            String insclientinfo = context.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                            // The log text includes the document number, and the six values are
                            // bound the same way as in the close handler.
                            String m_msg = "Хугацааны мэдэгдэл цуцлсан. Баритын дугаар:"+getItem(position).getDocnum();
                            String loginreferal = session.getString(context.getResources().getString(R.string.loginPrefs_groupcode), treasurerCode);
                            long logdandate = System.currentTimeMillis();
                            String logimeid = session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "0");
                            insclientinfo = insclientinfo +
                                    "?," +
                                    "?," +
                                    "?," +
                                    "'17,4',"+
                                    1 + "," +
                                    "?," +
                                    "?," +
                                    "?);";
                            try {
                                DMDB.execSQL(insclientinfo, new Object[]{todaylogDate, m_msg, loginreferal,
                                        String.valueOf(logdandate), logimeid,
                                        session.getString(context.getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            DMDB.close();
                            notifyDataSetChanged();
                            dialogc.dismiss();
                        }
                    });

                    // The window gravity is set before show, so the dialog opens at the top,
                    // centred horizontally.
                    dialogc.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    dialogc.show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.p_app_txt_noinfo), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                    }
                });
                // Allow button. After the location check, it copies each product's quantity and a
                // fixed flag into the maps, stores the dismiss session keys and starts the stock
                // activity. Each tap starts with fresh maps.
                dialogButtonAllow
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long tslong = SystemClock.elapsedRealtime();
                                if (tslong - lastClickTime < 1000l) {
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();

                                stockQuantities =new HashMap();
                                stockFlags =new HashMap();
                                stockExtras =new HashMap();
                                if (stocks!=null) {

                                    if (!CheckLocationCust(customerCode,latitude,longitude, context.getResources().getString(R.string.dtpsa_uguij),200)) {
                                        AlertDialog dialoglocation = new AlertDialog.Builder(context).create();
                                        dialoglocation.setTitle(context.getResources().getString(R.string.text_ankhaar));
                                        dialoglocation.setMessage(context.getResources().getString(R.string.text_nolocation));
                                        dialoglocation.setIcon(R.drawable.ic_launcher);
                                        dialoglocation.setCancelable(false);
                                        dialoglocation.setCanceledOnTouchOutside(false);
                                        dialoglocation.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {}
                                        });
                                        dialoglocation.show();
                                        return;
                                    }

                                    for (int i = 0; i < stocks.length(); i++) {

                                        try {
                                            // HashMap.put replaces earlier entries, so a
                                            // product_code listed twice keeps only the last
                                            // quantity. For example, two entries for the same code
                                            // with "3" and "5" send "5".
                                            stockQuantities.put(stocks.getJSONObject(i).getString("product_code"),
                                                    stocks.getJSONObject(i).getString("qnty"));
                                            stockFlags.put(stocks.getJSONObject(i).getString("product_code"), "00001");

                                        } catch (JSONException e) {
                                            AppController.getInstance().trackException(e, "CP61");
                                            e.printStackTrace();
                                        }

                                    }

                                    // The docnum from the payload and the message's rownum are
                                    // stored in the session, where the started activity can read
                                    // them.
                                    session.putString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), context.getResources().getString(R.string.dtpsa_butsaalt));
                                    session.putString(context.getResources().getString(R.string.session_KEY_IS_dismissdocnum), dismissDocnum);
                                    session.putString(context.getResources().getString(R.string.session_KEY_IS_dismissrownum), getItem(position).getRownum());

                                    Intent buyintent = new Intent(context,
                                            DistributorTransProductStockActivity.class);
                                    buyintent.putExtra("costumercode", customerCode);
                                    buyintent.putExtra("cut_name",
                                            customerName);
                                    buyintent.putExtra("costumerpricecode", "getfrom");
                                    buyintent.putExtra("paytype", context.getResources().getString(R.string.dtpsa_beleneer));
                                    buyintent.putExtra("sanal", context.getResources().getString(R.string.defstryes));
                                    buyintent.putExtra("sanalarraylist", stockQuantities);
                                    buyintent.putExtra("sanalarraylist2", stockFlags);
                                    buyintent.putExtra("sanalarraylist3", stockExtras);

                                    buyintent.addCategory(Intent.CATEGORY_HOME);
                                    // Finishes the activity held in MessageActivity's static field
                                    // before starting the new one; the dialog is dismissed after
                                    // that.
                                    MessageActivity.activitycust.finish();
                                    context.startActivity(buyintent);
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.p_app_txt_noinfo), Toast.LENGTH_SHORT).show();
                                }

                                dialog.dismiss();
                            }
                        });
                dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                dialog.show();
            }
        });

        // Odd rows get a light stripe and even rows are transparent. A finished message
        // overrides both with its own color.
        if (position % 2 == 1) {
            view.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // Any isfin value other than "0" gets the wheat-colored background, whatever the row's
        // position.
        if (!getItem(position).getIsfin().equals("0")){
            view.setBackgroundColor(Color.rgb(245, 222, 179));
        }
        return view;
    }

    /**
     * Degrees to radians; for example, 180 gives π and 0.001 gives about 1.745e-5.
     */
    public double toRadians(double deg) {
        return deg * (Math.PI / 180);
    }
}

/*
 * Backs a customer list view and lets it be narrowed by text or by distance from the device. The
 * constructor keeps the caller's list as the displayed list and copies it into arraylist as the
 * full set. filter and filterlocation clear the displayed list in place, refill it from that copy,
 * then call notifyDataSetChanged. getView builds each row from the displayed list. A row click
 * records the active screen in the session and opens CustomerDetailsActivity for that customer.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

public class CustomerListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The same instance the caller passed in; the filters clear and refill it, so the caller's
     * list changes too.
     */
    private List<Customer> customerlist;
    /**
     * Snapshot taken at construction that every filter rebuilds from. Changes made to the caller's
     * list outside the filters do not reach it.
     */
    private final ArrayList<Customer> arraylist;
    private ArrayList<Customer> arraylistloc;
    CommonUtilities commonUtilities;
    String dmgCode = "DMG";

    public CustomerListViewAdapter(Context context,
                                   List<Customer> customerlist) {
        this.context = context;
        this.customerlist = customerlist;
        inflater = LayoutInflater.from(context);
        this.arraylist = new ArrayList<Customer>();
        this.arraylist.addAll(customerlist);
        commonUtilities = new CommonUtilities();
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView nameView;
        TextView daysView;
        TextView addressView;
        TextView billView;
        TextView codeView;
        RelativeLayout giftLayout;
        ImageView flagView;
    }

    @Override
    public int getCount() {
        return customerlist.size();
    }

    @Override
    public Customer getItem(int position) {
        return customerlist.get(position);
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        customerlist.clear();
        // An empty query restores the full set, for example after the search box is cleared.
        if (charText.length() == 0) {
            customerlist.addAll(arraylist);
        } else {
            // Substring match: "12" keeps any customer whose name, code or Ttd contains 12
            // anywhere.
            for (Customer wp : arraylist) {
                // Name, Code and Ttd are lowercased before matching against the lowercased text.
                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)
                        || wp.getCode().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getTtd().toLowerCase(Locale.getDefault()).contains(charText)) {
                    customerlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void filterlocation(boolean searchNearbyHere) {
        customerlist.clear();
        if (!searchNearbyHere) {
            customerlist.addAll(arraylist);
        } else {
            // Reads the device position once per call. A customer is kept when
            // CommonUtilities.distance to its stored lat and lan values is at most 100, in
            // whatever unit that method returns.
            GPSTracker gpsTracker = new GPSTracker(context);
            double locationLat = 0.0, locationlon = 0.0, addresslat, addresslon, distance;
            locationLat = gpsTracker.getLatitude();
            locationlon = gpsTracker.getLongitude();
            for (Customer wp : arraylist) {
                // Coordinates are stored as strings and converted for each customer on every call.
                addresslat = commonUtilities.ConvertStringToDouble(wp.getLat());
                addresslon = commonUtilities.ConvertStringToDouble(wp.getLan());
                distance = commonUtilities.distance(locationLat, locationlon,
                        addresslat, addresslon);

                if (distance <= 100) {
                    customerlist.add(wp);
                }
            }
            // With no customer in range, the list stays empty and a non-cancelable alert is shown.
            // Its close button has an empty handler, so pressing it only dismisses the dialog.
            if (customerlist.size() <= 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .create();
                // Setting Dialog Title
                alertDialog.setTitle(context.getResources().getString(
                        R.string.text_ankhaar));
                // Setting Dialog Message
                alertDialog.setMessage(context.getResources().getString(
                        R.string.text_allnolocation));
                // Setting Icon to Dialog
                alertDialog
                        .setIcon((R.drawable.ic_launcher));
                alertDialog.setCancelable(false);// user can not cancel by on
                // back key press on dialog box
                alertDialog.setCanceledOnTouchOutside(false);
                // Setting Close Button
                alertDialog.setButton(context.getResources().getString(
                        R.string.btnClose),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                // Showing Alert Message
                alertDialog.show();
            }
        }

        // Runs in both branches, including after the alert, so the view always reflects the
        // rebuilt list.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a customer across filtering.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when no recycled view is given; otherwise the holder cached in the tag is
        // reused.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied.
            view = inflater.inflate(R.layout.listview_item, null);
            // Locate the TextViews in listview_item.xml
            holder.codeView = (TextView) view.findViewById(R.id.rank);
            holder.nameView = (TextView) view.findViewById(R.id.country);
            holder.daysView = (TextView) view.findViewById(R.id.population);
            holder.billView = (TextView) view.findViewById(R.id.billid);
            holder.addressView = (TextView) view.findViewById(R.id.descr);
            holder.giftLayout = (RelativeLayout) view
                    .findViewById(R.id.gift_layout);
            // Locate the ImageView in listview_item.xml
            holder.flagView = (ImageView) view.findViewById(R.id.flag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Capture position and set results to the TextViews
        holder.codeView.setText(customerlist.get(position).getCode() + "  /"
                + customerlist.get(position).getPayment_type() + "/");
        // Bill type text is built only when getIsvat equals exactly "тийм". Billtype "3" and "5"
        // pick their own labels and any other value picks text_ttdbillname2. For example, billtype
        // "4" gives the p_app_txt_noattei text, "-" and text_ttdbillname2.
        String billtypeName = "";
        if (customerlist.get(position).getIsvat().equals("тийм")) {
            billtypeName = context.getResources().getString(
                    R.string.p_app_txt_noattei);
            if (customerlist.get(position).getBilltype().equals("3"))
                billtypeName = billtypeName
                        + "-"
                        + context.getResources().getString(
                        R.string.text_ttdbillname1);
            else if (customerlist.get(position).getBilltype().equals("5"))
                billtypeName = billtypeName
                        + "-"
                        + context.getResources().getString(
                        R.string.text_ttdbillname3);
            else
                billtypeName = billtypeName
                        + "-"
                        + context.getResources().getString(
                        R.string.text_ttdbillname2);
        }

        // Builds the second line of the name: the tax number if present, then the register number
        // on the same line. For example, TIN "123" and Ttd "AB" give a newline, "ТТД: 123", then "
        // РД: AB". With neither value it is just a newline.
        String datstr = "";
        if (!customerlist.get(position).getCustomerTin().equals(""))
            datstr = "\nТТД: " + customerlist.get(position).getCustomerTin();
        else
            datstr = "\n";
        if (!customerlist.get(position).getTtd().equals(""))
            datstr = datstr + "  РД: " + customerlist.get(position).getTtd();

        // The bill type is wrapped in slashes after the name only when one was built above.
        if (billtypeName.equals(""))
            holder.nameView.setText(customerlist.get(position).getName()
                    + datstr);
        else
            holder.nameView.setText(customerlist.get(position).getName()
                    + "  /" + billtypeName + "/" + datstr);


        // The default text shown when getMon is null; the same variable is then reused for the
        // visit days.
        datstr = "Очих өдөр: Мэдээлэл оруулагүй байна.";
        holder.daysView.setText(datstr);
        if (customerlist.get(position).getMon() != null) {
            String cut_day = customerlist.get(position).getMon();
            if (cut_day != null) {
                // getMon holds comma-separated day numbers 1 to 7, each mapped to a day label. Any
                // other token, including one with spaces such as " 2", adds nothing. For example,
                // "1,5" gives two labels, each padded with a space on both sides.
                String[] cust_dates = cut_day.split(",");
                datstr = "";
                for (String cust_date : cust_dates) {
                    switch (cust_date) {
                        case "1":
                            datstr = datstr + " Даваа ";
                            break;
                        case "2":
                            datstr = datstr + " Мягмар ";
                            break;
                        case "3":
                            datstr = datstr + " Лхагва ";
                            break;
                        case "4":
                            datstr = datstr + " Пүрэв ";
                            break;
                        case "5":
                            datstr = datstr + " Баасан ";
                            break;
                        case "6":
                            datstr = datstr + " Бямба ";
                            break;
                        case "7":
                            datstr = datstr + " Ням ";
                            break;
                    }
                }
            }
            datstr = "Очих өдөр: " + datstr;
            holder.daysView.setText(datstr);
        }
        // The category line is shown only when a category code exists. Otherwise it is hidden, so
        // a recycled row does not keep another customer's text.
        if (customerlist.get(position).getCatery_code() != null) {
            holder.billView.setText(context.getResources().getString(
                    R.string.p_app_txt_angilal)
                    + " "
                    + customerlist.get(position).getCatery_code()
                    + "; "
                    + "Чиглэл: "
                    + customerlist.get(position).getPosname());
            holder.billView.setVisibility(View.VISIBLE);
        } else
            holder.billView.setVisibility(View.GONE);
        holder.addressView.setText(customerlist.get(position).getAddress());
        // The gift area is hidden on every row of this list.
        holder.giftLayout.setVisibility(View.GONE);
        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager sessionManager = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
                // Records in the session which screen is active before launching; both the key and
                // the value come from string resources.
                sessionManager.putString(context.getResources().getString(R.string.session_KEY_IS_activeactivity), context.getResources().getString(R.string.dtpsa_custdetails));
                // Send the clicked customer to CustomerDetailsActivity
                Intent intent = new Intent(context,
                        CustomerDetailsActivity.class);
                // These are the same extra keys that CustomerHistoryActivity reads.
                intent.putExtra("costumercode",
                        customerlist.get(position).getCode());
                intent.putExtra("cut_name",
                        customerlist.get(position).getName());
                intent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(intent);
            }
        });
        // Alternating shading: odd positions get a near-white background and even ones a
        // transparent one. Both branches set the color because a recycled row keeps its previous
        // background.
        if (position % 2 == 1) {
            view.setBackgroundColor(Color.rgb(253, 253, 253));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

}

/*
 * Handles a tap on one row of the list held by DistributorTransSalesmanDistributionAdapter. For
 * viewtypes below 2 it builds the dist_selectactions menu dialog and hides entries according to a
 * session setting, the row's customer code and its confirmed status. It then attaches one listener
 * per entry, passing this object so the entry can read the adapter and row index, and usually the
 * dialog so it can dismiss it. For other viewtypes it skips the menu and restarts the order screen
 * on the row's date or group code. Row taps and menu taps are debounced by separate one-second
 * timestamps on the adapter.
 */
package garvovio.mspdt.distributormanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class DistributionRowClickListener implements View.OnClickListener {

	final DistributorTransSalesmanDistributionAdapter adapter;
	/**
	 * Index into the adapter's DistributorTransSalesmanDistributionlist. Every action looks up its
	 * row by this index when it is tapped.
	 */
	final int position;

	DistributionRowClickListener(DistributorTransSalesmanDistributionAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

        // This uses lastClickTimeOneClick, which is separate from the menu-entry timestamp, so
        // opening the menu does not block an immediate tap on an entry.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTimeOneClick < 1000) {
            return;
        }
        adapter.lastClickTimeOneClick = SystemClock.elapsedRealtime();

        // Values below 2 open the menu; 2, 3 and any larger value go straight to the order screen.
        if (adapter.viewtype < 2) {
            final Dialog dialog = new Dialog(adapter.context);
            dialog.setContentView(R.layout.dist_selectactions);

            // The menu closes only through its buttons or an action that dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            // The title is the display name followed by the code in parentheses, e.g. "Name(123)".
            dialog.setTitle(adapter.DistributorTransSalesmanDistributionlist.get(position).getDisplay_customer() + "(" + adapter.DistributorTransSalesmanDistributionlist.get(position).getCustomer_code() + ")");

            dialog.getWindow().setGravity(Gravity.TOP);

            final Button btnBack = (Button) dialog.findViewById(R.id.selectaction_backbutton);
            final Button btnClose = (Button) dialog.findViewById(R.id.selectaction_closebutton);

            // Back and close each receive the dialog so they can dismiss it.
            btnBack.setOnClickListener(new DistributionActionBackListener(this, dialog));

            btnClose.setOnClickListener(new DistributionActionCloseListener(this, dialog));

            final LinearLayout gmaplinerdist = (LinearLayout) dialog.findViewById(R.id.selectaction_gmaplinerdist);
            final RelativeLayout more = (RelativeLayout) dialog.findViewById(R.id.selectaction_more);
            final RelativeLayout dist = (RelativeLayout) dialog.findViewById(R.id.selectaction_dist);
            final RelativeLayout gmap = (RelativeLayout) dialog.findViewById(R.id.selectaction_gmap);
            final RelativeLayout callto = (RelativeLayout) dialog.findViewById(R.id.selectaction_callto);
            final RelativeLayout print = (RelativeLayout) dialog.findViewById(R.id.selectaction_print);
            final RelativeLayout distcancel = (RelativeLayout) dialog.findViewById(R.id.selectaction_distcancel);
            final RelativeLayout productprint = (RelativeLayout) dialog.findViewById(R.id.selectaction_productprint);
            final RelativeLayout moveprint = (RelativeLayout) dialog.findViewById(R.id.selectaction_moveprint);
            final RelativeLayout moveprintbefore = (RelativeLayout) dialog.findViewById(R.id.selectaction_moveprintbefore);
            final RelativeLayout ablagadist = (RelativeLayout) dialog.findViewById(R.id.selectaction_ablaga_dist);
            final RelativeLayout distorder = (RelativeLayout) dialog.findViewById(R.id.selectaction_distorder);
            final RelativeLayout save = (RelativeLayout) dialog.findViewById(R.id.selectaction_save);

            // The two move-print entries appear only when the appconfig_distcheckBox value from
            // sessionManager equals dtpsa_tiim; dtpsa_uguij is passed as the second argument.
            if (adapter.sessionManager.getString(adapter.context.getResources().getString(R.string.appconfig_distcheckBox),
                    adapter.context.getResources().getString(R.string.dtpsa_uguij))
                    .equals(adapter.context.getResources().getString(R.string.dtpsa_tiim))) {
                moveprint.setVisibility(View.VISIBLE);
                moveprintbefore.setVisibility(View.VISIBLE);
            } else {
                moveprint.setVisibility(View.GONE);
                moveprintbefore.setVisibility(View.GONE);
            }

            // Save starts hidden and is shown only for the customer code checked below.
            save.setVisibility(View.GONE);

            // The status check below runs after this one, so a row with this code and status "2"
            // or "3" ends with save hidden again.
            if (adapter.DistributorTransSalesmanDistributionlist.get(position).getCustomer_code().equals("T^Z50000")) {
                dist.setVisibility(View.GONE);
                gmap.setVisibility(View.GONE);
                moveprint.setVisibility(View.GONE);
                ablagadist.setVisibility(View.GONE);
                print.setVisibility(View.GONE);
                moveprintbefore.setVisibility(View.GONE);
                distcancel.setVisibility(View.GONE);
                distorder.setVisibility(View.GONE);
                productprint.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
            }

            // For statuses "2" and "3", only more, gmap, callto and ablagadist keep the visibility
            // set earlier.
            if (adapter.DistributorTransSalesmanDistributionlist.get(position).getConfirmed().equals("2") ||
                    adapter.DistributorTransSalesmanDistributionlist.get(position).getConfirmed().equals("3")) {
                dist.setVisibility(View.GONE);
                moveprint.setVisibility(View.GONE);
                print.setVisibility(View.GONE);
                moveprintbefore.setVisibility(View.GONE);
                distcancel.setVisibility(View.GONE);
                distorder.setVisibility(View.GONE);
                productprint.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
            }

            // DIST ORDER
            distorder.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // This shares lastClickTimeOneClickMenu with the more entry, so the two
                    // entries debounce each other.
                    if (SystemClock.elapsedRealtime() - adapter.lastClickTimeOneClickMenu < 1000) {
                        return;
                    }
                    adapter.lastClickTimeOneClickMenu = SystemClock.elapsedRealtime();

                    // activitycust is a static reference to the running order screen. It is
                    // finished first, then a new instance is started with the chosen view.
                    DistributorTransSalesmanDistributionOrderActivity.activitycust.finish();
                    Intent i = new Intent(adapter.context, DistributorTransSalesmanDistributionOrderActivity.class);
                    // The dialog exists only for viewtype 0 and 1; the screen reopens in view 0 on the row's date.
                    if (adapter.viewtype < 2) {
                        i.putExtra("viewtype", adapter.context.getResources().getString(R.string.text_txt0));
                        i.putExtra("viewdate", adapter.DistributorTransSalesmanDistributionlist.get(position).getDocdate());
                    }
                    if (adapter.viewtype == 3) {
                        i.putExtra("viewtype", "3");
                        i.putExtra("viewdate", adapter.DistributorTransSalesmanDistributionlist.get(position).getGroup_code());
                    }
                    i.addCategory(Intent.CATEGORY_HOME);
                    adapter.context.startActivity(i);

                }

            });
            // DIST ORDER

            // SAVE
            save.setOnClickListener(new DistributionActionSaveListener(this, dialog));
            // SAVE

            // ABLAGA DIST
            ablagadist.setOnClickListener(new DistributionActionAblagaListener(this, dialog));
            // ABLAGA DIST

            // MOVE PRINT 2 TUG
            moveprint.setOnClickListener(new DistributionActionMovePrintListener(this, dialog));
            // MOVE PRINT 2 TUG

            // MOVE PRINT 2 TUG ZAHILGA
            moveprintbefore.setOnClickListener(new DistributionActionMovePrintBeforeListener(this, dialog));
            // MOVE PRINT 2 TUG ZAHILGA

            // MORE
            more.setOnClickListener(new DistributionActionMoreListener(this, dialog));
            // MORE

            // GMAP
            gmaplinerdist.setVisibility(View.GONE);
            // gmaplinerdist is hidden just before this. The gmap listener gets only this object,
            // not the dialog.
            gmap.setOnClickListener(new DistributionActionGmapListener(this));
            // GMAP

            // CUSTOMER DIST
            dist.setOnClickListener(new DistributionActionDistributeListener(this, dialog));
            // CUSTOMER DIST

            // CUSTOMER PRINT
            print.setOnClickListener(new DistributionActionPrintListener(this, dialog));
            // CUSTOMER PRINT

            // DISTRIBUTION CANCEL
            distcancel.setOnClickListener(new DistributionActionCancelListener(this, dialog));
            // DISTRIBUTION CANCEL

            dialog.show();

        } else {
            // This follows the same finish-then-restart sequence as the menu's order entry.
            // Viewtype 2 reopens in view text_txt0 on the row's docdate, and viewtype 3 passes "3"
            // with the row's group code as viewdate. Any other value starts the screen without
            // these extras.
            DistributorTransSalesmanDistributionOrderActivity.activitycust.finish();
            Intent i = new Intent(adapter.context, DistributorTransSalesmanDistributionOrderActivity.class);
            if (adapter.viewtype == 2) {
                i.putExtra("viewtype", adapter.context.getResources().getString(R.string.text_txt0));
                i.putExtra("viewdate", adapter.DistributorTransSalesmanDistributionlist.get(position).getDocdate());
            }
            if (adapter.viewtype == 3) {
                i.putExtra("viewtype", "3");
                i.putExtra("viewdate", adapter.DistributorTransSalesmanDistributionlist.get(position).getGroup_code());
            }
            i.addCategory(Intent.CATEGORY_HOME);
            adapter.context.startActivity(i);
        }

	}

}

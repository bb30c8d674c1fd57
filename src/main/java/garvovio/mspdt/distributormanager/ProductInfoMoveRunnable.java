/*
 * Runs the stock fetch of DistributorTransProductStockActivity, then updates that activity on its
 * UI thread. run calls getProcuctInfoMove on whatever thread executes it. Only after that returns
 * does it post the view update, a success toast and a log entry.
 */
package garvovio.mspdt.distributormanager;

import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONArray;

import java.util.concurrent.TimeUnit;

class ProductInfoMoveRunnable implements Runnable {
    final DistributorTransProductStockActivity activity;
    final JSONArray finalJSONarray;

    ProductInfoMoveRunnable(DistributorTransProductStockActivity activity, JSONArray finalJSONarray) {
        this.activity = activity;
        this.finalJSONarray = finalJSONarray;
    }

    @Override
    public void run() {
        activity.getProcuctInfoMove();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                activity.SetDataToViewSags(ProductInfoMoveRunnable.this.finalJSONarray);

                Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                // The nanosecond gap between timestamp and startTime is converted to milliseconds,
                // then divided by 1000 into whole seconds; 2,500,000,000 ns gives 2500 ms and then
                // 2.
                activity.SetSystemLog(" Сагсны үлдэгдэл татсан " + " RT: " + activity.commonUtilities.SetFormatView(activity.responseTime) + "; RTM: " + TimeUnit.MILLISECONDS.convert((activity.timestamp - activity.startTime), TimeUnit.NANOSECONDS) / 1000L + "сек; LAT: " + activity.latitude + ", LAN: " + activity.longitude, "900,2");

            }
        });
    }
}

/*
 * Shows a product's images in a swipeable pager with tab dots and automatic advance. onCreate
 * builds the image list in one of two ways: it splits a comma-separated string passed in the
 * intent, or it reads that string from a database query. It turns each name into a path in the "p"
 * picture folder and hands the items to ProductSlideItemsPagerAdapter. A Timer started there
 * drives Slide_timer until onDestroy cancels it.
 */
package garvovio.mspdt.distributormanager;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProductImgViewPagerActivity extends AppCompatActivity {

    private ViewPager page;
    private List<ProductSlideItemsModelClass> listItems;
    private TabLayout tabLayout;
    /**
     * Time of the last accepted button tap, in elapsedRealtime milliseconds; both buttons read and
     * write it, so a tap on either one blocks the other for a second.
     */
    private long lastClickTime = 0;
    private Timer timer;
    CommonUtilities commonUtilities;
    SessionManager sessionManager;
    String appCode = "DMG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_product_img_view_pager);

        commonUtilities = new CommonUtilities();
        page = (ViewPager) findViewById(R.id.my_pager);
        tabLayout = (TabLayout) findViewById(R.id.my_tablayout);
        final Button backtButton = (Button) findViewById(R.id.pdbackbutton);
        final Button closebButton = (Button) findViewById(R.id.pdclosebutton);

        sessionManager = SessionManager.getInstance(ProductImgViewPagerActivity.this, getResources().getString(R.string.session_PREF_NAME));

        Intent intent = getIntent();
        String imgs = intent.getStringExtra("imgs");
        String name = intent.getStringExtra("name");
        intent.getStringExtra("cargo_w");
        String _from_type = intent.getStringExtra("from_type");

        // The header layout gets a 35dp top margin only on SDK levels above UPSIDE_DOWN_CAKE; the
        // cast requires its parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout mylayout = (RelativeLayout)findViewById(R.id.pdrelativeLayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mylayout.getLayoutParams();
            // Convert 35dp to pixels for the top margin
            params.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 35, mylayout.getResources().getDisplayMetrics());
            mylayout.setLayoutParams(params);
        }

        String[] image_list = null;
        // The product list passes the image names directly; for every other from_type value the
        // imgs extra is a key that is looked up instead.
        if(_from_type.equals("productlist")) {
            image_list = imgs.split(",");
        }
        else{
            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase db = helper.getReadableDatabase();
            String imgs_ = "";
            // The query arguments are the imgs extra and the stored treasurer code, which falls
            // back to an empty string when the session has none.
            Cursor cursor = db.rawQuery(getResources().getString(R.string.customer_sql_sel_productimg), new String[]{imgs, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")});

            // Only the first column of the first row is read; with no row, imgs_ stays empty and
            // splitting it gives one empty name.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                imgs_ = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            image_list = imgs_.split(",");
        }
        String folder_main = commonUtilities.CreatePicfolder( "p");
        listItems = new ArrayList<>();
        for (String s : image_list)
        {
            if(s != null)
            {
                String imgstr = folder_main + File.separator + s;
                ProductSlideItemsModelClass itemModel = new ProductSlideItemsModelClass(imgstr, name);
                listItems.add(itemModel);
            }
        }

        backtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come less than 1000 ms after the last accepted one, so a quick
                // double tap calls finish only once.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                finish();
            }
        });

        closebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                finish();
            }
        });

        ProductSlideItemsPagerAdapter itemsPagerAdapter = new ProductSlideItemsPagerAdapter(this, listItems);
        page.setAdapter(itemsPagerAdapter);

        timer = new Timer();
        // The first slide change comes after 20 seconds, then one every 3 seconds at a fixed rate.
        timer.scheduleAtFixedRate(new Slide_timer(), 20000, 3000);
        tabLayout.setupWithViewPager(page, true);
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the Timer thread would keep posting page changes after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the Timer's own thread, so the page change is posted to the UI thread, where
     * ViewPager has to be updated.
     */
    public class Slide_timer extends TimerTask {
        @Override
        public void run() {
            ProductImgViewPagerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves forward one page and wraps to the first after the last: with three
                    // pages the order is 0,1,2,0. With an empty list the check fails and page 0 is
                    // requested.
                    if(page.getCurrentItem() < listItems.size() - 1) {
                        page.setCurrentItem(page.getCurrentItem() + 1);
                    }
                    else {
                        page.setCurrentItem(0);
                    }
                }
            });
        }
    }
}

/*
 * Shows a screen of checkboxes, one per app module, where each box reads and writes an on/off
 * integer (1 or 0) through SessionManager. onCreate sets the layout and wires the two buttons that
 * close the screen. It then binds every checkbox and sets each one from its stored value through
 * isModuleEnabled. Taps go to onCheckBoxClick, which drops a tap that comes too soon after the
 * last accepted one, stores the new state under that box's key and passes a log line to setLog. A
 * box's view id, its field and its string-resource key must match in both onCreate and the switch,
 * or the box will show one setting and save another.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ModuleSettingsActivity extends Activity {
    /**
     * Holds the module flags and the login values that setLog reads. It is assigned in onCreate,
     * so every method here depends on onCreate having run first.
     */
    private SessionManager session;
    CommonUtilities commonUtils;
    /**
     * Elapsed-realtime of the last accepted tap. Because it starts at 0, the first tap gets
     * through, since time since boot is normally far past 500 ms.
     */
    private long lastClickTimeOneClick=0;
    String logTag = "DMG";
    /**
     * These fields are filled in onCreate by findViewById and used only there to show the saved
     * state; onCheckBoxClick works from the view passed to it instead.
     */
    CheckBox bcheckBox;
    CheckBox ocheckBox;
    CheckBox acheckBox;
    CheckBox acheckBoxcust;
    CheckBox zscheckBox;
    CheckBox disscheckBox;
    CheckBox tugcheckBox;
    CheckBox nosalecheckBox;
    CheckBox morzlecheckBox;
    CheckBox custhistoryecheckBox;
    CheckBox custdetailsecheckBox;

    CheckBox ablagaecheckBox;
    CheckBox delcustecheckBox;
    CheckBox pollecheckBox;
    CheckBox zagvarcheckBox;
    CheckBox gmapcheckBox;
    CheckBox baraacheckBox;
    CheckBox toroljiltcheckBox;
    CheckBox hugtsaanymedegcheckBox;
    CheckBox custfeedcheckBox;
    CheckBox worknotecheckBox;
    CheckBox nuutscheckBox;
    CheckBox calltocheckBox;
    CheckBox posviewcheckBox;
    CheckBox reportinvmenucheckBox;
    CheckBox reportdaymenucheckBox;
    CheckBox reportsalesmanmenucheckBox;
    CheckBox reportplansalemanmenucheckBox;
    CheckBox messagemenucheckBox;
    CheckBox tsalinmenucheckBox;
    CheckBox readcardcheckBox;



    /**
     * Reads the module's stored int with 1 as the fallback for a key that has no saved value, so
     * such a module counts as enabled. Only an exact 1 returns true; 0 or any other stored number
     * returns false.
     */
    public boolean isModuleEnabled(String st_key){
        int is_true = session.getInt(st_key,1);
        if (is_true==1){return  true;}
        else return  false;
    }
    /**
     * Handles a tap on any module checkbox: it reads the box's new state, filters out taps that
     * come too quickly, then saves and logs the state by view id. The view is cast to CheckBox
     * without a check, so any other view type throws ClassCastException.
     */
    public void onCheckBoxClick(View view) {
            int checked=0;

            // Android has already flipped the box by the time the click arrives, so isChecked
            // gives the state the user just chose, here turned into 1 or 0 for storage.
            if (((CheckBox) view).isChecked()){checked=1;}
            else {checked=0;}

            // Clicks within 500 ms of the last accepted one undo the toggle and return here without
            // saving or logging.
            // The timestamp only moves on accepted clicks. For example, with taps at 0, 400 and
            // 800 ms, only the ones at 0 and 800 are saved.
            if( SystemClock.elapsedRealtime() - lastClickTimeOneClick < 500 ){
            ((CheckBox) view).setChecked(checked == 0);
            return;
            }
            else{
                // The new time is stored before the switch, so a view id that has no case still
                // restarts the 500 ms window even though it saves nothing.
                lastClickTimeOneClick = SystemClock.elapsedRealtime(); ///Для двойного нажатия

            // Every case writes the same 1 or 0 under its own setting key and logs with its own
            // module label. These keys must be the same ones onCreate reads back, or the box will
            // come up in a different state next time.
            switch(view.getId()) {
                case R.id.bcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_bcheckBox), checked);
                    // checked == 1 turns the stored int back into the on/off flag that setLog
                    // expects.
                    setLog(checked == 1,getResources().getString(R.string.text_choose_borluulalt));
                    break;
                case R.id.ocheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_ocheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.text_orlogosavetxt));
                    break;
                case R.id.acheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_acheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_zahilaga_cust));
                    break;
                // The view id acheckBoxcustcust is paired with the key setting_KEY_acheckBoxcust;
                // the names differ, and onCreate uses the same pairing.
                case R.id.acheckBoxcustcust:
                    session.putInt(getResources().getString(R.string.setting_KEY_acheckBoxcust), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_zahilaga_cust));
                    break;
                case R.id.zscheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_zscheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_zahilaga_sanal));
                    break;
                case R.id.disscheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_disscheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_borbutsaalt));
                    break;
                case R.id.tugcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_tugcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_tughiih));
                    break;
                case R.id.nosalecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_nosalecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_amjilgui));
                    break;
                case R.id.morzlecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_morzlecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_zahilaga_nemelt));
                    break;
                case R.id.custhistoryecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_custhistoryecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_custhistory));
                    break;
                case R.id.custdetailsecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_custdetailsecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_moredeials));
                    break;
                case R.id.ablagaecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_ablagaecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_avlagaharah));
                    break;
                case R.id.delcustecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_delcustecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_delcust));
                    break;
                case R.id.pollecheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_pollecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_custpoll));
                    break;
                case R.id.zagvarcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_zagvarcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_zagvarshiglah));
                    break;
                case R.id.gmapcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_gmapcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_bairshlal));
                    break;
                case R.id.baraacheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_baraacheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_zurago));
                    break;
                case R.id.toroljiltcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_toroljiltcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_app_txt_toroljilt));
                    break;
                case R.id.hugtsaanymedegcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_hugtsaanymedegcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_hugtsaanymedegdel));
                    break;
                case R.id.custfeedcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_custfeedcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_custfeedback));
                    break;
                case R.id.worknotecheckBox:  //Ажлын тэмдэглэл
                    session.putInt(getResources().getString(R.string.setting_KEY_worknotecheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_temdeglel));
                    break;
                case R.id.nuutscheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_nuutscheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_sanalnuutsblgoh));
                    break;
                case R.id.calltocheckBox: //Захиалагчийг залгах
                    session.putInt(getResources().getString(R.string.setting_KEY_calltocheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_callutas));
                    break;
                case R.id.posviewcheckBox: //ПОС харах
                    session.putInt(getResources().getString(R.string.setting_KEY_posviewcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_posajillulah));
                    break;
                case R.id.readcardcheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_readcardcheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_custcardread));
                    break;

                // The report, message and tsalin menu boxes follow the same pattern as the others.
                // Adding a new box needs a case here plus a field, a findViewById call and a
                // setChecked call in onCreate.
                case R.id.reportinvmenucheckBox: //тайлан бараа
                    session.putInt(getResources().getString(R.string.setting_KEY_reportinvmenucheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_reportbaraa));
                    break;

                case R.id.reportdaymenucheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_reportdaymenucheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.txt_odoriintailan));
                    break;
                case R.id.reportsalesmanmenucheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_reportsalesmanmenucheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_reportborluulagch));
                    break;
                case R.id.reportplansalemanmenucheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_reportplansalemanmenucheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_reportsariingui));
                    break;
                case R.id.messagemenucheckBox:
                    session.putInt(getResources().getString(R.string.setting_KEY_messagemenucheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_medegdel));
                    break;
                case R.id.tsalinmenucheckBox: //Урамшуулал
                    session.putInt(getResources().getString(R.string.setting_KEY_tsalinmenucheckBox), checked);
                    setLog(checked == 1,getResources().getString(R.string.p_text_uramshuulal));
                    break;

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; otherwise those lookups
        // return null and the later calls on them throw.
        setContentView(R.layout.activity_module_settings);


        Button closebutton = (Button) findViewById(R.id.selectaction_closebutton);
        Button backbutton = (Button) findViewById(R.id.selectaction_backbutton);
        // The session must exist before the boxes are filled below, because isModuleEnabled and
        // the click handler both read and write through it.
        session = SessionManager.getInstance(ModuleSettingsActivity.this, getResources().getString(R.string.session_PREF_NAME));
        // setLog uses commonUtils on every accepted tap, so it must be created along with the
        // session.
        commonUtils = new CommonUtilities();

        // Both the back and close buttons only call finish. Leaving the screen saves nothing
        // extra, because each change is stored at the moment of its tap.
        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

            }
        });
        closebutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only on versions newer than UPSIDE_DOWN_CAKE does the top bar layout get a 35dp top
        // margin. applyDimension converts dp to pixels by screen density, and the int cast drops
        // the fraction: at density 2.75, 35 × 2.75 = 96.25 becomes 96 px.
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                RelativeLayout rll = (RelativeLayout) this.findViewById(R.id.selectaction_relativeLayout1);
                // This cast assumes the layout's parent is a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rll.getLayoutParams();
                params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, rll.getResources().getDisplayMetrics());
                // Setting the params back makes the view lay itself out again with the changed
                // margin.
                rll.setLayoutParams(params);
        }


        // Each checkbox is bound once. Every id must exist in activity_module_settings, or the
        // matching setChecked call below throws on null.
        bcheckBox = (CheckBox) findViewById(R.id.bcheckBox);
        ocheckBox = (CheckBox) findViewById(R.id.ocheckBox);
        acheckBox = (CheckBox) findViewById(R.id.acheckBox);
        // The field acheckBoxcust is bound to the view id acheckBoxcustcust, the same pairing used
        // in the click switch.
        acheckBoxcust = (CheckBox) findViewById(R.id.acheckBoxcustcust);
        zscheckBox = (CheckBox) findViewById(R.id.zscheckBox);
        disscheckBox = (CheckBox) findViewById(R.id.disscheckBox);
        tugcheckBox = (CheckBox) findViewById(R.id.tugcheckBox);
        nosalecheckBox = (CheckBox) findViewById(R.id.nosalecheckBox);
        morzlecheckBox = (CheckBox) findViewById(R.id.morzlecheckBox);
        custhistoryecheckBox = (CheckBox) findViewById(R.id.custhistoryecheckBox);
        custdetailsecheckBox = (CheckBox) findViewById(R.id.custdetailsecheckBox);
        ablagaecheckBox = (CheckBox) findViewById(R.id.ablagaecheckBox);
        delcustecheckBox = (CheckBox) findViewById(R.id.delcustecheckBox);
        pollecheckBox = (CheckBox) findViewById(R.id.pollecheckBox);
        zagvarcheckBox = (CheckBox) findViewById(R.id.zagvarcheckBox);
        gmapcheckBox = (CheckBox) findViewById(R.id.gmapcheckBox);
        baraacheckBox = (CheckBox) findViewById(R.id.baraacheckBox);
        toroljiltcheckBox = (CheckBox) findViewById(R.id.toroljiltcheckBox);
        hugtsaanymedegcheckBox = (CheckBox) findViewById(R.id.hugtsaanymedegcheckBox);
        custfeedcheckBox = (CheckBox) findViewById(R.id.custfeedcheckBox);
        worknotecheckBox = (CheckBox) findViewById(R.id.worknotecheckBox);
        nuutscheckBox = (CheckBox) findViewById(R.id.nuutscheckBox);
        calltocheckBox = (CheckBox) findViewById(R.id.calltocheckBox);
        posviewcheckBox = (CheckBox) findViewById(R.id.posviewcheckBox);

        reportinvmenucheckBox = (CheckBox) findViewById(R.id.reportinvmenucheckBox);
        reportdaymenucheckBox = (CheckBox) findViewById(R.id.reportdaymenucheckBox);
        reportsalesmanmenucheckBox = (CheckBox) findViewById(R.id.reportsalesmanmenucheckBox);
        reportplansalemanmenucheckBox = (CheckBox) findViewById(R.id.reportplansalemanmenucheckBox);
        messagemenucheckBox = (CheckBox) findViewById(R.id.messagemenucheckBox);
        tsalinmenucheckBox = (CheckBox) findViewById(R.id.tsalinmenucheckBox);

        readcardcheckBox = (CheckBox) findViewById(R.id.readcardcheckBox);


        // Each box is set from storage. setChecked called from code fires no click, so filling the
        // screen never reaches onCheckBoxClick and nothing is saved or logged here.
        bcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_bcheckBox)));
        ocheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_ocheckBox)));
        acheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_acheckBox)));
        acheckBoxcust.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_acheckBoxcust)));
        zscheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_zscheckBox)));
        disscheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_disscheckBox)));
        tugcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_tugcheckBox)));
        nosalecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_nosalecheckBox)));
        morzlecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_morzlecheckBox)));
        custhistoryecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_custhistoryecheckBox)));
        custdetailsecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_custdetailsecheckBox)));

        ablagaecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_ablagaecheckBox)));
        delcustecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_delcustecheckBox)));
        pollecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_pollecheckBox)));
        zagvarcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_zagvarcheckBox)));
        gmapcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_gmapcheckBox)));
        baraacheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_baraacheckBox)));
        toroljiltcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_toroljiltcheckBox)));
        hugtsaanymedegcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_hugtsaanymedegcheckBox)));
        custfeedcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_custfeedcheckBox)));
        worknotecheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_worknotecheckBox)));
        nuutscheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_nuutscheckBox)));
        calltocheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_calltocheckBox)));
        posviewcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_posviewcheckBox)));

        reportinvmenucheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_reportinvmenucheckBox)));
        reportdaymenucheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_reportdaymenucheckBox)));
        reportsalesmanmenucheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_reportsalesmanmenucheckBox)));
        reportplansalemanmenucheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_reportplansalemanmenucheckBox)));
        messagemenucheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_messagemenucheckBox)));
        tsalinmenucheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_tsalinmenucheckBox)));

        readcardcheckBox.setChecked(isModuleEnabled(getResources().getString(R.string.setting_KEY_readcardcheckBox)));



    }

    /**
     * Sends one entry to CommonUtilities.SystemLog for a module switch. The entry holds the label
     * cName with a Mongolian suffix for on or off, the stored group code and treasurer code (an
     * empty string when none is saved), the fixed value 5001, and 5100 for on or 5101 for off.
     */
    public void setLog(boolean isChange, String cName) {
        // isChange is true when the box was just checked, because onCheckBoxClick passes checked
        // == 1.
        if (isChange){
            commonUtils.SystemLog(ModuleSettingsActivity.this,cName+" модулийг идэвхтэй болгосон"
                    ,session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""), "5001", "5100",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        }
        else {
            // This matches the call above except for the off suffix and 5101, so any change to the
            // arguments has to be made in both branches.
            commonUtils.SystemLog(ModuleSettingsActivity.this,cName+" модулийг идэвхгүй болгосон"
                    ,session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""), "5001", "5101",session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        }
    }



}

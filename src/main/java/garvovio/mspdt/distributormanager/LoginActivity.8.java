package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = 29)
public class LoginActivity extends Activity {

    private ProgressDialog pDialog;
    private SessionManager session;
    CommonUtilities commonUtilities;

    String loginId, logo, phone, companyName,imeiCode, isVat, dealerCode, bankAccount, workPhone;
    String workEndTime, workStartTime, averageShip, workType, albant, distance, orderLimit,priceCode;
    String bonusCard ,departmentCode,netRequired, gpsFlag,appVersion,currentTime,syncSetting,countryCode, netRequiredCopy;
    String distributorTaxNo, distributorTaxCapital,distributorTaxEdit,treasurerCode,checkPhoto,groupCode,errorCode,extraText,currentDate;

    JSONObject directionJson;

    private class OkHttpHandler extends AsyncTask<String,Void,String>{
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed before any parsing, so it is gone on every path, including the
            // early return and the catch block.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A missing required key makes getString throw, which jumps to the catch block. Any
            // session values already written by then stay written.
            try {
                JSONObject json = new JSONObject(s);
                if (commonUtilities.ConvertStringToInteger(json.getString("success"))==1){
                    //success
                    JSONObject infoJson = new JSONObject(json.getString("InfoCompany"));
                    // If "mastercode" is absent, an empty string is stored. The prefix built below
                    // is then empty, and the treasurer code is used unchanged.
                    if(json.has("mastercode"))
                        session.putString(getResources().
                                getString(R.string.loginPrefs_distributormasterCompanycode), json.getString("mastercode"));
                    else
                        session.putString(getResources().
                                getString(R.string.loginPrefs_distributormasterCompanycode),"");

                    // A response with no treasurer code is refused here. Only the master code has
                    // been written to the session at this point.
                    treasurerCode = json.getString("treasurer_code");
                    if(treasurerCode==null || treasurerCode.equals("") || treasurerCode.length()==0 || treasurerCode.equals("null"))
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().
                                        getString(R.string.p_text_norolelogin),
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                        toast.show();
                        return;
                    }

                    // The raw code is stored under the send key first. The prefixed form is stored
                    // under a separate key just below.
                    session.putString(getResources().
                            getString(R.string.loginPrefs_treasurer_code_send), treasurerCode);

                    // The master code is prepended, for example "A1" + "007" gives "A1007".
                    // groupCode takes the same prefixed value.
                    treasurerCode= session.getString(getResources().getString(R.string.loginPrefs_distributormasterCompanycode),"") + treasurerCode;
                    session.putString(getResources().getString(R.string.loginPrefs_treasurer_code), treasurerCode);
                    groupCode=treasurerCode;
                    companyName = json.getString("comname");
                    phone = json.getString("phone");
                    syncSetting = json.getString("sync_setting");
                    workPhone = json.getString("workphone");
                    logo = json.getString("logo");
                    dealerCode = json.getString("name");
                    bankAccount = json.getString("dans");

                    workEndTime = json.getString("worktime_end");
                    workStartTime = json.getString("worktime_start");
                    checkPhoto = json.getString("check_photo");
                    session.putString(getResources().getString(R.string.loginPrefs_vatPayer),infoJson.getString("vatPayer"));
                    session.putString(getResources().getString(R.string.loginPrefs_cityPayer), infoJson.getString("cityPayer"));
                    session.putString(getResources().getString(R.string.loginPrefs_districtCode), infoJson.getString("districtCode"));
                    session.putString(getResources().getString(R.string.loginPrefs_merchantTin), infoJson.getString("ttd"));

                    session.putString(getResources().getString(R.string.loginPrefs_distributorsworktime_start), workStartTime);
                    session.putString(getResources().getString(R.string.loginPrefs_distributorsworktime_end), workEndTime);
                    // Each optional key below is first reset to a default and then overwritten if
                    // the response has it. This way a value from an earlier login never carries
                    // over.
                    session.putString(getResources().getString(R.string.loginPrefs_distributorDismissByDocnumProductsList), "");
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм");
                    session.putString(getResources().getString(R.string.loginPrefs_distributorCloseTrans), "үгүй");
                    if (json.has("close_trans"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorCloseTrans), json.getString("close_trans"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO");
                    if (json.has("mydivice"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorMyDivice), json.getString("mydivice"));
                    }
                    // When the response has no "imei_codeset", the value already in the session is
                    // kept.
                    imeiCode=session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
                    if (json.has("imei_codeset"))
                    {
                        imeiCode = json.getString("imei_codeset");
                    }

                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), "тийм");
                    if (json.has("salesman_isvat"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanIsvat), json.getString("salesman_isvat"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), "0");
                    if (json.has("salesman_limits"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanLimits), json.getString("salesman_limits"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), "");
                    if (json.has("salesman_rec_acc"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanRecAcc), json.getString("salesman_rec_acc"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanBank_acc), "");
                    if (json.has("Bank_acc"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmanBank_acc), json.getString("Bank_acc"));
                    }
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmaniban), "");
                    if (json.has("iban"))
                    {
                        session.putString(getResources().getString(R.string.loginPrefs_distributorSalesmaniban), json.getString("iban"));
                    }


                    isVat = json.getString("isvat");
                    session.putString(getResources().getString(R.string.session_KEY_IS_isvat), isVat);

                    distributorTaxNo = json.getString("isnotvat");
                    distributorTaxCapital = json.getString("iscitivat");
                    distributorTaxEdit = json.getString("vatedit");

                    bonusCard = json.getString("bonuscard");
                    departmentCode = json.getString("horgodol");

                    netRequired= json.getString("netrequired");
                    netRequiredCopy = netRequired;
                    averageShip = json.getString("average_ship");
                    workType = json.getString("work_type");

                    albant = json.getString("albant");
                    distance = json.getString("distance");
                    priceCode = json.getString("price_code");
                    orderLimit = json.getString("order_limit");
                    gpsFlag = json.getString("pers");

                    appVersion =json.getString("app_version");
                    currentDate =json.getString("currentdate");
                    currentTime= json.getString("currenttime");
                    // keep the hour part of the server time, or fall back to the local clock
                    if (currentTime!=null){
                        // Only the text before the first colon is kept, for example "14:05:30"
                        // gives "14".
                        List<String> currentTimeStrings = Arrays.asList(currentTime.split(":"));
                        countryCode = currentTimeStrings.get(0);
                    }else {
                        countryCode= commonUtilities.getHours();
                        currentTime=commonUtilities.getTime();
                    }

                    session.putString(getResources().getString(R.string.loginPrefs_direction_code), json.getString("direction_code"));

                    session.putString(getResources().getString(R.string.loginPrefs_display_treasurer), json.getString("display_treasurer"));
                    session.putString(getResources().getString(R.string.loginPrefs_display_driver), json.getString("display_driver"));
                    session.putString(getResources().getString(R.string.loginPrefs_driverdugaar), json.getString("driverdugaar"));
                    session.putString(getResources().getString(R.string.loginPrefs_XAB), json.getString("safetyfirsts"));

                    // The direction text is stored raw. If it fails to parse as an object below,
                    // the error is only logged, directionJson is not reassigned, and login carries
                    // on.
                    String directionString = json.getString("direction");

                    session.putString(getResources().getString(R.string.loginPrefs_direction), json.getString("direction"));
                    if (json.has("senddocnum"))
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_BillidFrom), json.getString("senddocnum"));
                    }
                    if (json.has("senddocnumnovat"))
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), json.getString("senddocnumnovat"));
                    }
                    if (json.has("senddocnumvat0"))
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_Billidvat0From), json.getString("senddocnumvat0"));
                    }
                    // The time is recorded on every successful login, even when none of the
                    // document number keys were sent.
                    session.putLong(getResources().getString(R.string.session_KEY_IS_BillidFromTime), commonUtilities.getDateTimeMills());
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSafetyFirst), json.getString("sf"));
                    session.putString(getResources().getString(R.string.loginPrefs_distributorSafetyFirstViewTime), json.getString("sfrow"));
                    try
                    {
                        directionJson = new JSONObject(directionString);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    Toast toast = Toast.makeText(LoginActivity.this, json.getString("message"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.FILL_VERTICAL, 0, 100);
                    toast.show();

                    // A successful login clears the block time, the block flag and the block
                    // level.
                    session.putLong(getResources().getString(R.string.session_KEY_IS_lblocktime), 0L);
                    session.putBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), Boolean.FALSE);
                    session.putLong(getResources().getString(R.string.session_KEY_IS_cblockln), 0L);



                    // "token" and "shippricecode" are read only when this stored flag is 1.
                    // Otherwise both are cleared, and the response does not need to contain them.
                    int currentversion = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0);
                    if(currentversion==1)
                    {
                        session.putString(getResources().getString(R.string.session_KEY_IS_gettoken), json.getString("token"));
                        session.putString(getResources().getString(R.string.session_KEY_IS_tracklockpremname),json.getString("shippricecode"));
                    }
                    else{
                        session.putString(getResources().getString(R.string.session_KEY_IS_gettoken), "");
                        session.putString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
                    }

                    // The server's value is applied only while the send flag is still "0". The
                    // local hour and minute are stored along with it.
                    if(json.has("gpsexit")){
                        if (session.getString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExitSend),"0").equals("0")){
                            session.putString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), json.getString("gpsexit"));
                            session.putString(getResources().getString(R.string.KEY_IS_gpsonofftimebyexit), commonUtilities.getHourMinuts());
                        }
                    }
                    else{
                        session.putString(getResources().getString(R.string.loginPrefs_distributorGPSUseLoginExit), "үгүй");
                    }



                    // This runs last, after every session value for this login is in place.
                    updateSyncStatus();

                }else if(json.getString("message").equals("DManager апп програмаа шинэчилнэ үү.")){
                    ShowUpdateDialaog();
                }else{
                    if(!json.getString("message").equals("DManager апп програмаа шинэчилнэ үү.")){
                        // Each failed login adds one to the counter kept in the session.
                        session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount),session.getInt(getResources().getString(R.string.session_KEY_IS_blockcount),0)+1);
                    }

                    Toast toast = Toast.makeText(LoginActivity.this, json.getString("message"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.FILL_VERTICAL, 0, 100);
                    toast.show();
                    // Once the counter passes 2, the third failure triggers a block. The block
                    // level picks the length: 30 * 1000 = 30000 ms at level 0, 300000 ms (5 min)
                    // at level 1, and 1800000 ms (30 min) from level 2 on.
                    if(session.getInt(getResources().getString(R.string.session_KEY_IS_blockcount),0)>2){
                        long blockTime;
                        if(session.getInt(getResources().getString(R.string.session_KEY_IS_cblockln),0)==0){
                            blockTime = 30 * 1000;
                        }
                        else if(session.getInt(getResources().getString(R.string.session_KEY_IS_cblockln),0)==1){
                            blockTime = 300 * 1000;
                        }else {
                            blockTime = 1800 * 1000;
                        }
                        session.putLong(getResources().getString(R.string.session_KEY_IS_lblocktime), blockTime);
                        session.putBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), Boolean.TRUE);
                        // The level goes up by one, so each later block is longer, until the 30
                        // min cap.
                        session.putInt(getResources().getString(R.string.session_KEY_IS_cblockln), session.getInt(getResources().getString(R.string.session_KEY_IS_cblockln),0)+1);
                        // The failure count restarts, so the next block needs another three
                        // failures.
                        session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount), 0);

                        Intent intent1 = new Intent(LoginActivity.this, BlockLoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing BlockLoginActivity,
                        // so the block screen comes to the front.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent1);
                    }
                    else {
                        // Below the block threshold, the server message is shown in a dialog that
                        // only has a close button.
                        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.text_warring));
                        alertDialog.setMessage(json.getString("message"));
                        alertDialog.setIcon(R.drawable.ic_launcher);
                        alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();

                    }


                }
            }catch (JSONException e){
                // This covers a body that is not JSON and any missing required key. The exception
                // is reported under the tag "L6".
                e.printStackTrace();
                Toast toast = Toast.makeText(LoginActivity.this, "Холболт амжилтгүй боллоо.Та нэр болон нууц үгээ шалгаад дахин Нэвтрэх дээр дарна уу. Алдааны код  "+errorCode, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.show();
                AppController.getInstance().trackException(e, "L6");
            }


        }
    }
}

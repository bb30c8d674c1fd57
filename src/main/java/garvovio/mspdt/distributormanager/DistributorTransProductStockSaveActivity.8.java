package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of one stock-save request; the response handler below overwrites these fields,
 * so they describe the most recent reply only.
 */
public class DistributorTransProductStockSaveActivity extends Activity {
    private ProgressDialog progressDialog;

    // Session Manager Class
    SessionManager sessionManager;
    String billDocNum = "";
    String groupCode;

    int selectedIndex;
    String customerCode;
    CommonUtilities commonUtilities;
    String sendDocNum = "", sendDocNumNoVat="", sendDocNumVat0="";
    String ttdValue = "";
    String billType = "3";
    String docNum = "";
    JSONArray cardJson = null;
    private String billId = "", qrData = "", lottery = "", vatamount = "0", vat = "0", citytax = "0";
    boolean flagState = false;
    long requestStartNanos, responseTimeNanos;

    boolean hasPosOrder = false;

    String latitude;
    String longitude;
    String lastSelectedUnit = "";
    /**
     * onPostExecute runs on the UI thread, which is why it can dismiss the dialog and show a Toast
     * directly.
     */
    private class HttpAsyncTaskNewIns extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            lastSelectedUnit+=commonUtilities.getDateTime()+getResources().getString(R.string.dtpsa_txt_server_r2);
            responseTimeNanos = System.nanoTime();
            String errorSubstr="", message="";

            // Cleared before parsing so that values from an earlier reply never survive a failed
            // or partial one.
            billDocNum = ""; cardJson = null;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            sendDocNum = ""; sendDocNumNoVat=""; sendDocNumVat0="";
            if (!result.equals("")) {
                String msg = "";
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    // A missing "docnum" throws JSONException, so the catch below marks the whole
                    // reply as an error.
                    String docnum = obj.getString("docnum");

                    if (obj.has("billdocnum")){
                        billDocNum = obj.getString("billdocnum");
                    }
                    if (obj.has("senddocnum")){
                        sendDocNum = obj.getString("senddocnum");
                    }
                    if (obj.has("senddocnumnovat")){
                        sendDocNumNoVat = obj.getString("senddocnumnovat");
                    }
                    if (obj.has("senddocnumvat0")){
                        sendDocNumVat0 = obj.getString("senddocnumvat0");
                    }
                    String entity = "";
                    if (obj.has("entity")){
                        entity = obj.getString("entity");
                    }
                    msg = obj.getString("descr");
                    int mgs = obj.getInt("mgs");
                    // When this setting is absent or still "үгүй", the bill data come from the
                    // reply; otherwise they are read back from the session.
                    if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30), "үгүй").equals("үгүй")) {
                        billId = obj.getString("dtd");
                        qrData = obj.getString("qrcode");
                        lottery = obj.getString("lot");
                        lastSelectedUnit+=", success: "+mgs;
                        vatamount = "0";
                        // Optional keys fall back to "0" when the reply leaves them out.
                        if (obj.has("vatamount")){
                            vatamount = obj.getString("vatamount");
                        }
                        vat = "0";
                        if (obj.has("vat")){
                            vat = obj.getString("vat");
                        }
                        citytax = "0";
                        hasPosOrder = true;

                        if (entity.equals("")) {
                            // entity хоосон ирсэн үед
                            if (mgs != 1 || !docnum.equals(docNum) || billId.equals("")) {
                                lastSelectedUnit+=", success :" + mgs + " Алдаа:MSG :" + msg + "  " + getResources().getString(R.string.p_app_txt_DDTD) + billId + "  SD:" + docNum + " ТТД:" + ttdValue + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode;
                                message = getResources().getString(R.string.text_send_date_error_save) + "  АKод: " + mgs + ", " + msg;
                                errorSubstr = "1";
                            } else if (billType.equals("1") && (lottery.equals("null") || lottery.equals(""))){
                                errorSubstr = "1";
                                lastSelectedUnit+="  "+getResources().getString(R.string.p_text_aldaa_msg)+"-> "+mgs+" "+getResources().getString(R.string.p_app_txt_DDTD)+ billId + "  SD:" + docNum + " ТТД:" + ttdValue + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode+" "+getResources().getString(R.string.text_responce_error_nolottery)+ " "+getResources().getString(R.string.dtpsa_txt_server_r3);
                                message = getResources().getString(R.string.text_responce_error_nolottery)+"  АKод: " + mgs + ", " + msg ;
                            } else {
                                errorSubstr = "0";
                            }
                        } else {
                            // Success is set first, but if "entity" is not a JSON array,
                            // getJSONArray throws and the catch resets it to "1".
                            errorSubstr = "0";
                            if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30), "үгүй").equals("үгүй")) {
                                //card-ийг хүлээн авч байгаа тохиолдол
                                cardJson = obj.getJSONArray("entity");
                            }
                        }
                    } else {
                        hasPosOrder = true;
                        errorSubstr = "0";
                        billId = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30id), "");
                        qrData = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30qrData), "");
                        lottery = sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPosApi30lottery), "");

                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "S41");
                    e.printStackTrace();
                    errorSubstr = "1";
                    // msg is still empty here when the failure happened before "descr" was read.
                    lastSelectedUnit+=", JSON Алдаатай MSG :" + msg;
                    message = "JSON Алдаатай MSG :" + msg;
                }
            } else {
                lastSelectedUnit+=getResources().getString(R.string.text_send_date_error_save_move) + billId + "  SD:" + docNum + " ТТД:" + ttdValue + " " + getResources().getString(R.string.appinfo_cardkodtxt) + " " + customerCode;
                message = getResources().getString(R.string.text_send_date_error_save_move) + "  АKод:Хариу ирээгүй, ";
                errorSubstr = "1";
            }
            // This second timestamp is the one the log uses, so the time covers parsing as well.
            responseTimeNanos = System.nanoTime();
            if (errorSubstr.equals("0")) {
                // Milliseconds divided by 1000 give whole seconds, truncated: 2,750 ms is logged
                // as 2.
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, lastSelectedUnit+"; LAT: "+latitude+", LAN: "+longitude+" RT: "+TimeUnit.MILLISECONDS.convert(responseTimeNanos-requestStartNanos, TimeUnit.NANOSECONDS)/1000L+"сек ", sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4,124", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                // Only a successful reply reaches the local insert; on error, nothing is stored
                // and a message is shown instead.
                insDb("0", sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_maxdocnum), 0), getResources().getString(R.string.defstrno), false);
            } else {
                commonUtilities.SystemLog(DistributorTransProductStockSaveActivity.this, lastSelectedUnit+"; LAT: "+latitude+", LAN: "+longitude+" RT: "+TimeUnit.MILLISECONDS.convert(responseTimeNanos-requestStartNanos, TimeUnit.NANOSECONDS)/1000L+"сек ", sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode), docNum, "4,124", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
    }

}

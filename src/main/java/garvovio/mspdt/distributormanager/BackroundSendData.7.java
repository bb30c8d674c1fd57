package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import org.json.JSONArray;

/**
 * Service whose tasks mark locally stored rows as sent once the server has confirmed them. Each
 * update task ends by calling CallSyncTasck, so the tasks run one after another rather than side
 * by side.
 */
public class BackroundSendData extends IntentService{

    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    private SessionManager session;
    String lastResponse;

    /**
     * Set these before any task runs, because they are pasted straight into WHERE clauses. A null
     * here becomes the literal text null in the SQL, so distributor_code='null' matches nothing
     * and no rows are marked.
     */
    String distributorCode,currentDate,treasurerCode;

    JSONArray actionsArray;

    int collectionCount        = 0;
    int saleCount              = 0;
    int customerHandInCount    = 0;
    int newDistributorShopCount = 0;
    int dismissOrderCount       = 0;
    int distributionCount       = 0;
    int pollsetCount            = 0;
    int noSaleCount             =0;

    // Each task marks the sent rows as synced when the server confirmed them, otherwise resets its counter.
    private class InsertDataMove extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... arg0) {

                // Tasks must be executed with at least one argument. Only an exact match with
                // text_data_send counts as success; any other reply, including an empty one,
                // resets the counter.
                if (arg0[0].equals(getResources().getString(R.string.text_data_send))){

                    String updquery;

                    SQLiteDatabase myDatabase;
                    myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();


                    // The resource prefix must end with an opening quote, since the code closes it
                    // after distributorCode. This is the only task using docdate>=, so it marks
                    // rows dated on or after currentDate, not just that day.
                    updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder) + distributorCode + "'  and treasurer_code='"+treasurerCode+"' and docdate>='"+ currentDate +"'";

                    try{
                        myDatabase.execSQL(updquery);
                    }catch(SQLException exp) {
                        // Only SQLException is caught here, so the close below still runs after a
                        // failed update. Any other exception skips the close.
                        AppController.getInstance().trackException(exp,"A4");
                    }

                    myDatabase.close();
                }else{
                    collectionCount = 0;
                }

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            // Runs on the UI thread whether or not rows were marked, so the sync sequence always
            // moves on.
            CallSyncTasck();
        }
    }

    private class InsertDataB extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                String updquery;

                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();

                 // Matches docdate exactly, so rows from other days stay unmarked.
                 updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder) + distributorCode + "'  and treasurer_code='"+treasurerCode+"' and docdate='"+ currentDate +"'";

                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A6");
                }

                myDatabase.close();
            }else{
                saleCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    private class InsertDataO extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                // This table filters on Doc_date rather than docdate.
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributorCustomerHandIn) + distributorCode + "'  and treasurer_code='"+treasurerCode+"' and Doc_date='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A14");
                }
                myDatabase.close();
            }else{
                customerHandInCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    private class InsertDataL extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            // Success here is text_txt1, not text_data_send. The update has no distributor,
            // treasurer or date filter, so it applies whatever condition the resource string
            // holds.
            if (arg0[0].equals(getResources().getString(R.string.text_txt1))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list);
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A12");
                }
                myDatabase.close();
            }else{
                newDistributorShopCount = 0;
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {

            CallSyncTasck();
        }
    }

    private class InsertDataD extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder) + distributorCode + "'  and treasurer_code='"+treasurerCode+"' and docdate='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A8");
                }
                myDatabase.close();
            }else{
                dismissOrderCount = 0;
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    private class InsertDataS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                // Only a treasurer filter is appended, so the resource text must already contain a
                // WHERE clause. This task has no else branch and resets no counter when the reply
                // does not match.
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributor_systeminfo) + " and treasurer_code='"+treasurerCode+"'";
                try {
                    myDatabase.execSQL(updquery);
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"A20");
                }
                myDatabase.close();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {

            CallSyncTasck();
        }
    }

    private class InsertDataNoSale extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_nosale) + distributorCode + "'  and treasurer_code='"+treasurerCode+"' and docdate='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A16");
                }
                myDatabase.close();
            }else{
                noSaleCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    private class InsertDataTug extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {

            if (arg0[0].equals(getResources().getString(R.string.text_data_send))){
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();
                // This table keys the treasurer as tcode, not treasurer_code.
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution) + distributorCode + "'  and tcode='"+treasurerCode+"' and docdate='"+ currentDate +"'";
                try{
                    myDatabase.execSQL(updquery);
                }catch(SQLException exp){
                    AppController.getInstance().trackException(exp,"A24");
                }
                myDatabase.close();
            }else{
                distributionCount = 0;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {

            CallSyncTasck();
        }
    }

    private class InsertDataPollset extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // Like the shop list task, success is signalled by text_txt1.
            if (arg0[0].equals(getResources().getString(R.string.text_txt1))) {
                SQLiteDatabase myDatabase;
                myDatabase = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();

                // The appended " and ..." needs the resource string to end inside an existing
                // WHERE clause.
                String updquery = getResources().getString(R.string.appinfo_send_sql_upd_distributor_poll_journal) + " and treasurer_code='" + treasurerCode + "'";

                try {
                    myDatabase.execSQL(updquery);
                } catch (SQLException exp) {
                    AppController.getInstance().trackException(exp, "A18");
                }
                myDatabase.close();
            } else {
                pollsetCount = 0;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            CallSyncTasck();
        }
    }

    private class GetDataSend extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(String... arg0) {


            // No background work is done; the request below is started from onPostExecute on the
            // UI thread.
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {

            // The URL is the stored real URL, empty if unset, followed by the GetStringData result
            // for the stored version-url value. That value defaults to 0 when the session has
            // none.
            new HttpAsyncTaskOnConnectServerNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                    + commonUtilities.GetStringData(sessionData.getappversion(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0))));

        }
    }

}

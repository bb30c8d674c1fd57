package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageDataActivity extends Activity {
	
	private CommonUtilities commonUtilities;
	
	private ProgressDialog progressDialog;
	String moveOrderPending;

	String distributorCode;
	String statusText;
	
	protected Cursor cursor=null;
	protected Cursor detailCursor=null;
	Integer docCount;

	private SessionManager session;
	
	/**
	 * Handles the server reply to a move-order upload: marks the returned transaction ids, logs a
	 * systeminfo row and refreshes the pending count.
	 */
	private class HttpAsyncTaskZahialgaNew extends AsyncTask<String, Void, String> {
		OkHttpClient httpClient = new OkHttpClient();
		@Override protected void onPreExecute() {}
		
		@Override
		protected void onPostExecute(String result) {
			ArrayList<String> arr = new ArrayList<String>();
			// 101 remains the outcome when the response is empty or fails to parse, so no rows are
			// marked and a failure row is logged.
			int  dtErr =101;
			JSONObject jsonRootObject = new JSONObject();
			String description="Алдаа код : " + String.valueOf(dtErr);
			int  dtCount=0;
			if (result.equals("")){
				description="Алдаа код : " + String.valueOf(dtErr);
			}else{
				description="";
				try {
					jsonRootObject = new JSONObject(result);
					dtCount=commonUtilities.ConvertStringToInteger(jsonRootObject.getString("mgs"));
					int errorCode=commonUtilities.ConvertStringToInteger(jsonRootObject.getString("errorcode"));
					description=jsonRootObject.getString("descr");
					if (errorCode == 100){
						JSONArray jsonArray = jsonRootObject.getJSONArray("transid");
						for (int i = 0; i < jsonArray.length(); i++) {
							arr.add(jsonRootObject.getJSONArray("transid").get(i).toString()); 
						}
					}
					// The error code counts only once the whole response has been read
					dtErr = errorCode;
				}
				catch (JSONException e) {
					AppController.getInstance().trackException(e, "C53");
					e.printStackTrace();
					dtCount=0;
				}
			}
			// Go and update all the data received, and set uploaded
			DatabaseHelper dbHelper = new DatabaseHelper(ManageDataActivity.this);
			SQLiteDatabase db;
			db = dbHelper.getWritableDatabase();
			
			if (dtErr == 100){
					for (int i = 0; i < arr.size(); i++) {
						
						try{
							// Each transaction id is marked on its own, so one failing update is
							// logged and the rest are still marked.
							db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder12), new String[]{arr.get(i).toString()});
						} catch (SQLException e) {
							AppController.getInstance().trackException(e, "MD35");
						}

					}
		  		description = getResources().getString(R.string.text_data_send21);
				Calendar cc = Calendar.getInstance();
			    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String sDate = dateFormat.format(cc.getTime());
			    // The resource string holds only the start of the insert. The suffix closes the
			    // values list with six placeholders, matching the six entries of sqlArgs.
			    String sqlText = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
			    Object[] sqlArgs = new Object[]{sDate, getResources().getString(R.string.text_senddata_achilt_offline), session.getString(getResources().getString(R.string.loginPrefs_groupcode),distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};

				try{
					db.execSQL(sqlText, sqlArgs);	// Insert sent system info data to systeminfo table
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "MD37");
					e.printStackTrace();
				}
				
			}else{
			    Calendar cc = Calendar.getInstance();
			    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String sDate = dateFormat.format(cc.getTime());
			    
			    String sqlText = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,'8,1',1,?,?,?);";
			    // The failure text carries the server description, the code and the count. An
			    // empty response gives "Алдаа код : 101 Алдаа:101.0".
			    Object[] sqlArgs = new Object[]{sDate, getResources().getString(R.string.text_no_data_send) + "  "+description + " Алдаа:"+ dtErr + "." + dtCount, session.getString(getResources().getString(R.string.loginPrefs_groupcode),distributorCode), String.valueOf(System.currentTimeMillis()), session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"0"), session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"")};
				try{
					db.execSQL(sqlText, sqlArgs);	// Insert sent system info data to systeminfo table
				} catch (SQLException e) {
					AppController.getInstance().trackException(e, "MD37");
					e.printStackTrace();
				}
			}

	        TextView textViewInfo = (TextView) findViewById(R.id.achilt_info);
	        // Shows "-" until the pending count has been queried.
	        textViewInfo.setText(getResources().getString(R.string.text_achiltynzah) + " -");
			cursor = db.rawQuery(getResources().getString(R.string.appinfo_managedata_sql_distributorTransSalesmanMoveOrder),
					new  String[] {distributorCode});
	        if (cursor != null) {
	        	textViewInfo.setText(getResources().getString(R.string.text_achiltynzah) + " " + cursor.getCount());
	        	if (cursor.getCount()>0){
	        		moveOrderPending= getResources().getString(R.string.text_txt1);
	        	}else{
	        		moveOrderPending="0";
	        		// The pending counter is reduced by docCount only once no move orders remain.
	        		// For example, 5 - 3 = 2 keeps the stored time, while 3 - 3 = 0 resets the
	        		// time to elapsedRealtime.
	        		int isDataCount =session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) - docCount;
					if (isDataCount > 0){
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataCount);
						// Writes back the time already stored, so a positive remainder keeps its
						// original timestamp.
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), session.getLong(getResources().getString(R.string.session_KEY_IS_isDataTime), 0L));
					}else{
						session.putInt(getResources().getString(R.string.session_KEY_IS_isData), isDataCount);
						session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
					}

	        	}
	        	// Close the cursor before the database that owns it.
	        	cursor.close();
			}
			db.close();

	        Toast toast = Toast.makeText(getApplicationContext(), description, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			
			// The dialog may never have been created.
			if(null != progressDialog){
				progressDialog.dismiss();
	    		}

			
		}
		
		

	}

}

package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity packages locally stored records and session details and starts the HTTP tasks that
 * send them. Each sender first shows a non-cancelable progress dialog. Every URL is the session's
 * realurl followed by a path chosen by the curretnversionurl setting.
 */
public class ManageDataActivity extends Activity {
	String userCode;
	String distributorCode;
	double grandTotal;
	private SessionManager session;
	GetSessionData sessionData;
	MyCrypto crypto;
	String encryptedInfo;
	JSONArray salesArray;
	JSONArray docArray;
	protected Cursor salesCursor = null;
	private ProgressDialog progressDialog;
	private CommonUtilities commonUtilities;

	double totalAmount = 0;
	double totalPrice  = 0;
	double totalQuantity = 0;
	double total = 0;
	double totalGiftQuantity = 0;
	Integer docCount;
	String lastDocNum;
	String sendPayload;
	JSONObject responseObject;
	String docNumbers;
	String customerCodes;
	String docDates;
	String extraText;
	Integer recordCount;
	boolean finished;

	/**
	 * This sends product sale serial numbers. Rows for distributorCode are grouped into documents,
	 * each with its stock lines. A summary built from the joined document numbers, customers,
	 * dates and totals is encrypted into sendPayload.
	 */
	public void SendAllDataProdSaleSerialNumber(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			// Dismissing the old dialog first keeps two dialogs from stacking. The new one cannot
			// be closed by back or an outside touch, so it stays until code dismisses it.
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();

			this.salesCursor = null;
			JSONObject mainObject = new JSONObject();
			JSONArray mainArray = new JSONArray();

			String infoString = GetInfo();

			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			// The info string is GetInfo(), the user code and today's date joined by commas, e.g.
			// "I,U7,yyyy-MM-dd" with the date filled in. It is then encrypted and stored as hex
			// text.
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;

			try {
				// If encryption throws, encryptedInfo keeps the value from any earlier call.
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));

			} catch (Exception e4) {
				AppController.getInstance().trackException(e4,"MD440");
				e4.printStackTrace();
			}

			DatabaseHelper dbHelper = null;
			dbHelper = new DatabaseHelper(this);
			SQLiteDatabase db;
			db = dbHelper.getReadableDatabase();

			// The only query argument is distributorCode, so only that distributor's rows are
			// read.
			this.salesCursor = db.rawQuery(this.getResources().getString(R.string.appinfo_managedata_sql_invserialnumber),
					new String[] {
							this.distributorCode
					});

			responseObject = new JSONObject();
			docCount = 0;
			salesArray = new JSONArray();
			lastDocNum = "";

			// With a null cursor none of the fields below are rebuilt, and the request still
			// starts with whatever sendPayload and docArray already hold.
			if(salesCursor!=null){
				salesCursor.moveToFirst();
				recordCount = salesCursor.getCount();
				docArray = new JSONArray();

				lastDocNum = "";
				grandTotal = 0;
				docNumbers = "";
				customerCodes = "";
				docDates = "";

				JSONObject docObject = new JSONObject();
				JSONArray stockArray = new JSONArray();

				totalAmount = 0;
				totalPrice  = 0;
				totalQuantity = 0;
				total = 0;
				totalGiftQuantity = 0;
				// Rows are grouped by document number; each document collects its stock lines
				while(!salesCursor.isAfterLast()){
					JSONObject stockObject = new JSONObject();
					try {
						// grandTotal counts documents and doubles as the first-row flag. It is 0
						// only before the first row is read, so this block opens the first
						// document and sets lastDocNum. That keeps the change check below from
						// firing on the same row.
						if(grandTotal == 0){
							lastDocNum = salesCursor.getString(0);
							docObject.accumulate("docnum", salesCursor.getString(0));
							docObject.accumulate("docdate", salesCursor.getString(1));
							docObject.accumulate("customer_code", salesCursor.getString(2));
							docObject.accumulate("descr",salesCursor.getString(6));
							docObject.accumulate("send_lat",salesCursor.getString(7));
							docObject.accumulate("send_lan",salesCursor.getString(8));
							docObject.accumulate("treasurer_code",salesCursor.getString(9) );
							// Values are appended with no separator, so documents "D1" and "D2"
							// give "D1D2".
							docNumbers += salesCursor.getString(0);
							customerCodes += salesCursor.getString(2);
							docDates += salesCursor.getString(1);
							grandTotal++;				    		
							docCount++;
						}
						// A new document number flushes the previous document with its stocks and
						// opens a new one. This relies on the query returning each document's rows
						// next to each other. Rows of one document split apart would go out as
						// separate entries with the same docnum.
						if(!lastDocNum.equals(salesCursor.getString(0)))
						{
							docObject.accumulate("stocks", stockArray);
							docArray.put(docObject);
							stockArray = new JSONArray();
							docObject = new JSONObject();
							lastDocNum = salesCursor.getString(0);
							docObject.accumulate("docnum", salesCursor.getString(0));
							docObject.accumulate("docdate", salesCursor.getString(1));
							docObject.accumulate("customer_code", salesCursor.getString(2));
							docObject.accumulate("descr",salesCursor.getString(6));
							docObject.accumulate("send_lat",salesCursor.getString(7));
							docObject.accumulate("send_lan",salesCursor.getString(8));
							docObject.accumulate("treasurer_code",salesCursor.getString(9) );
							docNumbers += salesCursor.getString(0);
							customerCodes += salesCursor.getString(2);
							docDates += salesCursor.getString(1);
							grandTotal++;				    		
							docCount++;				    		
						}

						stockObject.accumulate("product_code", salesCursor.getString(3));
						stockObject.accumulate("qnty", salesCursor.getString(4));
						stockObject.accumulate("unit_code", salesCursor.getString(5));
						stockObject.accumulate("serial_number", salesCursor.getString(15));

						// Only totalQuantity accumulates, summing column 4 over every row of every
						// document. The other four totals are zeroed on each row, so they reach
						// the payload as zero.
						totalAmount=0;
						totalPrice=0;
						totalQuantity += commonUtilities.ConvertStringToDouble(salesCursor.getString(4));
						total=0;
						totalGiftQuantity=0;
					} catch (JSONException e) {
						AppController.getInstance().trackException(e,"A1011");
						e.printStackTrace();
					}
					// A JSONException partway through still leaves the partly filled stockObject
					// in stockArray.
					stockArray.put(stockObject);
					salesCursor.moveToNext();
				}
				try {
					// This flushes the last open document, which the loop never does. With no rows
					// the loop is skipped, and docArray still gets one object holding only an
					// empty stocks array.
					docObject.accumulate("stocks", stockArray);
					docArray.put(docObject);
					JSONArray jsonArray= new JSONArray();
					JSONObject jsonObject = new JSONObject();

				} catch (JSONException e3) {
					AppController.getInstance().trackException(e3,"MD33");
					e3.printStackTrace();
				}
				String userName = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
				String imeicode = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
				String samplelat = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
				String samplelan = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
				String updateVersion = session.getString(getResources().getString(R.string.session_KEY_IS_trackversion),"");
				String appId = session.getString(getResources().getString(R.string.session_KEY_IS_appid),"");
				String lockName=session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
				String noteSample = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
				String baseString = new GetSessionData().getstrsend(
						noteSample,
						CommonUtilities.getToken(3),
						userName,
						imeicode,
						samplelat,
						samplelan,
						updateVersion,
						appId,
						session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
						session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
						lockName,
						docNumbers,
						commonUtilities.SetFormatViewNoComma(totalAmount),
						customerCodes,
						commonUtilities.SetFormatViewNoComma(totalQuantity),
						commonUtilities.SetFormatViewNoComma(totalPrice),
						docDates,
						commonUtilities.SetFormatViewNoComma(total),
						commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
						session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
				sendPayload = baseString;
				try {
					sendPayload = MyCrypto.bytesToHex(crypto.encrypt(sendPayload));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"L115");
				}
				// The cursor is closed only inside the null check, while the database is closed
				// either way before the request starts.
				salesCursor.close();}
			db.close();
			// The request starts even when the cursor was null, using the payload fields as they
			// stand.
			new HttpAsyncTaskProductSerialNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getsenddateproductserial(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	protected Cursor orlogoCursor = null;

	/**
	 * This reads no local rows. It only refreshes encryptedInfo, shows a notice and starts the
	 * task.
	 */
	public void SendAllDataO(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.orlogoCursor=null;

			Toast toast1 = Toast.makeText(getApplicationContext(),			this.getResources().getString(R.string.text_senddata_orlogo),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e5) {
				AppController.getInstance().trackException(e5,"MD53");
				e5.printStackTrace();
			}

			new HttpAsyncTaskOrlogoNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getorlgo(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	protected Cursor detailCursor = null;
	protected Cursor cursorSeven = null;
	protected Cursor cursorEight=null;
	protected Cursor infoCursor=null;

	/**
	 * This follows the same flow as SendAllDataO but shows no extra notice before the request.
	 */
	public void SendAllDataTorolj(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.cursorEight = null;

			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e4) {
				AppController.getInstance().trackException(e4,"MD52");
				e4.printStackTrace();
			}
			new HttpAsyncTaskToroljiltNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.gettoroljilt(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * cursorSeven is cleared before the connectivity check, so it is reset even without a
	 * connection.
	 */
	public void SendAllDataTugeelt(){
		this.cursorSeven=null;
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_senddata_tugeelt),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e6) {
				AppController.getInstance().trackException(e6,"MD54");
				e6.printStackTrace();
			}
			new HttpAsyncTaskTugeeltNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getdistall(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * This follows the same flow as SendAllDataTorolj with a different task and path.
	 */
	public void SendAllDataWorknote(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.cursorEight = null;
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e4) {
				AppController.getInstance().trackException(e4,"MD52");
				e4.printStackTrace();
			}
			new HttpAsyncTaskWorknoteNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getworknote(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	/**
	 * This follows the same flow as SendAllDataTorolj with a different task and path.
	 */
	public void SendAllDatamHugtsaa(){
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			if (this.progressDialog != null) {this.progressDialog.dismiss();
			}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
			this.progressDialog.setMessage(this.getResources().getString(R.string.text_senddatawait));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			this.cursorEight = null;
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			buffer += userCode;
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e8) {
				AppController.getInstance().trackException(e8,"MD52");
				e8.printStackTrace();
			}
			new HttpAsyncTaskHugtsaanyNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.gethugtsany(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
		} else {
			Toast toast1 = Toast.makeText(getApplicationContext(),			getResources().getString(R.string.text_nointernet_senddata),
					Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}
	JSONArray dismissArray;
	int gpsRowCount;
	/**
	 * This sends one day's GPS points for the session's group code. The progress dialog appears
	 * only when there is something to send; otherwise a toast names the day that has no data. No
	 * connectivity check is made here.
	 */
	public void SendAllGPSData(String dateInput1){
		// The call does nothing unless finished is true, and it clears the flag at once. Neither
		// branch sets it back, so later calls do nothing until finished is set true again. The
		// field starts false.
		if(this.finished){
			this.finished=false;
			String infoString = GetInfo();
			Date date = new Date() ;
			String homeDate = new SimpleDateFormat("yyyy-MM-dd").format(date) ;
			String buffer = infoString;
			buffer += ",";
			// Unlike the other senders, this info string carries the main-user name from the
			// session rather than userCode.
			buffer += session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			buffer += ",";
			buffer += homeDate;
			String encryString = buffer;
			try {
				encryptedInfo = MyCrypto.bytesToHex(crypto.encrypt(encryString));
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"MD48");
				e.printStackTrace();
			}
			dismissArray=new JSONArray();
			DatabaseHelper dtcDatabaseHelper = new DatabaseHelper(this);
			SQLiteDatabase db2 = dtcDatabaseHelper.getReadableDatabase();

			// The two bounds frame one whole day, from 00:00:00 through 23:59:59. dateInput1 must
			// therefore hold only the day part, in the same form as the stored timestamps.
			this.infoCursor=db2.rawQuery(this.getResources().getString(R.string.appinfo_send_sql_gps), new String[] {					session.getString(getResources().getString(R.string.loginPrefs_groupcode), ""),	dateInput1 +	" 00:00:00",			dateInput1 +	" 23:59:59"			});
			// -1 marks a null cursor, as opposed to 0, which means the query ran but matched
			// nothing. In both cases dismissArray stays empty and the no-data toast is shown.
			gpsRowCount=-1;
			if(infoCursor!=null){
				// The cursor is closed whether or not it held rows.
				gpsRowCount=infoCursor.getCount();
				if(infoCursor.getCount()>0){
					infoCursor.moveToFirst();
					while(!infoCursor.isAfterLast()){		    			    			
						JSONObject dismissObject = new JSONObject();
						try {
							dismissObject.accumulate("latitude",infoCursor.getString(0));
							dismissObject.accumulate("longitude", infoCursor.getString(1));	
							dismissObject.accumulate("speed", infoCursor.getString(2));
							dismissObject.accumulate("create_date", infoCursor.getString(3));
							// The method column goes out with an "O" prefix, so a stored "2" is
							// sent as "O2".
							dismissObject.accumulate("locationmethod","O"+ infoCursor.getString(4));
							dismissObject.accumulate("distance", infoCursor.getString(5));
							dismissObject.accumulate("accuracy", infoCursor.getString(6));
							dismissObject.accumulate("extrainfo", infoCursor.getString(7));
							dismissObject.accumulate("phonetype", infoCursor.getString(8));
							dismissObject.accumulate("direction", infoCursor.getString(9));
							dismissObject.accumulate("baterylevel", infoCursor.getString(10));
							// This column is looked up by name, and the same resource string is
							// the JSON key. Renaming it changes both the column read and the field
							// sent. If the name is absent from the result, getColumnIndex returns
							// -1 and the read throws.
							dismissObject.accumulate(getResources().getString(R.string.loginPrefs_imei), infoCursor.getString(infoCursor.getColumnIndex(getResources().getString(R.string.loginPrefs_imei))));
							dismissObject.accumulate("gpstatus", infoCursor.getString(12));
							// The action is sent only for rows without a distributor or with the current one
							if (infoCursor.getString(17) == null || infoCursor.getString(17).equals("0")) {
								dismissObject.accumulate("action", infoCursor.getString(13));
							} else if (infoCursor.getString(17).equals(this.distributorCode)) {
								dismissObject.accumulate("action", infoCursor.getString(13));
							} else {
								// Rows of another distributor are still sent, only with an empty
								// action.
								dismissObject.accumulate("action","");
							}
							// Each point carries the encrypted user info only when the version
							// setting is not 1. The setting reads as 0 when absent.
							if(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)!=1){
								dismissObject.accumulate("users", encryptedInfo);
							}
						} catch (JSONException e) {
							AppController.getInstance().trackException(e,"MD49");
							e.printStackTrace();
						}dismissArray.put(dismissObject); 
						infoCursor.moveToNext();
					}
				} infoCursor.close();
			} db2.close();
			if(dismissArray.length()>0){
				if (this.progressDialog != null) {this.progressDialog.dismiss();
				}this.progressDialog = new ProgressDialog(ManageDataActivity.this);
				// When shown, the count equals the number of points in dismissArray, so 42 rows
				// show the wait text followed by 42.
				this.progressDialog.setMessage(
						this.getResources().getString(R.string.text_senddatawait)+" "+

						this.getResources().getString(R.string.p_text_allinfonum)+	" "+String.valueOf(gpsRowCount));
				this.progressDialog.setIndeterminate(false);
				this.progressDialog.setCancelable(false);
				this.progressDialog.setCanceledOnTouchOutside(false);
				this.progressDialog.show();

				new HttpAsyncTaskGPSNew().execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+ commonUtilities.GetStringData(sessionData.getlocationoffline(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
			}
			else{
				Toast toast = Toast.makeText(getApplicationContext(),			(dateInput1) +" "+ this.getResources().getString(R.string.p_app_txt_nodatgpsdata),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
}

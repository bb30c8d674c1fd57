package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageDataActivity extends Activity {

private SessionManager session;
private CommonUtilities commonUtilities;
String distributorCode;

protected Cursor cursor = null;
protected Cursor cursor2 = null;
protected Cursor detailCursor = null;

double totalAmount=0.0;
double totalPrice=0.0;
double totalQuantity=0.0;
double total=0.0;
double totalGiftQuantity=0.0;
Integer docCount;
String lastDocNum;
String remarks;

private class HttpAsyncTaskZahialgaNew extends AsyncTask<String, Void, String> {
OkHttpClient httpClient = new OkHttpClient();

@Override
protected String doInBackground(String... urls) {
JSONArray json = new JSONArray();	
JSONArray jsonarraydoc = new JSONArray();
DatabaseHelper db_edit = new DatabaseHelper(ManageDataActivity.this);
SQLiteDatabase myWritableDb = db_edit.getWritableDatabase();
cursor2    = myWritableDb.rawQuery(getResources().getString(R.string.appinfo_send_sql_achilt1), new String [] {distributorCode});
totalAmount=0;
totalPrice=0;
totalQuantity=0;
total=0;
totalGiftQuantity=0;
GetSessionData gs=new GetSessionData();
docCount=0;
JSONObject jsonObject = new JSONObject();
lastDocNum="";
String s_docnum="";
String q_cost="";
String docdate="";
if (cursor2 != null) {
if (cursor2.getCount() > 0) 
{ cursor2.moveToFirst();
JSONArray jsonarray = new JSONArray() ;
jsonObject = new JSONObject();
while(!cursor2.isAfterLast()){
	JSONObject json_child = new JSONObject();
try {
	if(docCount==0){
		jsonObject.accumulate("costumercode", cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
	    jsonObject.accumulate("docnum", cursor2.getString(0));
	    jsonObject.accumulate("docdate", cursor2.getString(1));
	    jsonObject.accumulate("descr", cursor2.getString(2)+" Offline");
	    jsonObject.accumulate("send_lat", cursor2.getString(9));
	    jsonObject.accumulate("send_lan", cursor2.getString(10));
	    jsonObject.accumulate("sd", cursor2.getString(0));
	    jsonObject.accumulate("pt", cursor2.getString(13));
	    jsonObject.accumulate("dc", cursor2.getString(14));
	    jsonObject.accumulate("is_card", cursor2.getString(17));
	    jsonObject.accumulate("is_gps", cursor2.getString(18));
	    jsonObject.accumulate("loandate", cursor2.getString(21));
		lastDocNum=cursor2.getString(0);
		s_docnum=s_docnum+cursor2.getString(0);
		q_cost=q_cost+cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
		docdate=docdate+cursor2.getString(1);
		docCount=docCount+1;
	}else if(cursor2.getString(0).equals(lastDocNum)){
		// same document: only its line is added below
	}else{
		lastDocNum=cursor2.getString(0);
		docCount=docCount+1;
		jsonObject.accumulate("stocks", jsonarray);
	    jsonarraydoc.put(jsonObject);
	    jsonarray=new JSONArray();
		s_docnum=s_docnum+cursor2.getString(0);
		q_cost=q_cost+cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code)));
		docdate=docdate+cursor2.getString(1);
		jsonObject = new JSONObject();
		    jsonObject.accumulate("costumercode", cursor2.getString(cursor2.getColumnIndex(getResources().getString(R.string.custcardinfo_customer_code))));
		    jsonObject.accumulate("docnum", cursor2.getString(0));
		    jsonObject.accumulate("docdate", cursor2.getString(1));
		    jsonObject.accumulate("descr", cursor2.getString(2)+" Offline");	
		    jsonObject.accumulate("send_lat", cursor2.getString(9));
		    jsonObject.accumulate("send_lan", cursor2.getString(10));
		    jsonObject.accumulate("sd", cursor2.getString(0));
		    jsonObject.accumulate("pt", cursor2.getString(13));
		    jsonObject.accumulate("dc", cursor2.getString(14));
		    jsonObject.accumulate("is_card", cursor2.getString(17));
		    jsonObject.accumulate("is_gps", cursor2.getString(18));
		    jsonObject.accumulate("loandate", cursor2.getString(21));
	}
	json_child.accumulate("code", cursor2.getString(3));
	json_child.accumulate("unit_code", cursor2.getString(4));
	json_child.accumulate("qnty", cursor2.getString(5));
	json_child.accumulate("price", cursor2.getString(6));
	json_child.accumulate("amount", cursor2.getString(7));
	json_child.accumulate("giftq", cursor2.getString(15));
	json_child.accumulate("gifta", cursor2.getString(16));
	json_child.accumulate("hl", cursor2.getString(19));
	json_child.accumulate("hv", cursor2.getString(20));
	
	totalAmount=totalAmount+commonUtilities.ConvertStringToDouble( cursor2.getString(7));
	totalPrice=totalPrice+commonUtilities.ConvertStringToDouble(cursor2.getString(6));
	totalQuantity=totalQuantity+ commonUtilities.ConvertStringToDouble(cursor2.getString(5));
	total=total+ commonUtilities.ConvertStringToDouble(cursor2.getString(16));
	totalGiftQuantity=totalGiftQuantity+commonUtilities.ConvertStringToDouble(cursor2.getString(15));

} catch (JSONException e) {
	AppController.getInstance().trackException(e,"MD33");
	e.printStackTrace();
}
jsonarray.put(json_child);
cursor2.moveToNext();
}
try { 
      jsonObject.accumulate("stocks", jsonarray);
      jsonarraydoc.put(jsonObject);
      jsonarray=new JSONArray() ;
	} catch (JSONException e) {
	AppController.getInstance().trackException(e,"MD33");
	e.printStackTrace();
	}
}
cursor2.close();
}
myWritableDb.close();
String strsession=session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");

 json=jsonarraydoc;
	String reva2=gs.getstrsend
	       		 	(strsession ,CommonUtilities.getToken(3),
	           		 	session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),		         		 			
	           		 		session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
	           		 				session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),	           		 			
	           		 					session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
	           		 						session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
	           		 s_docnum,
		             commonUtilities.SetFormatViewNoComma(totalAmount),
		            q_cost,
		            commonUtilities.SetFormatViewNoComma(totalQuantity),
		             commonUtilities.SetFormatViewNoComma(totalPrice),
		             docdate,
		             commonUtilities.SetFormatViewNoComma(total),
		             commonUtilities.SetFormatViewNoComma(totalGiftQuantity),
		             session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)
	           		 				);
	MyCrypto ms=new MyCrypto(ManageDataActivity.this);
				// if encryption fails the plain string is sent
				String strcode2=reva2;
	   	        try {
					strcode2	=MyCrypto.bytesToHex(ms.encrypt(reva2));
				} catch (Exception e) {
					e.printStackTrace();
					AppController.getInstance().trackException(e,"L5");
				}

FormBody body = new FormBody.Builder()
        .add("senddata", strcode2)
        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
        .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
        .add("value", json.toString())
        .build();

Request request = new Request.Builder()
        .url(urls[0])
        .cacheControl(new CacheControl.Builder().noCache().build())
        .post(body)
        .build();

String response1="";
try {
	OkHttpClient.Builder builder = new OkHttpClient.Builder();
	builder.connectTimeout(1, TimeUnit.MINUTES)
	.readTimeout(1, TimeUnit.MINUTES)
	.writeTimeout(1, TimeUnit.MINUTES);

	httpClient = builder.build();
    Response response = httpClient.newCall(request).execute(); 
    response1= response.body().string();
    response.body().close();
} catch (Exception e1) {
			e1.printStackTrace();
		}


return response1;
}

}

}

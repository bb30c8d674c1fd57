package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorTransProductStockActivity extends Activity{
	GetSessionData sessionData;
	DistributorTransProductStockListViewAdapter adapter;
	private SessionManager session;
	String distributorCode; 
	String treasurerCode; 
	MyCrypto crypto; 
	CommonUtilities commonUtilities;
	LinearLayout stocklinear;
	LinearLayout categorylinear;
	long timestamp;
	private ProgressDialog progressDialog;
	String checkedfilter = "0";
	int errorcode = 101;
	int step = 1;
	ArrayList<ProductEq> giftstocks = new ArrayList<ProductEq>();
	/**
	 * Without a connection, only a toast is shown and no request is sent. The progress dialog is
	 * never opened in that case.
	 */
	public void GetDataSagsQntyDissmissNew(){
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent){
			step = 1;
			// Any dialog still showing is dismissed before a new one is made, so no earlier dialog
			// stays on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
    			 progressDialog.dismiss();
                 progressDialog = null;
    		}
		    progressDialog = new ProgressDialog(this);
    		progressDialog.setMessage(getResources().getString(R.string.text_download_prod_lastqnty_stockinvsalesman));
    		progressDialog.setIndeterminate(false);
    		progressDialog.setCancelable(false);
    		progressDialog.setCanceledOnTouchOutside(false);
    		progressDialog.show();
    		HttpAsyncTaskSagsQntyDissmissNew mytasklastqntynew = new HttpAsyncTaskSagsQntyDissmissNew();
    		// The request URL is the base URL stored in the session, plus a path chosen by the
    		// stored version number. The defaults are an empty string and 0.
    		mytasklastqntynew.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.sagslastqntyget(session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl),0)));
		}else{
			Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
			int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			toast.setGravity(toastErrorPosition, 0, 0);
			toast.show();
		}
	}
	public void IDTaskUpInvSalesmanQntyNew(String ResultStr){
		errorcode = 101;
		JSONArray jsArrayProduct = null;
		if (ResultStr.equals("")){
			errorcode = 101;
		}else{
			try {
	            JSONObject jsonobj = new JSONObject(ResultStr);
	            commonUtilities.ConvertStringToInteger(jsonobj.getString("count"));
	            errorcode = commonUtilities.ConvertStringToInteger(jsonobj.getString("errorcode"));
	            jsArrayProduct = jsonobj.getJSONArray("product");
	        } catch (JSONException e) {
	        	AppController.getInstance().trackException(e, "INS34");
	            e.printStackTrace();
	        }   
		}
		// Only errorcode 100 counts as success. An empty response or a JSON parse failure leaves
		// the value at 101, which takes the error branch.
		if (errorcode == 100){
			// The anonymous Runnable can only capture a final local, so the array is copied into
			// one here.
			final JSONArray jsArray = jsArrayProduct;
			// Applying the rows runs on a background thread. The dialog, the adapter and the toast
			// are touched only inside runOnUiThread, because views may only change on the main
			// thread.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					//Set data json array
					SetSalesmanLastQnty(jsArray);
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressDialog != null){
										progressDialog.dismiss();
										progressDialog = null;
									}
							adapter.notifyDataSetChanged();
							// The filter is reset after the data changes, so the list shows the
							// text_txt1 filter rather than whatever the user last chose.
							checkedfilter = getResources().getString(R.string.text_txt1);
							adapter.Checkedfilter(checkedfilter);
							SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_moveorder_sucqnty) + " " + errorcode, "900,30");
							Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
							int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							toast.setGravity(toastErrorPosition, 0, 0);
							toast.show();
						}
					});
				}
			});
			thread.start();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
	            progressDialog = null;
			}
			SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_lastqnty)+" C" + errorcode, "900,3");
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.text_error));
			// The dialog cannot be cancelled, so this button is the only way to close it.
			alert.setCancelable(false);
			alert.setMessage(getResources().getString(R.string.text_productlastqnty_download_error_lastqnty)+" C"+ errorcode);
			alert.setNegativeButton("Хаах", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 dialog.dismiss();
						 }
					 });
			AlertDialog alertdialog = alert.create();
			alertdialog.show();
		}
	}
	/**
	 * This follows the same flow as IDTaskUpInvSalesmanQntyNew, but it fills the move-order view
	 * and logs move-order messages.
	 */
	public void IDTaskUpInvSalesmanMoveOrder(String ResultStr){
		errorcode = 101;
		JSONArray jsArrayProduct = null;
		if (ResultStr.equals("")){
			errorcode = 101;
		}else{
			try {
	            JSONObject jsonobj = new JSONObject(ResultStr);
	            commonUtilities.ConvertStringToInteger(jsonobj.getString("count"));
	            errorcode = commonUtilities.ConvertStringToInteger(jsonobj.getString("errorcode"));
	            jsArrayProduct = jsonobj.getJSONArray("product");
	        } catch (JSONException e) {
	        	AppController.getInstance().trackException(e, "INS34");
	            e.printStackTrace();
	        }   
		}
		if (errorcode == 100){
			final JSONArray jsArray = jsArrayProduct;
			Thread thread = new Thread(new Runnable() {
				public void run() {
					//Set data json array
					SetSalesmanMoveOrderView(jsArray);
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressDialog != null){
										progressDialog.dismiss();
										progressDialog = null;
									}
							adapter.notifyDataSetChanged();
							checkedfilter = getResources().getString(R.string.text_txt1);
							adapter.Checkedfilter(checkedfilter);
							SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_moveorder_suc) + " " + errorcode, "900,30");
							Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
							int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							toast.setGravity(toastErrorPosition, 0, 0);
							toast.show();
						}
					});
				}
			});
			thread.start();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
	            progressDialog = null;
			}
			SetSystemLog(getResources().getString(R.string.text_productlastqnty_download_error_moveorder)+" C" + errorcode, "900,3");
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.text_error));
			alert.setCancelable(false);
			alert.setMessage(getResources().getString(R.string.text_productlastqnty_download_error_moveorder)+" C"+ errorcode);
			alert.setNegativeButton("Хаах", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 dialog.dismiss();
						 }
					 });
			AlertDialog alertdialog = alert.create();
			alertdialog.show();
		}
	}
	public void GetDataStockMove(){
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent){
			step = 1;
			if (progressDialog != null && progressDialog.isShowing()) {
   			        progressDialog.dismiss();
                progressDialog = null;
   		    }
		    	progressDialog = new ProgressDialog(this);
   		    	progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
   		    	progressDialog.setIndeterminate(false);
   		    	progressDialog.setCancelable(false);
   		    	progressDialog.setCanceledOnTouchOutside(false);
   		    	progressDialog.show();
   		    	HttpAsyncTaskStockMoveData mytaskftpproduct = new HttpAsyncTaskStockMoveData();
   		    	mytaskftpproduct.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + sessionData.getSalesManMoveHistory());
		}else{
			Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
			int toastErrorPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			toast.setGravity(toastErrorPosition, 0, 0);
			toast.show();
		}
	}
 	/**
 	 * Converts a price through the first giftstocks entry that matches the product and base unit.
 	 * When the current unit is the base unit, the match uses unit_code; otherwise it uses
 	 * current_unit. If no entry matches, the qnty argument is returned, not the price.
 	 */
 	public double GetEqPriceMainUnit(String product_code , double price , String current_unit , double qnty , String base_unit,String unit_code){
 		double price_result = 0;
		getResources().getString(R.string.text_txt00);
		GetSessionData sessionData = new GetSessionData();
		Boolean found = false;
		if (base_unit.equals(current_unit)){
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(unit_code) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						// Equivalent type equal to the session's getpoducteq value multiplies. For
						// example, with an entry qnty of 12 and a price of 5, this gives 60.
						price_result = commonUtilities.ClearTxtToFloat(gifts.getQnty()) * price;
					}else{//Хуваагч
						// A zero entry qnty is treated as 1, so the price comes back unchanged
						// instead of dividing by zero. With an entry qnty of 12 and a price of 60,
						// this gives 5.
						price_result =  price / (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}else{
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(current_unit) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						// This branch works in the opposite direction to the base-unit branch.
						// Equivalent type multiplies there but divides here.
						price_result = commonUtilities.ClearTxtToFloat(gifts.getQnty()) / price;
					}else{//Хуваагч
						price_result =  price * (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}
		
		if (!found){
			price_result = qnty;
		}
    	return price_result;
    }
 	/**
 	 * The directions here are the reverse of GetEqPriceMainUnit for the same entry. With an entry
 	 * qnty of 12 and the multiply type, a base-unit price of 60 gives 5. The code argument is not
 	 * read.
 	 */
 	public double GetEqPrice(String code , String product_code , double price , String current_unit , double qnty , String base_unit,String unit_code){
 		double price_result = 0;
		getResources().getString(R.string.text_txt00);
		GetSessionData sessionData = new GetSessionData();
		Boolean found = false;
		if (base_unit.equals(current_unit)){
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(unit_code) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = price / commonUtilities.ClearTxtToFloat(gifts.getQnty());
					}else{//Хуваагч
						price_result =  price * (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}else{
			for(ProductEq gifts : giftstocks){
				if(gifts.getProduct_code().equals(product_code) && gifts.getUnit_code().equals(current_unit) && gifts.getBase_unit().equals(base_unit)){
					found = true;
					//Дугаар
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						price_result = price * commonUtilities.ClearTxtToFloat(gifts.getQnty());
					}else{//Хуваагч
						price_result =  price / (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
					break;
				}
			} 
		}
		
		if (!found){
			price_result = qnty;
		}
    	return price_result;
    }
 	/**
 	 * A stored price on the matching entry that is above zero wins outright. The equivalence qnty
 	 * is used only when no such price is stored. Unlike the other two, this lookup ignores unit
 	 * code. If no entry matches, qnty is returned.
 	 */
 	public double GetEqPriceUnit(String product_code , double price , String base_unit , double qnty){
 		boolean found = false;
 		double price_result = qnty;
		// This resource string is the fallback price text whenever the entry's price is null.
		String pricestr = getResources().getString(R.string.text_txt00);
		GetSessionData sessionData = new GetSessionData();
		for(ProductEq gifts : giftstocks){
			if(gifts.getProduct_code().equals(product_code) && gifts.getBase_unit().equals(base_unit)){
				found = true;
				if (gifts.getPrice() != null){
					pricestr = gifts.getPrice();
				}
				double dblprice = commonUtilities.ClearTxtToFloat(pricestr);
				if (dblprice > 0){
					price_result = dblprice;
				}else{
					if (gifts.getEquivalent_type().equals(commonUtilities.GetStringData(sessionData.getpoducteq()))){
						// A zero price is treated as 1 here to avoid dividing by zero.
						price_result = commonUtilities.ClearTxtToFloat(gifts.getQnty()) / (price == 0 ? 1 : price);
					}else{//Хуваагч
						price_result =  commonUtilities.ClearTxtToFloat(gifts.getQnty()) * (commonUtilities.ClearTxtToFloat(gifts.getQnty()) == 0 ? 1 : commonUtilities.ClearTxtToFloat(gifts.getQnty()));
					}
				}
				break;
			}
		} 
		return !found ? qnty : price_result;
    }
	/**
	 * This sets the distributorCode field as a side effect. It returns "name,code,date". If the
	 * query returns several rows, the last row's third column is used. If no rows come back, the
	 * name is empty.
	 */
	public String GetInfo(){
		String strsalesmanname = "";
		distributorCode = session.getString(getResources().getString(R.string.loginPrefs_username),"");
		DatabaseHelper mHelper = new DatabaseHelper(this);
        SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users),new String[] { distributorCode });
		if (cur != null) {
			if (cur.getCount() > 0){
				cur.moveToFirst();
	    		while (!cur.isAfterLast()) {
	    			strsalesmanname =  cur.getString(2).toString();
	    			cur.moveToNext();
	    		}
			}else{
			}
			cur.close();
		}else{
		}
		// The database is closed on every path, including when no rows come back.
		db.close();
		String url = strsalesmanname + "," + distributorCode + "," + commonUtilities.getDate();
		return  url;
	}
	/**
	 * This joins the name, distributor code and treasurer code, encrypts the result with crypto,
	 * and returns it hex-encoded. Any failure is logged and yields an empty string, so callers
	 * must handle "".
	 */
	public String GetUsrInfo(){
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");
		String strsalesmanname = "";
		distributorCode = session.getString(getResources().getString(R.string.loginPrefs_username),"");
		DatabaseHelper mHelper = new DatabaseHelper(this);
        SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cur = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users),new String[] { distributorCode });
		if (cur != null) {
			if (cur.getCount() > 0){
				cur.moveToFirst();
	    		while (!cur.isAfterLast()) {
	    			strsalesmanname =  cur.getString(2).toString();
	    			cur.moveToNext();
	    		}
			}else{
			}
			cur.close();
		}else{
		}
		db.close();
		String data = strsalesmanname + "," + distributorCode + "," + treasurerCode;
		try {
			byte[] cryptographyKey = crypto.encrypt(data);
			String cryptographyKeyHexString = MyCrypto.bytesToHex(cryptographyKey);
			
			data = cryptographyKeyHexString;
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "IN81");
		      e.printStackTrace();
		      data = "";
		}
		return  data;
	}
	/**
	 * Codes not listed here come back as the bare number, for example "418".
	 */
	public String GetStatusByCode(int statuscode){
		String status = Integer.toString(statuscode);
		switch (statuscode) {
		    case 400:
		     status = "400 Bad Request";
		        break;
		    case 401:
		     status = "401 Unauthorized";
		        break;
		    case 402:
		     status = "402 Payment Required";
		        break;
		    case 403:
		     status = "403 Forbidden";
		        break;
		    case 404:
		     status = "404 Not Found";
		        break;
		    case 405:
		     status = "405 Method Not Allowed";
		        break;
		    case 406:
		     status = "406 Not Acceptable";
		        break;
		    case 407:
		     status = "407 Proxy Authentication Required";
		        break;
		    case 408:
		     status = "408 Request Timeout";
		        break;
		    case 409:
		     status = "409 Conflict";
		        break;
		    case 414:
		     status = "414 URI Too Long";
		        break;
		    case 429:
		     status = "429 Too Many Requests";
		        break;
		    case 420:
		     status = "420 Method Failure";
		        break;
		    case 500:
		     status = "500 Internal Server Error";
		        break;
		    case 501:
		     status = "501 Not Implemented";
		        break;
		    case 502:
		     status = "502 Bad Gateway";
		        break;
		    case 503:
		     status = "503 Service Unavailable";
		        break;
		    case 504:
		     status = "504 Gateway Timeout";
		        break;
		    case 505:
		     status = "505 HTTP Version Not Supported";
		        break;
		    case 509:
		     status = "509 Bandwidth Limit Exceeded ";
		        break;
		    default:
		    	status = Integer.toString(statuscode);
		        break;
		}
		return status;
	}
	
}

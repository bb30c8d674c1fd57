package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
import java.util.ArrayList;

public class PrintSummaryActivity extends Activity {
	
	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private long lastClickTime = 0;
	int headerType;
	String actionType;
	private SessionManager session;
	Button backButton2;
	private ProgressDialog progressDialog;
	String printerKeyword = "RPP";
	
	BluetoothService bluetoothService = null;
	ArrayList items = new ArrayList();
	/**
	 * Starts at one copy, and the print loop in the "NO" path repeats this many times.
	 */
	int copyCount = 1;
	
	StringBuilder outputBuffer;
	Button backButton;
	Button connectButton, testButton;
    Button printButton;
    Button closeButton;
    
  
    
	boolean bluetoothConnected = false;
	boolean connected = false;
	  
    SQLiteDatabase database;
  
    

    class ClickEvent implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {

            if (v == connectButton){ 
            	// A single lastClickTime is shared by every button, so any click blocks all
            	// buttons for the window. elapsedRealtime is monotonic, so changing the wall clock
            	// cannot reopen the window early.
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();

        	    // The device picker opens only when the stored value is "NO", which is also the
        	    // default when nothing is stored. Any other value makes this click do nothing.
        	    if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice),"NO").equals("NO")){
	            	Intent serverIntent = new Intent(PrintSummaryActivity.this, DeviceListActivity.class);
	    			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        	    }
            }else if (v == printButton){ 
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
        	    // With the value "NO", bytes go straight to bluetoothService, and the connection
        	    // and copy count are checked. Any other value prints a single copy through
        	    // printImage and printText without checking bluetoothConnected or connected.
        	    if (session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice),"NO").equals("NO")){
        	    	// Check that we're actually connected before trying printing
        	    	if (bluetoothConnected && connected){
        	    		progressDialog = new ProgressDialog(PrintSummaryActivity.this);
           			 
        		        // Setting Dialog Message
        		        progressDialog.setMessage(getResources().getString(R.string.p_app_txt_printwait));
        		 
        		        // Setting Cancelable to False
        		        progressDialog.setIndeterminate(false);
        		 
        		        progressDialog.setCancelable(false);
        		 
        		        // Setting Canceledonouch outside to False (Хүрэлт хийж цуцлахыг зөвшөөрөх эсэх True: Зөвшөөрнө, False: Бол зөвшөөрөхгүй)
        		        progressDialog.setCanceledOnTouchOutside(false);
        		        
        		        progressDialog.show();
           				Toast.makeText(getApplicationContext(),getResources().getString(R.string.p_app_txt_printwait),
           				      Toast.LENGTH_LONG).show();
        	    		// Printer setup commands
        	    		byte[] sendbyte = new byte[3];
        	    		sendbyte[0] = 27; //0x1B;
        	    		sendbyte[1] = 77; //0x4D;
        	    		sendbyte[2] = 2;
        	    		bluetoothService.write(sendbyte);
        	    		
        		    	// The same three-byte array is reused across commands, so here the third
        		    	// byte still holds the 2 set for the previous command.
        		    	sendbyte[0] = 28; //0x1C;
        		    	sendbyte[1] = 46; //0x2e;
        		    	bluetoothService.write(sendbyte);
        		    	
        		    	sendbyte[0] = 27; //0x1B;
        		    	sendbyte[1] = (byte) 82; //0x52Специализированный набор символов
        		    	sendbyte[2] = 0;
        		    	bluetoothService.write(sendbyte);
        		    	
        		    	sendbyte[0] = 27; //0x1B;
        		    	sendbyte[1] = 116; //0x74;
        		    	sendbyte[2] = 17; //Код страницы
        		    	// The stored printer name is lowercased before matching. When it contains
        		    	// the lowercased printerKeyword or "mobile printer 3624", the third byte
        		    	// becomes 7 instead of 17.
        		    	if(session.getString(getResources().getString(R.string.session_KEY_IS_printername),"").toLowerCase().contains(printerKeyword.toLowerCase()) ||
        		    			session.getString(getResources().getString(R.string.session_KEY_IS_printername),"").toLowerCase().contains("RPP02N") ||
        		    			session.getString(getResources().getString(R.string.session_KEY_IS_printername),"").toLowerCase().contains("mobile printer 3624") ){
	    		    		sendbyte[2] = 7; //Код страницы
        		    	}
        		    	bluetoothService.write(sendbyte);
        		    	
						sendbyte[0] = 29; //0x1D;
        		    	sendbyte[1] = 33; //0x21;
        		    	sendbyte[2] = 0;
        		    	bluetoothService.write(sendbyte);
        		    	sendbyte[0] = 27; //0x1B;
        		    	sendbyte[1] = 33; //0x21;
        		    	sendbyte[2] = 1;
        		    	bluetoothService.write(sendbyte);
        		    	// Each copy prints the header bitmap for the action type, then the whole
        		    	// outputBuffer, then two newlines. With copyCount at 0 nothing is sent,
        		    	// but the progress dialog is still shown and dismissed.
        		    	for(int ivvv=0; ivvv<copyCount; ivvv++){
        		    		// actionType is compared against string resources. If it matches none
        		    		// of them, each copy prints only the two newlines.
        		    		if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))){
	        		    		// A headerType other than 0 or 1 prints no header, and the buffer
	        		    		// is still printed.
	        		    		if(headerType == 0){
	        		    			printImage("b6_header_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b6_header_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))){
	        		    		if(headerType == 0){
	        		    			printImage("b5_header_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b5_header_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
	        		    		if(headerType == 0){
	        		    			printImage("b7_header_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b7_header_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.text_orlogo))){
	        		    		// Both branches print the same bitmap, so headerType does not
	        		    		// change the header for this action.
	        		    		if(headerType == 0){
	        		    			printImage("b8_header_hariltsagch.bmp");
	        		    		}else{
	        		    			printImage("b8_header_hariltsagch.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	if (actionType.equals(getResources().getString(R.string.text_zahialga))){
	        		    		if(headerType == 0){
	        		    			printImage("b3_header_achilt_hariltsagch.bmp");
	        		    		}
	        		    		if(headerType == 1){
	        		    			printImage("b3_header_achilt_baraa.bmp");
	        		    		}
	        	    			byte[] bytes = toByte(outputBuffer.toString());
	   	            			bluetoothService.write(bytes);
        		    		}
	        		    	// The two newlines end each copy, so consecutive copies do not run
	        		    	// together.
	        		    	bluetoothService.sendMessage("\n\n", "GBK");
        		    	}
        		    	progressDialog.dismiss();
        	    	}else{
        	    		Toast.makeText(getApplicationContext(),getResources().getString(R.string.p_app_txt_noconnectionprinter),
             				      Toast.LENGTH_SHORT).show();
        	    		// Without a connection the activity closes after the toast, so the user
        	    		// must reopen it to try again.
        	    		finish();
        	    	}
        	    }else{
        	    	if (actionType.equals(getResources().getString(R.string.dtpsa_boruulalt))){
        	    		if(headerType == 0){
        	    			printImage("b6_header_hariltsagch.bmp");
        	    		}
        	    		if(headerType == 1){
        	    			printImage("b6_header_baraa.bmp");
        	    		}
        	    		printText(outputBuffer.toString());
        	    	}
        	    	if (actionType.equals(getResources().getString(R.string.dtpsa_tugeelt))){
        	    		if(headerType == 0){
        	    			printImage("b5_header_hariltsagch.bmp");
        	    		}
        	    		if(headerType == 1){
        	    			printImage("b5_header_baraa.bmp");
        	    		}
        	    		printText(outputBuffer.toString());
        	    	}
	        		if (actionType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
	        		    if(headerType == 0){
	        		    	printImage("b7_header_hariltsagch.bmp");
	        		    }
	        		    if(headerType == 1){
	        		    	printImage("b7_header_baraa.bmp");
	        		    }
	        		    printText(outputBuffer.toString());
	        		}
	        		if (actionType.equals(getResources().getString(R.string.text_orlogo))){
	        		    if(headerType == 0){
	        		    	printImage("b8_header_hariltsagch.bmp");
	        		    }else{
	        		    	printImage("b8_header_hariltsagch.bmp");
	        		    }
	        		    printText(outputBuffer.toString());
	        		}
	        		if (actionType.equals(getResources().getString(R.string.text_zahialga))){
	        		    if(headerType == 0){
	        		    	printImage("b3_header_achilt_hariltsagch.bmp");
	        		    }
	        		    if(headerType == 1){
	        		    	printImage("b3_header_achilt_baraa.bmp");
	        		    }
	        		    printText(outputBuffer.toString());
	        		}
        	    }
        		
            }else if (v == backButton2) {
            	// The back and close buttons use a 1000 ms window, while connect, print and test
            	// use 2000 ms.
            	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
            	// The Bluetooth service is stopped and the database closed before finish, and each
            	// is skipped when null.
            	if (bluetoothService != null) bluetoothService.stop();
                if (database != null) database.close();
            	finish(); 
            }else if (v == backButton) {
            	if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
            	if (bluetoothService != null) bluetoothService.stop();
                if (database != null) database.close();
            	finish(); 
            }else if (v == closeButton) {
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
            	if (bluetoothService != null) bluetoothService.stop();
                if (database != null) database.close();
            	finish(); 
            }else if (v == testButton) {
            	if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
        	        return;
        	    }
        	    lastClickTime = SystemClock.elapsedRealtime();
        		String lang = getString(R.string.strLang);
        		
        		// A new byte array starts as zeros, so cc[2] begins at 0.
        		byte[] cc = new byte[3];
        		cc[0] = 0x1B;
        		cc[1] = 0x21;
        		// Only the text_en resource value and "ch" print test text. Any other language
        		// sends nothing.
        		if(lang.compareTo(getResources().getString(R.string.text_en))==0){
        			// 0 | 0x10 = 0x10 is sent for the heading line. Then 0x10 & 0xEF = 0 restores
        			// the mode byte before the body text, because 0xEF is 0x10 with every bit
        			// inverted.
        			cc[2] |= 0x10;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("Congratulations!\n", "GBK");
                	cc[2] &= 0xEF;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("  You have sucessfully created communications between your device and our bluetooth printer.\n\n" 
                			+"  the company is a high-tech enterprise which specializes in R&D,manufacturing,marketing of thermal printers and barcode scanners.\n\n" 
                			, "GBK");
        		}else if(lang.compareTo("ch")==0){
        			cc[2] |= 0x10;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("\ufffd\ufffd\u03f2\ufffd\ufffd\n", "GBK");	
                	cc[2] &= 0xEF;
                	bluetoothService.write(cc);
                	bluetoothService.sendMessage("  scscs\n\n" + "  scscs\n\n" , "GBK");
        		}
            }
        }
    }
}

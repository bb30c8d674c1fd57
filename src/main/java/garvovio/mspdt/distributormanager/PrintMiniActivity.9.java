package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.zj.btsdk.BluetoothService;
import java.util.HashMap;
import java.util.Map;

public class PrintMiniActivity extends Activity {
	private CommonUtilities commonUtilities;
	BluetoothService bluetoothService = null;
	String actionType;
	EditText inputField;
	BluetoothDevice bluetoothDevice = null;

	String distributorName;
	Button printButton;
	Button printButton2;
	InputMethodManager inputMethodManager;
	private SessionManager session;
	String customerCode;

	String printerModel = "RPP";

	double grandTotal = 0;
	double changeAmount = 0;
	double quantitySum = 0;
	StringBuilder cancelBuffer;

	HashMap distributorMap;
	HashMap headerMap;
	HashMap itemMap;
	HashMap itemLabels;
	String paperSize;
	String fontType;
	HashMap groupMap;
	HashMap itemSubtotals;
	String pendingText2 = "";
	String pendingText;
	String imagePath = "";

	/**
	 * Sends the printer setup in a fixed order over the Bluetooth link. All three bytes of the
	 * buffer are written every time, so the first two-byte command goes out with the array's
	 * initial zero in the last byte.
	 */
	public void SetPrinterFont()
	{
		// ESC/POS printer setup commands
		byte[] out = new byte[3];

		 out[0] =  0x1c;
		 out[1] =  0x2e;
		 bluetoothService.write(out);

         out[0] =  0x1b;
		 out[1] =  0x52;
		 out[2] =  0x00;
		 bluetoothService.write(out);

         // This command is only prepared here and not yet written, because the printer-name check
         // below may overwrite it before it is sent.
         out[0] =  0x1b;
		 out[1] =  0x74;
		 out[2] =  0x11;

		// The saved printer name is the one stored in onActivityResult when a device is picked.
		if( session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
				.toLowerCase().contains(printerModel.toLowerCase())
				|| session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
				.toLowerCase().contains("RPP02N")
				|| session.getString(getResources().getString(R.string.session_KEY_IS_printername), "")
				.toLowerCase().contains("mobile printer 3624")
				)
		{
	         out[0] =  0x1b;
			 out[1] =  0x74;
			 out[2] =  0x07;
		}

		 bluetoothService.write(out);

		// fontType must not be null. Only "1" takes the first branch; any other value takes the
		// second.
		if (fontType.equals("1")) {
	         out[0] =  0x1B;
			 out[1] =  0x4D;
			 out[2] =  0x02;

		} else {
	         out[0] =  0x1B;
			 out[1] =  0x54;
			 out[2] =  0x00;
		}

		 bluetoothService.write(out);

         out[0] =   0x1D;
		 out[1] =   0x21;
		 out[2] =   0x00;
		 bluetoothService.write(out);

		 out[0] =   0x1B;
		 out[1] =   0x21;
		 out[2] =   0x01;
		 bluetoothService.write(out);
	}

	/**
	 * The bill text goes into the session rather than into an intent extra. The launched screen
	 * gets the bill type, pending text and customer code as extras.
	 */
	public void TxtToImg(String printText) {

		SessionManager.getInstance(this, getResources()
                .getString(R.string.session_PREF_NAME))
                .putString(getResources().getString(R.string.session_KEY_IS_printTXTviewBill), printText);

		Intent intent = new Intent(this, ViewBillActivity.class);
		intent.addCategory(Intent.CATEGORY_HOME);

		intent.putExtra("billtype", actionType);
		intent.putExtra("paytype", pendingText2);
		intent.putExtra("costumercode", customerCode);

		startActivity(intent);
	}

	/**
	 * Rebuilds the totals from zero and appends one line per entry to cancelBuffer. Nothing is
	 * appended unless all five checked maps are non-null. paperSize "57" selects the narrow
	 * layout; any other value selects the wide one.
	 */
	public void SetPrintDismissTxtData(){

		 String itemGroupName = "";

		 grandTotal = 0;
		 changeAmount = 0;
		 quantitySum = 0;

		 if(distributorMap != null && itemLabels != null && itemSubtotals != null && itemMap != null && groupMap != null){
		 for (Map.Entry pairs : (Iterable<Map.Entry>) distributorMap.entrySet()) {

				// grandTotal counts every entry, but quantitySum only counts keys that also appear
				// in headerMap.
				grandTotal +=commonUtilities.ConvertStringToDouble((String) pairs.getValue());
				if(headerMap.containsKey(pairs.getKey())){
					quantitySum +=commonUtilities.ConvertStringToDouble((String) headerMap.get(pairs.getKey()));

					itemGroupName =  pairs.getKey()  +" "+(String) itemLabels.get(pairs.getKey());
					boolean isEnd = true;

					// 31 / 2 is integer division, so on 57 paper names longer than 15 characters
					// wrap. A wrapped name ends with "\n", so the amounts print on the next line.
					if(paperSize.equals("57")){
					if (itemGroupName.length() <= (31 / 2)) {
						isEnd = true;
					} else {

						itemGroupName += "\n";
						isEnd = false;
					}
					}
					else{
					 if (itemGroupName.length() <= (31)) {
						isEnd = true;
					} else {

						itemGroupName += "\n";
						isEnd = false;
					}
					}
					distributorName=" ";

					// The padding starts with one space. For example, a 10-character name on 57
					// paper gets 1 + 9 = 10 spaces, so the amounts start at column 20. A wrapped
					// name gets 20 spaces instead.
					if(paperSize.equals("57")){
						if(isEnd){
							for (int i = 0; i <19 - itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <19; i++) {
								distributorName += " ";
							}
						}
					}
					else{
						if(isEnd){
							for (int i = 0; i <35- itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <35; i++) {
								distributorName += " ";
							}
						}
					}
					String namePadding = distributorName;

					String itemSubTotal = SetFormatView(commonUtilities.ConvertStringToDouble((String) itemSubtotals.get(pairs.getKey())));
					changeAmount +=commonUtilities.ConvertStringToDouble((String) itemSubtotals.get(pairs.getKey()));
					String itemSales = SetFormatView(commonUtilities.ConvertStringToDouble((String) itemMap.get(pairs.getKey())));
					// The quantity is shown as value/header, for example "2/5".
					String itemQuantity = SetFormatView(commonUtilities.ConvertStringToDouble((String) pairs.getValue()))
							+ "/" + SetFormatView(commonUtilities.ConvertStringToDouble((String) headerMap.get(pairs.getKey())));
					distributorName = "";
					String amountText;

					if(paperSize.equals("57")){

						if (itemSales.length()+itemSubTotal.length()> 14) {
							String priceText = itemSales + "  " + itemSubTotal;

							if (itemQuantity.length() == 5)
								priceText = itemQuantity + " " + priceText;

							if (itemQuantity.length() == 4)
								priceText = itemQuantity + "  " + priceText;

							if (itemQuantity.length() == 3)
								priceText = itemQuantity + "   " + priceText;

							if (itemQuantity.length() == 2)
								priceText = " " + itemQuantity + "   " + priceText;

							if (itemQuantity.length() == 1)
								priceText = "  " + itemQuantity + "   " + priceText;

							// This right-aligns the price text to 42 columns. If priceText is 42
							// characters or longer, no padding is added.
							int itemCount = 42 - priceText.length();
							distributorName="";
							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							// a wrapped name already ends the line, so the prices follow it directly
							if(itemGroupName.length()>15)
							{
								amountText = distributorName + priceText;
								namePadding = "";
							} else {
								amountText = "\n" + distributorName + priceText;
							}

							distributorName = "";
						} else {
							// The subtotal is right-aligned in 9 columns and the sales figure is
							// padded to 7. For example, two 5-character figures get 2 and 4
							// spaces, 16 columns in all.
							int itemCount = 9;
							itemCount -= itemSubTotal.length();
							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							String priceText = distributorName + itemSubTotal;

							distributorName="";
							for (int i = 0; i <7-itemSales.length(); i++) {
								distributorName += " ";
							}
							amountText = itemSales + distributorName + priceText;

							distributorName = "";

							// Each branch pads the quantity to a 6-column field. For example,
							// "2/5" becomes "2/5   " and "1" becomes "  1   ".
							if (itemQuantity.length() == 5)
								amountText = itemQuantity + " " + amountText;

							if (itemQuantity.length() == 4)
								amountText = itemQuantity + "  " + amountText;

							if (itemQuantity.length() == 3)
								amountText = itemQuantity + "   " + amountText;

							if (itemQuantity.length() == 2)
								amountText = " " + itemQuantity + "   " + amountText;

							if (itemQuantity.length() == 1)
								amountText = "  " + itemQuantity + "   " + amountText;
						}
					}

					else{

						if (itemSales.length() + itemSubTotal.length() > 19) {
							String priceText = itemSales + "  " + itemSubTotal;

							if (itemQuantity.length() == 6)
								priceText = itemQuantity + "  " + priceText;

							if (itemQuantity.length() == 5)
								priceText = itemQuantity + "  " + priceText;

							if (itemQuantity.length() == 4)
								priceText = itemQuantity + "   " + priceText;

							if (itemQuantity.length() == 3)
								priceText = itemQuantity + "    " + priceText;

							if (itemQuantity.length() == 2)
								priceText = " " + itemQuantity + "    " + priceText;

							if (itemQuantity.length() == 1)
								priceText = "  " + itemQuantity + "    " + priceText;

							int itemCount = 42 - priceText.length();

							distributorName="";
							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							// a wrapped name already ends the line, so the prices follow it directly
							if(itemGroupName.length()>31)
							{
								amountText = distributorName + priceText;
								namePadding = "";
							} else {
								amountText = "\n" + distributorName + priceText;
							}

							distributorName = "";
						} else {

							// The wide layout uses 11 columns for the subtotal and 9 for sales, 20
							// in all.
							int itemCount = 11;
							itemCount -= itemSubTotal.length();

							for (int i = 0; i <itemCount; i++) {
								distributorName += " ";
							}

							String priceText = distributorName + itemSubTotal;

							distributorName="";
							for (int i = 0; i <9-itemSales.length(); i++) {
								distributorName += " ";
							}
							amountText = itemSales + distributorName + priceText;

							distributorName = "";

							// In the wide layout the quantity field is 7 columns for lengths 1 to
							// 6.
							if (itemQuantity.length() == 6)
								amountText = itemQuantity + " " + amountText;

							if (itemQuantity.length() == 5)
								amountText = itemQuantity + "  " + amountText;

							if (itemQuantity.length() == 4)
								amountText = itemQuantity + "   " + amountText;

							if (itemQuantity.length() == 3)
								amountText = itemQuantity + "    " + amountText;

							if (itemQuantity.length() == 2)
								amountText = " " + itemQuantity + "    " + amountText;

							if (itemQuantity.length() == 1)
								amountText = "  " + itemQuantity + "    " + amountText;

						}
					}

					String line = itemGroupName + namePadding + amountText;

					distributorName = "";

					cancelBuffer.append(line).append("\n");

				}else{

					// Entries missing from headerMap take their label from groupMap, or use no
					// label. They are shown with "/0" and dashes instead of prices.
					itemGroupName = (String) ((groupMap.containsKey(pairs.getKey())) ? groupMap.get(pairs.getKey())
							: "");

					itemGroupName =  pairs.getKey()  +" "+ itemGroupName;

					boolean isEnd = true;

					if(paperSize.equals("57")){
					if (itemGroupName.length() <= (31 / 2)) {
						isEnd = true;
					} else {
						itemGroupName += "\n";
						isEnd = false;
					}
					}
					else{
					 if (itemGroupName.length() <= (31)) {
						isEnd = true;
					} else {

						itemGroupName += "\n";
						isEnd = false;
					}
					}
					distributorName=" ";

					if(paperSize.equals("57")){
						if(isEnd){
							for (int i = 0; i <19 - itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <19; i++) {
								distributorName += " ";
							}
						}
					}
					else{
						if(isEnd){
							for (int i = 0; i <35- itemGroupName.length(); i++) {
								distributorName += " ";
							}
						}else{
							for (int i = 0; i <35; i++) {
								distributorName += " ";
							}
						}
					}
					String namePadding = distributorName;

					String itemQuantity = SetFormatView(commonUtilities.ConvertStringToDouble((String) pairs.getValue()))
							+ "/" + 0;
					distributorName = "";
					String amountText;

					if(paperSize.equals("57")){
						for (int i = 0; i < 6 - 0; i++) {
							distributorName += " ";
						}
						// "---" + 4 spaces + 6 spaces + "---" is 16 columns, matching the 7 + 9
						// price columns on 57 paper.
						String dashText = distributorName + "---";

						distributorName = "";
						for (int i = 0; i < 4; i++) {
							distributorName += " ";
						}
						amountText = "---" + distributorName + dashText;

						distributorName = "";

						if (itemQuantity.length() == 5)
							amountText = itemQuantity + " " + amountText;

						if (itemQuantity.length() == 4)
							amountText = itemQuantity + "  " + amountText;

						if (itemQuantity.length() == 3)
							amountText = itemQuantity + "   " + amountText;

						if (itemQuantity.length() == 2)
							amountText = " " + itemQuantity + "   " + amountText;

						if (itemQuantity.length() == 1)
							amountText = "  " + itemQuantity + "   " + amountText;
					}

					else{

						for (int i = 0; i < 8 - 0; i++) {
							distributorName += " ";
						}
						// "---" + 6 spaces + 8 spaces + "---" is 20 columns, matching the 9 + 11
						// price columns in the wide layout.
						String dashText = distributorName + "---";

						distributorName = "";
						for (int i = 0; i < 6; i++) {
							distributorName += " ";
						}
						amountText = "---" + distributorName + dashText;

						distributorName = "";

						if (itemQuantity.length() == 6)
							amountText = itemQuantity + " " + amountText;

						if (itemQuantity.length() == 5)
							amountText = itemQuantity + "  " + amountText;

						if (itemQuantity.length() == 4)
							amountText = itemQuantity + "   " + amountText;

						if (itemQuantity.length() == 3)
							amountText = itemQuantity + "    " + amountText;

						if (itemQuantity.length() == 2)
							amountText = " " + itemQuantity + "    " + amountText;

						if (itemQuantity.length() == 1)
							amountText = "  " + itemQuantity + "    " + amountText;
					}

					String line = itemGroupName + namePadding + amountText;

					distributorName = "";

					cancelBuffer.append(line).append("\n");

				}
		}

	}
	}

    /**
     * Decodes the file at a reduced size so it fits within width × height. The first pass only
     * reads the dimensions.
     */
    Bitmap decodeScaledBitmap(String imagePath, int width, int height)
    {
        // Get original image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);

        // calculate ratio
        int heightRatio = (int)Math.ceil(o.outHeight/(float)height);
        // The ratios are rounded up. For example, a 1000×800 image with a 400×400 target gives
        // width ratio 3 and height ratio 2, so inSampleSize is 3.
        int widthRatio  = (int)Math.ceil(o.outWidth/(float)width);

        // Use the larger ratio as inSampleSize so the decoded image
        // fits within the requested width and height.
        if (heightRatio > 1 || widthRatio > 1)
            if (heightRatio > widthRatio) {
                o.inSampleSize = heightRatio;
            } else {
                o.inSampleSize = widthRatio;
            }
        // Decode it for real
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, o);
    }

	@SuppressLint("MissingPermission")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// device picked from the device list
		case 1:
			if (resultCode != Activity.RESULT_OK) {
				ExitPrint();
				return;
			}

			String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			try {
				if (BluetoothAdapter.checkBluetoothAddress(address)) {
					if (address != null) {
		            	bluetoothDevice = bluetoothService.getDevByMac(address);

				        // From API level R the alias is preferred, with the device name as a
				        // fallback. This stored name is what SetPrinterFont matches against.
				        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ) {
							if (bluetoothDevice.getAlias() != null) {

			            		session.putString(getResources()
			                            .getString(R.string.session_KEY_IS_printername), bluetoothDevice.getAlias() );
							}
							else
					    	{
			            		session.putString(getResources()
			                            .getString(R.string.session_KEY_IS_printername), bluetoothDevice.getName() );
					    	}

				        }
				        else{
			            		session.putString(getResources()
			                            .getString(R.string.session_KEY_IS_printername), bluetoothDevice.getName() );
				        }

	            		session.putString(getResources()
	                            .getString(R.string.session_KEY_IS_printermacadd), bluetoothDevice.getAddress() );

						bluetoothService.connect(bluetoothDevice);

					}
				} else {
					// An invalid address only shows a message and returns, without calling
					// ExitPrint.
					Toast.makeText(this, "Принтер олдсонгүй...", Toast.LENGTH_LONG).show();
					return;
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			break;

		// Once Bluetooth is enabled, the device list is opened with request code 1, so the pick
		// comes back through the case above.
		case 2:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(this, "Bluetooth идэвхитэй болсон.", Toast.LENGTH_LONG).show();
				Intent serverIntent = null;
				serverIntent = new Intent(this, DeviceListActivity.class);
				startActivityForResult(serverIntent, 1);
			} else {
				ExitPrint();
			}
			break;

		}

	}
}

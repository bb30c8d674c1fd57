package com.bixolon.android.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Set;

public class BxlService {
	private BluetoothAdapter		mAdapter = null;
	private BluetoothSocket			mSocket = null;
	private ConnectThread			mConnectThread = null;
	private ConnectedThread			mConnectedThread = null;
	private static final byte[] GetCmdPower 			= {29, 73, 98};

	private boolean					recievedState = true;
	private boolean					connectState = false;
	private byte					recvBuffer[] = new byte[3074];
	private int						recvBytes;
	private int						MsgType;

	private int m_lState			= 600;

	private boolean  	logenable = false;
	private int      	Com_Mode  = 0;
	private  ArrayList<ByteBuffer> NVImageAddressList;

	private int     StatusCheck = 0;
	private int     nWaitTimeforDisconnect = 3000;
	private boolean bTerminate = false;
	public synchronized int Connect() {
		int  nTimeout = 500;   
		int  nSleep  = 5*2;
		Log.i("BXLSERVICE", "Bluetooth connect");  

		if (Com_Mode == 2){
			Log.e("BXLSERVICE","fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		if (mConnectThread != null) { //cancel any thread attempting to make a connection
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) { //cancel any thread currently running a connection
			// Teardown order at every site: interrupt the thread, set bTerminate, wait 100 ms,
			// then cancel.
			mConnectedThread.interrupt();
			bTerminate = true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		//Check Bluetooth Device Available
		mAdapter = BluetoothAdapter.getDefaultAdapter();     
		if (mAdapter == null) {
			Log.e("BXLSERVICE","Device does not support Bluetooth");
			Com_Mode  = 0;
			return 401;
		}

		//Check Bluetooth Enable
		if (!mAdapter.isEnabled()) {
			Log.e("BXLSERVICE", "Bluetooth is disable...trun on bluetooth."); 
			Com_Mode = 0;
			return 401;
		}

		Set<BluetoothDevice>pairedDevices = mAdapter.getBondedDevices();    
		if (pairedDevices.size() > 0) { 
			for (BluetoothDevice device : pairedDevices) {
				// Only the first bonded device whose address matches one of these prefixes is
				// tried; no other device is attempted after it fails.
				if(device.getAddress().startsWith("00:06") ||device.getAddress().startsWith("00:19")){

					Log.e("BXLSERVICE", "Bluetooth ConnectThread new ConnectThread(device)..."); 
					mConnectThread = new ConnectThread(device);
					mConnectThread.setDaemon(true);
					mConnectThread.start();
					// Polls up to 499 times, 10 ms apart, which is about 5 seconds before the
					// attempt is given up.
					for (int k = 1; k < nTimeout; k++)
					{
						SystemClock.sleep(nSleep);

						// A finished connect thread with mSocket set counts as success. A finished
						// thread with no socket fails at once, and a live thread means it is still
						// trying.
						if(!mConnectThread.isAlive() && mSocket != null){    
							Log.e("BXLSERVICE","Bluetooth connect success"); 
							recvBytes = 0;
							bTerminate = false;
							mConnectedThread = new ConnectedThread(mSocket);
							mConnectedThread.setDaemon(true);
							mConnectedThread.start();
							connectState = true;
							Com_Mode = 1;
							return  0;
						}
						else if(!mConnectThread.isAlive() && mSocket == null){
							Log.e("BXLSERVICE","Bluetooth connect exception"); 
							return 401;   
						}
						else{
							if(logenable) Log.e("BXLSERVICE", "Bluetooth connect waiting...." + (int)(k*nSleep) +"msec");						
						}	

					}
					Log.e("BXLSERVICE", "Bluetooth connect timeout");    
					if (mConnectThread != null) { //cancel any thread attempting to make a connection 
						mConnectThread.cancel(); 
						mConnectThread = null;
					}

					return 401;

				}

			}
		}

		Log.e("BXLSERVICE","Bluetooth does not exist");
		return 401;   
	}

	public void DexToHex(byte b, char[] HexValue) {
		// b is masked to 0..255 before it is split into two nibbles. The digits come out in lower
		// case because 87 + 10 equals 'a', so 0x3A gives '3', 'a'. HexValue must hold at least two
		// chars.
		final byte Hex = (byte) ((b & 0xff) / 16);
		final byte Lex = (byte) ((b & 0xff) % 16);

		if (Hex < 10) {
			HexValue[0] = (char) (Hex + 48);
		} else
			HexValue[0] = (char) (Hex + 87);
		if (Lex < 10) {
			HexValue[1] = (char) (Lex + 48);
		} else
			HexValue[1] = (char) (Lex + 87);
	}

	public int Directio(byte[] writeBuffer, int writeBytes, byte[] response, int[] length) 
	{   int[] nWriteBytes = {0};          
	int   nTimeout = 100;   
	int   nSleep  = 100;

	Log.i("BXLSERVICE","Directio");

	if(m_lState == 605 || m_lState == 604){
		return 103;
	}

	// length[0] holds the capacity of response on input and the number of bytes received on
	// output.
	if (writeBuffer == null || writeBytes == 0 || response == null || length[0] == 0) {
		return 201; 
	}

	nWriteBytes[0] = GetStatus(); 
	if(nWriteBytes[0] != 0 && nWriteBytes[0] != 604 && nWriteBytes[0] != 605 && nWriteBytes[0] != 603){            
		Log.e("BXLSERVICE","Directio_Printer status fail : " + nWriteBytes[0]);                                                                      
		return nWriteBytes[0];                                                             
	}

	nWriteBytes[0] = 0;  

	nWriteBytes[0] = write(writeBuffer);				
	if(nWriteBytes[0] == 402){
		connectState = false;
		Log.e("BXLSERVICE", "DirectioSendData_write_ERROR");
		recievedState = true;   
		if (mConnectThread != null) 
		{ 
			mConnectThread.cancel(); 
			mConnectThread = null;
		}
		if (mConnectedThread != null)    
		{    
			mConnectedThread.interrupt();
			bTerminate = true;
			SystemClock.sleep(100);
			mConnectedThread.cancel(); 
			mConnectedThread = null;
		}

		Log.e("BXLSERVICE", "DirectioSendData_Unable to write; closed the socket and get out");
		return nWriteBytes[0];   
	}

	// Counters are cleared and recievedState set to false before polling, so an earlier reply
	// cannot be taken as the answer.
	MsgType = 0;
	recvBytes = 0;
	recievedState = false;    
	// Up to 101 checks, 100 ms apart (about 10 seconds), before the link is torn down and 403
	// returned.
	for(int nIndex = 0; nIndex <= nTimeout; nIndex++) 
	{  
		if(recievedState == true  && recvBytes != 0)        
		{                
			// A reply longer than the caller's buffer is discarded and returns 102.
			if(recvBytes > length[0])                                                                                                                          
			{   
				recvBytes = 0;  
				recievedState = true;  
				return 102;    
			}  

			for(int j = 0;j < recvBytes;j++) 
				response[j] = recvBuffer[j];

			length[0] = recvBytes;
			return 0;

		}
		SystemClock.sleep(nSleep);   
	}

	connectState = false;
	recievedState = true;
	recvBytes = 0;
	Log.e("BXLSERVICE", "Directio_Unable to read; close the socket and get out");

	if (mConnectThread != null) 
	{
		mConnectThread.cancel(); 
		mConnectThread = null; 
	}
	if (mConnectedThread != null)
	{
		mConnectedThread.interrupt();
		bTerminate = true;
		SystemClock.sleep(100);
		mConnectedThread.cancel();  
		mConnectedThread = null; 
	}

	Log.e("BXLSERVICE", "Directio_Unable to read; closed the socket and get out");  
	return 403;

	}

	public synchronized int Disconnect()
	{
		return Disconnect(nWaitTimeforDisconnect);
	}

	public int DownloadNVImage(String[] strFileNames, byte[] byKeyCodes)
	{
		for (int i = 0; i < strFileNames.length; i++)
			Log.i("BXLSERVICE", "DownloadNVImage " + strFileNames[i]);

		Log.i("BXLSERVICE", "DownloadNVImage_ExternalStorageDirectory " + Environment.getExternalStorageDirectory().getAbsolutePath());
		Log.i("BXLSERVICE", "DownloadNVImage_ExternalStorageState " + Environment.getExternalStorageState());

		int nResult = GetStatus();
		if (nResult != 0 && nResult != 604 && nResult != 605 && nResult != 603) {
			Log.e("BXLSERVICE", "DownloadNVImage_Printer status fail : " + nResult);
			// In state 604, every exit leaves recievedState false and MsgType set to 2.
			// GetPowerStatus does the same.
			if (m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			return nResult;
		}

		if (StatusCheck != 0) {
			Log.e("BXLSERVICE", "Printer status fail : ");
			return StatusCheck;
		}

		if (m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		try {
			int nModel = GetPrinterModel();
			int nImageCount;
			if (nModel == 2000) {
				nImageCount = strFileNames.length;
			} else {
				if (nModel != 3000)
					return 103;

				// On the 3000 model the key codes set the image count, and strFileNames must have
				// at least that many entries.
				nImageCount = byKeyCodes.length;
				nResult = GetNVImageAddressList();
				if (nResult != 0)
					return nResult;

				// refuse key codes that are already stored in the printer
				if (NVImageAddressList.size() > 0) {
					for (int i = 0; i < byKeyCodes.length; i++) {
						ByteBuffer address = NVImageAddressList.get(i);
						// A key code is stored as two ASCII decimal digits, so 7 becomes 48, 55
						// and 42 becomes 52, 50. Entry i of the list is compared only with key
						// code i.
						if (address.get(0) == byKeyCodes[i] / 10 + 48 && address.get(1) == byKeyCodes[i] % 10 + 48)
							return 201;
					}
				}
			}

			ByteBuffer[] imageBuffers = new ByteBuffer[nImageCount];
			int nTotalSize = 0;
			for (int nImage = 0; nImage < nImageCount; nImage++) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap bitmap = BitmapFactory.decodeFile(strFileNames[nImage], options);
				if (bitmap == null) {
					Log.e("BXLSERVICE", String.valueOf(strFileNames[nImage]) + " does not exist_DownloadNVImage");
					return 201;
				}

				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int nMaxWidth;
				if (nModel == 3000)
					nMaxWidth = 576;
				else
					nMaxWidth = 384;
				// Wide images are scaled down with their aspect ratio kept, using integer
				// division. 800x600 becomes 576x432 on the 3000 model and 384x288 otherwise;
				// narrower images are left at their size.
				if (width > nMaxWidth) {
					height = height * nMaxWidth / width;
					width = nMaxWidth;
				}

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				bitmap.recycle();
				// RGB_565 takes two bytes per pixel, so the buffer must be width * height * 2 for
				// copyPixelsToBuffer.
				byte[] pixels = new byte[width * height * 2];
				scaledBitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));

				// header size precedes the raster data
				int nOffset;
				if (nModel == 3000)
					nOffset = 16;
				else
					nOffset = 6;
				// Each row is padded to whole bytes. A 576x432 image on the 3000 model gives 16 +
				// 72 * 432 = 31120 bytes, and a width of 100 gives 13 bytes per row.
				int nImageSize = nOffset + (width / 8 + (width % 8 == 0 ? 0 : 1)) * height;
				if (nModel == 3000 && nImageSize > Integer.parseInt(GetUnusedNVImageCapacity()))
					return 107;

				nTotalSize += nImageSize;
				// All images together may not exceed 262144 bytes.
				if (nTotalSize > 262144)
					return 107;

				scaledBitmap.recycle();
				imageBuffers[nImage] = ByteBuffer.allocate(nImageSize);
				byte[] imageData = imageBuffers[nImage].array();
				byte[] pixel = new byte[3];
				// 3x3 ordered dither thresholds
				byte[] ditherMatrix = {1, 5, 8, 7, 9, 3, 4, 2, 6};
				for (int row = 0; row < height; row++) {
					int nBit = 0;
					for (int column = 0; column < width; column++) {
						GetPixel(pixels, width, height, pixel, column, row);
						int dot;
						// Five of the nine cells have a threshold of 5 or less and always stay
						// blank. The other four print unless the pixel is pure RGB_565 white (31,
						// 63, 31), so a black area prints at most 4 of every 9 dots.
						if (ditherMatrix[column % 3 + row % 3 * 3] <= 5)
							dot = 0;
						else if (pixel[0] == 31 && pixel[1] == 63 && pixel[2] == 31) // white
							dot = 0;
						else
							dot = 1;
						byte shift = (byte) (7 - column % 8);
						// The += only works because ByteBuffer.allocate zero-fills the array and
						// each bit is added once; bits fill most significant first, so column 0
						// lands on 0x80 and column 7 on 0x01.
						imageData[nOffset] += (byte) (dot << shift);
						if (nBit == 7) {
							nOffset++;
							nBit = 0;
						} else {
							nBit++;
						}
					}
					// A row ending in a partial byte still moves to the next byte, so every row
					// starts on a byte boundary as nImageSize assumes.
					if (nBit != 0)
						nOffset++;
				}

				if (nModel == 2000) {
					imageData[0] = 1;
					imageData[1] = (byte) (width % 256);
					imageData[2] = (byte) (width / 256);
					imageData[3] = (byte) (height % 256);
					imageData[4] = (byte) (height / 256);
					imageData[5] = 49;
				} else if (nModel == 3000) {
					imageData[0] = 29;
					imageData[1] = 40;
					imageData[2] = 76;
					// The length field leaves out the first five bytes (three command bytes and
					// the two length bytes). For 31120 it is 31115, sent low byte first as 139 and
					// then 121.
					int nParamSize = nImageSize - 5;
					imageData[3] = (byte) (nParamSize % 256);
					imageData[4] = (byte) (nParamSize / 256);
					imageData[5] = 48;
					imageData[6] = 67;
					imageData[7] = 48;
					imageData[8] = (byte) (byKeyCodes[nImage] / 10 + 48);
					imageData[9] = (byte) (byKeyCodes[nImage] % 10 + 48);
					imageData[10] = 1;
					imageData[11] = (byte) (width % 256);
					imageData[12] = (byte) (width / 256);
					imageData[13] = (byte) (height % 256);
					imageData[14] = (byte) (height / 256);
					imageData[15] = 49;
				}
				SystemClock.sleep(1000);
			}

			if (nModel == 2000) {
				byte[] header = new byte[9];
				header[0] = 8;
				header[1] = 94;
				header[2] = 55;
				header[7] = 67;
				header[8] = (byte) nImageCount;
				nTotalSize += 2;
				// The total plus 2 is split into four bytes, low byte first, at header[3..6]. For
				// 70002 that gives 114, 17, 1, 0.
				int nLow24 = nTotalSize % 16777216;
				header[5] = (byte) (nLow24 / 65536);
				header[6] = (byte) (nTotalSize / 16777216);
				int nLow16 = nLow24 % 65536;
				header[3] = (byte) (nLow16 % 256);
				header[4] = (byte) (nLow16 / 256);
				nResult = write(header);
				if (nResult != 0) {
					recievedState = true;
					if (m_lState == 604) {
						recievedState = false;
						MsgType = 2;
					}
					connectState = false;
					if (mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}
					if (mConnectedThread != null) {
						mConnectedThread.interrupt();
						bTerminate = true;
						SystemClock.sleep(100);
						mConnectedThread.cancel();
						mConnectedThread = null;
					}
					Log.e("BXLSERVICE", "DownloadNVImage_Unable to write; closed the socket and get out");
					return nResult;
				}
			}

			// send each image in chunks of at most 4096 bytes
			for (int nImage = 0; nImage < nImageCount; nImage++) {
				int capacity = imageBuffers[nImage].capacity();
				int nSent = 0;
				// Once any write returns nonzero, the while test stops every remaining image from
				// being sent, and that result is returned. A 10000-byte image goes out as 4096,
				// 4096 and 1808 bytes, and get() advances the buffer position each time.
				while (nResult == 0 && nSent < capacity) {
					int nRemain = capacity - nSent;
					byte[] chunk;
					if (nRemain > 4096)
						chunk = new byte[4096];
					else
						chunk = new byte[nRemain];
					imageBuffers[nImage].get(chunk, 0, chunk.length);
					nSent += chunk.length;
					nResult = write(chunk);
					if (nResult == 402) {
						connectState = false;
						Log.e("BXLSERVICE", "DownloadNVImage_write_ERROR");
						if (mConnectThread != null) {
							mConnectThread.cancel();
							mConnectThread = null;
						}
						if (mConnectedThread != null) {
							mConnectedThread.interrupt();
							bTerminate = true;
							SystemClock.sleep(100);
							mConnectedThread.cancel();
							mConnectedThread = null;
						}
						Log.e("BXLSERVICE", "DownloadNVImage_Unable to write; closed the socket and get out");
					}
				}
			}
			return nResult;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e("BXLSERVICE", e.toString());
			return 201;
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			Log.e("BXLSERVICE", e.toString());
			return 402;
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			Log.e("BXLSERVICE", e.toString());
			return 402;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.e("BXLSERVICE", e.toString());
			return 102;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BXLSERVICE", e.toString());
			return 501;
		}
	}

	public int GetPowerStatus()
	{
		int nResult = 0;
		Log.i("BXLSERVICE", "GetPowerStatus");

		if (!connectState) {
			if (ReConnect() != 0) {
				if (m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				Log.i("BXLSERVICE", "GetPowerStatus_Bluetooth reconnect fail");
				return 401;
			}
			SystemClock.sleep(50);
		}

		MsgType = 1;
		recvBytes = 0;
		nResult = write(GetCmdPower);
		if (nResult == 402) {
			Log.i("BXLSERVICE", "GetPowerStatus_write_ERROR");
			recievedState = true;
			if (m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			connectState = false;
			if (mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}
			Log.e("BXLSERVICE", "GetPowerStatus_Unable to write; closed the socket and get out");
			return nResult;
		}

		recievedState = false;
		for (int nIndex = 0; nIndex <= 100; nIndex++)
		{
			if (recievedState == true && recvBytes != 0)
			{
				// Only an exactly 4-byte reply with bytes 0, 1 and 3 matching is decoded. Any
				// other reply returns 403.
				if (recvBytes == 4 && recvBuffer[0] == 55 && recvBuffer[1] == 69 && recvBuffer[3] == 0)
				{
					byte power = recvBuffer[2];
					int nPowerStatus;
					if ((power & 0x30) == 48)
						nPowerStatus = 700;
					else if ((power & 0x31) == 49)
						nPowerStatus = 701;
					else if ((power & 0x32) == 50)
						nPowerStatus = 702;
					else if ((power & 0x33) == 51)
						nPowerStatus = 703;
					else if ((power & 0x34) == 52)
						nPowerStatus = 704;
					else
						nPowerStatus = 606;

					recvBytes = 0;
					if (m_lState == 604) {
						recievedState = false;
						MsgType = 2;
					}
					return nPowerStatus;
				}

				recvBytes = 0;
				if (m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				return 403;
			}
			SystemClock.sleep(100);
		}

		connectState = false;
		recievedState = true;
		recvBytes = 0;
		Log.e("BXLSERVICE", "GetPowerStatusUnable to read; close the socket and get out");

		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate = true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		Log.e("BXLSERVICE", "GetPowerStatusUnable to read; closed the socket and get out");
		if (m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}
		return 403;
	}

}

package com.bixolon.android.library;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BxlService {
	/**
	 * Static, so the read mode is shared by every instance. MsrReady and MsrCancel accept modes 1
	 * to 7 and reject 8 and any other value with 103.
	 */
	public static int iMsrReadMode = 1;

	private int MsgType;
	private int recvBytes;
	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;
	private boolean recievedState = true;
	private boolean connectState = false;

	/**
	 * 600 is the starting state, MsrReady moves it to 604 and MsrCancel back to 600; 605 makes
	 * MsrReady and MsrCancel return 103.
	 */
	private int m_lState = 600;

	private int StatusCheck = 0;

	private static final byte[] MSR_TRACK123_READERMODE_COMMAND = {0x1b, 0x4d, 0x42};
	private static final byte[] MSR_CANCEL_READERMODE_COMMAND = {0x1B, 0x4D, 0x63};

	/**
	 * Each track buffer is paired with its _Status field; a nonzero status means the buffer holds
	 * unread track data.
	 */
	private byte[] MsrTrack1 = new byte[200];
	private byte[] MsrTrack2 = new byte[200];
	private byte[] MsrTrack3 = new byte[200];

	private int MsrTrack1_Status = 0;
	private int MsrTrack2_Status = 0;
	private int MsrTrack3_Status = 0;

	/* variables of printing function */
	private ArrayList<ByteBuffer> NVImageAddressList;   // Print_all_NVImage
	private static final byte[] ESC_LF ={0x0A};
	private static final byte[] ESC_FF ={0x0C};

    private byte[] globaliOutBuffer_iOutBuffer = null;
    private int globaliOutBuffer_MaxLength = 0;
    private int globaliOutBuffer_Size = 0;
	private ByteBuffer globaliOutBuffer_ByteBuffer = null;

	private boolean bTerminate = false;

	public int LineFeed(int LineNum) {
		int iRet[] = {0x00}, i = 0;
		Log.i("BXLSERVICE", "LineFeed");

		// A nonzero StatusCheck is returned before any state change or write.
		if( StatusCheck != 0 ){
			Log.e("BXLSERVICE", "LineFeed_Printer status fail : ");
			return StatusCheck;
		}

		// While MsrReady has left m_lState at 604, every exit path re-applies recievedState =
		// false and MsgType = 2, so any call made during reader mode hands those two fields back
		// as MsrReady set them.
		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		i = 0;
		iRet[i] = 0;

		ByteBuffer buffer;
		// One 0x0A byte per line: LineNum 3 sends three bytes. LineNum 0 sends an empty write; a
		// negative value makes ByteBuffer.allocate throw.
		buffer = ByteBuffer.allocate(ESC_LF.length * LineNum);
		byte[] b = buffer.array();

		for(int idx = 0; idx < b.length; idx++)
			b[idx] = 0;

    /* Input data to line feed command */
		for(int idx = 0; idx < b.length; idx++)
			b[idx] = ESC_LF[i];

    i = 0;
    iRet[i] = 0;

		recievedState = true;
		recvBytes = 0;
		iRet[i] = write(buffer.array());

		buffer.clear();

		// On a write error (402), handle the disconnect.
		if (iRet[i] == 402) {
			// Mark the current state as disconnected, prevent further action until it is connected.
			connectState = false;

			Log.e("BXLSERVICE", "LineFeed_write_ERROR");

			// for ConnectThread
			if( mConnectThread != null ){
				mConnectThread.cancel();
				mConnectThread = null;
			}

			// for ConnectedThread
			if( mConnectedThread != null ) {
				// Interrupt and set bTerminate before cancel; the 100 ms sleep gives the connected
				// thread time to see the flag before its socket is closed underneath it.
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);

				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE", "LineFeed_Unable to write; closed the socket and get out");
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		return iRet[i];
	}

	public int MarkFeed(int FeedNum) {
		int iRet[] = {0x00}, i = 0;
		Log.i("BXLSERVICE", "LineFeed");

		if( StatusCheck != 0 ){
			Log.e("BXLSERVICE", "MarkFeed_Printer status fail : " + iRet[0]);
			return StatusCheck;
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		i = 0;
		iRet[i] = 0;

		ByteBuffer buffer;
		// One 0x0C byte per feed; FeedNum 2 sends two bytes.
		buffer = ByteBuffer.allocate(ESC_FF.length * FeedNum);
		byte[] b = buffer.array();

		for(int idx = 0; idx < b.length; idx++)
			b[idx] = 0;

		/* Input data to mark feed command */
		for(int idx = 0; idx < b.length; idx++)
			b[idx] = ESC_FF[i];

		i = 0;
		iRet[i] = 0;

		recievedState = true;
		recvBytes = 0;
		iRet[i] = write(buffer.array());

		buffer.clear();

		// On a write error (402), handle the disconnect.
		if (iRet[i] == 402) {
			// Mark the current state as disconnected, prevent further action until it is connected.
			connectState = false;

			Log.e("BXLSERVICE", "MarkFeed_write_ERROR");
			// for ConnectThread
			if( mConnectThread != null ){
				mConnectThread.cancel();
				mConnectThread = null;
			}

			// for ConnectedThread
			if( mConnectedThread != null ) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);

				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE", "MarkFeed_Unable to write; closed the socket and get out");
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		return iRet[i];
	}


	public int MsrCancel() {
		int iRet[] = {0x00}, i = 0;
		Log.i("BXLSERVICE", "MsrCancel");

		if ((iMsrReadMode != 8) && (m_lState != 605)) {

			if( !connectState ){
				// iRet[i] is still 0 here, so any nonzero ReConnect result returns 401.
				if( ReConnect() != 0 && (iRet[i] != 604 && iRet[i] != 603) ){
					i = 0;
					Log.e("BXLSERVICE", "MsrCancel_Bluetooth reconnect fail");
					if( m_lState == 604) {
						recievedState = false;
						MsgType = 2;
					}
					return 401;
				}else
					SystemClock.sleep(50);
			}

			if( m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}

			if ((iMsrReadMode != 1) &&
					(iMsrReadMode != 2) &&
					(iMsrReadMode != 3) &&
					(iMsrReadMode != 4) &&
					(iMsrReadMode != 5) &&
					(iMsrReadMode != 6) &&
					(iMsrReadMode != 7)){

				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				iRet[i] = 103;
				return 103;
			}

			if(m_lState == 604){
				i = 0;
				iRet[i] = 0;

				recievedState = true;
				recvBytes = 0;
				iRet[i] = write(MSR_CANCEL_READERMODE_COMMAND);


				// On a write error (402), handle the disconnect.
				if (iRet[i] == 402) {
					// Mark the current state as disconnected, prevent further action until it is connected.
					connectState = false;

					Log.e("BXLSERVICE", "MsrReady_write_ERROR");
					// for ConnectThread
					if( mConnectThread != null ){
						mConnectThread.cancel();
						mConnectThread = null;
					}

					// for ConnectedThread
					if( mConnectedThread != null ) {
						mConnectedThread.interrupt();
						bTerminate = true;
						SystemClock.sleep(100);

						mConnectedThread.cancel();
						mConnectedThread = null;
					}

					Log.e("BXLSERVICE", "MsrReady_Unable to write; closed the socket and get out");
				}

			}else
				return 0;

			// The state returns to 600 after the cancel write even when it failed with 402.
			m_lState = 600;
			return iRet[i];
		}
		else
			return 103;
	}

	public int MsrGetData() {
		int iRet[] = {0x00}, i = 0;
		Log.i("BXLSERVICE", "msrGetData");

		if( !connectState ){
			iRet[i] = ReConnect();
			if( iRet[i] != 0 ){
				i = 0;
				Log.i("BXLSERVICE", "MsrGetData_Bluetooth reconnect fail");
				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				iRet[i] = 401;
				return 401;
			}else
				SystemClock.sleep(50);
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		Log.i("BXLSERVICE", "msrGetData");

		// Mode 1 only reads once reader mode is pending (state 604); otherwise 103.
		if ((iMsrReadMode == 1) && (m_lState != 604)) {
			return 103;
		}
		else {
			i = 0;
			iRet[i] = 0;

			iRet[i] = write(MSR_TRACK123_READERMODE_COMMAND);


			// On a write error (402), handle the disconnect.
			if (iRet[i] == 402) {
				// Mark the current state as disconnected, prevent further action until it is connected.
				connectState = false;
				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}

				Log.e("BXLSERVICE", "MsrReady_write_ERROR");
				// for ConnectThread
				if( mConnectThread != null ){
					mConnectThread.cancel();
					mConnectThread = null;
				}

				// for ConnectedThread
				if( mConnectedThread != null ) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);

					mConnectedThread.cancel();
					mConnectedThread = null;
				}

				Log.e("BXLSERVICE", "MsrReady_Unable to write; closed the socket and get out");
			}

			return iRet[i];
		}
	}

	public int MsrReady() {
		    int iRet[] = {0x00}, i = 0;
			Log.i("BXLSERVICE", "MsrReady");

			if ((iMsrReadMode != 8) && (m_lState != 605)) {

				if ((iMsrReadMode != 1) &&
                        (iMsrReadMode != 2) &&
                        (iMsrReadMode != 3) &&
                        (iMsrReadMode != 4) &&
                        (iMsrReadMode != 5) &&
						(iMsrReadMode != 6) &&
						(iMsrReadMode != 7)){

					if( m_lState == 604) {
						recievedState = false;
						MsgType = 2;
					}
					iRet[i] = 103;
					return 103;
				}

				iRet[i] = GetStatus();
				// 603 and 604 from GetStatus do not block entering reader mode; any other nonzero
				// status is returned as is.
				if( iRet[i] != 0 && (iRet[i] != 604 && iRet[i] != 603) ){
					i = 0;
					Log.e("BXLSERVICE", "MsrReady_Printer status fail : " + iRet[i]);
					if( m_lState == 604) {
						recievedState = false;
						MsgType = 2;
					}
					return iRet[i];
				}

				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}

				// 初期化
				iRet[i] = 0;

				// MsrReady sends nothing to the printer; it only moves the state to 604 and resets
				// the receive fields. MsrGetData sends the reader command, and MsrCancel only
				// writes the cancel command while the state is 604.
				m_lState = 604;
				MsgType = 2;
				recievedState = false;
				recvBytes = 0;
			}else
				return 103;

			return iRet[i];
	}

	public byte[] MsrTrack1() {
		Log.i("BXLSERVICE", "Msrtrack1");

		if( !connectState ){
			if( ReConnect() != 0 ){
				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				Log.e("BXLSERVICE", "MsrTrack1_Bluetooth reconnect fail");
				return null;
			}
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		// A track is returned once per read: the status is cleared on return, so the next call
		// yields null and zeroes the 200-byte buffer until the status is set nonzero again. The
		// array handed out is the field itself, so that zeroing also clears what the caller holds.
		if( MsrTrack1_Status == 0 ){
			for (int i = 0; i < MsrTrack1.length; i++)
				MsrTrack1[i] = 0;
			return null;
		}else
			MsrTrack1_Status = 0;

		return MsrTrack1;
	}

	public byte[] MsrTrack2() {
		Log.i("BXLSERVICE", "Msrtrack2");

		if( !connectState ){
			if( ReConnect() != 0 ){
				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				Log.e("BXLSERVICE", "MsrTrack2_Bluetooth reconnect fail");
				return null;
			}
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		if( MsrTrack2_Status == 0 ){
			for (int i = 0; i < MsrTrack2.length; i++)
				MsrTrack2[i] = 0;
			return null;
		}else
			MsrTrack2_Status = 0;

		return MsrTrack2;

	}

	public byte[] MsrTrack3() {
		Log.i("BXLSERVICE", "Msrtrack3");
		if( !connectState ){
			if( ReConnect() != 0 ){
				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}

				Log.e("BXLSERVICE", "MsrTrack3_Bluetooth reconnect fail");
				return null;
			}
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		if( MsrTrack3_Status == 0 ){
			for (int i = 0; i < MsrTrack3.length; i++)
				MsrTrack3[i] = 0;
			return null;
		}else
			MsrTrack3_Status = 0;

		return MsrTrack3;
	}

	public int PrintAllNVImage() {
		int msgLength;
		Log.i("BXLSERVICE", "PrintAllNVImage");

		if( StatusCheck != 0 ){
			Log.e("BXLSERVICE", "PrintAllNVImage fail : ");
			return StatusCheck;
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		int printer_model = GetPrinterModel();
		byte[] b;

		if(printer_model == 2000) {
			// Print NV image command; byte 6 takes the image number
			b = new byte[] {0x08, 0x5E, 0x4C, 0x04, 0x00, 0x45, 0x00, 0x01, 0x01};
			// Model 2000 sends one command per image number 0 to 77, placing the number in b[6].
			msgLength = 78;
		} else {
			// Only models 2000 and 3000 are handled; any other model returns 103 before anything
			// is written.
			if(printer_model != 3000)
				return 103;

			// GS ( L pL pH m fn kc1 kc2 x y
			b = new byte[] {0x1D, 0x28, 0x4C, 0x06, 0x00, 0x30, 0x45, 0x00, 0x00, 0x01, 0x01};

			// Get image list
			int listResult = GetNVImageAddressList();
			if (listResult != 0)
				return listResult;
			msgLength = NVImageAddressList.size();
		}

		// Set once for the whole loop, so while state is 604 MsgType stays 1 after this method
		// instead of 2.
		MsgType = 1;
		recvBytes = 0;
		recievedState = false;

		// Print all image
		for (int i = 0; i < msgLength; i++) {
			if (printer_model == 2000) {
				b[6] = (byte) i;
			} else if (printer_model == 3000) {
				b[7] = NVImageAddressList.get(i).get(0);
				b[8] = NVImageAddressList.get(i).get(1);
			}

			int iRet = write(b);

			// On a write error (402), handle the disconnect.
			if (iRet == 402) {
				// Mark the current state as disconnected, prevent further action until it is connected.
				connectState = false;

				Log.e("BXLSERVICE", "PrintAllNVImage_write_ERROR");
				// for ConnectThread
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}

				// for ConnectedThread
				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);

					mConnectedThread.cancel();
					mConnectedThread = null;
				}

				Log.e("BXLSERVICE", "PrintAllNVImage_Unable to write; closed the socket and get out");
				// A write failure stops the loop; images after the failed one are not sent.
				return iRet;
			}
		}

		return 0;
	}

	public int PrintBarcode(byte[] data, int datalen, int kcode, int width, int height, int align, int add2) {

		// MakeSecurityCode fills b, limited to 128 bytes; barcode builders fill bdata, limited to
		// 1024.
		int buf_size = 128;
		byte[] b = new byte[buf_size];
		byte[] bdata = new byte[1024];

		byte[] hri_align = new byte[]{0x1B, 0x61, 0x00};
		int[] iRet = {0x00};
		int idx = 0;

		Log.i("BXLSERVICE", "PrintBarcode");

		if( StatusCheck != 0 ){
			Log.e("BXLSERVICE", "PrintBarcode_Printer status fail : ");
			return StatusCheck;
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		for (int i = 0; i < buf_size; i++) b[i] = 0;
		for (int i = 0; i < 1024; i++) bdata[i] = 0;
		// Make security code array by security code data
		int secureLen = MakeSecurityCode(b);
		int[] datalen1 = new int[]{0};

		// 200 and 202 to 207 go to bcMake2st; every other code, 201 included, goes to bcMake1st.
		// datalen1 is a one-element out parameter that receives the barcode byte count.
		switch (kcode) {
			case 200 :
			case 202 :
			case 203 :
			case 204 :
			case 205 :
			case 206 :
			case 207 :
				iRet[idx] = bcMake2st(data, datalen, kcode, width, height, align, add2, bdata, datalen1);
				break;
			default :
				iRet[idx] = bcMake1st(data, datalen, kcode, width, height, align, add2, bdata, datalen1);
		}

		if (iRet[idx] != 0) {
			if( m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			return iRet[idx];
		}

		// Make align command
		switch (align) {
			case 0 :        // left
				hri_align[2] = 0;
				break;

			case 1 :        // Center
				hri_align[2] = 1;
				break;

			case 2 :        // Right
				hri_align[2] = 2;
				break;

			default :
				if( m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				return 201;
		}

		// Move security code and barcode data to output buffer for writing
		ByteBuffer buffer;
		byte[] tempb;
		// Output layout is security code, 3-byte ESC a n, barcode bytes. With secureLen 10 and
		// datalen1[0] 40 the buffer is 10 + 3 + 40 = 53 bytes.
		buffer = ByteBuffer.allocate(secureLen + 3 + datalen1[0]);
		tempb = buffer.array();

		// Store security code
		for (int i = 0; i < secureLen; i++) tempb[i] = b[i];

		// Copy align command
		for (int i = 0; i < 3; i++) tempb[i + secureLen] = hri_align[i];

		// Copy barcode data to buffer
		for (int i = 0; i < datalen1[0]; i++) tempb[i + secureLen + 3] = bdata[i];

		iRet[idx] = 0;

		recievedState = true;
		recvBytes = 0;
		iRet[idx] = write(buffer.array());

		buffer.clear();

		// On a write error (402), handle the disconnect.
		if (iRet[idx] == 402) {
			// Mark the current state as disconnected, prevent further action until it is connected.
			connectState = false;

			Log.e("BXLSERVICE", "PrintBarcode_write_ERROR");

			// for ConnectThread
			if( mConnectThread != null ){
				mConnectThread.cancel();
				mConnectThread = null;
			}

			// for ConnectedThread
			if( mConnectedThread != null ) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);

				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE", "PrintBarcode_Unable to write; closed the socket and get out");
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		return iRet[idx];
	}

	public int PrintDownloadedImage(String url, String path, int xm, int ym, int Order) {
		int fileLength;
		int i,orderStatus = 0;
		String Imagename="";
		String Rename ="";

		// The file name is the text after the last '/' of the URL, so a URL ending in '/' gives an
		// empty name and returns 501.
		Imagename = url.substring(url.lastIndexOf('/')+1, url.length());

		// Image name setting
		if (path.lastIndexOf('/') == path.length())
			Rename = path + Imagename;
		else
			Rename = path + "/" + Imagename;

		if (Imagename.length() == 0 || Imagename.equals(".") || Imagename.equals("..")) {
			Log.i("TAG", "Create Image file fail");
			orderStatus = 501;
			return orderStatus;
		}

		File sdcard = new File(Rename);

		// An existing file with the same name is deleted and replaced by the download.
		if (sdcard.exists())
			sdcard.delete();

		try {
			sdcard.createNewFile();
			URL imgurl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
			fileLength = conn.getContentLength();

			int buffLength = Math.min(fileLength, 8192);
			byte[] buff = new byte[buffLength];

			for (i = 0; i < buff.length; i++)
				buff[i] = 0;

			// Save the downloaded image data to the file
			BufferedInputStream bin = new BufferedInputStream(conn.getInputStream(), buffLength);
			FileOutputStream fout = new FileOutputStream(Rename);
			int len;

			while ((len = bin.read(buff)) > 0) {
				fout.write(buff, 0, len);
			}

			bin.close();
			fout.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();

			Log.i("TAG", "Create Image file fail");

			orderStatus = 501;
			return orderStatus;
		}

		orderStatus = PrintImage(Rename,xm,ym,Order);

		return orderStatus;
	}

	public int PrintEscText(byte[] lstr) {
		int i, iRet[] = {0x00};

		Log.i("BXLSERVICE", "PrintEscText");

		if( StatusCheck != 0 ){
			Log.e("BXLSERVICE", "PrintEscText_Printer status fail : ");
			return StatusCheck;
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		i = 0;
		iRet[i] = 0;

		Log.e("BXLSERVICE", "PrintEscText_Step0 : ");

		// Make output buffer
		if( globaliOutBuffer_ByteBuffer != null) {
			globaliOutBuffer_ByteBuffer.clear();
			globaliOutBuffer_ByteBuffer = null;
		}

		if( globaliOutBuffer_iOutBuffer != null) {
			globaliOutBuffer_iOutBuffer = null;
			globaliOutBuffer_MaxLength = 0;
			globaliOutBuffer_Size = 0;
		}

		// The output buffer is rebuilt at 999 bytes on every call; ptrPrintEscText fills it and
		// sets globaliOutBuffer_Size, and only that many bytes are sent.
		globaliOutBuffer_ByteBuffer = ByteBuffer.allocate(999);
		globaliOutBuffer_iOutBuffer = globaliOutBuffer_ByteBuffer.array();
		globaliOutBuffer_MaxLength = 999;
		globaliOutBuffer_Size = 0;

		// Data buffer set null
		for(i = 0; i < globaliOutBuffer_iOutBuffer.length; i++)
			globaliOutBuffer_iOutBuffer[i] = 0;

		Log.e("BXLSERVICE", "PrintEscText_Step1 : ");
		// A null lstr throws here at lstr.length.
		iRet[0] = ptrPrintEscText(lstr, lstr.length);
		Log.e("BXLSERVICE", "PrintEscText_Step2 : ");

		// If ptrPrintEscText() fail
		if (iRet[0] != 0) {
			if( m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			return iRet[0];
		}

		// Move output buffer data to output byte array
		ByteBuffer outbuffer = ByteBuffer.allocate(globaliOutBuffer_Size);
		byte[] outb = outbuffer.array();

		// Copy iOutBuffer to output byte array
		for (i = 0; i < outb.length; i++)
			outb[i] = globaliOutBuffer_iOutBuffer[i];

		i = 0;
		iRet[i] = 0;

		recievedState = true;
		recvBytes = 0;
		iRet[i] = write(outb);


		// On a write error (402), handle the disconnect.
		if (iRet[i] == 402) {
			// Mark the current state as disconnected, prevent further action until it is connected.
			connectState = false;

			Log.e("BXLSERVICE", "PrintEscText_write_ERROR");
			// for ConnectThread
			if( mConnectThread != null ){
				mConnectThread.cancel();
				mConnectThread = null;
			}

			// for ConnectedThread
			if( mConnectedThread != null ) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);

				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE", "GetStatus_Unable to write; closed the socket and get out");
		}

		// Reset after the write, then set back to false below if reader mode is pending.
		recievedState = true;
		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		return iRet[i];
	}
}

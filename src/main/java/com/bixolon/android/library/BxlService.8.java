package com.bixolon.android.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * @brief The class provides various print commands which can be manipulated the
 *        Bixolon Android Printing Library. It also have methods for connecting
 *        with printer with related interface.
 */

public class BxlService {

	private BluetoothAdapter mAdapter = null;
	private BluetoothDevice mDevice = null;
	private BluetoothSocket mSocket = null;

	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;

	private int recvBytes;
	private int MsgType;
	private boolean recievedState = true;
	private boolean connectState = false;
	private String reAddr = new String();
	private int rePort = 0;
	private int m_lState = 0x258;
	private int m_cCodePage = 0;
	private int m_cInterCharSet = 0;
	private boolean logenable = false;
	private int Com_Mode = 0;
	private int StatusCheck = 0;
	private byte[] iImage1 = null;
	private byte[] iImage2 = null;
	private int iImage1Size = 0;
	private int iImage2Size = 0;
	private ByteBuffer iImage1_ByteBuffer = null;
	private ByteBuffer iImage2_ByteBuffer = null;
	private String mstrEncoding;
	private int nWaitTimeforDisconnect = 3000;
	private boolean bTerminate = false;

	public int PrintImage(String SourcePath, int Width, int Alignment, int Level) {
		int returnVal = 0;
		int byteOffset = 0;
		int[] num_monochrome_bytes = new int[1];
		int[] statusHolder = { 0 };
		byte[] img_prefix = new byte[3];
		img_prefix[0] = 27;
		img_prefix[1] = 97;

		Log.i("BXLSERVICE", "PrintImage " + SourcePath);
		Log.i("BXLSERVICE", "PrintImage_ExternalStorageDirectory "
				+ Environment.getExternalStorageDirectory().getAbsolutePath());
		Log.i("BXLSERVICE", "PrintImage_ExternalStorageState "
				+ Environment.getExternalStorageState());

		// Width must be -1, -2 or at least 1, Alignment 0..2 and Level 0..100. 0xC9 is 201, the
		// same code SetImage returns for bad arguments.
		if (((Width != -1) && (Width != -2) && (Width < 1))
				|| ((Alignment < 0) || (Alignment > 2)) || (Level < 0)
				|| (Level > 100)) {
			Log.i("BXLSERVICE",
					"PrintImage_Width(or Alignment or Level)' value Error");
			return 0xC9;
		}

		// A non-zero StatusCheck blocks every command and is returned as is.
		if (StatusCheck != 0) {
			Log.e("BXLSERVICE", "Printer status fail : ");
			return StatusCheck;
		}

		if (m_lState == 0x25C) {
			recievedState = false;
			MsgType = 2;
		}

		int TempWidth = 0;
		int TempHeight = 0;

		statusHolder[0] = 0;

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		o.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap bitImage = BitmapFactory.decodeFile(SourcePath, o);

		if (bitImage == null) {
			Log.e("BXLSERVICE", SourcePath + " does not exist_PrintImage");
			return 0xC9;
		}

		TempHeight = bitImage.getHeight();
		TempWidth = bitImage.getWidth();

		if (Width == -1)
			Width = 384;
		else if (Width == -2) {
			Width = TempWidth;
		}

		// The width is capped at 384 and the height scales by the same ratio, truncated by integer
		// division. For example, 800x600 with Width -1 becomes 384x288. Width -2 keeps the native
		// width, which is still capped. A width already equal and within 384 is not rescaled.
		if (TempWidth == Width) {
			if (Width > 384) {
				TempHeight = 384 * TempHeight / Width;
				TempWidth = 384;
			}
		} else if (Width <= 384) {
			TempHeight = Width * TempHeight / TempWidth;
			TempWidth = Width;
		} else {
			TempHeight = 384 * TempHeight / TempWidth;
			TempWidth = 384;
		}

		Bitmap resizeImage = Bitmap.createScaledBitmap(bitImage, TempWidth,
				TempHeight, true);
		bitImage.recycle();

		// RGB_565 uses two bytes per pixel
		ByteBuffer data = ByteBuffer.allocate(TempWidth * TempHeight * 2);
		resizeImage.copyPixelsToBuffer(data);
		resizeImage.recycle();

		// Each row is packed one bit per pixel and padded to a whole byte, plus 11 bytes. For
		// example, 384 wide gives 48 bytes per row, 288 rows give 13824, and the total is 13835. A
		// width of 100 gives 13 bytes per row.
		byteOffset = TempHeight
				* ((TempWidth & 0x7) == 0 ? TempWidth / 8 : TempWidth / 8 + 1)
				+ 11;
		ByteBuffer bm = ByteBuffer.allocate(byteOffset);
		byte[] tmp = bm.array();

		for (int i = 0; i < tmp.length; i++) {
			tmp[i] = 0;
		}

		Mono_Gsv(data.array(), bm.array(), TempWidth, TempHeight,
				num_monochrome_bytes, Level);

		switch (Alignment) {
		case 0:
			img_prefix[2] = 0;
			break;
		case 1:
			img_prefix[2] = 1;
			break;
		case 2:
			img_prefix[2] = 2;
		}

		data.clear();
		returnVal = 0;
		recievedState = true;
		recvBytes = 0;

		// The prefix goes out first; its last byte carries the alignment. If this write returns
		// 402, the connection is torn down and the image bytes are never sent.
		returnVal = write(img_prefix);

		if (returnVal == 402) {
			recievedState = true;
			if (m_lState == 0x25C) {
				recievedState = false;
				MsgType = 2;
			}
			connectState = false;

			bm.clear();

			if (mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100L);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE",
					"GetPowerStatus_Unable to write; closed the socket and get out");

			return returnVal;
		}

		returnVal = write(bm.array());
		bm.clear();

		// On a failed image write the connection is closed, but execution still falls through. The
		// receive flags are re-armed and 402 is returned.
		if (returnVal == 402) {
			connectState = false;

			Log.e("BXLSERVICE", "PrintImage_write_ERROR");

			if (mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100L);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE",
					"PrintImage_Unable to write; closed the socket and get out");
		}

		if (m_lState == 0x25C) {
			recievedState = false;
			MsgType = 2;
		}

		return returnVal;
	}

	public int PrintNVImage(int NVNumber) {
		byte[] cmd = (byte[]) null;
		int resultStatus = 0;
		int model;

		Log.i("BXLSERVICE", "PrintNVImage");

		if (StatusCheck != 0) {
			Log.e("BXLSERVICE", "PrintNVImage fail : ");

			return StatusCheck;
		}

		if (m_lState == 0x25C) {
			recievedState = false;
			MsgType = 2;
		}

		model = GetPrinterModel();
		if (model == 2000) {
			cmd = new byte[] { 8, 94, 76, 4, 0, 69, (byte) NVNumber, 1, 1 };
		} else if (model == 3000) {
			// The NV number is sent as two ASCII digits, for example 7 as '0','7' and 23 as
			// '2','3'. Only 0..99 yields two digit characters. The model 2000 command above sends
			// the number as a single raw byte.
			cmd = new byte[] { 29, 40, 76, 6, 0, 48, 69,
					(byte) (48 + NVNumber / 10), (byte) (48 + NVNumber % 10),
					1, 1 };
		} else {
			// Models other than 2000 and 3000 get 103 and nothing is sent.
			return 103;
		}

		// These are set before the write, not after, so the receive state is already in place for
		// this command's reply.
		MsgType = 1;
		recvBytes = 0;
		recievedState = false;
		resultStatus = write(cmd);

		if (resultStatus == 402) {
			connectState = false;

			Log.e("BXLSERVICE", "PrintNVImage_write_ERROR");

			if (this.mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (this.mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100L);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE",
					"PrintNVImage_Unable to write; closed the socket and get out");

			return resultStatus;
		}

		return 0;
	}

	public void PrintOutput(String TAG, byte[] bytes) {
		char[] digits = new char[2];

		// Logs only when logenable is set, one line per byte, in decimal and hex.
		if (!logenable) {
			return;
		}
		for (int i = 0; i < bytes.length; i++) {
			DexToHex(bytes[i], digits);
			Log.i("BXLSERVICE", TAG + "Data[" + i + "]= Dec:" + bytes[i]
					+ ", Hex:0x" + digits[0] + digits[1]);
		}

	}

	public int PrintText(String text, int width, int alignment, int widthMul) {
		return PrintText(text, width, alignment, widthMul, mstrEncoding);

	}

	/**
	 * Com_Mode 1 retries Bluetooth and 2 retries the saved address and port. Any other mode
	 * returns 0 without connecting.
	 */
	public synchronized int ReConnect() {
		int returnVal = 0;

		Log.i("BXLSERVICE", "ReConnect");

		if (Com_Mode == 1) {
			returnVal = Connect();
		} else if (Com_Mode == 2) {
			returnVal = Connect(reAddr, rePort);
		}
		return returnVal;
	}

	public int RemoveAllNVImage() {
		int model = 0;
		byte[] cmd = (byte[]) null;
		int resultStatus = 0;

		Log.i("BXLSERVICE", "RemoveAllNVImage");

		if (this.StatusCheck != 0) {
			Log.e("BXLSERVICE", "RemoveAllNVImage fail : ");
			return this.StatusCheck;
		}

		if (this.m_lState == 0x25C) {
			this.recievedState = false;
			this.MsgType = 2;
		}

		model = GetPrinterModel();
		if (model == 2000) {
			cmd = new byte[] { 8, 94, 76, 1, 0, 65 };
		} else if (model == 3000) {
			cmd = new byte[] { 29, 40, 76, 5, 0, 48, 65, 67, 76, 82 };
		} else
			return 103;

		this.MsgType = 1;
		this.recvBytes = 0;
		this.recievedState = false;

		resultStatus = write(cmd);

		if (resultStatus == 402) {
			this.connectState = false;

			Log.e("BXLSERVICE", "RemoveAllNVImage_write_ERROR");

			if (this.mConnectThread != null) {
				this.mConnectThread.cancel();
				this.mConnectThread = null;
			}
			if (this.mConnectedThread != null) {
				this.mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100L);
				this.mConnectedThread.cancel();
				this.mConnectedThread = null;
			}

			Log.e("BXLSERVICE",
					"RemoveAllNVImage_Unable to write; closed the socket and get out");

			return resultStatus;
		}

		return 0;
	}

	public int RemoveNVImage(int NVNumber) {
		byte[] cmd = (byte[]) null;
		int resultStatus = 0;
		int model = 0;

		Log.i("BXLSERVICE", "RemoveNVImage");

		if (StatusCheck != 0) {
			Log.e("BXLSERVICE", "RemoveNVImage fail : ");
			return StatusCheck;
		}

		if (m_lState == 0x25C) {
			recievedState = false;
			MsgType = 2;
		}

		model = GetPrinterModel();
		if (model == 3000) {
			cmd = new byte[9];
			cmd[0] = 29;
			cmd[1] = 40;
			cmd[2] = 76;
			cmd[3] = 4;
			cmd[4] = 0;
			cmd[5] = 48;
			cmd[6] = 66;
			cmd[7] = (byte) (48 + NVNumber / 10);
			cmd[8] = (byte) (48 + NVNumber % 10);
		} else {
			// Only model 3000 supports removing a single image.
			return 103;
		}

		MsgType = 1;
		recvBytes = 0;
		recievedState = false;
		resultStatus = write(cmd);

		// Unlike the other commands, any non-zero write result here tears down the connection.
		if (resultStatus != 0) {
			connectState = false;

			Log.e("BXLSERVICE", "RemoveNVImage_write_ERROR");

			if (this.mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (this.mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100L);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE",
					"RemoveNVImage_Unable to write; closed the socket and get out");

			return resultStatus;
		}

		return 0;
	}

	public int SetBluetoothInterface(boolean enable, int mode, byte[] addr,
			String devicename) {
		byte[] cmd = { 31, 31, 112 };

		Log.i("BXLSERVICE", "SetBluetoothInterface");

		if (StatusCheck != 0) {
			Log.e("BXLSERVICE", "SetBluetoothInterface fail : ");

			return StatusCheck;
		}

		if (m_lState == 0x25C) {
			recievedState = false;
			MsgType = 2;
		}
		// The size matches exactly what is put: 3 command bytes, the enable and mode digits, addr,
		// a CR, the name and a CR.
		ByteBuffer command = ByteBuffer.allocate(addr.length + 6
				+ devicename.length() + 1);

		try {
			command.put(cmd);

			if (enable)
				command.put((byte) 49);
			else {
				command.put((byte) 48);
			}
			// The mode must be 1, 2 or 3, sent as the digit '1'..'3'; anything else returns 201
			// without writing.
			if (mode == 1)
				command.put((byte) 49);
			else if (mode == 2)
				command.put((byte) 50);
			else if (mode == 3) {
				command.put((byte) 51);
			} else {
				Log.e("BXLSERVICE", "SetBluetoothInterface_argument_ERROR");

				return 201;
			}

			command.put(addr);
			command.put((byte) 13);

			// Each char is cast to byte, so only its low 8 bits are sent.
			for (int i = 0; i < devicename.length(); i++) {
				command.put((byte) devicename.charAt(i));
			}

			command.put((byte) 13);
		} catch (BufferOverflowException e) {
			e.printStackTrace();
			Log.e("BXLSERVICE", e.toString());
			return 102;
		}

		int resultStatus = 0;

		MsgType = 1;
		recvBytes = 0;
		recievedState = false;

		resultStatus = write(command.array());

		if (resultStatus == 402) {
			connectState = false;

			Log.e("BXLSERVICE", "SetBluetoothInterface_write_ERROR");

			if (mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100L);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}

			Log.e("BXLSERVICE",
					"SetBluetoothInterface_Unable to write; closed the socket and get out");
		}
		return resultStatus;
	}

	public int SetCharacterSet(int codePage) {
		Log.i("BXLSERVICE", "SetCharacterSet");

		// An out-of-range page resets the stored page to 0 and returns 201. A failed call
		// therefore also discards the previous choice.
		if (((codePage >= 0) && (codePage <= 5))
				|| ((16 <= codePage) && (codePage <= 19))
				|| ((21 <= codePage) && (codePage <= 31))
				|| ((33 <= codePage) && (codePage <= 41)) || (codePage == 255)) {
			m_cCodePage = codePage;
		} else {
			m_cCodePage = 0;

			return 201;
		}

		return 0;
	}

	public int SetImage(int ImageNo, String SourcePath, int Width,
			int Alignment, int Level) {
		int returnVal = 0;
		int byteOffset = 0;
		int[] num_monochrome_bytes = new int[1];
		byte[] img_prefix = new byte[3];
		img_prefix[0] = 27;
		img_prefix[1] = 97;

		Log.i("BXLSERVICE", "SetImage " + SourcePath);
		Log.i("BXLSERVICE", "SetImage_ExternalStorageDirectory "
				+ Environment.getExternalStorageDirectory().getAbsolutePath());
		Log.i("BXLSERVICE", "SetImage_ExternalStorageState "
				+ Environment.getExternalStorageState());

		if (((Width != -1) && (Width != -2) && (Width < 1))
				|| ((Alignment < 0) || (Alignment > 2)) || (Level < 0)
				|| (Level > 100)) {
			Log.e("BXLSERVICE",
					"SetImage_Width(or Alignment or Level)' value Error");
			return 201;
		}

		// Only statuses 0, 603, 604 and 605 let the image be prepared; any other status is
		// returned.
		int resultStatus = GetStatus();

		if ((resultStatus != 0) && (resultStatus != 604) && (resultStatus != 605)
				&& (resultStatus != 603)) {
			Log.e("BXLSERVICE", "SetImage_Printer status fail : "
					+ resultStatus);

			if (m_lState == 0x25C) {
				recievedState = false;
				MsgType = 2;
			}
			return resultStatus;
		}

		if (m_lState == 0x25C) {
			recievedState = false;
			MsgType = 2;
		}

		returnVal = 0;

		int TargetWidth = 0;
		int TargetHeight = 0;

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		o.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap bitImage = BitmapFactory.decodeFile(SourcePath, o);

		if (bitImage == null) {
			Log.e("BXLSERVICE", SourcePath + " does not exist_SetImage");
			return 201;
		}

		TargetHeight = bitImage.getHeight();
		TargetWidth = bitImage.getWidth();

		if (Width == -1)
			Width = 384;
		else if (Width == -2) {
			Width = TargetWidth;
		}

		if (TargetWidth == Width) {
			if (Width > 384) {
				TargetHeight = 384 * TargetHeight / Width;
				TargetWidth = 384;
			}
		} else if (Width <= 384) {
			TargetHeight = Width * TargetHeight / TargetWidth;
			TargetWidth = Width;
		} else {
			TargetHeight = 384 * TargetHeight / TargetWidth;
			TargetWidth = 384;
		}

		Bitmap resizeImage = Bitmap.createScaledBitmap(bitImage, TargetWidth,
				TargetHeight, true);
		bitImage.recycle();
		if (this.logenable) {
			Log.i("BXLSERVICE",
					"SetImage: "
							+ resizeImage.getConfig()
							+ " "
							+ resizeImage.getWidth()
							+ " "
							+ resizeImage.getHeight());
		}
		// RGB_565 uses two bytes per pixel
		ByteBuffer data = ByteBuffer.allocate(TargetWidth * TargetHeight * 2);
		resizeImage.copyPixelsToBuffer(data);
		resizeImage.recycle();

		byteOffset = TargetHeight
				* ((TargetWidth & 0x7) == 0 ? TargetWidth / 8
						: TargetWidth / 8 + 1) + 11;
		ByteBuffer bm = ByteBuffer.allocate(byteOffset);
		byte[] tmp = bm.array();

		Mono_Gsv(data.array(), bm.array(), TargetWidth, TargetHeight,
				num_monochrome_bytes, Level);

		switch (Alignment) {
		case 0:
			img_prefix[2] = 0;
			break;
		case 1:
			img_prefix[2] = 1;
			break;
		case 2:
			img_prefix[2] = 2;
		}

		// ImageNo 1 fills slot 1 and any other value fills slot 2. The slot holds the 3-byte
		// prefix followed by the packed image. The stored size counts the prefix, and nothing is
		// sent to the printer.
		if (ImageNo == 1) {
			if (this.iImage1 != null) {
				this.iImage1_ByteBuffer.clear();
				this.iImage1_ByteBuffer = null;
				this.iImage1 = null;

				this.iImage1Size = 0;
			}

			int dstoffset = 0;

			// Any previous image in this slot is dropped first and replaced by a new zero-filled
			// buffer.
			this.iImage1_ByteBuffer = ByteBuffer
					.allocate(num_monochrome_bytes[0] + 1002);

			this.iImage1 = this.iImage1_ByteBuffer.array();

			for (dstoffset = 0; dstoffset < this.iImage1.length; dstoffset++) {
				this.iImage1[dstoffset] = 0;
			}

			for (int i = 0; i < 3; i++) {
				this.iImage1[i] = img_prefix[i];
			}
			for (int i = 0; i < tmp.length; i++) {
				this.iImage1[i + 3] = tmp[i];
			}
			this.iImage1Size = num_monochrome_bytes[0] + 3;
		} else {
			if (this.iImage2 != null) {
				this.iImage2_ByteBuffer.clear();
				this.iImage2_ByteBuffer = null;
				this.iImage2 = null;

				this.iImage2Size = 0;
			}

			int dstoffset = 0;

			this.iImage2_ByteBuffer = ByteBuffer
					.allocate(num_monochrome_bytes[0] + 1002);

			this.iImage2 = this.iImage2_ByteBuffer.array();

			for (dstoffset = 0; dstoffset < this.iImage2.length; dstoffset++) {
				this.iImage2[dstoffset] = 0;
			}

			for (int i = 0; i < 3; i++) {
				this.iImage2[i] = img_prefix[i];
			}
			for (int i = 0; i < tmp.length; i++) {
				this.iImage2[i + 3] = tmp[i];
			}
			this.iImage2Size = num_monochrome_bytes[0] + 3;
		}

		return returnVal;
	}

	public int SetInterCharacterSet(int charset) {
		Log.i("BXLSERVICE", "SetInterCharacterSet");

		// As with SetCharacterSet, an invalid value resets the stored set to 0.
		if ((charset >= 0) && (charset <= 13)) {
			m_cInterCharSet = charset;
		} else {
			m_cInterCharSet = 0;

			return 201;
		}

		return 0;
	}

	/**
	 * Closes any earlier connection, then starts ConnectThread and polls it every 100 ms up to 50
	 * times, about 5 seconds. It succeeds only once that thread has finished and mSocket is
	 * non-null. If the thread ends with no socket, it fails at once with 401. On timeout the
	 * connect thread is cancelled and 401 is returned.
	 */
	public synchronized int _Connect(String addr) {
		Log.i("BXLSERVICE", "Bluetooth connect");
		int trycount = 0;
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		// Teardown order: interrupt, set bTerminate, wait 100 ms, then cancel. The reader thread
		// gets the flag before cancel is called. Every write-failure path below repeats this
		// sequence.
		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate = true;
			SystemClock.sleep(100L);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		mAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mAdapter == null) {
			Log.e("BXLSERVICE", "Device does not support Bluetooth");
			return 401;
		}

		mDevice = mAdapter.getRemoteDevice(addr);
		if (mDevice == null) {
			Log.e("BXLSERVICE", "Device does not support Bluetooth");
			return 401;
		}

		mConnectThread = new ConnectThread(mDevice);
		mConnectThread.setDaemon(true);
		mConnectThread.start();

		for (trycount = 0; trycount < 50; trycount++) {
			SystemClock.sleep(100L);

			// Com_Mode is set to 1 only here, so ReConnect retries Bluetooth only after one
			// successful connect.
			if ((!mConnectThread.isAlive()) && (mSocket != null)) {
				Log.e("BXLSERVICE", "Bluetooth connect success");
				recvBytes = 0;
				bTerminate = false;
				mConnectedThread = new ConnectedThread(mSocket);
				mConnectedThread.setDaemon(true);
				mConnectedThread.start();
				connectState = true;
				Com_Mode = 1;
				return 0;
			}
			if ((!mConnectThread.isAlive()) && (mSocket == null)) {
				Log.e("BXLSERVICE", "Bluetooth connect exception");
				return 401;
			}
		}
		Log.e("BXLSERVICE", "Bluetooth connect timeout");

		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		return 401;
	}

	/**
	 * Chosen from the default locale. For zh, only country CN maps to EUC_CN; other countries get
	 * BIG5. Languages other than ko, ja, zh and tr give null.
	 */
	public String getEncoding() {
		String language = null;
		String country = null;
		String printerencoding;

		Locale currentLocale = Locale.getDefault();
		language = currentLocale.getLanguage();
		country = currentLocale.getCountry();

		Log.i("BXLSERVICE", "Current language :" + language + ", country :"
				+ country);
		if (language.equals("ko")) {
			printerencoding = "EUC_KR";
		} else if (language.equals("ja")) {
			printerencoding = "SJIS";
		} else if (language.equals("zh")) {
			if (country.equals("CN")) {
				printerencoding = "EUC_CN";
			} else {
				printerencoding = "BIG5";
			}
		} else if (language.equals("tr")) {
			printerencoding = "ISO-8859-9";
		} else {
			printerencoding = null;
		}
		return printerencoding;
	}

	public int getnWaitTimeforDisconnect() {
		return nWaitTimeforDisconnect;
	}

	public void setnWaitTimeforDisconnect(int nWaitTimeforDisconnect) {
		this.nWaitTimeforDisconnect = nWaitTimeforDisconnect;
	}
}

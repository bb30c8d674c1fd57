package com.bixolon.android.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.UUID;

public class BxlService {
	// Debugging
	private static final String TAG = "BXLSERVICE";

	// Bluetooth serial port profile UUID
	private static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothAdapter mAdapter = null;
	private BluetoothDevice mDevice = null;
	private BluetoothSocket mSocket = null;
	private InputStream mInStream = null;
	private OutputStream mOutStream = null;

	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;

	private Socket wSocket = null;

	private boolean recievedState = true;
	private boolean connectState = false;

	private int recvBytes;
	private int MsgType;

	/**
	 * Holds one reassembled reply. recvBuffer2 takes single reads of up to 1024 bytes.
	 */
	private byte[] recvBuffer = new byte[3074];
	private byte[] recvBuffer2 = new byte[1024];

	private byte[] PackagectsendBuffer = new byte[4096];
	private byte[] PackagectsendBuffer1 = new byte[256];

	private static final byte[] MSR_SETTING_VALUE_COMMAND = { 0x1B, 0x4D, 0x49 };

	private String reAddr = new String();
	private int rePort = 0;

	private int m_lState = 600;

	private boolean logenable = false;

	/**
	 * 0 none, 1 Bluetooth, 2 WiFi.
	 */
	private int Com_Mode = 0;

	private boolean bTerminate = false;

	/**
	 * 2 selects 256-byte send chunks with 60 ms pauses; any other value selects 4096-byte chunks
	 * with 20 ms.
	 */
	private int DeviceMoldel = 1;

	private int StatusCheck = 0;

	/**
	 * Synchronized because the chunk buffers are fields reused on every call. Needs a live
	 * mConnectedThread. Returns 0 or 402.
	 */
	public synchronized int write(byte[] out) {
		int number_l = 0;
		int count_l = 0;
		int nWriteReturn = 0;
		Log.i(TAG, "write out.length " + out.length);
		// Data larger than the packet buffer is sent in packet-sized chunks
		if (DeviceMoldel == 2) {
			// With 256-byte chunks a 600-byte buffer goes out as 2 full chunks (512 bytes), then
			// an 88-byte remainder, with 60 ms after each.
			number_l = out.length / PackagectsendBuffer1.length;
			count_l = out.length % PackagectsendBuffer1.length;
			if (out.length <= PackagectsendBuffer1.length) {
				Log.i(TAG, "write(outSize<=PackagectsendBuffer1Size)");
				nWriteReturn = this.mConnectedThread.write(out);
				SystemClock.sleep(50);
				return nWriteReturn;
			} else {
				Log.i(TAG, "write(outSize>PackagectsendBuffer1Size)");
				for (int i = 0; i < number_l; i++) {
					for (int j = 0; j < PackagectsendBuffer1.length; j++) {
						PackagectsendBuffer1[j] = out[PackagectsendBuffer1.length * i + j];
					}
					Log.i(TAG, "write(outSize<=PackagectsendBuffer1Size) :" + i
							+ " " + number_l);
					nWriteReturn = this.mConnectedThread
							.write(PackagectsendBuffer1);
					// The first failing full chunk ends the send and its code is returned. The
					// remainder's result is returned as is.
					if (nWriteReturn != 0) {
						return nWriteReturn;
					} else {
						SystemClock.sleep(60);
					}
				}
				if (count_l != 0) {
					byte[] RemainderOfPackage1 = new byte[count_l];
					Log.i(TAG, "write(outSize<=PackagectsendBuffer1Size) :"
							+ count_l);
					for (int i = 0; i < count_l; i++) {
						RemainderOfPackage1[i] = out[PackagectsendBuffer1.length
								* number_l + i];
					}
					Log.i(TAG, "remind : " + count_l
							+ " write(RemainderOfPackage1):" + count_l);
					nWriteReturn = this.mConnectedThread
							.write(RemainderOfPackage1);
					SystemClock.sleep(60);
				}
			}
			if (logenable) {
				Log.i(TAG, "write out.length  " + out.length + "ended..................");
			}
		} else {
			// With 4096-byte chunks a 10000-byte buffer goes out as 2 full chunks, then 1808
			// bytes, with 20 ms after each.
			number_l = out.length / PackagectsendBuffer.length;
			count_l = out.length % PackagectsendBuffer.length;
			if (out.length <= PackagectsendBuffer.length) {
				Log.i(TAG, "write(outSize<=PackagectsendBufferSize):"
						+ out.length);
				nWriteReturn = this.mConnectedThread.write(out);
				SystemClock.sleep(20);
				return nWriteReturn;
			} else {
				for (int i = 0; i < number_l; i++) {
					for (int j = 0; j < PackagectsendBuffer.length; j++) {
						PackagectsendBuffer[j] = out[PackagectsendBuffer.length
								* i + j];
					}
					nWriteReturn = this.mConnectedThread
							.write(PackagectsendBuffer);
					Log.i(TAG, "write(outSize>PackagectsendBufferSize):"
							+ PackagectsendBuffer.length);
					if (nWriteReturn != 0) {
						return nWriteReturn;
					} else {
						SystemClock.sleep(20);
					}
				}
				if (count_l != 0) {
					byte[] RemainderOfPackage = new byte[count_l];
					for (int i = 0; i < count_l; i++) {
						RemainderOfPackage[i] = out[PackagectsendBuffer.length
								* number_l + i];
					}

					nWriteReturn = this.mConnectedThread.write(RemainderOfPackage);
					Log.i(TAG, "remind : " + count_l + " write(RemainderOfPackage):" + count_l);
					SystemClock.sleep(20);
				}
			}
			if (logenable) {
				Log.i(TAG, "write out.length  " + out.length + "ended..................");
			}
		}
		return nWriteReturn;
	}

	/**
	 * Order matters: bTerminate first so the reader loop exits on its next pass, then interrupt,
	 * then close streams and sockets, which ends a pending read.
	 */
	public int Disconnect(int nDelay) {

		Log.i(TAG, "Bluetooth disconnect");
		bTerminate = true;
		Log.i(TAG, "Bluetooth disconnect : sleep= " + nDelay);
		mywait(100);
		SystemClock.sleep(nDelay);

		if (this.mConnectedThread != null) {
			this.mConnectedThread.interrupt();
			bTerminate = true;

			mywait(100);
			this.mConnectedThread.cancel();
			this.mConnectedThread = null;
		}

		if (this.mConnectThread != null) {
			this.mConnectThread.interrupt();

			mywait(100);
			this.mConnectThread.cancel();
			this.mConnectThread = null;
		}
		mywait(100);
		// Reset only after the cancels, because cancel picks the Bluetooth or WiFi socket by
		// Com_Mode.
		Com_Mode = 0;

		return 0;
	}

	public int PrintText(String txt, int align, int left_margin,
			int right_margin, String encoding) {
		byte[] tmpcmd = new byte[128];
		byte[] alignpos = new byte[3];
		byte[] leftmrg = new byte[14];
		byte[] rightmrg = new byte[3];
		int[] rtnVal = { 0 };

		ByteBuffer cmdbuffer;

		Log.i(TAG, "PrintText");
		// A nonzero StatusCheck is returned as is, before anything is built or sent.
		if (StatusCheck != 0) {
			Log.e(TAG, "PrintText_Printer status fail : ");
			return StatusCheck;
		}
		rtnVal[0] = 0;

		// In state 604 the reader goes back to MsgType 2 listening before every return, so framed
		// data keeps arriving between prints.
		if (m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}
		int header_lenght = MakeSecurityCode(tmpcmd);

		// A 201 from any of the three formatting helpers aborts before anything is sent.
		rtnVal[0] = prnAlignMode(align, alignpos);
		if (rtnVal[0] == 201) {
			if (m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			return 201;
		}
		rtnVal[0] = prnBaseMode(left_margin, leftmrg);
		if (rtnVal[0] == 201) {
			if (m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			return 201;
		}
		rtnVal[0] = prnTextSizeMode(right_margin, rightmrg);
		if (rtnVal[0] == 201) {
			if (m_lState == 604) {
				recievedState = false;
				MsgType = 2;
			}
			return 201;
		}

		// Layout: security header, 14-byte left margin, 3-byte align, 3-byte size, text, trailing
		// 0. A 5-byte header with 10 text bytes gives 5+14+3+3+10+1 = 36 bytes.
		cmdbuffer = ByteBuffer.allocate(header_lenght + leftmrg.length + alignpos.length
						+ rightmrg.length + txt.getBytes().length + 1);
		byte[] header_cmdbuffer = cmdbuffer.array();

		for (int index = 0; index < header_cmdbuffer.length; index++) {
			header_cmdbuffer[index] = 0;

		}
		for (int index = 0; index < header_lenght; index++) {
			header_cmdbuffer[index] = tmpcmd[index];
		}
		for (int index = 0; index < leftmrg.length; index++) {
			header_cmdbuffer[header_lenght + index] = leftmrg[index];
		}
		for (int index = 0; index < alignpos.length; index++) {
			header_cmdbuffer[header_lenght + leftmrg.length + index] = alignpos[index];
		}
		for (int index = 0; index < rightmrg.length; index++) {
			header_cmdbuffer[header_lenght + leftmrg.length + alignpos.length + index] = rightmrg[index];
		}

		// A null or unsupported encoding falls back to the platform default charset.
		byte[] data = null;
		try {
			data = txt.getBytes(encoding);
		} catch (NullPointerException e) {
			e.printStackTrace();
			data = txt.getBytes();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			data = txt.getBytes();
		}

		for (int index = 0; index < data.length; index++) {
			header_cmdbuffer[header_lenght + leftmrg.length + alignpos.length
					+ rightmrg.length + index] = data[index];
		}
		header_cmdbuffer[header_cmdbuffer.length - 1] = 0;

		// Set before writing so the reader idles instead of starting new reads during the send.
		recievedState = true;
		recvBytes = 0;

		rtnVal[0] = write(cmdbuffer.array());

		cmdbuffer.clear();

		// 402 means the stream failed. Both threads are closed, so the next print needs a new
		// Connect.
		if (rtnVal[0] == 402) {
			Log.e(TAG, "PrintText_write_ERROR");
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
			Log.e(TAG,"PrintText_Unable to write; closed the socket and get out");
		}
		if (m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}
		return rtnVal[0];
	}

	public synchronized int Connect(String BtAddr) {

		int[] msrSettingValue = { 0 };

		// One transport at a time: an open WiFi link (Com_Mode 2) makes a Bluetooth connect fail
		// with 401.
		if (Com_Mode == 2) {
			Log.e(TAG, "fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		msrSettingValue[0] = _Connect(BtAddr);
		MsgType = 1;

		recvBytes = 0;

		// MsgType 1 is set first so the reader completes on the 4-byte reply.
		msrSettingValue[0] = write(MSR_SETTING_VALUE_COMMAND);
		if (msrSettingValue[0] == 402) {
			Log.e(TAG, "GetStatus_write_ERROR");
			return msrSettingValue[0];
		}

		// Cleared only after the write, so the reader starts reading the reply.
		recievedState = false;

		int retrycount = 0;
		// Up to 11 checks at 100 ms, so the reply must arrive within about 1.1 s.
		for (retrycount = 0; retrycount <= 10; retrycount++) {
			if ((recievedState == false) || (recvBytes == 0)) {
				SystemClock.sleep(100);
				continue;
			}

			if (recvBytes == 4) {
				// -128 is byte 0x80. Any reply with this prefix and a fourth byte 0x00 counts as
				// success, whatever the third byte.
				if (recvBuffer[0] == 0x37 && recvBuffer[1] == -128
						&& recvBuffer[3] == 0x00) {
					switch (recvBuffer[2]) {
					case 0x41:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					case 0x42:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					case 0x43:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					case 0x44:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					case 0x45:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					case 0x46:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					case 0x47:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					default:
						recvBytes = 0;
						Com_Mode = 1;
						return 0;
					}
				} else {
					// A wrong reply still sets Com_Mode to 1, so the Bluetooth link counts as open
					// although 403 is returned.
					recvBytes = 0;
					Com_Mode = 1;
					return 403;
				}
			} else {
				recvBytes = 0;
				Com_Mode = 1;
				return 403;
			}
		}

		// Timed out: reset receive state and close both threads before returning 403.
		connectState = false;
		recievedState = true;
		recvBytes = 0;
		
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
		Log.e(TAG, "Unable to read; close the socket and get out");
		return 403;
	}

	public synchronized int Connect(String IPAddr, int nPort) {
		Log.i(TAG, "Wifi connect");
		// Earlier threads are torn down before the Com_Mode check, even when the call then fails
		// with 401.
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
		if (Com_Mode == 1) {
			Log.e(TAG, "fail : Opened Connection of the BlueTooth ");
			return 401;
		}
		// The constructor opens the TCP socket on the calling thread. A null wSocket afterwards
		// means the connect failed.
		mConnectThread = new ConnectThread(IPAddr, nPort);
		mConnectThread.setDaemon(true);
		if (wSocket == null) {
			Log.e(TAG, "WiFi Connetion Error_Connect(String BtAddr)");
			return 401;
		}
		Log.e(TAG, "WiFi connect success");
		recvBytes = 0;
		bTerminate = false;
		mConnectedThread = new ConnectedThread(wSocket);
		mConnectedThread.setDaemon(true);
		SystemClock.sleep(100);
		try {
			// A three-byte request and one blocking read happen before the reader thread starts,
			// so the thread does not consume this reply. A printer that never answers blocks here.
			mOutStream.write(new byte[] { 0x10, 0x04, 0x02 }, 0, 3);
			mInStream.read(recvBuffer2, 0, recvBuffer2.length);
			Log.e(TAG, "WiFi_readTest " + recvBuffer2[0]);
		} catch (IOException e) {
			Log.e(TAG, "Fail to close Socket");
			e.printStackTrace();
			return 401;
		}

		bTerminate = false;
		mConnectedThread.start();
		try {
			mConnectedThread.setDaemon(true);
		} catch (IllegalThreadStateException e1) {
			e1.printStackTrace();
			Log.i(TAG, mConnectedThread.getState().toString());
		}
		connectState = true;
		// Com_Mode 2 marks WiFi as open. reAddr and rePort keep the endpoint.
		Com_Mode = 2;
		reAddr = IPAddr;
		rePort = nPort;
		return 0;
	}

	private class ConnectThread extends Thread {
		public ConnectThread(BluetoothDevice device) {
			Log.e(TAG, "Bluetooth ConnectThread ..");
			mDevice = device;
			BluetoothSocket tmp = null;
			try {
				tmp = mDevice.createRfcommSocketToServiceRecord(MY_UUID);
			} catch (IOException e1) {
				e1.printStackTrace();
				connectState = false;
			}
			mSocket = tmp;
		}

		public ConnectThread(String IPAddr, int nPort) {
			Socket socket = null;
			wSocket = socket;
			try {
				wSocket = new Socket(IPAddr, nPort);
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
			}
		}

		/**
		 * Com_Mode 1 closes the Bluetooth socket; any other value closes the WiFi one.
		 */
		public void cancel() {
			try {
				Log.i(TAG, "ConnectThread close socket");
				connectState = false;
				if (Com_Mode == 1) {
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				} else {
					if (wSocket != null) {
						wSocket.close();
						wSocket = null;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			// Discovery is stopped first because an active inquiry slows an RFCOMM connect.
			if (mAdapter.isDiscovering()) {
				Log.i(TAG, "BXLSERVICE cancelDiscovery");
				mAdapter.cancelDiscovery();
			}

			try {
				Log.i(TAG,
						"BXLSERVICE connect thread try connect bluetooth socket");
				mSocket.connect();
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
				try {
					
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				Log.i(TAG, "BXLSERVICE connection errors");
				return;
			}

			Log.i(TAG, "BXLSERVICE connection : mConnectThread connection complete..");

		}

	}

	private class ConnectedThread extends Thread {
		public ConnectedThread(BluetoothSocket socket) {
			Log.i(TAG, "ConnectedThread_Start");
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
			}

			mInStream = tmpIn;
			mOutStream = tmpOut;
		}

		public ConnectedThread(Socket socket) {
			Log.i(TAG, "ConnectedThread_Start");

			try {
				mInStream = socket.getInputStream();
				mOutStream = socket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
			}
		}

		/**
		 * Streams are closed before the socket. Com_Mode 1 closes the Bluetooth socket, otherwise
		 * the WiFi one.
		 */
		public void cancel() {
			try {
				Log.i(TAG, "ConnectedThread close socket");
				connectState = false;
				if (mInStream != null) {
					mInStream.close();
					mInStream = null;
				}
				if (mOutStream != null) {
					mOutStream.close();
					mOutStream = null;
				}
				if (Com_Mode == 1) {
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				} else {
					if (wSocket != null) {
						wSocket.close();
						wSocket = null;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		char[] hexChars = new char[2];

		@Override
		public void run() {

			int msgLength = 0;

			int tmpBytes = 0;

			Log.i(TAG, "ConnectedThread Run Starated");

			try {
				while (true) {
					if (bTerminate) {
						break;
					}
					// recievedState false means a reply is awaited and the thread blocks in read;
					// true means it idles, checking every 100 ms.
					if (recievedState == false) {
						Log.i(TAG, "ConnectedThread(StandBYGet_message)");
						tmpBytes = mInStream.read(recvBuffer2, 0,
								recvBuffer2.length);
						recvBytes = tmpBytes;
						Log.i(TAG, "ConnectedThread(Get_throw away message)");
						if (recievedState == true) {
							Log.i(TAG, "throw away message");
						}
						if (tmpBytes > 0) {
							// A read of up to 1024 bytes that would run past the 3074-byte
							// recvBuffer discards the partial message and restarts at offset 0;
							// the guard also resets a negative length.
							if (msgLength < 0
									|| msgLength + tmpBytes > recvBuffer.length) {
								msgLength = 0;
							}
							for (int i = 0; i < tmpBytes; i++) {
								recvBuffer[msgLength + i] = recvBuffer2[i];
							}
							msgLength += tmpBytes;
						}

						if (logenable) {
							Log.i(TAG, "Recv Ok : " + recvBytes + " "
									+ msgLength);
							
							for (int i = 0; i < msgLength; i++) {
								DexToHex(recvBuffer[i], hexChars);
								Log.i(TAG, " recvBuffer[" + i + "] = Dec: "
										+ recvBuffer[i] + " ,Hex :0x"
										+ hexChars[0] + hexChars[1]);
							}

						}

						// Each message type completes once enough bytes have accumulated
						if (MsgType == 0) {
							if (logenable) {
								Log.i(TAG, "MsgType == 0");
							}
							
							// MsgType 0, 1 and 3 complete at 1, 4 and 5 accumulated bytes.
							// Completion publishes the total in recvBytes and sets recievedState
							// so the waiting caller sees the reply.
							if (msgLength >= 1) {
								Log.i(TAG, "asembly message ok");
								recvBytes = msgLength;
								recievedState = true;
								msgLength = 0;
							}
						}

						if (MsgType == 1) {
							if (logenable) {
								Log.i(TAG, "MsgType == 1");
							}
							if (msgLength >= 4) {
								Log.i(TAG, "asembly message ok");
								recvBytes = msgLength;
								recievedState = true;
								msgLength = 0;
							}
						}

						if (MsgType == 2) {
							if (logenable) {
								Log.i(TAG, "MsgType == 2");
							}
							// MsgType 2 frames start with 0x02, a byte 0x41..0x47 and 0x31, and
							// end with 0x03 0x0D 0x0A. Only a complete frame is passed on, and
							// recievedState stays false so reading continues for the next frame.
							if (msgLength >= 3) {
								if (recvBuffer[msgLength - 3] == 0x03
										&& recvBuffer[msgLength - 2] == 0x0D
										&& recvBuffer[msgLength - 1] == 0x0A) {
									if (recvBuffer[0] == 0x02
											&& recvBuffer[2] == 0x31) {
										if (recvBuffer[1] == 0x41
												|| recvBuffer[1] == 0x42
												|| recvBuffer[1] == 0x43
												|| recvBuffer[1] == 0x44
												|| recvBuffer[1] == 0x45
												|| recvBuffer[1] == 0x46
												|| recvBuffer[1] == 0x47) {
											// Unlike the other types this path never sets
											// recievedState, so no waiter is released. Bytes that
											// never form a frame keep piling up until the overflow
											// reset.
											recvBytes = msgLength;
											ptrmsrGetDataReceiveData(
													recvBuffer, recvBytes);
											recvBytes = 0;
											msgLength = 0;
										}
									}
								}
							}
						}

						if (MsgType == 3) {
							if (logenable) {
								Log.i(TAG, "MsgType == 3");
							}
							if (msgLength >= 5) {
								Log.i(TAG, "asembly message ok");
								recvBytes = msgLength;
								recievedState = true;
								msgLength = 0;
							}
						}

					} else {

						if (logenable) {
							Log.i(TAG, "Thread(run) : Thread count :"
									+ Thread.activeCount() + "\n");
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}

			} catch (IOException e) {
				e.printStackTrace();
				Log.i(TAG, "ConnectedThread IOException..");
				connectState = false;
			}
		}

		/**
		 * Returns 0 on success, or 402 on IOException after clearing connectState.
		 */
		public int write(byte[] msg) {
			try {
				mOutStream.write(msg);
				mOutStream.flush();

			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
				Log.i(TAG, "Data Write IOException..");
				return 402;
			}
			return 0;
		}

		
	}
}

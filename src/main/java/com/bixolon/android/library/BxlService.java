/*
 * Drives a printer over a Bluetooth RFCOMM socket or a TCP socket by building command bytes for
 * text, barcodes, raster images, stored (NV) images, magnetic card reading and IC card commands,
 * and sending them through write. A connect method opens the socket, then starts a ConnectedThread
 * that owns the input stream. While recievedState is false, that thread reads into recvBuffer2,
 * appends to recvBuffer and marks a reply complete by the rule MsgType selects. Most request
 * methods follow one handshake: set MsgType, zero recvBytes, clear recievedState, write, then poll
 * every 100 ms for about ten seconds. In card mode (m_lState 604) most methods end by re-arming
 * the reader with MsgType 2 so swipes keep being parsed into the track buffers. In most request
 * methods a write failure (402) or a read timeout stops both threads and clears connectState.
 */
package com.bixolon.android.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.Random;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import java.nio.BufferUnderflowException;
import java.util.Set;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.BufferOverflowException;
import java.util.Locale;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Closeable;
import java.util.Arrays;

//CHECKSTYLE:OFF 
/**
 * @brief The class provides various print commands which can be manipulated the
 *        Bixolon Android Printing Library. It also have methods for connecting
 *        with printer with related interface.
 */
public class BxlService {
	
	/**************************
	 *      		상수
	 **************************/
	/**
	 *  초기화 모드 값들
	 */
	public static final int BXL_INIT_BUFFER_MODE			= 0;			// 버퍼모드 선택
	public static final int BXL_INIT_BLUETOOTH_MODE			= 1;			// 블루투스 모드 선택

/**
 * 결과 값
 *
 */			
	public static final int BXL_SUCCESS						= 0;			// 성공
	/**
	 * Failure codes come back as plain integers, and the methods below also compare the literal
	 * numbers. 402 is what write reports when the output stream throws, and callers answer it by
	 * stopping both connection threads.
	 */
	public static final int BXL_ERR_INITIALIZE				= 101;			// 미초기화 에러
	/**
	 * 102 is returned when a reply or an encoded command would not fit the space allowed, as in
	 * Directio, IcApdu and SetBluetoothInterface, and when DownloadNVImage runs out of memory.
	 */
	public static final int BXL_ERR_OVERFLOW				= 102;			// 오버플로우 에러
	/**
	 * 103 marks an operation the current model or mode cannot perform, such as NV image commands
	 * on an unrecognised model or IC commands while card reading is active.
	 */
	public static final int BXL_ERR_NOTSUPPORT				= 103;			// 미지원 함수 에러
	public static final int BXL_ERR_INVALID_MODE			= 104;			// 초기화 모드 에러	
	/**
	 * 107 is returned by DownloadNVImage when an image exceeds the free NV space the printer
	 * reports, or when the images together exceed 262144 bytes.
	 */
	public static final int BXL_ERR_BUFFER_FULL				= 107;			// 버퍼 풀 에러
	
	/**
	 * 인자 및 데이터 에러 값
	 */
	public static final int BXL_ERR_ARGUMENT				= 201;			// 인자 에러
	public static final int BXL_ERR_INVALIDDATA				= 202;			// 유효하지 않은 데이터 에러
	
	/**
	 * 바코드, 입출력, 이미지 에러 값
	 */
	public static final int BXL_ERR_BARCODEDATA				= 301;			// 바코드 데이터 에러
	/**
	 * 401 is returned whenever a connection cannot be opened or reopened: no adapter, Bluetooth
	 * off, no matching paired device, a socket failure or a timeout.
	 */
	public static final int BXL_ERR_OPEN					= 401;			// 시리얼포트,파일 열기 실패 에러
	/**
	 * 402 also comes back from write when no ConnectedThread exists, so a call made before
	 * connecting fails with this code.
	 */
	public static final int BXL_ERR_WRITE					= 402;			// 입출력 에러
	/**
	 * 403 covers two cases: a reply that never arrives within the polling window, and a reply
	 * whose length or framing does not match the request.
	 */
	public static final int BXL_ERR_READ					= 403;			// 입력 에러
	/**
	 * 501 is returned by PrintDownloadedImage when the file cannot be created or downloaded, and
	 * by DownloadNVImage for exceptions it does not map to another code.
	 */
	public static final int BXL_ERR_IMAGEOPEN				= 501;			// 로고 이미지 열기 에러
	
	/**
	 * 프린터 상태 값
	 *
	 */
	public static final int BXL_STS_NORMAL					= 600;			// 정상
	/**
	 * GetStatus returns 601 when the one-byte reply to the first status request has bit 0x04 set.
	 * That bit is tested before 0x40, so 0x44 gives 601.
	 */
	public static final int BXL_STS_COVEROPEN				= 601;			// 커버열림 상태
	/**
	 * 602 comes from the second status request when both bits of 0x60 are set; 0x20 or 0x40 alone
	 * is not enough.
	 */
	public static final int BXL_STS_EMPTYPAPER				= 602;			// 용지없음 상태
	/**
	 * GetStatus turns a power reading of 704 into 603, and several callers accept 603 as a state
	 * they may proceed in.
	 */
	public static final int BXL_STS_POWEROVER				= 603;			// 전원과부하 상태
	/**
	 * MsrReady stores 604 in m_lState. While it holds, most methods re-arm the reader with MsgType
	 * 2 so card swipes keep being parsed.
	 */
	public static final int BXL_STS_MSRMODE					= 604;			// MSR Read 모드 상태
	/**
	 * IcOn stores 605 when the card answers with status byte 0, and IcOff returns to 600 the same
	 * way. Directio, MsrReady and MsrCancel refuse while 605 holds.
	 */
	public static final int BXL_STS_ICMODE					= 605;			// IC Mode
	/**
	 * 606 is GetStatus's answer for bit 0x40 of the first reply, and GetPowerStatus's answer for
	 * an unknown power byte.
	 */
	public static final int BXL_STS_ERROR					= 606;			// 에러발생 상태	

	/**
	 * 내부 전원 값.
	 *
	 */
	public static final int BXL_PWR_HIGH					= 700;			// 내부 전원 HIGH 값
	/**
	 * GetPowerStatus maps the reply byte values 48, 49, 50, 51 and 52 to 700 through 704 in that
	 * order. GetStatus treats 700–703 as normal and 704 as the power fault.
	 */
	public static final int BXL_PWR_MIDDLE					= 701;			// 내부 전원 MIDDLE 값
	public static final int BXL_PWR_LOW						= 702;			// 내부 전원 LOW 값
	public static final int BXL_PWR_SMALL					= 703;			// 내부 전원 SMALL 값
	public static final int BXL_PWR_NOT						= 704;			// 알 수 없는 값.
	
	/**
	 * 코드페이지 값.
	 * 
	 */
	public static final int BXL_CS_PC437					= 0;			// 코드페이지 PC 437
	/**
	 * SetCharacterSet accepts exactly 0–5, 16–19, 21–31, 33–41 and 255, which are the values
	 * listed here; 20 and 32 are rejected. The value is only stored, and it goes out later as the
	 * argument byte of a code page command in PrintText and PrintEscText.
	 */
	public static final int BXL_CS_Katakana					= 1;			// 코드페이지 Katakana
	public static final int BXL_CS_PC850					= 2;			// 코드페이지 PC 850
	public static final int BXL_CS_PC860					= 3;			// 코드페이지 PC 860
	public static final int BXL_CS_PC863					= 4;			// 코드페이지 PC 863
	public static final int BXL_CS_PC865					= 5;			// 코드페이지 PC 865
	public static final int BXL_CS_WPC1252					= 16;			// 코드페이지 WPC 1252
	public static final int BXL_CS_PC866					= 17;			// 코드페이지 PC 866

	public static final int BXL_CS_PC852					= 18;			// 코드페이지 PC 852
	public static final int BXL_CS_PC858					= 19;			// 코드페이지 PC 858
	public static final int BXL_CS_PC862					= 21;			// 코드페이지 
	public static final int BXL_CS_PC864					= 22;			// 코드페이지 
	public static final int BXL_CS_THAI42					= 23;			// 코드페이지 
	public static final int BXL_CS_WPC1253					= 24;			// 코드페이지 
	public static final int BXL_CS_WPC1254					= 25;			// 코드페이지 
	public static final int BXL_CS_WPC1257					= 26;			// 코드페이지 
	public static final int BXL_CS_FARSI					= 27;			// 코드페이지 
	public static final int BXL_CS_WPC1251					= 28;			// 코드페이지 
	public static final int BXL_CS_PC737					= 29;			// 코드페이지 
	public static final int BXL_CS_PC775					= 30;			// 코드페이지 
	public static final int BXL_CS_THAI14					= 31;			// 코드페이지 
	public static final int BXL_CS_WPC1255					= 33;			// 코드페이지 
	public static final int BXL_CS_THAI11					= 34;			// 코드페이지 
	public static final int BXL_CS_THAI18					= 35;			// 코드페이지 
	public static final int BXL_CS_PC855					= 36;			// 코드페이지 
	public static final int BXL_CS_PC857					= 37;			// 코드페이지 
	public static final int BXL_CS_PC928					= 38;			// 코드페이지 
	public static final int BXL_CS_THAI16					= 39;			// 코드페이지 
	public static final int BXL_CS_WPC1256					= 40;			// 코드페이지 
	public static final int BXL_CS_WPC1258					= 41;			// 코드페이지 
	
	/**
	 * 255 is accepted like the others and passed through unchanged as the raw command byte.
	 */
	public static final int BXL_CS_USER						= 255;			// 코드페이지 User 정의

	/**
	 * 국제문자세트 값
	 */
	public static final int BXL_ICS_USA						= 0;			// 국제문자세트 USA
	/**
	 * SetInterCharacterSet accepts every value from 0 to 13, including 8, which has no constant
	 * here. prnBaseMode sends it as the last byte of its output.
	 */
	public static final int BXL_ICS_FRANCE					= 1;			// 국제문자세트 FRANCE	
	public static final int BXL_ICS_GERMANY					= 2;			// 국제문자세트 GERMANY
	public static final int BXL_ICS_UK						= 3;			// 국제문자세트 UK
	public static final int BXL_ICS_DENMARK1				= 4;			// 국제문자세트 DENMARK1
	public static final int BXL_ICS_SWEDEN					= 5;			// 국제문자세트 SWEDEN
	public static final int BXL_ICS_ITALY					= 6;			// 국제문자세트 ITALY
	public static final int BXL_ICS_SPAIN1					= 7;			// 국제문자세트 SPAIN1
	public static final int BXL_ICS_NORWAY					= 9;			// 국제문자세트 NORWAY
	public static final int BXL_ICS_DENMARK2				= 10;			// 국제문자세트 DENMARK2
	public static final int BXL_ICS_SPAIN2					= 11;			// 국제문자세트 SPAIN2
	public static final int BXL_ICS_LATINAMERICA			= 12;			// 국제문자세트 LATINAMERICA
	public static final int BXL_ICS_KOREA					= 13;			// 국제문자세트  KOREA
	
	/**
	 * 정렬 값
	 */
	public static final int BXL_ALIGNMENT_LEFT				= 0;			// 왼쪽 정렬.
	/**
	 * prnAlignMode and PrintBarcode accept only 0, 1 and 2 and return 201 for anything else.
	 * PrintImage and SetImage reject other values with 201 before decoding the image.
	 */
	public static final int BXL_ALIGNMENT_CENTER			= 1;			// 가운데 정렬.
	public static final int BXL_ALIGNMENT_RIGHT				= 2;			// 오른쪽 정렬.

	/**
	 * size x , y
	 */
	public static final int BXL_TS_0WIDTH				= 0x00;			// 0x0
	/**
	 * Width codes occupy the high nibble and height codes the low nibble, so they combine by OR:
	 * BXL_TS_1WIDTH | BXL_TS_2HEIGHT is 0x12. prnTextSizeMode accepts exactly the bytes whose two
	 * nibbles are each 0–7 and copies the byte unchanged into GS_FontSize.
	 */
	public static final int BXL_TS_1WIDTH				= 0x10;			// 1x1
	public static final int BXL_TS_2WIDTH				= 0x20;			// 2x2
	public static final int BXL_TS_3WIDTH				= 0x30;			// 3x3
	public static final int BXL_TS_4WIDTH				= 0x40;			// 4x4
	public static final int BXL_TS_5WIDTH				= 0x50;			// 5x5
	public static final int BXL_TS_6WIDTH				= 0x60;			// 6x6
	public static final int BXL_TS_7WIDTH				= 0x70;			// 7x7
	public static final int BXL_TS_0HEIGHT				= 0x00;			// 0x0
	public static final int BXL_TS_1HEIGHT				= 0x01;			// 1x1
	public static final int BXL_TS_2HEIGHT				= 0x02;			// 2x2
	public static final int BXL_TS_3HEIGHT				= 0x03;			// 3x3
	public static final int BXL_TS_4HEIGHT				= 0x04;			// 4x4
	public static final int BXL_TS_5HEIGHT				= 0x05;			// 5x5
	public static final int BXL_TS_6HEIGHT				= 0x06;			// 6x6
	public static final int BXL_TS_7HEIGHT				= 0x07;			// 7x7	

	/**
	 * 폰트 타입 값.
	 */
	public static final int BXL_FT_DEFAULT					= 0x00;			// 기본값.
	/**
	 * prnBaseMode reads these as bits of its style argument (0–15). FONTB sets 0x01, BOLD sets
	 * 0x08 and UNDERLINE sets 0x80 in the ESC_FontChar byte, and REVERSE chooses GS_B_Enabled over
	 * GS_B_Disabled. Example: BOLD|UNDERLINE = 6 gives the font byte 0x88.
	 */
	public static final int BXL_FT_FONTB					= 0x01;			// 폰트 B
	public static final int BXL_FT_BOLD						= 0x02;			// 볼드체
	public static final int BXL_FT_UNDERLINE				= 0x04;			// 밑줄
	public static final int BXL_FT_REVERSE					= 0x08;			// 반전
	
	
	/**
	 * 바코드 심볼로지 값.
	 */
	public static final int BXL_BCS_UPCA					= 101;			// UPC-A 심볼로지
	/**
	 * 101–111 equal the private BARCODE_* values used by bcMake1st, which checks the length and
	 * characters of each symbology before building its command.
	 */
	public static final int BXL_BCS_UPCE					= 102;			// UPC-E 심볼로지
	public static final int BXL_BCS_EAN13					= 103;			// EAN13 심볼로지
	public static final int BXL_BCS_JAN13					= 104;			// JAN13 심볼로지
	public static final int BXL_BCS_EAN8					= 105;			// EAN8 심볼로지
	public static final int BXL_BCS_JAN8					= 106;			// JAN8 심볼로지
	public static final int BXL_BCS_Code39					= 107;			// Code39 심볼로지
	public static final int BXL_BCS_ITF						= 108;			// ITF 심볼로지
	public static final int BXL_BCS_Codabar					= 109;			// Codabar 심볼로지
	public static final int BXL_BCS_Code93					= 110;			// Code93 심볼로지
	public static final int BXL_BCS_Code128					= 111;			// Code128 심볼로지
	/**
	 * PrintBarcode sends 200 and 202–207 to bcMake2st and every other value to bcMake1st, which
	 * answers 103 for a value outside 101–111.
	 */
	public static final int BXL_BCS_PDF417					= 200;			// pdf417 심볼로지
	public static final int BXL_BCS_QRCODE_MODEL2			= 202;			// qrcode model2 심볼로지
	public static final int BXL_BCS_QRCODE_MODEL1			= 203;			// qrcode model1 심볼로지
	public static final int BXL_BCS_DATAMATRIX				= 204;			// data matrix 심볼로지
	public static final int BXL_BCS_MAXICODE_MODE2			= 205;			// maxicode mode2 심볼로지
	public static final int BXL_BCS_MAXICODE_MODE3			= 206;			// maxicode mode3 심볼로지
	public static final int BXL_BCS_MAXICODE_MODE4			= 207;			// maxicode mode4 심볼로지
	
	/**
	 * 바코드 폭 값.
	 */
	public static final int BXL_WIDTH_FULL					= -1;			// 폭을 꽉차게 하는 값.
	/**
	 * PrintImage and SetImage read -1 as 384 dots and -2 as the bitmap's own width. Either way the
	 * printed width is capped at 384.
	 */
	public static final int BXL_WIDTH_NONE					= -2;			// 폭을 표시하지 않는 값.
	
	/**
	 * 바코드 문자열 표시 위치
	 */
	public static final int BXL_BC_TEXT_NONE				= 0;			// 바코드 데이터를 표시하지 않음.
	/**
	 * bcMake1st accepts only these three HRI positions, copies the value as the argument byte of
	 * its HRI command, and returns 201 for any other value.
	 */
	public static final int BXL_BC_TEXT_ABOVE				= 1;			// 바코드 데이터를 바코드심볼 위에 표시함.
	public static final int BXL_BC_TEXT_BELOW				= 2;			// 바코드 데이터를 바코드심볼 아래에 표시함.
	
	/*****************************
	 * MSR  관련
	 ****************************/
	/**
	 * MSR 트랙 읽기 설정 값들.
	 */
	public static final int BXL_MSR_TRACK123				= 0;			// MSR 123트랙 모두 읽기
	public static final int BXL_MSR_TRACK1					= 1;			// MSR 1트랙만 읽기
	public static final int BXL_MSR_TRACK2					= 2;			// MSR 2트랙만 읽기
	public static final int BXL_MSR_TRACK3					= 3;			// MSR 3트랙만 읽기
	public static final int BXL_MSR_TRACK12					= 4;			// MSR 1,2트랙 읽기
	public static final int BXL_MSR_TRACK23					= 5;			// MSR 2,3트랙 읽기
	
//=========================================================================
	public static final int MSR_ERR_CONNECT					= 0;			// 연결 오류시
	/**
	 * iMsrReadMode is compared with these codes. 1–7 mean card reading is configured, and 8 lets
	 * the IC methods run even while m_lState is 604.
	 */
	public static final int MSR_TRACK123_COMMAND				= 1;		// MSR 123track 리드모드 동작시
	public static final int MSR_TRACK123_AUTO					= 7;		// 카드가 인식이 되면 자동으로 1,2,3번 트랙을 MSR모드로 동작시.
	public static final int MSR_TRACK1_AUTO					= 2;		// 카드가 인식이 되면 자동으로 1번트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK2_AUTO					= 3;		// 카드가 인식이 되면 자동으로 2번 트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK3_AUTO					= 4;		// 카드가 인식이 되면 자동으로 3번트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK12_AUTO					= 5;	// 카드가 인식이 되면 자동으로 1,2번트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK23_AUTO					= 6;	// 카드가 인식이 되면 자동으로 2,3번트랙만 MSR모드로 동작시.
	public static final int MSR_NOTUSED						= 8;		// MSR 모드 사용안함.
	
	/**
	 * Static, so every BxlService instance sees the same mode. MsrReady and MsrCancel work only
	 * for 1–7, MsrGetData refuses 1 unless card mode is already active, and the IC methods skip
	 * their card-mode check when the mode is 8.
	 */
	public static int iMsrReadMode = MSR_TRACK123_COMMAND;

	/***********************
	 *		 변수 선언
	 **********************/
	// Bluetooth serial port profile UUID
	private static final java.util.UUID MY_UUID = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Default adapter, fetched again on every Bluetooth connect; ConnectThread.run uses it to stop
	 * discovery before connecting.
	 */
	private BluetoothAdapter mAdapter				= null;
	/**
	 * Device being connected. Both Bluetooth connect paths and the ConnectThread constructor
	 * overwrite it.
	 */
	private BluetoothDevice  mDevice				= null;	
	/**
	 * Bluetooth socket created by ConnectThread. run sets it to null when connect fails, and that
	 * is how the connect loops tell failure from success once the thread has ended.
	 */
	private BluetoothSocket  mSocket				= null;
	/**
	 * Streams of whichever socket is active. A ConnectedThread constructor installs them and
	 * ConnectedThread.cancel closes and nulls them.
	 */
	private InputStream	mInStream			= null;
	private OutputStream mOutStream			= null;
	/**
	 * Thread that opens the Bluetooth socket; for TCP only its constructor runs. Teardown code
	 * cancels it, which closes the socket that matches Com_Mode.
	 */
	private ConnectThread mConnectThread		= null;
	/**
	 * Reader thread. write returns 402 while it is null, so every send depends on a connect method
	 * having created a reader.
	 */
	private ConnectedThread mConnectedThread	= null;
	
	/** WiFi 통신 관련*/
	private Socket wSocket							= null;

	/**
	 * Handshake flag shared with the reader. A caller sets it false to make ConnectedThread read,
	 * and the thread sets it true once a message complete for the current MsgType has been
	 * assembled. Setting it true before a send that expects no reply keeps the reader idle.
	 */
	private volatile boolean recievedState		= true;					//프린터 데이터 수신 대기 변수.
	/**
	 * Set true only after a connect succeeds. Any stream failure, timeout or cancel clears it, and
	 * GetStatus, GetPowerStatus and the MSR methods call ReConnect when they find it false.
	 */
	private volatile boolean connectState		= false;				//프린터 연결여부 판단 변수.
	
	/**
	 * Assembly buffer. The reader appends each read here and restarts at offset 0 when the next
	 * read would pass 3074 bytes. Directio, GetPowerStatus, GetStatus and the IC methods read
	 * their replies from this buffer.
	 */
	private byte[] recvBuffer			= new byte[3074];		//** 데이터 저장 버퍼
	/**
	 * Each socket read lands here first, up to 1024 bytes at a time. GetPrinterModel,
	 * GetPrinterName, GetUnusedNVImageCapacity and GetNVImageAddressList parse this buffer instead
	 * of recvBuffer, so they see the latest read plus any older bytes beyond its end.
	 */
	private byte[] recvBuffer2			= new byte[1024];		//** 프린터 상태값 받는 버퍼.
	/**
	 * Scratch chunk for write when DeviceMoldel is not 2: payloads above 4096 bytes are copied
	 * into it 4096 at a time.
	 */
	private byte[] PackagectsendBuffer	= new byte[4096];		//** 패키지된 데이터 저장 버퍼
	/**
	 * Chunk buffer used by write when DeviceMoldel is 2, giving 256-byte pieces.
	 */
	private byte[] PackagectsendBuffer1	= new byte[256];
	
	/**
	 * Address and port of the last successful TCP connection, saved together; ReConnect reuses
	 * them when Com_Mode is 2.
	 */
	private String reAddr 				= new String();			//** 원격에 있는 블루투스 장치 주소.**	
	private int rePort 					= 0;					//** 원격 WiFi 포트번호
	/**
	 * The reader stores the raw size of each read here, then the assembled length when a message
	 * completes. Callers wait for recievedState true with this value nonzero, and zero it before
	 * each request so a stale count is not taken for a reply.
	 */
	private volatile int recvBytes;

	/**
	 * Completion rule for the reader. 0 completes at 1 byte or more, 1 at 4 or more and 3 at 5 or
	 * more. 2 waits for a framed card swipe, which is parsed into the track buffers without ever
	 * setting recievedState.
	 */
	private int MsgType;										//Thread msg 정의.**

    // 600 = idle, 604 = connected
	private int m_lState				= BXL_STS_NORMAL;		//프린터 상태 정의.
    //==========================================================================================================
	private int m_cCodePage				= BXL_CS_PC437;			//** 프린터 코드페이지 설정. (기본값:미국)
	/**
	 * Stored by SetInterCharacterSet and sent by prnBaseMode. Unlike the code page,
	 * ptrPrintEscText does not emit it.
	 */
	private int m_cInterCharSet		= BXL_ICS_USA;				//** 프린터 국제문자 셋 설정. (기본값:미국)
	
	// Debugging
	private static final String TAG = "BXLSERVICE";
	/**
	 * Gates the per-byte hex dumps in the reader thread, the extra logging in write, and
	 * PrintOutput.
	 */
	private boolean logenable			= false;
	
	/**
	 * Connection kind: 0 none, 1 Bluetooth, 2 TCP. Each connect method refuses with 401 while the
	 * other kind is open, the cancel methods pick the socket to close from it, ReConnect picks the
	 * connect call from it, and Disconnect resets it to 0.
	 */
	private static final int Com_Initial			= 0;
	private static final int Com_BlueTooth		= 1;
	private static final int Com_WiFi_TCP			= 2;
	private int Com_Mode				= Com_Initial;

	/**
	 * DeviceMoldel values. The constructor sets 2 for one specific Build.MODEL string and 1 for
	 * every other device.
	 */
	private static final int Samsung_GalaxyA	= 0;
	private static final int Samsung_GalaxyS	= 1;
	private static final int HTC_Desire = 2;
	
	private static final int Data_Load = 0;
	private static final int Data_Stor = 1;	
	/**
	 * write uses 256-byte chunks with 50–60 ms pauses when this is 2, and 4096-byte chunks with 20
	 * ms pauses otherwise.
	 */
	private int DeviceMoldel		= Samsung_GalaxyS;	
	/**
	 * Most public methods return this value unchanged, before touching the printer, whenever it is
	 * nonzero.
	 */
	private int StatusCheck=0;

	
	/* variables of printing function */
	private ArrayList<ByteBuffer> NVImageAddressList;
	
    // DLE EOT commands
    /* ********************************** Printer status request commands ********************************** */
	private static final byte czESC02[] 					= {0x10, 0x04, 0x02};
	/**
	 * GetStatus sends czESC02 first and sends czESC04 only after a one-byte reply clear of bits
	 * 0x04 and 0x40. Connect(String, int) also writes the czESC02 bytes as its connection test.
	 */
	private static final byte czESC04[] 					= {0x10, 0x04, 0x04};
	/**
	 * GetPowerStatus expects exactly four bytes back, with the power level in the third.
	 */
	private static final byte GetCmdPower[] 				= {0x1D, 0x49, 0x62};
	/**
	 * Sent by MsrGetData, which does not wait for a reply; the reader thread parses the swipe data
	 * when MsgType is 2.
	 */
	private static final byte MSR_TRACK123_READERMODE_COMMAND[] 	= {0x1B, 0x4D, 0x42};
	/**
	 * MsrCancel sends this only when m_lState is 604, and then sets the state back to 600.
	 */
	private static final byte MSR_CANCEL_READERMODE_COMMAND[] 		= {0x1B, 0x4D, 0x63};//스탠바이 모드
    // IC card slot commands
	private static final byte IC_PowerON[]           		= {0x1F,0x53,0x12};
	private static final byte IC_PowerOFF[]          		= {0x1F,0x53,0x11};
	/**
	 * IcGetStatus sends this, and IcOn and IcOff send the two commands above. All three read the
	 * card status byte at index 3 of a reply that starts 0x02, 0x80.
	 */
	private static final byte IC_StatusGet[]         		= {0x1F,0x53,0x17};
	/**
	 * Connect(String) sends this right after the socket opens, and accepts any four-byte reply
	 * with the expected first, second and last bytes.
	 */
	private static final byte MSR_SETTING_VALUE_COMMAND[] 	= {0x1B, 0x4D, 0x49};
	
    // Aligning
	private static final byte ESC_AlignNormal[] 		= {0x1B, 0x61, 0x00};
	private static final byte ESC_AlignCenter[] 		= {0x1B, 0x61, 0x01};
	private static final byte ESC_AlignRight[] 			= {0x1B, 0x61, 0x02};
	// Base Mode
	private static final byte GS_B_Enabled[] 			= {0x1D, 0x42, 0x01};
	/**
	 * prnBaseMode emits GS_B_Disabled unless style bit 8 is set. ptrPrintEscText appends it at the
	 * end of every text, so reverse printing does not carry over into the next print.
	 */
	private static final byte GS_B_Disabled[] 			= {0x1D, 0x42, 0x00};
	private static final byte ESC_CR[] 			= {0x0D};
	/**
	 * ESC_CR, ESC_LF and ESC_FF are single bytes. LineFeed and MarkFeed repeat them by the
	 * requested count.
	 */
	private static final byte ESC_LF[] 			= {0x0A};
	private static final byte ESC_FF[] 			= {0x0C};
	/**
	 * Every card swipe frame ends with these three bytes. Both the reader thread and
	 * ptrmsrGetDataReceiveData compare the last three bytes received with them.
	 */
	private static final byte msr_track_tail[] 			= {0x03, 0x0D, 0x0A};
	/**
	 * Static and not final: prnTextSizeMode and ptrPrintEscText overwrite byte 2. The last size
	 * set by any instance is therefore what the next user of the array starts from.
	 */
	private static byte GS_FontSize[] 			= {0x1D, 0x21, 0x00};
	/**
	 * Also static and mutable. prnBaseMode and ptrPrintEscText store the current font byte in
	 * index 2 before copying the array out.
	 */
	private static byte ESC_FontChar[] 		= {0x1B, 0x21, 0x00};	
	/**
	 * ChangeMode sends Label_Mode for true and Receipt_Mode for false. Both are three bytes, so
	 * one buffer size serves either.
	 */
	private static final byte Label_Mode[] 				= {0x08, 0x4C, 0x4C};
	private static final byte Receipt_Mode[] 			= {0x08, 0x4C, 0x52};
	/**
	 * Sent unchanged by AutoCalibration, which does not wait for a reply.
	 */
	private static final byte Auto_Calibration[] 					= {0x08, 0x4C, 0x41};
	/**
	 * IcApdu sends this header, then one length byte, then the command bytes.
	 */
	private static final byte IC_ApduHeader[] 				= {0x1F, 0x53, 0x15};
	
	/**
	 * Track buffers of 200 bytes each, filled on the reader thread by ptrmsrGetDataReceiveData. A
	 * longer track is cut at 200 bytes.
	 */
	private byte[] MsrTrack1		= new byte[200];		//** 트랙 1 데이터 버퍼
	private byte[] MsrTrack2		= new byte[200];		//** 트랙 2 데이터 버퍼
	private byte[] MsrTrack3		= new byte[200];		//** 트랙 3 데이터 버퍼
	/**
	 * Set to 1 when the matching track buffer receives a swipe. MsrTrack1–3 return the buffer only
	 * while the flag is 1 and then reset it to 0, so each swipe is reported once.
	 */
	private int MsrTrack1_Status = 0;
	private int MsrTrack2_Status = 0;
	private int MsrTrack3_Status = 0;
	
	/**
	 * Stored images for ESC|1B and ESC|2B in PrintEscText. SetImage fills each one with a
	 * three-byte alignment prefix followed by the raster command.
	 */
	private byte[] iImage1=null;
	private byte[] iImage2=null;
	/**
	 * Number of valid bytes in each stored image array. The arrays are allocated 999 bytes larger
	 * than this.
	 */
	private int iImage1Size=0;
	private int iImage2Size=0;
	
	/**
	 * Owners of the iImage arrays. SetImage clears and drops them before allocating replacements.
	 */
	private ByteBuffer iImage1_ByteBuffer=null;
	private ByteBuffer iImage2_ByteBuffer=null;

	
	/**
	 * Growable output buffer that inputOutBuffer fills during PrintEscText. The first Size bytes
	 * of the MaxLength-byte array are valid, and the ByteBuffer owns that array.
	 */
	private byte[] globaliOutBuffer_iOutBuffer=null;
	private int globaliOutBuffer_MaxLength=0;
	private int globaliOutBuffer_Size=0;
	private ByteBuffer globaliOutBuffer_ByteBuffer=null;	
	//프린터와 연결을 끊기 위한 대기 값.
	private int nWaitTimeforDisconnect = 3000;
	/**
	 * Stop flag for the reader loop, checked before each read. Connect methods set it false before
	 * starting a new reader, and teardown sets it true before cancelling.
	 */
	private boolean bTerminate		= false;

	/**
	 * Model IDs GetPrinterModel can return; the NV image methods choose their command formats from
	 * them.
	 */
	private final int SPP_R200 = 2000;
	private final int SPP_R300 = 3000;
	/**
	 * Cached model ID. It stays 0 until a query succeeds, so a failed or unrecognised query is
	 * repeated on the next call.
	 */
	private int PrinterModelID = 0;
	/**
	 * Encoding from getEncoding, taken at construction and passed on by the four-argument
	 * PrintText. It is null for locales getEncoding does not map.
	 */
	private String mstrEncoding;

	
	/**
	 * Chooses the write chunking mode from Build.MODEL and caches the locale-based text encoding.
	 * No Bluetooth or network work happens here, so a connect method must be called before
	 * anything can be sent.
	 */
	public BxlService()
	{
		Log.i(TAG, "ON Contructor_BxlService");
		String str1;
		str1 = Build.MODEL;
		// This one model string selects DeviceMoldel 2 and its 256-byte write chunks; every other
		// device uses 4096-byte chunks.
		if ("HTC Desire".equals(str1)) {
			DeviceMoldel = HTC_Desire;
			Log.i(TAG, str1 + " " + "HTC Desire".equals(str1));
		}
		else{
			DeviceMoldel = Samsung_GalaxyS;
			Log.i(TAG, str1 + " " + "HTC Desire".equals(str1));
		}

		// The locale is read only once, here, so a later locale change does not reach the
		// four-argument PrintText.
		mstrEncoding = this.getEncoding();
	}
	
	/**
	 * Fills NVImageAddressList with the two-byte key codes of the images stored in the printer:
	 * sends a query, polls for the reply and splits it. Returns 0 on success, the write error, or
	 * 403 after an exception. If no matching reply arrives within the 100 polls it still returns
	 * 0, leaving the list as it was, or empty when newly created.
	 */
	private int GetNVImageAddressList()
	{
		Log.i(TAG, "GetNVImageAddressList");
		
		if (StatusCheck != 0) {
			Log.e(TAG, "GetNVImageAddressList fail : " );
			return StatusCheck;
		}		
		// The MsgType 2 set here is replaced two lines below, so the request that follows uses the
		// four-byte completion rule.
		if(m_lState == BXL_STS_MSRMODE)
		{
			recievedState = false;
			MsgType = 2;
			
		}
		int i = BXL_SUCCESS;
		MsgType = 1;
		recvBytes = 0;
		// Cleared before the write, so the reader is already reading when the reply arrives.
		recievedState = false;		

		// Key code list request. The reply accepted below must begin with three fixed bytes.
		byte[] str1 = {0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x40, 0x4B, 0x43};
		// A failed write means the link is unusable: both threads are stopped, connectState is
		// cleared, and the write error is returned.
		if( (i=write(str1)) != BXL_SUCCESS ) {
			connectState = false;
			Log.e(TAG, "GetNVImageAddressList_write_ERROR");
			if (mConnectThread != null) 
			{
				mConnectThread.cancel(); 
	            mConnectThread = null;				
			}
	        if (mConnectedThread != null)
	        {
	    		// Interrupting, setting bTerminate and sleeping 100 ms lets the reader loop exit
	    		// before cancel closes the streams and the socket under it.
	    		mConnectedThread.interrupt();
	    		bTerminate = true;     
				SystemClock.sleep(100); 
				mConnectedThread.cancel();
				mConnectedThread = null; 	        	
	        }	 			
			Log.e(TAG, "GetNVImageAddressList_Unable to write; closed the socket and get out");
			return i;
		}
		try {
			
			// Created lazily, so DownloadNVImage and PrintAllNVImage can rely on a non-null list
			// after a call that returned 0.
			if(NVImageAddressList == null){
				NVImageAddressList = new ArrayList<ByteBuffer>();
			}			
	    	int name_timecount =0;
	    	// Up to 100 polls 100 ms apart, about ten seconds, waiting for the reader to mark a
	    	// reply complete.
	    	for(name_timecount =0;name_timecount<100;name_timecount++){//read
	    		if (recievedState) {
	        		if(recvBytes==0){}
	        		else{
				        // The reply is read from recvBuffer2, the raw buffer of the last read. It
				        // is accepted only if the last byte of that whole 1024-byte array is 0,
				        // whatever the number of bytes received.
				        if( (recvBuffer2[0] == 0x37) && (recvBuffer2[1] == 0x72) && (recvBuffer2[2] == 0x40) && (recvBuffer2[(recvBuffer2.length)-1] == 0x00))
				        {
							// The list is rebuilt from scratch on each call, so entries removed
							// from the printer disappear from it.
							NVImageAddressList.clear();
							int j =3;
							// 주소는 2바이트씩 이어지고 0x00 에서 끝난다.
							while(true)
							{
								// Entries start at index 3 and are taken in pairs until a 0 at a
								// pair boundary. Example: header, then 48, 49, 48, 50, 0 gives two
								// entries, {48, 49} and {48, 50}. A 0 in the second byte of a pair
								// is stored as data.
								if(recvBuffer2[j]==0x00)
								{
									// A single byte is sent once the list ends. If that write
									// fails the threads are stopped, but the result is still 0
									// because the list was read.
									byte[] str2_ = {  0x06};
									if( write(str2_) != BXL_SUCCESS ) {
										connectState = false;
										Log.e(TAG, "GetNVImageAddressList_write_ERROR");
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
										Log.e(TAG, "GetNVImageAddressList_Unable to write; closed the socket and get out");
									}					
									i = BXL_SUCCESS;
									break;
								}
								byte temp[] = {  recvBuffer2[j ], recvBuffer2[j + 1] };
								NVImageAddressList.add(ByteBuffer.wrap(temp));
								j=j+2;
							}			
				        	// Leaves the polling loop once a reply has been parsed.
				        	break;
				        }
	        		}
	    		}
	    		//반복회수 체크용/
    			Log.e(TAG, "GetPrinterName_readBuffer check repeat :" + name_timecount );
    			SystemClock.sleep(100); 
	    	}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
			i = BXL_ERR_READ;			
		}
		// Only the exception path reaches here with a nonzero code. The threads are stopped, and
		// in card mode the reader is re-armed first.
		if (i != BXL_SUCCESS) {
			Log.e(TAG, "GetPrinterName_Unable to read; close the socket and get out");
			connectState = false;
			recvBytes =0;
			recievedState=true;
			if(m_lState == BXL_STS_MSRMODE)
			{
				recievedState = false;
				MsgType = 2;
				
			}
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
			
			return i;
		}
		
		
		
		return i;
	}	
	/**
	 * Reads one RGB565 pixel into outbData as its 5-, 6- and 5-bit fields. The byte offset is
	 * 2*nWidth + 2*x*nHeight. Callers pass the column as nWidth, the row as nHeight and the image
	 * width as x, which makes this the row-major offset 2*(row*width + column).
	 */
	private void GetPixel(byte[] pData, int x, int y, byte[] outbData, int nWidth,int nHeight)//RGB565 데이터에서 한 픽셀의 R,G,B 값을 꺼낸다
	{
		int nIndex;
		int nTemp;

		// Example: width 10, column 3, row 2, passed as x=10, nWidth=3, nHeight=2, gives 6 + 40 =
		// 46 = 2*(2*10 + 3).
		nIndex = (nWidth*2)+(x*nHeight*2);

		// The byte at the even offset is taken as the high byte of the 16-bit value. White is 31,
		// 63, 31, the maximum of each field, and the dithering code tests for exactly that value.
		nTemp = ((pData[nIndex]&0xFF) << 8)+(pData[nIndex+1]&0xFF);
		//R
		outbData[0] = (byte) ((nTemp & 0xF800)>>11);
		//G
		outbData[1] = (byte) ((nTemp & 0x07E0)>>5);
		//B
		outbData[2] = (byte) (nTemp & 0x001F);
	}
	/**************************
	 *     모델명 가져오기
	 **************************/
	private int GetPrinterModel()
	{
		// Returns the model ID, querying the printer only while PrinterModelID is 0. The first
		// reply is read as text from recvBuffer2 and searched for two model name strings, giving
		// 2000 or 3000. Any other name returns 103 without caching, and no reply within the polls
		// gives 403 after teardown.
		Log.i(TAG, "GetPrinterModel");
		
		if (StatusCheck != 0) {
			Log.e(TAG, "GetPrinterModel fail : " );
			return StatusCheck;
		}		
		// Cached after the first recognised answer, so later NV image calls skip the round trip.
		if (PrinterModelID == 0){
			if(m_lState == BXL_STS_MSRMODE)
			{
				recievedState = false;
				MsgType = 2;
				
			}
			String name = null;
			MsgType = 1;
			recvBytes = 0;
			// Armed before the write; MsgType 1 means the reader completes once four or more bytes
			// are assembled.
			recievedState = false;
			int i = BXL_SUCCESS;
			byte[] str = {0x1D, 0x49, 0x43};
			if( (i=write(str)) != BXL_SUCCESS ) {
				connectState = false;
				Log.e(TAG, "GetPrinterModel_write_ERROR");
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
				Log.e(TAG, "GetPrinterModel_Unable to write; closed the socket and get out");
				return i;
			}
			try {
		    	int name_timecount =0;
		    	// Polls up to 100 times at 100 ms intervals.
		    	for(name_timecount =0;name_timecount<100;name_timecount++){//read
		    		if (recievedState) {
		        		if(recvBytes==0){}
		        		else{
					        // The whole 1024-byte array is decoded with the default charset, not
					        // only the recvBytes just received.
					        name = new String(recvBuffer2);
					        break;
		        		}
		    		}
		    		//반복회수 체크용/
	    			Log.e(TAG, "GetPrinterModel_readBuffer check repeat :" + name_timecount );
	    			SystemClock.sleep(100); 
		    	}
		    	// No reply leaves name null and becomes 403. An unrecognised name returns 103 at
		    	// once, skipping the teardown below.
		    	if (name == null)
		    		i = BXL_ERR_READ;
		    	else if (name.indexOf("SPP-R200") >= 0)
		    		PrinterModelID = SPP_R200;
		    	else if (name.indexOf("SPP-R300") >= 0)
		    		PrinterModelID = SPP_R300;
		    	else
		    		return 103;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.toString());
				i = BXL_ERR_READ;			
			}
			if (i != BXL_SUCCESS) {
				Log.e(TAG, "GetPrinterModel_Unable to read; close the socket and get out");
				connectState = false;
				recvBytes =0;
				recievedState=true;
				if(m_lState == BXL_STS_MSRMODE)
				{
					recievedState = false;
					MsgType = 2;
					
				}		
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
				return i;
			}
		}
		
		return PrinterModelID;
	}
	private static final boolean D_Print_LOG = true;
	
	/**
	 * Internal results used by bcMake1st: 103 for an unknown symbology, 201 for an out-of-range
	 * setting, 301 for a bad length or character, and 0 for success. They equal the public
	 * BXL_ERR_NOTSUPPORT, BXL_ERR_ARGUMENT and BXL_ERR_BARCODEDATA codes, so PrintBarcode passes
	 * them on unchanged.
	 */
	private static final int MSG_TYPE_ERR = 103;
	private static final int MSG_RANGE_ERR = 201;
	private static final int MSG_LENGTH_ERR = 301;
	private static final int MSG_SUCCESS = 0;
	private static final int MAXIMUM_BUFFER_SIZE = 1024;	
	//////////////////////////////////////////////////////////////////////////////
	//1Dimension barcode
	private static final int BARCODE_UPC_A = 101;
	/**
	 * Same numbers as the public BXL_BCS_ constants, so PrintBarcode can hand its kcode straight
	 * to bcMake1st.
	 */
	private static final int BARCODE_UPC_E = 102;
	private static final int BARCODE_EAN13 = 103;
	private static final int BARCODE_JAN13 = 104;
	private static final int BARCODE_EAN8 = 105;
	private static final int BARCODE_JAN8 = 106;
	private static final int BARCODE_CODE39 = 107;
	private static final int BARCODE_ITF = 108;
	private static final int BARCODE_CODABAR = 109;
	private static final int BARCODE_CODE93 = 110;
	private static final int BARCODE_CODE128 = 111;
	/////////////////////////////////////////////////////////////////////////////
	//Barcode position
	private static final int HRI_NOT_PRINTED = 0;
	/**
	 * HRI and alignment selectors for bcMake1st; each value is copied directly as the argument
	 * byte of its command.
	 */
	private static final int HRI_ABOVE_BARCODE = 1;
	private static final int HRI_BELOW_BARCODE = 2;       
	private static final int BARCODE_ALIGNMENT_LEFT = 0;
	private static final int BARCODE_ALIGNMENT_CENTER = 1; 	
	private static final int BARCODE_ALIGNMENT_RIGHT = 2;

	/**
	 * Returns the printer's free NV image space as decimal digits, or null when the model is not
	 * 3000, StatusCheck is set, or the write fails. Example: the reply 0x37, 0x31, '1', '2', '3',
	 * '4', 0 (recvBytes 7) yields "1234". After 100 polls without a valid reply the threads are
	 * stopped and a string with no digits is returned.
	 */
	private String GetUnusedNVImageCapacity() {
		int k = 0;
		int n = 0;
		StringBuffer strRet = new StringBuffer();
		
		if(D_Print_LOG) {
			Log.i(TAG, "GetUnusedNVImageCapacity");
		}
	
		// 0x0BB8 is 3000. Any other answer, including an error code from GetPrinterModel, gives
		// null.
		if(GetPrinterModel() != 0x0BB8) {
			return null;
		}
		
	   	if(StatusCheck != MSG_SUCCESS){
	   		if(D_Print_LOG) {
	            Log.e(TAG, "GetUnusedNVImageCapacity fail : ");
	        }
	   		return null;
	   	}
	   	// 0x025C is 604 (card mode). As elsewhere, the MsgType set here is replaced just below.
	   	if(m_lState == 0x025C){
	   		recievedState = false;
    		MsgType=0x2;
    	}
    	MsgType=0x1;		
    	recvBytes=0;
		recievedState = false;    	
    	// Seven-byte capacity request. The reply is checked for two fixed leading bytes and a
    	// trailing 0.
    	byte[] IFCmd = new byte[7];   
    	IFCmd[0] = 0x1d;  
    	IFCmd[1] = 0x28; 
    	IFCmd[2] = 0x4c;  
    	IFCmd[3] = 0x02;  
    	IFCmd[4] = 0x00;  
    	IFCmd[5] = 0x30;  
    	IFCmd[6] = 0x33;
    	if(write(IFCmd) != 0) {
    		connectState  = false;
	    	if(D_Print_LOG) {
	    		Log.e(TAG, "GetUnusedNVImageCapacity_write_ERROR");
	    	}
	        //연결 Thread 정리함 
	    	if(mConnectThread != null) {
	    		mConnectThread.cancel();
	    		mConnectThread = null;
	    	}    	
	    	if(mConnectedThread != null) {
	    		mConnectedThread.interrupt();
	    		bTerminate = true;
	    		SystemClock.sleep(100);
	    		mConnectedThread.cancel();
	    		mConnectedThread = null;                
	    	}
	    	if(D_Print_LOG) {
	    		Log.e(TAG, "GetUnusedNVImageCapacity_Unable to write; closed the socket and get out");
	    	}                    
    		return null;
    	}
    	for(n=0;n<100;n++){
	    	// The reply must be complete, start with the two fixed bytes, and end with 0 at
	    	// recvBytes-1. Here, unlike the key code list, the end is located from the received
	    	// length.
	    	if((recievedState == true) && (recvBytes != 0) && (recvBuffer2[0]==0x37 && recvBuffer2[1]==0x31 && recvBuffer2[recvBytes-1]==0x00)){
	        	for(int i=0;i < recvBytes-3;i++){
	        	    // Bytes 2 through recvBytes-2 are appended as their value minus '0', so digit
	        	    // bytes become digits. The recvBytes-3 bound excludes the trailing 0.
	        	    strRet.append( recvBuffer2[i+2]-'0');
	        	}
	            break;
	        }else{
	        	if(D_Print_LOG) {
	        		Log.e(TAG, "GetUnusedNVImageCapacity_readBuffer check repeat :" + n);
	        	}                   		    
	            // k records the last failed poll; a value of 99 means every poll failed.
	            k = n;                 
	        }    
	        SystemClock.sleep(100);
	    }
    	if(k>=99){
    		if(D_Print_LOG) {
    			Log.e(TAG, "GetUnusedNVImageCapacity_Unable to read; close the socket and get out");
            }            
            connectState = false;
            recievedState = true;    	
            recvBytes = 0;
	        if(m_lState==0x025C){
	           	recievedState = false;
	            MsgType=0x2;
	        }
	        //연결 Thread 정리함 	
	    	if(mConnectThread != null) {
	    		mConnectThread.cancel();
	    		mConnectThread = null;
	    	}    	
	    	if(mConnectedThread != null) {
	    		mConnectedThread.interrupt();
	    		bTerminate = true;
	    		SystemClock.sleep(100);
	    		mConnectedThread.cancel();
	    		mConnectedThread = null;     
	    	}                	                	
    	}

    	return strRet.toString();	
	}		
	/**
	 * Writes a randomised prefix into sendBuffer and returns its length, 6 + end, which is 18 to
	 * 25 bytes. Six header bytes carry the random index and command, then EXText is split in two
	 * around a three-byte array picked by codecnt % 5. Example: index 87 and command 10 give
	 * codecnt 7, offsets 1 and 2, end 17; the output is header, EXText[0..3], PRInfo,
	 * EXText[4..13], 23 bytes.
	 */
	private int MakeSecurityCode(byte[] sendBuffer) {
		int codecnt = 0;
		int i = 0;
		int index = 0;
		byte[] PRInfo = {29,33,16};
		byte[] AlinInfo = {27,97,2};
		byte[] sFontinfo = {27,33,16};
		byte[] CutInfo = {29,86,66};
		byte[] BitImage = {28,113,01};
		byte[] EXText = {'S','E','C','U','R','I','T','Y','_','C','O','D','E','_',
				'T','E','X','T','_','P','L','A','C','E','H','O','L','D','E','R'};
		
		// Draws again until the value is 81–99; RandomFun(0,300) % 100 covers 0–99.
		do {
			index = RandomFun(0,300) % 100; 
		} while(!((index>80) && (index<100)));
		
		// command must be 1–29 and must not divide index, so codecnt below is 1 to command-1.
		int command = RandomFun(0,300) % 30;

		while((command <= 0) || (command >= 30 )|| ((index%command)==0)){
			command = RandomFun(0,300) % 30;
		}	
		
		codecnt = index % command;
		int textBufOffset1 = codecnt/5;
		int textBufOffset2 = codecnt%5; 
		byte tmpCommand = (byte) (command & 0xff);
		byte tmpIndex = (byte) (index & 0xff);
		// end position of the text part
		index = textBufOffset1+textBufOffset2;
		// index now holds offset1 + offset2 and is reused as the end of the text run. For codecnt
		// 1–28 that sum is 1–8, so the end becomes 20 minus the sum, 12–19.
		if(index < 10){
			index = 20-index;
		} 
		int temp = 0;

		sendBuffer[temp ++] = 0x1B;//27
		sendBuffer[temp ++] = 0x1D;//29
		sendBuffer[temp ++] = tmpIndex;//index
		sendBuffer[temp ++] = 0x1C;//28
		sendBuffer[temp ++] = 0x7A;//122
		sendBuffer[temp ++] = tmpCommand;//command	
		
		// First text part: EXText[0] through EXText[1 + offset2], 2–6 bytes.
		for(i=0;i<(2+textBufOffset2);i++){
			codecnt = temp++;
			sendBuffer[codecnt] = EXText[i];
		}

		// offset2 (0–4) picks which three-byte array follows the first text part.
		switch(textBufOffset2){
		//ESC ! n
		case 0:
			for(i=0;i<3;i++){
				codecnt = temp++;
				sendBuffer[codecnt] = sFontinfo[i];
			}
			break;
		case 1:
			for(i=0;i<3;i++){
				codecnt = temp++;
				sendBuffer[codecnt] = AlinInfo[i];
			}
			break;
		case 2:	
			for(i=0;i<3;i++){
				codecnt = temp++;
				sendBuffer[codecnt] = PRInfo[i];
			}
			break;
		case 3:
			for(i=0;i<3;i++){
				codecnt = temp++;
				sendBuffer[codecnt] = CutInfo[i];
			}
			break;
		case 4:
			//1C 71 n
			for(i=0;i<3;i++){
				codecnt = temp++;
				sendBuffer[codecnt] = BitImage[i];
			}
			break;
		default:
			for(i=0;i<3;i++){
				codecnt = temp++;
				sendBuffer[codecnt] = sFontinfo[i];
			}
			break;
		}

		// continue the text where the first part stopped
		for(i=(2+textBufOffset2)+3;i<index;i++,temp++){
			// The second text part resumes at EXText[2 + offset2] (the loop index minus 3, since
			// the loop counts past the inserted three bytes) and stops at EXText[end - 4]. All
			// text taken is EXText[0..end-4], so the total is 6 + end.
			codecnt = temp;
			sendBuffer[codecnt] = EXText[i - 3];
		}
		// temp counts the bytes written; callers copy exactly this many.
		return temp;
	}

	/**
	 * Turns RGB565 pixel bytes into a 1-bit raster after an 8-byte header, and reports in cSize[0]
	 * the bytes used, 8 + height * ceil(width/8). write_buffer must be zeroed beforehand, because
	 * dots are added with +=. A pixel prints when it is not pure white and the 3x3 matrix value at
	 * its position exceeds threshold/10, clamped to 0–9.
	 */
	private void Mono_Gsv(byte[] bitmapData,byte[] write_buffer,int dwWidth, int dwHeight,int[] cSize,int threshold) {
		int x, y;
		int offset = 0;
		int zoomOffset = 0;
		int zoomMagicOffset = 0;
		int startOffset = 8;
		byte[] source = new byte[3];
		byte[] ditherMatrix = { 1, 5, 8, 7, 9, 3, 4, 2, 6 };	
		int w = 0;
		// w is bytes per row, rounded up: a width of 10 gives 2.
		if (dwWidth % 8 == 0) {
			w = (dwWidth / 8);
		} else {
			w = (dwWidth / 8) + 1;
		}

		// Level 0–100 becomes 0–9. Example: 50 gives 5, so only the matrix cells 8, 7, 9 and 6
		// print, four of nine positions. 0 prints all nine, and 100 (clamped to 9) prints none.
		threshold /= 10;
		if (threshold > 9) {
			threshold = 9;
		} else if (threshold < 0) {
			threshold = 0;
		}

		offset = startOffset;
		for (y = 0; y < dwHeight; y++) {
			zoomOffset = 0;
			for (x = 0; x < dwWidth; x++) {
				// The argument order matches how GetPixel combines its parameters into a row-major
				// offset.
				GetPixel(bitmapData, dwWidth, dwHeight, source, x, y);
				// Picks the matrix cell from the pixel's position modulo 3 in both directions,
				// tiling the 3x3 pattern over the image.
				zoomMagicOffset = 3 * (y % 3) + (x % 3);
				if ((ditherMatrix[zoomMagicOffset] > threshold)
						&& !((source[0] == 31) && (source[1] == 63) && (source[2] == 31))) { //Set the pixel on
					// Bit 7 is the leftmost pixel of each byte.
					write_buffer[offset] += 1 << (7 - (x % 8));
				}
				// zoomOffset counts bits in the current byte; every eighth pixel advances offset
				// to the next byte.
				if (zoomOffset == 7) {
					offset++;
					zoomOffset = 0;
				} else {
					zoomOffset++;
				}
			}

			// A partial last byte still takes a whole byte, so every row starts on a byte
			// boundary.
			if (zoomOffset != 0) {
				offset++;
			}
		}	
		// Header: four command bytes, then bytes per row and height, each as low byte then high
		// byte. Example: 384 dots and 300 rows give 48, 0, 44, 1.
		write_buffer[0] = 0x1D;
		write_buffer[1] = 0x76;
		write_buffer[2] = 0x30;
		write_buffer[3] = 0x00;
		write_buffer[4] = (byte) (w % 256);
		write_buffer[5] = (byte) (w / 256);
		write_buffer[6] = (byte) (dwHeight % 256);
		write_buffer[7] = (byte) (dwHeight / 256);
		// cSize[0] is the length used; callers size the buffer 3 bytes larger.
		cSize[0] =offset;
	}

	/**
	 * Returns a value in fmin..fmax from a fresh Random. nextInt(Short.MAX_VALUE) gives 0–32766,
	 * which is reduced modulo the range size. Example: (0, 300) gives 0–300.
	 */
	private int RandomFun(int fmin, int fmax) {
		Random rd = new Random();		

		int irandom = rd.nextInt(Short.MAX_VALUE);//0~0x7FFE

		//transform int to unsigned int
		if(irandom < 0){
			irandom *= -1;
		}
		irandom = (irandom % (fmax - fmin + 1)) + fmin;
		return irandom;
	}
	
	/**
	 * Builds a 1D barcode into SendBuffer and puts its length in lpLen[0]. Output is a 17-byte
	 * settings block (two zero bytes, alignment, HRI position, a fixed three-byte setting, height,
	 * width) followed by the barcode command from tmpBuf. Length and characters are checked per
	 * symbology (301 on failure), then alignment, HRI, height 1–255 and width 2–6 (201).
	 */
	private int bcMake1st(byte[] BCData,int BCLength,int BCType,int BCHeight,int BCWidth,int BCAlignment,
			int HriType,byte[]SendBuffer, int[] lpLen){

		int i = 0;
		// cnt starts after the four-byte command head, whose fourth byte is the data length.
		int cnt = 4;
		// 300 bytes hold at most 255 data bytes plus the four-byte head and two inserted code set
		// bytes.
		byte[] tmpBuf = new byte[300];
		byte[] bcCmd = new byte[17];

		for (i = 0; i < 300; i++) { 
			tmpBuf[i] = 0;
		}

		tmpBuf[0] = 0x1D;
		tmpBuf[1] = 0x6B;

		switch(BCType) {
		case BARCODE_CODE39: 
			tmpBuf[2] = 0x45;   
			// Code39: up to 255 bytes, each a space, one of $ % + - . /, A–Z or 0–9; lower-case
			// letters are rejected.
			if(BCLength > 255) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);
			for(i=0;i<BCLength;i++,cnt++) {        
				if(!((BCData[i] == ' ') || (BCData[i] == '$') || ( BCData[i] == '%') || (BCData[i] == '+')
						|| (BCData[i] == '-') || (BCData[i] == '.') || (BCData[i] == '/')
						|| ((BCData[i] >= 'A') && (BCData[i] <= 'Z'))
						|| ((BCData[i] >= '0') && (BCData[i] <= '9'))))	
					return MSG_LENGTH_ERR;
				tmpBuf[cnt] = BCData[i];
			}
			break;
		case BARCODE_CODABAR: 
			tmpBuf[2] = 0x47;  
			if(BCLength > 255) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);
			for(i=0;i<BCLength;i++,cnt++) {
				// Codabar: the first byte must be A–D, and every byte must be a digit, A–D or one
				// of $ - + . / :.
				if(i==0){//first char
					if (!((BCData[i] >= 'A') && (BCData[i] <= 'D'))) 
						return MSG_LENGTH_ERR;
				}			
				if (!(((BCData[i] >= '0') && (BCData[i] <= '9'))
						|| (BCData[i] == 'A') || (BCData[i] == 'B') || (BCData[i] == 'C')
						|| (BCData[i] == 'D') || (BCData[i] == '$') || (BCData[i] == '-')
						|| (BCData[i] == '+') || (BCData[i] == '.') || (BCData[i] == '/')
						|| (BCData[i] == ':'))) 
					return MSG_LENGTH_ERR;
				tmpBuf[cnt] = BCData[i];   
			}
			break;
		case BARCODE_CODE128: 
			tmpBuf[2] = 0x49;   
			// Code128 needs 2–255 bytes.
			if((BCLength >255 ) || (BCLength < 2)) return MSG_LENGTH_ERR;	
			tmpBuf[3] = (byte) (BCLength & 0xFF);
			for(i=0;i<BCLength;i++,cnt++) {
				if(i==0){
					// Without a leading '{', a two-byte code set selector '{' 'A' is inserted and
					// the length byte raised by 2. Example: "12345" gives length byte 7 and 11
					// bytes in all, with the data starting at index 6.
					if(BCData[0] !=0x7B) {//First char
						cnt--;
						tmpBuf[cnt] = (byte) ((BCLength+2) & 0xFF);  //Length
						cnt++;
						tmpBuf[cnt++] = '{';
						tmpBuf[cnt++] = 'A';
					}
				}		
				if(!((BCData[i] >= -128) && (BCData[i] <= 127))) 
					return MSG_LENGTH_ERR;   
				tmpBuf[cnt] = BCData[i];
			} 
			break;
		case BARCODE_CODE93: 
			tmpBuf[2] = 0x48;  
			if(BCLength > 255) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);   
			for(i=0;i<BCLength;i++,cnt++) {
				if(!((BCData[i] >= -128) && (BCData[i] <= 127))) 
					return MSG_LENGTH_ERR;   
				tmpBuf[cnt] = BCData[i];
			} 
			break;
		case BARCODE_ITF: 
			tmpBuf[2] = 0x46; 
			// ITF needs an even number of digits, up to 255.
			if (( BCLength > 255 ) || ((BCLength % 2) != 0)) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);   
			for(i=0;i<BCLength;i++,cnt++) {    
				if(!((BCData[i] >= '0') && (BCData[i] <= '9'))) 
					return MSG_LENGTH_ERR;   
				tmpBuf[cnt] = BCData[i];
			}
			break;
		case BARCODE_EAN8: 
		case BARCODE_JAN8: 
			tmpBuf[2] = 0x44;
			// EAN8/JAN8 take 7 or 8 digits, EAN13/JAN13 12 or 13, and UPC-A and UPC-E 11 or 12;
			// UPC-E also needs a leading '0'.
			if( (BCLength > 8) || (BCLength < 7)) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);  
			for(i=0;i<BCLength;i++,cnt++) {     
				if(!((BCData[i] >= '0') && (BCData[i] <= '9'))) 
					return MSG_LENGTH_ERR;    
				tmpBuf[cnt] = BCData[i];
			} 
			break;
		case BARCODE_EAN13: 
		case BARCODE_JAN13: 
			tmpBuf[2] = 0x43;  
			if((BCLength > 13) || (BCLength < 12)) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);  
			for(i=0;i<BCLength;i++,cnt++) {     
				if(!((BCData[i] >= '0') && (BCData[i] <= '9')))  
					return MSG_LENGTH_ERR;  
				tmpBuf[cnt] = BCData[i];
			} 
			break;
		case BARCODE_UPC_A: 
			tmpBuf[2] = 0x41;  
			if ((BCLength > 12) || (BCLength < 11)) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);  
			for(i=0;i<BCLength;i++,cnt++) {
				if(!((BCData[i] >= '0') && (BCData[i] <= '9')))
					return MSG_LENGTH_ERR;    
				tmpBuf[cnt] = BCData[i];
			}
			break;
		case BARCODE_UPC_E: 
			tmpBuf[2] = 0x42;  
			if ( (BCLength > 12) || (BCLength < 11)) return MSG_LENGTH_ERR;
			tmpBuf[3] = (byte) (BCLength & 0xFF);  
			for(i=0;i<BCLength;i++,cnt++) {    
				if(i==0){//First char
					if(BCData[0]!='0')  
						return MSG_LENGTH_ERR;  
				}
				if(!((BCData[i] >= '0') && (BCData[i] <= '9')))
					return MSG_LENGTH_ERR;  

				tmpBuf[cnt] = BCData[i];
			}  
			break;   
		default:
			return MSG_TYPE_ERR;  
		}
		// Cut to one byte here; the range checks below test the original ints.
		byte tmpWidth = (byte)(BCWidth &0xff);
		byte tmpHeight =(byte) (BCHeight&0xff);

		for(i=0;i<17;i++) {
			bcCmd[i] = 0;
		}	
		// Settings block layout: two zero bytes, an alignment command at 2–4, an HRI command at
		// 5–7, a fixed three-byte sequence at 8–10, height at 11–13 and width at 14–16.
		bcCmd[0]= 0x00;
		bcCmd[1]= 0x00;  
		bcCmd[2]= 0x1B;
		bcCmd[3]= 0x61;
		switch(BCAlignment) {
		case BARCODE_ALIGNMENT_LEFT:
			bcCmd[4] = 0;
			break;
		case BARCODE_ALIGNMENT_CENTER:  
			bcCmd[4] =1;
			break;
		case BARCODE_ALIGNMENT_RIGHT:
			bcCmd[4] =2;
			break;
		default:
			return MSG_RANGE_ERR;
		}
		bcCmd[5]= 0x1D;
		bcCmd[6]= 0x48;
		switch(HriType) {
		case HRI_NOT_PRINTED:
			bcCmd[7] = 0;
			break;
		case HRI_ABOVE_BARCODE: 
			bcCmd[7] = 1;
			break;
		case HRI_BELOW_BARCODE: 
			bcCmd[7] = 2;
			break;
		default:
			return MSG_RANGE_ERR;
		}   
		bcCmd[8]= 0x1D;
		bcCmd[9]= 0x66;
		bcCmd[10]=0x01;
		// Accepted ranges are height 1–255 and module width 2–6.
		if((BCHeight <1) || (BCHeight > 255)) return MSG_RANGE_ERR;
		bcCmd[11] = 0x1D;
		bcCmd[12] = 0x68;
		bcCmd[13] = tmpHeight;
		if((BCWidth < 2) || (BCWidth > 6)) return MSG_RANGE_ERR;
		bcCmd[14]= 0x1D;
		bcCmd[15]= 0x77;
		bcCmd[16] = tmpWidth;

		// SendBuffer is touched only here, after every check has passed, so an early return leaves
		// the caller's buffer as it was.
		for(i=0;i<17;i++) {
			SendBuffer[i] = bcCmd[i];
		}
		for(i=0;i<cnt;i++) {
			SendBuffer[17+i] = tmpBuf[i];
		}

		// Example: an 8-digit EAN8 gives cnt 12 and a total of 29 bytes.
		lpLen[0] = 17+cnt;
		return MSG_SUCCESS;
	}	
	
	/**
	 * Builds a 2D symbol command sequence into bcTarget and puts its length in ibcTrgCnt[0]: setup
	 * commands, a store command whose two length bytes hold data length + 3, the data, then a
	 * print command. PrintBarcode passes its height argument as size. Returns 103 for an unknown
	 * type.
	 */
	private int bcMake2st(byte[] bcSource, int ibcSrcCnt, int bcType, int paper_width,
			int size, int width, int hri_pos, byte[] bcTarget, int[] ibcTrgCnt){
		int i, lLength;
		byte[] temp1 = new byte[16];
		byte[] temp2 = new byte[8];
		byte[] temp3 = new byte[8];
		byte[] temp4 = new byte[8];
		byte[] temp5 = new byte[8];
		byte[] temp6 = new byte[9];
		byte[] temp7 = new byte[8];
		byte[] temp8 = new byte[8];
		byte[] temp9 = new byte[8];
		byte[] temp10 = new byte[8];
		byte[] temp11 = new byte[8];
		byte[] temp12 = new byte[8];
		byte[] temp13 = new byte[8];
		byte[] temp14 = new byte[8];
		byte[] temp15 = new byte[8];
		
		// Each temp array is a fixed command of eight, nine or sixteen bytes. The switch below
		// patches one byte of some of them (size, model or mode) and the two length bytes of the
		// store command.
		temp1[0] = 0x1D;
		temp1[1] = 0x28;
		temp1[2] = 0x6B;
		temp1[3] = 0x03;
		temp1[4] = 0x00;
		temp1[5] = 0x30;
		temp1[6] = 0x41;
		temp1[7] = 0x00;
		temp1[8] = 0x1D;
		temp1[9] = 0x28;
		temp1[10] = 0x6B;
		temp1[11] = 0x03;
		temp1[12] = 0x00;
		temp1[13] = 0x30;
		temp1[14] = 0x42;
		temp1[15] = 0x00;
		
		temp2[0] = 0x1D;
		temp2[1] = 0x28;
		temp2[2] = 0x6B;
		temp2[3] = 0x03;
		temp2[4] = 0x00;
		temp2[5] = 0x30;
		temp2[6] = 0x43;
		temp2[7] = 3;
		
		temp3[0] = 0x1D;
		temp3[1] = 0x28;
		temp3[2] = 0x6B;
		temp3[3] = 0x03;
		temp3[4] = 0x00;
		temp3[5] = 0x30;
		temp3[6] = 0x44;
		temp3[7] = 0x03;
		
		temp4[0] = 0x1D;
		temp4[1] = 0x28;
		temp4[2] = 0x6B;
		temp4[3] = 0x00;
		temp4[4] = 0x00;
		temp4[5] = 0x30;
		temp4[6] = 0x50;
		temp4[7] = 0x30;
		
		temp5[0] = 0x1D;
		temp5[1] = 0x28;
		temp5[2] = 0x6B;
		temp5[3] = 0x03;
		temp5[4] = 0x00;
		temp5[5] = 0x30;
		temp5[6] = 0x51;
		temp5[7] = 0x30;
		
		temp6[0] = 0x1D;
		temp6[1] = 0x28;
		temp6[2] = 0x6B;
		temp6[3] = 0x04;
		temp6[4] = 0x00;
		temp6[5] = 0x31;
		temp6[6] = 0x41;
		temp6[7] = 0x32;

		temp7[0] = 0x1D;
		temp7[1] = 0x28;
		temp7[2] = 0x6B;
		temp7[3] = 0x03;
		temp7[4] = 0x00;
		temp7[5] = 0x31;
		temp7[6] = 0x43;
		temp7[7] = 0x03;
		
		temp8[0] = 0x1D;
		temp8[1] = 0x28;
		temp8[2] = 0x6B;
		temp8[3] = 0x00;
		temp8[4] = 0x00;
		temp8[5] = 0x31;
		temp8[6] = 0x50;
		temp8[7] = 0x30;
		
		temp9[0] = 0x1D;
		temp9[1] = 0x28;
		temp9[2] = 0x6B;
		temp9[3] = 0x03;
		temp9[4] = 0x00;
		temp9[5] = 0x31;
		temp9[6] = 0x51;
		temp9[7] = 0x30;
		
		temp10[0] = 0x1D;
		temp10[1] = 0x28;
		temp10[2] = 0x6B;
		temp10[3] = 0x03;
		temp10[4] = 0x00;
		temp10[5] = 0x33;
		temp10[6] = 0x43;
		temp10[7] = 0x03;
		
		temp11[0] = 0x1D;
		temp11[1] = 0x28;
		temp11[2] = 0x6B;
		temp11[3] = 0x00;
		temp11[4] = 0x00;
		temp11[5] = 0x33;
		temp11[6] = 0x50;
		temp11[7] = 0x30;
		
		temp12[0] = 0x1D;
		temp12[1] = 0x28;
		temp12[2] = 0x6B;
		temp12[3] = 0x03;
		temp12[4] = 0x00;
		temp12[5] = 0x33;
		temp12[6] = 0x51;
		temp12[7] = 0x30;
		
		temp13[0] = 0x1D;
		temp13[1] = 0x28;
		temp13[2] = 0x6B;
		temp13[3] = 0x03;
		temp13[4] = 0x00;
		temp13[5] = 0x32;
		temp13[6] = 0x41;
		temp13[7] = 0x32;

		temp14[0] = 0x1D;
		temp14[1] = 0x28;
		temp14[2] = 0x6B;
		temp14[3] = 0x00;
		temp14[4] = 0x00;
		temp14[5] = 0x32;
		temp14[6] = 0x50;
		temp14[7] = 0x30;
		
		temp15[0] = 0x1D;
		temp15[1] = 0x28;
		temp15[2] = 0x6B;
		temp15[3] = 0x03;
		temp15[4] = 0x00;
		temp15[5] = 0x32;
		temp15[6] = 0x51;
		temp15[7] = 0x30;

		switch (bcType) {
		case 200:
			for (i = 0; i < 16; i++) bcTarget[i] = temp1[i];
			ibcTrgCnt[0] = 16;
			
			// PDF417: a size above 2 puts 3 in the patched byte; any other size puts 2.
			temp2[7] = (byte) (size > 2 ? 3 : 2);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp2[i];
			ibcTrgCnt[0] += 8;
			
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp3[i];
			ibcTrgCnt[0] += 8;
			
			// The length bytes hold data length + 3 as low then high byte: 100 bytes give 103, 0
			// and 300 give 47, 1.
			lLength = ibcSrcCnt + 3;
			temp4[3] = (byte) (lLength % 256);
			temp4[4] = (byte) (lLength / 256);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp4[i];
			ibcTrgCnt[0] += 8;
			
			for (i = 0; i < ibcSrcCnt; i++) bcTarget[ibcTrgCnt[0] + i] = bcSource[i];
			ibcTrgCnt[0] += ibcSrcCnt;
			
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp5[i];
			ibcTrgCnt[0] += 8;
			break;
		case 202:
		case 203:
			// 203 writes 0x31 and 202 writes 0x32 at index 7 of the nine-byte setup; index 8 stays
			// 0.
			if (bcType == 203) {
				temp6[7] = 0x31;
			} else {
				temp6[7] = 0x32;
			}
			for (i = 0; i < 9; i++) bcTarget[i] = temp6[i];
			ibcTrgCnt[0] = 9;
			
			// QR size is clamped to 1–8.
			if (size > 8) size = 8;
			temp7[7] = (byte) (size >= 1 ? size : 1);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp7[i];
			ibcTrgCnt[0] += 8;
			
			lLength = ibcSrcCnt + 3;
			temp8[3] = (byte) (lLength % 256);
			temp8[4] = (byte) (lLength / 256);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp8[i];
			ibcTrgCnt[0] += 8;
			
			for (i = 0; i < ibcSrcCnt; i++) bcTarget[ibcTrgCnt[0] + i] = bcSource[i];
			ibcTrgCnt[0] += ibcSrcCnt;
			
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp9[i];
			ibcTrgCnt[0] += 8;
			break;
		case 204:
			// Data Matrix size is forced into 2–8, but a value above 8 becomes 7; 8 itself is
			// kept.
			if (size > 8) size = 7;
			temp10[7] = (byte) (size < 2 ? 2 : size);
			for (i = 0; i < 8; i++) bcTarget[i] = temp10[i];
			ibcTrgCnt[0] = 8;
			
			lLength = ibcSrcCnt + 3;
			temp11[3] = (byte) (lLength % 256);
			temp11[4] = (byte) (lLength / 256);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp11[i];
			ibcTrgCnt[0] += 8;
			
			for (i = 0; i < ibcSrcCnt; i++) bcTarget[ibcTrgCnt[0] + i] = bcSource[i];
			ibcTrgCnt[0] += ibcSrcCnt;
			
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp12[i];
			ibcTrgCnt[0] += 8;
			break;
		case 205:
		case 206:
		case 207:
			// MaxiCode mode byte: 0x32, 0x33 or 0x34 for 205, 206 and 207.
			if (bcType == 205) {
				temp13[7] = 0x32;
			} else if (bcType == 206) {
				temp13[7] = 0x33;
			} else {
				temp13[7] = 0x34;
			}
			for (i = 0; i < 8; i++) bcTarget[i] = temp13[i];
			ibcTrgCnt[0] = 8;
			
			lLength = ibcSrcCnt + 3;
			temp14[3] = (byte) (lLength % 256);
			temp14[4] = (byte) (lLength / 256);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp14[i];
			ibcTrgCnt[0] += 8;
			
			for (i = 0; i < ibcSrcCnt; i++) bcTarget[ibcTrgCnt[0] + i] = bcSource[i];
			ibcTrgCnt[0] += ibcSrcCnt;
			
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp15[i];
			ibcTrgCnt[0] += 8;
			break;
		default:
			return 103;
		}
		
		return 0;
	}
	
	/**
	 * Asks the runtime to run finalizers and collect; both calls are only hints.
	 */
	private void checkGC(){
		System.runFinalization();
		System.gc();
	}
	
	/**
	 * Appends inputCount bytes to the shared output buffer, growing it first when they would not
	 * fit, and returns 0. globaliOutBuffer_ByteBuffer must already exist, which PrintEscText
	 * ensures.
	 */
	private int inputOutBuffer(byte[] input, int inputCount){
		int i;

		// When growing, the capacity becomes the current size + inputCount + 999. Example: size
		// 990 and capacity 999, adding 20, gives capacity 2009.
		if (globaliOutBuffer_Size + inputCount > globaliOutBuffer_MaxLength) {
			// grow the buffer, keeping its current content
			ByteBuffer dummyBuf = ByteBuffer.allocate(globaliOutBuffer_Size);
			// Existing content is saved to a temporary array first, because the new ByteBuffer
			// replaces the array the field points to.
			byte[] byDummyBuf = dummyBuf.array();
			
			for (i = 0; i < globaliOutBuffer_Size; i++)
				byDummyBuf[i] = globaliOutBuffer_iOutBuffer[i];			
			
			int dmysize = globaliOutBuffer_Size;
			
			int newcnt = globaliOutBuffer_Size + inputCount + 999;
			globaliOutBuffer_ByteBuffer.clear();
			globaliOutBuffer_ByteBuffer = null;
			globaliOutBuffer_ByteBuffer = ByteBuffer.allocate(newcnt);
			globaliOutBuffer_iOutBuffer = globaliOutBuffer_ByteBuffer.array();
			
			globaliOutBuffer_MaxLength = newcnt;
			globaliOutBuffer_Size = 0; 
			
			for (i = 0; i < dmysize; i++)
				globaliOutBuffer_iOutBuffer[globaliOutBuffer_Size+i] = byDummyBuf[i];
			globaliOutBuffer_Size = dmysize;

			dummyBuf.clear();
		}
		
		for (i = 0; i < inputCount; i++)
			globaliOutBuffer_iOutBuffer[globaliOutBuffer_Size+i] = input[i];
		
		globaliOutBuffer_Size += inputCount;
		
		return 0;
	}
	
	/**
	 * Appends the whole array.
	 */
	private int inputOutBuffer_init(byte[] input){
		return (inputOutBuffer(input, input.length));
	}
	
	/**
	 * Appends the same bytes count times, stopping at the first nonzero result; a count of 0 or
	 * less appends nothing and returns 0. Example: ESC_LF with count 3 adds three line feed bytes.
	 */
	private int inputOutBuffer_uiCount(byte[] input, int inputCount, int count){
		int i, result = 0;
		
		for (i = 0; i < count; i++) {
			result = inputOutBuffer(input, inputCount);
			if (result != 0)	break;
		}
		
		return result;
	}
	
	/**
	 * Waits up to ms milliseconds on the Runtime monitor. An interrupt ends the wait early and is
	 * swallowed, and any notify on that object would also end it.
	 */
	private static void mywait(int ms){
		Runtime r = Runtime.getRuntime();
		synchronized(r) {
			try{  r.wait(ms); } 
			catch(InterruptedException e) { }
		}
	}
	
	/**
	 * Copies one three-byte alignment command into szOut for 0, 1 or 2. Any other value returns
	 * 201 and leaves szOut untouched.
	 */
	private int prnAlignMode(int cMode, byte[] szOut){
		switch(cMode){
		case 0:
			for (int i = 0; i < ESC_AlignNormal.length; i++)
				szOut[i] = ESC_AlignNormal[i];
			break;
		case 1:
			for (int i = 0; i < ESC_AlignCenter.length; i++)
				szOut[i] = ESC_AlignCenter[i];
			break;
		case 2:
			for (int i = 0; i < ESC_AlignRight.length; i++)
				szOut[i] = ESC_AlignRight[i];
			break;
		default:
			return 201;
		}
		return 0;
	}
	
	/**
	 * Writes 14 bytes into szOut: two zero bytes, ESC_FontChar carrying the style bits, the
	 * reverse on/off command, then the code page and international set commands from the stored
	 * values. A style outside 0–15 returns 201 first. PrintText passes its left_margin argument
	 * here, and leftmrg is sized 14 to match.
	 */
	private int prnBaseMode(int fontstyle, byte[] szOut){
		int i, length;
		byte[] buffer1 = new byte[ 2 ];
		byte[] codetable_temp = new byte[ 3 ];
		byte[] intercopde_temp = new byte[ 3 ];
		
		if (fontstyle < 0 || fontstyle > 15) return 201;
		
		// buffer1 is freshly allocated, so this writes two zero bytes.
		for (i = 0; i < 2; i++) szOut[i] = buffer1[i];//clear
		
		byte font;
		// Style bit 1 becomes 0x01, bit 2 becomes 0x08 and bit 4 becomes 0x80 in the font byte.
		// Example: 5 gives 0x81.
		if ( (fontstyle & 1) == 1){
			font = (byte)0x01;
		}else{
			font = (byte)0x00;
		}
		
		if ( (fontstyle & 2) == 2){
			font = (byte)(font | 0x08);
		}
		
		if ( (fontstyle & 4) == 4){
			font = (byte)(font | 0x80);
		}
		// Written into the static array, so the value stays there for ptrPrintEscText and for
		// other instances.
		ESC_FontChar[2] = font;
		
		for (i = 0; i < ESC_FontChar.length; i++) szOut[2+i] = ESC_FontChar[i];
		length = 2+ESC_FontChar.length;
		
		// Style bit 8 turns reverse printing on.
		if ( (fontstyle & 8) == 8) {
			for (i = 0; i < GS_B_Enabled.length; i++) szOut[length+i] = GS_B_Enabled[i];
			length += GS_B_Enabled.length;
		} else {
			for (i = 0; i < GS_B_Disabled.length; i++) szOut[length+i] = GS_B_Disabled[i];
			length += GS_B_Disabled.length;
		}
		
		codetable_temp[0] = 0x1B;
		codetable_temp[1] = 0x74;
		codetable_temp[2] = (byte)(m_cCodePage&0x000000ff);
		
		intercopde_temp[0] = 0x1B;
		intercopde_temp[1] = 0x52;
		intercopde_temp[2] = (byte)(m_cInterCharSet&0x000000ff);
		
		for (i = 0; i < 3; i++)
			szOut[length+i] = codetable_temp[i];
		length += 3;
		
		for (i = 0; i < 3; i++)
			szOut[length+i] = intercopde_temp[i];
		
		return 0;
	}
	
	/**
	 * Accepts a byte whose high and low nibbles are each 0–7, stores it in the static GS_FontSize
	 * and copies the three bytes out; anything else returns 201. Example: 0x11 is accepted and
	 * 0x08 is not.
	 */
	private int prnTextSizeMode(int fontsize, byte[] szOut){
		int i;
		
		if ( !(((fontsize >= 0 && fontsize <= 7)||(fontsize >= 16 && fontsize <= 23) ||
				(fontsize >= 32 && fontsize <= 39) || (fontsize >= 48 && fontsize <= 55) ||
				(fontsize >= 64 && fontsize <= 71) || (fontsize >= 80 && fontsize <= 87) ||
				(fontsize >= 96 && fontsize <= 103) || (fontsize >= 112 && fontsize <= 119)) )) {
			return 201;
		}
		byte szA = (byte)(fontsize & 0x000000FF);
		GS_FontSize[2] = szA;
		
		for (i = 0; i < GS_FontSize.length; i++) szOut[i] = GS_FontSize[i];
		
		return 0;
	}

    /**
     * Translates text with embedded escape sequences into printer bytes in the shared output
     * buffer. Output starts with the MakeSecurityCode prefix and a 12-byte reset block (default
     * font, the stored code page, print mode reset). Text bytes are copied through, LF and CR are
     * kept, and the reset block plus reverse-off close the output. Parsing stops at the first 0
     * byte. Font changes are emitted lazily, just before the next printed byte or line break.
     */
    private int ptrPrintEscText(byte[] text, int nLen) {
        byte[] byBuff = new byte[128];
        byte[] underline = { 0x1b, 0x2d, 0x00 };
        byte[] GS_FontSize_Check = new byte[3];

        byte[] Buff_Command = new byte[12];
        byte[] FONT_DEFAULT = { 0x1b, 0x3d, 0x01, 0x1b, 0x61, 0x00 };
        byte[] Print_mode_reset = { 0x1b, 0x21, 0x00 };

        int iRet = 0;
        byte cFontChar = 0x00;
        int Command_Buff = 0;
        byte b_font_altering = 0;
        byte b_font_altering_hcon_memory = 0;

        for (int i = 0; i < 128; i++) {
            byBuff[i] = 0x00;
        }

        // The MakeSecurityCode prefix is the first output, ahead of the reset block.
        iRet = MakeSecurityCode(byBuff);
        iRet = inputOutBuffer(byBuff, iRet);

        // Copied with a trailing 0 so that look-ahead reads near the end hit the terminator and
        // stay inside the array.
        byte textbyte[] = ByteBuffer.allocate(text.length + 1).array();

        for (int i = 0; i < text.length; i++) {
            textbyte[i] = text[i];
        }

        textbyte[text.length] = 0x00;

        // Font check and init
        for (int ii = 0; ii < 6; ii++) {
            Buff_Command[ii] = FONT_DEFAULT[ii];
        }
        // Command_Buff tracks the reset block length: 6 here, 9 with the code page command, 12
        // with the mode reset.
        Command_Buff = 6;

        // Adds the stored code page command after the default font bytes.
        if (m_cCodePage >= 0) {

            Buff_Command[6] = 0x1b;
            Buff_Command[7] = 0x74;
            Buff_Command[8] = (byte) (m_cCodePage & 0xff);
            Command_Buff = 9;
        }

        for (int a = 0; a < 3; a++) {
            Buff_Command[a + Command_Buff] = Print_mode_reset[a];
        }
        Command_Buff = Command_Buff + 3;

        // The reset block goes out here, again for every 'N' sequence, and once more at the end.
        iRet = inputOutBuffer(Buff_Command, Command_Buff);

        int i = 0;
        int x1 = 0;
        int len = 0;
        byte lastFnc = 0;
        byte lastArg = 0;
        boolean valid = true;

        while (true) {
            byte ch = textbyte[i];

            if (ch == 0x00) {
                break;
            }

            // Before a line break any pending font byte or size change is flushed, so it applies
            // to the line just ended; then LF or CR is passed through.
            if (ch == 0x0A || ch == 0x0D) {
                if (b_font_altering_hcon_memory != cFontChar) {
                    ESC_FontChar[2] = cFontChar;
                    iRet = inputOutBuffer(ESC_FontChar, ESC_FontChar.length);
                    b_font_altering_hcon_memory = cFontChar;
                }
                if (b_font_altering != 0) {
                    iRet = inputOutBuffer(GS_FontSize_Check, 3);
                    b_font_altering = 0;
                }
                if (ch == 0x0A) {
                    iRet = inputOutBuffer(ESC_LF, ESC_LF.length);
                } else {
                    iRet = inputOutBuffer(ESC_CR, ESC_CR.length);
                }
                i++;
                continue;
            }

            // A sequence has the form ESC '|', optional decimal digits (x1), an optional
            // lower-case function letter, then an upper-case command letter. Examples: ESC|cA
            // centres, ESC|2B inserts stored image 2, ESC|4C selects double width and height,
            // ESC|3lF feeds three lines, ESC|N resets.
            if (ch == 0x1b) {
                // Escape sequence: ESC '|' [number] [lower-case function] upper-case command
                if (textbyte[i + 1] != 0x7c) {
                    // Without '|', the ESC byte is printed below as an ordinary character.
                    valid = false;
                }

                if (valid) {
                    x1 = 0;
                    len = 0;
                    // Digits accumulate into x1: "12" gives 12 and len 2.
                    while (textbyte[i + 2 + len] >= '0' && textbyte[i + 2 + len] <= '9') {
                        x1 = x1 * 10 + (textbyte[i + 2 + len] - '0');
                        len++;
                    }
                    // The defaults '-' mean no function letter was given.
                    lastFnc = 0x2d;
                    lastArg = 0x2d;
                }

                byte cFontCharTmp = lastFnc;
                byte arg1 = lastArg;

                if (valid) {
                    ch = textbyte[i + 2 + len];

                    // A lower-case letter must be followed by another letter, which becomes the
                    // command. Otherwise the sequence is not recognised and the ESC byte is
                    // printed as text.
                    if (ch >= 'a' && ch <= 'z') {
                        byte next = textbyte[i + 3 + len];
                        cFontCharTmp = ch;
                        if ((next >= 'A' && next <= 'Z') || (next >= 'a' && next <= 'z')) {
                            arg1 = next;
                            len = len + 2;
                        } else {
                            valid = false;
                            len = len + 1;
                        }
                    } else if (ch >= 'A' && ch <= 'Z') {
                        arg1 = ch;
                        len = len + 1;
                    } else if (ch != 'v') {
                        valid = false;
                    }
                }

                if (valid) {
                    // Skips ESC, '|' and len further bytes; the switch then acts on the command
                    // letter.
                    i = i + 2 + len;

                    switch (arg1) {
                        // 'A': alignment with l, c or r; any other function letter is consumed
                        // without output.
                        case 0x41: // alignment
                            switch (cFontCharTmp) {
                                case 0x6c:
                                    // left
                                    iRet = inputOutBuffer(ESC_AlignNormal, ESC_AlignNormal.length);
                                    break;

                                case 0x63:
                                    // center
                                    iRet = inputOutBuffer(ESC_AlignCenter, ESC_AlignCenter.length);
                                    break;
                                case 0x72:
                                    // right
                                    iRet = inputOutBuffer(ESC_AlignRight, ESC_AlignRight.length);
                                    break;
                                default:
                                    break;
                            }
                            break;

                        // 'B': inserts stored image 1 or 2 from SetImage byte for byte, or nothing
                        // when that slot is empty.
                        case 0x42: // Print stored image
                            switch (x1) {
                                case 0x01:

                                    if (iImage1 != null) {

                                        iRet = inputOutBuffer(iImage1, iImage1Size);

                                    }

                                    break;
                                case 0x02:

                                    if (iImage2 != null) {

                                        iRet = inputOutBuffer(iImage2, iImage2Size);
                                    }

                                    break;
                            }
                            break;

                        case 0x43:
                            switch (cFontCharTmp) {
                                // With no function letter, 'C' with 1–4 first clears both size
                                // bits with 0xcf; 2 or 4 then add 0x20 and 3 or 4 add 0x10.
                                // Example: ESC|4C gives 0x30.
                                case 0x2D:
                                    // 1: normal, 2: double width, 3: double height, 4: both
                                    if (1 <= x1 && x1 <= 4) {
                                        cFontChar &= 0xcf;
                                        if (x1 == 2 || x1 == 4) {
                                            cFontChar |= 0x20;
                                        }
                                        if (x1 >= 3) {
                                            cFontChar |= 0x10;
                                        }
                                    }
                                    break;

                                // 'b' with no digits (x1 0) sets the bold bit 0x08. The change is
                                // held in cFontChar and sent before the next printed byte.
                                case 0x62:// bold
                                    switch (x1) {
                                        case 0x00:

                                            cFontChar |= 0x08;

                                            break;
                                    }
                                    break;
                                // 'r' with x1 0 sends the reverse-on command immediately.
                                case 0x72: // Reverse printing
                                    switch (x1) {
                                        case 0x00:
                                            iRet = inputOutBuffer(GS_B_Enabled, GS_B_Enabled.length);

                                            break;
                                    }
                                    break;
                                // 'u': x1 0 sets bit 0x80 in the font byte; 1 or 2 send a separate
                                // underline command with that value as its argument.
                                case 0x75: // Underline
                                    switch (x1) {
                                        case 0x00:
                                            cFontChar |= 0x80;
                                            break;
                                        case 0x01:
                                            underline[2] = 0x01;
                                            iRet = inputOutBuffer(underline, 3);
                                            break;
                                        case 0x02:
                                            underline[2] = 0x02;
                                            iRet = inputOutBuffer(underline, 3);

                                            break;
                                    }

                                    break;
                                // 'v' 1–8 puts x1-1 in the low nibble of GS_FontSize and 'h' 1–8
                                // puts it in the high nibble. The combined command is copied to
                                // GS_FontSize_Check and sent before the next printed byte or line
                                // break. Example: ESC|2hC then ESC|3vC gives 0x12.
                                case 0x76:
                                    // set vertical font size
                                    if ((x1 >= 1) && (x1 <= 8)) {
                                        GS_FontSize[2] = (byte) (GS_FontSize[2] & 0xf0);

                                        GS_FontSize[2] = (byte) (GS_FontSize[2] + (byte) ((x1 - 1) & 0xFF));

                                        for (int ii = 0; ii < GS_FontSize.length; ii++) {
                                            GS_FontSize_Check[ii] = GS_FontSize[ii];
                                        }
                                        b_font_altering = 1;
                                    }

                                    break;
                                case 0x68:
                                    // set horizontal font size
                                    if ((x1 >= 1) && (x1 <= 8)) {
                                        GS_FontSize[2] = (byte) (GS_FontSize[2] & 0x0f);
                                        GS_FontSize[2] = (byte) (GS_FontSize[2] + (byte) ((x1 - 1) * 16
                                                & 0xFF));

                                        for (int ii = 0; ii < GS_FontSize.length; ii++) {
                                            GS_FontSize_Check[ii] = GS_FontSize[ii];
                                        }
                                        b_font_altering = 1;
                                    }

                                    break;
                                default:
                                    break;
                            }
                            break;

                        // 'N' repeats the reset block, zeroes the size byte, turns reverse off and
                        // clears the pending font byte. The record of the last font byte sent is
                        // kept, so the next character re-sends ESC_FontChar with 0 if that record
                        // differs.
                        case 0x4E: // Reset to normal printing
                            iRet = inputOutBuffer(Buff_Command, Command_Buff);
                            GS_FontSize[2] = 0x00;

                            iRet = inputOutBuffer(GS_FontSize, GS_FontSize.length);

                            iRet = inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);

                            cFontChar = 0x00;

                            break;
                        // 'F': an x1 below 1 becomes 1. Only 'l' feeds lines; any other function
                        // letter rewinds i to the ESC and marks the sequence unrecognised, so it
                        // prints as text.
                        case 0x46:// Feed lines
                            if (x1 < 1) {
                                x1 = 1;
                            }

                            if (x1 != 0) {
                                switch (cFontCharTmp) {
                                    case 0x6c:
                                        iRet = inputOutBuffer_uiCount(ESC_LF, ESC_LF.length, x1);
                                        break;
                                    default:
                                        i = i - 2 - len;
                                        valid = false;
                                }
                            }

                            break;
                        // Other command letters are consumed without output.
                        default:
                            break;
                    }
                }

                lastFnc = cFontCharTmp;
                lastArg = arg1;

                // A recognised sequence produces no printed character.
                if (valid) {
                    continue;
                }
            }

            // Reaching here means a byte to print: an ordinary character, or the ESC of an
            // unrecognised sequence.
            valid = true;

            // The font byte is sent only when it differs from the last one sent, so a run of text
            // in one style costs one command.
            if (b_font_altering_hcon_memory != cFontChar) {
                ESC_FontChar[2] = cFontChar;
                iRet = inputOutBuffer(ESC_FontChar, ESC_FontChar.length);
                b_font_altering_hcon_memory = cFontChar;
            }
            if (b_font_altering != 0) {
                iRet = inputOutBuffer(GS_FontSize_Check, 3);
                b_font_altering = 0;
            }

            byte[] charBuff = { textbyte[i] };
            i++;
            iRet = inputOutBuffer(charBuff, 1);
        }

        // Closing reset, so the styles of this text do not affect later prints.
        iRet = inputOutBuffer(Buff_Command, Command_Buff);

        iRet = inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);

        return 0;
    }

    /**
     * Parses one card swipe frame into the track buffers. All three tracks and their flags are
     * cleared first, so a rejected frame leaves no old data behind. A frame must start 0x02, then
     * a type byte 0x41–0x46, then 0x31, and end with msr_track_tail. Single-track types copy from
     * index 5; multi-track types copy from index 6 and split on 0x1C separators. Each copy stops
     * at 200 bytes.
     */
    private void ptrmsrGetDataReceiveData(byte[] pbyData, int lLen) {
        int i = 0;
        for (i = 0; i < MsrTrack1.length; i++)
            MsrTrack1[i] = 0x00;
        MsrTrack1_Status = 0;

        for (i = 0; i < MsrTrack2.length; i++)
            MsrTrack2[i] = 0x00;
        MsrTrack2_Status = 0;

        for (i = 0; i < MsrTrack3.length; i++)
            MsrTrack3[i] = 0x00;
        MsrTrack3_Status = 0;

        // The checks are ordered so the tail bytes at lLen-3 onward are read only when lLen is at
        // least 3.
        if (lLen < 3 || pbyData == null || lLen > pbyData.length) {
            return;
        } else if (pbyData[0] != 0x02) {
            return;
        } else if (pbyData[1] < 0x41 || pbyData[1] > 0x46) {
            return;
        } else if (pbyData[2] != 0x31) {
            return;
        } else if (pbyData[lLen - 3] != msr_track_tail[0] || pbyData[lLen - 2] != msr_track_tail[1]
                || pbyData[lLen - 1] != msr_track_tail[2]) {
            return;
        }

        switch (pbyData[1]) {
            // 0x41, 0x42 and 0x44 each carry one track (1, 2 and 3): bytes 5 to lLen-4, which is
            // lLen-8 bytes. Example: lLen 20 copies indexes 5–16.
            case 0x41:
                // Single-track reading (Track 1)
                for (i = 0; i < Math.min(lLen - 8, MsrTrack1.length); i++) {
                    MsrTrack1[i] = pbyData[5 + i];
                }
                MsrTrack1_Status = 1;
                break;
            case 0x42:
                // Single-track reading (Track 2)
                for (i = 0; i < Math.min(lLen - 8, MsrTrack2.length); i++) {
                    MsrTrack2[i] = pbyData[5 + i];
                }
                MsrTrack2_Status = 1;
                break;
            // 0x43 carries tracks 1 and 2. Track 1 runs from index 6 to the first 0x1C, and track
            // 2 from the byte after it to lLen-4. Example: a separator at 30 with lLen 60 gives 24
            // and 26 bytes.
            case 0x43:
                // All-track reading (Track 1+2)
                int index_1 = 0;
                int index_2 = 0;
                int Length1 = 0;
                int Length2 = 0;

                // Without a separator the lengths stay 0, and the tracks are flagged with no data.
                for (int k = 6; k < lLen; k++) {
                    // Separator (0x1C)
                    if (pbyData[k] == 0x1C) {
                        index_1 = k + 1; // move the next byte
                        index_2 = lLen - 3 - (k + 1);
                        Length1 = k - 6;
                        Length2 = index_2;

                        break;
                    }
                }
                for (i = 0; i < Math.min(Length1, MsrTrack1.length); i++) {
                    MsrTrack1[i] = pbyData[i + 6];
                }
                MsrTrack1_Status = 1;

                for (i = 0; i < Math.min(Length2, MsrTrack2.length); i++) {
                    MsrTrack2[i] = pbyData[i + index_1];
                }
                MsrTrack2_Status = 1;
                break;
            case 0x44:
                // Single-track reading (Track 3)
                for (i = 0; i < Math.min(lLen - 8, MsrTrack3.length); i++) {
                    MsrTrack3[i] = pbyData[5 + i];
                }
                MsrTrack3_Status = 1;
                break;
            // 0x45 carries tracks 2 and 3, split the same way as 0x43.
            case 0x45:
                // All-track reading (Track 2+3)
                index_1 = 0;
                index_2 = 0;
                Length1 = 0;
                Length2 = 0;

                for (int k = 6; k < lLen; k++) {
                    // Separator (0x1C)
                    if (pbyData[k] == 0x1C) {
                        Length1 = k - 6;
                        index_1 = k + 1; // move the next byte
                        Length2 = lLen - 3 - (k + 1);
                        break;
                    }
                }

                for (i = 0; i < Math.min(Length1, MsrTrack2.length); i++) {
                    MsrTrack2[i] = pbyData[i + 6];
                }
                MsrTrack2_Status = 1;

                for (i = 0; i < Math.min(Length2, MsrTrack3.length); i++) {
                    MsrTrack3[i] = pbyData[i + index_1];
                }
                MsrTrack3_Status = 1;
                break;
            // 0x46 carries all three tracks separated by two 0x1C bytes; the second search starts
            // just after the first separator.
            case 0x46:
                // All-track reading (Track 1+2+3)
                index_1 = 0;
                index_2 = 0;
                Length1 = 0;
                Length2 = 0;
                int Length3 = 0;

                for (int k = 6; k < lLen; k++) {
                    // Separator (0x1C)
                    if (pbyData[k] == 0x1C) {
                        Length1 = k - 6;
                        index_1 = k + 1; // move the next byte
                        break;
                    }
                }
                for (int k = index_1; k < lLen; k++) {
                    // Separator (0x1C)
                    if (pbyData[k] == 0x1C) {
                        Length2 = k - index_1;
                        index_2 = k + 1; // move the next byte
                        Length3 = lLen - 3 - (k + 1);
                        break;
                    }
                }

                for (i = 0; i < Math.min(Length1, MsrTrack1.length); i++) {
                    MsrTrack1[i] = pbyData[i + 6];
                }
                MsrTrack1_Status = 1;

                for (i = 0; i < Math.min(Length2, MsrTrack2.length); i++) {
                    MsrTrack2[i] = pbyData[i + index_1];
                }
                MsrTrack2_Status = 1;

                for (i = 0; i < Math.min(Length3, MsrTrack3.length); i++) {
                    MsrTrack3[i] = pbyData[i + index_2];
                }
                MsrTrack3_Status = 1;

                break;
            default:
                break;
        }
    }


    /**
     * Sends the calibration command and returns the write result without waiting for a reply. A
     * 402 stops both threads.
     */
    public int AutoCalibration() {

        int[] returnvalue = {0};

        Log.i("BXLSERVICE", "AutoCalibration");

        if (StatusCheck != 0) {
            Log.e("BXLSERVICE", "AutoCalibration_Printer status fail : " + "");
            return StatusCheck;
        }

        // In card mode the reader is re-armed for swipes. It is re-armed again before returning
        // because the write step sets recievedState true.
        if (m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        returnvalue[0] = 0;

        ByteBuffer byteBuffer = ByteBuffer.allocate(Auto_Calibration.length);
        byte[] byBuff = byteBuffer.array();

        for (int i = 0; i < byBuff.length; i++) {
            byBuff[i] = Auto_Calibration[i];
        }

        returnvalue[0] = 0;
        // true keeps the reader idle during a send that expects no reply, so no stray bytes are
        // assembled.
        recievedState = true;
        recvBytes = 0;

        returnvalue[0] = write(byteBuffer.array());

        byteBuffer.clear();

        // 402: write failed
        if (returnvalue[0] == 402) {
            connectState = false;
            Log.e("BXLSERVICE", "AutoCalibration_write_ERROR");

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

            Log.e("BXLSERVICE", "AutoCalibration_Unable to write; closed the socket and get out");
        }

        if (m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        return returnvalue[0];
    }

    /**
     * Switches between label and receipt mode by sending one of two three-byte commands; no reply
     * is awaited.
     */
    public int ChangeMode(boolean islabel) {

        int[] returnvalue = {0};

        Log.i("BXLSERVICE", "AutoCalibration");

        if (StatusCheck != 0) {
            Log.e("BXLSERVICE", "ChangeMode_Printer status fail : " + "");
            return StatusCheck;
        }

        if (m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        returnvalue[0] = 0;

        ByteBuffer byteBuffer = ByteBuffer.allocate(Receipt_Mode.length);
        byte[] byBuff = byteBuffer.array();

        // true sends Label_Mode, and false sends Receipt_Mode.
        if (islabel == true) {
            for (int i = 0; i < byBuff.length; i++) {
                byBuff[i] = Label_Mode[i];
            }
        } else {
            for (int i = 0; i < byBuff.length; i++) {
                byBuff[i] = Receipt_Mode[i];
            }
        }
        returnvalue[0] = 0;
        recievedState = true;
        recvBytes = 0;

        returnvalue[0] = write(byteBuffer.array());

        byteBuffer.clear();

        // 402: write failed
        if (returnvalue[0] == 402) {
            connectState = false;
            Log.e("BXLSERVICE", "ChangeMode_write_ERROR");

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

            Log.e("BXLSERVICE", "ChangeMode_Unable to write; closed the socket and get out");
        }

        if (m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        return returnvalue[0];
    }

    /**
     * Returns the stored code page; nothing is read from the printer.
     */
    public int CheckSetCharacterSet() {
        Log.i("BXLSERVICE", "CheckSetCharacterSet");
        return m_cCodePage;
    }

    /**
     * Returns the current international character set.
     */
    public int CheckSetInterCharacterSet() {
        Log.i("BXLSERVICE", "CheckSetCharacterSet");

        return m_cInterCharSet;
    }
	/**
	 * Opens a Bluetooth link to the first paired device whose address begins with one of two
	 * prefixes, and tries no other device. Existing threads are cancelled first. Success needs
	 * ConnectThread to end with mSocket still set within about 5 seconds (499 polls of 10 ms);
	 * then a reader starts, connectState becomes true and Com_Mode becomes 1. Otherwise 401.
	 */
	public synchronized int Connect() {
		int  nTimeout = 500;   
		int  nSleep  = 5*2;
		Log.i("BXLSERVICE", "Bluetooth connect");  

		// An open TCP link blocks Bluetooth connects.
		if (Com_Mode == 2){
			Log.e("BXLSERVICE","fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		if (mConnectThread != null) { //cancel any thread attempting to make a connection
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) { //cancel any thread currently running a connection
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
			// With Com_Mode 0, a later ReConnect returns 0 without connecting.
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
				// Paired devices are filtered by address prefix only, and the first match ends the
				// search whatever its outcome.
				if(device.getAddress().startsWith("00:06") ||device.getAddress().startsWith("00:19")){

					Log.e("BXLSERVICE", "Bluetooth ConnectThread new ConnectThread(device)..."); 
					mConnectThread = new ConnectThread(device);
					mConnectThread.setDaemon(true);
					mConnectThread.start();
					for (int k = 1; k < nTimeout; k++)
					{
						SystemClock.sleep(nSleep);

						// ConnectThread.run sets mSocket to null on failure, so a finished thread
						// with a socket still set means connected.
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
							if(logenable) Log.e("BXLSERVICE", "Bluetooth connect waiting...." + (k*nSleep) +"msec");						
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

	/**
	 * Writes the two lower-case hex digits of b into HexValue; 48 is '0' and 87 + 10 is 'a'.
	 * Example: 0xAF gives 'a', 'f'.
	 */
	public void DexToHex(byte b, char[] HexValue) {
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

	/**
	 * Sends raw bytes and returns the first reply. Refuses in card or IC mode (103); needs
	 * non-empty arguments and length[0] > 0 as the response capacity (201); and needs GetStatus to
	 * report 0, 603, 604 or 605. The reply is copied from recvBuffer and its size stored in
	 * length[0]. Returns 102 if the reply exceeds the capacity, and 403 with teardown after about
	 * 10 seconds.
	 */
	public int Directio(byte[] writeBuffer, int writeBytes, byte[] response, int[] length) 
	{   int[] nWriteBytes = {0};          
	int   nTimeout = 100;   
	int   nSleep  = 100;

	Log.i("BXLSERVICE","Directio");

	if(m_lState == 605 || m_lState == 604){
		return 103;
	}

	if (writeBuffer == null || writeBytes == 0 || response == null || length[0] == 0) {
		return 201; 
	}

	nWriteBytes[0] = GetStatus(); 
	if(nWriteBytes[0] != 0 && nWriteBytes[0] != 604 && nWriteBytes[0] != 605 && nWriteBytes[0] != 603){            
		Log.e("BXLSERVICE","Directio_Printer status fail : " + nWriteBytes[0]);                                                                      
		return nWriteBytes[0];                                                             
	}

	nWriteBytes[0] = 0;  

	// Sends at most writeBytes bytes, and never more than the array holds.
	nWriteBytes[0] = write(Arrays.copyOf(writeBuffer, Math.min(writeBytes, writeBuffer.length)));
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

	// MsgType 0 completes on the first bytes read. While recievedState is true the reader does not
	// read, so a reply sent before this point waits in the stream until arming.
	MsgType = 0;
	recvBytes = 0;
	recievedState = false;    
	// 101 polls at 100 ms intervals.
	for(int nIndex = 0; nIndex <= nTimeout; nIndex++) 
	{  
		if(recievedState == true  && recvBytes != 0)        
		{                
			// A reply larger than the caller's capacity is dropped and reported as 102.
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

	/**
	 * Waits nWaitTimeforDisconnect ms (3000 by default) before closing anything.
	 */
	public synchronized int Disconnect()
	{
		return Disconnect(nWaitTimeforDisconnect);
	}

	/**
	 * Converts image files to 1-bit rasters and stores them in the printer's NV memory. Model 2000
	 * sends one header with the total size and count, then every image. Model 3000 sends each
	 * image as its own command keyed by byKeyCodes, after refusing key codes already stored and
	 * images larger than the free space. Other models give 103. Images are capped at 384 or 576
	 * dots wide and must total at most 262144 bytes (107).
	 */
	public int DownloadNVImage(String[] strFileNames, byte[] byKeyCodes)
	{
		for (int i = 0; i < strFileNames.length; i++)
			Log.i("BXLSERVICE", "DownloadNVImage " + strFileNames[i]);

		Log.i("BXLSERVICE", "DownloadNVImage_ExternalStorageDirectory " + Environment.getExternalStorageDirectory().getAbsolutePath());
		Log.i("BXLSERVICE", "DownloadNVImage_ExternalStorageState " + Environment.getExternalStorageState());

		// Status must be 0, 603, 604 or 605.
		int nResult = GetStatus();
		if (nResult != 0 && nResult != 604 && nResult != 605 && nResult != 603) {
			Log.e("BXLSERVICE", "DownloadNVImage_Printer status fail : " + nResult);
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
				// Model 2000 counts images by file names and model 3000 by key codes. strFileNames
				// is indexed by the same counter, so fewer names than key codes ends in the index
				// handler with 402.
				nImageCount = strFileNames.length;
			} else {
				if (nModel != 3000)
					return 103;

				nImageCount = byKeyCodes.length;
				// A fresh key code list is needed for the duplicate check below.
				nResult = GetNVImageAddressList();
				if (nResult != 0)
					return nResult;

				// refuse key codes that are already stored in the printer
				if (NVImageAddressList.size() > 0) {
					for (int i = 0; i < byKeyCodes.length; i++) {
						for (int k = 0; k < NVImageAddressList.size(); k++) {
						ByteBuffer address = NVImageAddressList.get(k);
						// A key code is stored as two ASCII decimal digits, so 7 becomes 48, 55
						// and 42 becomes 52, 50. Every entry of the list is compared with key
						// code i.
						if (address.get(0) == byKeyCodes[i] / 10 + 48 && address.get(1) == byKeyCodes[i] % 10 + 48)
							return 201;
						}
					}
				}
			}

			ByteBuffer[] imageBuffers = new ByteBuffer[nImageCount];
			int nTotalSize = 0;
			for (int nImage = 0; nImage < nImageCount; nImage++) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// RGB_565 gives two bytes per pixel, matching the pixels array allocated below.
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
				// Wider images are scaled to the maximum, keeping the aspect ratio: 800 x 600 on
				// model 3000 becomes 576 x 432.
				if (width > nMaxWidth) {
					height = height * nMaxWidth / width;
					width = nMaxWidth;
				}

				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				bitmap.recycle();
				byte[] pixels = new byte[width * height * 2];
				scaledBitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));

				// header size precedes the raster data
				int nOffset;
				// Header length is 16 bytes for model 3000 and 6 for model 2000; nOffset then
				// walks the raster from there.
				if (nModel == 3000)
					nOffset = 16;
				else
					nOffset = 6;
				// Size = header + bytes per row (rounded up) * height. Example: 576 x 432 on model
				// 3000 gives 16 + 72 * 432 = 31120.
				int nImageSize = nOffset + (width / 8 + (width % 8 == 0 ? 0 : 1)) * height;
				// GetUnusedNVImageCapacity returns decimal text. A null or non-numeric answer
				// makes parseInt throw NumberFormatException, which the IllegalArgumentException
				// handler turns into 201.
				if (nModel == 3000 && nImageSize > Integer.parseInt(GetUnusedNVImageCapacity()))
					return 107;

				nTotalSize += nImageSize;
				// Running total over all images, checked before the image is rendered.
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
						// Cells valued 5 or less never print, so at most 4 of 9 positions (8, 7,
						// 9, 6) get a dot, and pure white pixels never do. Apart from white, the
						// pixel's colour does not change the result.
						if (ditherMatrix[column % 3 + row % 3 * 3] <= 5)
							dot = 0;
						else if (pixel[0] == 31 && pixel[1] == 63 && pixel[2] == 31) // white
							dot = 0;
						else
							dot = 1;
						byte shift = (byte) (7 - column % 8);
						// Bits are added into a zero-filled array; bit 7 is the leftmost pixel.
						imageData[nOffset] += (byte) (dot << shift);
						if (nBit == 7) {
							nOffset++;
							nBit = 0;
						} else {
							nBit++;
						}
					}
					if (nBit != 0)
						nOffset++;
				}

				// Model 2000 header: a 1, width in dots and height as low/high byte pairs, then
				// 49.
				if (nModel == 2000) {
					imageData[0] = 1;
					imageData[1] = (byte) (width % 256);
					imageData[2] = (byte) (width / 256);
					imageData[3] = (byte) (height % 256);
					imageData[4] = (byte) (height / 256);
					imageData[5] = 49;
				} else if (nModel == 3000) {
					// Model 3000 header: the two length bytes after the first three hold
					// nImageSize - 5, and the key code is written as two decimal ASCII digits, so
					// 42 gives 52, 50.
					imageData[0] = 29;
					imageData[1] = 40;
					imageData[2] = 76;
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
				// One-second pause after each image is prepared.
				SystemClock.sleep(1000);
			}

			// Model 2000 preamble: nTotalSize + 2 split into four bytes, with the low 16 bits at
			// 3–4, bits 16–23 at 5 and bits 24–31 at 6, and the image count at 8. Example: 10000
			// bytes of images give 10002, so 18, 39, 0, 0.
			if (nModel == 2000) {
				byte[] header = new byte[9];
				header[0] = 8;
				header[1] = 94;
				header[2] = 55;
				header[7] = 67;
				header[8] = (byte) nImageCount;
				nTotalSize += 2;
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
				// Each image goes out in pieces of at most 4096 bytes. The loop stops at the first
				// nonzero write result, which is also the return value.
				int capacity = imageBuffers[nImage].capacity();
				int nSent = 0;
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
			// Handler codes: IllegalArgumentException (NumberFormatException included) gives 201,
			// index and buffer underflow errors 402, out of memory 102, and anything else 501.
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

	/**
	 * Reconnects when needed, sends the power query and waits for exactly four bytes shaped 55,
	 * 69, level, 0. A level of 48–52 gives 700–704 and any other level 606. A differently shaped
	 * reply gives 403. No reply within about 10 seconds stops the threads and gives 403.
	 */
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

		// MsgType 1 completes at four bytes. recievedState is cleared only after the write; the
		// reader does not read until then.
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
				if (recvBytes == 4 && recvBuffer[0] == 55 && recvBuffer[1] == 69 && recvBuffer[3] == 0)
				{
					byte power = recvBuffer[2];
					int nPowerStatus;
					if (power == 48)
						nPowerStatus = 700;
					else if (power == 49)
						nPowerStatus = 701;
					else if (power == 50)
						nPowerStatus = 702;
					else if (power == 51)
						nPowerStatus = 703;
					else if (power == 52)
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
    
    /**
     * get connect printer information.
     * @return the printer name, or null on failure
     */
    public String GetPrinterName(){
    	
    	int lRet = 0;
        // Four-byte name request. The reply must start with three fixed bytes, and the name is
        // bytes 3 to recvBytes-2. Example: recvBytes 12 gives an 8-character name from indexes
        // 3–10.
        byte[] czESC = {0x1f,0x1f, 0x69,0x64};
        String strInfo = null;
        
        Log.i("BXLSERVICE","GetPrinterName");
        
        // A nonzero StatusCheck gives null, like every other failure in this method.
        if(StatusCheck != 0)
        {
            Log.e("BXLSERVICE","GetPrinterName fail : ");
            
            return null;
        }
        else
        {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
        }

        MsgType = 1;
        recvBytes = 0;
        recievedState = false;
    
        lRet = write(czESC);
        if(lRet == 402)
        {
            connectState = false;
            Log.e("BXLSERVICE","GetPrinterName_write_ERROR");
            
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) {
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            Log.e("BXLSERVICE","GetPrinterName_Unable to write; closed the socket and get out");
            return null;
            
        }
        
        // stays an error unless a valid reply arrives
        lRet = 403;
        for(int i=0; i<100; i++)
        {
            // As in GetNVImageAddressList, acceptance also needs the last byte of the whole
            // 1024-byte array to be 0.
            if((recievedState && recvBytes != 0) && (recvBuffer2[0] == 0x37 && recvBuffer2[1] == 0x42 && recvBuffer2[2] == 0x64 && recvBuffer2[recvBuffer2.length - 1 ] == 0x00)){
            	
            	try{
            		// Decoded with the default charset. A recvBytes below 4 makes the count
            		// negative, so the String constructor throws and the handler sets 403.
            		strInfo = new String(recvBuffer2,3,recvBytes - 4);
            	} catch (Exception e){
            		e.printStackTrace();
            		Log.e("BXLSERVICE",e.toString());
            		lRet = 403;
            		break;
            	}
            	
                lRet = 0;
                break;
                
            }
            else
            	Log.e("BXLSERVICE","GetPrinterName_readBuffer check repeat :"+i);
            SystemClock.sleep(100);
        }
        
        // Any failure to read a valid name stops both threads; the method then returns null.
        if(lRet != 0)
        {
            Log.e("BXLSERVICE","GetPrinterName_Unable to read; close the socket and get out");
            connectState = false;
            recievedState = true;
            recvBytes = 0;
            
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) { 
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
        }  
        
        return strInfo;
    }

    /**
     * get printer status information.
     * @return 0 on success, otherwise a status or error code
     */
    public int GetStatus()
    {
        
        // Two-stage check. The first request's one-byte reply gives 601 for bit 0x04 or 606 for
        // bit 0x40. Otherwise the second request's one-byte reply gives 602 when both 0x60 bits
        // are set. Then, over Bluetooth only, GetPowerStatus decides: 704 gives 603, 700–703 give
        // 0, anything else is returned as is; over TCP the result is 0. Replies of other lengths
        // give 403, and timeouts stop both threads.
        int[] lRet = new int[]{0};
        
        Log.i("BXLSERVICE","GetStatus");

        // A dropped link is reopened first. With Com_Mode 0, ReConnect returns 0 and the request
        // is tried anyway.
        if(!connectState)
        {
            if(ReConnect() != 0)
            {
                if(m_lState == 604)
                {
                    recievedState = false;
                    MsgType = 2;
                }
                
                Log.e("BXLSERVICE","GetStatus_Bluetooth reconnect fail");
                return 401;
            }
            
            SystemClock.sleep(50);
        }
        
        // MsgType 0: any single read completes the reply.
        MsgType = 0;  
        recvBytes = 0;
        
        if(logenable)
       	Log.i("BXLSERVICE","GetStatus_receivedState to false......: current vlaue" + recievedState);
        // Armed before the write, so the first reply is read.
        recievedState = false;
        
       	Log.i("BXLSERVICE","GetStatus_write_DLE_02");
        lRet[0] = write(czESC02);
        if(lRet[0] == 402)
        {
            Log.e("BXLSERVICE","GetStatus_write_ERROR");
            recievedState = true;
            
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }

            connectState = false;
            
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) { 
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            
            Log.e("BXLSERVICE","GetStatus_Unable to write; closed the socket and get out");
            return lRet[0];
        }
        
        for(int i=0; i<=100; i++)
        {   
        	
        	if(logenable)
			Log.i("BXLSERVICE","GetStatus :  recvBuffer[0]:" + recvBuffer[0] +
        		  "length :" + recvBytes + "receivedStatus " + recievedState);
        	
            if(recievedState && recvBytes != 0)
            {
                // Example: 0x12 has neither 0x04 nor 0x40 and moves on to the second request; 0x44
                // gives 601 because 0x04 is tested first.
                if(recvBytes == 1)
                {
                    if((recvBuffer[0] & 0x04) == 0x04)
                    {
                        if(m_lState == 604)
                        {
                            recievedState = false;
                            MsgType = 2;
                        }
                        return 601;
                    }
                    else if((recvBuffer[0] & 0x40) == 0x40)
                    {
                        if(m_lState == 604)
                        {
                            recievedState = false;
                            MsgType = 2;
                        }
                        return 606;
                    }
                    
                    Log.e("BXLSERVICE","GetStatus_paper sensor ok");
                    
                    
                    // connectState can be false here if the reader hit an IOException after
                    // delivering the reply.
                    if(!connectState)
                    {
                        if(ReConnect() != 0)
                        {
                            if(m_lState == 604)
                            {
                                recievedState = false;
                                MsgType = 2;
                            }
                            
                            Log.e("BXLSERVICE","Bluetooth reconnect fail");
                            return 401;
                        }
                        
                        SystemClock.sleep(50);
                    }
                    
                    lRet[0] = 0;
                    
                    MsgType = 0;
                    recvBytes = 0;
                    recievedState = false;
                	Log.i("BXLSERVICE","GetStatus_write_DLE_04");
                    lRet[0] = write(czESC04);
                    if(lRet[0] == 402)
                    {
                    	Log.i("BXLSERVICE","GetStatus_write_ERROR");
                        recievedState = true;
                        
                        if(m_lState == 604)
                        {
                            recievedState = false;
                            MsgType = 2;
                        }
                        
                        connectState = false;

                        if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
                        if (mConnectedThread != null) { 
                            mConnectedThread.interrupt(); 
                            bTerminate = true;
                            SystemClock.sleep(100);
                            mConnectedThread.cancel();
                            mConnectedThread = null;
                        }

                        Log.e("BXLSERVICE","GetStatus_Unable to write; closed the socket and get out");
                        return lRet[0];
                    }
                    
                    for(int j=0; j<=100; j++)
                    {
                        if(recievedState && recvBytes != 0)
                        {
                            if(recvBytes == 1)
                            {
                                // Example: 0x20 or 0x40 alone continues to the power check; 0x60
                                // or 0x7F gives 602.
                                if((recvBuffer[0] & 0x60) != 0x60)
                                {
                                   
                                    lRet[0] = 0;
                                    // The power query runs only over Bluetooth.
                                    if(Com_Mode != 2)
                                    {
                                        // This third request rewrites MsgType, recvBytes and
                                        // recvBuffer, so nothing from the status replies is used
                                        // after it.
                                        lRet[0] = GetPowerStatus();
                                        if(lRet[0] == 704)
                                        {
                                            if(m_lState == 604)
                                            {
                                                recievedState = false;
                                                MsgType = 2;
                                            }
                                            
                                            return 603;
                                        }
                                        else if(lRet[0] == 700 || lRet[0] ==701 || lRet[0] == 702 || lRet[0] == 703)
                                        {
                                            if(m_lState == 604)
                                            {
                                                recievedState = false;
                                                MsgType = 2;
                                            }
                                            
                                            return 0;
                                        }
                                        else
                                        {
                                            if(m_lState == 604)
                                            {
                                                recievedState = false;
                                                MsgType = 2;
                                            }
                                            
                                            return lRet[0];
                                        }                                        
                                    }
                                    else
                                    {
                                        if(m_lState == 604)
                                        {
                                            recievedState = false;
                                            MsgType = 2;
                                        }
                                        
                                        return 0;
                                    }
                                        
                                }
                                else
                                {
                                    if(m_lState == 604)
                                    {
                                        recievedState = false;
                                        MsgType = 2;
                                    }
                                        
                                    return 602;
                                }
                            }
                            else
                            {
                               
                                if(m_lState == 604)
                                {
                                    recievedState = false;
                                    MsgType = 2;
                                }
                                    
                                return 403;
                            }
                        }
                        SystemClock.sleep(100);
						Log.e("BXLSERVICE","GetStatus_readBuffer check repeat :"+j);
                    }
                    
                    Log.e("BXLSERVICE","GetStatus_Unable to read; close the socket and get out");
                 
                    connectState = false;
                    recievedState = true;
                    recvBytes = 0;
                    if(m_lState == 604)
                    {
                        recievedState = false;
                        MsgType = 2;
                    }
                    
                    if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
                    if (mConnectedThread != null) { 
                        mConnectedThread.interrupt(); 
                        bTerminate = true;
                        SystemClock.sleep(100);
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }
                    
                    Log.e("BXLSERVICE","GetStatus_Unable to read; closed the socket and get out");
                    
                    if(m_lState == 604)
                    {
                        recievedState = false;
                        MsgType = 2;
                    }
                    
                    return 403;
                }
                else
                {
                   
                    if(m_lState == 604)
                    {
                        recievedState = false;
                        MsgType = 2;
                    }
                        
                    return 403;
                }
            }
            else
            	Log.e("BXLSERVICE","GetStatus_readBuffer check repeat :"+i);
            SystemClock.sleep(100);
        }
      
        Log.e("BXLSERVICE","GetStatus_Unable to read; close the socket and get out");
     
        connectState = false;
        recievedState = true;
        recvBytes = 0;
        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
        if (mConnectedThread != null) { 
            mConnectedThread.interrupt(); 
            bTerminate = true;
            SystemClock.sleep(100);
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        
        Log.e("BXLSERVICE","GetStatus_Unable to read; closed the socket and get out");
        return 403;
    }

    /**
     * Command for IC smart card.
     * @param icCommand APDU command bytes
	 * @param lens length of the command
	 * @param icRes buffer for the response data
	 * @param status on entry the size of icRes, on return the response length
     * @return the card status byte of the response, or an error code
     */    
    public int IcApdu( byte[] icCommand, int lens, byte[] icRes, int[] status)
    {
        int[] lRet = new int[]{0};
    	ByteBuffer buf = null;
    	int i = 0;
    	
        Log.i("BXLSERVICE","IcApdu");
        
        // Card mode blocks IC commands unless iMsrReadMode is 8. Every failure in this method sets
        // status[0] to 0.
        if(iMsrReadMode != 8)
        {
                if(m_lState == 604)
                {
                    status[0] = 0;
                    return 103;
                }
        }
        
        if(icCommand == null || lens == 0)
        {
        	status[0] = 0;
            return 201;
        }
        
        if(icRes == null )
        {
			status[0] = 0;
            return 201;
        }
        
        // status[0] is the response capacity on entry and must be nonzero.
        if(status[0] == 0)
        {
			status[0] = 0;
            return 201;
        }
        
        lRet[0] = GetStatus();
        if(lRet[0] != 0 && lRet[0] != 604 && lRet[0] != 605 && lRet[0] != 603)
        {
            Log.e("BXLSERVICE","IcApdu_Printer status fail : " + lRet[0]);

            status[0] = 0;
            return lRet[0];
        }
        
        // Frame: the three-byte header, one length byte holding lens & 0xFF, then lens command
        // bytes. Example: lens 5 gives 9 bytes.
        buf = ByteBuffer.allocate(IC_ApduHeader.length+lens + 1);
        for ( ; i < IC_ApduHeader.length; i++ ) buf.array()[i] = IC_ApduHeader[i];
        
        buf.array()[i++] = (byte)lens;
 
        for( int j =0; j < lens; j++, i++) buf.array()[i] = icCommand[j]; 

        // MsgType 3 completes once five or more bytes are assembled.
        MsgType = 3;
        lRet[0] = 0;
        
        lRet[0] = write(buf.array());
        buf.clear();

        if(lRet[0] == 402)
        {
            connectState = false;

            Log.e("BXLSERVICE","IcApduSendData_write_ERROR");
            recievedState = true;
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) { 
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }

            Log.e("BXLSERVICE","IcApduSendData_Unable to write; closed the socket and get out");
            status[0]=0;
            return lRet[0];
        }
   
        recievedState = false;
        recvBytes = 0;
        for(i=0; i<=100; i++)
        {
            if(recievedState && recvBytes != 0)
            {
                // The capacity is compared with the whole reply length, though only recvBytes - 5
                // bytes are copied out.
                if(recvBytes > status[0])
                {
                    recvBytes = 0;
                    recievedState = true;
                    status[0] = 0;
                    return 102;
                }
				else
                {
                    // A reply starting 0x02, 0x80 carries the card status at index 3 and data from
                    // index 4, leaving out the last byte. Example: recvBytes 12 copies 7 bytes
                    // from indexes 4–10.
                    if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
                    {
                        for(i=0; i<recvBytes-5; i++)
                        {
                        	icRes[i] = recvBuffer[i+4];
                        }

                        status[0] = recvBytes - 5; 
                        // The status byte is returned sign-extended, so values 0x80–0xFF come back
                        // negative.
                        return recvBuffer[3]; 
                    }
                    else
                    {
                        status[0] = 0;
                        return 403;
                    }
                }
            }
        
            SystemClock.sleep(100);
        }
        
        connectState = false;
        recievedState = true;
        recvBytes = 0;
        Log.e("BXLSERVICE","IcApdu_Unable to read; close the socket and get out");
        
        if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
        if (mConnectedThread != null) { 
            mConnectedThread.interrupt(); 
            bTerminate = true;
            SystemClock.sleep(100);
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        
        Log.e("BXLSERVICE","IcApdu_Unable to read; close the socket and get out");
        return 403;

    }

    
    /**
     * get IC smart card information.
     * @return the card status byte of the response, or an error code
     */    
    public int IcGetStatus()
    {
        int[] lRet = new int[]{0};
        
        Log.i("BXLSERVICE","IcGetStatus");
        
        // Same card-mode gate as IcApdu.
        if(iMsrReadMode != 8 )
        {
            if(m_lState == 604)
            {
                return 103;   
            }
        }
        
        lRet[0] = GetStatus();
        if(lRet[0] != 0 && lRet[0] != 604 && lRet[0] != 605 && lRet[0] != 603)
        {
            Log.e("BXLSERVICE","IcGetStatus_Printer status fail : " + lRet[0]);
            
            return lRet[0];
        }
        
        lRet[0] = 0;
        // The command is written before MsgType and recievedState are set; the reader starts
        // reading only once recievedState is cleared below.
        lRet[0] = write(IC_StatusGet);
        if(lRet[0] == 402)
        {
            connectState = false;
            Log.e("BXLSERVICE","IcGetStatus_write_ERROR");
            recievedState = true;
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) { 
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            Log.e("BXLSERVICE","IcGetStatus_Unable to write; closed the socket and get out");
            return lRet[0];
        }
        
        lRet[0] = 0;
        MsgType = 1;
        recievedState = false;
        recvBytes = 0;
        
        for(int i=0; i<=100; i++)
        {
            if(recievedState && recvBytes != 0)
            {
                // Needs at least four bytes starting 0x02, 0x80. The status byte at index 3 is
                // returned sign-extended, and recvBytes is cleared so the next request starts
                // empty.
                if(recvBytes >= 4)
                {
                    if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
                    {
                        recvBytes = 0;
                        return recvBuffer[3]; 
                    }
                    else
                    {
                        recvBytes = 0;
                        return 403;
                    }
                }
                else
                {
                    recvBytes = 0;
                    return 403;
                }
            }
            SystemClock.sleep(100);
        }
        
        
        connectState = false;
        recievedState = true;
        recvBytes = 0;
        Log.e("BXLSERVICE","IcGetStatus_Unable to read; close the socket and get out");
        
        if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
        if (mConnectedThread != null) { 
            mConnectedThread.interrupt(); 
            bTerminate = true;
            SystemClock.sleep(100);
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        Log.e("BXLSERVICE","IcGetStatus_Unable to read; close the socket and get out");
        return 403;
    }

    /**
     * IC Slot Power Off.
     * @return the card status byte of the response, or an error code
     */    
    public int IcOff()
    {
        int[] lRet = new int[]{0};
        
        Log.i("BXLSERVICE","icOff");
        
        if(iMsrReadMode != 8)
        {
            if(m_lState == 604)
            {
                return 103;
            }
        }
        
        lRet[0] = GetStatus();
        if(lRet[0] != 0 && lRet[0] != 604 && lRet[0] != 605 && lRet[0] != 603)
        {
            Log.e("BXLSERVICE","IcOff_Printer status fail : " + lRet[0]);
            return lRet[0];
        }
        
        lRet[0] = 0;
        lRet[0] = write(IC_PowerOFF);
        
        if(lRet[0] == 402)
        {
            connectState = false;
            Log.e("BXLSERVICE","IcOff_write_ERROR");
            recievedState = true;
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) { 
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            Log.e("BXLSERVICE","IcOff_Unable to write; closed the socket and get out");
            return lRet[0];
        }
        
        lRet[0] = 0;
        MsgType = 1;
        recievedState = false;
        recvBytes = 0;
        
        
        for(int i=0; i<=100; i++)
        {
            if(recievedState && recvBytes != 0)
            {
                if(recvBytes >= 4)
                {
                    if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
                    {
                        // Status 0 after power off returns the state to normal (600).
                        if(recvBuffer[3] == 0)
                        {
                            m_lState = 600;
                        }
                        
                        recvBytes = 0;
                        return recvBuffer[3]; 
                    }
                    else
                    {
                        recvBytes = 0;
                        return 403;
                    }
                }
                else
                {
                    recvBytes = 0;
                    return 403;
                }
            }
            SystemClock.sleep(100);
        }
        
        
        connectState = false;
        recievedState = true;
        recvBytes = 0;
        Log.e("BXLSERVICE","IcOff_Unable to read; close the socket and get out");
        
        if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
        if (mConnectedThread != null) { 
            mConnectedThread.interrupt(); 
            bTerminate = true;
            SystemClock.sleep(100);
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        Log.e("BXLSERVICE","IcOff_Unable to read; close the socket and get out");
        return 403;
    }

    /**
     * IC Slot Power ON. If ic card exist, you can see normal result value. 
     * @return the card status byte of the response, or an error code
     */    
    public int IcOn()
    {
        int[] lRet = new int[]{0};
        
        Log.i("BXLSERVICE","icOn");
        
        if(iMsrReadMode != 8)
        {
            if(m_lState == 604)
            {
                return 103;
            }
        }
        
        lRet[0] = GetStatus();
        if(lRet[0] != 0 && lRet[0] != 604 && lRet[0] != 605 && lRet[0] != 603)
        {
            Log.e("BXLSERVICE","IcOn_Printer status fail : " + lRet[0]);
            return lRet[0];
        }
        
        lRet[0] = 0;
        lRet[0] = write(IC_PowerON);
        if(lRet[0] == 402)
        {
            connectState = false;
            Log.e("BXLSERVICE","IcOn_write_ERROR");
            recievedState = true;
            if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
            if (mConnectedThread != null) { 
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            Log.e("BXLSERVICE","IcOn_Unable to write; closed the socket and get out");
            return lRet[0];
        }
        
        lRet[0] = 0;
        MsgType = 1;
        recievedState = false;
        recvBytes = 0;
        
        
        for(int i=0; i<=100; i++)
        {
            if(recievedState && recvBytes != 0)
            {
                if(recvBytes >= 4)
                {
                    if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
                    {
                        // Status 0 after power on enters IC mode (605), and Directio, MsrReady and
                        // MsrCancel refuse until IcOff.
                        if(recvBuffer[3] == 0)
                        {
                            m_lState = 605;
                        }
                        
                        recvBytes = 0;
                        return recvBuffer[3]; 
                    }
                    else
                    {
                        recvBytes = 0;
                        return 403;
                    }
                }
                else
                {
                    recvBytes = 0;
                    return 403;
                }
            }
            SystemClock.sleep(100);
        }
        
        
        connectState = false;
        recievedState = true;
        recvBytes = 0;
        Log.e("BXLSERVICE","IcOn_Unable to read; close the socket and get out");
        
        if (mConnectThread != null) {mConnectThread.cancel();mConnectThread = null;}
        if (mConnectedThread != null) { 
            mConnectedThread.interrupt(); 
            bTerminate = true;
            SystemClock.sleep(100);
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        
        Log.e("BXLSERVICE","IcOn_Unable to read; closed the socket and get out");
        return 403;
    }

	/**
	 * Sends LineNum line feed bytes in one write without waiting for a reply. LineNum 0 sends an
	 * empty array; a negative count makes ByteBuffer.allocate throw IllegalArgumentException to
	 * the caller.
	 */
	public int LineFeed(int LineNum) {
		int iRet[] = {0x00}, i = 0;
		Log.i("BXLSERVICE", "LineFeed");

		if( StatusCheck != 0 ){
			Log.e("BXLSERVICE", "LineFeed_Printer status fail : ");
			return StatusCheck;
		}

		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		i = 0;
		iRet[i] = 0;

		ByteBuffer buffer;
		buffer = ByteBuffer.allocate(ESC_LF.length * LineNum);
		byte[] b = buffer.array();

		// The zero fill is replaced by the next loop, which writes ESC_LF[0] into every slot.
		for(int idx = 0; idx < b.length; idx++)
			b[idx] = 0;

    /* Input data to line feed command */
		for(int idx = 0; idx < b.length; idx++)
			b[idx] = ESC_LF[i];

    i = 0;
    iRet[i] = 0;

		// The reader stays idle because no reply is expected.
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

	/**
	 * Same as LineFeed, with ESC_FF repeated FeedNum times.
	 */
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


	/**
	 * Leaves card mode. Returns 103 when iMsrReadMode is 8, when IC mode is active, or when
	 * iMsrReadMode is not 1–7. Outside card mode it returns 0 without sending. In card mode it
	 * sends the cancel command, sets m_lState to 600 whatever the write result, and returns that
	 * result.
	 */
	public int MsrCancel() {
		int iRet[] = {0x00}, i = 0;
		Log.i("BXLSERVICE", "MsrCancel");

		if ((iMsrReadMode != 8) && (m_lState != 605)) {

			if( !connectState ){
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

			// The state is reset even after a failed write, so MsrReady must be called again
			// before cards are read.
			m_lState = 600;
			return iRet[i];
		}
		else
			return 103;
	}

	/**
	 * Sends the track-reading command and returns the write result. Card data arrives later
	 * through the reader thread and the MsrTrack methods. With iMsrReadMode 1, card mode must
	 * already be active (103 otherwise).
	 */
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

	/**
	 * Enters card mode without sending anything. After the mode and status checks it sets m_lState
	 * 604, MsgType 2 and recievedState false, so the reader parses swipes. GetStatus must report
	 * 0, 603 or 604.
	 */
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

				// From here on, most methods end by restoring these values, which keeps swipe
				// collection alive across other requests.
				m_lState = 604;
				MsgType = 2;
				recievedState = false;
				recvBytes = 0;
			}else
				return 103;

			return iRet[i];
	}

	/**
	 * Returns the track 1 buffer itself, not a copy, once per swipe, or null when there is no new
	 * swipe. A later swipe overwrites it in place from the reader thread.
	 */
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

		// No new data: the buffer is zeroed and null returned.
		if( MsrTrack1_Status == 0 ){
			for (int i = 0; i < MsrTrack1.length; i++)
				MsrTrack1[i] = 0;
			return null;
		}else
			MsrTrack1_Status = 0;

		return MsrTrack1;
	}

	/**
	 * Same pattern as MsrTrack1, for track 2.
	 */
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

	/**
	 * Same pattern as MsrTrack1, for track 3.
	 */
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

	/**
	 * Prints every stored NV image. Model 2000 sends the print command 78 times with image numbers
	 * 0–77 in byte 6. Model 3000 fetches the key code list and sends one command per entry, with
	 * the two key bytes at 7 and 8. Returns 103 for other models and 402 at the first failed
	 * write; replies are not read.
	 */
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
			msgLength = 78;
		} else {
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

		// Armed as a four-byte request, though nothing here waits for the reply.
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
				return iRet;
			}
		}

		return 0;
	}

	/**
	 * Builds and sends one barcode: the MakeSecurityCode prefix, an alignment command, then the
	 * symbol from bcMake1st (1D) or bcMake2st (2D). For 1D, height and width become the bar height
	 * (1–255) and module width (2–6); for 2D, height is passed as the size. Builder errors (103,
	 * 201, 301) are returned unchanged, and an align outside 0–2 gives 201. Returns the write
	 * result.
	 */
	public int PrintBarcode(byte[] data, int datalen, int kcode, int width, int height, int align, int add2) {

		int buf_size = 128;
		byte[] b = new byte[buf_size];
		// 1024 bytes is the room given to either builder.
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
				iRet[idx] = bcMake1st(data, datalen, kcode, height, width, align, add2, bdata, datalen1);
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
		// Buffer length = prefix + 3 + symbol length. Example: a 20-byte prefix and an 8-digit
		// EAN8 give 20 + 3 + 29 = 52.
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

	/**
	 * Downloads url into path and prints the file with PrintImage, passing xm as the width, ym as
	 * the alignment and Order as the level. The file name is the part after the last '/'. An empty
	 * name, '.' or '..' gives 501, as does any exception during the download. An existing file
	 * with that name is deleted first.
	 */
	public int PrintDownloadedImage(String url, String path, int xm, int ym, int Order) {
		int fileLength;
		int i,orderStatus = 0;
		String Imagename="";
		String Rename ="";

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

		if (sdcard.exists())
			sdcard.delete();

		BufferedInputStream bin = null;
		FileOutputStream fout = null;
		HttpURLConnection conn = null;
		try {
			sdcard.createNewFile();
			URL imgurl = new URL(url);
			conn = (HttpURLConnection) imgurl.openConnection();
			fileLength = conn.getContentLength();

			// The buffer is the content length capped at 8192, or 8192 when the length is unknown
			// (-1) or 0.
			int buffLength = fileLength > 0 ? Math.min(fileLength, 8192) : 8192;
			byte[] buff = new byte[buffLength];

			for (i = 0; i < buff.length; i++)
				buff[i] = 0;

			// Save the downloaded image data to the file
			bin = new BufferedInputStream(conn.getInputStream(), buffLength);
			fout = new FileOutputStream(Rename);
			int len;

			// Copies until read returns -1.
			while ((len = bin.read(buff)) > 0) {
				fout.write(buff, 0, len);
			}

			bin.close();
			fout.close();
			conn.disconnect();
		} catch (Exception e) {
			// Both streams and the connection are released before returning.
			e.printStackTrace();
			closeQuietly(bin);
			closeQuietly(fout);
			if (conn != null)
				conn.disconnect();

			Log.i("TAG", "Create Image file fail");

			orderStatus = 501;
			return orderStatus;
		}

		orderStatus = PrintImage(Rename,xm,ym,Order);

		return orderStatus;
	}

	/**
	 * Closes c when it is non-null, logging an IOException instead of propagating it.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders lstr through ptrPrintEscText into a fresh 999-byte output buffer, which grows as
	 * needed, and sends the bytes used in one write. Returns the write result.
	 */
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
			// A buffer left from an earlier call is dropped, so output never mixes with a previous
			// text.
			globaliOutBuffer_ByteBuffer.clear();
			globaliOutBuffer_ByteBuffer = null;
		}

		if( globaliOutBuffer_iOutBuffer != null) {
			globaliOutBuffer_iOutBuffer = null;
			globaliOutBuffer_MaxLength = 0;
			globaliOutBuffer_Size = 0;
		}

		globaliOutBuffer_ByteBuffer = ByteBuffer.allocate(999);
		globaliOutBuffer_iOutBuffer = globaliOutBuffer_ByteBuffer.array();
		globaliOutBuffer_MaxLength = 999;
		globaliOutBuffer_Size = 0;

		// Data buffer set null
		for(i = 0; i < globaliOutBuffer_iOutBuffer.length; i++)
			globaliOutBuffer_iOutBuffer[i] = 0;

		Log.e("BXLSERVICE", "PrintEscText_Step1 : ");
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

		recievedState = true;
		if( m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}

		return iRet[i];
	}

	/**
	 * Prints an image file as a raster. Width -1 means 384 and -2 the bitmap's own width;
	 * Alignment is 0–2; Level 0–100 sets the dither threshold. The bitmap is scaled to at most 384
	 * dots keeping its aspect ratio, converted by Mono_Gsv, and sent as a three-byte alignment
	 * command followed by the raster buffer. Invalid arguments or an unreadable file give 201
	 * (0xC9).
	 */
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

		// Width must be -1, -2 or at least 1.
		if (((Width != -1) && (Width != -2) && (Width < 1))
				|| ((Alignment < 0) || (Alignment > 2)) || (Level < 0)
				|| (Level > 100)) {
			Log.i("BXLSERVICE",
					"PrintImage_Width(or Alignment or Level)' value Error");
			return 0xC9;
		}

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

		// Sizing: a requested width equal to the image's own is kept unless it is above 384; a
		// requested width up to 384 scales to it; anything above 384 scales to 384. Example: 1000
		// x 500 with -1 becomes 384 x 192, and 200 x 100 with 600 becomes 384 x 192.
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
		// copyPixelsToBuffer fills the width*height*2 bytes allocated for RGB_565.
		resizeImage.copyPixelsToBuffer(data);
		resizeImage.recycle();

		// Buffer = height * bytes per row + 11: the 8-byte header, the raster, and 3 bytes that
		// stay zero. Example: 384 x 192 gives 192 * 48 + 11 = 9227.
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

		// The alignment command goes out as its own write before the raster.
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

		// The whole array is sent, including the three zero bytes past cSize.
		returnVal = write(bm.array());
		bm.clear();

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

	/**
	 * Prints one stored image. Model 2000 takes NVNumber as a raw byte; model 3000 takes it as two
	 * decimal ASCII digits, so 7 becomes 48, 55. Other models give 103. Only a write failure is
	 * reported; the printer's reply is not read.
	 */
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
			cmd = new byte[] { 29, 40, 76, 6, 0, 48, 69,
					(byte) (48 + NVNumber / 10), (byte) (48 + NVNumber % 10),
					1, 1 };
		} else {
			return 103;
		}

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

	/**
	 * Logs each byte in decimal and hex, and only when logenable is true.
	 */
	public void PrintOutput(String TAG, byte[] bytes) {
		char[] digits = new char[2];

		if (!logenable) {
			return;
		}
		for (int i = 0; i < bytes.length; i++) {
			DexToHex(bytes[i], digits);
			Log.i("BXLSERVICE", TAG + "Data[" + i + "]= Dec:" + bytes[i]
					+ ", Hex:0x" + digits[0] + digits[1]);
		}

	}

	/**
	 * Forwards by position: width becomes align, alignment becomes the style bits, and widthMul
	 * becomes the size byte of the five-argument form, with the encoding cached at construction.
	 */
	public int PrintText(String text, int width, int alignment, int widthMul) {
		return PrintText(text, width, alignment, widthMul, mstrEncoding);

	}

	/**
	 * Reopens a link of the kind Com_Mode records: Bluetooth through Connect(), which scans the
	 * paired devices again, or TCP to the saved address and port. With Com_Mode 0 it returns 0
	 * without connecting.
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

	/**
	 * Clears all stored NV images with the model's command; other models give 103. Returns 402
	 * after teardown if the write fails, otherwise 0.
	 */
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

	/**
	 * Removes one stored image, on model 3000 only, addressed by two decimal ASCII digits; model
	 * 2000 gets 103. Here any nonzero write result stops both threads, not only 402.
	 */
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
			return 103;
		}

		MsgType = 1;
		recvBytes = 0;
		recievedState = false;
		resultStatus = write(cmd);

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

	/**
	 * Sends the interface setting command: three command bytes, '1' or '0' for enable, '1'–'3' for
	 * mode, addr, a CR, the name's characters cut to bytes, and another CR. The buffer is sized to
	 * exactly that content, addr.length + name length + 7. A mode outside 1–3 gives 201.
	 */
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
		ByteBuffer command = ByteBuffer.allocate(addr.length + 6
				+ devicename.length() + 1);

		try {
			command.put(cmd);

			if (enable)
				command.put((byte) 49);
			else {
				command.put((byte) 48);
			}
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

			for (int i = 0; i < devicename.length(); i++) {
				// Each char keeps only its low eight bits, so characters outside 0–255 are
				// altered.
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

	/**
	 * Stores the code page for later text commands; an unsupported value resets it to 0 and
	 * returns 201.
	 */
	public int SetCharacterSet(int codePage) {
		Log.i("BXLSERVICE", "SetCharacterSet");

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

	/**
	 * Prepares an image as PrintImage does, but stores it instead of sending it. ImageNo 1 fills
	 * slot 1 and any other number fills slot 2, each as a three-byte alignment prefix followed by
	 * the raster. PrintEscText inserts them for ESC|1B and ESC|2B. GetStatus must report 0, 603,
	 * 604 or 605; returns 0 once stored.
	 */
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
		// A fresh ByteBuffer is zero-filled, which Mono_Gsv relies on because it adds bits into
		// the array.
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

		if (ImageNo == 1) {
			if (this.iImage1 != null) {
				this.iImage1_ByteBuffer.clear();
				this.iImage1_ByteBuffer = null;
				this.iImage1 = null;

				this.iImage1Size = 0;
			}

			int dstoffset = 0;

			// The slot is 999 bytes larger than the prefix plus the cSize + 3 bytes copied into
			// it. iImage1Size counts the prefix and the header plus raster: cSize + 3.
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

	/**
	 * Stores 0–13 as the international character set; any other value resets it to 0 and returns
	 * 201.
	 */
	public int SetInterCharacterSet(int charset) {
		Log.i("BXLSERVICE", "SetInterCharacterSet");

		if ((charset >= 0) && (charset <= 13)) {
			m_cInterCharSet = charset;
		} else {
			m_cInterCharSet = 0;

			return 201;
		}

		return 0;
	}

	/**
	 * Connects to the given Bluetooth address: cancels existing threads, starts ConnectThread, and
	 * polls every 100 ms up to 50 times (about 5 seconds). Success starts the reader and sets
	 * Com_Mode 1; failure or timeout gives 401. A malformed address makes getRemoteDevice throw
	 * IllegalArgumentException to the caller.
	 */
	public synchronized int _Connect(String addr) {
		Log.i("BXLSERVICE", "Bluetooth connect");
		int trycount = 0;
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
	 * Maps the default locale to a Java charset name for Korean, Japanese, Chinese (EUC_CN for CN,
	 * BIG5 otherwise) and Turkish. Every other language gives null, and PrintText answers null by
	 * falling back to the default charset.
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

	/**
	 * Only the no-argument Disconnect reads this value.
	 */
	public void setnWaitTimeforDisconnect(int nWaitTimeforDisconnect) {
		this.nWaitTimeforDisconnect = nWaitTimeforDisconnect;
	}

	/**
	 * Synchronized, so chunking through the shared packet buffers cannot interleave between
	 * callers. Returns 402 when there is no reader thread, otherwise the last
	 * ConnectedThread.write result. A payload larger than the chunk size goes out as full chunks
	 * with pauses, stopping at the first failure, then the remainder. Example: 10000 bytes in
	 * 4096-byte chunks are sent as 4096, 4096 and 1808.
	 */
	public synchronized int write(byte[] out) {
		int number_l = 0;
		int count_l = 0;
		int nWriteReturn = 0;
		Log.i(TAG, "write out.length " + out.length);
		if (mConnectedThread == null) {
			return 402;
		}
		// Data larger than the packet buffer is sent in packet-sized chunks
		if (DeviceMoldel == 2) {
			// Example with 256-byte chunks: 600 bytes give number_l 2 and count_l 88.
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
					// A failed chunk returns at once, and the later chunks are not sent.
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
	 * Sets bTerminate, waits 100 ms plus nDelay, then stops and closes the reader and connect
	 * threads and sets Com_Mode 0. Returns 0 whatever happens. The delay comes before any stream
	 * or socket is closed.
	 */
	public int Disconnect(int nDelay) {

		Log.i(TAG, "Bluetooth disconnect");
		bTerminate = true;
		Log.i(TAG, "Bluetooth disconnect : sleep= " + nDelay);
		// bTerminate stops the reader at its next loop pass. A reader blocked in read wakes only
		// when cancel closes the stream.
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
		// With Com_Mode 0, a later ReConnect returns 0 without connecting.
		Com_Mode = 0;

		return 0;
	}

	/**
	 * Sends one text as a single write: the MakeSecurityCode prefix, a 14-byte style block from
	 * left_margin, a 3-byte alignment command from align, a 3-byte size command from right_margin,
	 * the encoded text and a trailing 0. Each block's builder returns 201 for bad values before
	 * anything is sent.
	 */
	public int PrintText(String txt, int align, int left_margin,
			int right_margin, String encoding) {
		byte[] tmpcmd = new byte[128];
		byte[] alignpos = new byte[3];
		byte[] leftmrg = new byte[14];
		byte[] rightmrg = new byte[3];
		int[] rtnVal = { 0 };

		ByteBuffer cmdbuffer;

		Log.i(TAG, "PrintText");
		if (StatusCheck != 0) {
			Log.e(TAG, "PrintText_Printer status fail : ");
			return StatusCheck;
		}
		rtnVal[0] = 0;

		if (m_lState == 604) {
			recievedState = false;
			MsgType = 2;
		}
		int header_lenght = MakeSecurityCode(tmpcmd);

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

		byte[] data = null;
		try {
			// A null encoding throws NullPointerException and an unknown one
			// UnsupportedEncodingException; both fall back to the default charset.
			data = txt.getBytes(encoding);
		} catch (NullPointerException e) {
			e.printStackTrace();
			data = txt.getBytes();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			data = txt.getBytes();
		}

		// Length = prefix + 14 + 3 + 3 + text + 1. Example: a 20-byte prefix and 10 text bytes
		// give 51.
		cmdbuffer = ByteBuffer.allocate(header_lenght + leftmrg.length + alignpos.length
						+ rightmrg.length + data.length + 1);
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

		for (int index = 0; index < data.length; index++) {
			header_cmdbuffer[header_lenght + leftmrg.length + alignpos.length
					+ rightmrg.length + index] = data[index];
		}
		header_cmdbuffer[header_cmdbuffer.length - 1] = 0;

		recievedState = true;
		recvBytes = 0;

		rtnVal[0] = write(cmdbuffer.array());

		cmdbuffer.clear();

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

	/**
	 * Bluetooth connect to a given address, followed by a check request. Any four-byte reply with
	 * the expected first, second and last bytes returns 0, whatever byte 2 holds. A differently
	 * shaped reply returns 403 but leaves the link open. No reply within 11 polls of 100 ms stops
	 * both threads and returns 403. A failed write returns 402 without teardown.
	 */
	public synchronized int Connect(String BtAddr) {

		int[] msrSettingValue = { 0 };

		// Refused while a TCP link is open.
		if (Com_Mode == 2) {
			Log.e(TAG, "fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		msrSettingValue[0] = _Connect(BtAddr);
		if (msrSettingValue[0] != 0) {
			return msrSettingValue[0];
		}
		MsgType = 1;

		recvBytes = 0;

		msrSettingValue[0] = write(MSR_SETTING_VALUE_COMMAND);
		if (msrSettingValue[0] == 402) {
			Log.e(TAG, "GetStatus_write_ERROR");
			return msrSettingValue[0];
		}

		// Armed after the write, so the reader starts collecting the four-byte reply.
		recievedState = false;

		int retrycount = 0;
		for (retrycount = 0; retrycount <= 10; retrycount++) {
			if ((recievedState == false) || (recvBytes == 0)) {
				SystemClock.sleep(100);
				continue;
			}

			if (recvBytes == 4) {
				// -128 is 0x80 as a signed byte.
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

	/**
	 * Opens a TCP link. The socket is opened synchronously in the ConnectThread constructor, and
	 * that thread is not started. A reader is built on the socket, and one status request is
	 * written and one reply read directly before the reader starts. Refused while Bluetooth is
	 * open (401); a socket or I/O failure also gives 401. On success the address and port are
	 * saved for ReConnect.
	 */
	public synchronized int Connect(String IPAddr, int nPort) {
		Log.i(TAG, "Wifi connect");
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
		// Creating the object is what connects; wSocket is null afterwards if the socket could not
		// be opened.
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
			// Direct exchange on the streams before the reader runs; the read blocks until the
			// printer answers or the stream fails.
			mOutStream.write(new byte[] { 0x10, 0x04, 0x02 }, 0, 3);
			mInStream.read(recvBuffer2, 0, recvBuffer2.length);
			Log.e(TAG, "WiFi_readTest " + recvBuffer2[0]);
		} catch (IOException e) {
			Log.e(TAG, "Fail to close Socket");
			e.printStackTrace();
			mConnectedThread.cancel();
			mConnectedThread = null;
			return 401;
		}

		bTerminate = false;
		mConnectedThread.start();
		try {
			// setDaemon on a started thread throws IllegalThreadStateException, which is caught
			// and logged; the daemon flag set before start still applies.
			mConnectedThread.setDaemon(true);
		} catch (IllegalThreadStateException e1) {
			e1.printStackTrace();
			Log.i(TAG, mConnectedThread.getState().toString());
		}
		connectState = true;
		Com_Mode = 2;
		reAddr = IPAddr;
		rePort = nPort;
		return 0;
	}

	/**
	 * Opens the Bluetooth socket on its own thread, or, for TCP, opens the socket in its
	 * constructor. The results go into the outer mSocket and wSocket fields, which the connect
	 * methods check.
	 */
	private class ConnectThread extends Thread {
		/**
		 * Creates the RFCOMM socket for MY_UUID; if that fails, mSocket becomes null and
		 * connectState false.
		 */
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

		/**
		 * Opens the TCP socket in the constructor, blocking the calling thread; wSocket stays null
		 * on failure.
		 */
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
		 * Com_Mode 1 closes the Bluetooth socket, 2 closes the WiFi one, and 0 closes both.
		 */
		public void cancel() {
			try {
				Log.i(TAG, "ConnectThread close socket");
				connectState = false;
				if (Com_Mode != 2) {
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				}
				if (Com_Mode != 1) {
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
			// Discovery is stopped before connecting.
			if (mAdapter.isDiscovering()) {
				Log.i(TAG, "BXLSERVICE cancelDiscovery");
				mAdapter.cancelDiscovery();
			}

			try {
				Log.i(TAG,
						"BXLSERVICE connect thread try connect bluetooth socket");
				// Blocks until connected or failed. On failure the socket is closed and mSocket
				// set to null, so the polling caller sees the failure once the thread ends.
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

	/**
	 * Reader thread and stream holder: the constructors install the socket's streams into the
	 * outer fields, run assembles replies according to MsgType, and write sends through
	 * mOutStream.
	 */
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
		 * Closes both streams, then the Bluetooth socket when Com_Mode is 1 and the TCP socket
		 * otherwise. All closes share one try block, so an IOException skips the ones after it.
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

		/**
		 * Scratch array for hex logging.
		 */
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

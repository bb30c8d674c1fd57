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
	public static final int BXL_ERR_INITIALIZE				= 101;			// 미초기화 에러
	public static final int BXL_ERR_OVERFLOW				= 102;			// 오버플로우 에러
	public static final int BXL_ERR_NOTSUPPORT				= 103;			// 미지원 함수 에러
	public static final int BXL_ERR_INVALID_MODE			= 104;			// 초기화 모드 에러	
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
	public static final int BXL_ERR_OPEN					= 401;			// 시리얼포트,파일 열기 실패 에러
	public static final int BXL_ERR_WRITE					= 402;			// 입출력 에러
	public static final int BXL_ERR_READ					= 403;			// 입력 에러
	public static final int BXL_ERR_IMAGEOPEN				= 501;			// 로고 이미지 열기 에러
	
	/**
	 * 프린터 상태 값
	 *
	 */
	public static final int BXL_STS_NORMAL					= 600;			// 정상
	public static final int BXL_STS_COVEROPEN				= 601;			// 커버열림 상태
	public static final int BXL_STS_EMPTYPAPER				= 602;			// 용지없음 상태
	public static final int BXL_STS_POWEROVER				= 603;			// 전원과부하 상태
	public static final int BXL_STS_MSRMODE					= 604;			// MSR Read 모드 상태
	public static final int BXL_STS_ICMODE					= 605;			// IC Mode
	public static final int BXL_STS_ERROR					= 606;			// 에러발생 상태	

	/**
	 * 내부 전원 값.
	 *
	 */
	public static final int BXL_PWR_HIGH					= 700;			// 내부 전원 HIGH 값
	public static final int BXL_PWR_MIDDLE					= 701;			// 내부 전원 MIDDLE 값
	public static final int BXL_PWR_LOW						= 702;			// 내부 전원 LOW 값
	public static final int BXL_PWR_SMALL					= 703;			// 내부 전원 SMALL 값
	public static final int BXL_PWR_NOT						= 704;			// 알 수 없는 값.
	
	/**
	 * 코드페이지 값.
	 * 
	 */
	public static final int BXL_CS_PC437					= 0;			// 코드페이지 PC 437
	public static final int BXL_CS_Katakana					= 1;			// 코드페이지 Katakana
	public static final int BXL_CS_PC850					= 2;			// 코드페이지 PC 850
	public static final int BXL_CS_PC860					= 3;			// 코드페이지 PC 860
	public static final int BXL_CS_PC863					= 4;			// 코드페이지 PC 863
	public static final int BXL_CS_PC865					= 5;			// 코드페이지 PC 865
	/**
	 * Code page values jump from 5 to 16 and skip 20 and 32, so they cannot be walked as a dense
	 * range.
	 */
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
	
	public static final int BXL_CS_USER						= 255;			// 코드페이지 User 정의

	/**
	 * 국제문자세트 값
	 */
	public static final int BXL_ICS_USA						= 0;			// 국제문자세트 USA
	public static final int BXL_ICS_FRANCE					= 1;			// 국제문자세트 FRANCE	
	public static final int BXL_ICS_GERMANY					= 2;			// 국제문자세트 GERMANY
	public static final int BXL_ICS_UK						= 3;			// 국제문자세트 UK
	public static final int BXL_ICS_DENMARK1				= 4;			// 국제문자세트 DENMARK1
	public static final int BXL_ICS_SWEDEN					= 5;			// 국제문자세트 SWEDEN
	public static final int BXL_ICS_ITALY					= 6;			// 국제문자세트 ITALY
	public static final int BXL_ICS_SPAIN1					= 7;			// 국제문자세트 SPAIN1
	/**
	 * Value 8 is not used by any character set, so NORWAY follows SPAIN1 directly.
	 */
	public static final int BXL_ICS_NORWAY					= 9;			// 국제문자세트 NORWAY
	public static final int BXL_ICS_DENMARK2				= 10;			// 국제문자세트 DENMARK2
	public static final int BXL_ICS_SPAIN2					= 11;			// 국제문자세트 SPAIN2
	public static final int BXL_ICS_LATINAMERICA			= 12;			// 국제문자세트 LATINAMERICA
	public static final int BXL_ICS_KOREA					= 13;			// 국제문자세트  KOREA
	
	/**
	 * 정렬 값
	 */
	public static final int BXL_ALIGNMENT_LEFT				= 0;			// 왼쪽 정렬.
	public static final int BXL_ALIGNMENT_CENTER			= 1;			// 가운데 정렬.
	public static final int BXL_ALIGNMENT_RIGHT				= 2;			// 오른쪽 정렬.

	/**
	 * size x , y
	 */
	public static final int BXL_TS_0WIDTH				= 0x00;			// 0x0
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
	 * The font values are separate bits and can be ORed together. For example, BXL_FT_BOLD |
	 * BXL_FT_UNDERLINE = 0x06, while BXL_FT_DEFAULT, 0, sets none of them.
	 */
	public static final int BXL_FT_FONTB					= 0x01;			// 폰트 B
	public static final int BXL_FT_BOLD						= 0x02;			// 볼드체
	public static final int BXL_FT_UNDERLINE				= 0x04;			// 밑줄
	public static final int BXL_FT_REVERSE					= 0x08;			// 반전
	
	
	/**
	 * 바코드 심볼로지 값.
	 */
	public static final int BXL_BCS_UPCA					= 101;			// UPC-A 심볼로지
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
	 * Both special widths are negative, so they cannot clash with any zero or positive width.
	 */
	public static final int BXL_WIDTH_NONE					= -2;			// 폭을 표시하지 않는 값.
	
	/**
	 * 바코드 문자열 표시 위치
	 */
	public static final int BXL_BC_TEXT_NONE				= 0;			// 바코드 데이터를 표시하지 않음.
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
	public static final int MSR_TRACK123_COMMAND				= 1;		// MSR 123track 리드모드 동작시
	/**
	 * MSR_TRACK123_AUTO is 7, not 2. The auto modes take 2–7 in a different order from the track
	 * list, and MSR_NOTUSED is 8, so compare these by name and not by range.
	 */
	public static final int MSR_TRACK123_AUTO					= 7;		// 카드가 인식이 되면 자동으로 1,2,3번 트랙을 MSR모드로 동작시.
	public static final int MSR_TRACK1_AUTO					= 2;		// 카드가 인식이 되면 자동으로 1번트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK2_AUTO					= 3;		// 카드가 인식이 되면 자동으로 2번 트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK3_AUTO					= 4;		// 카드가 인식이 되면 자동으로 3번트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK12_AUTO					= 5;	// 카드가 인식이 되면 자동으로 1,2번트랙만 MSR모드로 동작시.
	public static final int MSR_TRACK23_AUTO					= 6;	// 카드가 인식이 되면 자동으로 2,3번트랙만 MSR모드로 동작시.
	public static final int MSR_NOTUSED						= 8;		// MSR 모드 사용안함.
	
	/**
	 * This field is static, so the MSR read mode is shared by every BxlService instance and is not
	 * reset when a new one is created.
	 */
	public static int iMsrReadMode = MSR_TRACK123_COMMAND;

	/***********************
	 *		 변수 선언
	 **********************/
	private static final java.util.UUID MY_UUID = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothAdapter mAdapter				= null;
	private BluetoothDevice  mDevice				= null;	
	private BluetoothSocket  mSocket				= null;
	private InputStream	mInStream			= null;
	private OutputStream mOutStream			= null;
	private ConnectThread mConnectThread		= null;
	private ConnectedThread mConnectedThread	= null;
	
	/** WiFi 통신 관련*/
	private Socket wSocket							= null;

	private boolean recievedState		= true;					//프린터 데이터 수신 대기 변수.
	private boolean connectState		= false;				//프린터 연결여부 판단 변수.
	
	private byte[] recvBuffer			= new byte[3074];		//** 데이터 저장 버퍼
	/**
	 * Its length of 1024 matters to GetNVImageAddressList. The last index, 1023, is odd, which is
	 * what makes the address scan there stop inside the buffer.
	 */
	private byte[] recvBuffer2			= new byte[1024];		//** 프린터 상태값 받는 버퍼.
	private byte[] PackagectsendBuffer	= new byte[4096];		//** 패키지된 데이터 저장 버퍼
	private byte[] PackagectsendBuffer1	= new byte[256];
	
	private String reAddr 				= new String();			//** 원격에 있는 블루투스 장치 주소.**	
	private int rePort 					= 0;					//** 원격 WiFi 포트번호
	private int recvBytes;

	private int MsgType;										//Thread msg 정의.**

	private int m_lState				= BXL_STS_NORMAL;		//프린터 상태 정의.
	private int m_cCodePage				= BXL_CS_PC437;			//** 프린터 코드페이지 설정. (기본값:미국)
	private int m_cInterCharSet		= BXL_ICS_USA;				//** 프린터 국제문자 셋 설정. (기본값:미국)
	
	private static final String TAG = "BXLSERVICE";
	private boolean logenable			= false;
	
	private static final int Com_Initial			= 0;
	private static final int Com_BlueTooth		= 1;
	private static final int Com_WiFi_TCP			= 2;
	private int Com_Mode				= Com_Initial;

	private static final int Samsung_GalaxyA	= 0;
	private static final int Samsung_GalaxyS	= 1;
	private static final int HTC_Desire = 2;
	
	private static final int Data_Load = 0;
	private static final int Data_Stor = 1;	
	private int DeviceMoldel		= Samsung_GalaxyS;	
	private int StatusCheck=0;

	
	/**
	 * Stays null until the first address query creates it.
	 */
	private ArrayList<ByteBuffer> NVImageAddressList;
	
	private static final byte czESC02[] 					= {0x10, 0x04, 0x02};
	private static final byte czESC04[] 					= {0x10, 0x04, 0x04};
	private static final byte GetCmdPower[] 				= {0x1D, 0x49, 0x62};
	private static final byte MSR_TRACK123_READERMODE_COMMAND[] 	= {0x1B, 0x4D, 0x42};
	private static final byte MSR_CANCEL_READERMODE_COMMAND[] 		= {0x1B, 0x4D, 0x63};//스탠바이 모드
	private static final byte IC_PowerON[]           		= {0x1F,0x53,0x12};
	private static final byte IC_PowerOFF[]          		= {0x1F,0x53,0x11};
	private static final byte IC_StatusGet[]         		= {0x1F,0x53,0x17};
	private static final byte MSR_SETTING_VALUE_COMMAND[] 	= {0x1B, 0x4D, 0x49};
	
	private static final byte ESC_AlignNormal[] 		= {0x1B, 0x61, 0x00};
	private static final byte ESC_AlignCenter[] 		= {0x1B, 0x61, 0x01};
	private static final byte ESC_AlignRight[] 			= {0x1B, 0x61, 0x02};
	private static final byte GS_B_Enabled[] 			= {0x1D, 0x42, 0x01};
	private static final byte GS_B_Disabled[] 			= {0x1D, 0x42, 0x00};
	private static final byte ESC_CR[] 			= {0x0D};
	private static final byte ESC_LF[] 			= {0x0A};
	private static final byte ESC_FF[] 			= {0x0C};
	private static final byte msr_track_tail[] 			= {0x03, 0x0D, 0x0A};
	private static byte GS_FontSize[] 			= {0x1D, 0x21, 0x00};
	private static byte ESC_FontChar[] 		= {0x1B, 0x21, 0x00};	
	private static final byte Label_Mode[] 				= {0x08, 0x4C, 0x4C};
	private static final byte Receipt_Mode[] 			= {0x08, 0x4C, 0x52};
	private static final byte Auto_Calibration[] 					= {0x08, 0x4C, 0x41};
	private static final byte IC_ApduHeader[] 				= {0x1F, 0x53, 0x15};
	
	private byte[] MsrTrack1		= new byte[200];		//** 트랙 1 데이터 버퍼
	private byte[] MsrTrack2		= new byte[200];		//** 트랙 2 데이터 버퍼
	private byte[] MsrTrack3		= new byte[200];		//** 트랙 3 데이터 버퍼
	private int MsrTrack1_Status = 0;
	private int MsrTrack2_Status = 0;
	private int MsrTrack3_Status = 0;
	
	private byte[] iImage1=null;
	private byte[] iImage2=null;
	private int iImage1Size=0;
	private int iImage2Size=0;
	
	private ByteBuffer iImage1_ByteBuffer=null;
	private ByteBuffer iImage2_ByteBuffer=null;

	
	private byte[] globaliOutBuffer_iOutBuffer=null;
	private int globaliOutBuffer_MaxLength=0;
	private int globaliOutBuffer_Size=0;
	private ByteBuffer globaliOutBuffer_ByteBuffer=null;	
	//프린터와 연결을 끊기 위한 대기 값.
	private int nWaitTimeforDisconnect = 3000;
	private boolean bTerminate		= false;

	private final int SPP_R200 = 2000;
	private final int SPP_R300 = 3000;
	private int PrinterModelID = 0;
	private String mstrEncoding;

	
	public BxlService()
	{
		Log.i(TAG, "ON Contructor_BxlService");
		String str1;
		str1 = Build.MODEL;
		// Only an exact Build.MODEL of "HTC Desire" selects HTC_Desire. Every other device,
		// whatever its maker, is treated as Samsung_GalaxyS.
		if ("HTC Desire".equals(str1)) {
			DeviceMoldel = HTC_Desire;
			Log.i(TAG, str1 + " " + "HTC Desire".equals(str1));
		}
		else{
			DeviceMoldel = Samsung_GalaxyS;
			Log.i(TAG, str1 + " " + "HTC Desire".equals(str1));
		}

		// The encoding is read once, here, and kept for the life of this instance.
		mstrEncoding = this.getEncoding();
	}
	
	private int GetNVImageAddressList()
	{
		Log.i(TAG, "GetNVImageAddressList");
		
		// A nonzero StatusCheck is returned as it is, before the query is written or the list is
		// touched.
		if (StatusCheck != 0) {
			Log.e(TAG, "GetNVImageAddressList fail : " );
			return StatusCheck;
		}		
		if(m_lState == BXL_STS_MSRMODE)
		{
			recievedState = false;
			MsgType = 2;
			
		}
		int i = BXL_SUCCESS;
		MsgType = 1;
		// recvBytes and recievedState are cleared before the write, so a value left from an
		// earlier reply cannot satisfy the poll below.
		recvBytes = 0;
		recievedState = false;		

		byte[] str1 = {0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x40, 0x4B, 0x43};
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
	    		// Order matters here. The thread is interrupted and bTerminate is raised, then 100
	    		// ms pass before cancel() runs, so the reading thread has time to see the flag.
	    		// Both thread fields are nulled afterwards so no later call reuses them.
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
			
			if(NVImageAddressList == null){
				NVImageAddressList = new ArrayList<ByteBuffer>();
			}			
	    	int name_timecount =0;
	    	// Polls at most 100 times with a 100 ms sleep after each, about 10 seconds, before
	    	// giving up.
	    	for(name_timecount =0;name_timecount<100;name_timecount++){//read
	    		if (recievedState) {
	        		if(recvBytes==0){}
	        		else{
				        // A reply counts only when it starts with 0x37 0x72 0x40 and its last
				        // byte, index 1023 of recvBuffer2, is 0x00. That last check bounds the
				        // scan below. j starts at 3 and steps by 2, so it visits only the odd
				        // indexes 3, 5, ... 1023 and must stop at 1023 at the latest.
				        if( (recvBuffer2[0] == 0x37) && (recvBuffer2[1] == 0x72) && (recvBuffer2[2] == 0x40) && (recvBuffer2[(recvBuffer2.length)-1] == 0x00))
				        {
							NVImageAddressList.clear();
							// Addresses are read as two-byte pairs starting at index 3. A pair
							// whose first byte is 0x00 ends the list, so an address beginning with
							// 0x00 cannot be listed. The list is cleared first, so entries from
							// two queries never mix.
							int j =3;
							// 주소는 2바이트씩 이어지고 0x00 에서 끝난다.
							while(true)
							{
								if(recvBuffer2[j]==0x00)
								{
									// The single byte 0x06 goes back to the printer only after the
									// whole address list has been parsed.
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
		if (i != BXL_SUCCESS) {
			Log.e(TAG, "GetPrinterName_Unable to read; close the socket and get out");
			connectState = false;
			recvBytes =0;
			recievedState=true;
			// After resetting to idle, MSR mode puts the receive state back to waiting for a
			// type-2 message, as at the top of the method.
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
	private void GetPixel(byte[] pData, int x, int y, byte[] outbData, int nWidth,int nHeight)//RGB565 데이터에서 한 픽셀의 R,G,B 값을 꺼낸다
	{
		int nIndex;
		int nTemp;

		nIndex = (nWidth*2)+(x*nHeight*2);

		// Each pixel takes two bytes, high byte first. For example, bytes 0xF8 0x1F give 0xF81F,
		// so R = 31, G = 0 and B = 31. R and B range over 0–31 and G over 0–63, so each fits a
		// signed byte without turning negative. outbData needs at least 3 entries, and nIndex + 1
		// must lie inside pData.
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
		Log.i(TAG, "GetPrinterModel");
		
		// A nonzero StatusCheck is returned as it is, before anything is written, so the caller
		// gets that value instead of a model ID.
		if (StatusCheck != 0) {
			Log.e(TAG, "GetPrinterModel fail : " );
			return StatusCheck;
		}		
		// PrinterModelID caches the answer. The printer is asked only while the value is 0, and
		// afterwards the stored ID is returned with no I/O.
		if (PrinterModelID == 0){
			if(m_lState == BXL_STS_MSRMODE)
			{
				recievedState = false;
				MsgType = 2;
				
			}
			String name = null;
			MsgType = 1;
			recvBytes = 0;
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
		    	for(name_timecount =0;name_timecount<100;name_timecount++){//read
		    		if (recievedState) {
		        		if(recvBytes==0){}
		        		else{
					        // The whole 1024-byte buffer is converted, not only recvBytes bytes.
					        // The model test below is therefore a substring search anywhere in it.
					        name = new String(recvBuffer2);
					        break;
		        		}
		    		}
		    		//반복회수 체크용/
	    			Log.e(TAG, "GetPrinterModel_readBuffer check repeat :" + name_timecount );
	    			SystemClock.sleep(100); 
		    	}
		    	// On success the method returns SPP_R200 (2000) or SPP_R300 (3000), values that
		    	// cannot be mistaken for any BXL_ERR_ code. An unrecognised name returns 103, the
		    	// value of BXL_ERR_NOTSUPPORT, at once. This skips the teardown and leaves
		    	// PrinterModelID at 0, so the next call asks the printer again.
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
}

package com.bixolon.android.library;

import android.os.SystemClock;
import android.util.Log;
import java.util.Random;

public class BxlService {
	private static final String TAG = "BXLSERVICE";
	private static final boolean D_Print_LOG = true;
	
	private static final int MSG_TYPE_ERR = 103;
	private static final int MSG_RANGE_ERR = 201;
	private static final int MSG_LENGTH_ERR = 301;
	private static final int MSG_SUCCESS = 0;
	private static final int MAXIMUM_BUFFER_SIZE = 1024;	
	//////////////////////////////////////////////////////////////////////////////
	//1Dimension barcode
	private static final int BARCODE_UPC_A = 101;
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
	private static final int HRI_ABOVE_BARCODE = 1;
	private static final int HRI_BELOW_BARCODE = 2;       
	private static final int BARCODE_ALIGNMENT_LEFT = 0;
	private static final int BARCODE_ALIGNMENT_CENTER = 1; 	
	private static final int BARCODE_ALIGNMENT_RIGHT = 2;
	
	private ConnectThread mConnectThread = null; //connect thread	
	private ConnectedThread mConnectedThread = null; //connected thread
	private boolean recievedState = true;
	private boolean connectState = false;
	private byte[] recvBuffer2 = new byte[MAXIMUM_BUFFER_SIZE];
	private int MsgType;
	private int recvBytes;
	private int m_lState = 600;
	
	private int StatusCheck = 0;
	private boolean bTerminate = false;

	private String GetUnusedNVImageCapacity() {
		int k = 0;
		int n = 0;
		StringBuffer strRet = new StringBuffer();
		
		if(D_Print_LOG) {
			Log.i(TAG, "GetUnusedNVImageCapacity");
		}
	
		// The method returns null for any other model, for a nonzero StatusCheck, or when the
		// write fails.
		if(GetPrinterModel() != 0x0BB8) {
			return null;
		}
		
	   	if(StatusCheck != MSG_SUCCESS){
	   		if(D_Print_LOG) {
	            Log.e(TAG, "GetUnusedNVImageCapacity fail : ");
	        }
	   		return null;
	   	}
	   	if(m_lState == 0x025C){
	   		recievedState = false;
    		MsgType=0x2;
    	}
    	MsgType=0x1;		
    	recvBytes=0;
		// This is cleared before writing so an earlier reply cannot satisfy the poll below.
		recievedState = false;    	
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
	    		// The flag is set and 100 ms pass before cancel is called on the reader thread.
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
    	// The poll runs up to 100 times, 100 ms apart, so it waits about 10 seconds at most.
    	for(n=0;n<100;n++){
	    	// A reply counts only once recievedState is true again and it starts with '7','1' and
	    	// ends with 0. Each byte between is appended as its digit value. Example:
	    	// '7','1','1','2','8',0 gives "128".
	    	if((recievedState == true) && (recvBytes != 0) && (recvBuffer2[0]==0x37 && recvBuffer2[1]==0x31 && recvBuffer2[recvBytes-1]==0x00)){
	        	for(int i=0;i < recvBytes-3;i++){
	        	    strRet.append( recvBuffer2[i+2]-'0');
	        	}
	            break;
	        }else{
	        	if(D_Print_LOG) {
	        		Log.e(TAG, "GetUnusedNVImageCapacity_readBuffer check repeat :" + n);
	        	}                   		    
	            k = n;                 
	        }    
	        SystemClock.sleep(100);
	    }
    	// k reaches 99 only when the last poll also failed. On that timeout the threads are torn
    	// down but an empty string is returned, not null.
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
		
		do {
			// index % 100 is kept only in 81..99, so it fits one signed-free byte when sent below.
			index = (int) (RandomFun(0,300) % 100); 
		} while(!((index>80) && (index<100)));
		
		int command = RandomFun(0,300) % 30;

		// command ends in 1..29 and never divides index, so index % command is at least 1.
		// Example: index 85, command 7 gives codecnt 1.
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
		
		for(i=0;i<(2+textBufOffset2);i++){
			codecnt = temp++;
			sendBuffer[codecnt] = EXText[i];
		}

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
			codecnt = temp;
			sendBuffer[codecnt] = EXText[i - 3];
		}
		return temp;
	}

	private void Mono_Gsv(byte[] bitmapData,byte[] write_buffer,int dwWidth, int dwHeight,int[] cSize,int threshold) {
		int x, y;
		int offset = 0;
		int zoomOffset = 0;
		int zoomMagicOffset = 0;
		int startOffset = 8;
		byte[] source = new byte[3];
		byte[] ditherMatrix = { 1, 5, 8, 7, 9, 3, 4, 2, 6 };	
		int w = 0;
		if (dwWidth % 8 == 0) {
			w = (dwWidth / 8);
		} else {
			w = (dwWidth / 8) + 1;
		}

		// The threshold is scaled down by 10 and clamped to 0..9. Example: 45 becomes 4.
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
				GetPixel(bitmapData, dwWidth, dwHeight, source, x, y);
				zoomMagicOffset = 3 * (y % 3) + (x % 3);
				// The dither cells hold 1..9. Threshold 0 turns every pixel on, and 9 turns every
				// pixel off. The exact GetPixel value (31,63,31) is always left off.
				if ((ditherMatrix[zoomMagicOffset] > threshold)
						&& !((source[0] == 31) && (source[1] == 63) && (source[2] == 31))) { //Set the pixel on
					// Bits are added rather than assigned, so write_buffer must be all zero past
					// the 8-byte header before the call.
					write_buffer[offset] += 1 << (7 - (x % 8));
				}
				if (zoomOffset == 7) {
					offset++;
					zoomOffset = 0;
				} else {
					zoomOffset++;
				}
			}

			// Each row is padded to whole bytes. Width 10 uses 2 bytes per row, matching w.
			if (zoomOffset != 0) {
				offset++;
			}
		}	
		write_buffer[0] = 0x1D;
		write_buffer[1] = 0x76;
		write_buffer[2] = 0x30;
		write_buffer[3] = 0x00;
		// Width is given in bytes and height in dots, each as low byte then high byte.
		write_buffer[4] = (byte) (w % 256);
		write_buffer[5] = (byte) (w / 256);
		write_buffer[6] = (byte) (dwHeight % 256);
		write_buffer[7] = (byte) (dwHeight / 256);
		// The size includes the 8 header bytes, so write_buffer needs at least 8 + w * dwHeight
		// bytes.
		cSize[0] =offset;
	}

	private int RandomFun(int fmin, int fmax) {
		Random rd = new Random();		

		int irandom = rd.nextInt(Short.MAX_VALUE);//0~0x7FFE

		//transform int to unsigned int
		if(irandom < 0){
			irandom *= -1;
		}
		// The result lies in fmin..fmax inclusive. With (0,300) it gives 0..300 before the callers
		// reduce it.
		irandom = (irandom % (fmax - fmin + 1)) + fmin;
		return irandom;
	}
	
	private int bcMake1st(byte[] BCData,int BCLength,int BCType,int BCHeight,int BCWidth,int BCAlignment,
			int HriType,byte[]SendBuffer, int[] lpLen){

		int i = 0;
		int cnt = 4;
		// 300 bytes holds the 4 header bytes, an optional "{A" and up to 255 data bytes.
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
			if((BCLength >255 ) || (BCLength < 2)) return MSG_LENGTH_ERR;	
			tmpBuf[3] = (byte) (BCLength & 0xFF);
			for(i=0;i<BCLength;i++,cnt++) {
				if(i==0){
					if(BCData[0] !=0x7B) {//First char
						cnt--;
						// Without a leading '{', "{A" is prepended and the length byte grows by 2.
						// Example: data "1234" becomes {A1234 with length 6, cnt 10, and lpLen 27.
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
		byte tmpWidth = (byte)(BCWidth &0xff);
		byte tmpHeight =(byte) (BCHeight&0xff);

		for(i=0;i<17;i++) {
			bcCmd[i] = 0;
		}	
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
		// Height must be 1..255 and width 2..6. Both are checked before anything is copied out.
		if((BCHeight <1) || (BCHeight > 255)) return MSG_RANGE_ERR;
		bcCmd[11] = 0x1D;
		bcCmd[12] = 0x68;
		bcCmd[13] = tmpHeight;
		if((BCWidth < 2) || (BCWidth > 6)) return MSG_RANGE_ERR;
		bcCmd[14]= 0x1D;
		bcCmd[15]= 0x77;
		bcCmd[16] = tmpWidth;

		// SendBuffer is written only here, so every error return leaves SendBuffer and lpLen
		// untouched.
		for(i=0;i<17;i++) {
			SendBuffer[i] = bcCmd[i];
		}
		for(i=0;i<cnt;i++) {
			SendBuffer[17+i] = tmpBuf[i];
		}

		lpLen[0] = 17+cnt;
		return MSG_SUCCESS;
	}	
}

package com.bixolon.android.library;

import android.os.SystemClock;
import android.util.Log;
import java.nio.ByteBuffer;

//CHECKSTYLE:OFF 
public class BxlService {

	/**
	 * This is static, so one value is shared by every BxlService. The IC methods refuse with 103
	 * while m_lState is 604 unless this is 8.
	 */
	public static int iMsrReadMode = 1; //set 1 initialize
    
    // DLE EOT commands
    /* ********************************** Printer status request commands ********************************** */
    private static final byte[] czESC02 = {16, 4, 2};
    private static final byte[] czESC04 = {16, 4, 4};

    // IC card slot commands
    private static final byte[] IC_PowerON = {31, 83, 18};
    private static final byte[] IC_PowerOFF = {31, 83, 17};
    private static final byte[] IC_StatusGet = {31, 83, 23};
    private static final byte[] IC_ApduHeader = {31, 83, 21};
  
    private ConnectThread  mConnectThread = null;
    private ConnectedThread mConnectedThread = null;
    
    private boolean recievedState = true;
    private boolean connectState = false;
    /**
     * GetStatus and the IC methods read replies from recvBuffer, while GetPrinterName reads
     * recvBuffer2.
     */
    private byte[] recvBuffer = new byte[3074];
    private byte[] recvBuffer2 = new byte[1024];
    private int recvBytes;
    private int MsgType;
    private int m_lState = 600;
    private boolean logenable=false;
    private int Com_Mode = 0;
    private int StatusCheck = 0;
    private boolean bTerminate = false;
    
    /**
     * get connect printer information.
     * @return the printer name, or null on failure
     */
    public String GetPrinterName(){
    	
    	int lRet = 0;
        byte[] czESC = {0x1f,0x1f, 0x69,0x64};
        String strInfo = null;
        
        Log.i("BXLSERVICE","GetPrinterName");
        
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
                // The thread is interrupted and bTerminate is set 100 ms before cancel(), so
                // cancel() always runs after the stop signal. Both references are then dropped, so
                // later calls see no thread.
                mConnectedThread.interrupt(); 
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            Log.e("BXLSERVICE","GetPrinterName_Unable to write; closed the socket and get out");
            
        }
        
        // stays an error unless a valid reply arrives
        lRet = 403;
        // This polls 100 times at 100 ms, about 10 seconds, before giving up.
        for(int i=0; i<100; i++)
        {
            // A reply counts only when it starts with 0x37 0x42 0x64 and the last slot of
            // recvBuffer2 is zero; anything else keeps the loop polling.
            if((recievedState && recvBytes != 0) && (recvBuffer2[0] == 0x37 && recvBuffer2[1] == 0x42 && recvBuffer2[2] == 0x64 && recvBuffer2[recvBuffer2.length - 1 ] == 0x00)){
            	
            	try{
            		// This drops the three marker bytes and one trailing byte, so a 12-byte reply
            		// yields an 8-character name decoded with the platform default charset. A
            		// reply shorter than 4 bytes gives a negative length, which throws and ends as
            		// a failure.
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
        
        // Any failure, including a timeout, tears the connection down and returns null.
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
        
        int[] lRet = new int[]{0};
        
        Log.i("BXLSERVICE","GetStatus");

        // A lost link is re-established first; a failed reconnect returns 401 before anything is
        // written.
        if(!connectState)
        {
            if(ReConnect() != 0)
            {
                // While m_lState is 604, every exit from GetStatus leaves recievedState false and
                // MsgType 2, so that mode is restored whatever the outcome.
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
        
        // The reply fields are reset before the write, so a stale reply from an earlier command
        // cannot satisfy the wait below.
        MsgType = 0;  
        recvBytes = 0;
        
        if(logenable)
       	Log.i("BXLSERVICE","GetStatus_receivedState to false......: current vlaue" + recievedState);
        recievedState = false;
        
       	Log.i("BXLSERVICE","GetStatus_write_DLE_02");
        lRet[0] = write(czESC02);
        // A failed write closes the connection and returns 402 itself.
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
        
        // This polls 101 times at 100 ms, roughly 10 seconds, for the reply to the first request;
        // nothing is re-sent while waiting.
        for(int i=0; i<=100; i++)
        {   
        	
        	if(logenable)
			Log.i("BXLSERVICE","GetStatus :  recvBuffer[0]:" + recvBuffer[0] +
        		  "length :" + recvBytes + "receivedStatus " + recievedState);
        	
            if(recievedState && recvBytes != 0)
            {
                if(recvBytes == 1)
                {
                    // Bit 0x04 is tested before 0x40, so a byte with both set yields 601.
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
                    
                    
                    // The link is checked again before the second request, reconnecting if needed.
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
                                // This returns 602 only when both bits 0x20 and 0x40 are set; any
                                // other single-byte reply goes on to the power check.
                                if((recvBuffer[0] & 0x60) != 0x60)
                                {
                                   
                                    lRet[0] = 0;
                                    // With Com_Mode 2 the power check is skipped and the printer
                                    // counts as ready.
                                    if(Com_Mode != 2)
                                    {
                                        lRet[0] = GetPowerStatus();
                                        // GetPowerStatus codes are folded: 704 becomes 603, 700 to
                                        // 703 become 0, and anything else is passed through
                                        // unchanged.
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
                               
                                // A second reply longer than one byte is reported as 403 but,
                                // unlike a timeout, leaves the connection open.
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
                   
                    // A first reply longer than one byte also gives 403 without closing the
                    // connection.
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
      
        // Only a timeout or a failed write reaches this teardown; every status code returns with
        // the connection kept.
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
        
        // The 103 refusal applies only when m_lState is 604 and iMsrReadMode is not 8. status[0]
        // is zeroed on every early exit.
        if(iMsrReadMode != 8)
        {
                if(m_lState == 604)
                {
                    status[0] = 0;
                    return 103;
                }
        }
        
        // A null command, a zero lens, a null icRes or a zero status[0] gives 201 before the
        // printer is touched.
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
        
        if(status[0] == 0)
        {
			status[0] = 0;
            return 201;
        }
        
        // Printer states 0, 603, 604 and 605 let the command go ahead; any other code from
        // GetStatus is returned as is. GetStatus may already have closed the connection on its own
        // failures.
        lRet[0] = GetStatus();
        if(lRet[0] != 0 && lRet[0] != 604 && lRet[0] != 605 && lRet[0] != 603)
        {
            Log.e("BXLSERVICE","IcApdu_Printer status fail : " + lRet[0]);

            status[0] = 0;
            return lRet[0];
        }
        
        // The frame is the three header bytes, one length byte, then the command; for lens 5 that
        // is 3 + 1 + 5 = 9 bytes. A lens larger than icCommand.length throws
        // ArrayIndexOutOfBoundsException while copying.
        buf = ByteBuffer.allocate(IC_ApduHeader.length+lens + 1);
        for ( ; i < IC_ApduHeader.length; i++ ) buf.array()[i] = IC_ApduHeader[i];
        
        // Only the low 8 bits of lens fit in this byte, so a lens of 260 is sent as 4.
        buf.array()[i++] = (byte)lens;
 
        for( int j =0; j < lens; j++, i++) buf.array()[i] = icCommand[j]; 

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
        // This waits up to 101 polls of 100 ms for the reply.
        for(i=0; i<=100; i++)
        {
            if(recievedState && recvBytes != 0)
            {
                // status[0] still holds the caller's buffer size here, so a reply longer than that
                // ends with 102 instead of being copied into icRes.
                if(recvBytes > status[0])
                {
                    recvBytes = 0;
                    recievedState = true;
                    status[0] = 0;
                    return 102;
                }
				else
                {
                    // A reply is accepted only when it starts with 0x02 0x80; otherwise 403 is
                    // returned with status[0] zeroed.
                    if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
                    {
                        // This skips the four leading bytes and the final byte. A 10-byte reply
                        // copies recvBuffer[4..8] into icRes[0..4] and reports 5 in status[0].
                        for(i=0; i<recvBytes-5; i++)
                        {
                        	icRes[i] = recvBuffer[i+4];
                        }

                        status[0] = recvBytes - 5; 
                        // recvBuffer holds signed bytes, so a card status of 0x80 or above comes
                        // back negative, below every error code in this class.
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
        
        if(iMsrReadMode != 8 )
        {
            if(m_lState == 604)
            {
                return 103;   
            }
        }
        
        lRet[0] = GetStatus();
        // The same printer states as in IcApdu are accepted here.
        if(lRet[0] != 0 && lRet[0] != 604 && lRet[0] != 605 && lRet[0] != 603)
        {
            Log.e("BXLSERVICE","IcGetStatus_Printer status fail : " + lRet[0]);
            
            return lRet[0];
        }
        
        lRet[0] = 0;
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
        
        // On timeout after about 10 seconds the connection is torn down and 403 returned.
        for(int i=0; i<=100; i++)
        {
            if(recievedState && recvBytes != 0)
            {
                // The card status sits at index 3, so replies under 4 bytes are rejected as 403.
                // recvBytes is cleared on each return so the next command starts from zero.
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
                        // A zero status byte puts m_lState back to 600; any other value leaves it
                        // unchanged.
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
                        // A zero status byte moves m_lState to 605, the value IcOff later returns
                        // to 600; any other value leaves it unchanged.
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

}
//CHECKSTYLE:ON

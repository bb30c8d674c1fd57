package com.bixolon.android.library;
import android.os.SystemClock;
import android.util.Log;
import java.nio.ByteBuffer;

public class BxlService {

    private static final byte[] ESC_CR = { 0x0D };
    private static final byte[] ESC_LF = { 0x0A };
    private static final byte[] msr_track_tail = new byte[] {0x03, 0x0D, 0x0A};

    private static final byte[] ESC_AlignNormal;
    private static final byte[] ESC_AlignCenter;
    private static final byte[] ESC_AlignRight;
    private static final byte[] GS_B_Enabled;
    private static final byte[] GS_B_Disabled;
    /**
     * Not final, and ptrPrintEscText writes index 2 of both arrays, so that state is shared by
     * every instance.
     */
    private static byte[] GS_FontSize;
    private static byte[] ESC_FontChar;

    private static final byte[] Label_Mode;
    private static final byte[] Receipt_Mode;
    private static final byte[] Auto_Calibration;

    private ConnectThread mConnectThread = null;
    private ConnectedThread mConnectedThread = null;
    private int MsgType;
    private boolean recievedState = true;
    private boolean connectState = false;
    private int recvBytes;

    private byte[] iImage1;
    private byte[] iImage2;
    private int iImage1Size;
    private int iImage2Size;

    private boolean bTerminate = false;

    // 600 = idle, 604 = connected
    private int m_lState = 600;
    private int m_cCodePage = 0;
    private int m_cInterCharSet = 0;

    private int StatusCheck = 0;

    private byte[] MsrTrack1 = new byte[200];
    private byte[] MsrTrack2 = new byte[200];
    private byte[] MsrTrack3 = new byte[200];

    private int MsrTrack1_Status = 0;
    private int MsrTrack2_Status = 0;
    private int MsrTrack3_Status = 0;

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

        // MakeSecurityCode's return value is used as the count of bytes to send from byBuff.
        iRet = MakeSecurityCode(byBuff);
        iRet = inputOutBuffer(byBuff, iRet);

        // Adds a 0x00 terminator so the scan and the ESC look-ahead stop at the end. A 0x00 inside
        // text ends printing early.
        byte textbyte[] = ByteBuffer.allocate(text.length + 1).array();

        for (int i = 0; i < text.length; i++) {
            textbyte[i] = text[i];
        }

        textbyte[text.length] = 0x00;

        // Font check and init
        for (int ii = 0; ii < 6; ii++) {
            Buff_Command[ii] = FONT_DEFAULT[ii];
        }
        // Buff_Command holds at most 6 + 3 + 3 = 12 bytes, which is exactly its size. It is
        // replayed for an 'N' command and at the end of the text.
        Command_Buff = 6;

        // Three bytes are added only for a non-negative code page, and only its low byte is sent.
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

            // An escape starts ESC '|', then optional decimal digits into x1, an optional
            // lower-case function letter, then an upper-case command letter. For example "ESC|3lF"
            // gives x1 = 3, cFontCharTmp = 'l', arg1 = 'F' and advances i by 5. A sequence that
            // does not parse falls through, and the ESC byte is printed as an ordinary character.
            if (ch == 0x1b) {
                // Escape sequence: ESC '|' [number] [lower-case function] upper-case command
                if (textbyte[i + 1] != 0x7c) {
                    valid = false;
                }

                if (valid) {
                    x1 = 0;
                    len = 0;
                    while (textbyte[i + 2 + len] >= '0' && textbyte[i + 2 + len] <= '9') {
                        x1 = x1 * 10 + (textbyte[i + 2 + len] - '0');
                        len++;
                    }
                    lastFnc = 0x2d;
                    lastArg = 0x2d;
                }

                // If the ESC was not followed by '|', these keep the previous sequence's values.
                // They are only stored back at the end, because the switch does not run.
                byte cFontCharTmp = lastFnc;
                byte arg1 = lastArg;

                if (valid) {
                    ch = textbyte[i + 2 + len];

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
                    i = i + 2 + len;

                    switch (arg1) {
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
                                case 0x2D:
                                    // 1: normal, 2: double width, 3: double height, 4: both
                                    if (1 <= x1 && x1 <= 4) {
                                        // Clears bits 0x30 first so sizes do not accumulate. For
                                        // example, x1 = 4 sets both 0x20 and 0x10, giving 0x30,
                                        // and x1 = 1 leaves both clear.
                                        cFontChar &= 0xcf;
                                        if (x1 == 2 || x1 == 4) {
                                            cFontChar |= 0x20;
                                        }
                                        if (x1 >= 3) {
                                            cFontChar |= 0x10;
                                        }
                                    }
                                    break;

                                case 0x62:// bold
                                    switch (x1) {
                                        case 0x00:

                                            // Bold, like underline mode 0 below, is only set in
                                            // cFontChar, which is sent before the next character.
                                            // Underline modes 1 and 2 are sent at once.
                                            cFontChar |= 0x08;

                                            break;
                                    }
                                    break;
                                case 0x72: // Reverse printing
                                    switch (x1) {
                                        case 0x00:
                                            iRet = inputOutBuffer(GS_B_Enabled, GS_B_Enabled.length);

                                            break;
                                    }
                                    break;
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
                                case 0x76:
                                    // set vertical font size
                                    if ((x1 >= 1) && (x1 <= 8)) {
                                        // Vertical size goes in the low nibble as x1 - 1, and the
                                        // horizontal nibble is kept. GS_FontSize is static, so the
                                        // size carries over to later calls and other instances
                                        // until an 'N' command clears it.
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
                                        // Horizontal size goes in the high nibble as (x1 - 1) *
                                        // 16, and the vertical nibble is kept. For example, h size
                                        // 3 then v size 2 gives 0x20 then 0x21.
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

                        // cFontChar is cleared here, but the last-sent value is not updated, so
                        // the next printable byte resends the attributes.
                        case 0x4E: // Reset to normal printing
                            iRet = inputOutBuffer(Buff_Command, Command_Buff);
                            GS_FontSize[2] = 0x00;

                            iRet = inputOutBuffer(GS_FontSize, GS_FontSize.length);

                            iRet = inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);

                            cFontChar = 0x00;

                            break;
                        case 0x46:// Feed lines
                            // Feed needs the 'l' function letter, and a missing or zero count
                            // feeds one line. Any other letter makes the sequence invalid, so the
                            // ESC byte prints literally.
                            if (x1 < 1) {
                                x1 = 1;
                            }

                            if (x1 != 0) {
                                switch (cFontCharTmp) {
                                    case 0x6c:
                                        iRet = inputOutBuffer_uiCount(ESC_LF, ESC_LF.length, x1);
                                        break;
                                    default:
                                        valid = false;
                                }
                            }

                            break;
                        default:
                            break;
                    }
                }

                lastFnc = cFontCharTmp;
                lastArg = arg1;

                if (valid) {
                    continue;
                }
            }

            valid = true;

            // Attribute and size changes are held back until a printable byte or line break
            // follows. ESC_FontChar is resent only when cFontChar differs from the value last
            // sent, so several escapes in a row cost one command.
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

        // Restores the default commands and disables reverse printing, so attributes do not carry
        // into the next job. Every iRet is ignored, and the method always returns 0.
        iRet = inputOutBuffer(Buff_Command, Command_Buff);

        iRet = inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);

        return 0;
    }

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

        // All tracks are already zeroed with status 0, so a rejected frame leaves no stale data. A
        // frame needs 0x02, a type byte 0x41..0x46, 0x31, and must end with 03 0D 0A.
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
            case 0x43:
                // All-track reading (Track 1+2)
                int index_1 = 0;
                int index_2 = 0;
                int Length1 = 0;
                int Length2 = 0;

                // Multi-track data starts at offset 6 with fields split by 0x1C, and the last
                // field runs up to the tail. For example, with lLen = 30 and the separator at 16,
                // track 1 is bytes 6..15 and track 2 is 10 bytes from 17. If no separator is
                // found, both lengths stay 0 while the status is still set to 1.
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
                // Searches for the second separator from the start of track 2. If the first
                // separator was missing, index_1 is 0 and the search starts at the frame head.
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


    public int AutoCalibration() {

        int[] returnvalue = {0};

        Log.i("BXLSERVICE", "AutoCalibration");

        // A non-zero StatusCheck is returned without sending anything.
        if (StatusCheck != 0) {
            Log.e("BXLSERVICE", "AutoCalibration_Printer status fail : " + "");
            return StatusCheck;
        }

        if (m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        returnvalue[0] = 0;

        ByteBuffer byteBuffer = ByteBuffer.allocate(Auto_Calibration.length);
        byte[] byBuff = byteBuffer.array();

        // The command is copied into a fresh buffer, so the static Auto_Calibration array is never
        // passed to write.
        for (int i = 0; i < byBuff.length; i++) {
            byBuff[i] = Auto_Calibration[i];
        }

        returnvalue[0] = 0;
        // recvBytes is reset before sending. When m_lState is 604, the method returns with
        // recievedState false and MsgType 2.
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
                // The thread is interrupted and bTerminate is set, and it gets 100 ms before
                // cancel is called. The thread reference is cleared either way.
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

        // The buffer is sized by Receipt_Mode, so the Label_Mode copy below expects Label_Mode to
        // be at least that long.
        ByteBuffer byteBuffer = ByteBuffer.allocate(Receipt_Mode.length);
        byte[] byBuff = byteBuffer.array();

        // true sends Receipt_Mode, and false sends Label_Mode.
        if (islabel == true) {
            for (int i = 0; i < byBuff.length; i++) {
                byBuff[i] = Receipt_Mode[i];
            }
        } else {
            for (int i = 0; i < byBuff.length; i++) {
                byBuff[i] = Label_Mode[i];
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
     * Returns the code page that ptrPrintEscText sends when it is non-negative.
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

}

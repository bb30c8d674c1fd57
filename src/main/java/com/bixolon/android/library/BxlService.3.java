package com.bixolon.android.library;
import java.nio.ByteBuffer;

public class BxlService {
    
    //==========================================================================================================
	private int m_cCodePage = 0;
	private int m_cInterCharSet = 0;

	private byte[] globaliOutBuffer_iOutBuffer = null;
	private int globaliOutBuffer_MaxLength = 0;
	private int globaliOutBuffer_Size = 0;
    private ByteBuffer globaliOutBuffer_ByteBuffer = null;
	
    // Aligning
	private static final byte[] ESC_AlignNormal;
	private static final byte[] ESC_AlignCenter;
	private static final byte[] ESC_AlignRight;
	
	// Base Mode
	private static final byte[] GS_B_Enabled;
	private static final byte[] GS_B_Disabled;
	private static byte[] GS_FontSize;
	private static byte[] ESC_FontChar;
	
	/**
	 * Writes one complete sequence into bcTarget starting at index 0 and returns its length in
	 * ibcTrgCnt[0]. The caller must size bcTarget: type 200 needs 48 bytes plus the source, types
	 * 202 and 203 need 33 plus the source, and types 204 to 207 need 24 plus the source. An
	 * unknown type returns 103 and leaves both outputs untouched.
	 */
	private int bcMake2st(byte[] bcSource, int ibcSrcCnt, int bcType, int paper_width,
			int size, int width, int hri_pos, byte[] bcTarget, int[] ibcTrgCnt){
		int i, lLength;
		// These arrays are rebuilt on every call, so the per-call byte edits below never carry
		// over to the next call.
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
			
			// Only 2 or 3 is ever written here. Any size above 2 becomes 3.
			temp2[7] = (byte) (size > 2 ? 3 : 2);
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp2[i];
			ibcTrgCnt[0] += 8;
			
			for (i = 0; i < 8; i++) bcTarget[ibcTrgCnt[0] + i] = temp3[i];
			ibcTrgCnt[0] += 8;
			
			// Two-byte length field, low byte then high byte. It is the source count plus 3, so
			// 300 source bytes give 303, written as 47 and 1. A source count above 65532 no longer
			// fits in two bytes.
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
			if (bcType == 203) {
				temp6[7] = 0x31;
			} else {
				temp6[7] = 0x32;
			}
			for (i = 0; i < 9; i++) bcTarget[i] = temp6[i];
			ibcTrgCnt[0] = 9;
			
			// Size is clamped to 1..8 before it is written.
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
			// After these two steps the written value is always in 2..8.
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
	
	private void checkGC(){
		System.runFinalization();
		System.gc();
	}
	
	private int inputOutBuffer(byte[] input, int inputCount){
		int i;

		// On growth, the new capacity is the current size plus the input plus 999 spare bytes. For
		// example, size 10 plus 5 new bytes gives 1014. The current content is copied out first
		// because the backing array is replaced.
		if (globaliOutBuffer_Size + inputCount > globaliOutBuffer_MaxLength) {
			// grow the buffer, keeping its current content
			ByteBuffer dummyBuf = ByteBuffer.allocate(globaliOutBuffer_Size);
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
		
		// Copies exactly inputCount bytes, so inputCount must not exceed input.length. This method
		// always returns 0.
		for (i = 0; i < inputCount; i++)
			globaliOutBuffer_iOutBuffer[globaliOutBuffer_Size+i] = input[i];
		
		globaliOutBuffer_Size += inputCount;
		
		return 0;
	}
	
	private int inputOutBuffer_init(byte[] input){
		return (inputOutBuffer(input, input.length));
	}
	
	/**
	 * Appends the same bytes count times and stops at the first nonzero result. A count of 0 or
	 * less appends nothing and returns 0.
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
	 * Blocks on the Runtime monitor for up to ms milliseconds. An interrupt ends the wait early
	 * and is swallowed. A value of 0 waits until notified, and a negative value throws.
	 */
	private static void mywait(int ms){
		Runtime r = Runtime.getRuntime();
		synchronized(r) {
			try{  r.wait(ms); } 
			catch(InterruptedException e) { }
		}
	}
	
	/**
	 * szOut must hold the chosen sequence. An unknown mode returns 201 with szOut unchanged.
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
	 * Accepts only 0..15, where each bit selects one option. Output is 2 zero bytes, the font
	 * sequence, the bold on or off sequence, then 3 bytes each for code page and character set.
	 */
	private int prnBaseMode(int fontstyle, byte[] szOut){
		int i, length;
		byte[] buffer1 = new byte[ 2 ];
		byte[] codetable_temp = new byte[ 3 ];
		byte[] intercopde_temp = new byte[ 3 ];
		
		if (fontstyle < 0 || fontstyle > 15) return 201;
		
		for (i = 0; i < 2; i++) szOut[i] = buffer1[i];//clear
		
		byte font;
		if ( (fontstyle & 1) == 1){
			font = (byte)0x01;
		}else{
			font = (byte)0x00;
		}
		
		if ( (fontstyle & 2) == 2){
			font = (byte)(font | 0x08);
		}
		
		// Bits 1, 2 and 4 map to 0x01, 0x08 and 0x80, so fontstyle 5 gives 0x81.
		if ( (fontstyle & 4) == 4){
			font = (byte)(font | 0x80);
		}
		// ESC_FontChar is static, so this byte is shared by every instance.
		ESC_FontChar[2] = font;
		
		for (i = 0; i < ESC_FontChar.length; i++) szOut[2+i] = ESC_FontChar[i];
		length = 2+ESC_FontChar.length;
		
		if ( (fontstyle & 8) == 8) {
			for (i = 0; i < GS_B_Enabled.length; i++) szOut[length+i] = GS_B_Enabled[i];
			length += GS_B_Enabled.length;
		} else {
			for (i = 0; i < GS_B_Disabled.length; i++) szOut[length+i] = GS_B_Disabled[i];
			length += GS_B_Disabled.length;
		}
		
		codetable_temp[0] = 0x1B;
		codetable_temp[1] = 0x74;
		// Only the low 8 bits of the stored value are sent.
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
	
	private int prnTextSizeMode(int fontsize, byte[] szOut){
		int i;
		
		// Accepted values have both hex digits in 0..7. For example, 0x23 (35) passes, but 8 and
		// 0x80 are rejected with 201.
		if ( !(((fontsize >= 0 && fontsize <= 7)||(fontsize >= 16 && fontsize <= 23) ||
				(fontsize >= 32 && fontsize <= 39) || (fontsize >= 48 && fontsize <= 55) ||
				(fontsize >= 64 && fontsize <= 71) || (fontsize >= 80 && fontsize <= 87) ||
				(fontsize >= 96 && fontsize <= 103) || (fontsize >= 112 && fontsize <= 119)) )) {
			return 201;
		}
		byte szA = (byte)(fontsize & 0x000000FF);
		// GS_FontSize is static, so this byte is shared by every instance.
		GS_FontSize[2] = szA;
		
		for (i = 0; i < GS_FontSize.length; i++) szOut[i] = GS_FontSize[i];
		
		return 0;
	}
	
	//==========================================================================================================

}

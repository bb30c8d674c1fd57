package garvovio.mspdt.distributormanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions for raster print commands: rows of '0'/'1' characters to hex text, and hex text to
 * bytes.
 */
public class ConvertUtil {

    /**
     * Each row's bits are taken eight at a time, most significant first, e.g. "1000000011111111"
     * gives "80FF". A row whose length is not a multiple of 8 is padded with zero bits.
     */
    public static List<String> binaryListToHexStringList(List<String> list) {
        List<String> hexList = new ArrayList<String>();
        for (String binaryString : list) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < binaryString.length(); i += 8) {
                String bits = binaryString.substring(i, Math.min(i + 8, binaryString.length()));
                while (bits.length() < 8) {
                    bits = bits + "0";
                }
                sb.append(String.format("%02X", Integer.parseInt(bits, 2)));
            }
            hexList.add(sb.toString());
        }
        return hexList;
    }

    /**
     * Joins the hex strings and returns their bytes, two hex digits a byte.
     */
    public static byte[] hexList2Byte(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String hex : list) {
            sb.append(hex);
        }
        String hexString = sb.toString();
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

/*
 * Two helpers with no stored state. getNetworkInfo asks the system ConnectivityManager for the
 * active network. getConnectionSpeed turns a connection type and mobile subtype into fixed speed
 * text. A caller can feed the type and subtype of the returned NetworkInfo into the second method.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network helpers for the settings screen's network check: the active network, and the typical
 * speed of a connection type as text.
 */
public class Connectivity {

    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, so callers must check it before reading
        // the type.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Typical speed of a connection, from its type and, for mobile data, its network subtype.
     */
    public String getConnectionSpeed(int type, int subType) {
        // Wi-Fi gives the label "WIFI" rather than a speed, and the subtype is ignored.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any type other than Wi-Fi or mobile, for example Ethernet, gives an empty string.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // The subtype is a TelephonyManager network type constant. For example, TYPE_MOBILE with
        // NETWORK_TYPE_LTE gives "10+ Mbps".
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "50-100 kbps";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "14-64 kbps";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "50-100 kbps";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "400-1000 kbps";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "600-1400 kbps";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "100 kbps";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "2-14 Mbps";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "700-1700 kbps";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "1-23 Mbps";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "400-7000 kbps";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "1-2 Mbps";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "5 Mbps";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "10-20 Mbps";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "25 kbps";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "10+ Mbps";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "100+ Mbps";
            // An unknown subtype, or any subtype not listed above, gives an empty string, just as
            // a non-mobile type does.
            default:
                return "";
        }
    }
}

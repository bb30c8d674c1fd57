/*
 * Declares the app's bridge to the bundled native library "native-lib": it has no Java logic and
 * only declares native methods that return strings computed inside that library. The library is
 * loaded once, when the class is first initialized. If loading fails, the error is reported to
 * AppController instead of stopping class initialization. In the shown code, callers create a
 * GetSessionData instance and use two kinds of result. One is a URL path suffix, from
 * sendgpsonoff, that is appended to a stored base URL. The other is a payload string, from
 * getstrsend, that is then encrypted and posted.
 */
package garvovio.mspdt.distributormanager;

import android.util.Log;

/**
 * Every method below is a JNI declaration whose body lives in the native library. Each one links
 * by the JNI naming rule built from package, class and method name. Renaming the package, this
 * class or any method without changing the native side makes the first call to it throw
 * UnsatisfiedLinkError.
 */
public class GetSessionData {

    static {
        // The static block runs when the class is first initialized, for example on the first `new
        // GetSessionData()`, so the library is loaded at most once per process.
        try {
            // System.loadLibrary resolves the short name to the platform file name,
            // libnative-lib.so, found in the app's native library directory.
            System.loadLibrary("native-lib");
        } catch (final UnsatisfiedLinkError e) {
            // The failure is turned into a stack-trace string and reported with the tag "native"
            // rather than rethrown, so the class still loads. Any native method called afterwards
            // throws UnsatisfiedLinkError at the call site.
            AppController.getInstance().trackExceptionN(Log.getStackTraceString(e), "native");
        }
    }

    /**
     * The native side receives parameters by position, so callers must pass values in the declared
     * order. All of them are Strings here, so the compiler cannot catch swapped arguments.
     */
    public native String getstr(String key, String tocken, String username, String imecode, String db, String dist, String lat, String lan);
    public native String getstrnewcustbyloc(String key, String tocken, String username, String imecode, String db);
    /**
     * Takes 20 String arguments followed by one int, in a fixed order. GpsTrackerAlarmReceiver
     * fills the amount, price and quantity slots with formatted zeros and the document fields with
     * empty strings, then encrypts the returned string before posting it.
     */
    public native String getstrsend(String key, String tocken, String username, String imecode, String lat, String lan, String version, String appid, String sessionid, String timesetid, String empcode, String locname, String docnum, String amount, String regnum, String price, String quantity, String date, String total, String paid, int versionurl);
    /**
     * Like getstrsend, this ends with an int versionurl argument after the String parameters. Keep
     * the order unchanged on both the Java and native sides.
     */
    public native String getstrlogin(String key, String tocken, String username, String imecode, String db, String version, String appid, String sessionid, String parem, String doc, String lessparamdoc, String power, int versionurl);
    public native String getpolygon();
    /**
     * Many of these getters take an int whose meaning is defined only by the native
     * implementation. Pass the same values existing callers use.
     */
    public native String getlocations(int i);
    public native String custinfophats(int i);
    public native String historydatagetpoke();
    public native String historydatagetpoke1();
    public native String historydatagetpoke3();
    public native String getrepavlaga(int i);
    public native String getreportsalesman(int i);
    public native String getallsenddismiss(int i);
    public native String reporthandflow();
    public native String getboruulalt(int i);
    public native String reportpaytot();
    public native String reportpaydet();
    public native String reportcardappcardlistcredit();
    public native String getsetlatlan(int i);
    public native String transdistirbutorinsertmoveorder();
    public native String distributortranssalesmanmoveorderinsertdocadd();
    public native String gettranssalesmanmoveordergroup();
    public native String settranssalesmanmoveordergroup();
    public native String getipurl();
    public native String getworknote(int i);
    public native String getzah(int i);
    public native String getdatahugtsany();

    public native String senddatamultidoccustbyonline();

    public native String getshoplistbydist(int i);
    public native String getorlgo(int i);

    public native String getdatalist();
    public native String getdbonuscardinfo(int i);
    public native String getdblockcard(int i);
    public native String sendhugtsaanymedegdelCancel();
    public native String getmultidiscountinfo();
    public native String getnosale(int i);
    public native String getnosalecomment(int i);
    public native String freezonechecklimit();
    public native String getsenddatadistonlinenovat(int i);
    public native String getdeblast();

    public native String sagslastqntyget(int i);
    public native String geteverydayreportvsit(int i);
    public native String geteverydayrepinv(int i);
    public native String geteverydayreportamountsday(int i);
    public native String getdsalesmanrepinvbynovat(int i);
    public native String getdsalesmanrepinvbyvat(int i);
    public native String getgetvatamountverydaybycust(int i);
    public native String getsalesmancreditlimit();
    public native String getgetfinancecheck(int i);
    public native String getdmerchantcategory(int i);
    public native String getdnewshopcreate(int i);
    public native String getdupdateshopcreate(int i);
    public native String getdgetmoveorderhistory(int i);
    public native String getdgetsalesmanmove(int i);
    public native String getdgetdismisshistory(int i);
    public native String getdgetdismisshistorymerchant(int i);
    public native String getdgetcusthistory(int i);
    public native String getbillinfoget(int i);
    public native String getdgethandinhistory(int i);
    public native String getdinvlastqntyget(int i);
    public native String getdrepsalesmansalary(int i);
    public native String getdproductcat(int i);
    public native String getdproductunit(int i);
    public native String getdproducteq(int i);
    public native String getdpricedetail(int i);
    public native String getdpriceget(int i);
    public native String getdsetsalesmaneinfo(int i);
    public native String getcheckdate(int i);
    public native String getdsalesmanrepeverydayshop(int i);
    public native String gethugtsany(int i);
    public native String getdismisscomment(int i);
    public native String getdelcustrequest(int i);
    public native String getconfig(int i);
    public native String getassetsport();



    public native String getcustomerstype(int i);
    public native String getcustomerscategory(int i);
    public native String getdlogin(int i);
    public native String getallsenddismissall(int i);
    public native String getmoveordercancelrequest(int i);
    public native String gettoroljilt(int i);
    public native String getdproductbrand(int i);
    public native String getdproductlstqnty(int i);
    public native String getgetpolllink(int i);
    public native String getgetpolltype(int i);
    public native String getgetpollques(int i);
    public native String getgetpollcat(int i);
    public native String getnewshopimg(int i);
    public native String getdproductupdate(int i);
    public native String getdproductimgs(int i);
    public native String getmoveordernolocationrequest(int i);
    public native String geteverydayrepgiftdismissbycust(int i);
    public native String getcustfeedback(int i);
    public native String getsetpoll(int i);
    public native String getbillimgs(int i);
    public native String getshoplist(int i);
    public native String getgetcustbylocation(int i);
    public native String getgetallsshoplist(int i);
    public native String getrepsalesmans(int i);
    public native String getsip();
    public native String getregister(int i);
    public native String getrealurl(int i);
    public native String getgetdataplanbysalesmanproduct(int i);
    public native String getgetdataplanbysalesmanmounth(int i);
    public native String getuploadproductimgsbase(int i);
    public native String getuploadproductimgs(int i);
    public native String getlocationoffline(int i);
    public native String getnearme(int i);
    public native String getgolomymerchanturl();
    public native String getlocationrealtimesetgpsdataday(int i);
    public native String getstatusget(int i);
    public native String getuserinfo(int i);
    public native String getextipcustip();
    public native String getextipcust();
    public native String getextipgetcutinfourl();
    public native String getextipcustupdateurl();
    public native String getnewipurl();
    public native String getnewipurl1();
    public native String getadminpswd();
    public native String getuserurl();
    public native String getpoducteq();
    public native String getsalesmanlist(int i);
    public native String getupdateurl();
    public native String getsalesmansalesman(int i);
    public native String freezonepassenger();
    public native String freezoneshop();
    public native String getsendactivecarddata();
    public native String senddatainvtransstockmove(int i);
    public native String getdistributorDistributionhistory();
    public native String getdistall(int i);
    public native String getdistbyvaturl(int i);
    public native String getMoveOnline(int i);
    public native String getcreditlimit();
    public native String getinvorderhistorybycust();

    public native String getSalesManMoveHistory();
    public native String getshopinfosalesmans(int i);

    public native String sendmultimoveorder();


    public native String getsenddatacustbyonline(int i);
    public native String getsenddatacustbynovatonline(int i);

    public native String uploadsignimg();

    public native String getPackagename();
    /**
     * GpsTrackerAlarmReceiver appends this result to the stored real URL, so it must yield a path
     * that forms a valid URL when concatenated with that base.
     */
    public native String sendgpsonoff();

    public native String getMeNearCustInfo();
    public native String getappversion(int i);
    public native String getdiscountinfo(int i);
    public native String getexportdata();
    public native String getgetdistlist();
    public native String getisupdateversioncheck();
    public native String getreportsalesmandrefplanproductmove(int i);
    public native String getsenddatacardgift(int i);
    public native String getsenddateproductserial(int i);

    /**
     * These four getters expose strings held by the native library. Their values exist only at run
     * time and are not visible in Java.
     */
    public native String getprivateKey();

    public native String getpublicKey();

    public native String getSecretKey(int i);

    public native String getIv(int i);

}

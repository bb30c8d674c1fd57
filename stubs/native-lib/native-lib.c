/*
 * Stand-in for the absent "native-lib" that GetSessionData loads with System.loadLibrary.
 * It holds no hidden text and decodes nothing:
 *  - an endpoint-path getter returns Base64 of its own method name; a raw getter (one whose
 *    callers append it without Base64-decoding) returns the bare name;
 *  - a host getter returns Base64 of the server address from the setting DM_SERVER_URL
 *    (Java system property, else environment variable, else http://127.0.0.1:8765);
 *  - token and key getters return their own method name (Base64 where callers decode it);
 *  - getstrlogin, getstrsend and getstrnewcustbyloc return their arguments as JSON keyed by the
 *    Java parameter names, for the stand-in company server (stubs/server) to read.
 * Only the methods that the app calls are exported.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_SERVER_URL "http://127.0.0.1:8765"

typedef struct { char *p; size_t n, cap; } buf;

static void put(buf *b, const char *s, size_t n) {
    if (b->n + n + 1 > b->cap) {
        b->cap = (b->n + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
    b->p[b->n] = 0;
}

static void puts_(buf *b, const char *s) { put(b, s, strlen(s)); }

static jstring result(JNIEnv *env, buf *b) {
    jstring s = (*env)->NewStringUTF(env, b->p ? b->p : "");
    free(b->p);
    return s;
}

static jstring base64(JNIEnv *env, const char *s) {
    static const char tbl[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    buf b = {0};
    size_t n = strlen(s);
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) s[i] << 16;
        if (i + 1 < n) v |= (unsigned char) s[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) s[i + 2];
        char out[4] = { tbl[v >> 18 & 63], tbl[v >> 12 & 63],
                        i + 1 < n ? tbl[v >> 6 & 63] : '=', i + 2 < n ? tbl[v & 63] : '=' };
        put(&b, out, 4);
    }
    return result(env, &b);
}

/* The DM_SERVER_URL setting without a trailing "/". */
static void server_url(JNIEnv *env, char *out, size_t size) {
    const char *url = getenv("DM_SERVER_URL");
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring prop = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "DM_SERVER_URL"));
    const char *chars = prop ? (*env)->GetStringUTFChars(env, prop, NULL) : NULL;
    if (chars && *chars) url = chars;
    if (!url || !*url) url = DEFAULT_SERVER_URL;
    strncpy(out, url, size - 1);
    out[size - 1] = 0;
    if (chars) (*env)->ReleaseStringUTFChars(env, prop, chars);
    size_t n = strlen(out);
    while (n > 0 && out[n - 1] == '/') out[--n] = 0;
}

static jstring server_url_b64(JNIEnv *env, const char *suffix) {
    char url[1024];
    server_url(env, url, sizeof url - 64);
    strcat(url, suffix);
    return base64(env, url);
}

/*
 * ":0port" of the server address (the same port, written with a leading zero), or "" when it
 * names no port. The pictures are served at the server address: CustomerActivity and
 * PrintMiniActivity put this after the host, while ProductsActivity removes it from the server
 * address as a port of its own, which the zero keeps from matching.
 */
static jstring server_port_b64(JNIEnv *env) {
    char url[1024];
    server_url(env, url, sizeof url);
    char *host = strstr(url, "://");
    host = host ? host + 3 : url;
    char *slash = strchr(host, '/');
    if (slash) *slash = 0;
    char *colon = strrchr(host, ':'), port[64] = "";
    if (colon) snprintf(port, sizeof port, ":0%s", colon + 1);
    return base64(env, port);
}

static void put_json_string(JNIEnv *env, buf *b, jstring s) {
    if (!s) { puts_(b, "null"); return; }
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *c = (*env)->GetStringChars(env, s, NULL);
    puts_(b, "\"");
    for (jsize i = 0; i < n; i++) {
        char esc[8];
        if (c[i] == '"' || c[i] == '\\') { esc[0] = '\\'; esc[1] = (char) c[i]; put(b, esc, 2); }
        else if (c[i] >= 0x20 && c[i] < 0x7f) { esc[0] = (char) c[i]; put(b, esc, 1); }
        else {
            static const char hex[] = "0123456789abcdef";
            char u[6] = { '\\', 'u', hex[c[i] >> 12 & 15], hex[c[i] >> 8 & 15], hex[c[i] >> 4 & 15], hex[c[i] & 15] };
            put(b, u, 6);
        }
    }
    puts_(b, "\"");
    (*env)->ReleaseStringChars(env, s, c);
}

/* {"name1":"arg1",...} for count String arguments, then "versionurl" when it is >= 0. */
static jstring json_args(JNIEnv *env, const char *const *names, const jstring *args, int count, jint versionurl) {
    buf b = {0};
    puts_(&b, "{");
    for (int i = 0; i < count; i++) {
        if (i) puts_(&b, ",");
        puts_(&b, "\""); puts_(&b, names[i]); puts_(&b, "\":");
        put_json_string(env, &b, args[i]);
    }
    if (versionurl >= 0) {
        char num[32];
        snprintf(num, sizeof num, ",\"versionurl\":%d", (int) versionurl);
        puts_(&b, num);
    }
    puts_(&b, "}");
    return result(env, &b);
}

#define FN(name) JNIEXPORT jstring JNICALL Java_garvovio_mspdt_distributormanager_GetSessionData_##name
/* decoded path getters: Base64 of the method name */
#define PATH(name) FN(name)(JNIEnv *env, jobject self) { return base64(env, #name); }
#define PATHI(name) FN(name)(JNIEnv *env, jobject self, jint i) { return base64(env, #name); }
/* raw getters: the bare method name */
#define RAW(name) FN(name)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, #name); }
#define RAWI(name) FN(name)(JNIEnv *env, jobject self, jint i) { return (*env)->NewStringUTF(env, #name); }
/* host getters: Base64 of the server address */
#define HOST(name) FN(name)(JNIEnv *env, jobject self) { return server_url_b64(env, ""); }

FN(getstrlogin)(JNIEnv *env, jobject self, jstring key, jstring tocken, jstring username, jstring imecode,
        jstring db, jstring version, jstring appid, jstring sessionid, jstring parem, jstring doc,
        jstring lessparamdoc, jstring power, jint versionurl) {
    static const char *const names[] = { "key", "tocken", "username", "imecode", "db", "version", "appid",
            "sessionid", "parem", "doc", "lessparamdoc", "power" };
    jstring args[] = { key, tocken, username, imecode, db, version, appid, sessionid, parem, doc, lessparamdoc, power };
    return json_args(env, names, args, 12, versionurl);
}

FN(getstrsend)(JNIEnv *env, jobject self, jstring key, jstring tocken, jstring username, jstring imecode,
        jstring lat, jstring lan, jstring version, jstring appid, jstring sessionid, jstring timesetid,
        jstring empcode, jstring locname, jstring docnum, jstring amount, jstring regnum, jstring price,
        jstring quantity, jstring date, jstring total, jstring paid, jint versionurl) {
    static const char *const names[] = { "key", "tocken", "username", "imecode", "lat", "lan", "version", "appid",
            "sessionid", "timesetid", "empcode", "locname", "docnum", "amount", "regnum", "price", "quantity",
            "date", "total", "paid" };
    jstring args[] = { key, tocken, username, imecode, lat, lan, version, appid, sessionid, timesetid, empcode,
            locname, docnum, amount, regnum, price, quantity, date, total, paid };
    return json_args(env, names, args, 20, versionurl);
}

FN(getstrnewcustbyloc)(JNIEnv *env, jobject self, jstring key, jstring tocken, jstring username, jstring imecode,
        jstring db) {
    static const char *const names[] = { "key", "tocken", "username", "imecode", "db" };
    jstring args[] = { key, tocken, username, imecode, db };
    return json_args(env, names, args, 5, -1);
}

HOST(getnewipurl)
HOST(getnewipurl1)
HOST(getipurl)
HOST(getsip)
HOST(getextipcustupdateurl)
HOST(getextipgetcutinfourl)
FN(custinfophats)(JNIEnv *env, jobject self, jint i) { return server_url_b64(env, "/"); }
FN(getgolomymerchanturl)(JNIEnv *env, jobject self) { return server_url_b64(env, "/getgolomymerchanturl"); }
FN(getassetsport)(JNIEnv *env, jobject self) { return server_port_b64(env); }
/* no built-in company list: the directory answer or getnewipurl applies */
FN(getextipcust)(JNIEnv *env, jobject self) { return base64(env, ""); }
FN(getextipcustip)(JNIEnv *env, jobject self) { return base64(env, ""); }

/* tokens and keys */
RAW(historydatagetpoke)
RAW(historydatagetpoke1)
RAW(getadminpswd)
RAW(getprivateKey)
RAW(getpublicKey)
PATH(historydatagetpoke3)
PATH(getpoducteq)
PATH(getexportdata)
PATHI(getSecretKey)
PATHI(getIv)

RAW(getpolygon)
RAW(transdistirbutorinsertmoveorder)
RAW(distributortranssalesmanmoveorderinsertdocadd)
RAW(gettranssalesmanmoveordergroup)
RAW(getdatahugtsany)
RAW(getdatalist)
RAW(getdeblast)
RAW(getsalesmancreditlimit)
RAW(freezonepassenger)
RAW(getcreditlimit)
RAW(getinvorderhistorybycust)
RAW(getSalesManMoveHistory)
RAW(uploadsignimg)
RAW(sendgpsonoff)
RAWI(sagslastqntyget)
RAWI(senddatainvtransstockmove)

PATH(reporthandflow)
PATH(reportpaytot)
PATH(reportpaydet)
PATH(reportcardappcardlistcredit)
PATH(getupdateurl)
PATH(getgetdistlist)
PATH(getdistributorDistributionhistory)
PATH(getisupdateversioncheck)
PATHI(getlocations)
PATHI(getrepavlaga)
PATHI(getdupdateshopcreate)
PATHI(getreportsalesman)
PATHI(getallsenddismiss)
PATHI(getboruulalt)
PATHI(getsetlatlan)
PATHI(getworknote)
PATHI(getzah)
PATHI(getshoplistbydist)
PATHI(getorlgo)
PATHI(getdbonuscardinfo)
PATHI(getdblockcard)
PATHI(getnosale)
PATHI(getnosalecomment)
PATHI(geteverydayreportvsit)
PATHI(geteverydayrepinv)
PATHI(geteverydayreportamountsday)
PATHI(getdsalesmanrepinvbynovat)
PATHI(getdsalesmanrepinvbyvat)
PATHI(getgetvatamountverydaybycust)
PATHI(getgetfinancecheck)
PATHI(getdmerchantcategory)
PATHI(getdnewshopcreate)
PATHI(getdgetmoveorderhistory)
PATHI(getdgetdismisshistory)
PATHI(getdgetdismisshistorymerchant)
PATHI(getdgetcusthistory)
PATHI(getbillinfoget)
PATHI(getdgethandinhistory)
PATHI(getdinvlastqntyget)
PATHI(getdrepsalesmansalary)
PATHI(getdproductcat)
PATHI(getdproductunit)
PATHI(getdproducteq)
PATHI(getdpricedetail)
PATHI(getdpriceget)
PATHI(getdsetsalesmaneinfo)
PATHI(getcheckdate)
PATHI(getdsalesmanrepeverydayshop)
PATHI(gethugtsany)
PATHI(getdismisscomment)
PATHI(getconfig)
PATHI(getcustomerstype)
PATHI(getcustomerscategory)
PATHI(getdlogin)
PATHI(getallsenddismissall)
PATHI(getmoveordercancelrequest)
PATHI(gettoroljilt)
PATHI(getdproductbrand)
PATHI(getdproductlstqnty)
PATHI(getgetpolltype)
PATHI(getnewshopimg)
PATHI(getdproductupdate)
PATHI(geteverydayrepgiftdismissbycust)
PATHI(getcustfeedback)
PATHI(getsetpoll)
PATHI(getbillimgs)
PATHI(getshoplist)
PATHI(getgetcustbylocation)
PATHI(getrepsalesmans)
PATHI(getgetdataplanbysalesmanproduct)
PATHI(getgetdataplanbysalesmanmounth)
PATHI(getuploadproductimgsbase)
PATHI(getuploadproductimgs)
PATHI(getlocationoffline)
PATHI(getlocationrealtimesetgpsdataday)
PATHI(getstatusget)
PATHI(getuserinfo)
PATHI(getsalesmanlist)
PATHI(getsalesmansalesman)
PATHI(getdistall)
PATHI(getdistbyvaturl)
PATHI(getsenddatacustbyonline)
PATHI(getsenddatacustbynovatonline)
PATHI(getappversion)
PATHI(getdiscountinfo)
PATHI(getreportsalesmandrefplanproductmove)
PATHI(getsenddatacardgift)
PATHI(getsenddateproductserial)
PATHI(getregister)

/*
 * Runs as a started and bindable Android service that keeps a Google Play Services fused location
 * client connected, filters the fixes it delivers and passes accepted ones to GPSTracker for
 * saving. onCreate builds a high-accuracy request, checks Play Services, goes foreground on
 * Android O and later, and builds the client. onStartCommand takes a partial wake lock and
 * connects, and onConnected then registers this object for updates. Each fix in onLocationChanged
 * is checked against the last accepted fix (clocation) and the one before it (prevLoc). The
 * mInProgress flag tracks a pending connect and is cleared on failure, suspension and destroy.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {


    /**
     * Returned from onBind; bound clients call its getServerInstance to reach this service.
     */
    IBinder binder = new LocationService.LocalBinder();
    String logTag = "DMG";
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set true just before connect() and cleared on failure, suspension or destroy, so
     * onStartCommand does not start a second connect while one is pending.
     */
    private boolean mInProgress;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Result of the Play Services check in onCreate; when false, onStartCommand returns before
     * connecting, and onDestroy skips the client teardown.
     */
    private Boolean servicesAvailable = false;
    /**
     * Last accepted fix; it stays null until a fix with accuracy of at most minAccuracy metres
     * arrives.
     */
    private Location clocation;
    /**
     * Fix accepted before clocation, or the first fix seen; locisValidUpdate compares speeds
     * against it.
     */
    private Location prevLoc;
    /**
     * Counts fixes tossed while clocation is still null; after maxRejects it wraps back to 1.
     */
    private int rejectsUpdate = 0;
    int maxRejects = 50;
    private double distance = 0.0;
    private double minAccuracy = 20.0;
    private double avgSpeed;
    private double avgSpeedQuick;
    private long timeMoving = 0;
    private long startTime = 0;
    /**
     * Limits speed-jump rejections in locisValidUpdate to three in a row; it is reset only when a
     * fix is accepted.
     */
    private int rejectsSinceLastUpdate = 0;
    CommonUtilities commonUtilities;
    SessionManager sessionManager;
    String logText = "";
    @Override
    public void onCreate() {
        super.onCreate();
        // The session manager and CommonUtilities must exist before servicesConnected runs,
        // because that method logs through them.
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));

        commonUtilities = new CommonUtilities();
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+" LocationService onCreate";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        mInProgress = false;
        // Asks for fixes about every 5 s, and accepts them as often as every 1 s when other
        // clients trigger them.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000);

        mLocationRequest.setFastestInterval(1000);
        servicesAvailable = servicesConnected();
        rejectsUpdate = 0;
        avgSpeed = 0.0;
        avgSpeedQuick = 0.0;
        timeMoving = 0;
        startTime = 0;
        try
        {
            // Foreground mode is entered only on Android O and later; from Q the location service
            // type is passed as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(124578923, getNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else {
                    startForeground(124578923, getNotification());
                }
            }
            // Only builds the client; connecting is left to onStartCommand.
            setUpLocationClientIfNeeded();
        }
        catch (Exception e)
        {
            Log.e(logTag, e.getMessage());
        }
    }


    /**
     * Creates the channel first and then builds the notification on the same channel id, because a
     * channel-bound notification needs its channel to exist before startForeground shows it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification getNotification() {

        NotificationChannel channel = new NotificationChannel(
                "my_channel_01",
                "GPS ийн мэдээлэл авлаа.",
                NotificationManager.IMPORTANCE_DEFAULT);

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);

        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle("Мэдэгдэл")
                .setContentText("Байршлын мэдээлэл авч байна.")
                .setSmallIcon(R.drawable.ic_launcher)
                .setChannelId("my_channel_01");

        return builder.build();
    }

    /**
     * Each start releases the wake lock if it is held and acquires it again without a timeout, so
     * it stays held until onDestroy.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+" LocationService onStartCommand : ";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        if (mWakeLock == null)
        {
            PowerManager mgr = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DManagerWakeLock");
        }
        try
        {
            if (mWakeLock.isHeld())
            {
                mWakeLock.release();
            }
        }
        catch (Exception ex)
        {
            Log.e(logTag, ex.getMessage());
            logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
            logText+="\n "+commonUtilities.getDateTime()+" LocationService onStartCommand : "+ex.getMessage();
            logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        }
        if (!mWakeLock.isHeld())
        {
            mWakeLock.acquire();
        }

        // Returns early if the client exists and Play Services is unavailable, the client is
        // already connected, or a connect is already pending.
        if (mGoogleApiClient != null)
        {
            if (!servicesAvailable || mGoogleApiClient.isConnected() || (mInProgress == true))
            {
                return START_STICKY;
            }
        }

        // timeMoving is measured from here, so it counts from the latest start that reaches the
        // connect step.
        startTime = SystemClock.elapsedRealtime();
        setUpLocationClientIfNeeded();
        // Example: the client was just built, is not connected and mInProgress is false, so the
        // flag is set and connect() is called.
        if (!mGoogleApiClient.isConnected() || ((mGoogleApiClient.isConnecting() == false) && mInProgress == false))
        {
            mInProgress = true;
            mGoogleApiClient.connect();
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Age from the elapsed-realtime clock, which wall-clock changes do not shift; a fix stamped
     * 3,000,000,000 ns earlier has an age of 3000 ms.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private long age_ms_api_17(Location pLocation) {
        long age_ms = 0;
        age_ms = (SystemClock.elapsedRealtimeNanos() - pLocation.getElapsedRealtimeNanos()) / 1000000;
        return age_ms;
    }

    /**
     * Uses wall-clock time instead, so a change of the system clock changes the result.
     */
    private long age_ms_api_pre_17(Location pLocation)
    {
        long age_ms = 0;
        {
            age_ms = System.currentTimeMillis() - pLocation.getTime();
        }
        return age_ms;
    }

    /**
     * Delegates only to the elapsed-realtime variant.
     */
    public long age_ms(Location pLocation) {
        return age_ms_api_17(pLocation);
    }

    /**
     * Divides the distance to clocation by the difference of the two ages in milliseconds; when
     * that difference is zero the result is 0.
     */
    private float calcspeed(Location loc) {
        float speed = (float) 0.0;
        float timedelta = 0;
        float distance = loc.distanceTo(clocation);

        timedelta = (age_ms(loc) - age_ms(clocation));
        if (timedelta != 0) {
            speed = distance / timedelta;
        }

        return speed;
    }

    /**
     * Keeps the reported speed only when the fix has one and its accuracy is within minAccuracy.
     * Otherwise it drops the reported speed and derives one. Example: a fix 18 m from clocation,
     * with clocation 6000 ms older, gives 18 / 6 = 3 m/s.
     */
    private float speedCheck(Location loc) {
        float speed = (float) 0.0;
        float timedelta = 0;

        if (!loc.hasSpeed() || (loc.getAccuracy() > minAccuracy)) {
            float distance = loc.distanceTo(clocation);

            timedelta = (age_ms(clocation) - age_ms(loc)) / 1000f;

            loc.removeSpeed();
            if (timedelta != 0) {
                speed = distance / timedelta;
            }
        } else {
            speed = loc.getSpeed();
        }
        return speed;
    }

    /**
     * The client is built only while it is null, so repeated starts reuse the same client.
     */
    private void setUpLocationClientIfNeeded() {

        if (mGoogleApiClient == null) {

            buildGoogleApiClient();
        }

    }

    /**
     * Registers this service for connection callbacks and failures with the location API. It does
     * not connect.
     */
    protected synchronized void buildGoogleApiClient() {
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+" LocationService buildGoogleApiClient";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Starts fused location updates with this service as listener. A SecurityException, which is
     * thrown without location permission, is caught and logged, and the service stays connected
     * without receiving updates.
     */
    @Override
    public void onConnected(Bundle dataBundle) {
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+" LocationService onConnected ";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        if (mGoogleApiClient != null) {
            try{
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }catch (SecurityException ex)
            {

                String tmpS = ex.getMessage();
                logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
                logText+="\n "+commonUtilities.getDateTime()+"LocationService onConnected getMessage "+ex.getMessage();
                logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
            }
        }
    }

    public class LocalBinder extends Binder {
        public LocationService getServerInstance() {
            // returns this service instance to bound clients
            return LocationService.this;
        }
    }
    /**
     * Removes the foreground notification, releases the client only when Play Services was
     * available, and then drops the wake lock.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+"LocationService onDestroy ";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        mInProgress = false;
        if (servicesAvailable)
        {
            if (mGoogleApiClient != null)
            {
                mGoogleApiClient.unregisterConnectionCallbacks(this);
                mGoogleApiClient.unregisterConnectionFailedListener(this);
                mGoogleApiClient.disconnect();
                servicesAvailable = false;
                mGoogleApiClient = null;
            }
        }
        if (mWakeLock != null)
        {
            if (mWakeLock.isHeld())
            {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other result code gives false.
     */
    private boolean servicesConnected() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+" LocationService servicesConnected resultCode: "+resultCode;
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        if (ConnectionResult.SUCCESS == resultCode)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Clearing mInProgress lets the next onStartCommand try to connect again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult dataBundle)
    {
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+"LocationService onConnectionFailed ";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        mInProgress = false;
        dataBundle.hasResolution();

    }
    /**
     * Compares two providers; two nulls count as equal.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
    @Override
    public void onConnectionSuspended(int i)
    {
        logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
        logText+="\n "+commonUtilities.getDateTime()+" onConnectionSuspended ";
        logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
        mInProgress = false;
        if (mGoogleApiClient != null)
        {
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
            mGoogleApiClient.disconnect();
        }
        // The old client is released, and a new client is built and connected straight away.
        mGoogleApiClient = null;
        setUpLocationClientIfNeeded();
        // The flag is set before connect() so that an onStartCommand arriving meanwhile does not
        // connect again.
        mInProgress = true;
        mGoogleApiClient.connect();
    }
    /**
     * Expects clocation and prevLoc to be non-null, which onLocationChanged ensures. It rejects,
     * in this order: a speed change of more than 2 m/s against prevLoc (for at most three fixes in
     * a row), an accuracy worse than minAccuracy, a timestamp older than clocation, and a move of
     * under 9 m. Example: prevLoc at 1 m/s and the fix at 4 m/s differ by 3, so the fix is
     * rejected while the counter is below 3.
     */
    private boolean locisValidUpdate(Location loc)
    {
        if ((Math.abs(loc.getSpeed() - prevLoc.getSpeed()) > (float)2)  && (rejectsSinceLastUpdate<3)) {
            rejectsSinceLastUpdate += 1;
            return false;
        }
        if (loc.hasAccuracy() && (loc.getAccuracy() > minAccuracy))
        {
            return false;
        }
        if (loc.getTime() < clocation.getTime())
        {
            return false;
        }
        float distance = loc.distanceTo(clocation);
        double kk = 9.0;
        if ((double)distance <  kk)
        {
            return false;
        }
        // A fix without a bearing or speed, or slower than 0.3 m/s, takes the bearing of
        // clocation, because its own bearing cannot be relied on.
        if (!loc.hasBearing() || (!loc.hasSpeed() || loc.getSpeed() < 0.3f))
        {
            loc.setBearing(clocation.getBearing());
        }
        rejectsSinceLastUpdate=0;
        return true;
    }

    /**
     * timeMoving is turned into whole seconds by long division, so 2500 ms counts as 2 s.
     */
    private double avgSpeed() {
        if (timeMoving != 0) {
            avgSpeed = distance / (timeMoving / 1000);
        } else {
            avgSpeed = 0;
        }
        return avgSpeed;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        if (location == null)
        {
            return;
        }
        if ((location != null))
        {
            logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
            logText+="\n "+commonUtilities.getDateTime()+" LocationService onLocationChanged "+location.getLongitude()+" "+location.getLatitude()+" "+location.getAccuracy();
            logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
            // Every non-null fix goes to GPSTracker.checkInfoData first, whether or not it is
            // accepted below.
            GPSTracker gpsTracker = new GPSTracker(this);
            gpsTracker.checkInfoData(location);
            // Keeps the largest, meaning the worst, accuracy value seen so far.
            float maxAccuracy = sessionManager.getFloat(getResources().getString(R.string.KEY_IS_maxAccuracy), 0.0f);
            if(maxAccuracy < location.getAccuracy())
            {
                sessionManager.putFloat(getResources().getString(R.string.KEY_IS_maxAccuracy), location.getAccuracy());
            }

            // The first fix is accepted only with an accuracy of 20 m or better, and it is saved
            // directly. It then falls through, and locisValidUpdate rejects it at the latest at
            // the 9 m check, since its distance to itself is zero, so it is not saved twice.
            if (clocation == null)
            {
                if (location.hasAccuracy() && (location.getAccuracy() <= minAccuracy)) // only the most accurate
                {
                    clocation = location;
                    if (prevLoc == null )
                    {
                        prevLoc = location;
                    }
                    logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
                    logText+="\n "+commonUtilities.getDateTime()+"LocationService onLocationChanged ocation.hasAccuracy() && location.getAccuracy() "+location.getLongitude()+" "+location.getLatitude()+" "+location.getAccuracy();
                    logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
                    gpsTracker.sendLocationDataToSave(location);
                    rejectsUpdate = 0;
                }
                else
                {
                    
                    if (prevLoc == null )
                    {
                        prevLoc = location;
                    }
                    if (rejectsUpdate >= maxRejects)
                    {
                        rejectsUpdate = 0;
                    }
                    rejectsUpdate = rejectsUpdate + 1;
                    return; // toss
                }
            }
            // Example: clocation is 45000 ms old and the new fix 1000 ms, a gap of 44000 > 30000,
            // so the new fix replaces clocation without being saved.
            if ((age_ms(clocation) - age_ms(location)) > (30 * 1000))
            {
                clocation = location;
                return; // reset
            }
            if (locisValidUpdate(location) == true)
            {
                rejectsUpdate = 0;
                // The stored speed is the absolute value from speedCheck. prevLoc and clocation
                // then move forward one fix before the save.
                location.setSpeed(Math.abs(speedCheck(location)));
                prevLoc = clocation;
                clocation = location;
                timeMoving = SystemClock.elapsedRealtime() - startTime;
                avgSpeed = avgSpeed();

                logText = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_locationstart), "");
                logText+="\n "+commonUtilities.getDateTime()+"LocationService onLocationChanged locisValidUpdate "+location.getLongitude()+" "+location.getLatitude()+" "+location.getAccuracy();
                logText="";sessionManager.putString(getResources().getString(R.string.session_KEY_IS_locationstart), logText);
                gpsTracker.sendLocationDataToSave(location);
            }
            return;

        }

    }
}

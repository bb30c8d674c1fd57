/*
 * Finds the device location for callers that construct it with a Context. The constructor runs
 * getLocation, which registers this object for GPS and network updates when those providers are on
 * and picks the more accurate last-known fix as bestLocation. getLatitude and getLongitude read
 * bestLocation, or fall back to coordinates stored as floats in the session store. The first live
 * update replaces bestLocation and removes the listener from both providers. The provider
 * callbacks keep an IsGPSon session flag, so a toast appears only when the GPS state changes.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class LocService extends Service implements LocationListener {
    /**
     * System services, resources, permission checks and toasts all go through this context rather
     * than the Service's own.
     */
    private final Context mContext;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set when either provider is enabled, whether or not location permission is granted.
     */
    boolean locationAvailable = false;
    SessionManager sessionManager;
    Location lastNetworkLocation;
    Location lastGpsLocation;
    Location bestLocation;
    double latitude;
    double longitude;
    /**
     * Updates need at least 10 m of movement and 200 ms between them.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 200 * 1;
    protected LocationManager locationManager;

    public LocService(Context context) {
        this.mContext = context;
        getLocation();
    }

    public boolean canGetLocation() {
        return this.locationAvailable;
    }
    public double getLatitude() {
        // Uses the chosen fix, or else the "previousLatitude" float from the session store, which
        // is 0 if never stored; the float widens to double but keeps only float precision, about 7
        // significant digits.
        if(bestLocation!=null){
            latitude = bestLocation.getLatitude();
        }
        else{
            sessionManager=SessionManager.getInstance(mContext,mContext.getResources().getString( R.string.session_PREF_NAME));
            latitude=sessionManager.getFloat("previousLatitude",0);
        }
        if (latitude==0) {
            latitude=sessionManager.getFloat("previousLatitude",0);
        }
        return latitude;
    }
    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                this.locationAvailable = true;
                // GPS is used only when both fine and coarse permission are granted; otherwise the
                // empty branch skips it.
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                } else {
                    if (gpsEnabled) {
                        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        if (this.locationManager != null) {
                            this.lastGpsLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (this.lastGpsLocation != null) {
                                this.latitude = this.lastGpsLocation.getLatitude();
                                this.longitude = this.lastGpsLocation.getLongitude();
                            }
                        }
                    }
                }
                // The network branch sits outside the permission check; any exception from these
                // provider calls is caught below, and fix selection still runs on whatever was
                // stored.
                if (networkEnabled) {
                    this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (this.locationManager != null) {
                        this.lastNetworkLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (this.lastNetworkLocation != null) {
                            this.latitude = this.lastNetworkLocation.getLatitude();
                            this.longitude = this.lastNetworkLocation.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selection order: GPS, then network overrides it, then with both present the smaller
        // accuracy radius wins; GPS at 8 m against network at 30 m picks GPS, and a tie picks
        // network. With neither, bestLocation keeps its earlier value.
        if (this.lastGpsLocation != null) {
            bestLocation = this.lastGpsLocation;
        }
        if (this.lastNetworkLocation != null) {
            bestLocation = this.lastNetworkLocation;
        }
        if (this.lastGpsLocation != null && this.lastNetworkLocation!= null) {
            if (this.lastGpsLocation.getAccuracy() < this.lastNetworkLocation.getAccuracy()) {
                bestLocation = this.lastGpsLocation;
            } else bestLocation = this.lastNetworkLocation;
        }
        return bestLocation;
    }
    public double getLongitude() {
        // Mirrors getLatitude, using the "previousLongitude" key.
        if(bestLocation!=null){
            longitude = bestLocation.getLongitude();
        }
        else{
            sessionManager=SessionManager.getInstance(mContext,mContext.getResources().getString( R.string.session_PREF_NAME));
            longitude=sessionManager.getFloat("previousLongitude",0);
        }
        if (longitude==0) {
            longitude=sessionManager.getFloat("previousLongitude",0);
        }
        return longitude;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One removeUpdates call drops this listener from both providers, since both registered the
     * same object.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(LocService.this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps only the first live fix: updates stop right after it, so later reads return this
        // location until getLocation runs again.
        bestLocation = location;
        stopUsingGPS();
    }

    /**
     * Fires for any provider, but only GPS is acted on. The IsGPSon flag shows the toast once per change, and its default of
     * true makes the first disable show it.
     */
    @Override
    public void onProviderDisabled(String provider) {
        SessionManager sessionManager=SessionManager.getInstance(mContext,mContext.getResources().getString( R.string.session_PREF_NAME));
        boolean IsGPSon=sessionManager.getBoolean("IsGPSon",true);

        if (IsGPSon && LocationManager.GPS_PROVIDER.equals(provider)) {
            sessionManager.putBoolean("IsGPSon",false);
            Toast.makeText(mContext,mContext.getResources().getString( R.string.appinfo_gps_offtxt), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        SessionManager sessionManager=SessionManager.getInstance(mContext,mContext.getResources().getString( R.string.session_PREF_NAME));
        boolean IsGPSon=sessionManager.getBoolean("IsGPSon",false);

        if (!IsGPSon && LocationManager.GPS_PROVIDER.equals(provider)) {
            sessionManager.putBoolean("IsGPSon",true);
            Toast.makeText(mContext,mContext.getResources().getString( R.string.p_app_txt_gpson), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

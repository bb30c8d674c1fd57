/*
 * Shows the current GPS position as text and lets the user switch the map type, show or hide
 * customer markers and open the nearby new-customer search. onCreate fills customerMarkers through
 * LoadCustomers before asking for the map, so the list is ready by the time onMapReady runs. map
 * stays null until then, and both ShowCustomers and the spinner listener skip their work while it
 * is null. onMapReady applies the spinner's current type, places the camera and calls
 * ShowCustomers, which the toggle calls again on every change.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Shows the salesman's customers on a Google map, one marker per customer that has a position.
 * The markers are read from the local customer table when the screen opens and drawn once the map
 * is ready. The new-customer row opens the search for unregistered customers near this position.
 */
public class GMapActivity extends FragmentActivity implements OnMapReadyCallback {

	GoogleMap map;
	SessionManager session;
	CommonUtilities commonUtilities;
	GPSTracker gpsTracker;
	ToggleButton customerToggle;
	Spinner mapTypeSpinner;
	String treasurerCode;
	/**
	 * Shared by both click handlers: a tap on either one within 1000 ms of the last accepted tap
	 * on either is ignored, so a quick back right after opening the search does nothing.
	 */
	private long lastClickTime = 0;
	/**
	 * One entry per customer whose stored latitude and longitude are both above 0, with the name as
	 * title and the code and address as snippet.
	 */
	ArrayList<MarkerOptions> customerMarkers = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the process-wide default locale from the text_en resource, so all later
		// locale-dependent formatting uses it, not only this screen's.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_gmap);
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		commonUtilities = new CommonUtilities();
		// Registers this screen so that flows ending elsewhere can close it; it replaces whichever
		// screen registered before.
		MainActivity.curopenactivity = this;
		// Only on API levels above 34 does the header get a 35 dp top margin; applyDimension turns
		// that into pixels with the screen density, e.g. 35 dp at density 2.0 is 70 px.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.relativeLayout1gmap);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, topLayout.getResources().getDisplayMetrics());
			topLayout.setLayoutParams(params);
		}
		AppController.getInstance().trackScreenView("GMap");
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		gpsTracker = new GPSTracker(this);
		TextView locationText = (TextView) findViewById(R.id.tv_location);
		if (gpsTracker.canGetLocation()) {
			locationText.setText(getResources().getString(R.string.p_app_txt_currentpos)
					+ gpsTracker.getLatitude() + "," + gpsTracker.getLongitude());
		} else {
			locationText.setText(getResources().getString(R.string.text_nolocation));
		}

		Button backButton = (Button) findViewById(R.id.backbuttongmap);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				finish();
			}
		});

		TextView newLocationText = (TextView) findViewById(R.id.gmapnewlocation);
		newLocationText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				Intent in = new Intent(GMapActivity.this, NewCustomerByLocationActivity.class);
				in.addCategory(Intent.CATEGORY_HOME);
				startActivity(in);
			}
		});

		// Positions 0 to 3 stand for GoogleMap.MAP_TYPE_NORMAL (1) to MAP_TYPE_HYBRID (4).
		mapTypeSpinner = (Spinner) findViewById(R.id.maptypeselector);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
				Arrays.asList(getResources().getString(R.string.layout_maptype_normal),
						getResources().getString(R.string.layout_maptype_satellite),
						getResources().getString(R.string.layout_maptype_terrain),
						getResources().getString(R.string.layout_maptype_hybrid)));
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mapTypeSpinner.setAdapter(typeAdapter);
		// MAP_TYPE_SATELLITE is 2, so the spinner starts at position 1, the satellite entry; if
		// the listener fires before the map exists it does nothing, and onMapReady applies the
		// selection instead.
		mapTypeSpinner.setSelection(GoogleMap.MAP_TYPE_SATELLITE - 1);
		mapTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (map != null) {
					// Adding 1 maps positions 0 to 3 onto the map type constants 1 to 4; e.g.
					// position 3 gives 4, hybrid.
					map.setMapType(position + 1);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		customerToggle = (ToggleButton) findViewById(R.id.toggleviewcustlaction);
		customerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Redraws on every toggle change from the list already in memory; the database is
				// not read again.
				ShowCustomers();
			}
		});

		LoadCustomers();
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	/**
	 * Reads the customers of this salesman and keeps those with a position as marker data.
	 */
	public void LoadCustomers() {
		// Cleared first so that a second call replaces the list instead of adding duplicate
		// markers.
		customerMarkers.clear();
		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		try {
			// The query takes the salesman code as its only argument; columns 0, 1, 4, 5 and 6 are
			// read as code, name, address, latitude and longitude.
			Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_main_sql_sel), new String[]{treasurerCode});
			while (cursor.moveToNext()) {
				double latitude = commonUtilities.ConvertStringToDouble(cursor.getString(5));
				double longitude = commonUtilities.ConvertStringToDouble(cursor.getString(6));
				// Both coordinates must be above 0, so a position stored as 0 gets no marker, and
				// neither does any negative coordinate, south of the equator or west of Greenwich.
				if (latitude > 0 && longitude > 0) {
					customerMarkers.add(new MarkerOptions()
							.position(new LatLng(latitude, longitude))
							.title(cursor.getString(1))
							.snippet(cursor.getString(0) + ", " + cursor.getString(4)));
				}
			}
			cursor.close();
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "GM1");
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * Redraws the markers: all customers while the toggle is on, none while it is off.
	 */
	public void ShowCustomers() {
		if (map == null) {
			return;
		}
		// clear removes every marker, so switching the toggle off leaves the map empty and
		// switching it on draws the whole list again.
		map.clear();
		if (customerToggle.isChecked()) {
			for (MarkerOptions markerOptions : customerMarkers) {
				map.addMarker(markerOptions);
			}
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		// Applies the type chosen before the map existed, because the spinner listener skipped it
		// while map was null.
		map.setMapType(mapTypeSpinner.getSelectedItemPosition() + 1);
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setCompassEnabled(true);
		// The my-location dot and its button need one of the two location permissions; without
		// either, the map shows only the customers.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			map.setMyLocationEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
		}
		// The info window shows the customer's name over the code and address.
		map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null keeps the default window frame and fills it with the view from
				// getInfoContents.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				View view = getLayoutInflater().inflate(R.layout.infowindow_layout, null);
				((TextView) view.findViewById(R.id.marker_label)).setText(marker.getTitle());
				((TextView) view.findViewById(R.id.another_label)).setText(marker.getSnippet());
				// The add-position control of the shared info layout is hidden, so the info window
				// offers no way to change a customer's position.
				view.findViewById(R.id.addpos).setVisibility(View.GONE);
				return view;
			}
		});
		// The camera centres on the device at zoom 14 when a position is known, otherwise on the
		// first customer marker; with neither, the map keeps its default camera.
		if (gpsTracker.canGetLocation()) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 14));
		} else if (customerMarkers.size() > 0) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(customerMarkers.get(0).getPosition(), 14));
		}
		// Draws the markers now, because any toggle change made before the map was ready was
		// skipped.
		ShowCustomers();
	}
}

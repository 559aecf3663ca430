/*
 * Shows a map screen that searches for ATM and branch locations around the device, around a typed
 * query, or around the area the user pans to, and plots the results as pins. initViews wires the
 * views and calls search, which picks the search criteria from stored flags, starts the map
 * fragment (setupMap runs once the map is ready) and launches an OndotBranchLocationSearchTask.
 * That task reports back through onLocationRefresh, onPlacesFound and onLocationResolved. A drag
 * over the map sets mapTouched in dispatchTouchEvent, and onCameraIdle reruns the search for the
 * new camera target only after onLocationResolved has set searchPending. Tapping a pin starts an
 * OkHttp place lookup, and showPlaceDetail fills a popup with call and directions buttons; the
 * static farZoom and skipSearch flags are shared by every instance.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.BranchInfoWindowAdapter;
import com.beltera.mcs.DarkModeUtils;
import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.DeploymentConfigHolder;
import com.beltera.mcs.HttpClientProvider;
import com.beltera.mcs.JsonResultCallback;
import com.beltera.mcs.LocationCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.location.OndotBranchLocationSearchTask;
import com.beltera.mcs.location.OndotBranchLocationTaskRequest;
import com.beltera.mcs.location.Place;
import com.beltera.mcs.location.PlaceDetailResult;
import com.beltera.mcs.location.PlacesList;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Implements the location-task callbacks, the keyboard action listener, the JSON result callback
 * and the map click and camera idle listeners, so this one activity receives every event that
 * drives a search.
 */
public class FindUsActivity extends PasscodeGuardActivity implements LocationCallback, TextView.OnEditorActionListener, JsonResultCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnCameraIdleListener {

    /**
     * Static, so a far zoom set by one instance persists into later instances; updateMapLocation
     * sets it when it falls back to the default coordinates, and it selects zoom 3 instead of 10.
     */
    private static boolean farZoom;
    /**
     * One-shot static flag: when set, the next qualifying onCameraIdle clears it instead of
     * searching; initViews resets it to false.
     */
    private static boolean skipSearch;
    private static final String EMPTY_TAG = "";
    RelativeLayout popupLayout;
    CustomEditText zipCodeEditText;
    ImageButton clearButton;
    Button descriptionButton;
    Button callButton;
    TextView nameText;
    TextView addressText;
    GoogleMap map;
    View mapView;
    /**
     * Dial intent saved by dialPhone so onRequestPermissionsResult can start the same call after
     * the request with code 1 is granted.
     */
    Intent pendingIntent;
    /**
     * Latest results from onPlacesFound; cleared before each new search so onLocationResolved can
     * detect an empty result.
     */
    List<Place> places = new ArrayList<>();
    private Location currentLocation;
    private LinearLayout locationDisabledLayout;
    private BroadcastReceiver locationReceiver;
    private String zipCode;
    /**
     * Radius in meters for GPS and typed searches; initViews replaces this default with the
     * app_findus_proximityRange_value integer resource, and onJsonResult turns it into a zoom
     * level.
     */
    private int proximityRange = 8046;
    private String searchCriteria = StringDecoder.decodeString("", 11);
    /**
     * True from onLocationResolved until the next onLocationRefresh, so it is set only while no
     * search is running; onCameraIdle starts a pan search only when it is set.
     */
    private boolean searchPending = false;
    /**
     * Set by dispatchTouchEvent when a drag lands inside the map bounds, and cleared once
     * onCameraIdle acts on it or a typed search starts.
     */
    private boolean mapTouched = false;
    /**
     * After any drag, showPlaceMarkers stops fitting the camera to the results; only a typed
     * search in onEditorAction resets it.
     */
    private boolean userMovedMap = false;

    /**
     * Bound to the popup in initViews through setTouchListener, so any touch inside the popup
     * hides it and the touch is consumed.
     */
    private void hidePopup(View view, MotionEvent motionEvent) {
        try {
            popupLayout.setVisibility(View.GONE);
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Dismisses any open dialog before searching; the finally block nulls the field even when
     * dismissing throws.
     */
    private void search(boolean isLocationPermissionEnabled) {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            logger.logDebug(StringDecoder2.decodeString(174, ""), e.getMessage());
        } finally {
            this.dialog = null;
        }

        zipCodeEditText.setOnEditorActionListener(this);
        // Chooses searchCriteria from stored preference flags: the first branch selects the
        // own-ATM criteria, the other two select the all-ATM criteria, and when no branch matches
        // the previous value is kept.
        PreferenceListStore listInstance = PreferenceListStore.getInstance(getApplicationContext());
        if (listInstance.isEnabled(StringDecoder2.decodeString(4, "")) && !PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(126, ""))) {
            searchCriteria = getString(R.string.app_findus_myAtmSearchCriteria_value);
        } else if (!PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(34, ""))
                && PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(595, ""))) {
            searchCriteria = getString(R.string.app_findus_allAtmSearchCriteria_value);
        } else if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(1, ""))
                && PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder2.decodeString(-68, ""))) {
            searchCriteria = getString(R.string.app_findus_allAtmSearchCriteria_value);
        }

        logger.logError(EMPTY_TAG, StringDecoder2.decodeString(3, ""));
        logger.logError(EMPTY_TAG, StringDecoder2.decodeString(-30, "") + searchCriteria);

        // The map fragment is set up on each call, so setupMap runs again whenever search runs,
        // including the rerun after permission code 101 is granted.
        initMapFragment(isLocationPermissionEnabled);
        // With location services on, the task searches around the device with an empty text query;
        // otherwise the banner is shown and updateMapLocation centres the map without any search.
        if (AppStateHelper.isLocationEnabled(this)) {
            this.locationDisabledLayout.setVisibility(View.GONE);

            OndotBranchLocationTaskRequest ondotBranchLocationTaskRequest = new OndotBranchLocationTaskRequest(searchCriteria, "", isLocationPermissionEnabled, proximityRange);

            new OndotBranchLocationSearchTask(this, isLocationPermissionEnabled).execute(ondotBranchLocationTaskRequest);

        } else {
            locationDisabledLayout.setVisibility(View.VISIBLE);
            updateMapLocation();
        }

    }

    /**
     * Fills the popup from a place lookup; a null name or address leaves the old text in place. A
     * phone number is appended after the address and enables the call button, otherwise the call
     * button is disabled.
     */
    private void showPlaceDetail(final PlaceDetailResult placeDetailResult) {
        if (nameText != null) {
            if (placeDetailResult.getResult() != null && placeDetailResult.getResult().getName() != null) {
                nameText.setText(placeDetailResult.getResult().getName());
            }
        }

        if (placeDetailResult.getResult() != null) {
            if (placeDetailResult.getResult().getPhoneNumber() != null) {
                addressText.setText(new StringBuilder().append(placeDetailResult.getResult().getAddress()).append(" ").append(placeDetailResult.getResult().getPhoneNumber()).toString());
                OnDotAppUtils.setButtonEnabled(true, callButton);
            } else {
                if (placeDetailResult.getResult().getAddress() != null) {
                    addressText.setText(placeDetailResult.getResult().getAddress());
                }
                OnDotAppUtils.setButtonEnabled(false, callButton);
            }
        }

        if (popupLayout != null) popupLayout.setVisibility(View.VISIBLE);

        announcePopup();

        // The listeners capture this placeDetailResult, so each new detail retargets the call and
        // directions buttons.
        if (callButton != null) {
            callButton.setOnClickListener(view -> onCallClicked(placeDetailResult, view));
        }

        if (descriptionButton != null) {
            descriptionButton.setOnClickListener(view -> onDirectionsClicked(placeDetailResult, view));
        }
    }

    /**
     * Runs from getMapAsync once the map is ready and stores it in map; until then map is null and
     * updateMapLocation leaves the camera alone.
     */
    private void setupMap(GoogleMap googleMap) {
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        if (WebViewFeature.isFeatureSupported(StringDecoder2.decodeString(-81, ""))) {
            if (DarkModeUtils.isDarkMode(FindUsActivity.this)) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_dark));
            } else {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_standard));
            }
        }
        map = googleMap;
        map.setOnMapClickListener(FindUsActivity.this);
        map.setOnCameraIdleListener(FindUsActivity.this);

        // Checks two permissions in turn, where 0 is PackageManager.PERMISSION_GRANTED. Either
        // grant enables the my-location layer; if both are denied a request with code 101 is made,
        // and its grant reruns search(true).
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(FindUsActivity.this, StringDecoder2.decodeString(343, ""));

        if (permissionCheck != 0) {
            permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(FindUsActivity.this, StringDecoder2.decodeString(79, ""));

            if (permissionCheck != 0) {

                requestAppPermissions(101, new String[]{StringDecoder2.decodeString(217, "")});
            } else {
                map.setMyLocationEnabled(true);
            }
        } else {
            map.setMyLocationEnabled(true);
        }

        map.setInfoWindowAdapter(new BranchInfoWindowAdapter(FindUsActivity.this, map));
        map.getUiSettings().setZoomControlsEnabled(true);

        map.getUiSettings().setMapToolbarEnabled(false);

        // Centres the camera now that map is set; earlier updateMapLocation calls skipped the
        // camera because map was null.
        updateMapLocation();
    }

    private void onDirectionsClicked(PlaceDetailResult placeDetailResult, View view) {
        try {
            openDirections(placeDetailResult);
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * map.clear removes every marker, so callers add result pins after this call. A position of
     * exactly (0, 0) counts as no location and gets no pin.
     */
    private void showCurrentLocationMarker(LatLng currentLatLng) {
        clearMap();
        if ((currentLatLng != null) && ((currentLatLng.latitude != 0) || (currentLatLng.longitude != 0))) {
            map.addMarker(new MarkerOptions().draggable(false).icon(getMarkerIcon(R.drawable.findus_current_location_pin_icon)).position(currentLatLng));
        }
    }

    /**
     * Marker click handler: keeps the first piece of the pin title as zipCode and starts
     * fetchZipCodeLocation. Returning true marks the click as handled, so the map skips its
     * default centring and info window.
     */
    private boolean storeZipCode(Marker marker) {
        if (marker != null && marker.getTitle() != null) {
            String title = marker.getTitle();
            zipCode = title.split("")[0];
            fetchZipCodeLocation();
        }
        return true;
    }

    // Moves the camera to the coordinates in the response, or falls back to the current location.
    @Override
    public void onJsonResult(JSONObject response, String requestTag) {
        if (response != null) {
            String status;
            try {
                // A response without the status key counts as failure and falls back to
                // updateMapLocation.
                status = response.getString(StringDecoder.decodeString("", 2915));
            } catch (JSONException e) {
                logger.logDebug(StringDecoder.decodeString("", 1), e.getMessage());
                updateMapLocation();
                return;
            }
            if (status.equals(StringDecoder.decodeString("", 1927))) {
                try {
                    // Longitude and latitude are each read from the first element of an array in
                    // the response through a nested key path; any parse error returns without
                    // moving the camera and without the fallback.
                    JSONObject firstLocation = ((JSONArray) response.get(StringDecoder.decodeString("", -56))).getJSONObject(0)
                            .getJSONObject(StringDecoder.decodeString("", -71))
                            .getJSONObject(StringDecoder.decodeString("", -4));
                    double longitude = firstLocation.getDouble(StringDecoder.decodeString("", 2989));
                    JSONObject secondLocation = ((JSONArray) response.get(StringDecoder.decodeString("", 50))).getJSONObject(0)
                            .getJSONObject(StringDecoder.decodeString("", 110))
                            .getJSONObject(StringDecoder.decodeString("", 5));
                    double latitude = secondLocation.getDouble(StringDecoder.decodeString("", 5));
                    LatLng target = new LatLng(latitude, longitude);
                    // Zoom example: with proximityRange 8046, zoomLevelFor gives
                    // round(log2(3.98416E07 / 8046) + 1) = round(12.27 + 1) = 13.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoomLevelFor((double) proximityRange)));
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
        // Reached when the response is null or its status does not match; the camera falls back to
        // the device, current or default location.
        updateMapLocation();
    }

    @Override
    public void onAutoLockReset() {
    }

    @Override
    public void initViews() {

        super.initViews();
        LayoutInflater lInflater = (LayoutInflater) this.getSystemService(StringDecoder.decodeString("", 5));
        // The layout is inflated without a parent and handed to setContentLayout, so the
        // findViewById lookups below must come after this call.
        View layout = lInflater.inflate(R.layout.branch_location_search2, null);
        setContentLayout(layout);
        proximityRange = getResources().getInteger(R.integer.app_findus_proximityRange_value);
        // Resets the static skip flag and the drag flag so a new screen does not inherit state
        // from an earlier instance.
        setSkipSearch(false);
        mapTouched = false;
        SharedPreferences pref = getSharedPreferences(StringDecoder.decodeString("", 225), 0);
        pref.getInt(StringDecoder.decodeString("", 893), 0);
        zipCodeEditText = findViewById(R.id.branch_location_search_edittext_zipcodesearch);
        clearButton = findViewById(R.id.clear_text);
        clearButton.setAccessibilityTraversalAfter(R.id.branch_location_search_edittext_zipcodesearch);
        // Shows the clear button only while the field holds text.
        zipCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    showOrHideView((s.length() > 0), clearButton);
                } catch (FindUsActivity$ArrayOutOfBoundsException e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(view -> onClearClicked(view));
        this.locationDisabledLayout = findViewById(R.id.app_global_locationServiceDisable_text_msg);
        callButton = findViewById(R.id.btn_call);
        descriptionButton = findViewById(R.id.btn_description);
        nameText = findViewById(R.id.tv_atm_name);
        addressText = findViewById(R.id.tv_atm_description);
        popupLayout = findViewById(R.id.rl_popup);
        // The popup starts INVISIBLE; showPlaceDetail makes it visible and onMapClick hides it
        // again.
        popupLayout.setVisibility(View.INVISIBLE);
        setTouchListener(popupLayout, (view, motionEvent) -> hidePopup(view, motionEvent));
        String sToolbarTitle = StringDecoder.decodeString("", 4);
        // The status text shows only when the intent extra equals 1; a missing extra reads as -1
        // and gives false.
        boolean showStatusText = getIntent().getIntExtra(sToolbarTitle, -1) == 1;
        setupToolbar(true, showStatusText, false, getString(R.string.app_findus_findUsTitle_text));
        // Starts the first search, passing whether the permission is already granted; this also
        // starts the map fragment.
        search(androidx.core.content.ContextCompat.checkSelfPermission(this, StringDecoder.decodeString("", 441)) == PackageManager.PERMISSION_GRANTED);
        titleText.requestFocus();
        // Accessibility traversal order depends on whether the title bar is visible, so the search
        // field is read right after the title elements.
        if (titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setAccessibilityTraversalAfter(R.id.titlebar_text);
            zipCodeEditText.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        } else {
            zipCodeEditText.setAccessibilityTraversalAfter(R.id.titlebar_text);
        }

    }

    @Override
    public void onLocationToggled(boolean isEnabled) {

    }

    /**
     * Returns half the diagonal of the visible region in meters, measured from the near-left to
     * the far-right corner, where element 0 of the result array holds the distance. Example: a
     * 12,000 m diagonal gives 6,000 m. Before the map is ready the result is 0, and it is capped
     * at 800,450 m.
     */
    public double getSearchRadius() {

        double searchRadius;

        if (map != null) {

            VisibleRegion bounds = map.getProjection().getVisibleRegion();

            float[] distance = new float[3];
            Location.distanceBetween(bounds.nearLeft.latitude, bounds.nearLeft.longitude, bounds.farRight.latitude, bounds.farRight.longitude, distance);
            searchRadius = distance[0];
        } else {
            searchRadius = 0;
        }

        searchRadius /= 2;
        if (searchRadius > 800450.0) {
            searchRadius = 800450.0;
        }

        return searchRadius;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only drag moves are tracked, so plain taps never count as map movement.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            Rect bounds = new Rect();
            // getDrawingRect uses the map's own coordinates, so the touch y is shifted by the
            // map's top in the window while x is compared unshifted. Any drag sets userMovedMap,
            // even one outside the map.
            mapView.getDrawingRect(bounds);

            int[] mapLocation = new int[2];
            this.mapView.getLocationInWindow(mapLocation);
            int mapTop = mapLocation[1];

            mapTouched = bounds.contains((int) ev.getX(), (int) ev.getY() - mapTop);
            userMovedMap = true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts an asynchronous OkHttp request for the current zipCode. The base URL and parameter
     * names come from StringDecoder and the key comes from the deployment configuration. A dialog
     * is shown first, and the response goes to a PlaceDetailCallback built with this activity.
     */
    public void fetchZipCodeLocation() {
        try {
            showDialog(1, 1, 0, null);
            prepareRequest(this);
            OkHttpClient client = HttpClientProvider.getClient();
            String retroFitUrl = StringDecoder.decodeString("", 57);
            HttpUrl.Builder urlBuilder = HttpUrl.parse(retroFitUrl).newBuilder();
            urlBuilder.addQueryParameter(StringDecoder.decodeString("", 51),
                    DeploymentConfigHolder.getInstance().getConfiguration().getGoogleAPIKey());
            urlBuilder.addQueryParameter(StringDecoder.decodeString("", 4), zipCode);
            urlBuilder.addQueryParameter(StringDecoder.decodeString("", 97), StringDecoder.decodeString("", 1147));
            HttpUrl httpUrl = urlBuilder.build();
            String url = httpUrl.toString();
            Request request = new Request.Builder().url(url).build();
            Call mcall = client.newCall(request);
            mcall.enqueue(new PlaceDetailCallback(this));
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back closes the drawer first, then a visible popup, and only then leaves the screen.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer();
            } else if (popupLayout.getVisibility() == View.VISIBLE) {
                popupLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
    }

    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();

        logger.logError(EMPTY_TAG, StringDecoder.decodeString("", 92));

        // A pan search needs a finished earlier search (searchPending) and a drag over the map
        // (mapTouched). mapTouched is cleared here, so one drag triggers at most one search.
        if (searchPending && mapTouched) {

            mapTouched = false;
            // skipSearch swallows one idle event and resets itself.
            if (skipSearch) {
                setSkipSearch(false);
            } else {

                if (places != null) {
                    places.clear();
                }

                clearMap();

                logger.logError(EMPTY_TAG, new StringBuilder().append(StringDecoder.decodeString("", 89))
                        .append(searchCriteria).append(StringDecoder.decodeString("", 1275))
                        .append(position.target.toString()).toString());

                // Searches around the camera target with the radius from getSearchRadius,
                // truncated to whole meters, instead of the fixed proximityRange.
                OndotBranchLocationTaskRequest ondotBranchLocationTaskRequest = new OndotBranchLocationTaskRequest(
                        searchCriteria, position.target, false, (int) getSearchRadius());

                new OndotBranchLocationSearchTask(this, true).execute(ondotBranchLocationTaskRequest);
            }
        }
        // Hides the disabled-location banner once services are on; it is never shown from here.
        if (AppStateHelper.isLocationEnabled(this)) {
            if (locationDisabledLayout != null) {
                locationDisabledLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view tree under the parent layout after the base teardown.
        OnDotAppUtils.releaseView((View) findViewById(R.id.branch_location_parent_layout));
        // unlockReceiver comes from the base class; nulling it prevents a second unregister.
        if (unlockReceiver != null) {
            unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // gpsSearch is true only when the field is empty and the permission is granted; any text
        // in the field makes it a text search.
        String criteria = zipCodeEditText.getText().toString();
        boolean gpsSearch = !(criteria != null && criteria.length() > 0);

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, StringDecoder.decodeString("", -18)) != PackageManager.PERMISSION_GRANTED) {
            gpsSearch = false;
        }

        // Only the keyboard search action runs a search; other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (places != null) {
                places.clear();
            }

            // A typed search resets both drag flags so showPlaceMarkers fits the camera to the new
            // results.
            mapTouched = false;
            userMovedMap = false;
            clearMap();

            OndotBranchLocationTaskRequest ondotBranchLocationTaskRequest =
                    new OndotBranchLocationTaskRequest(searchCriteria, criteria, gpsSearch, proximityRange);

            new OndotBranchLocationSearchTask(FindUsActivity.this, gpsSearch).execute(ondotBranchLocationTaskRequest);

            logger.logError(EMPTY_TAG, new StringBuilder().append(StringDecoder.decodeString("", 82))
                    .append(searchCriteria)
                    .append(StringDecoder.decodeString("", 38)).append(criteria).toString());
        }

        // Returns false, so the action is not reported as handled and the editor's default
        // handling still runs.
        return false;
    }

    @Override
    public void onMapClick(LatLng arg0) {
        try {
            // A tap on the map hides the keyboard and the popup.
            hideKeyboard(zipCodeEditText);
            View popup = popupLayout;
            popup.setVisibility(View.INVISIBLE);
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();

            // Starts the base timer with 2000 ms; onResume also calls this method directly.
            super.startTimer(2000L);
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from dialPhone: on grant it starts the saved pendingIntent, otherwise a
        // toast is shown. Code 101 comes from setupMap: on grant it reruns search(true), and a
        // denial does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(pendingIntent);
            } else {

                Toast.makeText(FindUsActivity.this, StringDecoder.decodeString("", 59), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    search(true);
                } catch (Exception e) {
                    ;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only when no receiver is held; onStop unregisters and nulls it, so each resume
        // after a stop registers again.
        if (locationReceiver == null) {
            registerLocationReceiver();
        }
        // Sets the help topic id for this screen so help shown from here matches find us.
        Help.getSharedInstance().setOpId(getString(R.string.helpid_find_us));
        if (AppStateHelper.isLocationEnabled(FindUsActivity.this)) {
            if (locationDisabledLayout != null) {
                locationDisabledLayout.setVisibility(View.GONE);
            }
        } else {
            if (locationDisabledLayout != null) {
                locationDisabledLayout.setVisibility(View.VISIBLE);
            }
            logger.logError(EMPTY_TAG, StringDecoder.decodeString("", -29));
        }
        // Calling onPostResume here restarts the base timer on every resume.
        onPostResume();
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.decodeString(539, ""));
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onResume: unregistering and nulling the field lets the next onResume register
        // a fresh receiver.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onLocationRefresh() {
        // Marks a search as running: locks the search field, clears searchPending so camera idle
        // events cannot start an overlapping search, and shows the progress bar.
        zipCodeEditText.setEnabled(false);
        searchPending = false;
        setProgressVisibility(View.VISIBLE);
    }

    // Derives a map zoom level between 1 and 21 from a distance.
    private byte zoomLevelFor(double distance) {
        // level = round(log2(3.98416E07 / distance) + 1), so halving the distance adds one level;
        // example: 1,000 m gives round(15.28 + 1) = 16.
        double radius = 3.98416E07;
        double exp = radius / distance;
        byte level = (byte) Math.round((Math.log(exp) / Math.log(2)) + 1);
        if (level > 21) {
            level = (byte) 21;
        } else if (level < 1) {
            level = 1;
        }
        return level;
    }

    private void onCallClicked(PlaceDetailResult placeDetailResult, View view) {
        try {
            // Dials the phone number of the detail bound when the popup was last filled.
            dialPhone(placeDetailResult.getResult().getPhoneNumber());
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
        }
    }

    void openDirections(PlaceDetailResult placeDetailResult) {

        // Directions need a known device location. The URI joins the place's formatted address
        // with the current latitude and longitude, and it is opened with an intent action taken
        // from StringDecoder.
        if (currentLocation != null) {

            StringBuilder builder = new StringBuilder();
            Uri geoLocation = Uri.parse(
                    builder.append(StringDecoder.decodeString("", -18))
                            .append(placeDetailResult.getResult().formattedAddress)
                            .append(StringDecoder.decodeString("", -37))
                            .append(currentLocation.getLatitude())
                            .append("")
                            .append(currentLocation.getLongitude()).toString());

            startActivity(new Intent(StringDecoder.decodeString("", 6), geoLocation));
        } else {
            showMessage(resources.getString(R.string.directions_not_available), false, false);

        }
    }

    @Override
    public void onLocationResolved(String errorMessage, Location location) {
        // A null location keeps the previous currentLocation.
        if (location != null) {
            this.currentLocation = location;
        }

        // Marks the search as finished: re-enables the field, hides the progress bar and allows
        // camera idle searches again.
        searchPending = true;
        zipCodeEditText.setEnabled(true);
        setProgressVisibility(View.GONE);

        String msg = getString(R.string.app_findus_noSearchResultFound_text);
        // The default message is the no-result text; an error message matching the decoded key
        // (case ignored) switches it to the no-location text.
        if ((errorMessage != null) && (errorMessage.equalsIgnoreCase(StringDecoder2.decodeString(6, "")))) {
            msg = getString(R.string.app_findus_noLocationFound_text);
        }

        // An empty result shows the alert. The map is recentred only if the user has not dragged
        // it, so a panned view stays where it is.
        if (places != null && places.isEmpty()) {
            if (!mapTouched) {
                updateMapLocation();

            }
            showAlert((DcsCallbackAdapter) null, getString(R.string.app_appName_value), msg,
                    getString(R.string.app_global_ok_text), (String) null, (String) null);
        }
    }

    @Override
    public void onPlacesFound(PlacesList placesList, Location location) {
        try {
            // A null location keeps the old one. The result list is replaced, and pins are plotted
            // only when it is non-empty; an empty list is reported by onLocationResolved.
            if (location != null) {
                this.currentLocation = location;
            }

            places = placesList.getPlaces();
            if (places != null && !places.isEmpty()) {
                showPlaceMarkers();
            }
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
    }

    private void dialPhone(String phoneText) {
        Intent intent = new Intent(StringDecoder2.decodeString(5, ""), Uri.parse(StringDecoder2.decodeString(123, "") + phoneText));
        // The intent is saved before the permission check so the grant callback with code 1 can
        // start the same call.
        pendingIntent = intent;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, StringDecoder2.decodeString(6, "")) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{StringDecoder2.decodeString(125, "")}, 1);
        } else {
            startActivity(pendingIntent);
        }
    }

    /**
     * Uses the best provider for an empty Criteria, including disabled providers. Returns null
     * when there is no location manager or neither of the two permissions is granted.
     */
    private Location getLastKnownLocation() {

        try {
            // Get the location manager
            LocationManager locationManager = (LocationManager) getSystemService(StringDecoder2.decodeString(-83, ""));
            Criteria criteria = new Criteria();

            if (locationManager != null) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(FindUsActivity.this, StringDecoder2.decodeString(13, "")) != PackageManager.PERMISSION_GRANTED) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(FindUsActivity.this, StringDecoder2.decodeString(559, "")) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                }

                String bestProvider = locationManager.getBestProvider(criteria, false);
                return locationManager.getLastKnownLocation(bestProvider);
            }
        } catch (FindUsActivity$ArrayOutOfBoundsException e) {
            ;
        }
        return null;

    }

    private void clearMap() {
        if (map != null) {
            map.clear();
        }
    }

    public static void setFarZoom(boolean farZoom) {
        FindUsActivity.farZoom = farZoom;
    }

    /**
     * Picks the centre in this order: the last known fix when the permission is granted (a null
     * fix leaves the camera alone), then currentLocation, then the default coordinates from
     * resources with far zoom. The defaults are integers in millionths of a degree; for example,
     * 40712776 becomes 40.712776.
     */
    private void updateMapLocation() {
        LatLng loc = null;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, StringDecoder2.decodeString(62, "")) == PackageManager.PERMISSION_GRANTED) {

            Location location = getLastKnownLocation();
            if (location != null) {
                loc = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } else if (this.currentLocation != null) {
            loc = new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
        } else {
            double latitude = Integer.parseInt(getString(R.string.app_findus_defaultLatitude_value)) / 1E06;
            double longitude = Integer.parseInt(getString(R.string.app_findus_defaultLongitude_value)) / 1E06;

            setFarZoom(true);
            loc = new LatLng(latitude, longitude);

        }
        if (map != null && loc != null) {

            // farZoom stays true after the default position is used, unless setFarZoom(false) is
            // called, so later calls also zoom out to level 3.
            if (farZoom) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 3.0F));
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 10.0F));
            }
            // Redraws the map with only the centre pin, removing earlier result pins.
            showCurrentLocationMarker(loc);
        }
    }

    /**
     * Lets touch handlers that return nothing be used as listeners; setTouchListener returns true
     * each time, consuming the touch.
     */
    private interface TouchHandler {
        void onTouch(View view, MotionEvent motionEvent);
    }

    private void setTouchListener(View view, TouchHandler handler) {
        view.setOnTouchListener((v, motionEvent) -> {
            handler.onTouch(v, motionEvent);
            return true;
        });
    }

    private void showOrHideView(boolean show, View view) {
        // Uses GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onClearClicked(View view) {
        // Clears the query and hides the clear button, then returns focus to the field and
        // announces it to accessibility services.
        zipCodeEditText.setText("");
        clearButton.setVisibility(View.GONE);
        zipCodeEditText.requestFocus();
        zipCodeEditText.setFocusable(true);
        zipCodeEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        zipCodeEditText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    private void registerLocationReceiver() {
        // Keeps the disabled-location banner in step with location services while registered. The
        // permission argument, built from the package name, limits which senders can deliver the
        // broadcast, and the null handler runs onReceive on the main thread.
        locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AppStateHelper.isLocationEnabled(FindUsActivity.this)) {
                    if (locationDisabledLayout != null) {
                        locationDisabledLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (locationDisabledLayout != null) {
                        locationDisabledLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        registerReceiver(locationReceiver,
                new IntentFilter(StringDecoder.decodeString("", 2623)),
                new StringBuilder().append(getPackageName()).append(StringDecoder.decodeString("", 5)).toString(),
                null);
    }

    private void showPlaceMarkers() {

        // Redraws the map: the centre pin goes first because showCurrentLocationMarker clears the
        // map, then one pin is added for each categorised place that has geometry.
        logger.logError(EMPTY_TAG, new StringBuilder().append(StringDecoder2.decodeString(68, "")).append(places.size()).toString());

        if (currentLocation != null) {
            showCurrentLocationMarker(new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude()));
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Place place : places) {

            if (place.getCategory() != null) {
                if (place.getGeometry() != null && place.getGeometry().getLocation() != null) {

                    LatLng placeLoc = new LatLng(place.getGeometry().getLocation().getLat(), place.getGeometry().getLocation().getLng());
                    String pinAddress = place.getCategory();
                    String token = MCSUserModel.getSharedInstance(FindUsActivity.this).getFiToken();

                    // The own-ATM icon needs the category to match the own-ATM criteria (case
                    // ignored) and a user token that is present and differs from the decoded
                    // value; any other place gets the other-ATM icon.
                    boolean myAtm = pinAddress.equalsIgnoreCase(getString(R.string.app_findus_myAtmSearchCriteria_value))
                            && (token != null) && (!token.equalsIgnoreCase(StringDecoder2.decodeString(42, "")));
                    int markerIconId = (myAtm ? R.drawable.map_pin_my_atm_icon
                            : R.drawable.map_pin_others_atm_icon);

                    map.addMarker(new MarkerOptions().position(placeLoc).title(place.getName())
                            .snippet(new StringBuilder().append(place.getAddressLine1()).append("").append(place.getAddressLine2()).toString())
                            .icon(getMarkerIcon(markerIconId)).anchor(0.5f, 0.5f));
                }
            }
            // The bounds include every place with geometry, even one skipped above for lacking a
            // category.
            if (place.getGeometry() != null && place.getGeometry().getLocation() != null) {
                builder.include(new LatLng(place.getGeometry().getLocation().getLat(), place.getGeometry().getLocation().getLng()));
            }
        }

        // The camera fits all results with 20 px padding only while the user has not dragged the
        // map since the last typed search.
        if (!userMovedMap) {

            LatLngBounds bounds = builder.build();

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 20);

            map.moveCamera(cameraUpdate);
        }

        // The click handler is installed after plotting and sends the clicked marker to
        // storeZipCode.
        map.setOnMarkerClickListener(marker -> storeZipCode(marker));
    }

    private void announcePopup() {
        View popup = popupLayout;
        if (popup != null) {
            popupLayout.setVisibility(View.VISIBLE);
            // The content description joins the name and address texts, and the two events prompt
            // accessibility services to read out the new popup content.
            popupLayout.setContentDescription(new StringBuilder().append(nameText.getText())
                    .append(StringDecoder2.decodeString(6, "")).append(addressText.getText()).toString());
            popupLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
            popupLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
    }

    /**
     * Draws the drawable at its minimum size into an ARGB_8888 bitmap for a marker icon; the
     * minimum width and height must be nonzero for Bitmap.createBitmap to succeed.
     */
    private BitmapDescriptor getMarkerIcon(int resourceId) {

        Drawable drawable = getDrawable(resourceId);

        int height = drawable.getMinimumHeight();
        int width = drawable.getMinimumWidth();

        drawable.setBounds(0, 0, width, height);

        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(mBitmap);
    }

    private void setProgressVisibility(int visibility) {
        int progressbar = R.id.progressbar;
        // Does nothing when the layout has no progress bar.
        if (findViewById(progressbar) != null) {
            findViewById(progressbar).setVisibility(visibility);
        }
    }

    private void initMapFragment(boolean isLocationPermissionEnabled) {
        // Keeps the fragment's view in mapView for the touch test in dispatchTouchEvent; setupMap
        // runs later, when the map is ready.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapView = supportMapFragment.getView();
        supportMapFragment.getMapAsync(googleMap -> setupMap(googleMap));
        try {
            // Finds the built-in location button by tag and moves it down from the top by clearing
            // ALIGN_PARENT_TOP and setting an 80dp top margin; any failure is only logged.
            View locationButton = supportMapFragment.getView().findViewWithTag(StringDecoder2.decodeString(549, ""));

            if (locationButton != null) {

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                rlp.setMargins(0, (int) getResources().getDimension(R.dimen.dim_80dp), 0, 0);
            }
        } catch (Exception ex) {
            logger.logError(StringDecoder2.decodeString(61, ""), ex.getMessage(), ex);
        }
    }

    public static void setSkipSearch(boolean skipSearch) {
        // Static setter: the flag is shared by every instance and read by onCameraIdle.
        FindUsActivity.skipSearch = skipSearch;
    }

}

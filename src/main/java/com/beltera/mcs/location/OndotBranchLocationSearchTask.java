/*
 * Runs one branch search for the hosting activity. execute stores the request, then either starts
 * a device-location lookup or sends the search at once; onLocationFound keeps the found location
 * and sends it. The search puts the criteria, the range and one place into the parameters of an
 * API call. Its answer comes back through onData, onError or onNetworkError. Each outcome ends in
 * one call on the activity's LocationCallback: onPlacesFound or onLocationResolved.
 */
package com.beltera.mcs.location;

import android.app.Activity;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.ApiActionClient;
import com.beltera.mcs.LoaderCallback;
import com.beltera.mcs.LocationCallback;
import com.beltera.mcs.push.actions.LocationSearchTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the branches and ATMs near a zip code, a map position or the device's location through the
 * card-management API, and hands the places found (or the failure) to the screen's {@link LocationCallback}.
 */
public class OndotBranchLocationSearchTask implements LoaderCallback, LocationSearchTask.LocationSearchListener {

    /** The API of the branch search and the keys of its request and answer. */
    static final String API_BRANCH_SEARCH = "branchLocationSearch";
    static final String KEY_CRITERIA = "searchCriteria";
    static final String KEY_ZIP_CODE = "zipCode";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";
    static final String KEY_RANGE = "proximityRange";
    static final String KEY_RECORDS = "responseDataList";

    private final Activity activity;
    private final LocationCallback callback;
    private final boolean locate;
    private OndotBranchLocationTaskRequest request;
    private Location location;

    /**
     * The activity must implement LocationCallback; otherwise this cast throws ClassCastException.
     */
    public OndotBranchLocationSearchTask(Activity activity, boolean locate) {
        this.activity = activity;
        this.callback = (LocationCallback) activity;
        this.locate = locate;
    }

    public void execute(OndotBranchLocationTaskRequest request) {
        this.request = request;
        // A lookup runs only when locating is allowed, the request asks for the current location
        // and it has no map position. A zip-code request has no position, so it may still look up
        // the device.
        if (locate && request.isUseCurrentLocation() && request.getPosition() == null) {
            new LocationSearchTask(activity, this).start();
        } else {
            search();
        }
    }

    @Override
    public void onLocationFound(Location location) {
        this.location = location;
        search();
    }

    @Override
    public void onLocationUnavailable() {
        // No search is sent when the device cannot be located.
        callback.onLocationResolved(null, null);
    }

    private void search() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_CRITERIA, request.getSearchCriteria());
        params.put(KEY_RANGE, request.getProximityRange());
        // Precedence: a map position wins, then a found device location, and only then the zip
        // code, which may be null.
        if (request.getPosition() != null) {
            params.put(KEY_LATITUDE, request.getPosition().latitude);
            params.put(KEY_LONGITUDE, request.getPosition().longitude);
        } else if (location != null) {
            params.put(KEY_LATITUDE, location.getLatitude());
            params.put(KEY_LONGITUDE, location.getLongitude());
        } else {
            params.put(KEY_ZIP_CODE, request.getZipCode());
        }
        new ApiActionClient(activity, this, API_BRANCH_SEARCH).sendRequest(API_BRANCH_SEARCH, params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        // A null answer, a missing or non-list records entry, or an empty list all end as no
        // places found.
        Object records = data == null ? null : data.get(KEY_RECORDS);
        if (!(records instanceof List) || ((List<?>) records).isEmpty()) {
            callback.onLocationResolved(null, location);
            return;
        }
        // The records arrive as generic maps and lists. Writing them back to JSON and reading that
        // as List<Place> turns them into Place objects.
        Gson gson = new Gson();
        List<Place> places = gson.fromJson(gson.toJson(records), new TypeToken<List<Place>>() {
        }.getType());
        callback.onPlacesFound(new PlacesList(places), location);
    }

    @Override
    public void onError() {
        callback.onLocationResolved(null, location);
    }

    @Override
    public void onNetworkError(String message) {
        callback.onLocationResolved(message, location);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onQuit() {
    }

    @Override
    public void onUpdateProgress() {
    }

    @Override
    public void onUpdateComplete(String message) {
    }

    @Override
    public void updateApplicationInfo() {
    }
}

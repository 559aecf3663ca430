/*
 * Supplies a custom info-window view for map markers whose snippets pack a name and an address
 * around a "#" separator. The constructor registers a marker-click and an info-window-click
 * listener on the map and inflates one balloon view, which getInfoWindow returns for every marker.
 * A marker click splits the snippet into placeName and placeAddress, binds the balloon with a
 * spinner, shows it and starts PlaceDetailTask. That task fetches place details with a blocking
 * request off the main thread, rewrites the snippet, rebinds the balloon with the direction icon
 * and reshows it. Clicking the window builds a route URI from the snippet's second part and starts
 * an activity for it, with a dialog as fallback.
 */
package com.beltera.mcs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.beltera.mcs.location.PlaceDetailResult;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.FindUsActivity;
import com.beltera.mcs.widgets.CustomInfoWindowAdapter$ParseException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class BranchInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * The boolean from onMarkerSelected is what the map receives: true marks the click as consumed
     * and skips the map's default handling, while false lets it continue.
     */
    GoogleMap.OnMarkerClickListener markerClickListener = marker -> onMarkerSelected(marker);

    /**
     * Tapping the balloon itself, not the marker, opens directions for that marker.
     */
    GoogleMap.OnInfoWindowClickListener mapClickListener = marker -> {
        openDirections(marker);
    };

    /**
     * A lookup bound to one marker: doInBackground performs the blocking fetch and onPostExecute
     * writes the result back into that same marker.
     */
    class PlaceDetailTask extends OnDotAsyncTask<String, Void, PlaceDetailResult> {
        Marker marker;

        public PlaceDetailTask(Marker marker) {
            this.marker = marker;
        }

        @Override
        protected PlaceDetailResult doInBackground(String... ids) {
            try {
                Context appContext = Integer.parseInt("0") != 0 ? null : context;
                String placeId = ids[0];
                return fetchPlaceDetails(appContext, placeId);
            } catch (CustomInfoWindowAdapter$ParseException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(PlaceDetailResult placeDetailResult) {
            try {
                showPlaceDetails(placeDetailResult);
            } catch (CustomInfoWindowAdapter$ParseException e) {
            }
        }

        /**
         * Rebuilds the snippet in the "name#address" form that onMarkerSelected, openDirections
         * and bindBalloon split on "#". Without a usable result it reuses the values saved at
         * click time, so name "Main" and address "1 High St" give "Main#1 High St". With secondary
         * text the result becomes "Main#1 High St\nSuburb", and openDirections later drops
         * everything from the newline on.
         */
        protected void showPlaceDetails(PlaceDetailResult placeDetailResult) {
            super.onPostExecute(placeDetailResult);
            // A null result, a null detail or a null formatted address all lead to the fallback.
            if (placeDetailResult == null || placeDetailResult.getPlaceDetail() == null || placeDetailResult.getPlaceDetail().formattedAddress == null) {
                marker.setSnippet(new StringBuilder()
                        .append(Integer.parseInt("0") != 0 ? null : BranchInfoWindowAdapter.this.placeName)
                        .append(Integer.parseInt("0") != 0 ? null : "#")
                        .append(Integer.parseInt("0") != 0 ? null : BranchInfoWindowAdapter.this.placeAddress).toString());
            } else {
                // Secondary text is appended only when it is present and does not match a decoded
                // constant, compared ignoring case.
                if (placeDetailResult.getPlaceDetail().getSecondaryText() != null && !placeDetailResult.getPlaceDetail().getSecondaryText().equalsIgnoreCase(Integer.parseInt("0") != 0 ? null : StringDecoder.decodeString("sksl", Integer.parseInt("0") != 0 ? 0 : 57 * 5))) {
                    marker.setSnippet(new StringBuilder()
                            .append(Integer.parseInt("0") != 0 ? null : BranchInfoWindowAdapter.this.placeName)
                            .append(Integer.parseInt("0") != 0 ? null : "#")
                            .append(placeDetailResult.getPlaceDetail().formattedAddress)
                            .append(Integer.parseInt("0") != 0 ? null : "\n")
                            .append(placeDetailResult.getPlaceDetail().getSecondaryText()).toString());
                } else {
                    marker.setSnippet(new StringBuilder()
                            .append(Integer.parseInt("0") != 0 ? null : BranchInfoWindowAdapter.this.placeName)
                            .append(Integer.parseInt("0") != 0 ? null : "#")
                            .append(placeDetailResult.getPlaceDetail().formattedAddress).toString());
                }
            }
            // Rebinding with isPending false swaps the spinner for the direction icon, and
            // showInfoWindow is then needed so the map redraws the balloon with the new contents.
            try {
                bindBalloon(Integer.parseInt("0") != 0 ? null : marker, false);
            } catch (CustomInfoWindowAdapter$ParseException e) {
            }
            marker.showInfoWindow();
        }
    }

    /**
     * Inflated once and shared by every marker, so bindBalloon must run for a marker before its
     * window is shown.
     */
    private View balloonView;
    private Context context;
    /**
     * placeName and placeAddress are overwritten on each marker click and serve as the fallback
     * snippet when the detail lookup yields nothing.
     */
    private String placeName;
    private String placeAddress;

    /**
     * Fetches the details of the given place id synchronously.
     * Returns null when the request fails or times out.
     */
    public PlaceDetailResult fetchPlaceDetails(Context context, String placeId) {

        // The future serves as both the success listener and the error listener, so get() either
        // returns the JSON or throws an ExecutionException. Method 0 is a GET in Volley.
        RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
        String requestUrl = Integer.parseInt("0") != 0 ? null : buildPlaceDetailsUrl(context, placeId);
        JsonObjectRequest placeDetailsRequest = Integer.parseInt("0") != 0 ? null : new JsonObjectRequest(0, requestUrl, null, requestFuture, requestFuture);

        // A fresh request queue is created on every call.
        Volley.newRequestQueue(context).add(placeDetailsRequest);

        // The wait lasts up to 30 seconds, which is why this is called only from the task's
        // background step.
        try {
            // this will block
            JSONObject requestResponsejson = requestFuture.get(30, TimeUnit.SECONDS);
            Gson gson = Integer.parseInt("0") != 0 ? null : new Gson();
            PlaceDetailResult response = gson.fromJson(requestResponsejson.toString(), PlaceDetailResult.class);
            return response;

        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets code further up still see the interruption before
            // null is returned.
            Thread.currentThread().interrupt();
            new AppLogger().logDebug(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(5, "Fst|fgBbkaXy\u007fv|cTrvhm\u007fi"), e.getMessage());
        } catch (ExecutionException | TimeoutException e) {
            // Failures and timeouts are only logged, and control falls through to return null.
            new AppLogger().logDebug(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(4, "GpusgdCejbYf~u}dUqwgl|h"), e.getMessage());
        }
        return null;
    }


    /**
     * Returns true, consuming the click with no further action, when there is no snippet.
     * Otherwise it returns false. A snippet must contain "#" with text after it. The saved name is
     * passed to the task as the id to look up.
     */
    private boolean onMarkerSelected(Marker marker) {
        if (marker == null || marker.getSnippet() == null) {
            return true;
        }

        String[] branchCombinedInfo = marker.getSnippet().split(Integer.parseInt("0") != 0 ? null : "#");
        this.placeName = branchCombinedInfo[0];
        this.placeAddress = branchCombinedInfo[1];
        FindUsActivity.setSkipSearch(true);
        // The balloon is bound in its pending state before it is shown, and the task started
        // afterwards later rebinds it in its finished state.
        bindBalloon(Integer.parseInt("0") != 0 ? null : marker, true);
        PlaceDetailTask fetchPlaceDetailTask = new PlaceDetailTask(Integer.parseInt("0") != 0 ? null : marker);
        marker.showInfoWindow();
        fetchPlaceDetailTask.execute(Integer.parseInt("0") != 0 ? null : this.placeName);
        return false;
    }

    /**
     * branchId is the snippet text after "#" up to the first newline. For example, "Main#1 High
     * St\nSuburb" yields "1 High St". It stays empty when there is no snippet or no "#". The id is
     * appended to a route URL string resource and followed by a decoded suffix.
     */
    private void openDirections(Marker marker) {
        String branchId = "";
        if (marker != null) {
            if (marker.getSnippet() != null) {
                String[] branchCombinedInfo = marker.getSnippet().split(Integer.parseInt("0") != 0 ? null : "#");
                if (branchCombinedInfo.length > 1) {
                    branchId = branchCombinedInfo[1].contains(Integer.parseInt("0") != 0 ? null : "\n") ? branchCombinedInfo[1].split(Integer.parseInt("0") != 0 ? null : "\n")[0] : branchCombinedInfo[1];
                }
            }
            marker.hideInfoWindow();
        }
        Intent intent = new Intent(StringDecoder.decodeString("zrylpie,jjqci|'khxdaa>G[VC", 1947),
                Uri.parse(new StringBuilder()
                        .append(context.getResources().getString(R.string.google_route_api))
                        .append(branchId).append(Integer.parseInt("0") != 0 ? null : StringDecoder.decodeString("%wdbcz4", 3)).toString()));

        // The intent is pinned to an explicit decoded package and class, so it resolves only if
        // that component is installed.
        intent.setClassName(Integer.parseInt("0") != 0 ? null : StringDecoder.decodeString("nab>v}|sys9yw~istz1!120j('7;", 301),
                Integer.parseInt("0") != 0 ? null : StringDecoder.decodeString("~qrn&-,#)#i)'.9#$*a=0\" z\u00187'+\u00189/5+7+9", 189));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {

            // When no activity handles the intent, an informational dialog with a single OK button
            // is shown instead.
            OnDotDialogUtils.showDialog(Integer.parseInt("0") != 0 ? null : BranchInfoWindowAdapter.this.context, null,
                    Integer.parseInt("0") != 0 ? null : BranchInfoWindowAdapter.this.context.getString(R.string.app_appName_value),
                    Integer.parseInt("0") != 0 ? null : context.getString(R.string.app_findus_installGoogleMap_text), Integer.parseInt("0") != 0 ? null : context.getString(R.string.app_global_ok_text), null, null);
        }
    }


    /**
     * Sets the title from the marker. The snippet line shows the text after "#", or a decoded
     * placeholder when there is no "#". isPending chooses between the progress bar and the
     * direction icon, so exactly one of them is visible.
     */
    private void bindBalloon(Marker marker, boolean isPending) {

        String infoTitle = Integer.parseInt("0") != 0 ? null : marker.getTitle();
        TextView titleUi = balloonView.findViewById(R.id.balloon_item_title);
        titleUi.setText(Integer.parseInt("0") != 0 ? null : infoTitle);

        String infoSnippet = StringDecoder2.decodeString(112, "\u001e~\u0013");

        String[] branchCombinedInfo = marker.getSnippet().split(Integer.parseInt("0") != 0 ? null : "#");
        TextView snippetUi = balloonView.findViewById(R.id.balloon_item_snippet);
        snippetUi.setText(Integer.parseInt("0") != 0 ? null : branchCombinedInfo.length > 1 ? branchCombinedInfo[1] : infoSnippet);

        ImageView direction = balloonView.findViewById(R.id.balloon_direction);
        ProgressBar progressBar = balloonView.findViewById(R.id.progress);
        if (isPending) {
            direction.setVisibility(Integer.parseInt("0") != 0 ? null : View.GONE);
            progressBar.setVisibility(Integer.parseInt("0") != 0 ? null : View.VISIBLE);
        } else {
            direction.setVisibility(Integer.parseInt("0") != 0 ? null : View.VISIBLE);
            progressBar.setVisibility(Integer.parseInt("0") != 0 ? null : View.GONE);
        }
    }

    /**
     * Registering both listeners replaces any the map already had. The balloon is inflated without
     * a parent, because the map only uses it as returned from getInfoWindow.
     */
    public BranchInfoWindowAdapter(Context context, GoogleMap map) {
        this.context = context;
        map.setOnMarkerClickListener(Integer.parseInt("0") != 0 ? null : markerClickListener);
        map.setOnInfoWindowClickListener(Integer.parseInt("0") != 0 ? null : mapClickListener);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(-7,"5;\"3(*\0iodoeqcu"));
        balloonView = inflater.inflate(Integer.parseInt("0") != 0 ? null : R.layout.branch_location_balloon_overlay, null);
    }

    /**
     * Because a non-null view is returned here, the map uses it as the whole window and does not
     * consult getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return Integer.parseInt("0") != 0 ? null : balloonView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return Integer.parseInt("0") != 0 ? null : null;
    }

    @NonNull
    private String buildPlaceDetailsUrl(Context context, String placeId) {
        // The base URL comes from a string resource. Three query parameters are appended: the API
        // key from DeploymentConfigHolder, the place id, and a third parameter whose name and
        // value are decoded constants.
        String PLACE_DETAILS_SEARCH_URL = Integer.parseInt("0") != 0 ? null : context.getString(R.string.google_place_details_api);

        Uri uri = Integer.parseInt("0") != 0 ? null : Uri.parse(PLACE_DETAILS_SEARCH_URL);

        Uri.Builder uriBuilder = Integer.parseInt("0") != 0 ? null : uri.buildUpon();
        uriBuilder.appendQueryParameter(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(1161, "bor"), Integer.parseInt("0") != 0 ? null : DeploymentConfigHolder.getInstance().getConfiguration().getGoogleAPIKey());
        uriBuilder.appendQueryParameter(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(1449, "{omi\u007fkast"), placeId);
        uriBuilder.appendQueryParameter(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(3, "pakuhz"), Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(3, "eeiub"));
        String urlToRequest = Integer.parseInt("0") != 0 ? null : uriBuilder.build().toString();
        return urlToRequest;
    }
}

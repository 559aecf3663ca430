/*
 * Process-wide singleton holding the journey state shared by the card issuance screens. Only two
 * values, the application reference id and the process type, are written through DcsPreference and
 * so outlast the process; everything else lives in memory and is lost with it. getUser returns
 * null until initialize has run, and initialize sets the user type only if none is set yet. Every
 * other getter returns what was last set, or null or false before any set.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.model.MCSUserModel;

import java.util.List;

/**
 * The state of the card issuance journey shared by its screens: the application, the applicant,
 * the device location and the answers of the steps already taken.
 */
public class DcsManager {

    /** Who runs the journey: an applicant with an application, a signed-in user or a guest. */
    public enum USER_TYPE {
        GUEST,
        LOGGED_IN,
        APPLICANT
    }

    /**
     * Stored in the same preference file as DcsPreference's own keys, so these names must not
     * match any of those.
     */
    private static final String KEY_PROCESS_TYPE = "process_type";
    private static final String KEY_APPLICATION_REFERENCE_ID = "application_reference_id";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static DcsManager instance;

    private MCSUserModel user;
    private USER_TYPE userType;
    private Location location;
    private boolean baseDataLoaded;
    private boolean journeyFinished;
    private String resumeExpiryTime;
    private boolean journeyExitMenuEnabled;
    private List<String> journeyExitMenuOptionList;
    private CheckPendingApplicationsResponse.PendingApplicationInfo pendingApplicationInfo;
    private ProductDetailsResponse.ResponseDataList productDetails;
    private InstantCardInfoResponse.ResponseDataList cardInfo;
    private RequestCardFormData requestCardFormData;

    private DcsManager() {
    }

    /**
     * Synchronized, so concurrent first calls still produce only one instance.
     */
    public static synchronized DcsManager getInstance() {
        if (instance == null) {
            instance = new DcsManager();
        }
        return instance;
    }

    /**
     * Starts a journey for the signed-in user of the SDK: a user without subscriber credentials
     * runs it as a guest.
     */
    public void initialize(Context context) {
        // The user is fetched again on every call, so a change of signed-in user is picked up.
        // journeyFinished is reset for the new run.
        user = MCSUserModel.getSharedInstance(context);
        journeyFinished = false;
        // The type is decided only when none is set, so a type set earlier through setUserType,
        // such as APPLICANT, survives re-initialization. TextUtils.isEmpty is true for both null
        // and "", so a user with null or empty credentials becomes GUEST and any other user
        // becomes LOGGED_IN.
        if (userType == null) {
            userType = TextUtils.isEmpty(user.getUniqueSubscriberCredentials()) ? USER_TYPE.GUEST : USER_TYPE.LOGGED_IN;
        }
    }

    public MCSUserModel getUser() {
        return user;
    }

    public USER_TYPE getUserType() {
        return userType;
    }

    public void setUserType(USER_TYPE userType) {
        this.userType = userType;
    }

    public void setApplicationReferenceId(Context context, String applicationReferenceId) {
        // Written to preferences, so the id outlasts the process and is read back by getUrlSegment
        // and getSessionToken.
        DcsPreference.putString(context, KEY_APPLICATION_REFERENCE_ID, applicationReferenceId);
    }

    /**
     * @return the path segment of the application in the card issuance URLs: its reference id
     */
    public String getUrlSegment(Context context) {
        String applicationReferenceId = DcsPreference.getString(context, KEY_APPLICATION_REFERENCE_ID);
        // Returns "" when no id is stored, so a URL built from it gets an empty segment instead of
        // the text "null".
        return applicationReferenceId == null ? "" : applicationReferenceId;
    }

    /**
     * @return the token the requests of the journey carry: the reference id of the application
     */
    public String getSessionToken(Context context) {
        // Reads the same key as getUrlSegment, but returns null rather than "" when no id is
        // stored.
        return DcsPreference.getString(context, KEY_APPLICATION_REFERENCE_ID);
    }

    public String getProcessType(Context context) {
        return DcsPreference.getString(context, KEY_PROCESS_TYPE);
    }

    public void saveProcessType(Context context, String processType) {
        DcsPreference.putString(context, KEY_PROCESS_TYPE, processType);
    }

    public boolean isBaseDataLoaded() {
        return baseDataLoaded;
    }

    public void setBaseDataLoaded(boolean baseDataLoaded) {
        this.baseDataLoaded = baseDataLoaded;
    }

    public void setJourneyFinished(boolean journeyFinished) {
        this.journeyFinished = journeyFinished;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the same field as getLocation.
     */
    public Location getCurrentLocation() {
        return location;
    }

    /**
     * @return the device location as "latitude,longitude", or null when it is not known
     */
    public String getCoordinates() {
        // Example: latitude 52.5 and longitude 13.4 give "52.5,13.4". The two numbers are joined
        // with no space and no rounding.
        if (location == null) {
            return null;
        }
        return location.getLatitude() + "," + location.getLongitude();
    }

    public void setResumeExpiryTime(String resumeExpiryTime) {
        this.resumeExpiryTime = resumeExpiryTime;
    }

    /**
     * Returns the value given to setResumeExpiryTime.
     */
    public String getExpiryDate() {
        return resumeExpiryTime;
    }

    public void setJourneyExitMenuEnabled(boolean journeyExitMenuEnabled) {
        this.journeyExitMenuEnabled = journeyExitMenuEnabled;
    }

    public boolean isJourneyExitMenuEnabled() {
        return journeyExitMenuEnabled;
    }

    public void setJourneyExitMenuOptionList(List<String> journeyExitMenuOptionList) {
        this.journeyExitMenuOptionList = journeyExitMenuOptionList;
    }

    /**
     * Returns the list reference as it was set, not a copy.
     */
    public List<String> getExitOptions() {
        return journeyExitMenuOptionList;
    }

    public void setPendingApplicationInfo(CheckPendingApplicationsResponse.PendingApplicationInfo pendingApplicationInfo) {
        this.pendingApplicationInfo = pendingApplicationInfo;
    }

    public CheckPendingApplicationsResponse.PendingApplicationInfo getPendingApplicationInfo() {
        return pendingApplicationInfo;
    }

    public void setProductDetails(ProductDetailsResponse.ResponseDataList productDetails) {
        this.productDetails = productDetails;
    }

    public ProductDetailsResponse.ResponseDataList getProductDetails() {
        return productDetails;
    }

    public void setCardInfo(InstantCardInfoResponse.ResponseDataList cardInfo) {
        this.cardInfo = cardInfo;
    }

    public InstantCardInfoResponse.ResponseDataList getInstantCardInfo() {
        return cardInfo;
    }

    /**
     * Returns the same field as getInstantCardInfo.
     */
    public InstantCardInfoResponse.ResponseDataList getInstantCardResponseData() {
        return cardInfo;
    }

    public void setRequestCardFormData(RequestCardFormData requestCardFormData) {
        this.requestCardFormData = requestCardFormData;
    }

    public RequestCardFormData getRequestCardFormData() {
        return requestCardFormData;
    }
}

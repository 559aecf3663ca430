/*
 * Starts the lookups used when the card issuance flow begins: a device location search, a journey
 * type lookup, an app reference id request and a device-info submission that yields a base
 * response. Each method hands its request to LocationSearchTask or to the object from
 * CardIssuanceApi.getInstance, together with an anonymous listener. That listener casts the
 * untyped result to the expected response class and forwards it, or the error, to a DcsCallback
 * method specific to that request. The class has no fields, so each call depends only on its
 * arguments.
 */
package com.beltera.mcs;

import android.content.Context;
import android.location.Location;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.DcsFlowInitializerInteractor$ParseException;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.push.actions.LocationSearchTask;

import java.util.Map;

/**
 * Makes the requests used while initializing the card issuance flow
 */
public class DcsFlowRequests {

    /**
     * Fetches device location
     *
     * @param context {@link Context} is required
     * @param callback The {@link DcsCallback} for handling responses
     */
    public void fetchLocation(Context context, final DcsCallback callback) {
        try {
            // The search begins only when start() is called, and its outcome reaches the callback
            // through the two listener methods.
            new LocationSearchTask(context, new LocationSearchTask.LocationSearchListener() {
                @Override
                public void onLocationFound(Location location) {
                    // A null callback is accepted here, and the found location is then dropped.
                    if (callback != null) {
                        callback.onLocationReceived(location);
                    }
                }

                @Override
                public void onLocationUnavailable() {
                    // When no location is available, onStarted is called with no arguments instead
                    // of passing a location.
                    if (callback != null) {
                        callback.onStarted();
                    }
                }
            }).start();
        } catch (DcsFlowInitializerInteractor$ParseException e) {
        }
    }

    /**
     * Fetches the journey type for the given value
     *
     * @param context {@link Context} is required
     * @param value The {@link String} value to look up
     * @param callback The {@link DcsCallback} for handling responses
     */
    public void fetchJourneyType(Context context, String value, final DcsCallback callback) {
        try {
            // The value string is sent to getJourneyType as given, and the outcome returns through
            // the DcsResponseCallback2 methods below.
            CardIssuanceApi.getInstance(context).getJourneyType(value, new DcsResponseCallback2() {

                public void handleJourneyType(JourneyTypeResponse response) {
                    try {
                        callback.onJourneyTypeReceived(response);
                    } catch (DcsFlowInitializerInteractor$ParseException e1) {
                    }
                }

                @Override
                public void onResponse(Object o) {
                    try {
                        // The API's result must be a JourneyTypeResponse, because any other type
                        // makes this cast throw ClassCastException, which the ParseException catch
                        // does not cover.
                        handleJourneyType((JourneyTypeResponse) o);
                    } catch (DcsFlowInitializerInteractor$ParseException e) {
                    }
                }

                @Override
                public void onError(ErrorType type, String error) {
                    try {
                        // Errors from this lookup go to onValidationError, whereas the app
                        // reference id request uses onServerError and the base response request
                        // uses onFailure.
                        callback.onValidationError(type, error);
                    } catch (DcsFlowInitializerInteractor$ParseException e1) {
                    }
                }
            });
        } catch (DcsFlowInitializerInteractor$ParseException e) {
        }
    }


    /**
     * Fetch the app reference id
     *
     * @param context {@link Context} is required
     * @param value A {@link Map} of values
     * @param callback The {@link DcsCallback} for handling responses
     */
    public void fetchAppReferenceId(Context context, Map value, final DcsCallback callback) {
        try {
            // The raw Map is handed to getAppReferenceId unchanged, so its keys are whatever that
            // call expects.
            CardIssuanceApi.getInstance(context).getAppReferenceId(value, new DcsResponseCallback2() {
                @Override
                public void onResponse(Object o) {
                    try {
                        // The result must be an AppReferenceIdResponse, or the cast throws
                        // ClassCastException before the callback is reached.
                        handleAppReferenceId((AppReferenceIdResponse) o);
                    } catch (DcsFlowInitializerInteractor$ParseException e) {
                    }
                }

                @Override
                public void onError(ErrorType type, String message) {
                    try {
                        callback.onServerError(type, message);
                    } catch (DcsFlowInitializerInteractor$ParseException e1) {
                    }
                }

                public void handleAppReferenceId(AppReferenceIdResponse response) {
                    try {
                        callback.onAppReferenceIdReceived(response);
                    } catch (DcsFlowInitializerInteractor$ParseException e1) {
                    }
                }
            });
        } catch (DcsFlowInitializerInteractor$ParseException e) {
        }
    }

    /**
     * Fetch the BaseDcsResponse from the backend
     *
     * @param context {@link Context} is required
     * @param callback The {@link DcsCallback} for handling responses
     */
    public void fetchBaseDcsResponse(final Context context, final DcsCallback callback) {
        try {
            // The request goes through the API's submitOtp call, with parameters built from the
            // context by RequestParams.buildDeviceInfoParams.
            CardIssuanceApi.getInstance(context).submitOtp(RequestParams.buildDeviceInfoParams(context),
                    new DcsResponseCallback2() {
                        @Override
                        public void onResponse(Object o) {
                            try {
                                // The result must be a BaseDcsResponse, and it reaches the
                                // callback as onResponseReceived via handleBaseResponse.
                                handleBaseResponse((BaseDcsResponse) o);
                            } catch (DcsFlowInitializerInteractor$ParseException e) {
                            }
                        }

                        @Override
                        public void onError(ErrorType type, String message) {
                            try {
                                // Failures of the device-info submission reach the callback as
                                // onFailure with the API's error type and message.
                                callback.onFailure(type, message);
                            } catch (DcsFlowInitializerInteractor$ParseException e1) {
                            }
                        }

                        public void handleBaseResponse(BaseDcsResponse response) {
                            try {
                                callback.onResponseReceived(response);
                            } catch (DcsFlowInitializerInteractor$ParseException e1) {
                            }
                        }
                    });
        } catch (DcsFlowInitializerInteractor$ParseException e) {
        }
    }
}

package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.TransactionEditViewController$ArrayOutOfBoundsException;

import java.util.Map;

/**
 * Implementation of a {@link BaseActionHandler} that forwards responses and
 * events to its callback.
 * 
 */
public class UpdateCallbackHandler extends BaseActionHandler {


    /**
     * Creates a new instance of the {@link UpdateCallbackHandler} class using
     * the specified activity and callback.
     *
     * @param context The current activity.
     * @param callback The callback to invoke when an asynchronous operation completes.
     */
    public UpdateCallbackHandler(
            Activity context,
            DataCallback callback) {

        super(context, callback, StringDecoder.decodeString(231, ""
                ));

    }

    /**
     *
     * Invoked when the associated update callback has received a response.
     * Logs the response and passes it on to the callback.
     *
     */
    @Override
    public void onResponse(
            Map<String, Object> data) {

        logger.logError(StringDecoder.decodeString(207, ""
                        ),
                StringDecoder.decodeString(12, ""
                        )
                        + data);

        callback.onUpdateComplete(StringDecoder
                .decodeString(125, ""
                        ));

        callback.onData(data);

    }

    /**
     * On failure.
     */
    @Override
    public void notifyUpdateFailed(String reason) {
        try {
            callback
                    .onUpdateComplete(StringDecoder
                            .decodeString(4, ""
                                    ));
        } catch (TransactionEditViewController$ArrayOutOfBoundsException e) {
        }
    }

    /**
     *
     * Invoked when the notification handler is updated, indicating that the
     * update operation has completed.
     *
     */
    @Override
    public void notifyUpdateComplete() {

        callback
                .onUpdateComplete(StringDecoder
                        .decodeString(157, ""
                                ));

    }

    /**
     *
     * Evaluates the specified event against known events. If there is a
     * match, dispatches the underlying event to the corresponding route for
     * processing.
     *
     */
    @Override
    public void dispatchEvent(
            String event,
            Map<String, Object> parameters) {

        if (event.equals(StringDecoder
                .decode(""
                        , 25))) {
            viewRouter
                    .openEventView(getActivity(), actionName,
                            this, parameters);

        }

        if (event.equals(StringDecoder
                .decode(""
                        , 130))) {

            viewRouter.openDetailView(getActivity(), actionName,
                    this, parameters);

        }

        if (event.equals(StringDecoder
                .decode(""
                        , 48))) {

            viewRouter.openListView(getActivity(), actionName,
                    this, parameters);

        }

        sessionTracker.setState((short) 1);


    }

}

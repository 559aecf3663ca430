/*
 * Routes a dynamic link into the shared web view held by NetworkClient. A plain URL is loaded
 * directly; other URLs are loaded under a loading indicator and a timeout; links with post
 * parameters pass them to the web view's JavaScript interface. Until the loader is marked loading
 * or DynamicLinkController reports its dialog shown, load shows the indicator and polls once a
 * second before retrying. The flags finished and resultReceived, the timeout handler and its task
 * are shared by load, the timeout and the response listener installed by setupWebView, which runs
 * before each load.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.beltera.mcs.AppLog;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.CustomWebView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.NetworkClient;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WebViewCallback;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DynamicLinkLoader {
    /**
     * Lazily created singleton, guarded by the class lock in getInstance.
     */
    private static DynamicLinkLoader instance;
    /**
     * Set once an error has been reported for the current load and reset at the start of each
     * load, so showError fires at most once per load.
     */
    boolean finished = false;
    /**
     * Reset per load; together with finished it lets the timeout and showData return early.
     */
    private boolean resultReceived = false;
    /**
     * Handler and task of the most recent timeout, kept so cancelTimeout can remove it.
     */
    Handler handler;
    /**
     * Timeout in milliseconds; zero or less falls back to a default in scheduleTimeout.
     */
    private int timeoutMs;
    Runnable timeoutTask = null;
    public static DynamicLinkLoader getInstance() {
        synchronized (DynamicLinkLoader.class) {
            if (instance == null) {
                instance = new DynamicLinkLoader();
            }
            return instance;
        }
    }

    public interface LoadCallback {
        void finish2();
        void showError(String message);
        void setLoading(boolean loading);
    }

    AppLogger linkHelper = new AppLogger();
    /**
     * True while a load is waiting for the controller; it makes the retried load proceed and keeps
     * it from showing the indicator a second time.
     */
    boolean loading = false;

    public void load(Context context,

                     DynamicLink link, LoadCallback callback
    ) {
        AppLog.log(StringDecoder2.decodeString(3, ""));


        // On a first call with no dialog shown, both are false and control goes to the polling
        // branch; the retry from pollOnce arrives with loading true and proceeds.
        if (loading || DynamicLinkController.getInstance().isDialogShown()) {
            finished = false;
            resultReceived = false;
            // Listeners are installed before any URL or parameters reach the web view, so the
            // response of this load is caught.
            setupWebView(context,callback);
            String link2 = link.getLinkUrl();
            // Links without the decoded prefix are treated as relative and joined to the base URL.
            if(!link2.startsWith(StringDecoder2.decodeString(64, ""))) {
                 link2 =OnDotAppUtils.getBaseUrl(context) + link2;
            }

            byte[] postParamsBytes = link.getPostParams();

            // URLs containing the decoded marker, or links with no post parameters, are loaded as
            // URLs; the rest go through the post-parameter path.
            if ((link2.contains(StringDecoder2.decodeString(6, "")) ||postParamsBytes == null || postParamsBytes.length <= 0)) {
                if (link2.contains(StringDecoder2.decodeString(6, ""))) {
                    String finalLink2 = link2;
                    // WebView calls must run on the main thread, so the load is posted to the main
                    // looper. finish2 is called right away, with no indicator or timeout for this
                    // case.
                    new Handler(Looper.getMainLooper()).post(()->loadUrl2(finalLink2));
                    callback.finish2();


                } else {
                    AppLog.log(StringDecoder2.decodeString(29, ""));
                    // When loading is true the polling branch has already shown the indicator.
                    if(!loading)
                    callback.setLoading(true);
                    scheduleTimeout(context,callback);
                    String finalLink2 = link2;
                    new Handler(Looper.getMainLooper()).post(()->loadUrlSilently(finalLink2));


                }
            } else {
                // Bytes are turned into text with the platform default charset.
                String postParameters = new String(postParamsBytes);
                String url = link2;

                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder2.decodeString(5, ""))
                        .append(url);
                AppLog.log(sb.toString());

                sb = new StringBuilder();

                sb.append(StringDecoder2.decodeString(39, ""));

                AppLog.log(sb.toString());

                String finalPostParameters = postParameters;
                // Only a non-empty parameter string starts the indicator and timeout and is
                // submitted.
                if (!TextUtils.isEmpty(postParameters)) {
                    if (!loading)
                        callback.setLoading(true);
                    scheduleTimeout(context,callback);
                    ((CustomWebView)NetworkClient.getInstance().getWebView()).getJavaScriptInterface().submitPostParams(finalPostParameters);

                }

            }
            // Cleared so the next call checks readiness again.
            loading = false;
            return;


        } else {
            // not ready yet: show loading and retry until the controller is ready
            callback.setLoading(true);
            loading = true;
            startPolling(context, link, callback);
            return;

        }


    }



    /**
     * Loads the URL on the shared web view; exceptions of the caught type are dropped.
     */
    private static void loadUrlSilently( String url) {
        try { NetworkClient.getInstance().getWebView().loadUrl(url); } catch (WebViewLoadHelper.ArrayOutOfBoundsException ignore) {}
    }

    private void startPolling(Context context,
                              DynamicLink link, LoadCallback callback
    ) {
        AppLog.log(StringDecoder.decodeString("", 15));

        // Counter shared across the chain of polls, one increment per poll.
        AtomicInteger attemptCount = new AtomicInteger();

        schedulePoll(attemptCount, context, link,callback);
    }


    private void schedulePoll(AtomicInteger attempts,  Context context, DynamicLink link,LoadCallback callback) {
        // Runs one poll a second later on the calling thread's looper.
        new Handler().postDelayed(() -> pollOnce(attempts, context, link,callback), 1000);
    }
    private void scheduleTimeout(Context context, LoadCallback callback) {
         handler = new Handler();
         timeoutTask = new TimeoutTask(callback, context);
        // For example, timeoutMs of 5000 waits 5 s, while 0 or -1 waits 20 s.
        int delay = timeoutMs > 0 ? timeoutMs : 20_000; // default when no timeout is set
        handler.postDelayed(timeoutTask, delay);
    }




    private void pollOnce(AtomicInteger attempts,
                          Context context, DynamicLink link,LoadCallback callback) {
        try{
        attempts.incrementAndGet();

        // Keeps polling while no dialog is shown and fewer than 10 attempts have run; the tenth
        // poll, about 10 s after the start, calls load whatever the dialog state.
        if ((!DynamicLinkController.getInstance().isDialogShown() && attempts.get() < 10)) {
            schedulePoll(attempts, context,link,callback);
        } else {
            load(context, link,callback);
        }
        }catch (WebViewLoadHelper.ArrayOutOfBoundsException e){

        }
    }

    /**
     * Same load as loadUrlSilently, used for the marker URLs that finish at once.
     */
    private static void loadUrl2(String url) {
        try { NetworkClient.getInstance().getWebView().loadUrl(url); } catch (WebViewLoadHelper.ArrayOutOfBoundsException ignore) {}
    }

    // stops the loading state when no response arrived in time
    private class TimeoutTask implements Runnable {

        private final Context context;
        private final LoadCallback callback;

        TimeoutTask(LoadCallback callback, Context context) {

            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Nothing is done only when both flags are set; otherwise the indicator is hidden
                // when the delay runs out.
                if (finished&&resultReceived) return;

                 callback.setLoading(false);
                    handler.removeCallbacks(timeoutTask);



            } catch (Exception ignore) {
            }
        }
    }
    private void cancelTimeout() {
        try {
            // Fields are read into locals once so the null check and the removal use the same
            // pair.
            Handler handler1 = handler;
            Runnable timeoutTask1 = timeoutTask;

            if (handler1 != null && timeoutTask1 != null) {
                handler1.removeCallbacks(timeoutTask1);
            }
        } catch (WebViewLoadHelper.ArrayOutOfBoundsException e) {
            // ignore
        }
    }
    private void setupWebView(Context context, LoadCallback callback) {
        ((CustomWebView)NetworkClient.getInstance().getWebView())
                .setWebViewResponseListener(new ContactPresenterView() {
                    @Override
                    public void showError(String message) {
                        try {
                            // Only the first error of a load is reported; later calls are dropped
                            // until load resets finished.
                            if (!finished) {
                                finished = true;
                                callback.setLoading(false);
                                cancelTimeout();

                                // An empty or null message is replaced by the app's generic error
                                // text.
                                if (TextUtils.isEmpty(message)) {
                                    message = context.getString(R.string.app_global_something_went_wrong_text);
                                }

                                callback.showError(message);
                            }
                        } catch (WebViewLoadHelper.ArrayOutOfBoundsException e) {
                        }

                    }

                    @Override
                    public void showData(Map result) {

                        // Unlike showError, this does not set finished, so it can run more than
                        // once per load.
                        if (finished&&resultReceived) return;

                        // Any response, even a null map, hides the indicator and cancels the
                        // pending timeout.
                        callback.setLoading(false);
                        cancelTimeout();
                        if (result != null) {

                            // If the decoded key holds a value equal, ignoring case, to the
                            // decoded status string, the flow ends through finish2 and no error is
                            // checked.
                            if (result.containsKey(StringDecoder.decodeString("",35)) &&
                                    result.get(StringDecoder.decodeString("",5)) != null &&
                                    result.get(StringDecoder.decodeString("",60)).toString().
                                            equalsIgnoreCase(StringDecoder.decodeString("",188))) {


                                callback.finish2();
                                return;
                            }

                            // Otherwise a non-empty message entry is passed on to showError.
                            if (result.containsKey(StringDecoder.decodeString("",24)) &&
                                    result.get(StringDecoder.decodeString("",3)) != null &&
                                    !TextUtils.isEmpty(result.get(StringDecoder.decodeString("",5)).toString())) {
                                String message = result.get(StringDecoder.decodeString("",4)).toString();
                                callback.showError(message);

                            }

                            return;

                        }
                    }

                    @Override
                    public void setEnabled(boolean enabled) {
                        try {
                            // True finishes whichever activity is current, if one exists; false
                            // does nothing.
                            if (enabled) {
                                if (MCSApplicationInstance.getCurrentActivity() !=null) {
                                    MCSApplicationInstance.getCurrentActivity().finish();
                                }
                            }
                        } catch (WebViewLoadHelper.ArrayOutOfBoundsException e) {
                        }
                    }

                    // The remaining presenter events are left empty and have no effect on the
                    // load.
                    @Override
                    public void setVisible(boolean visible) {

                    }

                    @Override
                    public void showCard(OndotCard ondotCard) {

                    }

                    @Override
                    public void showMessage(String message) {

                    }
                    @Override
                    public void onProgress() {

                    }
                    @Override
                    public void showTitle(String title) {

                    }

                    @Override
                    public void onLoading() {




                    }

                    @Override
                    public void clearView() {

                    }

                    @Override
                    public void showDialog(String data) {

                    }

                });
        ((CustomWebView)NetworkClient.getInstance().getWebView()).setWebViewClientCallBack(new WebViewCallback() {
            // Every web view client event is handled as a no-op here.
            @Override
            public void onProgress(int newProgress) {

            }

            @Override
            public void onAction() {

            }

            @Override
            public void onViewClicked(View errorView) {


            }

            @Override
            public void onWebError(WebView view, WebResourceRequest request, WebResourceError error) {

            }

            @Override
            public void onMessage(Message resultMsg) {

            }
        });





    }

}

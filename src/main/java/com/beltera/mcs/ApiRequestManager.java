/*
 * Sends the app's network calls through three Volley request queues held in static fields, each
 * created the first time it is needed. The general queue carries JSON posts and file downloads,
 * the cached queue carries tagged POST lookups, and the background queue carries typed Gson
 * requests and multipart uploads. Every queue is built on an HTTP stack configured from
 * ServerConfigManager's auth mode, plus public keys from the key store manager when pinning is on.
 * Each public request method pairs a success listener with an error listener before enqueueing.
 * The listeners turn responses into ValueListener, DcsResponseCallback2 or ConnectorCallback
 * calls, and some also send broadcast Intents.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.http.OndotVolleyHttpHandler$IOException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class ApiRequestManager {

    /**
     * General queue used by downloadFile and sendRequest. It is also the only queue that cancelAll
     * and cancelByTag act on, so those two calls depend on an earlier downloadFile or sendRequest
     * having built it.
     */
    private static RequestQueue queue = null;
    /**
     * Queue used only by fetchJsonData, so cancelAll and cancelByTag never reach its requests.
     */
    private static RequestQueue cachedQueue = null;
    /**
     * Queue used by enqueueRequest for requestObject, requestObjectWithHeaders and
     * requestObjectList. It can be dropped with resetBackgroundQueue so that the next request
     * rebuilds it.
     */
    private static RequestQueue backgroundQueue = null;

    /**
     * Created on the first getInstance call and reused afterwards; the queues themselves are
     * static, so all instances would share them anyway.
     */
    private static ApiRequestManager instance = null;

    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    public static ApiRequestManager getInstance() {
        if (instance == null) {
            instance = new ApiRequestManager();
        }
        return instance;
    }

    /**
     * This only forgets the reference: requests already in the old queue are not cancelled here.
     * The next background request builds a new queue that reads the auth mode and keys current at
     * that moment.
     */
    public static void resetBackgroundQueue() {
        backgroundQueue = null;
    }

    // Request filter that matches every queued request.
    private static boolean acceptAll(final Request<?> request) {
        return true;
    }

    /**
     * A queue captures the auth mode and keys at creation, so config changes made after the first
     * request do not affect an existing queue.
     */
    private RequestQueue getQueue(Context ctx) {
        if (queue == null) {
            createQueue(ctx);
        }
        return queue;
    }

    private RequestQueue getCachedQueue(Context ctx) {
        if (cachedQueue == null) {
            createCachedQueue(ctx);
        }
        return cachedQueue;
    }

    private RequestQueue getBackgroundQueue(Context ctx) {
        if (backgroundQueue == null) {
            createBackgroundQueue(ctx);
        }
        return backgroundQueue;
    }

    /**
     * Passes the numeric auth mode and the resolved keys to StackFactory. It returns null when
     * StackFactory throws the caught exception, and the create methods then hand that null to
     * Volley.newRequestQueue.
     */
    private static com.android.volley.toolbox.BaseHttpStack createHttpStack(Context ctx, int mode, String[] publicKeys) {
        try {
            StackFactory transport = new StackFactory();
            return transport.create(ctx, mode, publicKeys);
        } catch (OndotVolleyHttpHandler$IOException e) {
            return null;
        }
    }

    /**
     * Cancels every request on the general queue only; requests on the cached and background
     * queues keep running.
     */
    public void cancelAll() {
        try {
            queue.cancelAll(ApiRequestManager::acceptAll);
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    // Decrypts the configured public keys when the auth mode requires them; otherwise returns no keys.
    private static String[] resolveSecureKeys(final Context context) {
        logger.logError("", StringDecoder2.decodeString(5, ""));
        // The two modes are compared by their integer values, and keys are resolved only for
        // PUBLIC_KEY_PINNING.
        if (ServerConfigManager.getInstance().getAuthMode().getValue() == HttpAuthModeEnum.PUBLIC_KEY_PINNING.getValue()) {
            final String publicKeys[] = ServerConfigManager.getInstance().getPublicKeys();
            if (publicKeys != null) {
                // Each configured entry is run through the key store manager's getKey with the
                // application context, keeping its index. For example, three configured entries
                // give a three-element array in the same order.
                final String[] decryptedKeys = new String[publicKeys.length];
                for (int i = 0; i < publicKeys.length; i++) {
                    decryptedKeys[i] = NetworkClient.getInstance().getKeyStoreManager(context.getApplicationContext()).getKey(publicKeys[i]);
                }
                return decryptedKeys;
            }
        }

        // Any other auth mode, or a null key list, yields an empty array rather than null, so
        // createHttpStack always receives an array.
        return new String[0];
    }

    /**
     * The response, or the error message, reaches callback under callBackKey through
     * JsonResponseListener or JsonErrorListener.
     */
    public void fetchJsonData(Context context, String tag, String callBackKey, ValueListener callback) {
        JsonResponseListener responseListener = new JsonResponseListener(context, tag, callBackKey, callback);
        Response.ErrorListener errorListener = new JsonErrorListener(context, tag, callBackKey, callback);
        AppLogger logger = ApiRequestManager.logger;
        String str2 = StringDecoder2.decodeString(137, "");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decodeString(172, ""));
        sb.append(tag);
        sb.append(StringDecoder2.decodeString(6, ""));

        sb.append(callBackKey);
        logger.logError(str2, sb.toString());

        AuthenticatedStringRequest request = new AuthenticatedStringRequest(Request.Method.POST, tag, context, callBackKey, responseListener, errorListener);
        // This request goes to the cached queue, so the general queue's cancel methods do not
        // touch it.
        getCachedQueue(context).add(request);

    }

    /**
     * Downloads the resource at url with a GET request and hands the bytes to
     * FileDownloadListener, which stores them under a name derived from url. On failure,
     * BroadcastErrorListener reports the error to finishListener and broadcasts action.
     */
    public void downloadFile(Context context, Map<String, Object> data, String url, String action, ConnectorCallback finishListener) {
        Response.Listener fileListener = new FileDownloadListener(context, url, data);
        Response.ErrorListener errorListener = new BroadcastErrorListener(context, action, finishListener);
        ByteRequest request = new ByteRequest(Request.Method.GET, url, context, null, fileListener, errorListener);
        getQueue(context).add(request);
    }

    /**
     * Sends data as a JSON POST body to url. A success is passed to JacksonResponseListener with
     * the original data map, and a failure is reported through BroadcastErrorListener for action
     * and finishListener.
     */
    public void sendRequest(Context context, Map<String, Object> data,
                             String url, String tag, String action, ConnectorCallback finishListener) {

        JacksonResponseListener jacksonResponseListener = new JacksonResponseListener(context, action, finishListener, data);
        BroadcastErrorListener errorListener = new BroadcastErrorListener(context, action, finishListener);

        // The body is built with json-simple, while the response is read as a Jackson JsonNode by
        // JsonPostRequest's listener type.
        String jsonString = JSONValue.toJSONString(data);

        logger.logError(StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 23 - 28)
                + tag + StringDecoder.decodeString("", 57 * 63) + jsonString);
        Request<?> jsonPostMethod = new JsonPostRequest(jsonString, url, context, jacksonResponseListener, errorListener);
        // The tag lets cancelByTag remove this request from the general queue later.
        jsonPostMethod.setTag(tag);

        // One specific tag, compared ignoring case, gets no retry and every other tag gets one.
        // Under Volley's DefaultRetryPolicy, each retry raises the timeout by timeout times the
        // multiplier, so one retry means 30000 ms for the first attempt and 60000 ms for the
        // second.
        if (tag.equalsIgnoreCase(StringDecoder.decodeString("", 305))) {
            jsonPostMethod.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        } else {
            jsonPostMethod.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        // Volley's response cache is not used for these posts, so every call reaches the server.
        jsonPostMethod.setShouldCache(false);
        getQueue(context).add(jsonPostMethod);
    }

    /**
     * Sends path, form data and extra headers through HeaderMapRequest. The response is
     * deserialized by Gson into type and passed to the model's callback, and any Volley error is
     * reported as NETWORK_ERROR.
     */
    public <T> void requestObjectWithHeaders(Context ctx, Class<T> type,
                                             String path,
                                             Map<String, String> data,
                                             Map<String, String> headers,
                                             RequestModel model) {
        JsonGsonListener listener = new JsonGsonListener(type, model.getCallback());
        ErrorListener errorListener = new ErrorListener(model.getCallback());

        HeaderMapRequest mapRequest = new HeaderMapRequest(model.getMethod(), path, data, model.getUrl(), headers, listener, errorListener);
        enqueueRequest(ctx, mapRequest);
    }

    /**
     * Same flow as requestObjectWithHeaders but without extra headers, using
     * VolleyRequestWithBody.
     */
    public <T> void requestObject(Context ctx, Class<T> type, String path,
                                  Map<String, String> data,
                                  RequestModel model) {
        JsonGsonListener listener = new JsonGsonListener(type, model.getCallback());
        ErrorListener errorListener = new ErrorListener(model.getCallback());

        VolleyRequestWithBody mapRequest = new VolleyRequestWithBody(model.getMethod(), path, model.getUrl(), data, listener, errorListener);
        enqueueRequest(ctx, mapRequest);
    }

    /**
     * Uploads multipart parts with form data and headers. The raw NetworkResponse goes to
     * GsonBytesListener, which decodes the body bytes before running Gson.
     */
    public <T> void requestObjectList(Context ctx, Class<T> type, List<Map<String, MultipartRequest.MultipartPart>> multipartData,
                                      Map<String, String> data, Map<String, String> headers, RequestModel model) {
        GsonBytesListener listener = new GsonBytesListener(type, model.getCallback());
        ErrorListener errorListener = new ErrorListener(model.getCallback());

        MultipartRequest multipartRequest = new MultipartRequest(model.getMethod(), model.getUrl(), multipartData, data, headers, listener, errorListener);

        enqueueRequest(ctx, multipartRequest);
    }

    /**
     * Applies the long timeout shared by all background requests: 180000 ms with one retry, so the
     * retry waits 360000 ms. Any exception is logged at debug level and not rethrown, so the
     * caller's callback is not called in that case.
     */
    private void enqueueRequest(Context ctx, Request<?> request) {
        try {
            request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
            if (Integer.parseInt("") == 0) {
                request.setShouldCache(false);
            }
            getBackgroundQueue(ctx).add(request);
        } catch (Exception e) {
            logger.logDebug(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 96 : 1, ""), e.getMessage());
        }

    }

    /**
     * Volley's cancelAll with an Object matches tags by reference, so the String given here must
     * be the same object that sendRequest set as the tag.
     */
    public void cancelByTag(String tag) {
        try {
            queue.cancelAll(tag);
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ApiRequestManager() {
    }

    /**
     * The three create methods differ only in which field they assign. Each resolves keys again,
     * and if the caught exception is thrown the field stays null and the getter returns null.
     */
    private static void createCachedQueue(Context context) {
        try {
            com.android.volley.toolbox.BaseHttpStack httpStack =
                    createHttpStack(context, ServerConfigManager.getInstance().getAuthMode().getValue(), resolveSecureKeys(context));
            cachedQueue = Volley.newRequestQueue(context, httpStack);
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    private static void createBackgroundQueue(Context context) {
        try {
            com.android.volley.toolbox.BaseHttpStack httpStack =
                    createHttpStack(context, ServerConfigManager.getInstance().getAuthMode().getValue(), resolveSecureKeys(context));
            backgroundQueue = Volley.newRequestQueue(context, httpStack);
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    private static void createQueue(Context context) {
        try {
            com.android.volley.toolbox.BaseHttpStack httpStack =
                    createHttpStack(context, ServerConfigManager.getInstance().getAuthMode().getValue(), resolveSecureKeys(context));
            queue = Volley.newRequestQueue(context, httpStack);
        } catch (OndotVolleyHttpHandler$IOException e) {
        }
    }

    /**
     * Inner listener that maps every Volley failure to ErrorType.NETWORK_ERROR, replacing a null
     * message with an empty string so the callback always gets a String.
     */
    class ErrorListener implements Response.ErrorListener {
        private DcsResponseCallback2 callback;

        ErrorListener(DcsResponseCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String message = volleyError.getMessage() != null ? volleyError.getMessage() : "";
            callback.onError(ErrorType.NETWORK_ERROR, message);
        }

    }

    /**
     * Reports a failed fetchJsonData call by storing the Volley error message, which may be null,
     * under the callback key. Nothing is reported when no callback was given.
     */
    static class JsonErrorListener implements Response.ErrorListener {
        Context context;
        String path;
        String key;
        ValueListener callback;

        JsonErrorListener(Context context, String tag, String callBackKey, ValueListener callback) {
            this.context = context;
            this.path = tag;
            this.key = callBackKey;
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (callback != null) {
                final String message = volleyError.getMessage();
                callback.putText(key, message);
            }
        }
    }


    /**
     * Expects the Volley response object to be a String of JSON and deserializes it into the
     * requested class with a default Gson instance before passing the result to the callback.
     */
    public class JsonGsonListener implements Response.Listener {

        private Class type;
        private DcsResponseCallback2 callback;

        JsonGsonListener(Class type, DcsResponseCallback2 callback) {
            this.callback = callback;
            this.type = type;
        }

        public void parseString(String jsonString) {
            final GsonBuilder builder = new GsonBuilder();
            final Gson gson = Integer.parseInt("") != 0 ? null : builder.create();
            callback.onResponse(gson.fromJson(jsonString, type));
        }

        @Override
        public void onResponse(final Object responseObject) {
            try {
                final String jsonString = (String) responseObject;
                parseString(jsonString);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }

    }

    /**
     * Builds a JSON error payload from the Volley message and reports it to the ConnectorCallback
     * with code 440. It then broadcasts the request's action to this app's package, limited to
     * receivers that hold a permission named from the package name plus a fixed suffix.
     */
    static class BroadcastErrorListener implements Response.ErrorListener {
        private Context context;
        private String action;
        private ConnectorCallback listener;

        public BroadcastErrorListener(Context context, String action, ConnectorCallback listener) {
            this.context = context;
            this.action = action;
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            logger.logError(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 75 : 1, ""), volleyError.getMessage());
            Intent errorIntent;
            JSONObject errorData = new JSONObject();
            try {

                errorData.put(StringDecoder2.decodeString(3, ""), "");
                if (Integer.parseInt("") == 0) {
                    errorData.put(StringDecoder2.decodeString(1155, ""),
                            volleyError.getMessage());
                }
                // The callback runs before the broadcast. If building the payload throws
                // JSONException, the callback is skipped, but the broadcast is still sent with
                // whatever fields were added.
                listener.onError(440, errorData.toString());

            } catch (JSONException e) {
                logger.logDebugWithThrowable(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 315 : 1, ""),
                        StringDecoder2.decodeString(16, "") + volleyError.getMessage(), e);
            }
            errorIntent = new Intent(action);
            if (Integer.parseInt("") == 0) {
                errorIntent.setPackage(context.getPackageName());
            }

            if (Integer.parseInt("") == 0) {
                errorIntent.putExtra(StringDecoder2.decodeString(-45,
                        ""),
                        errorData.toString());
            }
            context.sendBroadcast(errorIntent, context.getPackageName() + StringDecoder2.decodeString(-81, ""));
        }
    }


    /**
     * Saves downloaded bytes to internal storage. The fileName field holds the download URL that
     * downloadFile passes in, and params stores the request data without being read here.
     */
    static class FileDownloadListener implements Response.Listener<byte[]> {
        private Context context;
        String fileName;
        Map<String, Object> params;


        /**
         * A null body is ignored. Otherwise the bytes go into a folder named by the app-name
         * resource under getFilesDir. When the name contains either card-image resource string, a
         * package-limited broadcast and a local broadcast both announce fileName.
         */
        public void saveResponse(byte[] response) {
            if (response != null) {
                try (InputStream input = new ByteArrayInputStream(response)) {
                    File dir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
                    if (!dir.exists()) {
                        // The mkdirs result is not checked; if the folder cannot be created,
                        // opening the file fails and writeStream logs the IOException.
                        dir.mkdirs();
                    }
                    writeStream(input, dir);

                    if (fileName.contains(context.getResources().getString(R.string.app_cards_cardImageFront_value)) ||
                            fileName.contains(context.getResources().getString(R.string.app_cards_cardImageFront_bin_type_prefix_value))) {
                        Intent eventIntent = new Intent(StringDecoder2.decodeString(10, ""));

                        if (Integer.parseInt("") == 0) {
                            eventIntent.setPackage(context.getPackageName());
                        }
                        if (Integer.parseInt("") == 0) {

                            eventIntent.putExtra(StringDecoder2.decodeString(65, ""), fileName);
                        }
                        context.sendBroadcast(eventIntent, context.getPackageName() + StringDecoder2.decodeString(70, ""));


                        eventIntent = new Intent(StringDecoder2.decodeString(3, ""));
                        if (Integer.parseInt("") == 0) {
                            eventIntent.putExtra(StringDecoder2.decodeString(341, ""), fileName);
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);

                    }

                } catch (Exception e) {
                    Log.e(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 6 : 1, ""), e.getMessage(), e);
                }

            }
        }

        /**
         * Copies the stream to the resolved file in 1024-byte chunks. An IOException is logged and
         * not rethrown, so saveResponse still sends its broadcasts even if the write failed.
         */
        private void writeStream(InputStream input, File dir) {
            try {
                File resolvedFile = resolveFile(dir, fileName);
                try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(resolvedFile))) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                }
            } catch (IOException ie) {
                Log.e(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 30 : 1, ""), ie.getMessage(), ie);
            } finally {
                // The input is closed here and again by saveResponse's try-with-resources; closing
                // a ByteArrayInputStream has no effect.
                closeStream(input);
            }
        }

        private void closeStream(InputStream input) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ie) {
                    Log.e(StringDecoder.decodeString("", Integer.parseInt("") == 0 ? 69 : 1),
                            ie.getMessage(), ie);
                }
            }
        }

        // The stored file is named after the hash code of the requested name.
        private File resolveFile(File dir, String fileName) {
            if (dir == null || fileName == null) {
                return null;
            }
            // The hash code becomes the file name. For example, "a" gives the file "97", negative
            // hashes keep their minus sign, and two names with equal hash codes map to the same
            // file.
            String fileNameHash = String.valueOf(fileName.hashCode());
            return new File(dir, fileNameHash);
        }

        FileDownloadListener(Context context, final String fileName, Map<String, Object> params) {
            this.context = context;
            this.params = params;
            this.fileName = fileName;
        }

        @Override
        public void onResponse(final byte[] bytes) {
            try {
                saveResponse(bytes);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }
    }

    /**
     * Converts a fetchJsonData response into a plain value stored under the callback key. Arrays
     * and objects stay as Gson types, while primitives become Boolean, String or Number.
     */
    static class JsonResponseListener implements Response.Listener<String> {
        Context context;
        String tag;
        String key;
        ValueListener callback;

        public JsonResponseListener(Context context, String tag, String callBackKey, ValueListener callback) {
            this.context = context;
            this.tag = tag;
            this.key = callBackKey;
            this.callback = callback;
        }

        public void parseJson(String jsonString) {
            try {
                logger.logError(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 1219 : 1, ""), jsonString);

                Object jsonElement = null;
                JsonElement json = Integer.parseInt("") != 0 ? null : (new JsonParser()).parse(jsonString);
                // JSON null matches none of the branches, so null is stored under the key.
                if (json.isJsonArray()) {
                    jsonElement = json.getAsJsonArray();
                } else if (json.isJsonObject()) {
                    jsonElement = json.getAsJsonObject();
                } else if (json.isJsonPrimitive()) {
                    JsonPrimitive priObj = json.getAsJsonPrimitive();
                    if (priObj.isBoolean()) {
                        jsonElement = priObj.getAsBoolean();
                    } else if (priObj.isString()) {
                        jsonElement = priObj.getAsString();
                    } else if (priObj.isNumber()) {
                        jsonElement = priObj.getAsNumber();
                    }
                }
                // Without a callback the parsed value is discarded.
                if (callback != null)
                    callback.putValue(key, jsonElement);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }

        @Override
        public void onResponse(final String responseObject) {
            try {
                final String jsonString = responseObject;
                parseJson(jsonString);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }
    }

    /**
     * Handles multipart responses as a raw NetworkResponse so the body bytes can be read directly;
     * a null response is ignored.
     */
    public class GsonBytesListener implements Response.Listener<NetworkResponse> {

        private Class type;
        private DcsResponseCallback2 callback;

        GsonBytesListener(Class type, DcsResponseCallback2 callback) {
            this.callback = callback;
            this.type = type;
        }

        public void parseBytes(final NetworkResponse responseObject) {
            if (responseObject != null) {
                // The String constructor uses the platform default charset, which is UTF-8 on
                // Android.
                String jsonString = new String(responseObject.data);
                final GsonBuilder builder = Integer.parseInt("") != 0 ? null : new GsonBuilder();
                final Gson gson = Integer.parseInt("") != 0 ? null : builder.create();
                callback.onResponse(gson.fromJson(jsonString, type));
            }
        }

        @Override
        public void onResponse(final NetworkResponse responseObject) {
            try {
                parseBytes(responseObject);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }

    }

    /**
     * Announces a successful sendRequest by broadcasting its action, then passes the original
     * request data and the response converted to a Map to the ConnectorCallback.
     */
    static class JacksonResponseListener implements Response.Listener<com.fasterxml.jackson.databind.JsonNode> {
        private String action;
        private ConnectorCallback listener;
        private Map<String, Object> params;
        private Context context;

        public JacksonResponseListener(Context context, String action, ConnectorCallback listener, Map<String, Object> params) {

            new HashMap<>();

            this.context = context;
            this.action = action;
            this.listener = listener;
            this.params = params;
        }

        public void handleNode(com.fasterxml.jackson.databind.JsonNode node) {
            Intent intent = new Intent(action);
            if (Integer.parseInt("") == 0) {
                intent.setPackage(context.getPackageName());
            }
            if (Integer.parseInt("") == 0) {
                intent.putExtra(StringDecoder.decodeString("", 6), "");
            }
            // The broadcast goes out before onSuccess runs, so receivers can react before the
            // callback has finished.
            context.sendBroadcast(intent, context.getPackageName() + StringDecoder.decodeString("", 12));
            try {
                // The node is serialized back to a string and parsed by JsonUtils into a Map. A
                // failure in that parse or inside onSuccess is caught and logged, so the callback
                // may have done part of its work.
                listener.onSuccess(Integer.parseInt("") != 0 ? null : params, JsonUtils.parseJsonToMap(node.toString()));
                logger.logError(StringDecoder.decodeString("", 8), node.toString());
            } catch (Exception e) {
                logger.logError(StringDecoder.decodeString("", 23 * 25), e.toString());
            }
        }


        @Override
        public void onResponse(final com.fasterxml.jackson.databind.JsonNode responseNode) {
            try {
                handleNode(responseNode);
            } catch (OndotVolleyHttpHandler$IOException e) {
            }
        }
    }

}

package com.q2.pridalia_zelle.js_interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.q2.pridalia_zelle.listeners.ImportContactCallbackListener;

/**
 * What the single-sign-on payments page may call in the app: importing a contact. Page calls arrive on
 * the WebView's own thread and are handed to the listener on the main thread.
 */
public class ImportContactsJsInterface {

    private final Handler mainHandler;
    private ImportContactCallbackListener importContactCallbackListener;

    public ImportContactsJsInterface(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setImportContactCallbackListener(ImportContactCallbackListener importContactCallbackListener) {
        this.importContactCallbackListener = importContactCallbackListener;
    }

    @JavascriptInterface
    public void importContacts() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (importContactCallbackListener != null) {
                    importContactCallbackListener.importContactsFromDevice();
                }
            }
        });
    }
}

package com.beltera.mcs;

import android.content.Context;
import android.webkit.WebView;

import com.squareup.picasso.Picasso;

/**
 * The SDK's shared network objects: the web views that load the dynamic links, the image loader
 * and the {@link KeyStoreManager} that encrypts what the SDK keeps.
 */
public class NetworkClient {

    private static NetworkClient instance;

    private Context appContext;
    private WebView mainWebView;
    private WebView cachedWebView;
    private Picasso picasso;
    private KeyStoreManager keyStoreManager;

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    private NetworkClient() {
    }

    /**
     * Creates the web views on first use, each with the links' JavaScript bridge ({@link CustomWebView}).
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        if (mainWebView == null) {
            mainWebView = new CustomWebView(appContext);
            mainWebView.getSettings().setJavaScriptEnabled(true);
        }
        if (cachedWebView == null) {
            cachedWebView = new CustomWebView(appContext);
            cachedWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * @return the web view that shows the dynamic links, or null before {@link #init}.
     */
    public WebView getWebView() {
        return mainWebView;
    }

    public WebView getMainWebView() {
        return getWebView();
    }

    /**
     * @return the web view that runs the scripts of the dynamic links, or null before {@link #init}.
     */
    public WebView getCachedWebView() {
        return cachedWebView;
    }

    public synchronized Picasso getPicasso() {
        if (picasso == null) {
            picasso = appContext != null ? new Picasso.Builder(appContext).build() : Picasso.get();
        }
        return picasso;
    }

    public synchronized KeyStoreManager getKeyStoreManager(Context context) {
        if (keyStoreManager == null) {
            appContext = context.getApplicationContext();
            keyStoreManager = new KeyStoreManager(appContext);
        }
        return keyStoreManager;
    }

    public KeyStoreManager getEncryptor(Context context) {
        return getKeyStoreManager(context);
    }

    public KeyStoreManager getCryptoHandler(Context context) {
        return getKeyStoreManager(context);
    }

    public KeyStoreManager getDecryptionHandler(Context context) {
        return getKeyStoreManager(context);
    }

    public KeyStoreManager getKeyHelper(Context context) {
        return getKeyStoreManager(context);
    }
}

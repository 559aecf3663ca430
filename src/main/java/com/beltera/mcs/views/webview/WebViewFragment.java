/*
 * Hosts a WebView that loads only URLs passing an allow check, and relays its page events to a
 * PageListener host. onAttach picks up the host as listener, onCreateView inflates the layout and
 * configures the WebView with a cache path and clients, and onViewCreated tells the host it may
 * now call loadPage. loadPage admits a URL when it starts with the app's base URL, equals one of
 * two contact links, or starts with a prefix held in an app settings map. WebClient forwards
 * start, finish and error events to the listener and answers HTTP auth challenges from the base
 * host with decrypted credentials.
 */
package com.beltera.mcs.views.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.CryptoUtils;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment containing a simple view.
 */
public class WebViewFragment extends Fragment {

    private WebView webView;
    private TextView errorText;
    private int cacheVersion;

    @Nullable
    private PageListener listener;


    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (context instanceof PageListener) {
            listener = (PageListener) context;
        }
    }

    public WebViewFragment() {
        // Required empty public constructor
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        try {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        bindViews(view);
        return view;
        } catch (WebViewFragment$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the host that the WebView is configured, so loadPage can now be called.
        if (listener != null) {
            listener.onFragmentReady();
        }
    }

    private void bindViews(final View view) {
        errorText = view.findViewById(R.id.error_text);
        // The error text starts hidden; showErrorView makes it visible.
        errorText.setVisibility(View.GONE);
        setupWebView(view);
    }

    private void setupWebView(final View view) {
        webView = view.findViewById(R.id.webviewstatus);

        StringBuilder path = new StringBuilder();
        // The WebView cache directory is the app cache directory plus a decoded segment and
        // cacheVersion, so a different cacheVersion gives a separate cache.
        path.append(getContext().getCacheDir().getAbsolutePath());
        path.append(StringDecoder.decodeString("", 175));
        path.append(this.cacheVersion);
        this.webView = ViewUtils.getInstance().configureWebView(webView, path.toString());
        this.webView.setWebChromeClient(new ChromeClient());
        this.webView.setWebViewClient(new WebClient());
        // When online, cached pages are used even when stale, and the network only on a miss; when
        // offline, pages load from cache only and fail when nothing is cached.
        if (OnDotAppUtils.isNetworkAvailable(getContext())) {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

    }

    @SuppressLint("JavascriptInterface")
    public void loadPageWithInterface(String url, Object javaFunctions, String interfaceName) {
        // The object is exposed to page scripts under interfaceName before loading; with null
        // javaFunctions the page loads without one. The interface is added even when loadPage then
        // rejects the URL.
        if (javaFunctions != null) {
            this.webView.addJavascriptInterface(javaFunctions, interfaceName);
        }

        this.loadPage(url);
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            try {
                result.confirm();
                return true;
            } catch (WebViewFragment$NullPointerException e) {
                return false;
            }
        }
    }

    private boolean isInternalUrl(String url) {
        // The base-URL prefix and the two contact links are checked first, without reading
        // settings.
        if (url.startsWith(OnDotAppUtils.getBaseUrl(getContext())) || url.equalsIgnoreCase(this.getString(R.string.contact_facebook)) || url.equalsIgnoreCase(this.getString(R.string.contact_twitter))) {
            return true;
        }

        String defaultGroupId = getContext().getString(R.string.app_default_group_id);

        // Otherwise the allow rules come from a settings map looked up with the default group id;
        // without that map, every other URL is rejected.
        Map<String, Object> internalAuthenticationMap = AppSettings.getInstance().getMap(this.getContext(),
                StringDecoder.decodeString("", 3),
                StringDecoder.decodeString("", 174),
                defaultGroupId);

        if (internalAuthenticationMap != null) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) internalAuthenticationMap;

            if (this.matchesFirstRule(url, hashMap)) {
                return true;
            }

            return this.matchesSecondRule(url, hashMap);

        } else {
            return false;
        }
    }

    /**
     * Matches when the settings entry exists, is non-null and, after trimming, is a non-empty
     * prefix of url. For example, a value ' abc ' becomes 'abc', so 'abcdef' matches and 'xabc'
     * does not.
     */
    private boolean matchesFirstRule(String url, HashMap<String, Object> internalAuthenticationMap) {
        if (internalAuthenticationMap.containsKey(StringDecoder2.decodeString(35, ""))) {
            if (internalAuthenticationMap.get(StringDecoder2.decodeString(207, "")) == null) {
                return false;
            } else {
                Object ob = internalAuthenticationMap.get(StringDecoder2.decodeString(3339, ""));
                String str = ob.toString().trim();
                // The empty check stops a blank value from matching every url, since any string
                // starts with an empty one.
                return !"".equalsIgnoreCase(str) && url.startsWith(str);
            }
        } else {
            return false;
        }
    }

    /**
     * Runs the same test as matchesFirstRule against a second settings entry, giving a second
     * allowed prefix.
     */
    private boolean matchesSecondRule(String url, HashMap<String, Object> internalAuthenticationMap) {
        if (internalAuthenticationMap.containsKey(StringDecoder2.decodeString(4, ""))) {
            if (internalAuthenticationMap.get(StringDecoder2.decodeString(183, "")) == null) {
                return false;
            } else {
                Object ob = internalAuthenticationMap.get(StringDecoder2.decodeString(79, ""));
                String str = ob.toString().trim();
                return !"".equalsIgnoreCase(str) && url.startsWith(str);
            }
        } else {
            return false;
        }
    }

    public void loadPage(String url) {
        // URLs failing isInternalUrl are dropped silently: nothing loads and no listener callback
        // fires.
        if (this.isInternalUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private class WebClient extends WebViewClient {
        /**
         * errorCount counts auth replies sent with stored credentials; pageLoading drops to false
         * after an error and is never set back for this client.
         */
        private int errorCount = 0;
        private boolean pageLoading = true;

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String URL) {
            try {
                // URLs starting with either decoded prefix return false, so the WebView loads them
                // itself.
                if (URL.startsWith(StringDecoder2.decodeString(441, ""))
                        || URL.startsWith(StringDecoder2.decodeString(48, ""))
                ) {

                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, URL);
                }
            } catch (WebViewFragment$NullPointerException e) {
                return false;
            }
        }

        @TargetApi(24)
        @Override
        // For API 24 and Above
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            final Uri uri = request.getUrl();
            // Applies the same kind of prefix check as the string overload, for the request-based
            // callback.
            boolean shouldNotOverrideUrl = uri.toString().startsWith(StringDecoder.decodeString("lib", 171))
                    || request.getUrl().toString().startsWith(StringDecoder.decodeString("", 197));
            if (shouldNotOverrideUrl) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        private void showErrorView() {
            // Replaces the page with a decoded URL, marks loading as failed, shows the error text
            // and tells the listener.
            WebViewFragment.this.webView.loadUrl(StringDecoder2.decodeString(3, ""));
            this.pageLoading = false;
            WebViewFragment.this.errorText.setVisibility(View.VISIBLE);
            reportUnreachable();
        }

        private void reportUnreachable() {
            final String errorMessageString = WebViewFragment.this.getString(R.string.app_global_serverUnreachable_text);
            if (WebViewFragment.this.listener != null) {
                WebViewFragment.this.listener.onLoadError(errorMessageString);
            }
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (WebViewFragment.this.listener != null) {
                WebViewFragment.this.listener.onPageStarted2(url);
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // After an error, each later finished page other than the decoded one is replaced by
            // another decoded URL and reported as unreachable again.
            if (!pageLoading && !url.equalsIgnoreCase(StringDecoder.decodeString("", 5))) {
                WebViewFragment.this.webView.loadUrl(StringDecoder.decodeString("", 675));
                reportUnreachable();
            }
            super.onPageFinished(view, url);

            if (WebViewFragment.this.listener != null) {
                WebViewFragment.this.listener.onPageFinished2(url);
            }

        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            // Any resource error passed here switches to the error view.
            this.showErrorView();
        }

        @Override
        public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
            try {
                // Credentials go only to the base URL's host and at most three times. For example,
                // a fourth challenge after three rejected replies goes to the default handler
                // instead of retrying forever.
                if (this.errorCount < 3 && host.equalsIgnoreCase(Uri.parse(OnDotAppUtils.getBaseUrl(getContext())).getHost())) {
                    this.errorCount++;
                    // Username and password are each decrypted from string resources with
                    // CryptoUtils at every challenge.
                    handler.proceed(CryptoUtils.decryptValue(WebViewFragment.this.getContext().getString(R.string.app_authHeadersKey), WebViewFragment.this.getContext(), true),
                            CryptoUtils.decryptValue(WebViewFragment.this.getContext().getString(R.string.app_authHeadersValue), WebViewFragment.this.getContext(), true));
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            } catch (WebViewFragment$NullPointerException ex) {
                // Do nothing;
            }
        }
    }

    /**
     * Callbacks a host implements to follow page loading; onFragmentReady comes once the
     * fragment's view has been created.
     */
    public interface PageListener {
        void onPageFinished2(String url);
        void onPageStarted2(String url);
        void onLoadError(String errorMessage);
        void onFragmentReady();
    }
}

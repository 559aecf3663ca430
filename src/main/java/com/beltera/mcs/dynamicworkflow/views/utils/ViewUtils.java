package com.beltera.mcs.dynamicworkflow.views.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * View helpers of the workflow forms.
 */
public class ViewUtils {

    /** How formatText joins a title and its subtitle. */
    public enum formatterType {
        /** On one line, the subtitle after the title. */
        TITLE_SUBTITLE,
        /** The subtitle on a line below the label. */
        LABEL_WITH_SUBTITLE
    }

    private static final ViewUtils instance = new ViewUtils();

    private ViewUtils() {
    }

    public static ViewUtils getInstance() {
        return instance;
    }

    /** Density-independent pixels to pixels. */
    public static float toPixels(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** A title followed by its subtitle in smaller type; a missing subtitle leaves the title alone. */
    public CharSequence formatText(Context context, formatterType type, String title, String subtitle) {
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        if (!TextUtils.isEmpty(subtitle)) {
            text.append(type == formatterType.LABEL_WITH_SUBTITLE ? "\n" : " ");
            int start = text.length();
            text.append(subtitle);
            text.setSpan(new RelativeSizeSpan(0.85f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Turns on the scripts and DOM storage that the workflow's web pages use. The cache path names
     * the page cache of this content version; the platform WebView keeps its cache itself (the
     * caller picks the cache mode), so the path is not handed to it.
     */
    public WebView configureWebView(WebView webView, String cachePath) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return webView;
    }
}

package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.views.webview.DisplayWebPageActivity;

/**
 * A web page inside the app under a title: the page screen {@link DisplayWebPageActivity} under the name
 * its older callers use.
 */
public class WebViewActivity extends DisplayWebPageActivity {

    /**
     * The intent that shows {@code url} under {@code title}. The source arguments name the screen that
     * opens the page; the page itself does not use them.
     */
    public static Intent newIntent(Context context, String url, String title, Object sourceId, Object sourceTag,
                                   Object status, Object sourceLabel) {
        Intent intent = createIntent(context, title, url);
        intent.setClass(context, WebViewActivity.class);
        return intent;
    }
}

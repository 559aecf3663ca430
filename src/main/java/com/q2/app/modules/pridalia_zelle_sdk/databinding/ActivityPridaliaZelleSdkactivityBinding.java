/*
 * Binds the payments page's layout, whose LinearLayout root holds one WebView, and exposes that
 * WebView as a field. inflate builds the views from the layout, and bind looks the WebView up by
 * id in a root that is already inflated.
 */
package com.q2.app.modules.pridalia_zelle_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.q2.app.modules.pridalia_zelle_sdk.R;

/** View binding of {@code activity_pridalia_zelle_sdkactivity}, as Android's build generates it. */
public final class ActivityPridaliaZelleSdkactivityBinding {
  private final LinearLayout rootView;

  public final WebView pridaliaSdkWebview;

  private ActivityPridaliaZelleSdkactivityBinding(LinearLayout rootView, WebView pridaliaSdkWebview) {
    this.rootView = rootView;
    this.pridaliaSdkWebview = pridaliaSdkWebview;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPridaliaZelleSdkactivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The layout is inflated against parent so
   * that it gets parent's layout params, and only then added with addView.
   */
  public static ActivityPridaliaZelleSdkactivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pridalia_zelle_sdkactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPridaliaZelleSdkactivityBinding bind(View rootView) {
    return new ActivityPridaliaZelleSdkactivityBinding((LinearLayout) rootView,
        (WebView) rootView.findViewById(R.id.pridalia_sdk_webview));
  }
}

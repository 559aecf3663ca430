/*
 * Holds typed references to the views of the biometrics settings layout, each looked up once by
 * id. inflate builds the layout and attaches it to a parent when asked. bind does the lookups on a
 * root that already exists. The root is a LinearLayout, stored both as rootView and as
 * biometricsSettingsLayout.
 */
package com.q2.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.q2.app.core.R;

/** View binding of {@code activity_biometrics_settings}, as Android's build generates it. */
public final class ActivityBiometricsSettingsBinding {
  /**
   * Returned by getRoot. It is the same object as biometricsSettingsLayout.
   */
  private final LinearLayout rootView;

  public final ImageView avatar;

  public final TextView biometricsEnableFeatureContent;

  public final TextView biometricsEnableFeatureTitle;

  public final TextView biometricsFeatureDescriptionContent;

  public final TextView biometricsFeatureDescriptionTitle;

  public final LinearLayout biometricsSettingsLayout;

  public final SwitchCompat biometricsSwitch;

  public final Toolbar settingsToolbar;

  public final View toolbarDivider;

  private ActivityBiometricsSettingsBinding(LinearLayout rootView, ImageView avatar,
      TextView biometricsEnableFeatureContent, TextView biometricsEnableFeatureTitle,
      TextView biometricsFeatureDescriptionContent, TextView biometricsFeatureDescriptionTitle,
      LinearLayout biometricsSettingsLayout, SwitchCompat biometricsSwitch, Toolbar settingsToolbar,
      View toolbarDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.biometricsEnableFeatureContent = biometricsEnableFeatureContent;
    this.biometricsEnableFeatureTitle = biometricsEnableFeatureTitle;
    this.biometricsFeatureDescriptionContent = biometricsFeatureDescriptionContent;
    this.biometricsFeatureDescriptionTitle = biometricsFeatureDescriptionTitle;
    this.biometricsSettingsLayout = biometricsSettingsLayout;
    this.biometricsSwitch = biometricsSwitch;
    this.settingsToolbar = settingsToolbar;
    this.toolbarDivider = toolbarDivider;
  }

  /**
   * Callers pass this view to setContentView or add it to a parent.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not applied and the view is not attached.
   */
  public static ActivityBiometricsSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBiometricsSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and then added by hand. That way
    // bind gets the layout's own root rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_biometrics_settings, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBiometricsSettingsBinding bind(View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException. An id missing from
    // the layout leaves its field null instead of raising an error.
    LinearLayout layout = (LinearLayout) rootView;
    // The root is passed twice, once as rootView and once as biometricsSettingsLayout.
    return new ActivityBiometricsSettingsBinding(layout,
        (ImageView) rootView.findViewById(R.id.avatar),
        (TextView) rootView.findViewById(R.id.biometrics_enable_feature_content),
        (TextView) rootView.findViewById(R.id.biometrics_enable_feature_title),
        (TextView) rootView.findViewById(R.id.biometrics_feature_description_content),
        (TextView) rootView.findViewById(R.id.biometrics_feature_description_title),
        layout,
        (SwitchCompat) rootView.findViewById(R.id.biometrics_switch),
        (Toolbar) rootView.findViewById(R.id.settings_toolbar),
        rootView.findViewById(R.id.toolbar_divider));
  }
}

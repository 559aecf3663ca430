/*
 * Binds the cheque confirmation layout, whose LinearLayout root holds a preview image, a confirm
 * button and a retake button, and exposes those three views as fields. inflate builds the views
 * from the layout, and bind finds the three children by their ids in a root that is already
 * inflated.
 */
package com.q2.q2_mrdc_camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.q2.q2_mrdc_camera.R;

/** View binding of {@code activity_check_confirmation}, as Android's build generates it. */
public final class ActivityCheckConfirmationBinding {
  private final LinearLayout rootView;

  public final Button rdccameraCheckconfirmConfirmButton;

  public final ImageView rdccameraCheckconfirmPreviewImage;

  public final Button rdccameraCheckconfirmRetakeButton;

  private ActivityCheckConfirmationBinding(LinearLayout rootView, Button rdccameraCheckconfirmConfirmButton,
      ImageView rdccameraCheckconfirmPreviewImage, Button rdccameraCheckconfirmRetakeButton) {
    this.rootView = rootView;
    this.rdccameraCheckconfirmConfirmButton = rdccameraCheckconfirmConfirmButton;
    this.rdccameraCheckconfirmPreviewImage = rdccameraCheckconfirmPreviewImage;
    this.rdccameraCheckconfirmRetakeButton = rdccameraCheckconfirmRetakeButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCheckConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating against parent without
   * attaching gives the root parent's layout params, and addView then attaches it.
   */
  public static ActivityCheckConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be the layout's LinearLayout, or the cast throws ClassCastException.
   */
  public static ActivityCheckConfirmationBinding bind(View rootView) {
    return new ActivityCheckConfirmationBinding((LinearLayout) rootView,
        (Button) rootView.findViewById(R.id.rdccamera_checkconfirm_confirm_button),
        (ImageView) rootView.findViewById(R.id.rdccamera_checkconfirm_preview_image),
        (Button) rootView.findViewById(R.id.rdccamera_checkconfirm_retake_button));
  }
}

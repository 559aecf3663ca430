/*
 * A dialog that walks the user through four steps for enabling location access and can open this
 * app's system settings page. onCreate drops the title and inflates the layout. It then sizes the
 * window from the screen's display metrics, wires both buttons to onClick and fills the step rows
 * through populateSteps. The first button opens settings through the hosting BaseActivity's
 * launcher, reports true to the result listener and may finish that activity. The second notifies
 * the option listener, and every click dismisses the dialog.
 */
package com.beltera.mcs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LocationServiceSettingHelp$IOException;

public class LocationServiceHelpDialog extends Dialog implements View.OnClickListener {

	/**
	 * Stores the listener for the second button and replaces any earlier one.
	 */
	public void setOptionListener(BooleanListener listener) {

try {
		optionListener = listener;
	} catch (LocationServiceSettingHelp$IOException ignored) {
	}
}

	/**
	 * Stores the listener for the first button. Its presence also gates the second button's option
	 * listener in onClick.
	 */
	public void setResultListener(BooleanCallback listener) {
try {
		resultListener = listener;
} catch(LocationServiceSettingHelp$IOException ignored) {
	}
	}

	/**
	 * Sets the shared app-settings-opened flag before building the intent. The intent's action,
	 * URI prefix and category come from decoded strings, and this app's package name is appended
	 * to the URI.
	 */
	protected void openAppSettings() {
		OndotConstants.setAppSettingsOpened(true);
		int startMeasurementFlag32;
		Intent appSettingsIntent = null;
		int intentFlag = Integer.parseInt("");
		if (intentFlag != 0) {
			startMeasurementFlag32 = 12;

		} else {
			appSettingsIntent = new Intent(StringDecoder2.decodeString(64, ""));
			Uri packageUri = Uri.parse(StringDecoder2.decodeString(86, "") + this.activity.getPackageName());
			appSettingsIntent.setData(packageUri);
			startMeasurementFlag32 = 7;
		}
		if (startMeasurementFlag32 != 0) {

			appSettingsIntent.addCategory(StringDecoder2.decodeString(4, ""));
		} else {
			appSettingsIntent = null;
			startMeasurementFlag32 += 9;
		}
		if (Integer.parseInt("") != 0) {
			startMeasurementFlag32 += 12;
		} else {
			// setFlags replaces any flags already on the intent rather than adding to them.
			appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startMeasurementFlag32 += 5;
		}

		if (startMeasurementFlag32 != 0) {
			// Hands the intent to the activity's launcher with request code 1009 and the activity
			// itself.
			activity.getActivityLauncher().launch(appSettingsIntent, 1009, this.activity);
		}
	}


	/**
	 * baseContext must be a BaseActivity, or the cast throws ClassCastException. finishOnConfirm
	 * decides whether the first button also finishes that activity.
	 */
	public LocationServiceHelpDialog(@NonNull Context baseContext, boolean finishOnConfirm) {
		super(baseContext);
		this.activity = (BaseActivity)baseContext;
		this.finishOnConfirm = finishOnConfirm;
	}

	/**
	 * Finds the rows ll_steps_1 to ll_steps_4 and sets each row's icon, title and description
	 * through the shared ids icon, title and description. It must run after setContentView,
	 * because findViewById searches the dialog's inflated content. The code only ever tests
	 * exceptionPosition for zero or nonzero.
	 */
	private void populateSteps() {
		View stepView1 = null;
		View stepView2 = null;
		View stepView3 = null;
		View stepView4 = null;

		int exceptionPosition = 0;
		if(Integer.parseInt("") != 0) {
			exceptionPosition = 14;
		} else {
			stepView1 = findViewById(R.id.ll_steps_1);
			stepView1 = (LinearLayout) stepView1;
			exceptionPosition = 7;
		}
		View stepView2_Position = null;
		if(exceptionPosition != 0) {
			stepView2_Position = findViewById(R.id.ll_steps_2);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 15;
		}
		Dialog dialog = null;
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 14;
		} else {
			stepView2 = (LinearLayout) stepView2_Position;
			exceptionPosition += 13;
			dialog = this;
		}
		View stepView3_Position = null;
		if(exceptionPosition != 0){
			// Looks the row up through the dialog reference set just above, which is cleared here
			// and set again before step 4.
			stepView3_Position = dialog.findViewById(R.id.ll_steps_3);
			exceptionPosition = 0;
			dialog = null;
		} else {
			exceptionPosition += 9;
		}
		int step_4_come = 1;
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 12;
		} else {
			step_4_come = R.id.ll_steps_4;
			exceptionPosition += 6;
			dialog = this;
		}
		View stepView4_position = null;
		if(exceptionPosition != 0) {
			stepView4_position = dialog.findViewById(step_4_come);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 14;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 7;
		} else {
			stepView3 = (LinearLayout) stepView3_Position;
			exceptionPosition += 3;
		}

		if(exceptionPosition != 0) {
			stepView4 = (LinearLayout) stepView4_position;
			exceptionPosition = 0;
		} else {
			exceptionPosition += 4;
		}

		View imageView1 = null;
		View headerView1 = null;
		View contentView1 = null;
		SpannableStringBuilder stepMessage1 = null;
		TextView contentInput1 = null;
		StyleSpan boldSpan1 = null;
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 9;
		} else {
			// Step 1 gets the lock icon, its title, and a description that is bold from index 4.
			imageView1 = stepView1.findViewById(R.id.icon);
			exceptionPosition += 6;
		}
		if(exceptionPosition != 0) {
			((ImageView) imageView1).setImageResource(R.drawable.location_permission_lock_icon);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 5;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 11;
		} else {
			headerView1 = stepView1.findViewById(R.id.title);
			exceptionPosition += 9;
		}
		if(exceptionPosition != 0) {
			((TextView) headerView1).setText(R.string.app_text_location_service_step_1_title);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 6;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 7;
		} else {
			contentView1 = stepView1.findViewById(R.id.description);
			exceptionPosition += 3;
		}
		if(exceptionPosition != 0) {
			contentInput1 = (TextView) contentView1;
			stepMessage1 = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_1_step));
			exceptionPosition = 0;
		} else {
			exceptionPosition += 6;
		}
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 8;
		} else {
			boldSpan1 = new StyleSpan(Typeface.BOLD);
			exceptionPosition += 11;
		}
		if(exceptionPosition != 0) {
			// With a 20-character step string, the span covers indices 4 to 20 and leaves the
			// first four characters regular. The string needs at least 4 characters or setSpan
			// throws. INCLUSIVE_INCLUSIVE makes text inserted at either end bold too.
			stepMessage1.setSpan(boldSpan1, 4, stepMessage1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 4;
		}
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 13;
		} else {
			contentInput1.setText(stepMessage1);
			exceptionPosition += 8;
		}

		View imageView2 = null;
		View headerView2 = null;
		View contentView2 = null;
		SpannableStringBuilder stepMessage2 = null;
		TextView contentInput2 = null;
		StyleSpan boldSpan2 = null;

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 14;
		} else {
			// Step 2 repeats step 1's pattern with the precise-location icon, again bold from
			// index 4.
			imageView2 = stepView2.findViewById(R.id.icon);
		 	exceptionPosition += 4;
		 }
		if(exceptionPosition != 0) {
			exceptionPosition = 0;
			((ImageView) imageView2).setImageResource(R.drawable.location_permission_precise_icon);
		} else {
			exceptionPosition += 4;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 14;
		} else {
			headerView2 = stepView2.findViewById(R.id.title);
			exceptionPosition += 15;
		}

		if(exceptionPosition != 0) {
			((TextView) headerView2).setText(R.string.app_text_location_service_step_2_title);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 15;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 8;
		} else {
			contentView2 = stepView2.findViewById(R.id.description);
			exceptionPosition += 8;
		}
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 8;
		} else {
			contentInput2 = (TextView) contentView2;
			stepMessage2 = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_2_step));
			exceptionPosition += 5;
		}
		if(exceptionPosition != 0) {
			boldSpan2 = new StyleSpan(Typeface.BOLD);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 12;
		}
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 15;
		} else {
			stepMessage2.setSpan(boldSpan2, 4, stepMessage2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			exceptionPosition += 15;
		}
		if(exceptionPosition != 0) {
			contentInput2.setText(stepMessage2);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 5;
		}

		View imageView3 = null;
		View headerView3 = null;
		View contentView3 = null;
		SpannableStringBuilder stepMessage3 = null;
		TextView contentInput3 = null;
		StyleSpan boldSpan3 = null;

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 9;
		} else {
			// Step 3 uses the checkmark icon, and its bold span starts at index 6, so its string
			// needs at least 6 characters.
			imageView3 = stepView3.findViewById(R.id.icon);
		 	exceptionPosition += 15;
		 }

		if(exceptionPosition != 0) {
			((ImageView) imageView3).setImageResource(R.drawable.location_permission_checkmark_icon);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 5;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 9;
		} else {
			headerView3 = stepView3.findViewById(R.id.title);
			exceptionPosition += 11;
		}
		if(exceptionPosition != 0) {
			((TextView) headerView3).setText(R.string.app_text_location_service_step_3_title);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 9;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 4;
		} else {
			contentView3 = stepView3.findViewById(R.id.description);
			exceptionPosition += 15;
		}

		if(exceptionPosition != 0) {
			contentInput3 = (TextView) contentView3;
			stepMessage3 = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_3_step));
			exceptionPosition = 0;
		} else {
			exceptionPosition += 12;
		}

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 10;
		} else {
			boldSpan3 = new StyleSpan(Typeface.BOLD);
			exceptionPosition += 5;
		}
		if(exceptionPosition != 0) {
			stepMessage3.setSpan(boldSpan3, 6, stepMessage3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		contentInput3.setText(stepMessage3);

		View imageView4 = null;
		View headerView4 = null;
		View contentView4 = null;
		TextView contentInput4 = null;

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 9;
		} else {
			// Step 4 uses the return-to-app icon and a plain description with no span.
			imageView4 = stepView4.findViewById(R.id.icon);
		 	exceptionPosition += 2;
		 }

		if(exceptionPosition != 0) {
			((ImageView) imageView4).setImageResource(R.drawable.return_to_app);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 5;
		}
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 10;
		} else {
			headerView4 = stepView4.findViewById(R.id.title);
			exceptionPosition += 8;
		}

		if(exceptionPosition != 0) {
			((TextView) headerView4).setText(R.string.app_text_location_service_step_4_title);
		}

		if(exceptionPosition != 0) {
			contentView4 = stepView4.findViewById(R.id.description);
		}
		contentInput4 = (TextView) contentView4;
		contentInput4.setText(getContext().getString(R.string.app_text_location_service_step_4_step));
	}

	@Override
	public void onClick(View v) {
		// The first button starts the settings launch before finishing the activity, so the
		// request is made while the activity still exists.
		int viewId = v.getId();
		if(viewId == R.id.button_option_1) {
			this.openAppSettings();
			if(this.resultListener != null) {
				resultListener.onResult(true);
			}
			if(finishOnConfirm) {
				activity.finish();
			}
		} else if(viewId == R.id.button_option_2) {
			// The option listener fires only when a result listener is also set, and it always
			// receives true.
			if(this.resultListener != null) {
				if(optionListener != null) {
					optionListener.onChanged(true);
				}
			}
		}
		// Runs for every click, including clicks on views other than the two buttons.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int exceptionPosition = 0;
		// requestWindowFeature must come before setContentView, because Android rejects feature
		// requests once content has been added.
		super.onCreate(savedInstanceState);
		// Request no title for the dialog window
		if(Integer.parseInt("") != 0) {
			exceptionPosition = 10;
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			exceptionPosition = 15;
		}
		int layoutRes = 1;
		Dialog dialog = null;
		if(exceptionPosition != 0) {
			layoutRes = R.layout.layout_location_service_help_settings;
			exceptionPosition = 0;
			dialog = this;
		} else {
			exceptionPosition += 13;
		}


		// Inflate the custom layout
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 13;
		} else {
			dialog.setContentView(layoutRes);
			exceptionPosition += 10;
		}

		// Customize the dialog window properties
		WindowManager.LayoutParams windowLayoutParams = null;
		if(exceptionPosition != 0) {
			windowLayoutParams = new WindowManager.LayoutParams();
			exceptionPosition = 0;
		} else {
			exceptionPosition += 12;
		}

		// Copy the current window attributes to the layout parameters
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 4;
		} else {
			// Copying the current attributes first keeps everything except the width and height
			// changed below.
			windowLayoutParams.copyFrom(getWindow().getAttributes());
			exceptionPosition += 5;
		}

		Resources resources = null;
		if(exceptionPosition != 0) {
			resources = activity.getResources();
			exceptionPosition = 0;
		} else {
			exceptionPosition += 14;
		}
		DisplayMetrics displayMetrics = null;
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 7;
		} else {
			displayMetrics = resources.getDisplayMetrics();
			exceptionPosition += 6;
		}
		// Set the width of the window to be 95% of the screen width
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 7;
		} else {
			// On a screen 1080 pixels wide, this gives 1080 * 0.95 = 1026.0, which the cast
			// truncates to 1026.
			windowLayoutParams.width = (int) (displayMetrics.widthPixels * 0.95);
			exceptionPosition += 6;
		}

		// Set the height of the window to wrap the content
		if(exceptionPosition != 0) {
			windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		} else {
			exceptionPosition += 4;
		}
		// Apply the layout parameters to the window
		if(Integer.parseInt("") != 0) {
			exceptionPosition += 9;
		} else {
			Window window = getWindow();
			// Applied after setContentView, so the inflated layout is sized to these attributes.
			window.setAttributes(windowLayoutParams);
			exceptionPosition += 13;
		}
		Button button1 = null;

		if(exceptionPosition != 0) {
			button1 = findViewById(R.id.button_option_1);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 7;
		}
		// Set up button click listeners

		if(Integer.parseInt("") != 0) {
			exceptionPosition += 9;
		} else {
			button1.setOnClickListener(this);
			exceptionPosition += 12;
		}
		Button button2 = null;
		if(exceptionPosition != 0) {
			button2 = findViewById(R.id.button_option_2);
			exceptionPosition = 0;
		} else {
			exceptionPosition += 6;
		}
		button2.setOnClickListener(this);
		// Runs last, once the layout is inflated and the buttons are wired.
		populateSteps();
	}

	/**
	 * Hosts the settings launcher and is the activity that finishOnConfirm closes.
	 */
	private BaseActivity activity;
	private boolean finishOnConfirm;
	private BooleanCallback resultListener;

	private BooleanListener optionListener;

}

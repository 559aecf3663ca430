/*
 * Builds a custom Android dialog whose layout is chosen by how many non-empty button labels the
 * constructor receives. More than two labels select the vertical layout. The constructor runs
 * initViews, which sizes the window to 88% of the screen width, hides the title area and icon, and
 * caches the views. The setters then fill in and reveal the title, message, icon and up to three
 * buttons.
 */
package com.beltera.mcs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.widgets.MCSCustomDialog$Exception;

public class CustomDialog extends Dialog {

	private Button button1;
	private Button button2;
	private Button button3;
	private LayoutParams layoutParams;

	/**
	 * Counts the non-null, non-empty labels passed to the constructor; in this class it is only
	 * read to pick the layout.
	 */
	private int buttonCount = 0;

	private TextView titleView;
	private TextView messageView;

	private ImageView iconView;

	private LinearLayout titleLayout;
	private LinearLayout buttonLayout;

	/**
	 * Must finish before any setter runs, because every setter dereferences the views found here.
	 */
	private void initViews(Context context, String... buttonTexts) {
		// Has to come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (buttonTexts != null) {
			for (String buttonText : buttonTexts) {
				// Null and empty labels are not counted, so new CustomDialog(ctx, "OK", "", null)
				// leaves buttonCount at 1 and uses the horizontal layout.
				if (buttonText != null && buttonText.length() > 0) {
					buttonCount++;
				}
			}
		}

		// More than two buttons are stacked in the vertical layout
		int layoutId = R.layout.layout_custom_dialog;
		if (buttonCount > 2) {
			layoutId = R.layout.layout_custom_dialog_vertical;
		}

		setContentView(layoutId);
		// Copies the current window attributes so only width and height change; centerContent
		// later edits this same object.
		layoutParams = new LayoutParams();
		layoutParams.copyFrom(getWindow().getAttributes());

		Resources resources = context.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();

		int width = displayMetrics.widthPixels;
		// For example, a 1080-pixel-wide screen gives a 950-pixel dialog, since 1080 * 0.88 =
		// 950.4 is truncated.
		layoutParams.width = (int) (width * 0.88);
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);

		titleLayout = findViewById(R.id.title_layout);
		// The title area starts hidden and is revealed only by setTitle.
		titleLayout.setVisibility(View.GONE);
		
		buttonLayout = findViewById(R.id.layout_buttons);

		
		iconView = findViewById(R.id.icon);
		iconView.setVisibility(View.GONE);

		titleView = findViewById(R.id.title);
		messageView = findViewById(R.id.message);
		// Lets long messages scroll inside the text view, with click and long-click handling left
		// off.
		messageView.setMovementMethod(new ScrollingMovementMethod());
		messageView.setClickable(false);
		messageView.setLongClickable(false);

		
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		button3 = findViewById(R.id.button3);
	}

	/**
	 * Centres the window, button row, title area and texts horizontally. It also gives the first
	 * two buttons one shared weighted LayoutParams, so they split the row equally.
	 */
	public void centerContent() {
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout.LayoutParams butonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		button1.setLayoutParams(butonLayoutParams);
		button2.setLayoutParams(butonLayoutParams);
	}

	public void setIcon(int resId) {
		try {
			iconView.setImageResource(resId);
		} catch (MCSCustomDialog$Exception exception) {
		}
	}

	public void setMessage(CharSequence message) {
		try {
			messageView.setText(message);
		} catch (MCSCustomDialog$Exception exception) {
		}
	}

	/**
	 * Sets text, colour and size together; the size is in scaled pixels, so it follows the user's
	 * font-size setting.
	 */
	public void setMessageStyle(CharSequence text, int color, int size) {
		messageView.setText(text);
		messageView.setTextColor(color);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Each button setter makes its button visible, so any button that is never set keeps the
	 * visibility the layout gives it.
	 */
	public void setButton1(CharSequence text, View.OnClickListener onClickListener) {
		button1.setVisibility(View.VISIBLE);
		button1.setText(text);
		button1.setOnClickListener(onClickListener);
	}

	public CustomDialog(Context context, String... buttonTexts) {
		super(context, R.style.AlertDialogCustom);
		initViews(context, buttonTexts);
	}

	public void setButton2(CharSequence text, View.OnClickListener onClickListener) {
		button2.setVisibility(View.VISIBLE);
		button2.setText(text);
		button2.setOnClickListener(onClickListener);
	}

	public void setButton3(CharSequence text, View.OnClickListener onClickListener) {
		button3.setVisibility(View.VISIBLE);
		button3.setText(text);
		button3.setOnClickListener(onClickListener);
	}

	/**
	 * Shows the title area even for a null or empty title, but then hides the text view inside it.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleLayout.setVisibility(View.VISIBLE);
		if( title != null && title.length() > 0 ) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

}

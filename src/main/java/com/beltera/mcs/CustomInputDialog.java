package com.beltera.mcs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomInputException;

/**
 * Custom modal dialog with a text input field.
 */

public class CustomInputDialog extends Dialog {
  private TextView titleView;
  private TextView messageView;
  private ImageView iconView;
  private EditText inputView;
  private Button button1, button2, button3;
  private Context context;
  private int buttonCount = 0;
  private LinearLayout titleLayout;

  /**
   * Initialize the view for modal dialog.
   * @param buttons the names of the buttons.
   */
  private void initViews(String... buttons) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (buttons != null) {
      for (String temp : buttons) {
        if (temp != null && temp.length() > 0) {
          buttonCount++;
        }
      }
    }
    setContentView(R.layout.layout_custom_dialog_with_input);

    // Configuring the Dialog size as 88% of screen width.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(getWindow().getAttributes());
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    lp.width = (int) (metrics.widthPixels * 0.88);
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(lp);

    // Setting Title views
    titleLayout = findViewById(R.id.title_layout);
    titleLayout.setVisibility(View.GONE);
    iconView = findViewById(R.id.icon);
    iconView.setVisibility(View.GONE);
    titleView = findViewById(R.id.title);

    // Initializing the 'message' TextView.
    messageView = findViewById(R.id.message);
    messageView.setMovementMethod(new ScrollingMovementMethod());

    inputView = findViewById(R.id.edittext_1);
    OnDotAppUtils.FieldValidationWatcher fv = new OnDotAppUtils.FieldValidationWatcher(context, inputView);
    inputView.addTextChangedListener(fv);

    // Initializing the three Buttons.
    button1 = findViewById(R.id.button1);
    button2 = findViewById(R.id.button2);
    button3 = findViewById(R.id.button3);
  }

  /**
   * Method to show the input text field.
   */
  public void showInput() {
    OnDotAppUtils.setKeyboardVisible(context, inputView, true);
    inputView.setVisibility(View.VISIBLE);
  }

  /**
   * Setting Title for the CustomInputDialog.
   * @param title The title text on the modal dialog.
   */
  @Override
  public void setTitle(CharSequence title) {
    titleLayout.setVisibility(View.VISIBLE);
    if (title != null && title.length() > 0) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    } else {
      titleView.setVisibility(View.GONE);
    }
  }

  /**
   * Updates message on the modal dialog.
   * @param message the text to be displayed on the modal dialog.
   */
  public void setMessage(CharSequence message) {
    try {
      if (!TextUtils.isEmpty(message)) {
        messageView.setText(message);
      } else {
        messageView.setVisibility(View.GONE);
      }
    } catch (CustomInputException e) {
      // no-op
    }
  }

  /**
   * Update input values.
   * @param hint the hint for the input text field.
   * @param inputText the prefilled value for input text field.
   */
  public void setInput(String hint, String inputText) {
    inputView.setHint(hint);
    if (!TextUtils.isEmpty(inputText)) {
      inputView.setText(inputText);
    }
    inputView.setVisibility(View.VISIBLE);
  }

   /**
   * Get user input in the input text field.
   * @return the text entered in the input field.
   */
  public String getInput() {
    String value = null;
    try {
      value = inputView.getText().toString().trim();
    } catch (CustomInputException e) {
      // no-op
    }
    return value;
  }

  /**
   * Configure View for button1 to perform given onClick operations.
   * @param buttonText the text on the button.
   * @param buttonOnClickListener action to perform when button1 is clicked.
   */
  public void setButton1(CharSequence buttonText, View.OnClickListener buttonOnClickListener) {
    button1.setVisibility(View.VISIBLE);
    button1.setText(buttonText);
    button1.setOnClickListener(buttonOnClickListener);
  }

  /**
   * Configure View for button2 to perform given onClick operations.
   * @param buttonText the text on the button.
   * @param buttonOnClickListener action to perform when button2 is clicked.
   */
  public void setButton2(CharSequence buttonText, View.OnClickListener buttonOnClickListener) {
    try {
      button2.setVisibility(View.VISIBLE);
      button2.setText(buttonText);
      button2.setOnClickListener(buttonOnClickListener);
    } catch (CustomInputException e) {
      // no-op
    }
  }

  /**
   * Configure View for button3 to perform given onClick operations.
   * @param buttonText the text on the button.
   * @param buttonOnClickListener action to perform when button3 is clicked.
   */
  public void setButton3(CharSequence buttonText, View.OnClickListener buttonOnClickListener) {
    button3.setVisibility(View.VISIBLE);
    button3.setText(buttonText);
    button3.setOnClickListener(buttonOnClickListener);
  }

  /**
   * Constructor for CustomInputDialog.
   * @param context the calling activity context.
   * @param buttons the button titles as a string parameter.
   */
  public CustomInputDialog(Context context, String... buttons) {
    super(context);
    this.context = context;
    initViews(buttons);
  }
}

package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.BaseValidator;
import com.beltera.mcs.R;
import com.beltera.mcs.SoftKeyboardAware;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TextLengthValidator;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.utils.OnDotAppUtils;

public class PasswordView extends RelativeLayout implements SoftKeyboardAware {

  private CustomTextInputEditText editText;
  private TextInputLayout inputLayout;

  public PasswordView(Context context) {
    super(context);
    initView(context);
  }

  public PasswordView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View v = View.inflate(context, R.layout.password_view, this);

    inputLayout = v.findViewById(R.id.text_input_password);

    editText = v.findViewById(R.id.text_password);
    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    editText.setTransformationMethod(new PasswordTransformationMethod());
    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

    TextView tv = v.findViewById(R.id.pwd_show_text);

    editText.addTextChangedListener(new OnDotAppUtils.FieldValidationWatcher(context, editText));

    // View.OnClickListener to show/hide the password
    tv.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        togglePasswordVisibility(context, tv, v);
      }
    });
    this.inputLayout.setHintTextAppearance(R.style.style_text_input);
    // for the focus change when change the input widget.
    bindFocusListener();
  }

  private void togglePasswordVisibility(Context context, TextView tv, View v) {
    InputMethodManager imm =
        (InputMethodManager)
            context.getSystemService(
                StringDecoder2.decodeString(86, "?9(,.\u000418*7/%")
            );
    imm.hideSoftInputFromWindow(
        editText.getWindowToken(), 0
    );
    if (tv
            .getText()
            .toString()
            .equalsIgnoreCase(context.getString(R.string.show))) {
      tv.setText(R.string.hide);
      tv.setContentDescription(context.getString(R.string.hide_button));
      editText.setTransformationMethod(null);
      if (editText.getText() != null) {
        editText.setSelection(editText.getText().length());
      }
    } else {
      tv.setText(R.string.show);
      tv.setContentDescription(context.getString(R.string.show_button));
      editText.setTransformationMethod(new PasswordTransformationMethod());
      if (editText.getText() != null) {
        editText.setSelection(editText.getText().length());
      }
    }
  }

  private void onFocusChanged(View view, boolean hasFocus) {
    // Moves the focus from the layout on to the input field.
    if (hasFocus) {
      if (!isFocusSuppressed()) {
        editText.requestFocus();
      }
    }
  }

  public void setLengthRange(int min, int max) {
    editText.setValidators(
        new BaseValidator[] {
            new TextLengthValidator(editText, min, max)
        });
  }

  @Override
  public boolean isKeyboardShown() {
    if (editText.getText() == null
        || (editText.getText() != null && editText.getText().toString().isEmpty())) {
      setFieldError(getContext().getString(R.string.message_enter_valid_pwd));
      return false;
    } else if (editText.getText() != null
        && editText.getText().toString().length() > 0
        && !editText.getText().toString().matches(
        ViewConstants.getPasswordRegex()
    )) {
      setFieldError(getContext().getString(R.string.message_enter_valid_pwd));
      return false;
    } else {
      setFieldError(null);
      return true;
    }
  }

  /**
   * On focus changed to input field.
   */
  private void bindFocusListener() {
    inputLayout.setOnFocusChangeListener(this::onFocusChanged);
  }

  public boolean isFocusSuppressed() {
    return false;
  }

  @Override
  public Object getValue() {
    if (editText.getText() != null) {
      return editText.getText().toString();
    } else {
      return null;
    }
  }

  @Override
  public View getView() {
    return this;
  }

  public void setFieldError(String error) {

    if (editText != null) {
      editText.setError(null);
    }
    inputLayout.setError(error);
  }

  public void setFilters(InputFilter[] inputFilters) {
    editText.setFilters(inputFilters);
  }

  public void setHintText(String hintText) {
    inputLayout.setHintTextAppearance(R.style.style_text_input);
    if (hintText != null) {
      inputLayout.setHint(hintText);
      editText.setHint("");
    }
  }

  public void setOptional(boolean optional) {
    editText.setOptional(optional);
  }

  public void setPwdText(String str) {
    editText.setText(str);
  }

  @Override
  public void setSoftKeyboardImeOptions(int imeOptions) {
    editText.setSoftKeyboardImeOptions(imeOptions);
  }

  @Override
  public void setValue(Object value) {
    if (value == null) {
      editText.setText("");
      setFieldError(null);
    } else {
      editText.setText(String.valueOf(value));
    }
  }

  @Override
  public boolean isInputFocused() {
    return editText.isInputFocused();
  }
}

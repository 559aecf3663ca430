/*
 * A password entry widget that inflates a text field with a show/hide toggle and a list of
 * password guidelines that tick off as the user types. initView wires the field, the toggle, focus
 * forwarding and the guideline list, and setPwdGuideLines then supplies the rules.
 * GuidelinesTextWatcher shares the same guideline objects with the adapter. It changes their state
 * on each edit and then asks the adapter to redraw. isKeyboardShown checks the value against the
 * password regex and shows or clears the error on the layout.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.BaseValidator;
import com.beltera.mcs.FormFieldValue;
import com.beltera.mcs.PwdGuidelinesAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.SoftKeyboardAware;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TextLengthValidator;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class PasswordViewWithVisualAid extends RelativeLayout implements SoftKeyboardAware {

  private CustomTextInputEditText editText;
  private TextInputLayout inputLayout;
  private PwdGuidelinesAdapter guidelinesAdapter;

  public PasswordViewWithVisualAid(Context context) {
    super(context);
    initView(context);
  }

  public PasswordViewWithVisualAid(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PasswordViewWithVisualAid(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View v = View.inflate(context, R.layout.password_with_visual_aid, this);

    inputLayout = v.findViewById(R.id.text_input_password);

    editText = v.findViewById(R.id.text_password);
    // The password input type and the transformation method are both set, so the text starts
    // masked and the keyboard treats it as a password.
    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    editText.setTransformationMethod(new PasswordTransformationMethod());
    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

    TextView tv = v.findViewById(R.id.pwd_show_text);

    // This validation watcher is registered first; any guideline watcher added later runs after it
    // on each edit.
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

    RecyclerView recyclerView = findViewById(R.id.pwd_guidelines_recyclerView);
    guidelinesAdapter = new PwdGuidelinesAdapter(context);
    // The custom manager turns off vertical scrolling, so the guideline list cannot scroll on its
    // own inside this widget.
    recyclerView.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(guidelinesAdapter);
  }

  /**
   * Works out the current state from the label: a label equal to "show" (ignoring case) means the
   * text is masked and should be revealed; any other label re-masks it.
   */
  private void togglePasswordVisibility(Context context, TextView tv, View v) {
    InputMethodManager imm =
        (InputMethodManager)
            context.getSystemService(
                StringDecoder2.decodeString(73, " $;99\u0011\"5%:<0")
            );
    // The soft keyboard is hidden before the mask changes, so the tap on the toggle leaves the
    // keyboard closed.
    imm.hideSoftInputFromWindow(
        editText.getWindowToken(), 0
    );
    if (tv
            .getText()
            .toString()
            .equalsIgnoreCase(context.getString(R.string.show))) {
      tv.setText(R.string.hide);
      tv.setContentDescription(context.getString(R.string.hide_button));
      // A null transformation method shows the plain characters; the caret is then put back at the
      // end of the text.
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

  /**
   * A focus on the outer layout is passed on to the edit text, so focus never rests on the
   * layout's frame.
   */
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
    // Empty or null text fails with the error message. Non-empty text fails if it does not match
    // the password regex. Only a match clears the error and returns true.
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

  // Suppress focus for Text Edit Field
  public boolean isFocusSuppressed() {
    // It returns false here, so focus is always forwarded; being public and non-final, a subclass
    // can override it to stop forwarding.
    return false;
  }

  public CustomTextInputEditText getEditText() {
    return editText;
  }

  public TextInputLayout getTextInputLayout() {
    return inputLayout;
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

  /**
   * The edit text's own error is cleared so the message appears only once, on the layout. A null
   * argument removes the message.
   */
  public void setFieldError(String error) {

    if (editText != null) {
      editText.setError(null);
    }
    inputLayout.setError(error);
  }

  public void setFilters(InputFilter[] inputFilters) {
    editText.setFilters(inputFilters);
  }

  /**
   * The hint goes on the layout, so it can float above the field, and the field's own hint is
   * blanked. A null hintText leaves the current hint as it is.
   */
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

  // method to display guideline for password visual aid
  public void setPwdGuideLines(List<FormFieldValue> guidelines) {
    // The adapter and the watcher get the same list, so changes the watcher makes to each
    // guideline show up when the adapter redraws.
    guidelinesAdapter.setGuidelines(guidelines);
    guidelinesAdapter.notifyDataSetChanged();

    // Each call adds another watcher; any earlier ones stay registered.
    editText.addTextChangedListener(new GuidelinesTextWatcher(editText, guidelines, guidelinesAdapter));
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
    // A null value clears both the text and any error, unlike a non-null value, which keeps the
    // current error.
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

  public static class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
      super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
      return false;
    }
  }

  /**
   * Uses the optional flag of each guideline as a "satisfied" marker: true means the current text
   * matches that guideline's hint pattern.
   */
  public static class GuidelinesTextWatcher implements TextWatcher {

    CustomTextInputEditText editText;
    List<FormFieldValue> guidelines;
    PwdGuidelinesAdapter adapter;

    public GuidelinesTextWatcher(CustomTextInputEditText editText, List<FormFieldValue> guidelines, PwdGuidelinesAdapter adapter) {
      this.editText = editText;
      this.guidelines = guidelines;
      this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      editText.setCursorVisible(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // For non-empty text, only required guidelines are checked, each using its hint as a regex.
      // For example, if the hint is a digit pattern such as ".*\\d.*", then "abc1" sets optional
      // to true and "abc" sets it to false.
      if (s != null && s.length() > 0) {
        for (FormFieldValue guideline : guidelines) {
          if (guideline.isRequired()) {
            try {
              if (s.toString().matches(guideline.getHint())) {
                guideline.setOptional(true);
              } else {
                guideline.setOptional(false);
              }
            } catch (Exception e) {
              guideline.setOptional(false);
            }
          }
        }
      } else {
        // Empty text resets every guideline to not satisfied, including guidelines that are not
        // required.
        for (FormFieldValue guideline : guidelines) {
          guideline.setOptional(false);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The caret is moved to the end only when it has no position, so edits in the middle keep it in place.
      if (editText.getSelectionStart() < 0) {
        editText.setSelection(editText.getText().length());
      }
      // The list is handed to the adapter again and fully redrawn after each edit, so the
      // checkmarks follow the text.
      adapter.setGuidelines(guidelines);
      adapter.notifyDataSetChanged();
    }
  }
}

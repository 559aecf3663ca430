package com.beltera.mcs;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.views.formatters.ExpiryDateFormatter$IOException;

/**
 * Provides on-the-fly text formatting for input fields.
 */
public class FormattedTextWatcher extends AbstractTextWatcher {

	private EditText editText;
	private boolean deleting;
	private String separator = "/";

	/**
	 * Returns the current EditText field content
	 *
	 * @return EditText content
	 */
	@Override
	public String getText() {
		try {
            String text = editText.getText().toString();
            return !TextUtils.isEmpty(text) ? text : "";
		} catch (ExpiryDateFormatter$IOException e) {
			return null;
		}
	}

    /**
     * Formats the given CharSequence for use in this TextWatcher.
     * 
     * @param text The text to be formatted
     * @return The formatted String
     */
    private String formatText(CharSequence text) {
        StringBuilder sb = new StringBuilder();
        
        // Insert the separator once the text reaches 3 characters
        if(text.length() == 3) {
            
            if(deleting) {
            	sb.append(text.subSequence(0, text.length() - 1));
            } else {
            	sb.append(text.subSequence(0, text.length() - 1));
	            sb.append(separator);
	            sb.append(text.charAt(text.length() - 1));
            }
        } else {
        	sb.append(text);
        }
    	
    	return sb.toString();
    }
	
	/**
	 * Creates a new {@link FormattedTextWatcher} for the given view
	 */
    public FormattedTextWatcher(EditText editText) {
		this.editText = editText;
	}
	
	/**
	 * Called whenever the content of the EditText is changed.
	 */
    @Override
    public void afterTextChanged(final Editable editable) {
		// Remove ourself to prevent infinite loop
		editText.removeTextChangedListener(this);

		// Save the selection for later
		int sel = editText.getSelectionStart();
		
		// Format the text according to our rules
    	String formatted = formatText(editable);

        // Set the edittext content according to our format rules
    	editText.setText(formatted);
		editText.setSelection(sel + (formatted.length() - editable.length()));

		if (deleting) {
			deleting = false;
		}
		
		// Add us back
		editText.addTextChangedListener(this);
    }

	/**
	 * Called whenever the content of the EditText is about to change.
	 */
    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (start > 0) {
			// Remember whether the character before the change is the separator
			CharSequence subscriber = s.subSequence(start - 1, start);
			deleting = separator.equals(subscriber.toString());
		}
	}

	/**
	 * Called whenever the content of the EditText was changed.
	 */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no impl
    }
}

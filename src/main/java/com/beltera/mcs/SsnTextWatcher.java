/*
 * Text watcher that inserts hyphens into an SSN field as the user types and removes them on
 * deletion. beforeTextChanged records whether the character before the edit is a hyphen,
 * afterTextChanged reformats using that flag, and getText returns the digits without hyphens.
 */
package com.beltera.mcs;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.views.formatters.SsnFormatter$ArrayOutOfBoundsException;

public class SsnTextWatcher extends AbstractTextWatcher {

    /**
     * Set when the character just before the edit position is a hyphen, and cleared after each
     * reformat.
     */
    private boolean skipHyphen;
    private EditText editText;

    @Override
    public String getText() {
        try {
            String text = editText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                return text.replaceAll("-", "");
            }
            return "";
        } catch (SsnFormatter$ArrayOutOfBoundsException e) {
        }
        return null;
    }

    private String formatSsn(CharSequence s) {
        try {
            StringBuilder processedString = new StringBuilder();
            // Lengths 4 and 7 are where a hyphen belongs before the last character. Typing 4 into
            // "123" gives "123-4", while deleting from "123-4" leaves "123-", which the skip flag
            // trims to "123".
            if (s.length() == 4 || s.length() == 7) {
                if (!skipHyphen) {
                    processedString.append(s.subSequence(0, s.length() - 1) + "-" + s.charAt(s.length() - 1));
                } else {
                    processedString.append(s.subSequence(0, s.length() - 1));
                }
            } else {
                processedString.append(s);
            }
            return processedString.toString();
        } catch (SsnFormatter$ArrayOutOfBoundsException e) {
        }
        return null;
    }

    public SsnTextWatcher(EditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is removed while the text is set, so the change does not call this method
        // again.
        this.editText.removeTextChangedListener(this);
        int cursorPosition = this.editText.getSelectionStart();
        String formattedSsn = formatSsn(s);
        this.editText.setText(formattedSsn);
        // The cursor moves by the length change, so "1234" with the cursor at 4 becomes "123-4"
        // with the cursor at 5.
        this.editText.setSelection(cursorPosition + (formattedSsn.length() - s.length()));
        if (skipHyphen) {
            skipHyphen = false;
        }
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (start > 0) {
            this.skipHyphen = "-".equals(s.subSequence(start - 1, start).toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

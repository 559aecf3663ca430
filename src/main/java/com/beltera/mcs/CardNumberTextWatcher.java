/*
 * Formats a card-number EditText as the user types, adding a space separator, and returns the
 * entered text without separators. beforeTextChanged records whether a pure deletion happens just
 * after a separator. afterTextChanged then rebuilds the text with insertSeparators and moves the
 * cursor by the change in length. It detaches itself while writing the text, so its own setText
 * does not run the watcher again.
 */
package com.beltera.mcs;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.views.formatters.CardFormatException;

public class CardNumberTextWatcher extends AbstractTextWatcher {

    /**
     * This is set when text is deleted and the character just before the edit start is the separator. afterTextChanged
     * reads it and then clears it.
     */
    private boolean wasSeparator;
    private String separator = " ";
    private EditText editText;

    public CardNumberTextWatcher(EditText editText){
        this.editText = editText;
    }

    @Override
    public String getText() {
        try{
            String value = editText.getText().toString();
            if(!TextUtils.isEmpty(value)){
                // replaceAll reads the separator as a regular expression; a single space matches
                // only literal spaces.
                value = value.replaceAll(separator, "");
            }else
                value = "";

            return value;
        } catch(CardFormatException e) {
            return null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // An edit at position 0 has no character before it, so the flag keeps its previous value.
        if (start > 0) {
            CharSequence sep = s.subSequence(start - 1, start);
            wasSeparator = after == 0 && count > 0 && separator.equals(sep.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Detached before setText so the rewrite does not call back into this watcher; it is
        // attached again at the end.
        editText.removeTextChangedListener(this);

        // The cursor is read before setText, which can move it.
        int selection = editText.getSelectionStart();

        String value = insertSeparators(s);

        editText.setText(value);

        int c = value.length();
        // The cursor moves by the difference between the new value's length and the edited text's
        // length, keeping it next to the same character.
        editText.setSelection(selection + (c - s.length()));

        if (wasSeparator) {
            wasSeparator = false;
        }

        editText.addTextChangedListener(this);
    }

    // Puts a separator before every fifth character, unless a separator was just deleted
    private String insertSeparators(CharSequence s) {

        StringBuilder sb = new StringBuilder();

        // The rewrite happens only at lengths that are nonzero multiples of five. For example
        // "12345" becomes "1234 5", and "1234 56789" becomes "1234 5678 9".
        if(s.length() > 0 && (s.length() % 5 == 0)) {

            if(!wasSeparator) {

                sb.append(s.subSequence(0, (s.length() - 1)));
                sb.append(separator);
                sb.append(s.charAt((s.length() - 1)));
            }
            else {
                // After a separator was deleted, the last character is dropped and no separator is
                // added.
                sb.append(s.subSequence(0, (s.length() - 1)));
            }
        }
        else {
            sb.append(s);
        }

        return sb.toString();
    }
}

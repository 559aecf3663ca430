/*
 * Shows a numeric, masked passcode field with an OK button. On OK it reads the passcode kept by
 * PasscodeProvider; when none is kept the entry is stored as the passcode, otherwise the entry
 * must equal the kept one. A fresh set or a match passes false to OnDotAppUtils.setEnabled,
 * returns RESULT_OK and finishes; a mismatch only clears the field.
 */
package com.beltera.mcs.views;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.utils.OnDotAppUtils;

/** The passcode gate: sets a passcode when none is kept by {@link PasscodeProvider}, else checks it (its column as ResetPassStatusActivity reads it). */
public class PasscodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText passcodeField;

    @Override
    public void initViews() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        passcodeField = new EditText(this);
        passcodeField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(this);
        form.addView(passcodeField);
        form.addView(ok);
        setContentLayout(form);
    }

    @Override
    public void onClick(View v) {
        String entered = passcodeField.getText().toString();
        String kept = null;
        // All rows of the provider are read; no selection narrows them.
        Cursor cursor = getContentResolver().query(PasscodeProvider.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            // The loop keeps the value of the last row, so with several rows only the last is
            // compared; with no rows or a null cursor kept stays null.
            while (cursor.moveToNext()) {
                kept = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 6)));
            }
            cursor.close();
        }
        // First use: whatever was typed, an empty entry included, becomes the passcode.
        if (kept == null) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeString("", 6), entered);
            getContentResolver().insert(PasscodeProvider.CONTENT_URI, values);
        } else if (!kept.equals(entered)) {
            // A wrong code clears the field and stays on the screen without setting a result.
            passcodeField.setText("");
            return;
        }
        OnDotAppUtils.setEnabled(getApplicationContext(), false);
        setResult(RESULT_OK);
        finish();
    }
}

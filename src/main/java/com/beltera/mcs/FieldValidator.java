/*
 * Static field checks for an EditText that each return a two-entry map: a status from
 * String.valueOf on a boolean ("true" or "false") and a message that is null on success or a
 * localized error string. Keys come from the string decoders. isNotEmpty is the shared first gate.
 * After it, validateDate parses the text with a strict date format and validateMinLength requires
 * at least four characters.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.dcs.cardissuance.views.utils.DcsFieldValidationUtil$ParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class FieldValidator {
    public static Map<String, String> validateDate(Context context, EditText editText){
        Map<String,String> errorMap = new HashMap<>();

        String validationMessage = null;
        boolean isValid = true;
        boolean isFieldNotEmpty = isNotEmpty(editText);

        if(!isFieldNotEmpty){
            validationMessage = context.getString(R.string.dcs_error_mandatory);
            isValid = false;
        }else{
            String editTextValue = editText.getText().toString();
            String format = StringDecoder2.decodeString(6,"");
            DateFormat dateFormat = new SimpleDateFormat(format);
            // Non-lenient parsing rejects out-of-range fields, such as a thirteenth month, instead
            // of rolling them into the next year.
            dateFormat.setLenient(false);
            try{
                // Only whether parsing throws matters; the parsed Date is discarded.
                dateFormat.parse(editTextValue);
            }catch(ParseException exception){
                validationMessage = context.getString(R.string.dcs_error_input_field);
                isValid = false;
            }
        }

        errorMap.put(StringDecoder2.decodeString(67,""), String.valueOf(isValid));
        errorMap.put(StringDecoder2.decodeString(5,""), validationMessage);
        return errorMap;
    }
    private static boolean isNotEmpty(EditText editText){
        // False for a null EditText rather than throwing. Whitespace-only input such as three
        // spaces counts as not empty, because TextUtils.isEmpty is applied to the untrimmed
        // string.
        return (   (   (editText!=null
                    &&editText.getText()!=null)
                &&editText.getText().toString()!=null)
            &&editText.getText().toString().trim()!=null)
            &&!TextUtils.isEmpty(editText.getText().toString());
    }
    /**
     * Only emptiness is checked: a non-empty field gives status "true" with a null message.
     */
    public static Map<String, String>validateMandatory(Context context, EditText editText){
        String validationMessage = null;
        boolean validationStatus = true;
        if(!isNotEmpty(editText)){
            validationMessage = context.getString(R.string.dcs_error_mandatory);
            validationStatus = false;
        }
        Map<String,String> errorMap = new HashMap<>();
        errorMap.put(StringDecoder.decodeString("",1953), String.valueOf(validationStatus));
        errorMap.put(StringDecoder.decodeString("",15), validationMessage);
        return errorMap;
    }
    public static Map<String,String> validateMinLength(Context context, EditText editText){
        try {
            String validationMessage = null;
            boolean validationStatus = true;
            if (!isNotEmpty(editText)) {
                validationMessage = context.getString(R.string.dcs_error_mandatory);
                validationStatus = false;
            } else {
                int editTextValueLength = editText.getText().toString().length();
                // Length counts raw characters, spaces included, so "abc" (3) fails and "ab c" (4)
                // passes.
                if (editTextValueLength < 4) {
                    validationMessage = context.getString(R.string.dcs_error_input_field);
                    validationStatus = false;
                }
            }
            Map<String,String> errorMap = new HashMap<>();
            errorMap.put(StringDecoder2.decodeString(5,""), String.valueOf(validationStatus));
            errorMap.put(StringDecoder2.decodeString(67,""), validationMessage);
            return errorMap;
        }catch (DcsFieldValidationUtil$ParseException exception){
            return  null;
        }
    }
}

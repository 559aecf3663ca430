/*
 * Makes an edit text whose right compound drawable works as a dropdown button for a list of
 * suggested values. A tap that ends inside the icon area hides the soft keyboard and opens a
 * non-cancelable AlertDialog that lists the suggestions. Picking an item writes it into the field.
 * The popupShowing flag stops a second dialog from opening while one is up, and dropdownIcon
 * follows whatever right drawable was last set, so the icon's size decides the tap area.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.util.List;

public class EditTextSuggestedValuesAsPopup extends AppCompatEditText {

    private Drawable dropdownIcon;
    List<String> suggestedItems = null;
    boolean popupShowing = false;
    AlertDialog suggestionDialog = null;

    /**
     * A null list and an empty list count the same, as having no suggestions.
     */
    private boolean hasSuggestedItems() {
        return suggestedItems != null && !suggestedItems.isEmpty();
    }

    private void initDropdown() {
        // The shared selection callback plus disabled long-click limit text selection actions on
        // this field.
        setCustomSelectionActionModeCallback(new CustomTextInputEditText.SelectionActionModeCallback());
        setLongClickable(false);
        // The icon is shown even before any list is set; tapping it then opens nothing because
        // hasSuggestedItems is false.
        setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(R.drawable.dropdown_gray), null);
    }

    private void showSuggestionsPopup() {

        // Any dialog still showing is dismissed before a new one replaces the reference.
        if (suggestionDialog != null && suggestionDialog.isShowing()) {

            suggestionDialog.dismiss();
            suggestionDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The adapter wraps the stored list itself, so it shows the list as it is when the dialog
        // opens.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.app_dropdown_text, suggestedItems);
        // The negative button's label comes from StringDecoder; its click resets popupShowing
        // before dismissing.
        builder.setNegativeButton(StringDecoder.decodeString("./!34>", 333), (dialogInterface, which) -> onPopupDismissClick(dialogInterface, which));
        builder.setAdapter(adapter, (dialogInterface, which) -> onSuggestionSelected(adapter, dialogInterface, which));
        // Because the dialog is non-cancelable, only the button or an item choice can close it,
        // and both paths reset popupShowing.
        builder.setCancelable(false);
        suggestionDialog = builder.create();
        // The negative button is recoloured in the show listener because an AlertDialog's buttons
        // exist only once it is shown.
        suggestionDialog.setOnShowListener(dialogInterface -> styleDialogButtons(dialogInterface));
        suggestionDialog.show();

        popupShowing = true;
    }

    private void onPopupDismissClick(DialogInterface dialogInterface, int which) {
        popupShowing = false;
        dialogInterface.dismiss();
    }

    private void onSuggestionSelected(ArrayAdapter<String> adapter, DialogInterface dialogInterface, int which) {
        setText(adapter.getItem(which));
        popupShowing = false;
        dialogInterface.dismiss();
    }

    private void styleDialogButtons(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        TextView btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
    }

    public EditTextSuggestedValuesAsPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDropdown();
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        View view = getRootView();
        // This runs on every touch event, before any check of where the tap landed.
        OndotCustomEditText.setCursorVisibleRecursive(view, true);

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (dropdownIcon != null) {

                // The tap area runs from width minus icon width to width minus right padding,
                // within the vertical padding; for a width of 300, a 48-wide icon and right
                // padding of 16, x must be 252 to 284.
                Rect bounds = dropdownIcon.getBounds();
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Only a tap on the dropdown icon opens the suggestions
                if (x >= (getWidth() - bounds.width())
                        && x <= (getWidth() - getPaddingRight())
                        && y >= getPaddingTop()
                        && y <= (getHeight() - getPaddingBottom())) {

                    if (hasSuggestedItems() && !popupShowing) {

                        InputMethodManager imm = (InputMethodManager) getContext()
                                .getSystemService(StringDecoder.decodeString("jjussWdo\u007fdbj", 628 / 181));
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getWindowToken(), 0);
                        }

                        showSuggestionsPopup();
                    }

                    // Every up event inside the icon area becomes a cancel, even when no popup
                    // opens, so the base class does not handle it as an ordinary tap in the text.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        // Recording the right drawable here keeps the tap area in step; a null drawable turns off
        // icon taps entirely.
        dropdownIcon = right;
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setSuggestedItemsList(List<String> sugesstedItems) {
        // The list is stored as given and read later when a dialog is built.
        suggestedItems = sugesstedItems;

        if (hasSuggestedItems()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(R.drawable.dropdown_gray), null);

        } else {
            // Clearing the drawables also sets dropdownIcon to null through the override above.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public EditTextSuggestedValuesAsPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDropdown();
    }

    public EditTextSuggestedValuesAsPopup(Context context) {
        super(context);
        initDropdown();
    }
}

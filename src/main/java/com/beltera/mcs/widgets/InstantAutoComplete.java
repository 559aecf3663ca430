/*
 * An AutoCompleteTextView that runs its filter on any text, including empty text. It starts
 * filtering whenever it gains focus and has an adapter, so the dropdown can appear before anything
 * is typed. Each constructor turns off long-click and installs a selection action-mode callback.
 * Exceptions thrown during setup or focus handling are swallowed.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

/** Shows the whole suggestion list as soon as the field gets focus. */
@SuppressLint("AppCompatCustomView")
public class InstantAutoComplete extends AutoCompleteTextView {
    public InstantAutoComplete(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        disableSelectionMenu();
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableSelectionMenu();
    }

    public InstantAutoComplete(Context context) {
        super(context);
        disableSelectionMenu();
    }

    /**
     * Every constructor calls this, so the view gets the same selection behaviour whichever
     * constructor inflates it.
     */
    private void disableSelectionMenu() {
        try {
            setCustomSelectionActionModeCallback(new CustomTextInputEditText.SelectionActionModeCallback());
            setLongClickable(false);
        } catch (Exception e) {

        }

    }

    @Override
    public boolean enoughToFilter() {
        // Returning true removes the minimum-character threshold, so even empty text is passed to
        // the filter.
        return true;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Turns off suggestion spans for this field.
        return false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            // Without an adapter there is nothing to filter, so focus gain only does the default
            // handling.
            if (focused && getAdapter() != null) {
                // Filtering the current text on focus gain lets the adapter fill the dropdown
                // before the user types.
                performFiltering(getText(), 0);
            }
        } catch (Exception e) {

        }
    }
}

/*
 * Drives PossibleValuesAdapter, the list of options for a workflow form value, in three ways. The
 * first binds a single row and fires its text field's focus listener. The second lays out a
 * scrolled UserInputRecyclerView and types an amount into its last option. The third builds a
 * dropdown through SpinnerFieldCreator. Each option is a ValueItem whose selected flag, input
 * permission and input error are read and written by the adapter and views, so the tests check the
 * items themselves after acting on the views.
 */
package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.creator.spinner.CustomSpinnerView;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.UserInputRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The options of a workflow form's amount selection, one of which takes what the user types. */
@RunWith(RobolectricTestRunner.class)
public class PossibleValuesAdapterTest {

    /**
     * Row layouts are inflated under an AppCompat theme rather than the bare application context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    @Test
    public void tappingAnOptionsTextFieldSelectsThatOption() {
        // The only option accepts typed text, so its row shows a text field.
        ValueItem other = new ValueItem();
        other.setKey("other");
        other.setDisplayLabel("Other");
        other.setUserInputAllowed(true);
        other.setInputType("text");
        PossibleValuesAdapter adapter = new PossibleValuesAdapter(context, List.of(other));
        // createViewHolder and bindViewHolder are the public calls a RecyclerView makes itself, so
        // a row can be built and bound without a list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 0);

        // Calling the focus listener with hasFocus true acts as the user tapping into the field.
        row.itemView.findViewById(R.id.text_input1).getOnFocusChangeListener().onFocusChange(row.itemView.findViewById(R.id.text_input1), true);
        // Gaining focus marks the owning item as selected, so typing into an option also picks it.
        assertTrue(other.isSelected());
    }

    @Test
    public void theAmountTypedIntoAnOptionFurtherDownTheScrolledListIsTheValue() {
        List<ValueItem> options = new ArrayList<>();
        // Fifteen options are more than fit in the viewport, so the amount field is reached only
        // by scrolling.
        for (int i = 0; i < 15; i++) {
            ValueItem option = new ValueItem();
            option.setKey("amount-" + i);
            option.setDisplayLabel("Amount " + i);
            // Only the last option, index 14, accepts typed input. It starts selected, so its
            // amount is the list's value.
            option.setUserInputAllowed(i == 14);
            option.setInputType("text");
            options.add(option);
        }
        options.get(14).setSelected(true);
        // as StateElementFactory builds a parameter's amount selection
        UserInputRecyclerView selection = new UserInputRecyclerView(context);
        PossibleValuesAdapter adapter = new PossibleValuesAdapter(context, options);
        // The header takes adapter position 0 and pushes each option down by one, so option 14
        // sits at position 15.
        adapter.setHeaderText("Pay");
        selection.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        selection.setAdapter(adapter);
        // Measuring and laying out at a fixed 400 by 300 size makes the list create the rows that
        // fit.
        selection.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        selection.layout(0, 0, 400, 300);
        // scrollToPosition only records the target. The second measure and layout pass is what
        // binds the row at position 15.
        selection.scrollToPosition(15);
        selection.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        selection.layout(0, 0, 400, 300);

        // findViewByPosition returns the row laid out at position 15, and the amount field is
        // taken from it.
        EditText amount = selection.getLayoutManager().findViewByPosition(15).findViewById(R.id.text_input1);
        amount.setText("12.50");
        // The value is the selected option's typed amount, read as a number, so 12.50 comes back
        // as 12.5.
        assertEquals("12.5", selection.getValue());
        // an amount field's lone separator is no amount: the option shows the error
        amount.setText(".");
        // A lone separator is not a number, so getValue returns null.
        assertNull(selection.getValue());
        // The error goes onto the item itself as the valid-amount message, so the row can show it
        // when rebound.
        assertEquals(context.getString(R.string.app_text_valid_amount), options.get(14).getInputError());
    }

    @Test
    public void aDropdownShowsTheLabelOfItsSelectedOption() {
        List<ValueItem> options = new ArrayList<>();
        // Savings is the selected one of two options, so the dropdown must open on the second
        // entry.
        for (String label : List.of("Checking", "Savings")) {
            ValueItem option = new ValueItem();
            option.setKey(label.toLowerCase());
            option.setDisplayLabel(label);
            option.setSelected(label.equals("Savings"));
            options.add(option);
        }
        StateParameterModel model = new StateParameterModel();
        // The dropdown's options come from the model's valid possible values.
        model.setValidPossibleValues(options);
        // as StateElementFactory builds a parameter's dropdown
        CustomSpinnerView dropdown = new SpinnerFieldCreator(context).createView(model);
        Spinner spinner = dropdown.findViewById(R.id.spinner);
        // Asks the spinner's adapter for the view at the selected position, which is the view a
        // closed spinner shows.
        View shown = spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner);
        assertEquals("Savings", ((TextView) shown).getText().toString());
    }
}

package com.beltera.mcs;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The options of a workflow form's amount selection, one of which takes what the user types. */
@RunWith(RobolectricTestRunner.class)
public class PossibleValuesAdapterTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    @Test
    public void tappingAnOptionsTextFieldSelectsThatOption() {
        ValueItem other = new ValueItem();
        other.setKey("other");
        other.setDisplayLabel("Other");
        other.setUserInputAllowed(true);
        other.setInputType("text");
        PossibleValuesAdapter adapter = new PossibleValuesAdapter(context, List.of(other));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 0);

        row.itemView.findViewById(R.id.text_input1).getOnFocusChangeListener().onFocusChange(row.itemView.findViewById(R.id.text_input1), true);
        assertTrue(other.isSelected());
    }
}

/*
 * RecyclerView adapter that shows a list of year strings as buttons and reports taps.
 * onCreateViewHolder and onBindViewHolder pass through createYearViewHolder and bindYearViewHolder
 * to a YearViewHolder. Its bindItem styles the button as selected when the year equals
 * selectedYear and writes the year as the button text. A tap passes the year at the row's current
 * adapter position to the listener, if one is set, and all holders share years, selectedYear and
 * listener through the outer instance.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.adapters.YearListAdapter$NullPointerException;
import com.beltera.mcs.utils.FormFieldBuilder;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.util.List;

public class YearPickerAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by getItemCount, bindItem and the click handler; the caller's list is kept
     * as given, so later changes to it show up on the next bind.
     */
    private List<String> years;
    private String selectedYear;
    private Context context;
    private StatementListActivity.YearSelectListener listener;

    public void setListener( StatementListActivity.YearSelectListener listener ) {
        try {
            this.listener = listener;
        } catch (YearListAdapter$NullPointerException e) {
        }
    }

    public void setSelectedYear( String selectedYear ) {
        try {
            this.selectedYear = selectedYear;
        } catch (YearListAdapter$NullPointerException e) {
        }
    }

    /**
     * Replacing years or selectedYear does not refresh rows by itself; the caller must notify the
     * adapter, for example with notifyDataSetChanged, before bound buttons change.
     */
    public void setYears( List<String> years ) {
        try {
            this.years = years;
        } catch (YearListAdapter$NullPointerException e) {
        }
    }

    @NonNull
    public YearViewHolder createYearViewHolder(@NonNull ViewGroup viewGroup, int i) {
        try {
            // Inflated against the parent with attachToRoot false, because RecyclerView attaches
            // holder views itself.
            return new YearViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_year_list, viewGroup, false));
        } catch (YearListAdapter$NullPointerException e) {
            return null;
        }
    }

    public void bindYearViewHolder(@NonNull YearViewHolder yearViewHolder, int i) {
        try {
            yearViewHolder.bindItem(i);
        } catch (YearListAdapter$NullPointerException e) {
        }
    }

    public YearPickerAdapter(Context context, List<String> years) {
        this.context = context;
        this.years = years;
    }

    @Override
    public int getItemCount() {
        try {
            return this.years.size();
        } catch (YearListAdapter$NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because onCreateViewHolder only creates YearViewHolder instances.
            bindYearViewHolder((YearViewHolder) holder, position);
        } catch (YearListAdapter$NullPointerException e) {
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return createYearViewHolder(parent, viewType);
        } catch (YearListAdapter$NullPointerException e) {
            return null;
        }
    }

    protected class YearViewHolder extends RecyclerView.ViewHolder {
        private Button yearButton;

        public YearViewHolder( @NonNull View view ) {
            super(view);
            this.yearButton = view.findViewById(R.id.button_year);
            view.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick( View view ) {
            // The position is checked against NO_POSITION because a row that is being removed or
            // not yet laid out has no valid index into years.
            if ( YearPickerAdapter.this.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION ) {
                StatementListActivity.YearSelectListener yearSelectListener;
                YearPickerAdapter yearPickerAdapter;
                if (Integer.parseInt("0") != 0) {
                    yearSelectListener = null;
                    yearPickerAdapter = null;
                } else {
                    yearSelectListener = YearPickerAdapter.this.listener;
                    yearPickerAdapter = YearPickerAdapter.this;
                }
                // Because parseInt of "0" is zero, the else branch above always runs, and the
                // outer adapter's listener receives the year at the current position.
                yearSelectListener.onYearSelected((String) yearPickerAdapter.years.get(getAdapterPosition()));
            }
        }

        /**
         * Every guard here parses to zero, so control takes one path: read years[i], compare it
         * with selectedYear, style the button, then set its text to years[i].
         */
        public void bindItem( int i ) {
            YearPickerAdapter adapter = YearPickerAdapter.this;
            String textGuard = "0";
            int guard = Integer.parseInt("0");
            String carriedGuard = "10";
            List list = null;
            Context context;
            YearPickerAdapter yearsOwner;
            int step;
            String stepGuard;
            if (guard != 0) {
                step = 14;
                stepGuard = "0";
                context = null;
                yearsOwner = null;
            } else {
                context = adapter.context;
                yearsOwner = YearPickerAdapter.this;
                stepGuard = "10";
                step = 5;
            }
            boolean isSelected = false;
            Object item;
            if (step != 0) {
                item = yearsOwner.years.get(i);
                stepGuard = "0";
                step = 0;
            } else {
                step += 9;
                item = null;
            }
            String year;
            YearPickerAdapter selectionOwner;
            if (Integer.parseInt(stepGuard) != 0) {
                step += 13;
                year = null;
                selectionOwner = null;
            } else {
                year = (String) item;
                selectionOwner = YearPickerAdapter.this;
                step += 10;
                stepGuard = "10";
            }
            YearViewHolder buttonHolder;
            if (step != 0) {
                // equals is called on the list item, so a null selectedYear leaves every row
                // unselected; with selectedYear equal to the second entry, only i = 1 is styled as
                // selected.
                isSelected = year.equals(selectionOwner.selectedYear);
                stepGuard = "0";
                step = 0;
                buttonHolder = this;
            } else {
                step += 11;
                buttonHolder = null;
            }
            if (Integer.parseInt(stepGuard) != 0) {
                step += 4;
                carriedGuard = stepGuard;
            } else {
                // styleButton gets the adapter's context, the selection flag and the button cast
                // to its branded button class, so button_year in row_year_list must be that view
                // type.
                FormFieldBuilder.styleButton(context, isSelected, (OndotBrandedButton) buttonHolder.yearButton);
                step += 13;
            }
            TextView label;
            if (step != 0) {
                label = this.yearButton;
            } else {
                textGuard = carriedGuard;
                label = null;
            }
            if (Integer.parseInt(textGuard) != 0) {
                i = 1;
            } else {
                list = YearPickerAdapter.this.years;
            }
            // Because textGuard stays "0", list is years, and the label shows the same string that
            // was compared with selectedYear.
            label.setText((CharSequence) list.get(i));
        }

    }
}

/*
 * Shows a list of statement entries in a RecyclerView, one row per StatementList with its title in
 * a date text view, and reports the item of a tapped row to a listener. setStatements replaces the
 * backing list and redraws every row. The view holder reads the adapter's current list each time
 * it binds or handles a click, so the list must match the positions the RecyclerView was last told
 * about.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.adapters.StatementListAdapter$NullPointerException;
import com.beltera.mcs.dynamicworkflow.data.model.StatementList;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.util.List;

public class StatementListAdapter extends RecyclerView.Adapter<StatementListAdapter.StatementViewHolder> {
    Context context;
    private List<StatementList> statements;
    private StatementListActivity.StatementsListener listener;

    public void setOnStatementClickListener(StatementListActivity.StatementsListener listener) {
        try {
            this.listener = listener;
        } catch (StatementListAdapter$NullPointerException e) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            return this.statements.size();
        } catch (StatementListAdapter$NullPointerException e) {
            return 0;
        }
    }

    @Override
    @NonNull
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return createStatementViewHolder(parent, viewType);
        } catch (StatementListAdapter$NullPointerException e) {
            return null;
        }
    }

    @NonNull
    public StatementViewHolder createStatementViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // attachToRoot is false because RecyclerView attaches the row itself, while the parent
            // still supplies the layout parameters.
            View statementView = LayoutInflater.from(this.context).inflate(R.layout.row_statement_list, parent, false);
            return new StatementViewHolder(statementView);
        } catch (StatementListAdapter$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder holder, int position) {
        try {
            bindStatementViewHolder(holder, position);
        } catch (StatementListAdapter$NullPointerException e) {
        }
    }

    public void bindStatementViewHolder(@NonNull StatementViewHolder holder, int position) {
        try {
            holder.bind(position);
        } catch (StatementListAdapter$NullPointerException e) {
        }
    }

    public void setStatements(List<StatementList> statements) {
        try {
            this.statements = statements;
            // notifyDataSetChanged rebinds every row, because no information about which items
            // changed is kept.
            notifyDataSetChanged();
        } catch (StatementListAdapter$NullPointerException e) {
        }
    }

    protected class StatementViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;

        public StatementViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.statement_date);
            // Each holder gets one click listener when it is created, and the position is looked
            // up at click time, so a recycled holder reports the row it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        public void bind(int position) {
            // Reads the adapter's current list, so position must be within that list's size.
            this.dateText.setText(StatementListAdapter.this.statements.get(position).getStatementTitle());
        }

        private void onItemClick(View v) {
            // Clicks are ignored when no listener is registered or when the holder has no adapter
            // position, such as while its row is being removed.
            if (StatementListAdapter.this.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                StatementListAdapter statementListAdapter = StatementListAdapter.this;
                StatementListAdapter statementListAdapter2;
                StatementListActivity.StatementsListener statementsListener;
                if (Integer.parseInt("0") != 0) {
                    statementListAdapter2 = null;
                    statementsListener = null;
                } else {
                    statementsListener = statementListAdapter.listener;
                    statementListAdapter2 = StatementListAdapter.this;
                }
                // Takes the clicked item from the current list by adapter position and passes it
                // to onStatementsLoaded.
                statementsListener.onStatementsLoaded(statementListAdapter2.statements.get(getAdapterPosition()));
            }
        }
    }

    public StatementListAdapter(Context context, List<StatementList> statementList) {
        this.context = context;
        this.statements = statementList;
    }
}

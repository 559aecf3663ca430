/*
 * Shows one tab of transaction rows in a ListView and reports its scroll position and selection to
 * a page listener. newInstance stores the tab position in the arguments, and onCreateView reads it
 * back before the list is built. setTransactionRows may be called before or after the view exists,
 * because the adapter always reads the current rows field. The listener must be set before
 * onCreateView to receive the selection report.
 */
package com.beltera.mcs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

/**
 * One tab of the transaction list (purchases or fees): shows its rows and tells the listener when the list
 * scrolls, so the screen can load the next page.
 */
public class TransactionPageFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_SUMMARY = "summary";

    private int position;
    private TransactionPagerAdapter.TransactionPageListener listener;
    /**
     * Starts empty so the adapter never sees null before rows arrive.
     */
    private ArrayList<BaseActivity.TransactionRow> rows = new ArrayList<>();
    private RowAdapter adapter;

    public static TransactionPageFragment newInstance(int position, boolean summary) {
        TransactionPageFragment page = new TransactionPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_SUMMARY, summary);
        page.setArguments(args);
        return page;
    }

    public void setListener(TransactionPagerAdapter.TransactionPageListener listener) {
        this.listener = listener;
    }

    public void setTransactionRows(ArrayList<BaseActivity.TransactionRow> transactionRows) {
        // The given list is held as is, not copied, so later changes by the caller show up after
        // the next refresh.
        rows = transactionRows == null ? new ArrayList<>() : transactionRows;
        // Before onCreateView there is no adapter to refresh; the rows are picked up when it is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing key both fall back to position 1.
        position = getArguments() == null ? 1 : getArguments().getInt(ARG_POSITION, 1);
        View view = inflater.inflate(R.layout.fragment_transaction_page, container, false);
        ListView listView = view.findViewById(R.id.transaction_page_list);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Empty lists are not reported, so the listener only hears about a list that has
                // rows.
                if (listener != null && totalCount > 0) {
                    // The final flag is always false from this listener.
                    listener.onLayoutChanged(position, firstVisible, visibleCount, totalCount, false);
                }
            }
        });
        if (listener != null) {
            // Runs on every view creation, so a recreated page reports itself selected again.
            listener.onTabSelected(position);
        }
        return view;
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int index) {
            return rows.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The row index serves as the id, so ids are not stable when rows are replaced.
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // convertView is not passed on, so each row builds its view from the parent without
            // reusing a recycled one.
            return rows.get(index).getView(parent);
        }
    }
}

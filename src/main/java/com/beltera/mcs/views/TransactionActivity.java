/*
 * Shows a card's transactions in a two-page ViewPager under tabs, purchases first and fees second,
 * with a header, an empty text and a filter bar that follow the selected tab. onPrepare asks the
 * server for a page through TransactionDispatcher; an answer that handleResult does not take leads
 * to loadTransactions, which reads TransactionsProvider in a TransactionListTask whose callback
 * onTransactionsReady hands the rows to the pager. PageListener asks for the next page when the
 * list is scrolled to its end and the shared TransactionsCurrentValue says more exist, moving
 * pageNumber and pageOffset together. TabListener bolds the chosen tab, sets selectedTab first and
 * then updates the header, empty text, filter bar and pager data for it.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.LocaleDateUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TransactionCache;
import com.beltera.mcs.TransactionDispatcher;
import com.beltera.mcs.TransactionListTask;
import com.beltera.mcs.TransactionPagerAdapter;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The transactions of a card: a purchases tab and, where the card has them, a fees tab, loaded page by page.
 */
public class TransactionActivity extends BaseActivity implements TransactionListTask.TransactionsCallback {

    /**
     * Which tab the header, empty text and pager data follow.
     */
    public enum TabSelection { TRANSACTIONS, FEES }

    TabLayout tabLayout;
    ViewPager viewPager;
    TransactionPagerAdapter pagerAdapter;
    TextView headerTitleText;
    TextView headerSubtitleText;
    TextView emptyView;
    View filterView;

    /**
     * Search-icon settings of the title bar; selecting any tab restores them, and the fees tab
     * then hides the icon.
     */
    boolean showTitleBarAction = true;
    int titleBarAction = R.drawable.transactions_search_icon;
    /**
     * Header texts of each tab; setHeaderTexts shows only the selected tab's pair.
     */
    String transactionsHeaderTitle = "";
    String transactionsHeaderSubtitle = "";
    String feesHeaderTitle = "";
    String feesHeaderSubtitle = "";
    /**
     * Rows of each tab as handed to the pager: headers, separators and transaction rows.
     */
    ArrayList<TransactionRow> transactions = new ArrayList<>();
    ArrayList<TransactionRow> feesTransactions = new ArrayList<>();
    TabSelection selectedTab = TabSelection.TRANSACTIONS;

    /**
     * Paging sent with each request; pageOffset stays (pageNumber - 1) * pageSize, so page 3 with
     * size 25 has offset 50.
     */
    int pageNumber = 1;
    int pageOffset = 0;
    int pageSize = 25;
    /**
     * Set while the list sits at its end with no load running; a page is asked for only when this
     * flips from false, so staying at the end asks once.
     */
    boolean listEndReached;

    String cardId;
    String cardNumber;

    @Override
    public void onPreLayout() {
        if (handler == null)
            handler = new TransactionDispatcher(this, this);
        // Asks for the current page with the paging values as they stand at this point.
        onPrepare();
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_transaction, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_transaction_title_text));

        Intent intent = getIntent();
        // The same key carries the card id in onPrepare's request.
        cardId = intent.getStringExtra(StringDecoder2.decode("", 151));
        cardNumber = intent.getStringExtra(StringDecoder2.decode("", -29));

        tabLayout = view.findViewById(R.id.transaction_tab_layout);
        viewPager = view.findViewById(R.id.transaction_view_pager);
        headerTitleText = view.findViewById(R.id.transaction_header_title);
        headerSubtitleText = view.findViewById(R.id.transaction_header_subtitle);
        emptyView = view.findViewById(R.id.transaction_empty_view);
        filterView = view.findViewById(R.id.transaction_filter_view);

        pagerAdapter = new TransactionPagerAdapter(this, false, getSupportFragmentManager(), false);
        pagerAdapter.setListener(new PageListener(this));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabListener(this));
        titleBarActionView.setOnClickListener(v -> startActivity(new Intent(this, TransactionSearchActivity.class)));
        setTitleBarAction(showTitleBarAction, titleBarAction);

        // Clears the shared has-next flag, so loadNextPage asks for nothing until it is set again.
        TransactionsCurrentValue.getSharedInstance().setHaveNext(false);
        // Shows the rows already stored before any answer arrives.
        loadTransactions();
    }

    /** Asks the server for the current page of the card's transactions. */
    void onPrepare() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder2.decode("", 151), cardId);
        params.put(StringDecoder2.decode("", 83), pageNumber);
        params.put(StringDecoder2.decode("", 84), pageOffset);
        params.put(StringDecoder2.decode("", 85), pageSize);
        handler.handleAction(StringDecoder2.decode("", 50), params);
    }

    /** Reads the stored transactions of the card and groups them into rows. */
    void loadTransactions() {
        // Every stored transaction row is read; the cursor goes to TransactionListTask, which
        // builds the rows and calls back onTransactionsReady.
        Cursor cursor = getContentResolver().query(TransactionsProvider.CONTENT_URI, null, null, null, null);
        new TransactionListTask(this, cursor, this).execute();
    }

    @Override
    public void onTransactionsReady(ArrayList<TransactionRow> loadedTransactions) {
        // A null result becomes an empty list, so the empty checks below never see null.
        transactions = loadedTransactions == null ? new ArrayList<>() : loadedTransactions;
        // Data index 1 is the purchases page, as in onTabChanged, where fees use 2.
        pagerAdapter.setPageData(1, transactions);
        // The empty text follows whichever tab is selected, not only the purchases just loaded.
        updateEmptyView(selectedTab, (selectedTab == TabSelection.FEES ? feesTransactions : transactions).isEmpty());
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            // With no answer the stored rows stay, and only the empty text is refreshed.
            updateEmptyView(selectedTab, transactions.isEmpty());
            return;
        }
        // An answer that handleResult does not take is followed by reading the stored rows again.
        if (!handleResult(extractResult(data))) {
            loadTransactions();
        }
    }

    /**
     * Shows or hides the search icon and sets its image either way.
     */
    void setTitleBarAction(boolean show, int iconResId) {
        titleBarActionView.setVisibility(show ? View.VISIBLE : View.GONE);
        titleBarActionView.setImageResource(iconResId);
    }

    void setSelectedTab(TabSelection tab) {
        selectedTab = tab;
    }

    /**
     * Texts for a tab that is not selected are dropped; an empty or null subtitle hides the
     * subtitle line.
     */
    void setHeaderTexts(TabSelection tab, String title, String subtitle) {
        if (tab != selectedTab) return;
        headerTitleText.setText(title);
        headerSubtitleText.setText(subtitle);
        headerSubtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the fees or the purchases empty message; a call for an unselected tab does nothing.
     */
    void updateEmptyView(TabSelection tab, boolean empty) {
        if (tab != selectedTab) return;
        emptyView.setText(tab == TabSelection.FEES ? R.string.app_transaction_no_fees_text
                : R.string.app_transaction_no_transactions_text);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Pager page 0 holds purchases, page 1 fees.
     */
    void showTabList(TabSelection tab) {
        viewPager.setCurrentItem(tab == TabSelection.FEES ? 1 : 0);
    }

    /**
     * The filter bar shows only on the purchases tab, and there when it has rows or a filter is
     * active, so it stays reachable when a filter leaves no rows.
     */
    void updateFilterView(TabSelection tab, boolean empty, boolean filtering) {
        filterView.setVisibility(tab == TabSelection.TRANSACTIONS && (!empty || filtering) ? View.VISIBLE : View.GONE);
    }

    void onFeesTabShown() {
        setTitleBarAction(false, titleBarAction);
    }

    /**
     * Hands the pager the selected tab's rows, under data index 2 for fees and 1 for purchases.
     */
    void onTabChanged() {
        pagerAdapter.setPageData(selectedTab == TabSelection.FEES ? 2 : 1,
                selectedTab == TabSelection.FEES ? feesTransactions : transactions);
    }

    /**
     * Written only by PageListener.onLayoutChanged.
     */
    void setListEndReached(boolean endReached) {
        listEndReached = endReached;
    }

    /**
     * Written only by PageListener, which moves pageOffset in the same step.
     */
    void setPageNumber(Integer number) {
        pageNumber = number;
    }

    void setPageOffset(Integer offset) {
        pageOffset = offset;
    }

    /** A date (or "pending") header of the list. */
    public class HeaderRow implements TransactionRow {
        final String title;

        /**
         * context is not used; the row's view takes its context from the parent.
         */
        public HeaderRow(String title, Context context) {
            this.title = title;
        }

        @Override
        public View getView(ViewGroup parent) {
            // Inflated against parent without attaching it, so the list adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_title_list_view, parent, false);
            ((TextView) view.findViewById(R.id.title_header_text)).setText(title);
            return view;
        }
    }

    /** The line between two days of the list. */
    public class SeparatorRow implements TransactionRow {
        /**
         * context is not used; the view is inflated from the parent's context.
         */
        public SeparatorRow(Context context) {
        }

        @Override
        public View getView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.separator_list_views, parent, false);
        }
    }

    /** One transaction: merchant, date and amount; a tap opens its detail. */
    public class TransactionItemRow implements TransactionRow {
        /**
         * Equality and hash of the row go by this transaction's reference id.
         */
        final OndotTransaction transaction;

        public TransactionItemRow(OndotTransaction transaction) {
            this.transaction = transaction;
        }

        public OndotTransaction getTransaction() {
            return transaction;
        }

        @Override
        public View getView(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction_list, parent, false);
            ((TextView) view.findViewById(R.id.transaction_merchant_text)).setText(transaction.getTransMerchant());
            ((TextView) view.findViewById(R.id.transaction_date_text)).setText(LocaleDateUtils.formatLocalizedDate(
                    parent.getContext(), transaction.getTransDate(), "MMM dd, yyyy", false));
            ((TextView) view.findViewById(R.id.transaction_amount_text)).setText(transaction.gettransAmount());
            // A tap records this reference id as current, copies the purchases list's transaction
            // rows, skipping headers and separators, into TransactionCache, then opens
            // TransactionDetailActivity for this id.
            view.setOnClickListener(v -> {
                TransactionsCurrentValue.getSharedInstance()
                        .setCurrentTransactionReferenceId(transaction.getTransactionReferenceId());
                ArrayList<OndotTransaction> listed = new ArrayList<>();
                for (TransactionRow row : transactions) {
                    if (row instanceof TransactionItemRow) {
                        listed.add(((TransactionItemRow) row).transaction);
                    }
                }
                // The cache gets the transactions in list order together with the shared has-next
                // flag.
                TransactionCache.getInstance().updateTransactions(listed, TransactionsCurrentValue.getSharedInstance().getHaveNext());
                Intent intent = new Intent(TransactionActivity.this, TransactionDetailActivity.class);
                intent.putExtra(StringDecoder.decode(" \"!", 1681), transaction.getTransactionReferenceId());
                startActivity(intent);
            });
            return view;
        }

        @Override
        public boolean equals(Object other) {
            // Rows are equal when their reference ids match, two null ids included.
            return other instanceof TransactionItemRow && TextUtils.equals(
                    transaction.getTransactionReferenceId(), ((TransactionItemRow) other).transaction.getTransactionReferenceId());
        }

        @Override
        public int hashCode() {
            // String.valueOf turns a null id into "null", so hashing never throws and two null ids
            // hash alike, as equals needs.
            return String.valueOf(transaction.getTransactionReferenceId()).hashCode();
        }
    }

    /**
     * Turns pager tab and scroll events into next-page requests on the owner's paging state.
     */
    static class PageListener implements TransactionPagerAdapter.TransactionPageListener {

        final TransactionActivity owner;

        PageListener(TransactionActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onTabSelected(int Tabposition) {
            // A TransactionActivity$ArrayOutOfBoundsException thrown while loading is caught and
            // ignored, leaving paging as it was.
            try {
                loadNextPage(Tabposition);
            } catch (TransactionActivity$ArrayOutOfBoundsException e) {}
        }

        @Override
        public void onLayoutChanged(int tabPosition, int firstVisible, int visibleItems, int totalItemCount, boolean onLoading) {
            boolean z = false;
            // The end counts as reached when the visible items reach the total: first 20 plus 6
            // visible against 25 items is the end.
            if (visibleItems+firstVisible >= totalItemCount) {
                z = true;
            }
            // Worked out before the flag is updated, so only a change from not at the end to at
            // the end asks for a page.
            boolean endNewlyReached = z && !owner.listEndReached;
            // While a load runs the flag stays false, so being at the end after it finishes asks
            // once more.
            this.owner.setListEndReached(z && !onLoading);
            if(endNewlyReached && !onLoading){
                loadNextPage(tabPosition);
            }
        }

        private void loadNextPage(int tabPosition) {
            // Only tab position 1 pages, only while the shared flag says more exist, and only
            // while pageNumber is below 799.
            if (1 == tabPosition && TransactionsCurrentValue.getSharedInstance().getHaveNext() && owner.pageNumber < 799){
                // Page and offset advance together: page 1, offset 0 and size 25 become page 2 and
                // offset 25.
                Integer currentPage = owner.pageNumber+1;
                this.owner.setPageNumber(currentPage);
                this.owner.setPageOffset(Integer.valueOf(this.owner.pageOffset+this.owner.pageSize));

                // Sends the request for the new page; its answer reloads the stored rows through
                // onData.
                owner.onPrepare();
                // Logs the new offset, page and size joined with no separators, at the logger's
                // error level.
                this.owner.logger.logError(StringDecoder2.decodeString(142, ""), StringDecoder2.decodeString(78,"")+this.owner.pageOffset+""+this.owner.pageNumber+""+this.owner.pageSize+"");
            }
        }
    }

    /**
     * Keeps tab styling and the owner's per-tab views in step with the selected tab.
     */
    static class TabListener implements TabLayout.OnTabSelectedListener {
        final TransactionActivity owner;

        TabListener(TransactionActivity transactionActivity) {
            owner = transactionActivity;
        }

        @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
        public void onTabSelected(TabLayout.Tab tab) {
            View child;
            // The TabLayout's first child is taken as the strip of tab views; the tab's view is
            // found there by position and its text children set bold.
            View tabView = ((ViewGroup) owner.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
            ViewGroup vg = (ViewGroup) tabView;
            int tabChildsCount = vg.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                child = vg.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(null, Typeface.BOLD);
                }
            }
            // Restores the title-bar action first; the fees branch then hides it again.
            owner.setTitleBarAction(owner.showTitleBarAction, owner.titleBarAction);
            // selectedTab is set before the header and empty-text calls, which act only for the
            // selected tab.
            if (tab.getPosition() == 0) {
                owner.setSelectedTab(TransactionActivity.TabSelection.TRANSACTIONS);
                owner.setHeaderTexts(
                        TransactionActivity.TabSelection.TRANSACTIONS,
                        owner.transactionsHeaderTitle, owner.transactionsHeaderSubtitle
                );
                owner.updateEmptyView(
                        TransactionActivity.TabSelection.TRANSACTIONS,
                        owner.transactions.isEmpty()
                );
                owner.showTabList(TransactionActivity.TabSelection.TRANSACTIONS);
                // Whether a filter is active comes from the shared TransactionsCurrentValue.
                owner.updateFilterView(
                        TransactionActivity.TabSelection.TRANSACTIONS,
                        owner.transactions.isEmpty(),
                        TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()
                );
            } else if (tab.getPosition() == 1) {
                owner.setSelectedTab(TransactionActivity.TabSelection.FEES);
                owner.updateEmptyView(
                        TransactionActivity.TabSelection.FEES,
                        owner.feesTransactions.isEmpty()
                );
                owner.showTabList(TransactionActivity.TabSelection.FEES);
                owner.setHeaderTexts(
                        TransactionActivity.TabSelection.FEES,
                        owner.feesHeaderTitle, owner.feesHeaderSubtitle

                );
                // Hides the search icon while the fees tab is shown.
                owner.onFeesTabShown();
            }
            // Runs for every position, so the pager gets the rows of whichever tab is now
            // selected.
            owner.onTabChanged();
        }

        @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
        public void onTabUnselected(TabLayout.Tab tab) {
            // Undoes the bold set in onTabSelected on the tab's text children.
            View tabView = ((ViewGroup) owner.tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
            ViewGroup tabGroup = (ViewGroup) tabView;
            int childCount = tabGroup.getChildCount();
            int index = 0;

            // index counts the passes while childIndex walks the children; both start at 0 and
            // rise once a pass.
            for (int childIndex = index; index < childCount; ++index) {
                View child = tabGroup.getChildAt(childIndex);
                ++childIndex;
                // Style 0 is Typeface.NORMAL.
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(null, 0);
                }
            }
        }

        /**
         * Reselecting the current tab changes nothing.
         */
        @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}

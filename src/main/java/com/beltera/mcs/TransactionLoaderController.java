/*
 * Runs AndroidX Loader queries against the transactions and cards content providers and passes
 * each finished transaction cursor to a background TransactionLoadTask. onCreateLoader chooses the
 * query from the loader id; onLoadFinished passes the cursor to handleCursor. handleCursor starts
 * a task only when the id matches the page visible in MySpendActivity, or when the id is 102. The
 * activity, callback, mode, filter and loader manager stored on the instance are read when a load
 * finishes, and every started task is kept in a list so that cancelTasks can stop them. Monthly
 * insights live in one static map shared by all instances.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.spendinsights.controller.InsightManager$NullPointerException;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.apache.commons.lang3.StringUtils;

public class TransactionLoaderController implements LoaderManager.LoaderCallbacks {
    /**
     * Static, so every controller and caller sees the same map; the setter stores the reference it
     * is given.
     */
    private static Map<String, MonthlyInsight> monthlyInsights;
    private Activity activity;
    private ResultCallback6 callback;
    /**
     * Bundle key under which loadTransactions stores the comma-joined ids and onCreateLoader reads
     * them back.
     */
    private String extraKey = StringDecoder2.decodeString(495, "");
    private String filterName;
    private LoaderManager loaderManager;
    /**
     * selectedMode and filterName are passed to each TransactionLoadTask when a cursor arrives, so
     * they must be set before the matching load finishes.
     */
    private int selectedMode;
    /**
     * Set to true after a loader is started and back to false by stopLoader; isLoading only
     * reports this flag.
     */
    private boolean loading = false;
    /**
     * Every task that handleCursor creates is added here and none is removed by the methods shown,
     * so cancelTasks reaches each one; the list is also handed to each task.
     */
    private List<TransactionLoadTask> tasks = new ArrayList<>();

    public static Map<String, MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public static void setMonthlyInsights(Map<String, MonthlyInsight> map) {
        monthlyInsights = map;
    }

    public void attach(int id, FragmentActivity fragmentActivity, ResultCallback6 resultCallback) {
        String flag = "";
        try {
            this.activity = fragmentActivity;
            int step;
            String nextFlag;
            if (Integer.parseInt("") != 0) {
                step = 8;
                nextFlag = "";
            } else {
                this.callback = resultCallback;
                nextFlag = "";
                step = 2;
            }
            LoaderManager manager;
            TransactionLoaderController owner;
            if (step != 0) {
                manager = LoaderManager.getInstance(fragmentActivity);
                step = 0;
                owner = this;
            } else {
                step += 15;
                flag = nextFlag;
                manager = null;
                owner = null;
            }
            LoaderManager current;
            if (Integer.parseInt(flag) != 0) {
                step += 12;
                current = null;
            } else {
                owner.loaderManager = manager;
                current = this.loaderManager;
                step += 4;
            }
            TransactionLoaderController listener;
            if (step != 0) {
                listener = this;
            } else {
                id = 1;
                listener = null;
            }
            current.initLoader(id, null, listener);
            this.loading = true;
        } catch (InsightManager$NullPointerException ignored) {
        }
    }

    public void loadInsights(int id) {
        // Gets the manager lazily from the stored activity, which must be a FragmentActivity or
        // the cast throws ClassCastException.
        if (this.loaderManager == null) {
            this.loaderManager = LoaderManager.getInstance((FragmentActivity) this.activity);
        }
        LoaderManager manager = this.loaderManager;
        int step;
        Bundle bundle;
        if (Integer.parseInt("") != 0) {
            step = 7;
            bundle = null;
            id = 1;
        } else {
            bundle = new Bundle();
            step = 8;
        }
        if (step != 0) {
            manager.restartLoader(id, bundle, this);
        }
        this.loading = true;
    }

    /**
     * Destroys the loader only if a manager exists, but clears the loading flag in either case.
     */
    public void stopLoader(int id, FragmentActivity fragmentActivity) {
        LoaderManager manager = this.loaderManager;
        if (manager != null) {
            manager.destroyLoader(id);
        }
        this.loading = false;
    }

    public void loadTransactions(int id, List<Long> list, int mode, String filter, ResultCallback6 resultCallback) {
        try {
            String flag = "";
            // Joins the ids with commas, for example [3, 7] becomes "3,7"; onCreateLoader appends
            // this string to its selection.
            String ids = StringUtils.join(list, ',');
            int check = Integer.parseInt("");
            String pending = "";
            Bundle bundle = null;
            String state;
            int step;
            TransactionLoaderController owner;
            if (check != 0) {
                mode = 1;
                state = "";
                step = 6;
                ids = null;
                owner = null;
            } else {
                step = 4;
                owner = this;
                state = "";
            }
            int next;
            if (step != 0) {
                owner.selectedMode = mode;
                this.filterName = filter;
                next = 0;
                state = "";
            } else {
                next = step + 15;
            }
            if (Integer.parseInt(state) != 0) {
                next += 6;
                pending = state;
            } else {
                this.callback = resultCallback;
                next += 10;
            }
            Bundle args;
            if (next != 0) {
                args = new Bundle();
            } else {
                flag = pending;
                args = null;
            }
            if (Integer.parseInt(flag) == 0) {
                args.putString(this.extraKey, ids);
                bundle = args;
            }
            // Without a manager nothing is restarted, so no query runs until a LoaderManager has
            // been obtained.
            LoaderManager manager = this.loaderManager;
            if (manager != null) {
                manager.restartLoader(id, bundle, this);
            }
        } catch (InsightManager$NullPointerException ignored) {
        }
    }

    public void handleCursor(Loader loader, Cursor cursor) {
        int currentItem;
        OnDotAsyncTask<Context, Integer, Object> asyncTask;
        // A null cursor is ignored: no task starts and the tasks list is unchanged.
        if (cursor == null) {
            return;
        }
        // moveToFirst then moveToPrevious leaves the cursor before the first row, so a reader
        // looping on moveToNext starts at row 0; a closed cursor is left as it is.
        if (!cursor.isClosed()) {
            cursor.moveToFirst();
            cursor.moveToPrevious();
        }
        Activity activity = this.activity;
        if (activity instanceof MySpendActivity) {
            currentItem = ((MySpendActivity) activity).getViewPager().getCurrentItem();
        } else {
            // Any other activity yields -1, so only loader 102 can pass the check below.
            currentItem = -1;
        }
        // Pairs each loader with a ViewPager page: 101 with page 0, 104 with page 1, 105 with page
        // 2, while 102 always passes. For example, loader 104 finishing while page 1 is visible
        // starts a task, but loader 101 at that moment starts none.
        if ((loader.getId() == 101 || loader.getId() == 104 || loader.getId() == 105 || loader.getId() == 102) && ((currentItem == 0 && loader.getId() == 101) || ((currentItem == 1 && loader.getId() == 104) || ((currentItem == 2 && loader.getId() == 105) || loader.getId() == 102)))) {
            asyncTask = new TransactionLoadTask(loader.getId(), this.callback, cursor, this.selectedMode, this.filterName, this.tasks);
        } else {
            asyncTask = null;
        }
        if (asyncTask != null) {
            // The task is listed before execute, so cancelTasks also sees it; if the executor
            // rejects it, the failure is logged at debug level and the task stays in the list.
            this.tasks.add((TransactionLoadTask) asyncTask);
            try {
                asyncTask.execute(new Context[]{this.activity});
            } catch (RejectedExecutionException e) {
                new AppLogger().logDebug(StringDecoder2.decodeString(Integer.parseInt("") == 0 ? 36 : 1, ""), e.getMessage());
            }
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Cancels, with interruption, every listed task that is not already cancelled; the list itself
     * is not cleared.
     */
    public void cancelTasks() {
        for (TransactionLoadTask transactionLoadTask : this.tasks) {
            if (!((OnDotAsyncTask) transactionLoadTask).isCancelled()) {
                ((OnDotAsyncTask) transactionLoadTask).cancel(true);
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        if (id == 101 || id == 104 || id == 105) {
            String selectionValue = "";
            if (bundle != null && bundle.containsKey(this.extraKey)) {
                selectionValue = bundle.getString(this.extraKey);
            }
            return new CursorLoader(this.activity, TransactionsProvider.CONTENT_URI, StringTables.getKeys(), StringDecoder2.decodeString(3, "") + selectionValue + "", null, StringDecoder2.decodeString(1075, ""));
        } else if (id == 102) {
            return new CursorLoader(this.activity, TransactionsProvider.CONTENT_URI, StringTables.getKeys(), null, null, StringDecoder2.decodeString(-20, ""));
        } else {
            if (id == 103) {
                return new CursorLoader(this.activity, Uri.parse(CardsProvider.CONTENT_URI + StringDecoder2.decodeString(15, "") + ""), StringTables.getMessages(), null, null, null);
            }
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            handleCursor(loader, (Cursor) data);
        } catch (InsightManager$NullPointerException ignored) {
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}

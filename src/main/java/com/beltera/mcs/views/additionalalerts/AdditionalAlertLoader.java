/*
 * Reads one card's summary through a CursorLoader on CardsProvider, hands the parsed CardSummary
 * to a SummaryCallback, then starts AdditionalAlertIntentService with the receiver and card id as
 * extras. load keeps the activity, card id, receiver and callback in fields, which onCreateLoader
 * and deliverCursor read later, so load has to run before the loader callbacks fire.
 * onCreateLoader builds the query from the card id put in the load bundle, and onLoadFinished
 * routes the finished cursor to deliverCursor.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.CardSummary;

public class AdditionalAlertLoader implements LoaderManager.LoaderCallbacks {
    /**
     * Projection for every query onCreateLoader builds; when it is null the provider is asked for
     * all columns.
     */
    private static final String[] strings;
    /**
     * These four fields are set by load and read by the loader callbacks; the activity is both the
     * CursorLoader context and the context the service is started from.
     */
    private FragmentActivity activity;
    private SummaryCallback callback;
    private String cardId;
    private ResultReceiver receiver;

    static {
        // The projection stays null when decoding fails.
        String[] columns = null;
        try {
            columns = new String[]{
                    StringDecoder2.decodeString(527, ""), StringDecoder2.decodeString(-42, ""),
                    StringDecoder2.decodeString(75, ""), StringDecoder2.decodeString(4, ""),
                    StringDecoder2.decodeString(765, ""), StringDecoder2.decodeString(1305, ""),
                    StringDecoder2.decodeString(192, ""), StringDecoder2.decodeString(1377, "")
            };
        } catch (AdditionalAlertDataManager$NullPointerException unused) {
        }
        strings = columns;
    }

    public interface SummaryCallback {
        void onSummary(CardSummary cardSummary);
    }

    /**
     * Same as load, with the same arguments.
     */
    public void loadAlerts(final FragmentActivity activity, final String cardId, final ResultReceiver receiver, final SummaryCallback callback) { load(activity, cardId, receiver, callback); }

    public void load(final FragmentActivity activity, final String cardId, final ResultReceiver receiver, final SummaryCallback callback) {
        this.activity = activity;
        int skip = Integer.parseInt("") != 0 ? 1 : 0;

        Bundle bundle = null;
        if (!(skip != 0)) {
            this.cardId = cardId;
            skip = 0;
        }
        if (!(skip != 0)) {
            this.receiver = receiver;
            skip = 0;
        }
        if (!(skip != 0)) {
            this.callback = callback;
        }
        LoaderManager supportLoaderManager = skip != 0 ? null : LoaderManager.getInstance(activity);
        if (skip == 0) {
            bundle = new Bundle();
        }
        if (skip == 0) {
            // The card id goes into the loader arguments; onCreateLoader rejects a bundle without
            // a string under its key.
            bundle.putString(StringDecoder.decodeString("", 17), cardId);
        }
        // Loader id 1 is the only id onCreateLoader accepts and deliverCursor handles; if this
        // activity already has a loader with id 1, LoaderManager reuses it and ignores the new
        // bundle.
        supportLoaderManager.initLoader(1, bundle, this);
    }

    /**
     * Acts only for loader 1 and only on the first row; a null or empty cursor does nothing, so
     * the callback is not called and the service is not started.
     */
    public void deliverCursor(Loader loader, Cursor cursor) {
        if (loader.getId() == 1 && cursor != null && cursor.moveToNext()) {
            CardSummary cardSummary = AdditionalAlertIntentService.parseCardSummary(cursor, this.cardId);
            int skip = Integer.parseInt("") != 0 ? 1 : 0;
            if (skip != 0) {
                cardSummary = null;
            } else {
                // The cursor is closed once its row is parsed, before the callback runs.
                cursor.close();
            }
            this.callback.onSummary(cardSummary);
            Bundle bundle = null;
            if (!(skip != 0)) {
                bundle = new Bundle();
            }
            if (!(skip != 0)) {
                // The receiver travels to the service as a Parcelable extra, with the card id
                // beside it.
                bundle.putParcelable(StringDecoder.decodeString("", 202), this.receiver);
            }
            if (!(skip != 0)) {
                bundle.putString(StringDecoder.decodeString("", 5), this.cardId);
            }
            Intent intent = skip != 0 ? null : new Intent();
            if (skip == 0) {
                intent.putExtras(bundle);
            }
            AdditionalAlertIntentService.start(this.activity, intent);
        }
    }

    @Override
    @NonNull
    public Loader onCreateLoader(final int i, @Nullable final Bundle bundle) {
        try {
            if (i != 1 || bundle == null || bundle.getString(StringDecoder.decodeString("", 95)) == null) {
                throw new IllegalArgumentException(StringDecoder.decodeString("", 69));
            }
            // The selection is a decoded prefix with the card id appended as-is, and no selection
            // arguments are passed; for card id 42 the clause ends in 42.
            String string = bundle.getString(StringDecoder.decodeString("", 12));
            StringBuilder sb = new StringBuilder();
            String decodeString = StringDecoder.decodeString("", 36);
            sb.append(decodeString);
            sb.append(string);
            sb.append("");
            return new CursorLoader(this.activity, CardsProvider.CONTENT_URI, strings, sb.toString(), null, null);
        } catch (AdditionalAlertDataManager$NullPointerException unused) {
            return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object o) {
        try {
            // The raw LoaderCallbacks hand the result over as Object, so it is cast to the Cursor
            // that CursorLoader produces.
            deliverCursor(loader, (Cursor) o);
        } catch (AdditionalAlertDataManager$NullPointerException unused) {
        }
    }

    /**
     * Nothing to release: deliverCursor closes the cursor and no field keeps it.
     */
    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }
}

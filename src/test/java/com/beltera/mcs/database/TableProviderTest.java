package com.beltera.mcs.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.beltera.mcs.StringCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URI and selection rules of the table providers (the database itself needs SQLCipher's native library). */
@RunWith(RobolectricTestRunner.class)
public class TableProviderTest {

    @Test
    public void keyAppendedToTheContentUriNarrowsTheSelectionToThatKey() {
        AccountProvider provider = new AccountProvider();
        Uri keyed = Uri.parse(AccountProvider.CONTENT_URI + "42");

        // the account id's column as AccountSyncTask.updateAccount writes it through a keyed URI
        assertEquals("(" + StringCipher.decode("", 6) + " = ?) AND (group_id = ?)", provider.selectionFor(keyed, "group_id = ?"));
        assertArrayEquals(new String[]{"42", "7"}, provider.selectionArgsFor(keyed, new String[]{"7"}));

        assertEquals("group_id = ?", provider.selectionFor(AccountProvider.CONTENT_URI, "group_id = ?"));
        assertNull(provider.selectionArgsFor(AccountProvider.e, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void uriOfAnotherProviderIsRejected() {
        new AccountProvider().selectionFor(CardsProvider.CONTENT_URI, null);
    }
}

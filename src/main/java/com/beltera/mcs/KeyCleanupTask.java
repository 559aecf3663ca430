/*
 * Calls generateKey on the KeyStoreManager's key helper for the given context from a background
 * task. It swallows keystore, algorithm and provider exceptions.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.keystore.AsyncKeyGeneratorTask$ArrayOutOfBoundsException;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class KeyCleanupTask extends OnDotAsyncTask {

    Context context;

    public KeyCleanupTask(Context context) {
        this.context = context;
    }

    /**
     * Ignores its arguments and returns null whether or not a key was generated.
     */
    @Override
    protected Object doInBackground(Object... objects) {

        try {
            clearKeyStore();
        } catch (AsyncKeyGeneratorTask$ArrayOutOfBoundsException ae) {

        }
        return null;
    }

    private void clearKeyStore() {
        try {
            // Skips key generation when no key helper is returned for this context.
            if (null != KeyStoreManager.getInstance().getKeyHelper(context)) {
                KeyStoreManager.getInstance().getKeyHelper(context).generateKey();
            }
        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException kse) {
            // Do Nothing
        }
    }

}

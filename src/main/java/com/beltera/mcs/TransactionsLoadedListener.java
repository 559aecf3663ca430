/*
 * Callback that receives loaded transactions together with the request code and begin date of the
 * load.
 */
package com.beltera.mcs;

import com.beltera.mcs.model.OndotTransaction;

import java.util.List;

public interface TransactionsLoadedListener {
	void onTransactionsLoaded( List<OndotTransaction> transactions, int requestCode, String beginDate );
}

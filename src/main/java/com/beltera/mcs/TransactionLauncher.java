package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.util.Map;

/**
 * Builds the intent that opens the transaction list or, when the parameters carry the details,
 * the transaction detail screen.
 */
public class TransactionLauncher extends BaseLauncher {

    private int transactionType;

    public TransactionLauncher(Context context, int type, Map<String, String> params) {
        super(context, params);
        transactionType = type;
    }

    public void launchTransaction() {
        actionType = StringDecoder.decode("wma", 3);
        intent = new Intent(context, TransactionActivity.class);
        if (!TextUtils.isEmpty(params.get(StringDecoder.decode("cq}", 55)))) {
            String title = params.get(StringDecoder.decode("\u007fei", 779));
            actionData = title;
            NotificationUtils.savePreferenceEntry(context, title, transactionType);
            intent = new Intent(context, TransactionDetailActivity.class);
            intent.putExtra(StringDecoder.decode("\\PG]W]IZW]_", -112), 500);
            intent.putExtra(StringDecoder.decode(" \"!", 1681), params.get(StringDecoder.decode("k)%", 63)));
            if (params.containsKey(StringDecoder.decode("8?/!#01'=:8\u000314?", -52))) {
                // boxed on purpose: the extra is stored as a Serializable
                Long wmaNumber = Long.parseLong(params.get(StringDecoder.decode("ruigyjoyg`~E{~q", 6)));
                intent.putExtra(StringDecoder.decode("qtffzkhxdaaDx\u007fv", 805), wmaNumber);
            }
        }
    }
}

/*
 * A list of fraud-alert transactions that derives its submitted value from the state of its rows.
 * setValue reads the transactions from a StateParameterModel, keeps the model as the view's tag
 * and attaches a fresh FraudAlertsAdapter. getValue scans the adapter's rows. When an unverified,
 * unresolved row is marked fraudulent, it returns the comma-joined ids of the blocked rows, or
 * shows a dialog and returns null if no row is blocked.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.FraudAlertTransactionInfo;
import com.beltera.mcs.FraudAlertsAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.ValueHolder;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class FraudAlertsRecyclerView extends RecyclerView implements ValueHolder {

    private final Context appContext;

    public FraudAlertsRecyclerView(Context context) {
        super(context);
        this.appContext = context;
    }

    public FraudAlertsRecyclerView(Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context;
    }

    public FraudAlertsRecyclerView(Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        if (null == value)
            return;

        // A value that is not a StateParameterModel, or any other failure here, is swallowed and
        // leaves the current adapter in place.
        try {
            StateParameterModel parameterModel = (StateParameterModel) value;
            setTag(value);

            List<FraudAlertTransactionInfo> items = new ArrayList<>();
            // Without possible values, the adapter starts with an empty list.
            if (null != parameterModel.getValidPossibleValues())
                items = (List<FraudAlertTransactionInfo>) parameterModel.getValidPossibleValues();
            FraudAlertsAdapter fraudAlertsAdapter = new FraudAlertsAdapter(items);
            setAdapter(fraudAlertsAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public Object getValue() {
        StringBuilder transactionIds = new StringBuilder();
        boolean atLeastOneFraudulent = false;

        FraudAlertsAdapter fraudAlertsAdapter = (FraudAlertsAdapter) getAdapter();
        if (null != fraudAlertsAdapter) {
            List<FraudAlertTransactionInfo> transactionInfos = fraudAlertsAdapter.getItems();
            for (int i = 0; i < transactionInfos.size(); i++) {
                // Only rows that are neither verified nor resolved can set the flag, but blocked
                // ids are collected from every row regardless.
                if (!transactionInfos.get(i).isVerified() &&
                        !transactionInfos.get(i).isResolved())
                    atLeastOneFraudulent |= transactionInfos.get(i).isFraudulent();
                if (transactionInfos.get(i).isBlocked()) {
                    transactionIds
                            .append(transactionInfos.get(i).getTransactionId())
                            .append(",");
                }
            }
            // Example: rows A (fraudulent, blocked) and B (blocked) give "A,B" after the trailing
            // comma is cut. If neither row were blocked, the dialog opens and null comes back.
            // With no fraudulent open row, the result is null and no dialog is shown.
            if (atLeastOneFraudulent) {
                if (transactionIds.length() > 0)
                    return transactionIds.substring(0, transactionIds.length() - 1);
                else {
                    showNoSelectionDialog();
                    return null;
                }
            }
        }
        return null;
    }

    public void showNoSelectionDialog() {
        // The callback's methods are empty, so closing the dialog triggers nothing further through
        // it.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
            }

            @Override
            public void onReset() {
            }
        };
        String title = appContext
                .getString(R.string.app_fraud_alert_transaction_not_selected);
        String message = appContext
                .getString(R.string.app_fraud_alert_select_at_least_one_transaction);
        OnDotDialogUtils.showDialog(
                appContext, callback,
                title,
                message,
                null,
                appContext.getString(R.string.app_global_ok_text),
                null);
    }

}

package com.beltera.mcs.dynamicworkflow.views.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.beltera.mcs.R;
import com.beltera.mcs.WorkflowIntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

/**
 * A workflow state shown as a popup (a page whose view type is a popup): the state's title and
 * description with one button, which hands back to the listener. StateNavigator opens it (or a
 * subclass named by the page) with the state in its arguments.
 */
public class DynamicPopupDialogFragment extends DialogFragment {

    public interface PopupActionListener {
        void onPopupAction();
    }

    private PopupActionListener popupActionListener;

    public void setPopupActionListener(PopupActionListener popupActionListener) {
        this.popupActionListener = popupActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        StateModel state = WorkflowIntentHelper.getStateModel(getArguments());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (state != null) {
            builder.setTitle(state.getPageTitle());
            builder.setMessage(state.getDescription());
        }
        builder.setPositiveButton(R.string.app_global_ok_text, (dialog, which) -> onAction());
        return builder.create();
    }

    private void onAction() {
        if (popupActionListener != null) {
            popupActionListener.onPopupAction();
        }
    }
}

/*
 * Lets the user pick their identity from a list and submit it through UserIdentificationPresenter.
 * If DcsManager already holds a user when the screen opens, it submits at once. The list arrives
 * through onResultsLoaded, taps are recorded by onUserSelected, and the Next button sends the
 * chosen string to the presenter. When there is a list but no selection, Next shows a prompt
 * instead. onFinished passes control to CardIssuanceManager.onJourneyHidden with this activity as
 * the ActionCallback, and onAction dismisses the loading view.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useridentification;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.CardIssuanceDialogs;
import com.beltera.mcs.R;
import com.beltera.mcs.ResultListener2;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.UserIdentificationListAdapter;
import com.beltera.mcs.UserIdentificationPresenter;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

import java.util.List;

public class UserIdentificationActivity extends DcsBaseActivity implements ResultListener2, View.OnClickListener, UserIdentificationListAdapter.OnUserSelectedListener, ActionCallback {

    private UserIdentificationPresenter presenter;

    private RecyclerView userList;
    private Button nextButton;

    /**
     * NO_POSITION (-1) means nothing is chosen yet; onClick branches on it to submit or prompt.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Last list delivered by onResultsLoaded; it stays null until then.
     */
    private List<String> users;

    private void enterIdentifier(String identifier) {
        presenter.onIdentifierEntered(identifier);
    }

    /**
     * Skips the selection step when a user is already known.
     */
    private void submitIfUserFound() {
        if (DcsManager.getInstance().getUser() != null) {
            presenter.onSubmit();
        }
    }

    private void bindViews() {
        // Looked up into locals, then stored in the fields that onResultsLoaded and onClick read.
        RecyclerView userList = findViewById(R.id.user_list);
        Button nextButton = findViewById(R.id.button_next);
        this.userList = userList;
        this.nextButton = nextButton;
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onBackHandled() {
        // do nothing
    }

    @Override
    public void initViews() {
        presenter = new UserIdentificationPresenter(this, this);
        // Decoded service name, cast to LayoutInflater as in the other card-issuance screens.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("7=$1*t^kmbigsm{", -5));
        View contentView = inflater.inflate(R.layout.dcs_activity_user_identification, null);
        setDcsContentView(contentView);
        showPopup(getString(R.string.dcs_confirm_identity_title), DcsBaseActivity.DCS_DISCARD_POPUP.ENABLED);
        setHomeButtonEnabled(true);
        bindViews();
        // Runs last, so the views and the click listener are bound before any submit.
        submitIfUserFound();
    }

    @Override
    public void onUserSelected(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onResultsLoaded(List<String> payload) {
        this.users = payload;
        // A null or empty payload leaves the title hidden and the list without an adapter.
        if (payload != null && !payload.isEmpty()) {
            findViewById(R.id.user_list_title).setVisibility(View.VISIBLE);
            UserIdentificationListAdapter adapter = new UserIdentificationListAdapter(payload, this);
            // Stable ids let the RecyclerView keep rows matched to items across rebinds.
            adapter.setHasStableIds(true);
            LinearLayoutManager linear = new LinearLayoutManager(getApplicationContext());
            userList.setLayoutManager(linear);
            // A null animator turns off item change animations, e.g. when the selection highlight
            // changes.
            userList.setItemAnimator(null);
            userList.setAdapter(adapter);
        }
    }

    @Override
    public void onFinished() {
        CardIssuanceManager.getInstance().onJourneyHidden(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // Example: with users [a, b, c] and position 2 selected, enterIdentifier receives "c".
            if (selectedPosition != RecyclerView.NO_POSITION) {
                if (users.get(selectedPosition) != null) {
                    enterIdentifier(users.get(selectedPosition));
                }
            } else {
                // With no list loaded, tapping Next does nothing.
                if (users != null && !users.isEmpty()) {
                    CardIssuanceDialogs.showMessage(this, getString(R.string.app_appName_value), getString(R.string.dcs_select_user_msg));
                }
            }
        }
    }

    @Override
    public void onAction() {
        // Called back as the ActionCallback given to onJourneyHidden in onFinished.
        dismissDcsLoadingView();
    }
}

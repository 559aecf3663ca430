/*
 * Lets the user pick the channel through which a one-time code is sent, from a list of
 * TenureChannel objects passed in the launching intent. setupContent creates the presenter and
 * shows the popup and progress. It then reads the channel list and binds it to a RecyclerView. The
 * adapter reports picks through onChannelSelected, which stores selectedChannel. The Next button
 * sends an OTP request for that channel's id, and onEmpty opens VerificationTokenActivity with the
 * same channel and closes this screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.PushProvisioningCallbacks;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TenureChannelAdapter;
import com.beltera.mcs.TenureChannelView;
import com.beltera.mcs.UserVerificationPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;

import java.util.List;

public class VerificationChannelSelectionActivity extends DcsBaseActivity implements PushProvisioningCallbacks,
        View.OnClickListener, TenureChannelAdapter.OnChannelSelectedListener, TenureChannelView
{
    /**
     * Null until onChannelSelected runs; while it is null, tapping Next does nothing.
     */
    private TenureChannel selectedChannel;

    private Button nextButton;
    private UserVerificationPresenter presenter;
    private List<TenureChannel> channels;

    @Override
    public void setupContent()
    {
        // This activity is passed for all three constructor parameters, since it implements the
        // callback interfaces itself.
        presenter = new UserVerificationPresenter(VerificationChannelSelectionActivity.this,
                                                  VerificationChannelSelectionActivity.this,
                                                  VerificationChannelSelectionActivity.this);

        View view = ((LayoutInflater) getSystemService(StringDecoder2.decodeString( (Integer.parseInt("") != 0) ? (1) : (53 - 33), ""))).inflate(R.layout.dcs_activity_tenure_channel, null);
        setContentLayout(view);

        showPopup( (Integer.parseInt("") != 0) ? (null) : (getString( (Integer.parseInt("") != 0) ? (1) : (R.string.dcs_token_verification_title))) , (Integer.parseInt("") != 0) ? (null) : (DCS_DISCARD_POPUP.SHOW));
        ( (Integer.parseInt("") != 0) ? (  null) : (VerificationChannelSelectionActivity.this)).setProgressVisible(true);

        // readIntentData must come first, because setupChannelList hands channels to the adapter.
        readIntentData();
        setupChannelList();
    }

    private void readIntentData()
    {
        Intent intent =  (Integer.parseInt("") != 0) ? (null) : (getIntent());
        channels =  (List<TenureChannel>) ( (Integer.parseInt("") != 0) ? (null) : (intent.getSerializableExtra(StringDecoder2.decodeString(1155 / 168, ""))) );
    }

    private void setupChannelList()
    {

        RecyclerView otpMethodList =  (Integer.parseInt("") != 0) ? (null) : (findViewById(R.id.otp_method_list));
        nextButton =  (Integer.parseInt("") != 0) ? (null) : (findViewById( (Integer.parseInt("") != 0) ? (1) : (R.id.button_next)));
        ( (Integer.parseInt("") != 0) ? (null) : (nextButton)).setOnClickListener( (Integer.parseInt("") != 0) ? (null) : (VerificationChannelSelectionActivity.this));
        findViewById( (Integer.parseInt("") != 0) ? (1) : (R.id.token_title)).setVisibility(View.VISIBLE);

        TenureChannelAdapter channelAdapter =  (Integer.parseInt("") != 0) ? (null) : (new TenureChannelAdapter(channels, VerificationChannelSelectionActivity.this));
        // Stable ids have to be set before setAdapter; RecyclerView rejects the change once the
        // adapter has registered observers.
        channelAdapter.setHasStableIds(true);

        RecyclerView.LayoutManager recyclerViewLayoutManager =  (Integer.parseInt("") != 0) ? (null) : (new LinearLayoutManager(getApplicationContext()));

        otpMethodList.setLayoutManager( (Integer.parseInt("") != 0) ? (null) : (recyclerViewLayoutManager));
        ( (Integer.parseInt("") != 0) ? (null) : (otpMethodList)).setItemAnimator(null);
        otpMethodList.setAdapter(channelAdapter);
        // Called after the adapter is attached and asks it to select its first channel; the choice
        // reaches this activity only through onChannelSelected.
        channelAdapter.selectFirstChannel();
    }

    private void submitSelectedChannel()
    {
        // Sends only the stored channel's id to the presenter; onClick has already checked that
        // selectedChannel is not null.
        presenter.sendOtpRequest(selectedChannel.getId());
    }

    @Override
    public void onClick(View view)
    {
        // Compares by reference with the stored Next button, so clicks from any other view are
        // ignored.
        if (view== nextButton)
        {
            if (selectedChannel == null)
                return;

            submitSelectedChannel();
        }
    }

    @Override
    public void onChannelSelected(TenureChannel channel)
    {
        selectedChannel = channel;
    }

    /**
     * This and the following overrides are empty, so these callbacks, including a channel list
     * pushed by the presenter, change nothing on this screen.
     */
    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onSessionReady()
    {

    }

    @Override
    public void onDone()
    {

    }

    @Override
    public void onErrorCode(int error, String errorDesc) {

    }

    @Override
    public void showTenureChannels(List<TenureChannel> channels) {

    }

    @Override
    public void onEmpty()
    {
        // Hands the selected channel to the token screen under a decoded key, then finishes this
        // activity, which removes it from the back stack.
        Intent tokenActivityIntent =  (Integer.parseInt("") != 0) ? (null) : (new Intent(VerificationChannelSelectionActivity.this, VerificationTokenActivity.class));
        ( (Integer.parseInt("") != 0) ? (null) : (tokenActivityIntent)).putExtra( (Integer.parseInt("") != 0) ? (null) : (StringDecoder.decodeString("", 28)), selectedChannel);
        startActivity(tokenActivityIntent);
        finish();
    }
}

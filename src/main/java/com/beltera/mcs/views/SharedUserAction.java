/*
 * Shows a card-sharing request taken from a message and sends the card holder's answer. initViews
 * reads the message id, group id, card id and message text from the intent and wires accept and
 * decline to answer, which sends the three ids with the accepted flag to the sharedUserAction API
 * through the ApiActionClient set up in onPreLayout. onData hides the progress and closes the
 * screen once an answer arrives that handleResult does not take.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.ApiActionClient;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

/**
 * A message that another user asks to share a card: the request is shown, and the card holder accepts or
 * declines it.
 */
public class SharedUserAction extends BaseActivity {

    /** The API that takes the card holder's answer. */
    static final String API_SHARED_USER_ACTION = "sharedUserAction";
    /**
     * Map key for the holder's boolean answer, true for accept.
     */
    static final String KEY_ACCEPTED = "accepted";

    private String messageId;
    private String groupId;
    private String cardId;

    @Override
    public void onPreLayout() {
        // An existing handler is kept rather than replaced.
        if (handler == null)
            handler = new ApiActionClient(this, this, API_SHARED_USER_ACTION);
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_shared_user_action, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_shared_user_title_text));
        messageId = getIntent().getStringExtra(StringDecoder2.decodeString(34, ""));
        groupId = getIntent().getStringExtra(StringDecoder2.decodeString(1887, ""));
        cardId = getIntent().getStringExtra(StringDecoder2.decodeString(35, ""));
        ((TextView) view.findViewById(R.id.shared_user_message))
                .setText(getIntent().getStringExtra(StringDecoder2.decodeString(73, "")));
        view.findViewById(R.id.shared_user_accept).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.shared_user_decline).setOnClickListener(v -> answer(false));
    }

    void answer(boolean accepted) {
        Map<String, Object> params = new HashMap<>();
        // The ids go back under the same keys they were read from the intent with.
        params.put(StringDecoder2.decodeString(34, ""), messageId);
        params.put(StringDecoder2.decodeString(1887, ""), groupId);
        params.put(StringDecoder2.decodeString(35, ""), cardId);
        params.put(KEY_ACCEPTED, accepted);
        showProgress(true);
        handler.sendRequest(API_SHARED_USER_ACTION, params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        // A null answer, or one that handleResult takes, leaves the screen open with its buttons.
        if (data != null && !handleResult(extractResult(data))) {
            finish();
        }
    }
}

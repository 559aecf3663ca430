/*
 * Offers enrolment in card-free cash, reading its setup from the launch extras and optionally
 * hiding the enroll button. Enrolling builds a terms-and-conditions URL and opens it in
 * WebViewActivity with request code 10. The URL is either a base URL followed by an entry from an
 * AppSettings group, or a resolved fallback key. When that web view returns, this screen passes
 * RESULT_OK up only if it got RESULT_OK, and it closes on any result for code 10.
 */
package com.beltera.mcs.views.cardfreecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.WebViewActivity;

import java.util.Map;

public class CFCEnrollActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * hideEnrollButton is stored as a boolean extra. It decides whether the screen shows enroll
     * and cancel, or cancel alone.
     */
    public static Intent newIntent(Context context, String sourceId, String sourceLabel, CardFreeCashStatus status, String sourceTag, boolean hideEnrollButton)
    {
        Intent intent = new Intent(context, CFCEnrollActivity.class);
        intent.putExtra(StringDecoder.decode(3, ""), sourceId);
        intent.putExtra(StringDecoder.decode(74, ""), sourceLabel);
        intent.putExtra(StringDecoder.decode(67, ""), status);
        intent.putExtra(StringDecoder.decode(-103, ""), hideEnrollButton);
        intent.putExtra(StringDecoder.decode(407, ""), sourceTag);
        return intent;
    }
    private Button enrollButton, cancelButton;
    private String sourceId;
    private String sourceLabel;
    private String sourceTag;
    private CardFreeCashStatus status;
    /**
     * Keeps false when the extra is absent, so the enroll button shows by default.
     */
    private boolean hideEnrollButton = false;
    @Override
    public void initViews()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decode("", 6));
        View contentView = inflater.inflate(R.layout.activity_enroll_card_free_cash, null);
        setContentLayout(contentView);
        Intent intent = getIntent();
        // restoreState must run before findViews, because findViews reads hideEnrollButton to
        // choose the button layout.
        restoreState(intent.getExtras());
        findViews();
        bindButtons();
        boolean showNavigationBar = false;
        boolean showBottomBar = false;
        String title = getString(R.string.cfc_title);
        setupToolbar(showNavigationBar, showBottomBar, false, title);
    }
    @Override
    public void onPreLayout()
    {
    }
    /**
     * With a null bundle every field keeps its default. Otherwise each field is assigned only when
     * its containsKey check succeeds.
     */
    private void restoreState(Bundle bundle)
    {
        if (bundle != null)
        {
            if (bundle.containsKey(StringDecoder.decode(188, "")))
            {
                sourceId = bundle.getString(StringDecoder.decode(47, ""));
            }
            if (bundle.containsKey(StringDecoder.decode(925, "")))
            {
                sourceLabel = bundle.getString(StringDecoder.decode(195, ""));
            }
            if (bundle.containsKey(StringDecoder.decode(12, "")))
            {
                sourceTag = bundle.getString(StringDecoder.decode(3, ""));
            }
            if (bundle.containsKey(StringDecoder.decode(6, "")))
            {
                // The cast throws ClassCastException if the stored Serializable is not a
                // CardFreeCashStatus.
                status = (CardFreeCashStatus)bundle.getSerializable(StringDecoder.decode(70, ""));
            }
            if (bundle.containsKey(StringDecoder.decode(48, "")))
            {
                hideEnrollButton = bundle.getBoolean(StringDecoder.decode(7, ""));
            }
        }
    }
    private void bindButtons()
    {
        enrollButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    private void findViews()
    {
        enrollButton = findViewById(R.id.buttonEnroll);
        cancelButton = findViewById(R.id.button_cancel);
        // With the enroll button hidden, cancel keeps its layout text. With it visible, cancel is
        // relabelled "not now" as the alternative to enrolling.
        if (hideEnrollButton)
        {
            enrollButton.setVisibility(View.GONE);
        }
        else
        {
            cancelButton.setText(R.string.app_text_button_not_now);
        }
    }
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.buttonEnroll)
        {
            openTermsAndConditions();
        }
        else if (v.getId() == R.id.button_cancel)
        {
            finish();
        }
    }
    private void openTermsAndConditions()
    {
        String groupTag = getApplicationContext().getString(R.string.app_default_group_id);
        AppSettings settings = AppSettings.getInstance();
        Map<String, Object> groupMap = settings.getGroup(getApplicationContext(), StringDecoder.decode(99, ""), groupTag);
        String termsString;
        // The settings entry wins when the group exists and has the checked key. With base B and
        // entry P the URL is B followed directly by P, with no separator added.
        if (groupMap != null && groupMap.containsKey(StringDecoder.decode(5, "")))
        {
            termsString = getBaseUrl();
            termsString += groupMap.get(StringDecoder.decode(92, "")).toString();
        }
        else
        {
            // Used when the group map is null or lacks the key.
            termsString = resolveUrl(StringDecoder.decode(779, ""));
        }
        String termsPageTitle = getString(R.string.app_terms_termsAndConditionTitle_text);
        Intent intent = WebViewActivity.newIntent(this, termsString, termsPageTitle, sourceId, sourceTag, status, sourceLabel);
        // Request code 10 has to match the check in onReceiveActivityResult, or the terms result
        // would not close this screen.
        getActivityResultHelper().launch(intent, 10, this);
    }
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == 10)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // Only success is forwarded. Any other result code leaves the default
                // RESULT_CANCELED for the caller.
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }
}

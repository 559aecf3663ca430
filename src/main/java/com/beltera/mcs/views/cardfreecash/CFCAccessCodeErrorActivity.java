/*
 * Shows an error screen for a card-free-cash access code, with retry and cancel buttons and a
 * bottom bar of three actions. initViews inflates the layout, wires both buttons and builds the
 * bar, where each item's integer tag (0, 1 or 2) picks its action in handleBottomBarClick. Tag 0
 * asks for confirmation and then opens an external link, tag 1 closes the screen, and tag 2 shows
 * a single tip. Retry finishes with RESULT_OK, while cancel and tag 1 finish without setting a
 * result, so the caller gets the default RESULT_CANCELED.
 */
package com.beltera.mcs.views.cardfreecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

public class CFCAccessCodeErrorActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Builds the launch intent, storing the source id, label and status as extras under decoded
     * key strings.
     */
    public static Intent newIntent(Context context, String sourceId, String sourceLabel, CardFreeCashStatus status)
    {
        Intent intent = new Intent(context, CFCAccessCodeErrorActivity.class);
        intent.putExtra(StringDecoder.decode(567, ""), sourceId);
        intent.putExtra(StringDecoder.decode(2257, ""), sourceLabel);
        intent.putExtra(StringDecoder.decode(5, ""), status);
        return intent;
    }
    /**
     * Filled by addBottomBarItems and assigned in bindViews, so it stays null until initViews has
     * run.
     */
    private LinearLayout bottomBarLayout;
    @Override
    public void initViews()
    {
        // The decoded service name has to yield a LayoutInflater, or this cast throws
        // ClassCastException.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decode("", 152));
        View contentView = inflater.inflate(R.layout.activity_cfc_access_code_error, null);
        setContentLayout(contentView);
        // bindViews runs after the content is set so its findViewById lookups can reach the
        // inflated views.
        bindViews();
        boolean showNavigationBar = false;
        boolean showBottomBar = false;
        setupToolbar(showNavigationBar, showBottomBar, false, "");
    }
    @Override
    public void onPreLayout()
    {

    }
    /**
     * bottomBarLayout is assigned before addBottomBarItems because that method adds its items
     * straight into it.
     */
    private void bindViews()
    {
        Button reTryButton = findViewById(R.id.button_retry);
        reTryButton.setOnClickListener(this);
        Button cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);
        bottomBarLayout = findViewById(R.id.layout_bottom_bar);
        addBottomBarItems();
    }
    /**
     * The tag is an action code that handleBottomBarClick reads back later. Weight 1.0 on every
     * item shares the bar's space equally along its orientation, so three items each get a third.
     */
    private View createBottomBarItem(int tag, String text, int iconResId)
    {
        String inflaterService = StringDecoder2.decode("", 49);
        LayoutInflater inflater = (LayoutInflater) getSystemService(inflaterService);
        View itemView = inflater.inflate(R.layout.item_landingpage_bottom_bar, null);
        itemView.setTag(tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        itemView.setLayoutParams(params);
        ImageView iconImageView = itemView.findViewById(R.id.icon);
        iconImageView.setImageDrawable(ContextCompat.getDrawable(this, iconResId));
        final TextView descriptionTextView = itemView.findViewById(R.id.title);
        TextViewCompat.setTextAppearance(descriptionTextView, R.style.menu_text_gray);
        descriptionTextView.setText(text);
        descriptionTextView.setSelected(true);
        // The lambda ignores its own view argument and passes the captured itemView, which is the
        // same view.
        itemView.setOnClickListener(view -> onDetailClick(itemView, view));
        itemView.setContentDescription(text);
        return itemView;
    }
    /**
     * Adding order fixes each item's position in the bar: find ATM (tag 0), get new code (tag 1),
     * need help (tag 2).
     */
    private void addBottomBarItems()
    {
        int itemType = 0;
        String title = getString(R.string.cfc_access_code_error_find_atm_button_text);
        View findATMView = createBottomBarItem(itemType, title, R.drawable.info_icon);
        bottomBarLayout.addView(findATMView);
        itemType = 1;
        String titleGetCode = getString(R.string.cfc_access_code_error_get_new_code_button_text);
        View getCodeView = createBottomBarItem(itemType, titleGetCode, R.drawable.ic_cfc_getcode);
        bottomBarLayout.addView(getCodeView);
        itemType = 2;
        String titleToHelp = getString(R.string.cfc_access_code_error_need_help_button_text);
        View getToHelpView = createBottomBarItem(itemType, titleToHelp, R.drawable.help_icon);
        bottomBarLayout.addView(getToHelpView);
    }
    private void onDetailClick(View itemView, View view)
    {
        handleBottomBarClick(itemView);
    }
    private void handleBottomBarClick(View view)
    {
        // The tag is autoboxed to Integer in createBottomBarItem and unboxed here. A view without
        // an Integer tag would throw, and any tag outside 0 to 2 does nothing.
        int itemType = (Integer) view.getTag();
        if (itemType == 0)
        {
            showExternalLinkDialog();
        }
        else if (itemType == 1)
        {
            // No result is set, so the caller sees RESULT_CANCELED, the same as with the cancel
            // button.
            finish();
        }
        else if (itemType == 2)
        {
            showTellMeMore();
        }
    }
    private void showExternalLinkDialog()
    {
        // Only onStart is overridden, so the link opens only when showAlertDialog invokes that
        // callback. All other callbacks keep the adapter's behaviour.
        DcsCallbackAdapter listener = new DcsCallbackAdapter()
        {
            @Override
            public void onStart()
            {
                openExternalLink();
            }
        };
        String title = getString(R.string.app_appName_value);
        String message = getString(R.string.cfc_alert_message_opening_external_website);
        String positiveButton = getString(R.string.app_global_ok_text);
        String negativeButton = getString(R.string.app_global_cancel_text);
        showAlertDialog(listener, title, message, positiveButton, negativeButton, null);
    }
    private void openExternalLink()
    {
        String url = StringDecoder.decode(2679, "");
        Intent i = new Intent(StringDecoder.decode(199, ""), Uri.parse(url));
        // startActivity throws ActivityNotFoundException if no installed app handles this action
        // and URI.
        startActivity(i);
    }
    private void showTellMeMore()
    {
        ArrayList<Tip> tips = new ArrayList<>();
        tips.add(new Tip(getString(R.string.cfc_tell_me_more_title), getString(R.string.cfc_tell_me_more_description)));
        showTips(tips);
    }
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.button_retry)
        {
            returnResult();
        }
        else if (v.getId() == R.id.button_cancel)
        {
            finish();
        }
    }
    /**
     * Retry is reported as RESULT_OK with an empty intent, so the caller gets no extras to read.
     */
    private void returnResult()
    {
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}

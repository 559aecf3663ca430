/*
 * Shows a personal-info status screen whose OK button and Back key take the same exit path.
 * initViews inflates the layout, sets the action bar and reads whether the screen was reached from
 * the landing page. If so, leaving reopens the landing page with flags that include whether cards
 * exist; otherwise the screen just finishes.
 */
package com.beltera.mcs.views.multichannel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.BaseCardActivity;

public class PersonalInfoStatusScreen extends BaseCardActivity {

    /**
     * Stays false unless the launching intent carries extras containing the checked key.
     */
    boolean fromLandingPage;

    @Override
    public void onPreLayout() {}
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 1419));
        View v = inflater.inflate(R.layout.personal_info_status_screen, null);
        setScreenContent(v);

        setupActionBar(true,false,getString(R.string.menu_personal_info),null,null);
        if (getIntent()!=null&&getIntent().getExtras()!=null&& getIntent().getExtras().containsKey(StringDecoder.decodeString("",975/249))) {
            fromLandingPage = getIntent().getBooleanExtra(StringDecoder.decodeString("",6+43), false);
        }

        bindOkButton();
    }




    private void bindOkButton() {
        Button okButton = findViewById(R.id.ok_btn);
        okButton.setOnClickListener(v -> onOkClicked(v));
    }

    private void onOkClicked(View v) {
        goToLandingPage();
    }

    /**
     * Back is overridden, so it does not simply pop this screen; it follows the same rule as the
     * OK button.
     */
    @Override
    public void onBackPressed() {
        goToLandingPage();
    }
    private void goToLandingPage()
    {
        if (fromLandingPage)
        {
            // CardDataQueries.hasCards() picks the page: with cards the third extra is false, with
            // none it is true.
            LandingPageDecider.NextPage nextPage = CardDataQueries.hasCards() ? LandingPageDecider.NextPage.CARD_PAGE : LandingPageDecider.NextPage.NO_CARD_PAGE;

            Intent landingPageIntent = OnDotAppUtils.getLandingPageIntent(this);
            landingPageIntent.putExtra(StringDecoder2.decodeString(-115,""),true);
            landingPageIntent.putExtra(StringDecoder2.decodeString(2397,""),true);
            landingPageIntent.putExtra(StringDecoder2.decodeString(72,""), nextPage == LandingPageDecider.NextPage.NO_CARD_PAGE);
            // With CLEAR_TOP, a landing activity already in the task is brought forward and
            // activities above it, this one included, are closed; this branch does not call finish
            // itself.
            landingPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(landingPageIntent);
        }
        else
        {
            finish();
        }
    }


}

/*
 * Builds the screen shown while an instant card is being issued. setupLayout inflates the layout,
 * shows a progress dialog titled with the loading text, attaches a CardIssuancePresenter, and then
 * calls setupDots. setupDots gathers sixteen dot views in order and passes them to
 * startDotAnimation, which stores the animator in the dotAnimator field. setLoading later clears
 * that animation and sets the finished flag. Until that flag is set, onBackPressed hands the back
 * key to handleBackWhileProcessing instead of the default behaviour.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.CardDotAnimator;
import com.beltera.mcs.CardIssuancePresenter;
import com.beltera.mcs.InstantCardInfoView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IssuanceProcessingActivity extends DcsBaseActivity implements InstantCardInfoView {

    /**
     * Created only in startDotAnimation. setLoading dereferences it, so setupDots must have run
     * first.
     */
    private CardDotAnimator dotAnimator;
    /**
     * Set by setLoading whatever its argument, and read by onBackPressed to decide how the back
     * key is handled.
     */
    private boolean finished = false;

    @Override
    public void setupLayout() {
        // The activity is passed as both constructor arguments. It is attached to the presenter
        // again at the end of this method.
        CardIssuancePresenter presenter = new CardIssuancePresenter(this, this);
        String flag = "";
        int parsed = Integer.parseInt("");
        String pendingFlag = "";
        String title = null;
        String serviceName;
        Context context;
        String state;
        int step;
        if (parsed != 0) {
            state = "";
            step = 8;
            presenter = null;
            serviceName = null;
            context = null;
        } else {
            serviceName = "";
            step = 2;
            context = this;
            state = "";
        }
        boolean cancelable = false;
        int keyHigh;
        int keyLow;
        // The branch above sets step to 8 or 2, so this test is always true here. That gives
        // keyHigh 93, keyLow 54, and resets step to 0.
        if (step != 0) {
            keyHigh = 93;
            state = "";
            keyLow = 54;
            step = 0;
        } else {
            step += 10;
            keyLow = 0;
            keyHigh = 0;
        }
        // Either branch adds to the step of 0 left above, giving 8 or 12. So the step != 0 test
        // below always takes its first branch and sets counter to 0.
        if (Integer.parseInt(state) != 0) {
            step += 8;
        } else {
            // The decoded name is used below as the system service name for getSystemService. Its
            // result is cast to LayoutInflater. The key passed is the sum 54 + 93 = 147.
            serviceName = StringDecoder.decodeString(serviceName, keyLow + keyHigh);
            step += 12;
            state = "";
        }
        LayoutInflater inflater;
        int counter;
        if (step != 0) {
            // The context is this activity on the path where the service name was decoded.
            inflater = (LayoutInflater) context.getSystemService(serviceName);
            state = "";
            counter = 0;
        } else {
            counter = step + 8;
            inflater = null;
        }
        View view;
        // Both branches add to the counter of 0, giving 11 or 10. So the counter != 0 test below
        // always hands the view to setContentLayout.
        if (Integer.parseInt(state) != 0) {
            counter += 11;
            view = null;
        } else {
            // Inflated with no parent; placing the view is left to setContentLayout in the base
            // activity.
            view = inflater.inflate(R.layout.activity_issuance_processing, null);
            counter += 10;
            state = "";
        }
        if (counter != 0) {
            setContentLayout(view);
            state = "";
            counter = 0;
        } else {
            counter += 4;
        }
        BaseActivity baseActivity;
        // Both branches add to the counter reset to 0 above, giving 14 or 5. So the next test
        // always loads the loading title, and cancelable stays false.
        if (Integer.parseInt(state) != 0) {
            counter += 14;
            pendingFlag = state;
            baseActivity = null;
        } else {
            counter += 5;
            baseActivity = this;
        }
        if (counter != 0) {
            title = getString(R.string.dcs_loading_title_text);
        } else {
            cancelable = true;
            flag = pendingFlag;
        }
        if (Integer.parseInt(flag) == 0) {
            // The progress dialog is shown with a first argument of true, the cancelable flag
            // (false on the path traced above), the loading title, and two null arguments.
            baseActivity.showProgress(true, cancelable, title, null, null);
        }
        presenter.attachActivity(this);
        // setupDots looks the dots up with findViewById, so it runs after the inflated layout has
        // been passed to setContentLayout.
        setupDots();
    }

    @Override
    public void showCardInfo(InstantCardInfoResponse.ResponseDataList data) {
        // Do nothing
    }

    @Override
    public void onIdle() {
        // Do nothing
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The flag is set for both true and false, so after any setLoading call the back key gets
        // the default handling.
        finished = true;
        // Any running dot animation is stopped before the dots are shown or hidden.
        dotAnimator.clearDotAnimations();
        if (isLoading) {
            // Loading keeps the dots visible but no longer animated.
            dotAnimator.setDotsVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the dots while keeping their layout space.
            dotAnimator.setDotsVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showError(ErrorType errorType, String message) {
        // Do nothing
    }

    protected void startDotAnimation(List<View> allDots) {
        // A NullPointerException from either call is swallowed, and the screen stays up without
        // the animation. If the constructor throws, the field keeps its earlier value.
        try {
            dotAnimator = new CardDotAnimator(allDots, this);
            dotAnimator.startDotAnimations();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // While processing, the back key goes to handleBackWhileProcessing from the base activity,
        // with this activity as argument.
        if (!finished) {
            handleBackWhileProcessing(this);
        } else
            super.onBackPressed();
    }

    // Collects the sixteen progress dots and starts their animation
    private void setupDots() {
        // Views dot_1 to dot_16 are looked up one at a time and added to a new list in that same
        // order. Each lookup uses this activity, directly or through a host variable set to this.
        int dot1Id = R.id.dot_1;
        int step;
        View dot1;
        String state;
        if (Integer.parseInt("") != 0) {
            state = "";
            step = 12;
            dot1 = null;
        } else {
            dot1 = findViewById(dot1Id);
            step = 14;
            state = "";
        }
        View dot2;
        // step is 14 or 12 from the branch above, so dot2 is always looked up here and step
        // returns to 0.
        if (step != 0) {
            dot2 = findViewById(R.id.dot_2);
            state = "";
            step = 0;
        } else {
            step += 6;
            dot2 = null;
        }
        View dot3;
        int counter;
        if (Integer.parseInt(state) != 0) {
            counter = step + 14;
            dot3 = null;
        } else {
            dot3 = findViewById(R.id.dot_3);
            counter = step + 14;
            state = "";
        }
        int dot4Id;
        AppCompatActivity host;
        // counter is step + 14 = 14 here, so this branch is always taken, giving host = this and
        // the dot_4 id.
        if (counter != 0) {
            dot4Id = R.id.dot_4;
            host = this;
            state = "";
            counter = 0;
        } else {
            counter += 13;
            dot4Id = 1;
            dot3 = null;
            host = null;
        }
        View dot4;
        if (Integer.parseInt(state) != 0) {
            counter += 13;
            dot4 = null;
        } else {
            dot4 = host.findViewById(dot4Id);
            counter += 14;
            host = this;
            state = "";
        }
        View dot5;
        // The previous branch added 13 or 14 to a counter of 0. Every later counter != 0 test
        // likewise follows a branch that added a positive amount after a reset to 0, so each of
        // these tests is true.
        if (counter != 0) {
            dot5 = host.findViewById(R.id.dot_5);
            state = "";
            counter = 0;
        } else {
            counter += 4;
            dot5 = null;
        }
        View dot6;
        if (Integer.parseInt(state) != 0) {
            counter += 12;
            dot6 = null;
        } else {
            dot6 = findViewById(R.id.dot_6);
            counter += 3;
            state = "";
        }
        int dot7Id;
        AppCompatActivity secondHost;
        if (counter != 0) {
            dot7Id = R.id.dot_7;
            secondHost = this;
            state = "";
            counter = 0;
        } else {
            counter += 5;
            secondHost = null;
            dot7Id = 1;
            dot6 = null;
        }
        View dot7;
        if (Integer.parseInt(state) != 0) {
            counter += 6;
            dot7 = null;
        } else {
            // secondHost is this on the path where dot7Id was set to R.id.dot_7 just above.
            dot7 = secondHost.findViewById(dot7Id);
            counter += 3;
            state = "";
            secondHost = this;
        }
        View dot8;
        if (counter != 0) {
            dot8 = secondHost.findViewById(R.id.dot_8);
            state = "";
            counter = 0;
        } else {
            counter += 7;
            dot8 = null;
        }
        View dot9;
        if (Integer.parseInt(state) != 0) {
            counter += 13;
            dot9 = null;
        } else {
            dot9 = findViewById(R.id.dot_9);
            counter += 3;
            state = "";
        }
        int dot10Id;
        AppCompatActivity thirdHost;
        if (counter != 0) {
            dot10Id = R.id.dot_10;
            thirdHost = this;
            state = "";
            counter = 0;
        } else {
            counter += 9;
            dot9 = null;
            thirdHost = null;
            dot10Id = 1;
        }
        View dot10;
        if (Integer.parseInt(state) != 0) {
            counter += 9;
            dot10 = null;
        } else {
            // As with the earlier hosts, thirdHost was set to this together with the dot_10 id.
            dot10 = thirdHost.findViewById(dot10Id);
            counter += 12;
            state = "";
            thirdHost = this;
        }
        View dot11;
        if (counter != 0) {
            dot11 = thirdHost.findViewById(R.id.dot_11);
            state = "";
            counter = 0;
        } else {
            counter += 6;
            dot11 = null;
        }
        View dot12;
        if (Integer.parseInt(state) != 0) {
            counter += 9;
            dot12 = null;
        } else {
            dot12 = findViewById(R.id.dot_12);
            counter += 9;
            state = "";
        }
        int dot13Id;
        AppCompatActivity fourthHost;
        if (counter != 0) {
            dot13Id = R.id.dot_13;
            state = "";
            counter = 0;
            fourthHost = this;
        } else {
            counter += 14;
            fourthHost = null;
            dot13Id = 1;
            dot12 = null;
        }
        View dot13;
        if (Integer.parseInt(state) != 0) {
            counter += 9;
            dot13 = null;
        } else {
            // fourthHost and dot13Id come from the branch above, where counter was 9 and so
            // nonzero.
            dot13 = fourthHost.findViewById(dot13Id);
            counter += 7;
            state = "";
            fourthHost = this;
        }
        View dot14;
        if (counter != 0) {
            dot14 = fourthHost.findViewById(R.id.dot_14);
            state = "";
            counter = 0;
        } else {
            counter += 6;
            dot14 = null;
        }
        View dot15;
        if (Integer.parseInt(state) != 0) {
            counter += 10;
            dot15 = null;
        } else {
            dot15 = findViewById(R.id.dot_15);
            counter += 10;
            state = "";
        }
        AppCompatActivity fifthHost;
        int dot16Id;
        if (counter != 0) {
            dot16Id = R.id.dot_16;
            state = "";
            fifthHost = this;
            counter = 0;
        } else {
            counter += 4;
            dot16Id = 1;
            fifthHost = null;
            dot15 = null;
        }
        View dot16;
        List<View> allDots;
        if (Integer.parseInt(state) != 0) {
            counter += 7;
            dot16 = null;
            allDots = null;
        } else {
            dot16 = fifthHost.findViewById(dot16Id);
            // The list is created in the same step that fetches the last dot, before any add
            // calls.
            allDots = new ArrayList<>();
            counter += 7;
            state = "";
        }
        if (counter != 0) {
            // The dots are appended in order, dot1 first. The counter was 7 on either path, so
            // this add always runs.
            allDots.add(dot1);
            state = "";
            counter = 0;
        } else {
            counter += 4;
            allDots = null;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 8;
        } else {
            allDots.add(dot2);
            counter += 10;
            state = "";
        }
        if (counter != 0) {
            allDots.add(dot3);
            state = "";
            counter = 0;
        } else {
            counter += 9;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 8;
        } else {
            allDots.add(dot4);
            counter += 9;
            state = "";
        }
        if (counter != 0) {
            allDots.add(dot5);
            state = "";
            counter = 0;
        } else {
            counter += 14;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 15;
        } else {
            allDots.add(dot6);
            counter += 7;
            state = "";
        }
        if (counter != 0) {
            allDots.add(dot7);
            state = "";
            counter = 0;
        } else {
            counter += 10;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 7;
        } else {
            allDots.add(dot8);
            counter += 2;
            state = "";
        }
        if (counter != 0) {
            allDots.add(dot9);
            state = "";
            counter = 0;
        } else {
            counter += 10;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 9;
        } else {
            allDots.add(dot10);
            counter += 2;
            state = "";
        }
        if (counter != 0) {
            allDots.add(dot11);
            state = "";
            counter = 0;
        } else {
            counter += 5;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 14;
        } else {
            allDots.add(dot12);
            counter += 3;
            state = "";
        }
        int remaining;
        // The counter from the branch above is 14 or 3. So dot13 is added and remaining starts at
        // 0.
        if (counter != 0) {
            allDots.add(dot13);
            state = "";
            remaining = 0;
        } else {
            remaining = counter + 15;
        }
        if (Integer.parseInt(state) != 0) {
            remaining += 4;
        } else {
            allDots.add(dot14);
            remaining += 3;
            state = "";
        }
        // remaining is 4 or 3 after the previous step, so dot15 is always added before dot16.
        if (remaining != 0) {
            allDots.add(dot15);
            state = "";
        }
        if (Integer.parseInt(state) == 0) {
            allDots.add(dot16);
        }
        // The finished list of sixteen views goes to CardDotAnimator through startDotAnimation.
        startDotAnimation(allDots);
    }
}

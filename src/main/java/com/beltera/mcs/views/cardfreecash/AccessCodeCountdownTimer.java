/*
 * Counts down the access code's lifetime for ShowAccessCodeActivity, refreshing its expiry text on
 * each tick and sending it to card detail when time runs out.
 */
package com.beltera.mcs.views.cardfreecash;

import android.os.CountDownTimer;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.internal.OnDotSdk;
import com.beltera.mcs.utils.OnDotAppUtils;

class AccessCodeCountdownTimer extends CountDownTimer {
    final ShowAccessCodeActivity activity;

    AccessCodeCountdownTimer(ShowAccessCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        
        activity.updateExpiryText(l);

        // The shared counter starts at zero, so with an interval of 30 this branch is taken on the
        // 31st tick; only then is a host app update considered and the count reset.
        if (activity.tickCount.get() == activity.getResources().getInteger(R.integer.app_update_host_app_time_interval))
        {
            if (OnDotAppUtils.shouldUpdateHostApp())
            {
                OnDotSdk.getInstance().updateHostApp();
            }
            activity.tickCount.set(0);
        } else {
            activity.tickCount.incrementAndGet();
        }
    }

    @Override
    public void onFinish() {
        activity.openCardDetail();
    }
}

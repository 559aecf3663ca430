/*
 * Holds one card's reference id, number, CVV2, expiry and display settings, carries them between
 * Android components as a Parcelable, and runs a countdown that hides the revealed details. A
 * caller records when the details became visible with setVisibleTimeStamp, sets the show flag,
 * then passes getRemainingTimeToShowInfo to one of the updateTimer overloads. The Activity variant
 * finishes the activity when time runs out or the flag is cleared, and may ask the SDK to update
 * the host app every configured number of ticks. The View variant instead hides the card views and
 * restores the number text kept in that view's tag. Both timers poll the show flag on every tick.
 */
package com.beltera.mcs.model;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.internal.OnDotSdk;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

public class DigitalCardInfo implements Parcelable {

    private String strCardReferenceId;
    private String cardNumber;
    private String strCvv2;
    private String expirationDate;
    private String groupId;
    /**
     * Each countdown tick checks this flag, so setting it false from elsewhere stops the timer and
     * hides the details on the next tick.
     */
    private boolean showDigitalCardInfo = false;
    /**
     * Epoch milliseconds, compared against the current Date time in getRemainingTimeToShowInfo.
     */
    private long visibleTimeStamp;
    /**
     * Length of the reveal window in seconds.
     */
    private int displayDuration = 60;
    private String strCardType;
    private String userName;
    private String cardBinId;
    /**
     * Ticks counted since the last host app update, reset to 0 once it reaches the configured
     * interval; it is a field, so it carries over between countdowns on the same instance.
     */
    AtomicInteger count = new AtomicInteger();
    private String cardStateCommonCode;
    /**
     * Used only to load the eye drawable; it is not written to the parcel, so an instance rebuilt
     * from a Parcel has no context.
     */
    Context mContext;


    /**
     * The duration arrives as text and is parsed here, so a non-numeric value throws
     * NumberFormatException; group, user, type, bin and state stay null until set.
     */
    public DigitalCardInfo(Context context, String cardReferenceId, String cardNumber, String cardCVV, String cardExpiry, String displayDuration) {
        mContext = context;
        strCardReferenceId = cardReferenceId;
        this.cardNumber = cardNumber;
        strCvv2 = cardCVV;
        this.expirationDate = cardExpiry;
        this.displayDuration = Integer.parseInt(displayDuration);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both or every later value shifts.
     */
    protected DigitalCardInfo(Parcel in) {
        strCardReferenceId = in.readString();
        cardNumber = in.readString();
        strCvv2 = in.readString();
        expirationDate = in.readString();
        showDigitalCardInfo = in.readByte() != 0;
        visibleTimeStamp = in.readLong();
        displayDuration = in.readInt();
        strCardType = in.readString();
        groupId = in.readString();
        userName = in.readString();
        cardBinId = in.readString();
        cardStateCommonCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<DigitalCardInfo> CREATOR = new Creator<DigitalCardInfo>() {
        @Override
        public DigitalCardInfo createFromParcel(Parcel in) {
            return new DigitalCardInfo(in);
        }

        @Override
        public DigitalCardInfo[] newArray(int size) {
            return new DigitalCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strCardReferenceId);
        dest.writeString(cardNumber);
        dest.writeString(strCvv2);
        dest.writeString(expirationDate);
        // The flag is written as one byte, 1 or 0, and read back as any nonzero byte meaning true.
        dest.writeByte((byte) (showDigitalCardInfo ? 1 : 0));
        dest.writeLong(visibleTimeStamp);
        dest.writeInt(displayDuration);
        dest.writeString(strCardType);
        dest.writeString(groupId);
        dest.writeString(userName);
        dest.writeString(cardBinId);
        dest.writeString(cardStateCommonCode);
    }

    public String getCardBinId() {
        return cardBinId;
    }

    public String getCardStateCommonCode() {
        return cardStateCommonCode;
    }

    public String getCardType() {
        return strCardType;
    }

    /**
     * Only the returned copy is grouped; the stored number keeps its raw form.
     */
    public String getCrdNo() {
        return getFormattedCrdNo(cardNumber);
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public String getExpirationDate() {
        return getFormatedExpiryDate(expirationDate);
    }

    /**
     * Expects year first: "2612" gives month "12" and year "26", returned as "12/26". Null, empty
     * or two-character input is returned unchanged.
     */
    public String getFormatedExpiryDate(String expiryDate) {
        if (!StringUtils.isEmpty(expiryDate) && expiryDate.length() > 2) {
            StringBuilder sb = new StringBuilder();
            String month = expiryDate.substring(2);
            String year = expiryDate.substring(0, 2);
            expiryDate = sb.append(month).append("/").append(year).toString();
        }
        return expiryDate;
    }

    /**
     * Inserts a space after every four digits counted from the end, then trims the trailing one:
     * 16 digits insert at 16, 12, 8 and 4 giving "1234 5678 9012 3456"; "1234567890" gives "12
     * 3456 7890". Null or four characters or fewer gives "".
     */
    public String getFormattedCrdNo(String crdNo) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (crdNo != null && crdNo.length() > 4) {
            stringBuilder = new StringBuilder(crdNo);
            for (int l = stringBuilder.length(); l > 0; l = l - 4) {
                stringBuilder.insert(l, " ");
            }
        }
        return stringBuilder.toString().trim();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * A stamp still at its default 0 makes the elapsed time far exceed the duration, so the result
     * is 0.
     */
    public int getRemainingTimeToShowInfo() {
        Date currentDate = new Date();
        long currentTime = currentDate.getTime();
        long timeStampOfLastVisit = getVisibleTimeStamp();
        // This is whole seconds left of the display duration: with a 60 second duration a stamp
        // 5,500 ms old gives 55. Once the duration has passed it gives 0.
        int timeValue = displayDuration - (int) ((currentTime - timeStampOfLastVisit) / MILLIS_PER_SEC);
        return timeValue <= 0 ? 0 : timeValue;

    }

    public String getStrCardReferenceId() {
        return strCardReferenceId;
    }

    public String getStrCvv2() {
        return strCvv2;
    }

    public String getUserName() {
        return userName;
    }

    public long getVisibleTimeStamp() {
        return visibleTimeStamp;
    }

    public void setCardBinId(String cardBinId) {
        this.cardBinId = cardBinId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardStateCommonCode(String cardStateCommonCode) {
        this.cardStateCommonCode = cardStateCommonCode;
    }

    public void setCardType(String cardType) {
        strCardType = cardType;
    }

    public void setDisplayDuration(int duration) {
        displayDuration = duration;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setShowDigitalCardInfo(boolean show) {
        showDigitalCardInfo = show;
    }

    public void setStrCardReferenceId(String strCardReferenceId) {
        this.strCardReferenceId = strCardReferenceId;
    }

    public void setStrCvv2(String strCvv2) {
        this.strCvv2 = strCvv2;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVisibleTimeStamp(long visibleTimeStamp) {
        this.visibleTimeStamp = visibleTimeStamp;
    }

    public boolean showhowDigitalCardInfo() {
        return showDigitalCardInfo;
    }

    /**
     * Ticks once a second for totalProgressTime seconds, updating the text and progress bar while
     * the flag stays set.
     */
    private void startCountDown(Activity activity,
                                ProgressBar timerProgress,
                                TextView timerText,
                                int totalProgressTime) {
        new CountDownTimer(1000L * totalProgressTime, 1000) {
            @Override
            public void onTick(long milliSecondsUntilFinished) {
                if (showhowDigitalCardInfo()) {
                    updateTimerText(timerProgress, timerText, totalProgressTime, milliSecondsUntilFinished);
                    // every configured number of ticks, notify the SDK
                    if (count.get() == activity.getResources().getInteger(R.integer.app_update_host_app_time_interval)) {
                        if (OnDotAppUtils.shouldUpdateHostApp())
                            OnDotSdk.getInstance().updateHostApp();
                        count.set(0);
                    } else {
                        count.incrementAndGet();
                    }
                } else {
                    // The flag was cleared elsewhere, so close the screen and cancel to stop
                    // further ticks.
                    activity.finish();
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Clears the flag so later checks and getters see the details as hidden.
                setShowDigitalCardInfo(false);
                activity.finish();
            }
        }.start();
    }

    /**
     * Same countdown for an inline view: on expiry or when the flag is cleared it hides the
     * container, CVV and shadow views and resets the eye icon.
     */
    private void startCountDown(View container,
                                ProgressBar timerProgress,
                                ImageView buttonDigitalCardInfo,
                                TextView textCardNumber,
                                View layoutCvv,
                                View viewShadow,
                                int remainingSeconds) {
        new CountDownTimer(1000L * remainingSeconds, 1000) {

            @Override
            public void onTick(long milliSecondsUntilFinished) {
                if (showhowDigitalCardInfo()) {
                    // The timer text is looked up inside the container on each tick rather than
                    // passed in.
                    TextView txtTimer = container.findViewById(R.id.text_digital_card_view_timer);
                    updateTimerText(timerProgress, txtTimer, remainingSeconds, milliSecondsUntilFinished);
                } else {
                    container.setVisibility(View.GONE);
                    if (buttonDigitalCardInfo != null) {
                        buttonDigitalCardInfo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_eye_open));
                    }
                    // The number view's tag must hold the text to restore; a view with no tag
                    // throws NullPointerException here.
                    textCardNumber.setText(textCardNumber.getTag().toString());
                    layoutCvv.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.GONE);
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                setShowDigitalCardInfo(false);
                container.setVisibility(View.GONE);
                if (buttonDigitalCardInfo != null) {
                    buttonDigitalCardInfo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_eye_open));
                }
                textCardNumber.setText(textCardNumber.getTag().toString());
                layoutCvv.setVisibility(View.GONE);
                viewShadow.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Divides millisecond counts into whole seconds for the remaining-time and timer text math.
     */
    private static final long MILLIS_PER_SEC = 1000;

    /**
     * Seconds usually come from getRemainingTimeToShowInfo; zero or less clears the flag and
     * finishes the activity at once instead of starting a timer.
     */
    public void updateTimer(Activity activity,
                            ProgressBar progressBarTimer,
                            TextView txtTimer,
                            int seconds) {
        if (seconds > 0) {
            startCountDown(activity, progressBarTimer, txtTimer, seconds);
        } else {
            setShowDigitalCardInfo(false);
            activity.finish();
        }
    }

    /**
     * A null container does nothing; zero or less seconds resets the views at once, as the timer's
     * onFinish would.
     */
    public void updateTimer(View viewContainer,
                            ProgressBar progressBarTimer,
                            ImageView eyeBtn,
                            TextView dCardNo,
                            View dCardCVV,
                            View view,
                            int seconds) {
        if (viewContainer != null) {
            if (seconds > 0) {
                startCountDown(viewContainer, progressBarTimer, eyeBtn, dCardNo, dCardCVV, view, seconds);
            } else {
                setShowDigitalCardInfo(false);
                viewContainer.setVisibility(View.GONE);
                if (eyeBtn != null) {
                    eyeBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_eye_open));
                }
                dCardNo.setText(dCardNo.getTag().toString());
                dCardCVV.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: 75,400 ms left gives minutes 1 and sec 15 for the format string, progress 75, and
     * rotation -75/100 × 360 - 90 = -360 degrees.
     */
    final void updateTimerText(ProgressBar progressBarTimer,
                               TextView txtTimer,
                               long seconds,
                               long milliSecondsUntilFinished) {
        long minutes = milliSecondsUntilFinished / MILLIS_PER_SEC / 60;
        long sec = milliSecondsUntilFinished / MILLIS_PER_SEC % 60;
        txtTimer.setText(String.format(
                txtTimer.getResources().getString(R.string.app_text_digital_info_timer),
                minutes,
                sec));
        // milliseconds to seconds
        int progressTime = (int) (milliSecondsUntilFinished / MILLIS_PER_SEC);
        // Max is the full countdown length in seconds, so the bar shows the fraction of time still
        // left.
        progressBarTimer.setMax((int) seconds);
        progressBarTimer.setProgress(progressTime);
        progressBarTimer.setRotation(
                -progressTime / 100.0f * 360.0f - 90.0f);
    }


}

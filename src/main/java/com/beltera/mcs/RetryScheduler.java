/*
 * Gates retries of a failing operation. Callers record each attempt with recordAttempt, report
 * outcomes through onAttemptResult, and call clearPending once an attempt finishes. After a
 * failure, scheduleRetry notifies the listener only when no attempt is pending, fewer than
 * maxAttempts have been recorded and the interval has passed since the last attempt. A failure
 * that comes too early reposts the check on a main-thread Handler, and a success cancels that
 * reposted check.
 */
package com.beltera.mcs;

import android.os.Handler;
import android.os.Looper;

import com.beltera.mcs.utils.CardsApiRetryManager$ParseException;

import java.util.Date;

public class RetryScheduler {
    private final AppLogger logger = new AppLogger();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 0, so until setMaxAttempts is called hasReachedMaxAttempts returns true and
     * scheduleRetry never notifies.
     */
    private int maxAttempts;
    private int intervalMillis;
    private int attemptCount = 0;
    private boolean pending = false;
    /**
     * Starts at 0, so before the first recordAttempt the elapsed time is huge and the interval
     * check passes at once.
     */
    private long lastAttemptMillis;

    public interface RetryListener {
        void onRetriesExhausted();
    }

    private RetryListener listener;


    public void setMaxAttempts(int maxAttempts) {
        try {
            this.maxAttempts = maxAttempts;
        } catch (CardsApiRetryManager$ParseException e) {

        }
    }
    public void setIntervalSeconds(int intervalSeconds) {
        try {
            // Stored in milliseconds; the int product is correct only up to 2147483 seconds.
            this.intervalMillis = intervalSeconds * 1000;
        } catch (CardsApiRetryManager$ParseException e) {

        }
    }
    public void setListener(RetryListener listener) {
        try {
            this.listener = listener;
        } catch (CardsApiRetryManager$ParseException e) {

        }
    }

    public void onAttemptResult(boolean success) {
        logger.logError(StringDecoder2.decodeString(-79, ""), StringDecoder2.decodeString(4, "") + success);

        if (!success) {
            scheduleRetry();
        }
        else {
            // Null removes every callback on this private Handler, which holds only the reposted
            // scheduleRetry checks.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     *  Checks whether the max attempt count is reached
     */
    public boolean hasReachedMaxAttempts() {
     try {

         if (attemptCount >= maxAttempts) {
             return true;
         } else {
             return false;
         }
     }catch (CardsApiRetryManager$ParseException e){
            return false;
     }
    }

    /**
     * Records an attempt and marks it pending; every attempt is counted
     */
    public void recordAttempt(boolean success) {
        logger.logError(StringDecoder2.decodeString(8, ""), StringDecoder2.decodeString(3, "") + success);
        pending = true;
        lastAttemptMillis = new Date().getTime();
        attemptCount++;
    }


    public RetryScheduler(RetryListener listener) {

        this.listener = listener;
    }


    // Notifies the listener once the interval since the last attempt has passed,
    // unless an attempt is pending or the maximum is reached
    private void scheduleRetry() {
        if (listener == null) return;

        if (attemptCount >= maxAttempts) {
            logger.logError(StringDecoder2.decodeString(2915, ""), StringDecoder2.decodeString(825, "") + attemptCount + StringDecoder2.decodeString(21, ""));

            return;
        }

        if (!pending) {
            long currentMillis = new Date().getTime();
            long lastAttemptX = currentMillis - lastAttemptMillis;
            // Example: a 5000 ms interval with the last attempt 2000 ms ago gives a 3000 ms delay.
            // The whole check then runs again, so a recordAttempt or clearListener made in between
            // still takes effect.
            if (lastAttemptX < intervalMillis) {
                lastAttemptX = intervalMillis - lastAttemptX;
                logger.logError(StringDecoder2.decodeString(189, ""), StringDecoder2.decodeString(2065, "") + lastAttemptX);
                handler.postDelayed(() -> scheduleRetry(), lastAttemptX);
                return;
            } else {
                logger.logError(StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(6, ""));
            }

            listener.onRetriesExhausted();
        } else {
            logger.logError(StringDecoder2.decodeString(95, ""), StringDecoder2.decodeString(-56, ""));
        }
    }

    /**
     *  Clears the pending status
     */
    public void clearPending() {
        logger.logError(StringDecoder2.decodeString(-56, ""), StringDecoder2.decodeString(1127, ""));
        this.pending = false;
    }

    /**
     * After this, scheduleRetry returns at its first check, including checks already waiting on
     * the Handler.
     */
    public void clearListener() {
        try {
            listener = null;
        } catch (CardsApiRetryManager$ParseException e){

        }
    }

}

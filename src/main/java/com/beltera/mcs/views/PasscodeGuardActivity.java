/*
 * Decides, each time the activity resumes, whether to put the passcode screen in front of it.
 * onResume clears autoLockPending and resets the timer, then either settles a pending lock or runs
 * checkPasscodeRequired. That check reads a one-shot flag, looks up a setting through a content
 * provider and, when several conditions hold, launches PasscodeActivity with request code 1007.
 * autoLockPending is set again whenever the flag was found, whether or not the screen was
 * launched.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beltera.mcs.ApiClient;
import com.beltera.mcs.ActivityResultHelper;
import com.beltera.mcs.AppStateHelper;
import com.beltera.mcs.SessionManager;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.sdk.internal.OnDotSdk;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

public class PasscodeGuardActivity extends BaseActivity {
	/**
	 * Checks if passcode screen needs to be launched
	 */
	private void checkPasscodeRequired() {
		boolean lockRequired = AppStateHelper.isFlagSet(this);
		if (lockRequired) {
			// consume the flag so the check runs only once
			AppStateHelper.saveFlag(this, false);

			lockRequired = true;
		}

		if (lockRequired) {
			Cursor cursor = getSettingsCursor();
			String value = null;
			if (cursor != null) {
				// Only the last row's value survives the loop; an empty cursor leaves value null,
				// which the isEmpty check below rejects.
				while (cursor.moveToNext()) {
					value = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("brgfux||Ehh|jjs", 18)));
				}
			}

			if (cursor != null)
				cursor.close();

			// Null or empty values skip the whole lock path; the match ignores case.
			if (!TextUtils.isEmpty(value)
				&& (0 == Integer.parseInt("0") ? StringDecoder.decodeString("><", -15) : "><").equalsIgnoreCase(value)){
				// A locked screen is only shown when SessionManager reports a non-empty session
				// id.
				if (!SessionManager.getSessionId(this).equalsIgnoreCase("")) {
					Context context0 = getApplicationContext();

					String prefKey = "EwdkZu\u007fy";
					prefKey = StringDecoder.decodeString(prefKey, 21);
					boolean flagEnabled = PreferenceListStore.getInstance(context0).isEnabled(prefKey);
					// shouldLock is true only when isLockPending is false, so an already pending
					// lock is not launched twice.
					if (flagEnabled && shouldLock()) {
						launchPasscodeScreen();
					}
				}
			}
		}

		if (lockRequired)
			setBusy(true);
	}

	private void launchPasscodeScreen() {
		Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
		// REORDER_TO_FRONT brings an existing PasscodeActivity forward instead of stacking a new
		// instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		intent.putExtra(StringDecoder2.decodeString(165, "HICM"), 0);

		ActivityResultHelper launcher = getLauncher();
		launcher.launch(intent, 1007, this);
		// Zero animation resources make the switch to the passcode screen appear without a
		// transition.
		overridePendingTransition(0, 0);
	}

	// BaseActivity override

	@Override
	public void onAutoLockReset() {
		// No action required
	}

	@Override
	public void onLockCancelled() {
		// No action required
	}

	protected void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) (0 == Integer.parseInt("0") ?
				getSystemService(StringDecoder2.decodeString(33, "hlsqqYjm}bdh")) : null);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void onError() {
		// No action required
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Menu key is always consumed; it opens the menu only when enabled.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (optionsMenuEnabled) {
				showMenu();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// life cycle

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared first so a state from an earlier cycle does not carry over;
		// checkPasscodeRequired may set it again.
		autoLockPending = false;
		if (lockTimer != null)
			lockTimer.reset();

		// With a pending lock, a logged-in user resumes the SDK session and is unlocked; otherwise
		// the passcode screen is shown.
		if (OnDotAppUtils.isLockPending(getApplicationContext())){
			if (OnDotAppUtils.isLoggedIn()) {
				OnDotSdk.getInstance().resumeSession();
				finishUnlock();
			} else {
				startLock(false,false,null,null);
			}
		} else {
			resetState();
			checkPasscodeRequired();
		}

		BaseActivity.setViewLocked(rootView, false);
	}

	protected BroadcastReceiver unlockReceiver;
	protected ApiClient lockTimer;


	protected Cursor getSettingsCursor() {
		return getContentResolver().query(com.beltera.mcs.database.PasscodeProvider.CONTENT_URI, null, null, null, null);
	}

	protected boolean shouldLock() {
		return !OnDotAppUtils.isLockPending(getApplicationContext());
	}

	protected void setBusy(boolean busy) {
		autoLockPending = busy;
	}

	protected void showMenu() {
		openOptionsMenu();
	}

	protected void finishUnlock() {
		OnDotAppUtils.setEnabled(getApplicationContext(), false);
		onAutoLockReset();
	}

	/**
	 * Marks the state enabled before launching, the reverse of finishUnlock.
	 */
	protected void startLock(boolean animate, boolean reorder, String title, String message) {
		OnDotAppUtils.setEnabled(getApplicationContext(), true);
		launchPasscodeScreen();
	}
}

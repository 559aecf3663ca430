/*
 * Decides where a launch URI sends the user. A URI carrying a certain non-empty query parameter is
 * stored in DeepLinkState and marked pending; other launches go straight to the landing page. With
 * no session id or an application that is not ready, or when the session check fails, the landing
 * page opens instead. After a good session check DeepLinkRouter routes the URI, resetting the
 * pending state only if it handled it, otherwise opening the home screen.
 */
package com.beltera.mcs.views.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.DeepLinkRouter;
import com.beltera.mcs.DeepLinkState;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.ResultCallback;
import com.beltera.mcs.SessionCheckHandler;
import com.beltera.mcs.SessionManager;
import com.beltera.mcs.StringDecoder;

public class SchemeActivity extends AppCompatActivity {

	private void handleUri(Uri uri) {
		DeepLinkState.getInstance().setDeepLinkUri(uri);
		if(Integer.parseInt("0") == 0)
			DeepLinkState.getInstance().setDeepLinkPending(true);

		if (TextUtils.isEmpty(SessionManager.getSessionId(this)) || !MCSApplicationInstance.isReady()) {
			handleIntent(getIntent());
		} else {
			new SessionCheckHandler().checkSession(this, new ResultCallback() {
				@Override
				public void onSuccess() {
					try {
						if (DeepLinkRouter.handleDeepLink(SchemeActivity.this, uri)) {
							// Resetting only after a handled link leaves an unhandled one pending
							// while the home screen opens.
							DeepLinkState.getInstance().reset(SchemeActivity.this);
						} else {
							DeepLinkRouter.openHomeScreen(SchemeActivity.this);
						}
						finish();
					} catch (SchemeActivity$NullPointerException ignore) {
					}
				}

				@Override
				public void onError() {
					try {
						handleIntent(getIntent());
					} catch (SchemeActivity$NullPointerException ignore) {
					}
				}
			});
		}
	}

	private void handleIntent(Intent intent) {
		try {
			DeepLinkRouter.openLandingPage(this, intent);
			finish();
        } catch (SchemeActivity$NullPointerException ignore) {
        }
    }

	private boolean hasQueryParameter(Uri uri) {
		try{
			// Returns false for a null URI, or when the parameter is absent or empty.
			return uri != null && !TextUtils.isEmpty(uri.getQueryParameter(StringDecoder.decodeString("", 5)));
		}catch(SchemeActivity$NullPointerException ignore){
			return false;
		}

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent data is the URI that launched this activity and may be null.
		Uri uri = Integer.parseInt("0") != 0 ? null
				: getIntent().getData();
		if (hasQueryParameter(uri)) {
			handleUri(uri);
		} else {
			handleIntent(getIntent());
		}
	}
}

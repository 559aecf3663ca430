/*
 * Routes an incoming action, described by a string parameter map, to one of several launchers and
 * copies each launcher's card id, title and intent into the fields inherited from BaseLauncher.
 * dispatch first calls matchesSubscriber, which compares a URL-encoded credential parameter with
 * the stored permanent subscriber credential. On a mismatch, dispatch only prepares a default
 * launch intent, and only when navigation is not supported. On a match, the first parameter key
 * found, in a fixed priority order, picks the launcher. Only the ActionN1Handler branch sets the
 * flag that getHandled reports. Callers read the results through the inherited fields after
 * dispatch returns.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.net.URLEncoder;
import java.util.Map;

public class ActionHandler extends BaseLauncher {
	/**
	 * Used only when building a TransactionLauncher.
	 */
	private int moduleId;
	/**
	 * Stays false unless the ActionN1Handler branch runs, including when no branch matches at all.
	 */
	private boolean handled = false;
	public ActionHandler(final Context context, int mId, Map<String, String> params) {
		super(context, params);
		this.moduleId = mId;
	}

	/**
	 * Returns false when params is null, when the credential key is absent or when its value is
	 * empty, so every such action is treated as a mismatch.
	 */
	private boolean matchesSubscriber() {
		if (this.params != null) {
			String supCredentialParam = "";
			if (this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:66, ""))) {
				supCredentialParam = Integer.parseInt("")!=0?null: this.params.get(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:1425, ""));
				if (!TextUtils.isEmpty(supCredentialParam)) {
					try {
						supCredentialParam = URLEncoder.encode(supCredentialParam, StringDecoder2.decodeString(12, ""));
					} catch (Exception e) {
						// Could not URL-encode
						new AppLogger().logError(StringDecoder2.decodeString(5, ""), e.toString());
					}

					// If encoding failed above, the raw parameter value is compared instead;
					// equalsIgnoreCase returns false when the stored credential is null.
					String subscriberId = MCSUserModel.getSharedInstance(this.context).getUniqueSubscriberCredentialsPermanent();
					return supCredentialParam.equalsIgnoreCase(subscriberId);

				}
			}
		}
		return false;
	}

	public void dispatch() {
		if (!matchesSubscriber()) {
			// When navigation is supported, the intent is left untouched and nothing is launched.
			if (!CardAppSDK.isNavigationSupported()) {
				this.intent = Integer.parseInt("")!=0?null: OnDotAppUtils.createLaunchIntent(context);
				this.intent.putExtra(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:399, ""), 500);
			}
			return;
		}

		// Branches are checked in order, so when an action carries several keys the earliest
		// matching branch wins and the later ones never run.
		if (this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:198, "")) && this.params.get(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:55, "")) != null) {
			CardDetailLauncher baseLauncher = Integer.parseInt("")!=0?null: new CardDetailLauncher(context, this.params);
			baseLauncher.launchCardDetail();
			this.cardId = Integer.parseInt("")!=0?null: baseLauncher.getCardId();
			this.title = Integer.parseInt("")!=0?null: baseLauncher.getTitle();
			this.intent = Integer.parseInt("")!=0?null: baseLauncher.getIntent();
		}else if (this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:3, ""))) {
			TransactionLauncher baseLauncher = Integer.parseInt("")!=0?null: new TransactionLauncher(context, this.moduleId, this.params);
			baseLauncher.launchTransaction();
			this.cardId = Integer.parseInt("")!=0?null: baseLauncher.getCardId();
			this.title = Integer.parseInt("")!=0?null: baseLauncher.getTitle();
			this.intent = Integer.parseInt("")!=0?null: baseLauncher.getIntent();
		}
		else if (this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:4, ""))) {
			FraudAlertLauncher fraudAlert = Integer.parseInt("")!=0?null: new FraudAlertLauncher(context, this.params);
			fraudAlert.launch();
			this.cardId = Integer.parseInt("")!=0?null: fraudAlert.getCardId();
			this.title = Integer.parseInt("")!=0?null: fraudAlert.getTitle();
			this.intent = Integer.parseInt("")!=0?null: fraudAlert.getIntent();
		}else if (!OnDotAppUtils.isFeatureRestricted(context) && this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:39, ""))) {
			AccountDetailLauncher oktPlusBaseLauncher = Integer.parseInt("")!=0?null: new AccountDetailLauncher(context, this.params);
			oktPlusBaseLauncher.openAccountDetail();
			this.cardId = Integer.parseInt("")!=0?null: oktPlusBaseLauncher.getCardId();
			this.title = Integer.parseInt("")!=0?null: oktPlusBaseLauncher.getTitle();
			this.intent = Integer.parseInt("")!=0?null: oktPlusBaseLauncher.getIntent();
		}else if (this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:61, ""))&& !this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:3, "")) && !this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:135, ""))) {
			ActionN1Handler n1Handler = Integer.parseInt("")!=0?null: new ActionN1Handler(context, this.params);
			n1Handler.dispatch();
			this.cardId = Integer.parseInt("")!=0?null: n1Handler.getCardId();
			this.title = Integer.parseInt("")!=0?null: n1Handler.getTitle();
			this.intent = Integer.parseInt("")!=0?null: n1Handler.getIntent();
			this.handled = true;
		} else if (this.params.containsKey(StringDecoder2.decodeString(Integer.parseInt("")!=0?1:3087, ""))) {
			ActionSbHandler sbonboardBaseLauncher=Integer.parseInt("")!=0?null: new ActionSbHandler(context,params);
			this.cardId=Integer.parseInt("")!=0?null: sbonboardBaseLauncher.getCardId();
			this.intent=Integer.parseInt("")!=0?null: sbonboardBaseLauncher.getIntent();
		}
	}

	public boolean getHandled(){
		return handled;
	}
}

/*
 * Reacts to the positive button of the force-upgrade dialog that McsActionController shows. It
 * signs the user out through the controller, sends a broadcast, opens a view intent built from the
 * app's own package name, then finishes the current screen if it is one of three known activities.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.LoginActivity;

/**
 * Handles the force-upgrade dialog button: logs out, opens the store page and closes the current screen.
 */
class ForceUpgradeListener extends DcsCallbackAdapter {
	private final Context context ;
	private final McsActionController controller ;
	
	ForceUpgradeListener(McsActionController controller, Context context){
		this.controller = controller;
		this.context = context;
	}
	/**
	 * This method will get triggered upon positive button click.
	 */
	@Override
	public void onStart() {
		controller.logout(context);
		Intent intent = new Intent(StringDecoder2.decodeString(6, ""));
		intent.setPackage(context.getPackageName());
		// Only receivers in this package that hold the permission named by the package name plus a
		// decoded suffix get this broadcast.
		context.sendBroadcast(intent, context.getPackageName() + StringDecoder2.decodeString(-2, ""));
		final String appPackageName = context.getApplicationContext().getPackageName();
		Intent playstoreIntent = new Intent(StringDecoder2.decodeString(100,""));
		playstoreIntent.setData(Uri.parse(StringDecoder2.decodeString(91,"") + appPackageName));
		context.startActivity(playstoreIntent);
		// The exact class is compared, so a subclass of these activities is not finished.
		if (context.getClass().equals(LoginActivity.class)) {
			((LoginActivity) context).finish();
		}
		if (context.getClass().equals(LandingScreenActivity.class)) {
			((LandingScreenActivity) context).finish();
		}
		else if (context.getClass().equals(CardDetailFragmentActivity.class)) {
			((CardDetailFragmentActivity) context).finish();
		}
	}
}

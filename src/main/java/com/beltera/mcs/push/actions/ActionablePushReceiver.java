/*
 * Handles taps on actionable push notifications. On receipt, it reads a denied-transaction model
 * and an action tag from the intent. It sends them to the server through MessageSender, along with
 * the subscriber credentials and, if location is enabled, the device coordinates taken after a
 * LocationSearchTask lookup. It can also cancel a status-bar notification and open a URL. Server
 * replies come back through the ResponseCallback methods, which are turned into package-restricted
 * broadcasts. The locationRequested flag is shared between the send paths and onResponse, and it
 * decides whether a reply is broadcast.
 */
package com.beltera.mcs.push.actions;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.R;
import com.beltera.mcs.ResponseCallback;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ActionablePushReceiver extends BroadcastReceiver implements ResponseCallback {
	
	 /**
	  * Reassigned to the MessageSender singleton at the start of each send, so it is null until
	  * the first send.
	  */
	 private MessageSender eventTracker; 
     /**
      * Set only in onReceive, so the send and callback methods need onReceive to have run first on
      * this instance.
      */
     Context appContext;
     /**
      * While true, onResponse ignores server replies; onReceive clears it and
      * sendAlertAfterLocation sets it.
      */
     private boolean locationRequested = false;
     /**
      * Package-visible so LocationCallback can log through the receiver's logger.
      */
     AppLogger logger = new AppLogger();

     /**
      * The lookup reports to a LocationCallback, which calls sendAlert with the action tag whether
      * or not a location is found. If a PushReceiverException is thrown, the attempt ends with
      * nothing sent.
      */
     private void requestLocationThenSend(final DeniedTransactionAlertModel model, final String action) {
         try {
             new LocationSearchTask(appContext, new LocationCallback(this, model, action)).start();
         } catch (PushReceiverException e) {
         }
     }
	
  
     /**
      * Location-only path with no action tag. Setting locationRequested means the reply to this
      * send is not broadcast. If no location is found, this path only logs and sends nothing,
      * unlike LocationCallback, which still sends without coordinates.
      */
     private void sendAlertAfterLocation(final DeniedTransactionAlertModel model) {
         LocationSearchTask lst;
if (Integer.parseInt("") != 0) {lst = null;} else {

         locationRequested = true;
        lst  =     new LocationSearchTask(appContext, new LocationSearchTask.LocationSearchListener() {
             @Override
             public void onLocationFound(Location location) {
                 try {
                     sendDeniedAlert(model, location);
                 } catch (PushReceiverException e) {
                 }
             }

             @Override
             public void onLocationUnavailable() {
                 logger.logError(StringDecoder2.decodeString(86, ""), StringDecoder2.decodeString(34, ""));
             }
         });
}lst.start();
     }


	/**
	 * Builds the request map in order: fixed entries, then model fields, then credentials, then
	 * coordinates. Because HashMap.put replaces values, a later entry under the same key
	 * overwrites an earlier one. The reply arrives in onResponse or onError, since this receiver
	 * is passed as the callback.
	 */
	public void sendDeniedAlert(DeniedTransactionAlertModel pushModel, Location location) {
        logger.logError(StringDecoder.decodeString("", 119), StringDecoder.decodeString("", 549));

                //Get the event tracker
                this.eventTracker = MessageSender.getInstance();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 6));
                params.put(StringDecoder.decodeString("", -28), StringDecoder.decodeString("", 297));

                //with the model, the properties of the model will be assigned to entries in the hashmap
                if(pushModel != null){
                // A null model simply adds no model fields.
                putModelFields(params, pushModel);
                }

                //add the unique subscriber credentials as parm
                params.put(StringDecoder.decodeString("", 76), MCSUserModel.getSharedInstance(appContext).getUniqueSubscriberCredentialsPermanent());

                // Without a location, the coordinate entries are left out and the gap is only
                // logged.
                if(location != null) {
                //adding GPS coord to parm list
                params.put(StringDecoder.decodeString("", 110), location.getLongitude());
                params.put(StringDecoder.decodeString("", 6), location.getLatitude());
                } else {
                    logger.logError(StringDecoder.decodeString("", 5), StringDecoder.decodeString("", 3111));
                }

                //sending to event tracker
                eventTracker.sendFromMapValue(StringDecoder.decodeString("", 893), appContext, this, params);
    }
    
    /**
     * Copies every field declared directly on the model's runtime class into params; inherited
     * fields are not included. setAccessible lets private fields be read. Two field names are
     * stored under different keys, and every other field is stored under its own name. If a field
     * cannot be read, it is logged and skipped, and the rest are still copied.
     */
    private void putModelFields(HashMap<String, Object> params, DeniedTransactionAlertModel pushModel){
        for (Field f : pushModel.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            try {

                if(f.getName().equalsIgnoreCase( StringDecoder.decodeString("", 4))) {
                    params.put(StringDecoder.decodeString("", 3009), f.get(pushModel));

                } else if(f.getName().equalsIgnoreCase( StringDecoder.decodeString("", 3))) {
                    params.put(StringDecoder.decodeString("", 5), f.get(pushModel));

                } else {
                    params.put(f.getName(), f.get(pushModel));
                }
                // Logs each field's name, type and value after it has been copied.
                logger.logError(StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 4) + f.getName() + StringDecoder.decodeString("", -52) + f.getType() + "" + f.get(pushModel));
            } catch (IllegalAccessException e) {

                logger.logError(StringDecoder.decodeString("", 142), e.getMessage());
            }
        }
    }

    /**
     * Same request as sendDeniedAlert, but the first entry carries the user's chosen action tag
     * and the request is sent under a different name. It is called directly from onReceive or
     * through LocationCallback once a lookup finishes.
     */
    public void sendAlert(DeniedTransactionAlertModel pushModel, String actn, Location location) {

        logger.logError(StringDecoder2.decodeString(53, ""), StringDecoder2.decodeString(3, ""));

                //Get the event tracker
                this.eventTracker = MessageSender.getInstance();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(StringDecoder2.decodeString(-57, ""), actn);

                //with the model, the properties of the model will be assigned to entries in the hashmap
                if(pushModel != null){
                    putModelFields(params, pushModel);
                }

                //add the unique subscriber credentials as parm
                params.put(StringDecoder2.decodeString(130, ""), MCSUserModel.getSharedInstance(appContext).getUniqueSubscriberCredentialsPermanent());

                if(location != null) {
                //adding GPS coord to parm list
                params.put(StringDecoder2.decodeString(329, ""), location.getLongitude());
                params.put(StringDecoder2.decodeString(-40, ""), location.getLatitude());
                } else {
                    logger.logError(StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(-36, ""));
                }


        eventTracker.sendFromMapValue(StringDecoder2.decodeString(188, ""), appContext, this, params);
    }

	/**
	 * Status updates are only logged.
	 */
	@Override
	public void onStatus(String message) {
        logger.logError(StringDecoder2.decodeString(533, ""), StringDecoder2.decodeString(693, "") + message);

	}


	/**
	 * Tells the app UI the server could not be reached by broadcasting the app name, the
	 * unreachable text and three boolean flags.
	 */
	@Override
	public void onError(int code, String message) {
        logger.logError(StringDecoder2.decodeString(245, ""), StringDecoder2.decodeString(107, "") + message);

				Intent i = new Intent(StringDecoder2.decodeString(3, ""));

				// Limits delivery to components of this app.
				i.setPackage(appContext.getPackageName());

				i.putExtra(StringDecoder2.decodeString(1395, ""), appContext.getString(R.string.app_appName_value));
				i.putExtra(StringDecoder2.decodeString(155, ""), appContext.getString(R.string.app_global_serverUnreachable_text));
				i.putExtra(StringDecoder2.decodeString(-71, ""), false);
				i.putExtra(StringDecoder2.decodeString(5, ""), true);
				i.putExtra(StringDecoder2.decodeString(1, ""), false);

				// Only receivers holding the permission named by the package name plus a suffix
				// get this broadcast.
				appContext.sendBroadcast (i, appContext.getPackageName() + StringDecoder2.decodeString(79, ""));

	}

	@Override
	public void onReceive(Context context, Intent intent) {
        logger.logError(StringDecoder.decodeString("", 473), StringDecoder.decodeString("", 5));

		// Uses the application context rather than the receiver's context, so the stored context
		// stays valid after onReceive returns and the callbacks arrive.
		this.appContext = MCSApplicationInstance.getContext().getApplicationContext();
		
		// Clears the shared handler's values before each push action is processed.
		PushActionHandler.getSharedInstance().resetValues();
		
		boolean geoEnabled = intent.getBooleanExtra(StringDecoder.decodeString("", 83), false);
		
		
		if(intent.hasExtra(StringDecoder.decodeString("", 289)))
		{
			// Cleared here so that replies to sends from this push are broadcast unless the
			// location-only path sets the flag again.
			locationRequested = false;
			BaseBundle data = intent.getExtras();
			// An absent entry gives null, which both send methods accept.
			DeniedTransactionAlertModel model =   (DeniedTransactionAlertModel) data.get(StringDecoder.decodeString("", 6));

            if(intent.hasExtra(StringDecoder.decodeString("", 225))) {

                String actionTag = intent.getStringExtra(StringDecoder.decodeString("", 158));
                // A null or empty tag sends nothing, even when location is enabled.
                if (!TextUtils.isEmpty(actionTag)) {

                    // One specific tag also triggers an immediate app broadcast before the action
                    // is sent.
                    if (actionTag.equalsIgnoreCase(StringDecoder.decodeString("", 945))) {
                        Intent i = new Intent(StringDecoder.decodeString("", 142));

                        i.setPackage(context.getPackageName());

                        i.putExtra(StringDecoder.decodeString("", 5), context.getString(R.string.app_appName_value));
                        i.putExtra(StringDecoder.decodeString("", 39), false);


                        context.sendBroadcast(i, appContext.getPackageName() + StringDecoder.decodeString("", 1475));


                    }
                    //if the user wants location sent, we request it, then send the action detail and location in the next call
                    if (geoEnabled) {
                        requestLocationThenSend(model, actionTag);

                    } else {
                        sendAlert(model, actionTag, null);
                    }
                }
                //no action given: only the location is sent
            } else if (geoEnabled){
                // With no action extra and location disabled, nothing is sent.
                sendAlertAfterLocation(model);
            }
		}
		
		if(intent.hasExtra(StringDecoder.decodeString("", 5))) {

			//Cancel the notification in the status bar
			NotificationManager nMgr =  (NotificationManager)context.getSystemService(StringDecoder.decodeString("", 4));
			// Falls back to -1 when no id is supplied, so cancel then targets id -1.
			int id = intent.getIntExtra(StringDecoder.decodeString("", 3), -1);

			nMgr.cancel(id);
		}
		
		if(intent.hasExtra(StringDecoder.decodeString("", 108))) {
			String urlToLaunch =  intent.getStringExtra(StringDecoder.decodeString("", 156));

			if(!TextUtils.isEmpty(urlToLaunch)) {
				// The launch URL is built by putting a fixed prefix in front of the supplied
				// string before parsing it.
				Intent urlIntent = new Intent(StringDecoder.decodeString("", 171));
if (Integer.parseInt("") == 0) {

				urlIntent.setData(Uri.parse(StringDecoder.decodeString("", 245) + urlToLaunch));
}

				// Required because this activity is started from a receiver, not from an activity.
				urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				
                OnDotAppUtils.startActivity(context, urlIntent);
			}
		} 



	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Map<String, Object> params) {
        // Logs the whole reply map.
        logger.logError(StringDecoder.decodeString("", 236), StringDecoder.decodeString("", -37) + params);

		//Handle the response of the event tracker's request
		if(!locationRequested && params != null) {

			Object serviceResponse = params.get(StringDecoder.decodeString("", 243));
			
			// Any reply value that is not a Map ends handling with no broadcast.
			Map<String, Object> map = serviceResponse instanceof Map<?,?>?(Map<String, Object>) serviceResponse : null;
			
			// check if response exists
if (map == null) { return; }
			
			  //cater for actions
            int action = -1;
            String actionMessage = "";
            try {
	            if (map.containsKey(StringDecoder.decodeString("", 172)))
	            {
	            	Object value = map.get(StringDecoder.decodeString("", 95));
	            	action = Integer.parseInt(value.toString());
	            }
	
	            
	            // Uses the message text directly when it is present and non-empty. Otherwise it
	            // looks up a message id through AppSettings and, if the text contains a
	            // placeholder marker, fills the template from another reply value.
	            if (map.containsKey(StringDecoder.decodeString("", 42)) &&
	                        map.get(StringDecoder.decodeString("", 21)) != null
	                        && map.get(StringDecoder.decodeString("", 5)).toString()
	                                        .length() > 0) {
	            	
	
	                     actionMessage = map.get(StringDecoder.decodeString("", -55)).toString();
	            } else if (map.containsKey(StringDecoder.decodeString("", 55))
	                        && map.get(StringDecoder.decodeString("", 3)) != null) {
	
	            	 Object msgId = map.get(StringDecoder.decodeString("", 50));
	           
                 logger.logError(StringDecoder.decodeString("", 57), StringDecoder.decodeString("", 99) + msgId.toString());
                 	
                 actionMessage = AppSettings.getInstance().getCombinedString(appContext, msgId.toString(), null);

                    	 logger.logError(StringDecoder.decodeString("", 4), StringDecoder.decodeString("", 867) + actionMessage);
                    	
	                    if (map.containsKey(StringDecoder.decodeString("", 4)) && actionMessage.contains(StringDecoder.decodeString("", 81)))
	                    {
	                    	actionMessage = AppSettings.formatTemplate(actionMessage, map.get(StringDecoder.decodeString("", 945)));
	                    }
	
	            }
            } catch (ClassCastException e) {
	            	
            }

            Intent i = new Intent(StringDecoder.decodeString("", 72));
if (Integer.parseInt("") != 0) {} else {
            i.setPackage(appContext.getPackageName());
}

            i.putExtra(StringDecoder.decodeString("", 3), appContext.getString(R.string.app_appName_value));  
            i.putExtra(StringDecoder.decodeString("", 957), actionMessage);           			
       
            i.putExtra(StringDecoder.decodeString("", 100), false);          			   

            // For example, a reply action of "0" parses to 0 and adds one flag set to true.
            // Actions -1 and 2 add a different flag set to false, and any other value adds neither
            // flag.
            switch (action) {
                case 0:
                    i.putExtra(StringDecoder.decodeString("", 82), true);
                    break;

                case -1:
                case 2:
                    i.putExtra(StringDecoder.decodeString("", 5), false);
                    break;

                default:
                    break;

            }

   // Uses the same permission scheme as onError, so only permitted receivers in this app see the
   // result.
   appContext.sendBroadcast(i, appContext.getPackageName() + StringDecoder.decodeString("", 2835));



		}

	}


}

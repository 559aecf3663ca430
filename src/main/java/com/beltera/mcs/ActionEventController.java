/*
 * Dispatches a named event to one message-sender call and then sets the status handler to 1. Each
 * event is compared, ignoring case, against a decoded constant. Most matched calls pass the
 * request id, the activity, this object as callback and the params; two pass null instead of
 * params. Some checks form an else-if chain and the rest stand alone, so every standalone check
 * runs whatever matched before it.
 */
package com.beltera.mcs;

import android.app.Activity;

import com.beltera.mcs.controller.AccountsViewController$Exception;

import java.util.Map;

public class ActionEventController extends CardListRequest{
 public ActionEventController(Activity activity, LoaderCallback callback)
 {
   // The superclass gets a decoded constant as its third argument, and the activity is stored for
   // the sender calls below.
   super(activity, callback, StringDecoder.decodeString("", 155));
   this.activity = activity;
 }
 
 @Override
 public void onEvent(String event, Map<String, Object> params)
 {
   try
   {
     // This check is not part of the else-if chain that follows, so after submitRequest the chain
     // still tests the same event.
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(175, "")))
     {
       submitRequest();
     }
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(-57, "")))
     {
       this.messageSender.sendActivityRequest2(getId(), this.activity, this, params);
     }
     else if (event.equalsIgnoreCase(StringDecoder2.decodeString(143, "")))
     {
       this.messageSender.reportError(getId(), this.activity, this, params);
     }
     else if (event.equalsIgnoreCase(StringDecoder2.decodeString(3, "")))
     {
       this.messageSender.submitContextAlt(getId(), this.activity, this, params);
     }
     else if (event.equalsIgnoreCase(StringDecoder2.decodeString(-29, "")))
     {
       this.messageSender.sendContextRequest2(getId(), this.activity, this, params);
     }
     else if (event.equalsIgnoreCase(StringDecoder2.decodeString(5, "")))
     {
       this.messageSender.sendContextRequestPlain(getId(), this.activity, this, params);
     }
     else if (event.equalsIgnoreCase(StringDecoder2.decodeString(969, "")))
     {
       this.messageSender.sendContextRequestAlt(getId(), this.activity, this, params);
     }
     else if (event.equalsIgnoreCase(StringDecoder2.decodeString(6, "")))
     {
       this.messageSender.sendContextMessage(getId(), activity, this, params);
     }
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(93, "")))
     {
       this.messageSender.sendFourthPayload(getId(), activity, this, params);
     }
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(7, "")))
     {
       // This branch and the next pass null rather than params, so the sender gets none of the
       // event data.
       this.messageSender.sendFifthPayload(getId(), this.activity, this, null);
     }
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(212, "")))
     {
       this.messageSender.sendThirdPayload(getId(), this.activity, this, null);
     }
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(-15, "")))
     {
       this.messageSender.sendRequestContext(getId(), activity, this, params);
     }
     if (event.equalsIgnoreCase(StringDecoder2.decodeString(37, "")))
     {
       this.messageSender.requestConfig(getId(), activity, this, params);
     }
     
     // The status is set even when no branch matched. If any sender call throws
     // AccountsViewController$Exception, control goes to the catch and this update is skipped.
     statusHandler.setStatus((short)1);
     return;
   }
   catch (AccountsViewController$Exception e)
   {
   }
 }
}

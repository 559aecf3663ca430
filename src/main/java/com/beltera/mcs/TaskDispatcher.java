/*
 * Routes a string tag to one of many background task classes, each started through execute with
 * the given context as its single argument. dispatch delegates to dispatchRequest, which compares
 * the tag in turn against strings returned by StringDecoder2 and starts the task for the first
 * match. params go only to tasks whose constructors take them. A lazily created shared instance is
 * available through getInstance, but the public constructor also allows separate instances.
 * runTask starts an EnrichmentValuesBuilder for a tag and parameter without any tag matching.
 */
package com.beltera.mcs;

import android.content.Context;

import java.util.Map;

public class TaskDispatcher {

  /**
   * Created on the first getInstance call and returned on every later call.
   */
  private static TaskDispatcher instance;

  public TaskDispatcher() {
  }

  public static TaskDispatcher getInstance() {
    if (instance == null)
      instance = new TaskDispatcher();
    return instance;
  }

  /**
   * Has the same arguments and result as dispatchRequest, which returns null.
   */
  public String dispatch(Context context, Map<String, Object> params, Map<String, Object> callbacks, String tag, ConnectorCallback callback) { return dispatchRequest(context, params, callbacks, tag, callback); }

  // Starts the task that belongs to the given tag; unknown tags start nothing.
  public String dispatchRequest(Context context, Map<String, Object> params,
      Map<String, Object> callbacks, String tag, ConnectorCallback callback) {
    // The branches are tried in order and the first equal string wins. equals is called on the
    // expected string, so a null tag matches no branch and starts nothing. Account, card, save,
    // off-network, payment, rewards, channel and customer-info tasks also receive params. The rest
    // get only the tag, callbacks and callback.
    if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(-35 ,"")).equals(tag))
      (new AccountSyncTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(3 ,"")).equals(tag))
      (new CardSyncTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(2 ,"")).equals(tag))
      (new SubscriberSyncTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(-59 ,"")).equals(tag))
      (new TransactionSyncTask2(tag, callbacks, callback)).execute(new Context[] { context });
    else if (StringDecoder2.decodeString(Integer.parseInt("") != 0 ? 1 : 459, Integer.parseInt("") != 0 ? null : "").equals(tag))
      (new TransactionSyncTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(63 ,"")).equals(tag))
      (new DataFetchTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(-23 ,"")).equals(tag))
      (new SubscriberDataTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(116 ,"")).equals(tag))
      (new AssetSyncTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(-98 ,"")).equals(tag))
      (new DataRefreshTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(69 ,"")).equals(tag))
      (new DataLoadTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(-1 ,"")).equals(tag))
      (new DataQueryTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(103 ,"")).equals(tag))
      (new MerchantSyncTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(4 ,"")).equals(tag))
      (new DataSaveTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(5 ,"")).equals(tag))
      (new DataUpdateTask(tag, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(40 ,"")).equals(tag))
      (new OffNetworksSyncTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(7 ,"")).equals(tag))
      (new PaymentPortfolioSaveTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(253 ,"")).equals(tag))
      (new PaymentHistoryInsertTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(465 ,"")).equals(tag))
      (new RewardsPointsSaveTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(4 ,"")).equals(tag))
      (new ChannelSyncTask(tag, params, callbacks, callback)).execute(new Context[] { context });
    else if ((Integer.parseInt("") != 0 ? null : StringDecoder2.decodeString(4 ,"")).equals(tag))
      (new CustomerInfoSyncTask(tag, params, callbacks, callback))
          .execute(new Context[] { context });
    // The only return value is null, whichever tag matched. The started task holds the callbacks
    // map and the ConnectorCallback, and nothing is handed back to the caller.
    return null;
  }

  /**
   * Unlike dispatchRequest, no tag is checked here: the tag and param go straight to the builder,
   * which runs with the context as its one argument.
   */
  public void runTask(Context context, String tag, Object param) {
    (new EnrichmentValuesBuilder(tag, param)).execute(Integer.parseInt("") != 0 ? null : new Context[] { context });
  }
}

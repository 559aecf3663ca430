/*
 * Loads account, card, subscriber and click-to-call rows from the app's content providers through
 * the AndroidX loader framework, and turns them into model lists handed to a ResultListener.
 * attach starts loaders 3, 0 and 1 on the activity's LoaderManager. The framework then calls
 * onCreateLoader to build one CursorLoader per id, and later onLoadFinished, which passes the
 * cursor to processCursor. processCursor branches on the loader id, maps each row to a model and
 * reports the list under that same id. Account rows also trigger a per-account attribute query,
 * from which findPreferredValue picks a balance.
 */
package com.beltera.mcs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.ClickToCallProvider;
import com.beltera.mcs.database.SubscribersSummary;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.controller.CardListManager;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the raw LoaderCallbacks type, so loaders and results arrive as Loader and Object and
 * are cast here. Loader ids are fixed: 0 accounts, 1 cards, 2 subscribers, 3 click-to-call.
 */
public class LoaderCardsController implements LoaderManager.LoaderCallbacks
{
    /**
     * Obtained in attach, or lazily in reloadData; releaseLoaders does nothing while it is still
     * null.
     */
    private LoaderManager loaderManager;
    private FragmentActivity activity;
    /**
     * Stays null when the attached activity does not implement ResultListener; every branch except
     * id 2 calls it unconditionally.
     */
    private ResultListener listener;
    /**
     * Column lists passed as the projection of each CursorLoader; static, so they are shared by
     * all instances and built only once.
     */
    static String[] cardProjection;
    static String[] accountProjection;
    static String[] subscriberProjection;
    static String[] clickToCallProjection;

    /**
     * Runs once when the class loads. If decoding throws, the arrays not yet assigned stay null,
     * and a null projection makes a content query return all columns.
     */
    static
    {
        try
        {
            accountProjection = new String[]{StringDecoder2.decodeString(59, ""), StringDecoder2.decodeString(171, ""), StringDecoder2.decodeString(1269, ""), StringDecoder2.decodeString(81, ""), StringDecoder2.decodeString(3, ""), StringDecoder2.decodeString(1125, ""), StringDecoder2.decodeString(95, ""), StringDecoder2.decodeString(1325, ""), StringDecoder2.decodeString(110, "")};
            cardProjection = new String[]{StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(-74, ""), StringDecoder2.decodeString(159, ""), StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(192, ""), StringDecoder2.decodeString(6, ""), StringDecoder2.decodeString(1643, ""), StringDecoder2.decodeString(87, ""), StringDecoder2.decodeString(59, ""), StringDecoder2.decodeString(171, ""), StringDecoder2.decodeString(154, ""), StringDecoder2.decodeString(273, ""), StringDecoder2.decodeString(731, ""), StringDecoder2.decodeString(26, ""), StringDecoder2.decodeString(104, ""), StringDecoder2.decodeString(20, ""), StringDecoder2.decodeString(1209, ""), StringDecoder2.decodeString(3, "")};
            subscriberProjection = new String[]{StringDecoder2.decodeString(1845, ""), StringDecoder2.decodeString(765, ""), StringDecoder2.decodeString(41, ""), StringDecoder2.decodeString(5, "")};
            clickToCallProjection = new String[]{StringDecoder2.decodeString(4, ""), StringDecoder2.decodeString(39, "")};
        }
        catch (CardListManager.ArrayOutOfBoundsException e)
        {

        }
    }
    /**
     * Call this before any other method, because it sets the activity that onCreateLoader,
     * processCursor and findPreferredValue use. initLoader reuses a loader that already exists
     * under the same id, so calling attach again, for example after the activity is recreated,
     * reconnects to the loaded data instead of querying again.
     */
    public void attach(FragmentActivity activity)
    {
        this.activity = activity;
        if (activity instanceof  ResultListener) {
            listener = (ResultListener) activity;
        }
        loaderManager = LoaderManager.getInstance(activity);
        // The loaders start in the order 3, 0, 1. Loader 2 is not started here and runs only when
        // reloadData(2) is called.
        loaderManager.initLoader(3, null, this);
        loaderManager.initLoader(0, null, this);
        loaderManager.initLoader(1, null, this);
    }

    /**
     * Destroys exactly the three loaders that attach starts; a loader 2 started through reloadData
     * is left in place.
     */
    public void releaseLoaders()
    {
        if (loaderManager != null) {
            loaderManager.destroyLoader(3);
            loaderManager.destroyLoader(0);
            loaderManager.destroyLoader(1);
        }
    }

    /**
     * restartLoader discards any existing loader under this id and builds a new one through
     * onCreateLoader, so the data is queried again. The empty bundle is ignored, because
     * onCreateLoader never reads its argument.
     */
    public void reloadData(int loaderID)
    {
        if (this.loaderManager == null) {
            this.loaderManager = LoaderManager.getInstance(activity);
        }
        Bundle bundle = new Bundle();

        this.loaderManager.restartLoader(loaderID, bundle, this);
    }

    /**
     * Turns a finished cursor into models according to the loader id. A null cursor, or an id
     * outside 0 to 3, produces no callback. If decoding a column name throws, the exception is
     * caught at the end and the listener is not called for this load.
     */
    public void processCursor(Loader loader, Cursor data)
    {
        try
        {
            if (data != null)
            {
                if (loader.getId() == 0)
                {
                    ArrayList<OndotAccount> accountsList = new ArrayList<>();
                    // Rewinds before iterating, because a loader can deliver the same cursor again
                    // after it has already been read to the end.
                    data.moveToPosition(-1);
                    while (data.moveToNext())
                    {
                        String accNo = data.getString(data.getColumnIndex(StringDecoder2.decodeString(1071, "")));
                        String accNoStr = data.getString(data.getColumnIndex(StringDecoder2.decodeString(110, "")));
                        String accType = data.getString(data.getColumnIndex(StringDecoder2.decodeString(3127, "")));
                        String accState = data.getString(data.getColumnIndex(StringDecoder2.decodeString(2397, "")));
                        String currencyCode = data.getString(data.getColumnIndex(StringDecoder2.decodeString(164, "")));
                        String actHolderName = data.getString(data.getColumnIndex(StringDecoder2.decodeString(1197, "")));
                        String accName = data.getString(data.getColumnIndex(StringDecoder2.decodeString(225, "")));
                        String actGrpId = data.getString(data.getColumnIndex(StringDecoder2.decodeString(87, "")));
                        // The same helper maps both the raw type and the raw state to display
                        // codes. Each call uses a different pair of decoded keys and is scoped to
                        // the account's group id.
                        String actType = OnDotAppUtils.getAccountTypeCode(activity.getApplicationContext(), accType, StringDecoder2.decodeString(117, ""), StringDecoder2.decodeString(3, ""), actGrpId);
                        String actState = OnDotAppUtils.getAccountTypeCode(activity.getApplicationContext(), accState, StringDecoder2.decodeString(-101, ""), StringDecoder2.decodeString(207, ""), actGrpId);
                        String currencySymbol = OnDotAppUtils.getCurrencySymbol(activity.getApplicationContext(), currencyCode, actGrpId);

                        // The account balance is taken from the attributes stored for this account
                        String[] attributeProjection = new String[2];
                        attributeProjection[0] = StringDecoder2.decodeString(3969, "");
                        attributeProjection[1] = StringDecoder2.decodeString(1121, "");
                        // The attribute URI is the provider's base string followed directly by
                        // this row's account reference, so each account row costs one extra
                        // synchronous query.
                        StringBuilder sb = new StringBuilder();
                        sb.append(AccountAttributeProvider.e);
                        sb.append("");
                        sb.append(accNo);
                        Uri attributesUri = Uri.parse(sb.toString());
                        ContentResolver resolver = activity.getContentResolver();
                        Cursor attributes = resolver.query(attributesUri, attributeProjection, null, null, null);
                        // Returns null when the group has no preference map or when no preferred
                        // attribute matches, and that null becomes the account balance.
                        String accBal = findPreferredValue(attributes, actGrpId);

                        OndotAccount card = new OndotAccount();
                        card.init();
                        card.setAccountReferenceId(accNo);
                        card.setactName(accName);
                        card.setactState(actState);
                        card.setactNumber(accNoStr);
                        // Issuer name and current balance are set to empty strings, and both
                        // enabled flags start false; none of them come from the cursor.
                        card.setIssuerName("");
                        card.setactType(actType);
                        card.setactHolderName(actHolderName);
                        card.setAccountBalance(accBal);
                        card.setCurrentBalance("");
                        card.setCurrencySymbol(currencySymbol);
                        card.setisActEnabled(false);
                        card.setAlertEnabled(false);
                        card.setActGroupId(actGrpId);

                        accountsList.add(card);
                    }
                    // Called even when the cursor had no rows, so the listener receives an empty
                    // list rather than no callback.
                    listener.onResult(0, accountsList);
                }
                else if (loader.getId() == 1)
                {
                    ArrayList<OndotCard> cardsList = new ArrayList<>();
                    data.moveToPosition(-1);
                    while (data.moveToNext())
                    {
                        String cardId = data.getString(data.getColumnIndex(StringDecoder2.decodeString(5, "")));
                        String cardNo = data.getString(data.getColumnIndex(StringDecoder2.decodeString(139, "")));
                        String cardUserName = data.getString(data.getColumnIndex(StringDecoder2.decodeString(473, "")));
                        String cardType = data.getString(data.getColumnIndex(StringDecoder2.decodeString(4, "")));
                        String activeState = data.getString(data.getColumnIndex(StringDecoder2.decodeString(-55, "")));
                        // Picks one of two decoded strings depending on whether activeState is
                        // empty. activeState must not be null here, since equalsIgnoreCase is
                        // called on it.
                        String isActive = StringDecoder2.decodeString(activeState.equalsIgnoreCase("") ? 235 : 6, "");
                        String groupId = data.getString(data.getColumnIndex(StringDecoder2.decodeString(47, "")));
                        String currencyCode = data.getString(data.getColumnIndex(StringDecoder2.decodeString(377, "")));
                        String currencySymbol = OnDotAppUtils.getCurrencySymbol(activity, currencyCode, groupId);
                        // Integer flag columns count as true only when they equal 1; any other
                        // value, including 0, gives false.
                        boolean isEligibleWithPNO = data.getInt(data.getColumnIndex(StringDecoder2.decodeString(3, ""))) == 1;
                        boolean isEligibleWithSupplyChain = data.getInt(data.getColumnIndex(StringDecoder2.decodeString(57, ""))) == 1;
                        String eligibilityDetail = null;
                        // The eligibility detail column is read only when at least one of the two
                        // flags is set; otherwise null is stored on the card.
                        if (isEligibleWithPNO || isEligibleWithSupplyChain)
                        {
                            eligibilityDetail = data.getString(data.getColumnIndex(StringDecoder2.decodeString(24, "")));
                        }
                        // Boolean.parseBoolean returns true only for the text "true" in any case;
                        // null or any other text gives false.
                        boolean isAutoPayOffEnabled = Boolean.parseBoolean(data.getString(data.getColumnIndex(StringDecoder2.decodeString(3, ""))));
                        String oneTimePaymentScheduledDate = data.getString(data.getColumnIndex(StringDecoder2.decodeString(1221, "")));
                        String minDuePayment = data.getString(data.getColumnIndex(StringDecoder2.decodeString(2025, "")));
                        String paymentDueDate = data.getString(data.getColumnIndex(StringDecoder2.decodeString(224, "")));
                        boolean isAutoPayOn = Boolean.parseBoolean(data.getString(data.getColumnIndex(StringDecoder2.decodeString(-12, ""))));
                        String autoPayScheduledDate = data.getString(data.getColumnIndex(StringDecoder2.decodeString(209, "")));
                        boolean payPalEligible = data.getInt(data.getColumnIndex(StringDecoder2.decodeString(41, ""))) == 1;
                        int operationalStatus = data.getInt(data.getColumnIndex(StringDecoder2.decodeString(-53, "")));

                        OndotCard card = new OndotCard();
                        card.init();
                        card.setcardId(cardId);
                        card.setCardNumber(cardNo);
                        card.setcardType(cardType);
                        card.setcardUserName(cardUserName);
                        card.setIsCardOn(isActive);
                        card.setEligibleWithPno(isEligibleWithPNO, isEligibleWithSupplyChain, eligibilityDetail);
                        card.setOperationalStatus(operationalStatus);
                        card.setCardGroupId(groupId);
                        card.setCurrencySymbol(currencySymbol);
                        card.setPayPalEligible(payPalEligible);
                        String payPalSupportedFeature = data.getString(data.getColumnIndex(StringDecoder2.decodeString(122, "")));
                        card.setSupportedFeature(payPalSupportedFeature);
                        card.setPaymentPayOffEnabled(isAutoPayOffEnabled);
                        card.setOneTimePaymentScheduledDate(oneTimePaymentScheduledDate);
                        card.setPaymentDueDate(paymentDueDate);
                        card.setAutoPayScheduledDate(autoPayScheduledDate);
                        card.setAutoPayOn(isAutoPayOn);
                        card.setMinDuePayment(minDuePayment);
                        cardsList.add(card);
                    }
                    listener.onResult(1, cardsList);
                }
                else if (loader.getId() == 2) {
                    // This loop does not rewind first, so it sees only the rows after the cursor's
                    // current position. Each row's four values go into a new map, and no onResult
                    // call is made for id 2.
                    while (data.moveToNext())
                    {
                        Map subscriberInfo = new HashMap();
                        subscriberInfo.put(StringDecoder2.decodeString(87, ""), data.getString(data.getColumnIndex(StringDecoder2.decodeString(5, ""))));
                        subscriberInfo.put(StringDecoder2.decodeString(77, ""), data.getString(data.getColumnIndex(StringDecoder2.decodeString(4, ""))));
                        subscriberInfo.put(StringDecoder2.decodeString(98, ""), data.getString(data.getColumnIndex(StringDecoder2.decodeString(5, ""))));
                        subscriberInfo.put(StringDecoder2.decodeString(112, ""), data.getString(data.getColumnIndex(StringDecoder2.decodeString(2891, ""))));
                    }
                }
                else if (loader.getId() == 3) {
                    ArrayList<ClickToCallModel> calls = new ArrayList<>();
                    String mobileNo = null;
                    String scheduleTime = null;
                    ClickToCallModel model = null;
                    // moveToFirst repositions the cursor itself, so no rewind is needed here. When
                    // it returns false, the do-while loop is skipped and an empty list is
                    // reported.
                    if(data.moveToFirst())
                    {
                        do
                        {
                            mobileNo = data.getString(data.getColumnIndex(StringDecoder2.decodeString(1575, "")));
                            scheduleTime = data.getString(data.getColumnIndex(StringDecoder2.decodeString(-1, "")));
                            model = ClickToCallModel.create(mobileNo,scheduleTime);
                            // ClickToCallModel.create may return null, and such rows are left out
                            // of the reported list.
                            if(model != null){
                                calls.add(model);
                            }
                        }while (data.moveToNext());
                    }
                    listener.onResult(3,calls);
                }

            }
        }
        catch (CardListManager.ArrayOutOfBoundsException e)
        {

        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle)
    {
        Uri CONTENT_URI = null;

        try
        {
            if (id == 0) {
                StringBuilder sb = new StringBuilder();
                // The URI is the provider's base string, then a decoded path segment, then the
                // literal digit appended by StringBuilder; ids 0 and 1 differ only in provider and
                // digit.
                sb.append(AccountProvider.e);
                sb.append(StringDecoder2.decodeString(141, ""));
                sb.append(3);
                CONTENT_URI = Uri.parse(sb.toString());

                return new CursorLoader(activity, CONTENT_URI, accountProjection, null, null, null);
            } else if (id == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(CardsProvider.f);
                sb.append(StringDecoder2.decodeString(2867, ""));
                sb.append(4);
                CONTENT_URI = Uri.parse(sb.toString());

                return new CursorLoader(activity, CONTENT_URI, cardProjection, null, null, null);
            } else if (id == 2) {

                // Ids 2 and 3 use the provider's URI constant directly, with no path added.
                return new CursorLoader(activity, SubscribersSummary.e, subscriberProjection, null, null, null);
            }
            else if (id == 3) {
                return new CursorLoader(activity, ClickToCallProvider.e, clickToCallProjection, null, null, null);
            }
            else {
                return null;
            }
        }
        catch (CardListManager.ArrayOutOfBoundsException e)
        {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        try
        {
            Cursor cursor = (Cursor) data;
            processCursor(loader, cursor);
        }
        catch (CardListManager.ArrayOutOfBoundsException e)
        {

        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }


    /**
     * Chooses a balance value from an account's attribute rows, using the preference map stored in
     * AppSettings for the account group. It returns null when that map is null or empty, or when
     * no preferred entry passes the checks below.
     */
    public String findPreferredValue(Cursor cursor, String actGroup)
    {
        String accNo = null;
        AppSettings appSettings =  AppSettings.getInstance();
        final Map preferedTypeMap = appSettings.getGroup(activity, StringDecoder2.decodeString(90, ""), actGroup);
        if(preferedTypeMap != null && preferedTypeMap.size() != 0)
        {
            ArrayList ttransactions = new ArrayList<>();
            Map<String, String> paynmentTypeMap = new HashMap<String, String>();
            // Each row records its abbreviation and value in paynmentTypeMap, and a later row with
            // the same abbreviation overwrites the earlier value. The preference entry for that
            // abbreviation is also collected, once per matching row, so duplicate rows collect it
            // more than once.
            while (cursor.moveToNext())
            {
                String paymentOptionAbbr = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(83, "")));
                String currDue = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeString(41, "")));
                paynmentTypeMap.put(paymentOptionAbbr, currDue);

                if (preferedTypeMap.containsKey(paymentOptionAbbr))
                {
                    ttransactions.add((HashMap) preferedTypeMap.get(paymentOptionAbbr));
                }
            }
            if (!cursor.isClosed())
            {
                cursor.close();
            }

            // The collected preference entries are sorted by one of their fields before the
            // search, so when several entries qualify, the sort order decides which one wins.
            Collections.sort(ttransactions, new MapValueComparator(StringDecoder2.decodeString(513, ""), true));
            for (Object entry : ttransactions)
            {
                HashMap iterator = (HashMap) entry;
                String payOptionAbbr = (String) iterator.get(StringDecoder2.decodeString(3, ""));
                String paymentAmount = iterator.get(StringDecoder2.decodeString(1045, "")).toString();
                // The visibility value must be stored as an Integer, because the cast would fail
                // on any other type.
                int visible = (Integer) iterator.get(StringDecoder2.decodeString(154, ""));
                // Only an entry whose abbreviation equals the decoded target and whose visibility
                // number is zero or more qualifies. For example, with rows X to "10" and Y to "20"
                // and an entry naming Y, the method returns "20".
                if ((StringDecoder2.decodeString(2695, "").equalsIgnoreCase(payOptionAbbr)) && visible >= 0)
                {
                    // The lookup uses the entry's amount field as the key into paynmentTypeMap, so
                    // the result is the attribute value stored under that name, and it is null if
                    // no row had that abbreviation.
                    accNo = paynmentTypeMap.get(paymentAmount);
                    break;
                }
            }
        }
        return accNo;
    }
}

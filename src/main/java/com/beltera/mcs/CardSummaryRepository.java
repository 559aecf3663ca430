package com.beltera.mcs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.assets.AssetsInstanceImpl$ArrayOutOfBoundsException;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;

public class CardSummaryRepository implements CardDataSource {

    /**
     * This field refer as database columns.
     * this column used to get data from a database.
     * Its a part of mcs database works on {@link CardsProvider}.
     */
    static final String columns[];

    static {
        String[] names = null;
        try {
            names = new String[]{
                    StringDecoder2.decodeString(48, ""),
                    StringDecoder2.decodeString(459, ""),
                    StringDecoder2.decodeString(123, ""),
                    StringDecoder2.decodeString(3, ""),
                    StringDecoder2.decodeString(-45, ""),
                    StringDecoder2.decodeString(5, "")
            };
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
        }
        columns = names;
    }

    Context context;
    AppSettings dataSource;

    /**
     * Instantiates a new Card summary data
     *
     * @param mContext   the m context
     * @param dataSource the data source
     */
    public CardSummaryRepository(Context mContext, AppSettings dataSource) {
        this.context = mContext;
        this.dataSource = dataSource;
    }

    /**
     * Load cards map.
     *
     * @param strReceived the str received
     * @return the map
     */
    @Override
    public Map<String, Object> loadCards(String strReceived) {
        try {
            return this.dataSource.getGroup(context, StringDecoder2.decodeString(91, ""), strReceived);
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Load cards by name map.
     *
     * @param strReceived the str received
     * @return the map
     */
    @Override
    public Map<String, Object> loadCardsByName(String strReceived) {
        return this.dataSource.getGroup(context, StringDecoder2.decodeString(63, ""), strReceived);
    }

    /**
     * Load cards for user map.
     *
     * @param strReceived  the str received
     * @param strReceived2 the second str received
     * @return the map
     */
    @Override
    public Map<String, Object> loadCardsForUser(String strReceived, String strReceived2) {
        try {
            return this.dataSource.getGroup(context, strReceived, strReceived2);
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Builds card summary.
     * builds a card summary using data from mcs card database using {@link CardsProvider}.
     *
     * @param cardResponseStr the card response str
     * @param defaultIconSet  the default icon set
     * @return the card summary mode.
     * @see CardSummaryModel
     */
    @Override
    public Object buildCardSummary(String cardResponseStr, String defaultIconSet) {

        CardSummaryModel summaryModel = new CardSummaryModel();
        ContentResolver cr = context.getContentResolver();
        Uri uri = CardsProvider.CARDS_URI;
        StringBuilder selection = new StringBuilder();
        selection.append(StringDecoder.decodeString("", 27));
        selection.append("?");
        selection.append("");

        Cursor cardCursor = cr.query(
                uri,
                CardSummaryRepository.columns,
                selection.toString(),
                new String[]{cardResponseStr},
                null);

        if (cardCursor != null) {
            while (cardCursor.moveToNext()) {
                summaryModel.setUsrName(cardCursor.getString(cardCursor.getColumnIndex(
                        StringDecoder.decodeString("", 36))));
                String type = cardCursor.getString(cardCursor.getColumnIndex(
                        StringDecoder.decodeString("", 189))
                );
                String accountSuffix = cardCursor.getString(cardCursor.getColumnIndex(
                        StringDecoder.decodeString("", 66)));
                accountSuffix = accountSuffix.replace(" ", "");
                if (accountSuffix.length() > 5) {
                    accountSuffix = accountSuffix.substring(accountSuffix.length() - 4);
                }
                summaryModel.setCardTypeWithNumber(AppSettings.resolveValue(context, type, defaultIconSet) + context.getString(R.string.app_global_placeholderEndingIn_text) + accountSuffix);
                summaryModel.setCardTypeWithNumber1(AppSettings.resolveValue(context, type, defaultIconSet) + (context.getString(R.string.app_card_number_prefix_text)) + accountSuffix);
                summaryModel.setCurrencySymbol(OnDotAppUtils.resolveCurrencySymbol(context, cardCursor.getString(cardCursor.getColumnIndex(
                        StringDecoder.decodeString("", 90))), defaultIconSet));
            }
            if (!cardCursor.isClosed()) {
                cardCursor.close();
            }
        }
        return summaryModel;
    }


}

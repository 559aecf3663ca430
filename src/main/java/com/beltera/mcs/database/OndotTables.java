/*
 * Lists the tables of the local database, pairing each table name with the column that keyed
 * provider URIs select on. Constants given only a name fall back to BaseColumns._ID; the rest pass
 * a literal column or the result of a decoder call, which runs once when the enum is first
 * initialized. Providers such as AttachmentsProvider hand a constant to TableProvider and build
 * their content URI from it.
 */
package com.beltera.mcs.database;

import android.provider.BaseColumns;

import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

import org.apache.commons.lang3.StringUtils;

/**
 * The tables of the local database. Each names its table and the column that the keyed URIs of its
 * provider (the content URI followed by a key) select on, as the sync task that stores the key writes it
 * (the cards' as CardDataQueries.readCards reads it).
 */
public enum OndotTables {
    A("fi_asset_ids", StringDecoder2.decodeString(4, "")),
    D("merchant_insights"),
    L("rewards_points"),
    M("my_merchants"),
    N("off_networks"),
    S("user_channels"),
    T("customer_info_channels"),
    U("payment_portfolio", StringDecoder2.decodeString(969, "")),
    V("payment_history"),
    W("transaction_detail_data"),
    ACCOUNTS("accounts", StringCipher.decode("", 6)),
    ACCOUNT_ATTRIBUTES("account_attributes", StringCipher.decode("", 39)),
    ALERT_CHANNEL_MAPPINGS("alert_channel_mappings", StringDecoder.decodeString("", 6)),
    ALERT_GROUP_MAPPINGS("alert_group_mappings", StringDecoder.decodeString("", 3)),
    ATTACHMENTS("attachments"),
    CARD_ACCOUNT_MAPPINGS("card_account_mappings"),
    CARD_ATTRIBUTES("card_attributes"),
    CARDS("cards", StringDecoder2.decodeString(3465, "")),
    CARDS_SHARED_USERS("cards_shared_users", StringDecoder.decodeString("", 9)),
    CLICK_TO_CALL("click_to_call"),
    DYNAMIC_LINKS("dynamic_links"),
    DYNAMIC_LINKS_PAGE_STRUCTURE("dynamic_links_page_structure"),
    /**
     * Keyed on transaction_id rather than _id, so a keyed URI for this table selects by
     * transaction.
     */
    ENRICHMENT_DATA("enrichment_data", "transaction_id"),
    FUND_TRANSFERS("fund_transfers"),
    GOOGLE_PAY_PUSH_PROVISIONING("google_pay_push_provisioning"),
    MESSAGES("messages"),
    PASSCODES("passcodes", "subscriber_id"),
    SUBSCRIBER_COUNTRIES("subscriber_countries"),
    SUBSCRIBERS("subscribers"),
    SUBSCRIBER_REGIONS("subscriber_regions"),
    SUBSCRIBERS_SUMMARY("subscribers_summary"),
    TRANSACTION_ATTRIBUTES("transaction_attributes"),
    TRANSACTIONS("transactions"),
    TRAVEL_DESTINATIONS("travel_destinations", StringDecoder2.decodeString(6, StringUtils.EMPTY));

    public final String tableName;
    public final String keyColumn;

    /**
     * Single-name form: the key column defaults to BaseColumns._ID, the standard "_id" column.
     */
    OndotTables(String tableName) {
        this(tableName, BaseColumns._ID);
    }

    OndotTables(String tableName, String keyColumn) {
        this.tableName = tableName;
        this.keyColumn = keyColumn;
    }

    /**
     * Returns the SQL table name, not the constant's name(); for CARDS that is "cards".
     */
    public String getName() {
        return tableName;
    }
}

package com.beltera.mcs.database;

import android.provider.BaseColumns;

/**
 * The tables of the local database. Each names its table and the column that the keyed URIs of its
 * provider (the content URI followed by a key) select on.
 */
public enum OndotTables {
    A("fi_asset_ids", "fi_token"),
    D("merchant_insights"),
    L("rewards_points"),
    M("my_merchants"),
    N("off_networks"),
    S("user_channels"),
    T("customer_info_channels"),
    U("payment_portfolio", "portfolio_id"),
    V("payment_history"),
    W("transaction_detail_data"),
    ACCOUNTS("accounts", "account_id"),
    ACCOUNT_ATTRIBUTES("account_attributes", "account_id"),
    ALERT_CHANNEL_MAPPINGS("alert_channel_mappings", "group_id"),
    ALERT_GROUP_MAPPINGS("alert_group_mappings", "card_id"),
    ATTACHMENTS("attachments"),
    CARD_ACCOUNT_MAPPINGS("card_account_mappings"),
    CARD_ATTRIBUTES("card_attributes"),
    CARDS("cards", "card_id"),
    CARDS_SHARED_USERS("cards_shared_users", "user_code"),
    CLICK_TO_CALL("click_to_call"),
    DYNAMIC_LINKS("dynamic_links"),
    DYNAMIC_LINKS_PAGE_STRUCTURE("dynamic_links_page_structure"),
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
    TRAVEL_DESTINATIONS("travel_destinations", "travel_plan_id");

    public final String tableName;
    public final String keyColumn;

    OndotTables(String tableName) {
        this(tableName, BaseColumns._ID);
    }

    OndotTables(String tableName, String keyColumn) {
        this.tableName = tableName;
        this.keyColumn = keyColumn;
    }

    public String getName() {
        return tableName;
    }
}

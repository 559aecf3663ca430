/*
 * Serves both as one funding account, with an id and a nickname, and as the holder of the account
 * list. The list is reached through the shared instance that getInstance creates on its first
 * call. No setter exists, and each getter returns the stored value as is, including null.
 */
package com.beltera.mcs.model.paymentpayoff;

import java.util.List;

/**
 * A funding account of the payment profile; the shared instance holds the list of them.
 */
public class FundingAccountModel {

    private static FundingAccountModel instance;

    /**
     * Nested instances in this list are plain accounts; only the shared instance is reached
     * through getInstance.
     */
    private List<FundingAccountModel> fundingAccountList;
    private String fundingAccountId;
    private String accountNickName;

    public static synchronized FundingAccountModel getInstance() {
        if (instance == null) {
            instance = new FundingAccountModel();
        }
        return instance;
    }

    public List<FundingAccountModel> getFundingAccountList() {
        return fundingAccountList;
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    public String getAccountNickName() {
        return accountNickName;
    }
}

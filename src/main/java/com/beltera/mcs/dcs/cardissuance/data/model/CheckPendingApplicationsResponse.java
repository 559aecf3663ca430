/*
 * Card-issuance response whose entries each carry a list of menu-option strings for starting a
 * journey, beside the inherited status.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class CheckPendingApplicationsResponse extends BaseDcsResponse {

    private List<PendingApplicationInfo> responseDataList;

    public List<PendingApplicationInfo> getResponseDataList() {
        return responseDataList;
    }

    public static class PendingApplicationInfo implements Serializable {
        private List<String> journeyStartMenuOptionList;

        public List<String> getJourneyStartMenuOptionList() {
            return journeyStartMenuOptionList;
        }
    }
}

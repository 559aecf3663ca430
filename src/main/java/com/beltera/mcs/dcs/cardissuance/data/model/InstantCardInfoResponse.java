/*
 * Response model for the instant card information. Each entry carries the application's state
 * status, its issuance policy, the applicant's name and a list of card details.
 * DcsManager.setCardInfo takes one such entry as the card info of the journey. The classes expose
 * getters only, and nothing here sets the fields.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class InstantCardInfoResponse extends BaseDcsResponse {

    /**
     * May be null, since nothing here initializes it. The getter returns the list itself, not a
     * copy.
     */
    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    /**
     * One entry of the list. It is Serializable, so it can travel in Java-serialized form.
     */
    public static class ResponseDataList implements Serializable {
        private String stateStatus;
        private String cardIssuancePolicy;
        private UserDetails userDetails;
        private List<InstantCardDetails> cardDetails;

        public String getStateStatus() {
            return stateStatus;
        }

        public String getCardIssuancePolicy() {
            return cardIssuancePolicy;
        }

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public List<InstantCardDetails> getCardDetails() {
            return cardDetails;
        }
    }

    /**
     * Holds only the applicant's first and last name. Either may be null.
     */
    public static class UserDetails implements Serializable {
        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}

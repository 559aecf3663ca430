/*
 * Response model that names the next step of the journey. Each Content gives the process type,
 * whether it is the last step, the content ids to show, a resume expiry time, and whether the exit
 * menu is on and which options it lists. DcsManager has matching setters for the resume time and
 * the exit-menu values.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;
import java.util.List;

public class JourneyTypeResponse extends BaseDcsResponse {

    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content implements Serializable {
        private String processType;
        /**
         * Reads false when the response omits it, because a Java boolean defaults to false.
         */
        private boolean lastProcess;
        private List<Integer> contentIdList;
        /**
         * Kept as text; nothing here parses it into a time.
         */
        private String resumeExpiryTime;
        private boolean journeyExitMenuEnabled;
        private List<String> journeyExitMenuOptionList;

        public String getProcessType() {
            return processType;
        }

        public boolean isLastProcess() {
            return lastProcess;
        }

        public List<Integer> getContentIdList() {
            return contentIdList;
        }

        public String getResumeExpiryTime() {
            return resumeExpiryTime;
        }

        public boolean isJourneyExitMenuEnabled() {
            return journeyExitMenuEnabled;
        }

        public List<String> getJourneyExitMenuOptionList() {
            return journeyExitMenuOptionList;
        }
    }
}

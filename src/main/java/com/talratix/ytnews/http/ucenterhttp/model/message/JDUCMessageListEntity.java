package com.talratix.ytnews.http.ucenterhttp.model.message;

import java.util.List;

/**
 * A page of the user's messages of one type (JDUCMessageListApi): its records.
 */
public class JDUCMessageListEntity {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One message: its batch number (what the read mark and the detail page take), title, text,
     * time as shown, icon, the page it opens (messageUrl, may be null) and its extra data (extJson:
     * a JSON text or object that may carry an authUrl to ask a token from first).
     */
    public static class RecordsDTO {

        private String batchNo;
        private String messageTitle;
        private String messageContent;
        private String messageCreateTime;
        private String iconUrl;
        private String messageUrl;
        private Object extJson;

        public String getBatchNo() {
            return batchNo;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getMessageCreateTime() {
            return messageCreateTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getMessageUrl() {
            return messageUrl;
        }

        public Object getExtJson() {
            return extJson;
        }
    }
}

/*
 * Gson model for a response whose "data" array holds messages, each with "text" and "userId"
 * strings; absent fields stay null.
 */
package com.belvino.batterysp.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    @SerializedName("data")
    public List<MessageItem> messages;

    public List<MessageItem> getMessages() {
        return messages;
    }

    public static class MessageItem {
        @SerializedName("text")
        public String text;
        @SerializedName("userId")
        public String userId;

        public String getText() {
            return text;
        }

        public String getUserId() {
            return userId;
        }
    }
}

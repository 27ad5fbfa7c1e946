/*
 * Gson-mapped response holding a list of media items under the JSON key "list". Each item offers
 * fallback getters that choose between alternative name, image and URL fields.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaListResponse {
    @SerializedName(value = "list")
    public ArrayList<MediaItem> items;

    public ArrayList<MediaItem> getItems()
    {
        return items;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + items + "}";
    }

    public static class MediaItem extends MultiTypeItem implements java.io.Serializable {
        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "title")
        public String title;

        @SerializedName(value = "picUrl")
        public String picUrl;

        @SerializedName(value = "url")
        public String url;

        /**
         * Keeps 1 when the JSON has no style key, because the field initializer runs in the
         * default constructor.
         */
        @SerializedName(value = "style")
        public int style = 1;

        @SerializedName(value = "video_url")
        public String videoUrl;

        @SerializedName(value = "video_img")
        public String videoImg;

        @SerializedName(value = "audio_url")
        public String audioUrl;

        @Override
        public int getItemType()
        {
            // Every item reports type 1 regardless of style.
            return 1;
        }


        public String getDisplayName() {
            // Falls back to title when name is null or empty.
            return TextUtils.isEmpty(name) ? title : name;
        }

        public int getStyleValue() {
            return style;
        }

        public String getPicUrlOrImage()
        {
            // Falls back to videoImg when picUrl is null or empty.
            return TextUtils.isEmpty(picUrl) ? videoImg : picUrl;
        }

        public String getPlayableUrl() {
            // Tries url, then videoUrl, then audioUrl; if all are null or empty it returns url as
            // is, which may be null or empty.
            return !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(videoUrl)?videoUrl:(!TextUtils.isEmpty(audioUrl)?audioUrl:url);
        }
    }

}

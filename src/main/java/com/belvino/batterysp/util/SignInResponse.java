/*
 * Gson-mapped sign-in data; each day entry reads the JSON keys current_day and sign_state into
 * public ints and reports a list item type.
 */
package com.belvino.batterysp.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  签到数据
 */
public class SignInResponse  {

    public void setSignDays(List<SignInDay> signDays) {

    }

    /**
     * 每天的签到状态
     */
    public static class SignInDay implements ViewTypeItem {

        @SerializedName("current_day")
        public int currentDay;

        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }

        @SerializedName("sign_state")
        public int signState;

        // 获取签到状态
        public int getSignState() {
            return signState;
        }

        @Override
        public int getItemType() {
            // Every day entry returns the same type 1, so all entries share one view type.
            return 1;
        }
    }
}

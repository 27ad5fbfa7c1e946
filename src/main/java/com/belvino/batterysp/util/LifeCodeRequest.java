/*
 * Request body that holds a single integer, serialized by Gson under the name lifeCode.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LifeCodeRequest {
    @SerializedName("lifeCode")
    public int lifeCode;

    public void setLifeCode(int lifeCode) {
        this.lifeCode = lifeCode;
    }

    @Override
    public String toString() {
        return MessageDigestLock.decode("") + lifeCode +
                '}';
    }

    /**
     * Creates a new Gson on each call; a lifeCode of 7 gives {"lifeCode":7}.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}

/*
 * Holds a user's id, name, creation time and money, with the JSON names Gson uses. equals matches
 * two instances only when all four fields are equal.
 */
package com.belvino.batterysp.util

import com.google.gson.annotations.SerializedName

class UserInfo(
    @SerializedName("userId")
    var userId: String,
    @SerializedName("user_name")
    var userName: String, @SerializedName("create_time")
    var createTime: Long, @SerializedName("u_money")
    var money: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false

        return userId == other.userId
                && userName == other.userName
                && createTime == other.createTime
                && money == other.money
    }

    /**
     * Every field is a var and feeds this hash, so changing one while the object is a key in a
     * hash-based map or set makes it unfindable there.
     */
    override fun hashCode(): Int {
        var result: Int = userId.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + money
        return result
    }

    override fun toString(): String {
        // Joins the four fields in declared order, each preceded by a StringDecoder label.
        return StringDecoder.decode("")+userId+StringDecoder.decode("")+userName+StringDecoder.decode("")+createTime+StringDecoder.decode("")+money+StringDecoder.decode("")
    }
}

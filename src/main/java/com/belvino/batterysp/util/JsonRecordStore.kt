/*
 * Keeps a single UserInfo as Gson JSON in one preference file and key, through PreferenceStore
 * with the AppHolder context.
 */
package com.belvino.batterysp.util

import android.text.TextUtils
import com.google.gson.Gson

/**
 * JsonRecordStore：
 * - 将 UserInfo 对象序列化为 JSON 字符串后保存，读取不到时创建并保存默认记录。
 */
object JsonRecordStore {
    @JvmField
    val PREF_FILE = StringDecoder.decode("")
    @JvmField
    val PREF_KEY = StringDecoder.decode("")

    fun save(info: UserInfo) {
        PreferenceStore.getInstance().putValue(AppHolder.appContext, PREF_FILE, PREF_KEY, Gson().toJson(info))
    }

    fun load(): UserInfo {
        val j = PreferenceStore.getInstance().getValue(AppHolder.appContext, PREF_FILE, PREF_KEY, "")
        // Both an empty stored value and JSON that Gson parses to null, such as "null", fall
        // through to createDefault.
        return (if (!TextUtils.isEmpty(j)) Gson().fromJson(j, UserInfo::class.java) else null) ?: createDefault()
    }

    fun createDefault(): UserInfo {
        // Builds the default from a 7-character random id, the current time in milliseconds and 0,
        // then saves it so later loads find it.
        val defaultInfo = UserInfo(ProcessInfoHolder.randomString(7), StringDecoder.decode(""), System.currentTimeMillis(), 0)
        save(defaultInfo)
        return defaultInfo
    }
}

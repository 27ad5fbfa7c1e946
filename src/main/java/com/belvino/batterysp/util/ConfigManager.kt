/*
 * Reads a config asset, runs its text through TextTransformer, and fills the shared SessionHolder
 * instance with a SessionConfig, a SessionListener and HandlerEntry objects keyed by key(). init
 * runs loadConfig on a new single-thread executor, so getConfig may be called before loading ends
 * and then returns a default SessionConfig. Callers reach the class through one lazily built
 * instance.
 */
package com.belvino.batterysp.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.fentalix.earn.common.log.LocalLogAnnoTag
import java.util.concurrent.Executors
import org.json.JSONObject

@LocalLogAnnoTag("ConfigManager")
class ConfigManager {


    fun loadConfig(context: Context) {
        // Falls back to a fixed asset name when AppHolder.config.value is empty or null, since
        // TextUtils.isEmpty treats both alike.
        var assetName =
            if (TextUtils.isEmpty(AppHolder.config.value)) StringDecoder.decode("") else AppHolder.config.value
        val result = StreamUtils2.readText(
            context.assets.open(assetName),
            StringDecoder.decode("")
        )
        // If transform returns null, SessionHolder is left untouched and earlier values stay.
        val content = TextTransformer.transform(result)
        if (content != null) {
            Logger5.info(StringDecoder.decode("") + content)


            SessionHolder.instance.config = Gson().fromJson(content, SessionConfig::class.java)
            var config = JSONObject(content)
            var jsonActions = config.optJSONArray(StringDecoder.decode(""))
            var list = SessionHolder.instance.handlers
            SessionHolder.instance.setListener(Gson().fromJson<SessionListener>(
                config.optString(StringDecoder.decode("")),
                SessionListener::class.java
            ))
            if (jsonActions != null) {
                try {
                    // Each array element is read as a string and parsed by Gson, and an entry
                    // whose key() matches an earlier one replaces it. An exception ends the loop,
                    // keeps the entries added so far, and is only logged.
                    for (i in 0..jsonActions.length()) {
                        var item =
                            Gson().fromJson<HandlerEntry>(
                                jsonActions.optString(i),
                                HandlerEntry::class.java
                            )
                        if (item != null) {
                            list[item.key()] = item
                        }
                    }
                    Logger5.info(StringDecoder.decode(""))
                } catch (e: Exception) {
                    Logger5.error(StringDecoder.decode("") + e.message)
                }
            }
        }
    }

    /**
     * The settings of the loaded config (their defaults until it is loaded).
     */
    fun getConfig(): SessionConfig {
        return SessionHolder.instance.config ?: SessionConfig()
    }

    /**
     * Loads the config on a background thread.
     */
    fun init(context: Context) {
        Executors.newSingleThreadExecutor().execute { loadConfig(context) }
    }

    companion object {
        /**
         * SYNCHRONIZED makes every getInstance caller get the same instance, even on a first call
         * from several threads at once.
         */
        private val instance: Lazy<ConfigManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }

        @JvmStatic
        fun getInstance(): ConfigManager {
            return instance.value
        }
    }
}

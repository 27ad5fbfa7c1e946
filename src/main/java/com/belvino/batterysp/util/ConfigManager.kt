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
        var assetName =
            if (TextUtils.isEmpty(AppHolder.getConfig().assetName)) StringDecoder.decode("") else AppHolder.getConfig().assetName
        val result = StreamUtils.instance.readText(
            context.assets.open(assetName),
            StringDecoder.decode("")
        )
        val content = TextTransformer.transform(result)
        if (content != null) {
            LocalLogger.instance.info(StringDecoder.decode("") + content)


            var config = JSONObject(content)
            var jsonActions = config.optJSONArray(StringDecoder.decode(""))
            var list = SessionHolder.getInstance().handlers
            SessionHolder.getInstance().listener = Gson().fromJson<ListenerConfig>(
                config.optString(StringDecoder.decode("")),
                ListenerConfig::class.java
            )
            if (jsonActions != null) {
                try {
                    for (i in 0..jsonActions.length()) {
                        var item =
                            Gson().fromJson<HandlerItem>(
                                jsonActions.optString(i),
                                HandlerItem::class.java
                            )
                        if (item != null) {
                            list[item.key()] = item
                        }
                    }
                    LocalLogger.instance.info(StringDecoder.decode(""))
                } catch (e: Exception) {
                    LocalLogger.instance.error(StringDecoder.decode("") + e.message)
                }
            }
        }
    }

    /**
     * Loads the config on a background thread.
     */
    fun init(context: Context) {
        Executors.newSingleThreadExecutor().execute { loadConfig(context) }
    }

    companion object {
        private val instance: Lazy<ConfigManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }

        fun getInstance(): ConfigManager {
            return instance.value
        }
    }
}

/*
 * Debug logger that is switched on or off once, when the object loads; while it is off, every
 * public method does nothing. Each message gets a prefix from formatMessage, built from a
 * timestamp and a tag found by walking the call stack for LocalLogAnnoTag. debug and error write a
 * single logcat entry. info and debugWithTag go through logLong, which splits long text into
 * numbered pieces. The tag fields are set only in init.
 */
package com.belvino.batterysp.util

import android.annotation.SuppressLint
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.fentalix.earn.common.log.LocalLogAnnoTag
import java.io.File
import java.lang.reflect.Method
import java.text.SimpleDateFormat

object Logger5 {

    private var tag: String = ""

    private var defaultTag: String = ""

    //默认不打印
    private var enabled: Boolean = false

    init {
        // Checked once here, so creating or deleting the file later does not change this object.
        enabled = hasExternalFile()
        tag = StringResolver.decode("")
        defaultTag = StringResolver.decode("")
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun debug(logMsg: String) {
        if (enabled) {
            Log.d(defaultTag, formatMessage(logMsg))
        }
    }

    /**
     * The tag parameter shadows the tag field, so the caller's tag is used.
     */
    fun debugWithTag(tag: String, logMsg: String) {
        if (enabled) {
            logLong(tag, StringResolver.decode("") + formatMessage(logMsg))
        }
    }

    fun info(logMsg: String) {
        if (enabled) {
            logLong(tag, StringResolver.decode("") + formatMessage(logMsg))
        }
    }

    fun error(logMsg: String) {
        if (enabled)
            Log.e(tag, formatMessage(logMsg))
    }

    /**
     * Each full piece is logged under tag plus the loop index, and the last piece under the bare
     * tag. For example, with 7000 characters, piece 0 is [0,3000) under tag+0 and piece 1 is
     * [3000,6000) under tag+1. The third pass then prints [6000,7000) under tag alone. A message
     * of 3000 characters or fewer is logged once under tag. Text beyond 100 pieces (300,000
     * characters) is not printed.
     */
    private fun logLong(tag: String, msg: String) {
        //分段打印，每段最多 3000 个字符，最多 100 段
        var max_str_length = 3000
        val Max_LENGTH = 3000
        val length = msg.length
        var start = 0

        for (i in 0..99) {
            //剩下的文本还是大于规定长度
            if (length > max_str_length) {
                Log.d(tag + i, msg.substring(start, max_str_length))
                start = max_str_length
                max_str_length += Max_LENGTH
            } else {
                Log.d(tag, msg.substring(start, length))
                break
            }

        }
    }

    /**
     * 外部存储中存在指定文件时才打印日志
     */
    private fun hasExternalFile(): Boolean {
        var bool: Boolean
        try {
            // Any exception while locating the file leaves logging disabled.
            val file = File(Environment.getExternalStorageDirectory(), StringResolver.decode(""))
            if (file.exists()) {
                bool = true
            } else {
                bool = false
            }
        } catch (e: Exception) {
            bool = false
            e.printStackTrace()
        }
        return bool
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatMessage(logObj: Any?): String {
        var target: CharSequence? = null
        //获取方法注解Method
        try {
            // Frames run from formatMessage itself outward to the first caller, so the nearest
            // annotated frame supplies the tag.
            val elements = Throwable().stackTrace
            val requiredStackTraceElementCount = 64
            outer@ for (i in 0 until elements.size) {
                val temp = elements[i]
                if (i >= requiredStackTraceElementCount) {
                    break
                }
                // If a frame's class cannot be loaded, the ClassNotFoundException ends the whole
                // search and the fallback tag is used.
                val methodClass = Class.forName(temp.className)
                var method: Method? = null
                // 需要忽略的错误，NoSuchMethod可以忽略
                try {
                    // Without parameter types, this finds only a zero-argument method of that
                    // name. For methods with parameters it throws NoSuchMethodException, and only
                    // the class annotation is checked.
                    method = methodClass.getDeclaredMethod(temp.methodName)
                    if (method != null) {
                        // 查找方法上的 LocalLogAnnoTag 注解
                        for (annotation in method.declaredAnnotations) {
                            if (annotation is LocalLogAnnoTag) {
                                target = annotation.value
                                break@outer
                            }
                        }
                    }
                } catch (ignore: NoSuchMethodException) {
                }
                // The class annotation is checked only after the method one, so a method's tag
                // overrides its class's tag.
                if (methodClass.isAnnotationPresent(
                        LocalLogAnnoTag::class.java
                    )
                ) { // 获取类上的注解
                    target = methodClass.getAnnotation(LocalLogAnnoTag::class.java).value
                    break
                }
            }
        } catch (e: ClassNotFoundException) {
        }

        if (target == null) {
            target = StringResolver.decode("")
        }
        // 默认打印时间
        //获取当前时间
        val logTime = System.currentTimeMillis()

        //自定义时间格式
        val formatter = SimpleDateFormat(StringResolver.decode(""))


        //对当前时间进行格式化
        val timeStr = formatter.format(logTime)

        // An empty annotation value or fallback selects the shorter prefix, which has no tag
        // segment.
        return if (TextUtils.isEmpty(target)) {
            "[" + timeStr + StringResolver.decode("") + logObj
        } else {
            "[" + timeStr + StringResolver.decode("") + target + StringResolver.decode("") + logObj
        }
    }
}

/*
 * Mutable holder pairing an integer code with a message; the setter updates both together.
 */
package com.belvino.batterysp.util

class CodeMessage {
    var code:Int = 0
    var message:String = ""
    /**
     * 同时设置 code 与 message
     */
    fun setCodeAndMessage(dbCode:Int, dbMessage: String) {
        code = dbCode
        message = dbMessage
    }
}

package com.belvino.batterysp.util

import java.io.Serializable

/**
 * Lambda 公共基类
 */
internal abstract class LambdaBase<out R>(arity: Int) : TypedMarker<R>, Serializable {

    override fun toString(): String {
        return LambdaRenderer.render(this)
    }

}

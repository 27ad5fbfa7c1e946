/*
 * An abstract serializable base for function objects. Its string form comes from TypeNameResolver
 * instead of the default class name.
 */
package com.belvino.batterysp.util

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase as TypedMarker

/**
 * Lambda 公共基类
 */
internal abstract class LambdaBase<out R>(arity: Int) : TypedMarker<R>, Serializable {

    override fun toString(): String {
        return TypeNameResolver().resolveName(this)
    }

}

/*
 * Unchecked exception built from a message, a cause or both, each constructor passing straight to
 * RuntimeException.
 */
package com.belvino.batterysp.util;

public class StorageRuntimeException extends RuntimeException {

    /**
     * 用消息构建新的运行时异常.
     *
     * @参数 该消息描述了该异常.
     */
    public StorageRuntimeException(final String message) {
        super(message);
    }

    /**
     * 用消息和原因构建新的运行时异常.
     *
     * @参数 该消息描述了该异常.
     * @参数 对该异常的说明.
     */
    public StorageRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * 用原因构建新的运行时异常.
     *
     * @参数 该异常的原因.
     */
    public StorageRuntimeException(final Throwable cause) {
        // With only a cause, RuntimeException takes the cause's toString as the message, or null
        // when the cause is null.
        super(cause);
    }

    /**
     * 序列化版本号.
     */
    public static final long serialVersionUID = -4086729973971783390L;

}

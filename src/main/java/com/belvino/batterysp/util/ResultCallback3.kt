/*
 * Receives a RewardResult on success, or an error code and message on failure.
 */
package com.belvino.batterysp.util

import com.common.RewardResult

interface ResultCallback3 {
    fun onSuccess(result: RewardResult)

    fun onError(errorCode: Int, errorMessage: String)
}

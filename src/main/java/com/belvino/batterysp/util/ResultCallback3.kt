package com.belvino.batterysp.util

interface ResultCallback3 {
    fun onSuccess(earnSummary: EarnSummary)

    fun onError(errorCode: Int, errorMessage: String)
}

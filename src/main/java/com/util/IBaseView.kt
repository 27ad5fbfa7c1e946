package com.util

/**
 * A screen that shows what its presenter loads.
 */
interface IBaseView

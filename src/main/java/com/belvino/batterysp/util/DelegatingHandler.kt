package com.belvino.batterysp.util

/**
 * 封装基础委托实现类
 */
internal class DelegatingHandler(
    impl: ScopedHandler
) : BasePresenter2<ScopedHandler>(), BaseCallback2 by impl

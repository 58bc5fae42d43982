package com.sellerex.id.ui.widget

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/** First link of the window's inflation chain (SupercellId.setupWithDelegate); views pass on unchanged. */
class WidgetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult = chain.proceed(chain.request())
}

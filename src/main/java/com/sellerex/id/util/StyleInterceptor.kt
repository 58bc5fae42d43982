package com.sellerex.id.util

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/** Last link of the window's inflation chain, after Calligraphy; views pass on unchanged. */
class StyleInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult = chain.proceed(chain.request())
}

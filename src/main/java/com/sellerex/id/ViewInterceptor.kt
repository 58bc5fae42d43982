package com.sellerex.id

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/** Link of the window's inflation chain ahead of Calligraphy; views pass on unchanged. */
class ViewInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult = chain.proceed(chain.request())
}

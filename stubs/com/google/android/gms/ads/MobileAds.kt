// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * There is no ad service to start.
     */
    fun initialize(context: Context) {}
}

// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a plain View for the layouts.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * No ad is fetched or shown: the banner stays empty.
     */
    fun loadAd(request: AdRequest) {}

    /**
     * With no ad the banner takes no height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 0)
}

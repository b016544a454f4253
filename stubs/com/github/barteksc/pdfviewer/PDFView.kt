// Stand-in for the PDF viewer (a renderer on native code that cannot run here): only the members
// the app calls. load() opens the asset and counts its pages, then reports them to onLoad; a
// missing asset is logged and onLoad is never called, as a failed load of the viewer.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.IOException

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var pageCount = 0
        private set

    fun fromAsset(assetName: String) = Configurator(assetName)

    fun interface OnLoadCompleteListener {
        fun loadComplete(nbPages: Int)
    }

    inner class Configurator(private val assetName: String) {
        private var onLoad: OnLoadCompleteListener? = null

        fun onLoad(listener: OnLoadCompleteListener) = apply { onLoad = listener }

        fun scrollHandle(handle: DefaultScrollHandle) = this

        fun enableAnnotationRendering(enable: Boolean) = this

        fun enableAntialiasing(enable: Boolean) = this

        fun fitEachPage(fit: Boolean) = this

        fun load() {
            try {
                val text = context.assets.open(assetName).use { String(it.readBytes(), Charsets.ISO_8859_1) }
                pageCount = Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()
                onLoad?.loadComplete(pageCount)
            } catch (e: IOException) {
                Log.e("PDFView", "load pdf error", e)
            }
        }
    }
}

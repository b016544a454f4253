// Stand-in for the PDF viewer's scroll handle (the viewer renders through native code that cannot
// run here): only the constructor the app calls.
package com.github.barteksc.pdfviewer.scroll

import android.content.Context

class DefaultScrollHandle(val context: Context)

/*
 * Shows a PDF bundled in the app's assets with a scroll handle, and hides a progress bar once the
 * document has loaded. The views are found in onViewCreated. The toolbar listener is held from
 * onAttach to onDetach and sets the title on each resume.
 */
package com.galnevex.calendarortodox.ui.fragments.pdf

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.ui.activities.ToolbarListener

class PdfFragment : Fragment() {

  /**
   * Lateinit, so the views are usable only after onViewCreated has assigned them.
   */
  private lateinit var progressBar: ProgressBar
  private lateinit var pdfView: PDFView
  private var toolbarListener: ToolbarListener? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_pdf, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    progressBar = view.findViewById(R.id.pdf_progress_bar)
    pdfView = view.findViewById(R.id.pdf_view)
    // None of the builder settings take effect until load() runs at the end. The onLoad callback
    // alone hides the spinner, so nothing here hides it if loading fails.
    pdfView.fromAsset("biblia_ortodoxa_varianta_bartolomeu_anania.pdf")
      .onLoad { progressBar.visibility = View.GONE }
      .scrollHandle(DefaultScrollHandle(requireContext()))
      .enableAnnotationRendering(false)
      .enableAntialiasing(true)
      .fitEachPage(false)
      .load()
  }

  override fun onResume() {
    super.onResume()
    toolbarListener?.setToolbarTitle(R.string.menu_bible)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host without ToolbarListener leaves the title unchanged.
    if (context is ToolbarListener) {
      toolbarListener = context
    }
  }

  override fun onDetach() {
    // Cleared before detaching so the fragment keeps no reference to the old activity.
    toolbarListener = null
    super.onDetach()
  }

}

/*
 * Shows a version label and a list of every Others value, and passes a tapped row from the adapter
 * through this fragment on to the host activity. The host is picked up in onAttach as toolbar and
 * selection listener and dropped in onDetach, so callbacks reach it only while attached.
 */
package com.galnevex.calendarortodox.ui.fragments.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Others
import com.galnevex.calendarortodox.ui.activities.ToolbarListener
import com.galnevex.calendarortodox.ui.adapters.MoreAdapter
import com.galnevex.calendarortodox.ui.adapters.OnMoreItemInteractionListener

class MoreFragment : Fragment(), OnMoreItemInteractionListener {

  private var interactionListener: OnMoreFragmentInteractionListener? = null
  private var toolbarListener: ToolbarListener? = null

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the title comes back when the user returns from another screen.
    toolbarListener?.setToolbarTitle(R.string.menu_more)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_more, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val versionTextView = view.findViewById<TextView>(R.id.version_text_view)
    val versionStringFormat = getString(R.string.version_label)
    // The label resource is a format string; String.format puts the literal version text into its
    // placeholder.
    val versionString = String.format(versionStringFormat, "1.3.2")
    versionTextView.text = versionString

    view.findViewById<RecyclerView>(R.id.more_recycler_view).apply {
      layoutManager = LinearLayoutManager(this@MoreFragment.context)
      addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
      // Rows follow enum declaration order, because values() returns constants in that order; this
      // fragment receives each row click.
      adapter = MoreAdapter(requireContext(), Others.values().asList(), this@MoreFragment)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Each interface is optional; a host implementing neither leaves both fields null, so title
    // updates and clicks go nowhere.
    if (context is ToolbarListener) {
      toolbarListener = context
    }

    if (context is OnMoreFragmentInteractionListener) {
      interactionListener = context
    }
  }

  override fun onDetach() {
    toolbarListener = null
    interactionListener = null
    super.onDetach()
  }

  override fun onMoreItemClicked(item: Others) {
    // Does nothing when detached or when the host lacks the interface.
    interactionListener?.onMoreItemSelected(item)
  }

}

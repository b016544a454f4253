/*
 * Shows a vertical, divider-separated list of every Icons entry and sets the host's toolbar title
 * while the fragment is visible. The host activity is captured as a ToolbarListener in onAttach,
 * used in onResume and released in onDetach. The list is built in onViewCreated from the inflated
 * layout and handed to GlossaryAdapter along with the Koin-injected PreferencesManager.
 */
package com.galnevex.calendarortodox.ui.fragments.glossary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.repository.PreferencesManager
import com.galnevex.calendarortodox.ui.activities.ToolbarListener
import com.galnevex.calendarortodox.ui.adapters.GlossaryAdapter
import org.koin.android.ext.android.inject

class GlossaryFragment : Fragment() {
    /**
     * Holds the host only between onAttach and onDetach; it stays null if the host is not a
     * ToolbarListener, and then the title call is skipped.
     */
    private var toolbarListener: ToolbarListener? = null
    private val preferencesManager: PreferencesManager by inject()

    override fun onResume() {
        super.onResume()
        toolbarListener?.setToolbarTitle(R.string.menu_glossary)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_glossary, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val iconsRecyclerView = view.findViewById<RecyclerView>(R.id.icons_recycler_view)
        iconsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        iconsRecyclerView.addItemDecoration(DividerItemDecoration(iconsRecyclerView.context, DividerItemDecoration.VERTICAL))

        // Icons.values() yields the entries in declaration order, so the list shows them in that
        // order.
        val icons = Icons.values().asList()
        iconsRecyclerView.adapter = GlossaryAdapter(requireContext(), preferencesManager, icons)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ToolbarListener)
            toolbarListener = context
    }

    override fun onDetach() {
        // Cleared before super.onDetach so the fragment keeps no reference to the activity once
        // detached.
        toolbarListener = null
        super.onDetach()
    }
}

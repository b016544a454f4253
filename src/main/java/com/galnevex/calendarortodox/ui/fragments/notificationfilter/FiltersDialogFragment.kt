/*
 * Bottom sheet listing notification filters; a tap sends the chosen filter to the settings screen
 * and closes the sheet. The value goes through targetFragment, so a SettingsFragment must be set
 * as target before showing. Otherwise the choice is dropped and the sheet just closes.
 */
package com.galnevex.calendarortodox.ui.fragments.notificationfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.NotificationFilter
import com.galnevex.calendarortodox.ui.adapters.NotificationFilterAdapter
import com.galnevex.calendarortodox.ui.adapters.OnNotificationFilterClickListener
import com.galnevex.calendarortodox.ui.fragments.settings.SettingsFragment

const val TAG = "FiltersDialogFragment"

const val FILTERS_DIALOG_REQUEST_CODE = 104

class FiltersDialogFragment : BottomSheetDialogFragment(), OnNotificationFilterClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_filters, container, false)
        view.findViewById<RecyclerView>(R.id.filters_recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            // No list is passed in, unlike the days sheet; the adapter supplies the filter entries
            // itself.
            adapter = NotificationFilterAdapter(requireContext(), this@FiltersDialogFragment)
        }

        return view
    }

    override fun onNotificationFilterClicked(notificationFilter: NotificationFilter) {
        (targetFragment as? SettingsFragment)?.changeNotificationFilter(notificationFilter)
        // Dismiss runs even when no SettingsFragment target received the filter.
        dismiss()
    }

}

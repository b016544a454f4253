/*
 * Shows the prayers recommended for one calendar entry. onCreate connects the view model to the
 * base list display, onViewCreated passes the CalendarItem from the arguments to bind, and edits
 * go back through updatePrayer.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import android.os.Bundle
import android.view.View
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendedPrayersFragment : BasePrayersFragment() {

    companion object {
        const val ARG_CALENDAR_ITEM = "arg:calendar_item"
    }

    private val prayersViewModel: RecommendedPrayersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showPrayersOf(prayersViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is to a non-null type, so a fragment created without ARG_CALENDAR_ITEM fails
        // here with an exception.
        val calendarItem = arguments?.getSerializable(ARG_CALENDAR_ITEM) as CalendarItem
        prayersViewModel.bind(calendarItem)
    }

    override fun onPrayerChanged(item: PrayerItem) {
        prayersViewModel.updatePrayer(item)
    }
}

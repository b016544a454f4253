/*
 * Shows the favourite prayers by wiring FavoritePrayersViewModel into BasePrayersFragment.
 * Observing starts in onCreate. bind, called once the view exists, starts the query. A star tap is
 * saved through updatePrayer, which fetches the list again.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import android.os.Bundle
import android.view.View
import com.galnevex.calendarortodox.data.local.PrayerItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The prayers marked favourite, the second page of the prayers tab.
 */
class FavoritePrayersFragment : BasePrayersFragment() {

    private val prayersViewModel: FavoritePrayersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showPrayersOf(prayersViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to this page queries the database again.
        prayersViewModel.bind()
    }

    override fun onPrayerChanged(item: PrayerItem) {
        prayersViewModel.updatePrayer(item)
    }
}

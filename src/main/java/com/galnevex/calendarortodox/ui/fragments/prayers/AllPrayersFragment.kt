/*
 * Shows one category's prayers by pairing BasePrayersFragment with AllPrayersViewModel. Observing
 * starts in onCreate. The category is bound once the view exists, and that binding runs the first
 * fetch. Favourite changes are saved through the same view model, which then fetches again.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import android.os.Bundle
import android.view.View
import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.data.local.PrayerItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The prayers of the category that AllPrayersActivity passes in its graph's arguments.
 */
class AllPrayersFragment : BasePrayersFragment() {

    companion object {
        /**
         * Key under which the caller stores the PrayerCategory; it must hold a Serializable
         * PrayerCategory.
         */
        const val ARG_CATEGORY = "arg:category"
    }

    private val prayersViewModel: AllPrayersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing before bind means the first published list is seen, because bind only comes
        // later in onViewCreated.
        showPrayersOf(prayersViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or of another type, the cast throws. Bind runs again on each
        // view creation, which fetches again.
        prayersViewModel.bind(arguments?.getSerializable(ARG_CATEGORY) as PrayerCategory)
    }

    override fun onPrayerChanged(item: PrayerItem) {
        prayersViewModel.updatePrayer(item)
    }
}

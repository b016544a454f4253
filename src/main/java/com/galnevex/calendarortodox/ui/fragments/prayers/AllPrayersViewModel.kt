/*
 * Reads the prayers of one category from PrayerDao. bind stores the category and runs the first
 * query. fetchPrayers repeats that query, for example after updatePrayer has saved a change.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.repository.dao.PrayerDao

class AllPrayersViewModel(prayerDao: PrayerDao) : BasePrayersViewModel(prayerDao) {

    /**
     * Set only through bind, like the day of RecommendedPrayersViewModel.
     */
    private lateinit var category: PrayerCategory

    /**
     * Must be called before fetchPrayers, because reading the lateinit category earlier throws
     * UninitializedPropertyAccessException.
     */
    fun bind(category: PrayerCategory) {
        this.category = category
        fetchPrayers()
    }

    /**
     * Passes the category's value string to the DAO; for example, "WITCH" returns uids 6 and 18 in
     * the seeded database.
     */
    override fun fetchPrayers() {
        publish(prayerDao.fetchByCategory(category.value))
    }
}

/*
 * Loads the favorite prayers from the DAO and passes them to publish; bind simply starts that
 * load.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.repository.dao.PrayerDao

class FavoritePrayersViewModel(prayerDao: PrayerDao) : BasePrayersViewModel(prayerDao) {

    override fun fetchPrayers() {
        publish(prayerDao.fetchFavorites())
    }

    fun bind() {
        fetchPrayers()
    }
}

package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.repository.dao.PrayerDao
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoritePrayersViewModel(prayerDao: PrayerDao) : BasePrayersViewModel(prayerDao) {

    /**
     * Maps each emitted entity list to PrayerItems and publishes it. An empty favourites list
     * still publishes an empty list, because toList emits even when there is nothing to collect.
     */
    override fun fetchPrayers() {
        compositeDisposable.add(prayerDao.fetchFavorites()
            .flatMap {
                // Converts entities one by one and gathers them back into a single list, so
                // observers get one update per emission instead of one per prayer.
                Observable.fromIterable(it).map { entity -> prayerEntityToItem(entity) }.toList().toObservable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { itemsLiveData.value = it }
        )
    }

    /**
     * Entry point for the screen; it only triggers a fetch.
     */
    fun bind() {
        fetchPrayers()
    }
}

package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.repository.dao.PrayerDao
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AllPrayersViewModel(prayerDao: PrayerDao) : BasePrayersViewModel(prayerDao) {

    /**
     * Set only through bind, like the day of RecommendedPrayersViewModel.
     */
    private lateinit var category: PrayerCategory

    fun bind(category: PrayerCategory) {
        this.category = category
        fetchPrayers()
    }

    override fun fetchPrayers() {
        compositeDisposable.add(prayerDao.fetchByCategory(category.value)
            .flatMap {
                Observable.fromIterable(it).map { entity -> prayerEntityToItem(entity) }.toList().toObservable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { itemsLiveData.value = it }
        )
    }
}

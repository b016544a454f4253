package com.galnevex.calendarortodox.ui.fragments.prayers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnevex.calendarortodox.data.entities.PrayerEntity
import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.repository.dao.PrayerDao
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A list of prayers read from the database; subclasses choose which through fetchPrayers.
 */
abstract class BasePrayersViewModel(protected val prayerDao: PrayerDao) : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    val itemsLiveData: MutableLiveData<List<PrayerItem>> = MutableLiveData()

    abstract fun fetchPrayers()

    protected fun prayerEntityToItem(entity: PrayerEntity) = PrayerItem(
        uid = entity.uid,
        title = entity.title,
        category = PrayerCategory.valueOf(entity.category),
        filename = entity.filename,
        favourite = entity.favourite == 1
    )

    /**
     * Maps each emitted entity list to PrayerItems and publishes it. An empty list still
     * publishes an empty list, because toList emits even when there is nothing to collect.
     */
    protected fun publish(query: Observable<List<PrayerEntity>>) {
        compositeDisposable.add(query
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
     * Saves the prayer's favourite flag, then fetches the list again in place of the earlier
     * subscriptions.
     */
    fun updatePrayer(item: PrayerItem) {
        compositeDisposable.add(
            prayerDao.update(
                PrayerEntity(item.uid, item.title, item.category.value, item.filename, if (item.favourite) 1 else 0)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    compositeDisposable.clear()
                    fetchPrayers()
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}

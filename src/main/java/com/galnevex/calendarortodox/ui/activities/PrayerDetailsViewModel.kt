/*
 * Loads a prayer's content sections from the JSON file named by the item and saves favourite
 * changes to the database, reporting results through two LiveData fields. fetchPrayerContent reads
 * and converts the file on the io scheduler and posts the resulting list. update writes a
 * PrayerEntity, re-reads the row by uid, posts the rebuilt PrayerItem, then reloads that item's
 * file and posts its sections again. Both chains are held in one CompositeDisposable, which is
 * cleared in onCleared.
 */
package com.galnevex.calendarortodox.ui.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.data.entities.PrayerEntity
import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.data.local.PrayerContentItem
import com.galnevex.calendarortodox.data.local.PrayerItem
import com.galnevex.calendarortodox.repository.dao.PrayerDao
import com.galnevex.calendarortodox.utils.JsonReader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PrayerDetailsViewModel(private val prayerDao: PrayerDao,
        private val jsonReader: JsonReader
) : ViewModel() {

    /**
     * Holds the subscriptions from both methods so onCleared can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only by update, with the prayer as read back after saving.
     */
    val prayerLiveData = MutableLiveData<PrayerItem>()

    /**
     * Posted by both fetchPrayerContent and update with one prayer's full section list.
     */
    val itemLiveData = MutableLiveData<List<PrayerContentItem>>()

    fun fetchPrayerContent(item: PrayerItem) {
        compositeDisposable.add(
            Observable.defer {
                Observable.just(item.filename)
            }.map {
                // Reads the named file through jsonReader, converts it, and keeps only its list of
                // entries.
                JsonConverter().jsonToPrayerListDetails(jsonReader.fromJson(it)).list
            }.flatMap { items ->
                Observable.fromIterable(items).map {
                    // Each entry is copied into a PrayerContentItem, and toList gathers them back
                    // in their original order, so one emission carries the whole list.
                    PrayerContentItem(it.instructions, it.subtitle, it.lyrics)
                }.toList().toObservable()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items ->
                    itemLiveData.postValue(items)
                }
        )
    }

    fun update(item: PrayerItem) {
        compositeDisposable.add(
            prayerDao.update(
                PrayerEntity(
                    uid = item.uid,
                    title = item.title,
                    category = when (item.category) {
                        PrayerCategory.SICK -> PrayerCategory.SICK.value
                        PrayerCategory.KIDS -> PrayerCategory.KIDS.value
                        PrayerCategory.FOOD -> PrayerCategory.FOOD.value
                        PrayerCategory.DEATH -> PrayerCategory.DEATH.value
                        PrayerCategory.STUFF -> PrayerCategory.STUFF.value
                        PrayerCategory.WITCH -> PrayerCategory.WITCH.value
                        else -> PrayerCategory.OTHERS.value
                    },
                    filename = item.filename,
                    favourite = if (item.favourite) 1 else 0
                )
            ).flatMapObservable {
                // Runs only after the write completes, so the prayer posted next reflects the
                // stored row.
                prayerDao.fetchById(item.uid)
            }.map { prayer ->
                PrayerItem(
                    uid = prayer.uid,
                    title = prayer.title,
                    category = PrayerCategory.valueOf(prayer.category),
                    filename = prayer.filename,
                    favourite = prayer.favourite == 1
                )
            }.doOnNext { prayerItem ->
                prayerLiveData.postValue(prayerItem)
            }.map { prayerItem ->
                JsonConverter().jsonToPrayerListDetails(jsonReader.fromJson(prayerItem.filename)).list
            }.flatMap { items ->
                Observable.fromIterable(items).map {
                    PrayerContentItem(it.instructions, it.subtitle, it.lyrics)
                }.toList().toObservable()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items ->
                    itemLiveData.postValue(items)
                }
        )

    }

    override fun onCleared() {
        super.onCleared()
        // Disposes running loads and updates so they stop once the view model is gone.
        compositeDisposable.clear()
    }
}

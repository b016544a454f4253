/*
 * Loads DayDetails by id from the DAO on the io thread and publishes them on the main thread
 * through dayDetailsLiveData. Each list the DAO emits is turned into DayDetails one entity at a
 * time and collected back into a single list in the same order. Each such list becomes one
 * LiveData value.
 */
package com.galnevex.calendarortodox.ui.fragments.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galnevex.calendarortodox.data.local.DayDetails
import com.galnevex.calendarortodox.repository.dao.DayDetailsDao

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DayDetailsViewModel(private val dayDetailsDao: DayDetailsDao) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    val dayDetailsLiveData: MutableLiveData<List<DayDetails>> = MutableLiveData()

    fun fetchDayDetails(ids: List<Int>) {
        // A recreated view fetches again; the query of the previous one is disposed first.
        compositeDisposable.clear()
        compositeDisposable.add(
            dayDetailsDao.fetchByIds(ids)
                .flatMap { entities ->
                    return@flatMap Observable.fromIterable(entities)
                        .map {
                            // Every item starts with its final flag set to false.
                            DayDetails(
                                it.uid,
                                it.mentionTitle,
                                it.mentionDescription,
                                it.troparTitle,
                                it.troparDescription,
                                false
                            )
                        }
                        .toList()
                        .toObservable()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dayDetailsLiveData.value = it
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any running query so it cannot post into LiveData after the ViewModel is gone.
        compositeDisposable.clear()
    }
}

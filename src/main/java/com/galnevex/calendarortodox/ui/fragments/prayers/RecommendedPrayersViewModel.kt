/*
 * Turns a calendar day into its recommended prayers. bind picks special-prayer entries from the
 * day's abbreviation and post marker. fetchPrayers then loads those ids through the DAO and posts
 * the mapped items to itemsLiveData. bind must run before fetchPrayers, because prayers is
 * lateinit and reading it earlier throws.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import com.galnevex.calendarortodox.data.local.SpecialPrayers
import com.galnevex.calendarortodox.repository.dao.PrayerDao
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecommendedPrayersViewModel(prayerDao: PrayerDao) : BasePrayersViewModel(prayerDao)
{
    private lateinit var prayers: MutableList<SpecialPrayers>

    fun bind(item: CalendarItem)
    {
        // generateSpecialPrayers already assigns prayers itself, so this stores the same list
        // again.
        prayers = generateSpecialPrayers(item)
        fetchPrayers()
    }

    override fun fetchPrayers()
    {
        // Ids are collected into one list so the DAO is queried once. Each emission of fetchByIds
        // is mapped as a whole list and replaces the live data value, and the subscription is kept
        // in compositeDisposable.
        compositeDisposable.add(
            Observable.fromIterable(prayers)
                .map { sp -> sp.id }
                .toList()
                .flatMapObservable { ids -> prayerDao.fetchByIds(ids) }
                .flatMap { entities ->
                    Observable.fromIterable(entities)
                        .map { prayerEntityToItem(it) }
                        .toList()
                        .toObservable()
                }
                .doOnNext { itemsLiveData.postValue(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    private fun generateSpecialPrayers(item: CalendarItem): MutableList<SpecialPrayers>
    {
        prayers = mutableListOf()

        // Example: dayText "Ma" with a non-empty post gives [TUESDAY, POST], while an unmatched
        // "X" with an empty post gives [SUNDAY].
        when (item.dayText)
        {
            "Mi" ->
            {
                prayers.add(SpecialPrayers.WEDNESDAY)
            }

            "J" ->
            {
                prayers.add(SpecialPrayers.THURSDAY)
            }

            "V" ->
            {
                prayers.add(SpecialPrayers.FRIDAY)
            }

            "S" ->
            {
                prayers.add(SpecialPrayers.SATURDAY)
            }

            "Ma" ->
            {
                prayers.add(SpecialPrayers.TUESDAY)
            }

            "D" ->
            {
                prayers.add(SpecialPrayers.SUNDAY)
            }
            "L" ->
            {
                prayers.add(SpecialPrayers.MONDAY)
            }

            // Any unrecognised day falls back to the Sunday prayers
            else ->
            {
                prayers.add(SpecialPrayers.SUNDAY)
            }
        }

        // POST is added after the day entry rather than in place of it, so a post day yields two
        // ids.
        if (item.post.isNotEmpty())
            prayers.add(SpecialPrayers.POST)

        return prayers
    }
}

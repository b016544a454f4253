package com.galnevex.calendarortodox.repository.dao

import com.galnevex.calendarortodox.data.entities.PrayerEntity

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The fetch queries emit through Observables, while update returns a Single that emits one Int.
 */
interface PrayerDao {
    fun fetchFavorites(): Observable<List<PrayerEntity>>
    fun fetchByIds(ids: List<Int>): Observable<List<PrayerEntity>>
    fun fetchByCategory(category: String): Observable<List<PrayerEntity>>
    fun fetchById(id: Int): Observable<PrayerEntity>
    fun update(prayer: PrayerEntity): Single<Int>
}

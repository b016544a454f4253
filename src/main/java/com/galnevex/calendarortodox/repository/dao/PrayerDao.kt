/*
 * Room access to the prayer table: Observables of favourite rows, of rows for a uid list, for a
 * category or for one uid, plus an update that reports its result as a Single.
 */
package com.galnevex.calendarortodox.repository.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.galnevex.calendarortodox.data.entities.PrayerEntity

import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface PrayerDao {
    @Query("SELECT * FROM prayer WHERE favourite = 1")
    fun fetchFavorites(): Observable<List<PrayerEntity>>
    @Query("SELECT * FROM prayer WHERE uid IN (:ids)")
    fun fetchByIds(ids: List<Int>): Observable<List<PrayerEntity>>
    @Query("SELECT * FROM prayer WHERE category = :category")
    fun fetchByCategory(category: String): Observable<List<PrayerEntity>>
    @Query("SELECT * FROM prayer WHERE uid = :id")
    fun fetchById(id: Int): Observable<PrayerEntity>
    /**
     * Room finds the row by the entity's primary key and emits the number of rows it changed.
     */
    @Update
    fun update(prayer: PrayerEntity): Single<Int>
}

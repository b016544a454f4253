/*
 * Room access to the day_details table, returning Observables that read every row or only the rows
 * whose uid is in a given list.
 */
package com.galnevex.calendarortodox.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.galnevex.calendarortodox.data.entities.DayDetailsEntity

import io.reactivex.Observable

@Dao
interface DayDetailsDao {
    @Query("SELECT * FROM day_details")
    fun fetchAll(): Observable<List<DayDetailsEntity>>
    @Query("SELECT * FROM day_details WHERE uid IN (:ids)")
    fun fetchByIds(ids: List<Int>): Observable<List<DayDetailsEntity>>
}

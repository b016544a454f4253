package com.galnevex.calendarortodox.repository.dao

import com.galnevex.calendarortodox.data.entities.DayDetailsEntity

import io.reactivex.Observable

/**
 * Read-only access to day details; both queries emit lists through an RxJava Observable.
 */
interface DayDetailsDao {
    fun fetchAll(): Observable<List<DayDetailsEntity>>
    fun fetchByIds(ids: List<Int>): Observable<List<DayDetailsEntity>>
}

/*
 * Loads the calendar items for a selected year and month from a JSON file on a background thread
 * and publishes them, along with year and month selector lists, through LiveData for a view to
 * observe. selectedYear and selectedMonth are the shared state. changeMonth and changeYear update
 * them, then rebuild the selector lists and reload the items, so each list marks the current
 * choice. fetchYears and fetchMonths set their LiveData directly, so they must run on the main
 * thread. compositeDisposable holds the running load, if any.
 */
package com.galnevex.calendarortodox.ui.fragments.calendar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galnevex.calendarortodox.converter.JsonConverter
import com.galnevex.calendarortodox.converter.YearToCalendarItemsConverter
import com.galnevex.calendarortodox.data.local.Months
import com.galnevex.calendarortodox.data.local.Years
import com.galnevex.calendarortodox.ui.adapters.CalendarItem
import com.galnevex.calendarortodox.ui.adapters.MonthItem
import com.galnevex.calendarortodox.ui.adapters.YearItem
import com.galnevex.calendarortodox.utils.JsonReader
import com.galnevex.calendarortodox.utils.MonthUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class CalendarViewModel(
    private val jsonReader: JsonReader,
    private val yearToCalendarItemsConverter: YearToCalendarItemsConverter,
    private val yearConverter: JsonConverter
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * The selection starts at the current month and year of the device calendar.
     */
    var selectedMonth: Months = MonthUtils.getMonth(Calendar.getInstance().get(Calendar.MONTH))
    var selectedYear: Years = Years.getByValue(Calendar.getInstance().get(Calendar.YEAR))

    val itemsLiveData: MutableLiveData<List<CalendarItem>> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val yearsLiveData: MutableLiveData<List<YearItem>> = MutableLiveData()
    val monthsLiveData: MutableLiveData<List<MonthItem>> = MutableLiveData()

    fun fetchCalendarItems() {
        loadingLiveData.postValue(true)
        val year = selectedYear
        val month = selectedMonth
        // An earlier load still running is disposed, so its items cannot overwrite these.
        compositeDisposable.clear()
        // Defer runs the JSON read and conversion at subscription time, on the io thread, using
        // the year and month selected at the call. With a bare Observable.just, the file would be
        // read on the calling thread.
        compositeDisposable.add(Observable.defer {
            return@defer Observable
                .just(yearConverter.jsonToYear(jsonReader.fromJson(year.fileName)))
                .map { yearToCalendarItemsConverter.calendarItemsFromYear(it, month) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // setValue is safe here because observeOn delivers on the main thread.
                itemsLiveData.value = it
            }
        )
    }

    fun changeMonth(month: Months) {
        selectedMonth = month
        fetchMonths()
        fetchCalendarItems()
    }

    fun changeYear(year: Years) {
        selectedYear = year
        // The current year opens at the current month, and any other year opens at January.
        selectedMonth = if (year.value == Calendar.getInstance().get(Calendar.YEAR))
            Months.getByValue(Calendar.getInstance().get(Calendar.MONTH))
        else
            Months.JANUARY

        // The selection is set before the lists are rebuilt, so their selected flags match it.
        fetchYears()
        fetchMonths()
        fetchCalendarItems()
    }

    fun fetchYears() {
        // Every Years value becomes an item, and only the one equal to selectedYear is flagged as
        // selected.
        yearsLiveData.value = Years.values()
            .map { year -> YearItem(year, year == selectedYear) }
    }

    fun fetchMonths() {
        monthsLiveData.value = Months.values()
            .map { month -> MonthItem(month, month == selectedMonth) }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a load that is still running, so it cannot post into LiveData after the
        // ViewModel is gone.
        compositeDisposable.clear()
    }

}

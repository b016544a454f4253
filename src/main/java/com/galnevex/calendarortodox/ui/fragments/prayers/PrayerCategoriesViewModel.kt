/*
 * Exposes the prayer categories as LiveData; fetchCategories publishes all PrayerCategory values
 * in declaration order, and nothing is published before it is called.
 */
package com.galnevex.calendarortodox.ui.fragments.prayers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnevex.calendarortodox.data.local.PrayerCategory

class PrayerCategoriesViewModel : ViewModel() {

    val itemsLiveData = MutableLiveData<List<PrayerCategory>>()

    fun fetchCategories() {
        itemsLiveData.value = PrayerCategory.values().asList()
    }
}

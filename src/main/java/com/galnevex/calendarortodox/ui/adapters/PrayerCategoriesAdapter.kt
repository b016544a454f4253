/*
 * Lists prayer categories as text rows and forwards a tap to onPrayerCategorySelected. Labels come
 * from titleResId through each row's own context, so the adapter needs no Context of its own.
 */
package com.galnevex.calendarortodox.ui.adapters

import com.galnevex.calendarortodox.data.local.PrayerCategory
import com.galnevex.calendarortodox.ui.fragments.prayers.OnPrayerCategoryInteractionListener

class PrayerCategoriesAdapter(items: List<PrayerCategory>, listener: OnPrayerCategoryInteractionListener) :
    TextRowAdapter<PrayerCategory>(
        items,
        { context, category -> context.getString(category.titleResId) },
        listener::onPrayerCategorySelected
    )

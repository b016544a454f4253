/*
 * Pairs each day marker icon drawable with a preference key string; being Serializable, an entry
 * can be passed wherever a java.io.Serializable value is required.
 */
package com.galnevex.calendarortodox.data.local

import com.galnevex.calendarortodox.R

import java.io.Serializable

/**
 * Names such as FISH and HARTI echo Post entries, but nothing in this enum ties the two together.
 */
enum class Icons(val resId: Int, val preferenceName: String) : Serializable {
    PARTY(R.drawable.ic_party, "pref:party_allowed"),
    NO_PARTY(R.drawable.ic_party_x, "pref:party_not_allowed"),
    POST_BLACK(R.drawable.ic_fasting_black, "pref:black_post"),
    OIL_WINE(R.drawable.ic_win_oil, "pref:wine_oil"),
    HARTI(R.drawable.ic_hart, "pref:harti"),
    FISH(R.drawable.ic_fish, "pref:fish"),
    MILK_EGGS_CHEESE(R.drawable.ic_mil_eggs_cheese, "pref:egg_milk_cheese"),
    POST_SIMPLE(R.drawable.ic_fasting_primary, "pref:common_post"),
    LEGAL(R.drawable.ic_free_day, "pref:legal"),
    EASTER(R.drawable.ic_easter, "pref:easter"),
    CHRISTMAS(R.drawable.ic_christmas, "pref:christmas");
}

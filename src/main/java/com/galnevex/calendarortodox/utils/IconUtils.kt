/*
 * Translates each Icons value into the drawable, title string and description string resources
 * used to show it. The three lookups keep no state and do not depend on each other, so callers use
 * whichever they need.
 */
package com.galnevex.calendarortodox.utils

import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Icons

class IconUtils {
    companion object {
        /**
         * This when has no else branch, so adding an Icons constant breaks compilation here until
         * it is given a drawable.
         */
        fun getImageResId(icon: Icons) = when (icon) {
            Icons.CHRISTMAS -> R.drawable.ic_christmas
            Icons.EASTER -> R.drawable.ic_easter
            Icons.LEGAL -> R.drawable.ic_free_day
            Icons.POST_SIMPLE -> R.drawable.ic_fasting_primary
            Icons.MILK_EGGS_CHEESE -> R.drawable.ic_mil_eggs_cheese
            Icons.FISH -> R.drawable.ic_fish
            Icons.HARTI -> R.drawable.ic_hart
            Icons.OIL_WINE -> R.drawable.ic_win_oil
            Icons.POST_BLACK -> R.drawable.ic_fasting_black
            Icons.NO_PARTY -> R.drawable.ic_party_x
            Icons.PARTY -> R.drawable.ic_party
        }

        /**
         * Also has no else branch, so every Icons constant must be given a title.
         */
        fun getTitleResId(icon: Icons) = when (icon) {
            Icons.CHRISTMAS -> R.string.icon_christmas_title
            Icons.EASTER -> R.string.icon_easter_title
            Icons.LEGAL -> R.string.icon_legal_title
            Icons.POST_SIMPLE -> R.string.icon_post_simple_title
            Icons.MILK_EGGS_CHEESE -> R.string.icon_milk_eggs_cheese_title
            Icons.FISH -> R.string.icon_fish_title
            Icons.HARTI -> R.string.icon_hart_title
            Icons.OIL_WINE -> R.string.icon_win_oil_title
            Icons.POST_BLACK -> R.string.icon_post_black_title
            Icons.NO_PARTY -> R.string.icon_no_party_title
            Icons.PARTY -> R.string.icon_party_title
        }

        /**
         * CHRISTMAS and EASTER, and any constant added later, reach else and get -1 instead of a
         * resource id, so callers must test for -1 before looking up a string.
         */
        fun getDescriptionResId(icon: Icons) = when (icon) {
            Icons.LEGAL -> R.string.icon_legal_description
            Icons.POST_SIMPLE -> R.string.icon_post_simple_description
            Icons.MILK_EGGS_CHEESE -> R.string.icon_milk_eggs_cheese_description
            Icons.FISH -> R.string.icon_fish_description
            Icons.HARTI -> R.string.icon_hart_description
            Icons.OIL_WINE -> R.string.icon_win_oil_description
            Icons.POST_BLACK -> R.string.icon_post_black_description
            Icons.NO_PARTY -> R.string.icon_no_party_description
            Icons.PARTY -> R.string.icon_party_description
            else -> -1
        }
    }
}

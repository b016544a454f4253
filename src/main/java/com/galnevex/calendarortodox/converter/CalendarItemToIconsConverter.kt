/*
 * Builds the ordered icon list for one calendar day. Fasting icons come first, one for each post
 * entry whose value matches a known Post. Then exactly one party or no-party icon follows, then an
 * optional legal icon, then an optional Easter or Christmas icon.
 */
package com.galnevex.calendarortodox.converter

import com.galnevex.calendarortodox.data.local.Icons
import com.galnevex.calendarortodox.data.local.Legal
import com.galnevex.calendarortodox.data.local.Party
import com.galnevex.calendarortodox.data.local.Post
import com.galnevex.calendarortodox.data.local.Special
import com.galnevex.calendarortodox.ui.adapters.CalendarItem

class CalendarItemToIconsConverter {

    fun toIcons(item: CalendarItem): List<Icons> {
        val icons = ArrayList<Icons>()

        // Posts are matched by comparing value fields, not by enum identity, so an entry whose
        // value matches no listed Post adds no icon.
        item.post.forEach {
            if (Post.SIMPLE.value == it.value) {
                icons.add(Icons.POST_SIMPLE)
            }

            if (Post.EGGS_MILK_CHEESE.value == it.value) {
                icons.add(Icons.MILK_EGGS_CHEESE)
            }

            if (Post.FISH.value == it.value) {
                icons.add(Icons.FISH)
            }

            if (Post.HARTI.value == it.value) {
                icons.add(Icons.HARTI)
            }

            if (Post.OIL_WINE.value == it.value) {
                icons.add(Icons.OIL_WINE)
            }

            if (Post.NEGRU.value == it.value) {
                icons.add(Icons.POST_BLACK)
            }
        }

        // One of PARTY or NO_PARTY is added on every call, so the list is never empty.
        if (item.party == Party.PARTY) {
            icons.add(Icons.PARTY)
        } else {
            icons.add(Icons.NO_PARTY)
        }

        if (item.legal == Legal.YES) {
            icons.add(Icons.LEGAL)
        }

        // Any special other than EASTER or CHRISTMAS adds nothing.
        when (item.special) {
            Special.EASTER -> icons.add(Icons.EASTER)
            Special.CHRISTMAS -> icons.add(Icons.CHRISTMAS)
            else -> { }
        }

        return icons
    }

}

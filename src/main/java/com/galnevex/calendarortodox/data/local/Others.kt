/*
 * Four menu entries, each pairing a title string resource with an icon drawable; values() returns
 * them in declaration order.
 */
package com.galnevex.calendarortodox.data.local

import com.galnevex.calendarortodox.R

enum class Others(val titleResId: Int,
                  val iconResId: Int) {

    SETTINGS(R.string.menu_settings, R.drawable.ic_settings),
    TERMS(R.string.terms, R.drawable.ic_about_us),
    FACEBOOK(R.string.follow_us, R.drawable.ic_facebook),
    CONTACT_US(R.string.contact_us, R.drawable.ic_contact_us)
}

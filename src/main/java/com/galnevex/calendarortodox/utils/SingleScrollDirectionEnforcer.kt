package com.galnevex.calendarortodox.utils

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.enforceSingleScrollDirection() {
    // One instance is registered as both the touch and the scroll listener, so both callbacks
    // reach the same object.
    with(SingleScrollDirectionEnforcer()) {
        addOnItemTouchListener(this)
        addOnScrollListener(this)
    }
}

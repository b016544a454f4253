package com.galnevex.calendarortodox.utils

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

fun RecyclerView.enforceSingleScrollDirection() {
    // One instance is registered as both the touch and the scroll listener, so both callbacks
    // reach the same object.
    with(SingleScrollDirectionEnforcer()) {
        addOnItemTouchListener(this)
        addOnScrollListener(this)
    }
}

/**
 * Remembers where the finger went down and how far it has moved. When a drag starts on a list
 * that scrolls one way only, and the finger moved mostly the other way, the list stops at once,
 * leaving that gesture to the content inside it.
 */
class SingleScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var pointerId = -1
    private var startX = 0f
    private var startY = 0f
    private var dx = 0f
    private var dy = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                pointerId = e.getPointerId(e.actionIndex)
                startX = e.getX(e.actionIndex)
                startY = e.getY(e.actionIndex)
                dx = 0f
                dy = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(pointerId)
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = e.getX(index) - startX
                    dy = e.getY(index) - startY
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager ?: return
            val horizontal = layoutManager.canScrollHorizontally()
            if (horizontal != layoutManager.canScrollVertically()) {
                val acrossTheList = if (horizontal) abs(dy) > abs(dx) else abs(dx) > abs(dy)
                if (acrossTheList) recyclerView.stopScroll()
            }
        }
    }
}

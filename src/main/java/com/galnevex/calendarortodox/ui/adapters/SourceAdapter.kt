/*
 * Shows plain strings unchanged as text rows; taps do nothing.
 */
package com.galnevex.calendarortodox.ui.adapters

class SourceAdapter(items: List<String>) : TextRowAdapter<String>(items, { _, source -> source })

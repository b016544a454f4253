/*
 * Shows the entries of a string array resource as a vertical list under a toolbar with the up
 * arrow enabled. The list is built once in onCreate and is not reloaded afterwards.
 */
package com.galnevex.calendarortodox.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.ui.adapters.SourceAdapter

class SourcesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sources)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val recyclerView: RecyclerView = findViewById(R.id.sources_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // asList wraps the resource array without copying it, so rows appear in array order and
        // the list has a fixed size.
        recyclerView.adapter = SourceAdapter(resources.getStringArray(R.array.sources).asList())
    }
}

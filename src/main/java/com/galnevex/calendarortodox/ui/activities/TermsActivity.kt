/*
 * Builds Term records from two parallel string array resources and shows them in a vertical list.
 * The adapter is created with the activity around the same mutable list that fetchTerms later
 * fills. The UI therefore updates by changing that list and then notifying the adapter.
 */
package com.galnevex.calendarortodox.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Term
import com.galnevex.calendarortodox.ui.adapters.TermsAdapter

class TermsActivity : AppCompatActivity() {


    /**
     * The adapter shares this list by reference, so any change to it must be followed by a notify
     * call on the adapter.
     */
    private val terms = mutableListOf<Term>()
    private val adapter = TermsAdapter(terms)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val recyclerView: RecyclerView = findViewById(R.id.terms_recycler_view)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        fetchTerms()
    }


    private fun fetchTerms() {
        val titles = resources.getStringArray(R.array.terms_titles).toList()
        val descriptions = resources.getStringArray(R.array.terms_descriptions).asList()
        // Pairs titles with descriptions by index and numbers them from 1, so the first title
        // becomes Term(1, title, description). descriptions needs at least as many entries as
        // titles, or indexing throws; any extra descriptions are ignored.
        val result = titles.mapIndexed { index, title ->
            Term(index + 1, title, descriptions[index])
        }
        // Clearing first keeps a repeated call from duplicating entries.
        terms.clear()
        terms.addAll(result)
        adapter.notifyDataSetChanged()
    }


}

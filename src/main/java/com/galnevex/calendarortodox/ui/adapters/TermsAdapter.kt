/*
 * Displays a fixed list of Term entries in item_term rows, with no tap handling. Each holder finds
 * its title and description views once, and they are filled again at each position.
 */
package com.galnevex.calendarortodox.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.calendarortodox.R
import com.galnevex.calendarortodox.data.local.Term

/**
 * One row per term: "number. title" above its description.
 */
class TermsAdapter(private val terms: List<Term>) : RecyclerView.Adapter<TermsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.term_title_text_view)
        val descriptionTextView: TextView = itemView.findViewById(R.id.term_description_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_term, parent, false))

    override fun getItemCount() = terms.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val term = terms[position]
        // For a term with number 3 and title "Post" the row reads "3. Post"; the string is built
        // here, not taken from resources.
        holder.titleTextView.text = "${term.number}. ${term.title}"
        holder.descriptionTextView.text = term.description
    }
}

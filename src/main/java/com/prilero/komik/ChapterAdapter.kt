/*
 * Lists chapters as rows showing a number label and a release date. Tapping a row starts
 * ReadActivity with the extras "CHAPTER_ID" and "CHAPTER_NOMOR". A row whose chapter has no id
 * shows an error Toast instead of opening anything.
 */
package com.prilero.komik

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class ChapterAdapter(private val listChapter: List<ChapterModel>) :
    RecyclerView.Adapter<ChapterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chapter = listChapter[position]

        // For example, a nomorChapter of "12" shows "Chapter 12" and a null one shows "Chapter -".
        // A null tanggal shows an empty date.
        holder.tvChapterNum.text = "Chapter ${chapter.nomorChapter ?: "-"}"
        holder.tvDate.text = chapter.tanggal ?: ""

        // The id is checked when the row is tapped, not when it is bound, so a chapter without an
        // id is still listed.
        holder.itemView.setOnClickListener {
            // Buka ReadActivity
            if (chapter.id != null) {
                val intent = Intent(holder.itemView.context, ReadActivity::class.java)
                intent.putExtra("CHAPTER_ID", chapter.id)
                // Kirim juga nomor chapter
                intent.putExtra("CHAPTER_NOMOR", chapter.nomorChapter)
                holder.itemView.context.startActivity(intent)
            } else {
                Toast.makeText(holder.itemView.context, "ID Chapter Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The count follows the list given at construction.
     */
    override fun getItemCount(): Int = listChapter.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvChapterNum: TextView = view.findViewById(R.id.tvChapterNum)
        val tvDate: TextView = view.findViewById(R.id.tvChapterDate)
    }
}

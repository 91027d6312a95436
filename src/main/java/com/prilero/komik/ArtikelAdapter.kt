/*
 * Binds a list of ArtikelModel to item_artikel rows in a RecyclerView. Each row shows the title, a
 * plain-text preview of the HTML body and a rounded thumbnail loaded by Glide. Tapping a row
 * passes that row's item to the OnItemClickListener. The list is taken at construction, and
 * getItemCount reports its size.
 */
package com.prilero.komik

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ArtikelAdapter(
    private var listArtikel: List<ArtikelModel>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ArtikelAdapter.ViewHolder>() {

    interface OnItemClickListener { fun onItemClick(artikel: ArtikelModel) }

    /**
     * Looks up the three views once per holder, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivGambar: ImageView = view.findViewById(R.id.ivArtikel)
        val tvJudul: TextView = view.findViewById(R.id.tvJudulArtikel)
        val tvDeskripsi: TextView = view.findViewById(R.id.tvDeskripsiSingkat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With attachToRoot set to false, RecyclerView attaches the view itself, while parent
        // still supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_artikel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listArtikel[position]
        holder.tvJudul.text = item.judul ?: "Tanpa Judul"

        // Logika potong HTML & deskripsi
        if (!item.isiArtikel.isNullOrEmpty()) {
            // Potong kodingan HTML-nya jadi teks normal yang bersih
            val cleanText = Html.fromHtml(item.isiArtikel, Html.FROM_HTML_MODE_LEGACY).toString().trim()

            // Ambil maksimal 100 huruf pertama biar kartunya gak kepanjangan
            holder.tvDeskripsi.text = if (cleanText.length > 100) {
                // For example, a 250-character text becomes its first 100 characters plus "...",
                // which is 103 in total.
                cleanText.substring(0, 100) + "..." // Kasih titik-titik
            } else {
                // Covers HTML that strips to whitespace only, such as "<p> </p>", which becomes
                // empty after trim.
                cleanText.ifEmpty { "Tidak ada deskripsi singkat." } // Jaga-jaga kalau teksnya kosong
            }
        } else {
            holder.tvDeskripsi.text = "Tidak ada deskripsi singkat."
        }

        // Logika gambar
        Glide.with(holder.itemView.context)
            .load(item.gambarUrl)
            .override(200, 200) // Biar ringan
            .placeholder(R.drawable.bg_placeholder_gray)
            .error(R.drawable.bg_placeholder_gray)
            .transform(CenterCrop(), RoundedCorners(16)) // Sudut agak menyiku (16px)
            .into(holder.ivGambar)

        // The listener is set on every bind because holders are recycled, and this replaces the
        // item from the holder's previous row.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount() = listArtikel.size
}

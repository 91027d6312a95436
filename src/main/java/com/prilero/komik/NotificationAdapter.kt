/*
 * Shows each notification as a row: the title and body text depend on whether type is "artikel",
 * and the read style depends on whether the id is in readIds. Neither the list nor the set changes
 * here, so a new read state shows only once a new adapter is built; tapping a row passes its item
 * to onClick.
 */
package com.prilero.komik

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class NotificationAdapter(
    private val listNotif: List<NotifikasiModel>,
    private val readIds: Set<String>, // Menerima daftar ID yang sudah dibaca
    private val onClick: (NotifikasiModel) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Holds the row's child views, looked up once per inflated row; root is the inflated view
     * itself.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvNotifTitle)
        val tvBody: TextView = view.findViewById(R.id.tvNotifBody)
        val tvDate: TextView = view.findViewById(R.id.tvNotifDate)
        val imgIcon: ImageView = view.findViewById(R.id.imgNotifIcon)
        val viewDot: View = view.findViewById(R.id.viewUnreadDot)
        val root: View = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listNotif[position]
        // A null id is looked up as an empty string, the same key the activity saves for a tapped
        // null-id item.
        val isRead = readIds.contains(item.id ?: "") // Cek apakah ID ini ada di daftar baca

        // 1. Set Data Teks
        if (item.type == "artikel") {
            holder.tvTitle.text = "Artikel Baru: ${item.judul}"
            holder.tvBody.text = "Baca informasi pendidikan terbaru."
        } else {
            // Every other type, null included, gets the comic text.
            holder.tvTitle.text = "Komik Update: ${item.judul}"
            holder.tvBody.text = "Chapter baru mungkin telah rilis!"
        }

        // An empty string clears the date a recycled row may still show.
        holder.tvDate.text = item.waktuAgo ?: ""

        // 2. Load Gambar (Glide)
        Glide.with(holder.itemView.context)
            .load(item.gambarUrl)
            .circleCrop()
            .placeholder(R.drawable.ic_launcher_background)
            .into(holder.imgIcon)

        // --- 3. LOGIKA VISUAL SUDAH DIBACA ---
        if (isRead) {
            // JIKA SUDAH DIBACA
            holder.viewDot.visibility = View.GONE // Sembunyikan titik
            // Both branches set the dot, title colour and background, so a recycled row never
            // keeps the previous item's read style.
            holder.tvTitle.setTextColor(Color.parseColor("#666666")) // Jadi Abu-abu
            holder.root.setBackgroundColor(Color.WHITE) // Background Putih biasa
        } else {
            // JIKA BELUM DIBACA (UNREAD)
            holder.viewDot.visibility = View.VISIBLE // Munculkan titik
            holder.tvTitle.setTextColor(Color.BLACK) // Jadi Hitam
            holder.root.setBackgroundColor(Color.parseColor("#F5F9FF")) // Background agak biru
        }

        // 4. Klik Item
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = listNotif.size
}

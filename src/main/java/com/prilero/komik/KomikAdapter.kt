/*
 * Binds a list of KomikModel items into RecyclerView rows showing title, category, view and like
 * counts, with a cover loaded through Glide from ApiConfig.getImageUrl. The list is swapped
 * wholesale through updateList. Tapping a row sends an addView request and opens DetailActivity
 * with that item's id.
 */
package com.prilero.komik

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KomikAdapter(private var listKomik: List<KomikModel>) : RecyclerView.Adapter<KomikAdapter.ViewHolder>() {

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds; no
     * per-item diff is done.
     */
    fun updateList(newList: List<KomikModel>) {
        listKomik = newList
        notifyDataSetChanged()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imgCover: ImageView = v.findViewById(R.id.imgCover)
        val tvJudul: TextView = v.findViewById(R.id.tvJudul)
        val tvKategori: TextView = v.findViewById(R.id.tvKategori)

        val tvLike: TextView = v.findViewById(R.id.tvLikeCount)
        val tvView: TextView = v.findViewById(R.id.tvViewCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_komik, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val komik = listKomik[position]
        holder.tvJudul.text = komik.judul
        // A null kategori falls back to the label "Komik".
        holder.tvKategori.text = komik.kategori ?: "Komik"

        // 3. Set Data
        holder.tvView.text = "\uD83D\uDC41 " + (komik.views ?: "0") // Ikon Mata
        // A null views or likes value is shown as "0" after its icon prefix.
        holder.tvLike.text = "❤ " + (komik.likes ?: "0")       // Ikon Hati


        // Load Cover pakai Glide
        Glide.with(holder.itemView.context)
            .load(ApiConfig.getImageUrl(komik.coverImage, "cover"))
            .into(holder.imgCover)

        // The addView callbacks are empty, so its result and any failure are ignored.
        // DetailActivity opens either way, even when id is null and no view request is sent.
        holder.itemView.setOnClickListener {
            // 1. Tambah View di Database
            komik.id?.let { id ->
                ApiConfig.getService().addView(id).enqueue(object : Callback<ActionResponse> {
                    override fun onResponse(call: Call<ActionResponse>, response: Response<ActionResponse>) {}
                    override fun onFailure(call: Call<ActionResponse>, t: Throwable) {}
                })
            }

            // 2. Buka Detail
            val intent = Intent(holder.itemView.context, DetailActivity::class.java)
            intent.putExtra("ID_KOMIK", komik.id)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = listKomik.size
}

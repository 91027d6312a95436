/*
 * Binds a fixed list of comics into trending cards that show the cover, title, category, and view
 * and like counts. Tapping a card sends a view-count request whose result is ignored, then opens
 * DetailActivity with the comic's id.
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

class TrendingAdapter(private val listKomik: List<KomikModel>) :
    RecyclerView.Adapter<TrendingAdapter.ViewHolder>() {

    /**
     * Each view is looked up once when the holder is created, so binding only assigns values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCover: ImageView = view.findViewById(R.id.imgCover)
        val tvJudul: TextView = view.findViewById(R.id.tvJudul)

        val tvKategori: TextView = view.findViewById(R.id.tvKategori)
        val tvLike: TextView = view.findViewById(R.id.tvLikeCount)
        val tvView: TextView = view.findViewById(R.id.tvViewCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trending, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val komik = listKomik[position]

        holder.tvJudul.text = komik.judul

        // --- Binding Data Statistik ---
        holder.tvKategori.text = komik.kategori ?: "Hot"
        holder.tvView.text = "\uD83D\uDC41 " + (komik.views ?: "0")
        holder.tvLike.text = "\u2764 " + (komik.likes ?: "0")

        // ApiConfig.getImageUrl builds the full cover URL from the stored value using the "cover"
        // kind.
        Glide.with(holder.itemView.context)
            .load(ApiConfig.getImageUrl(komik.coverImage, "cover"))
            .into(holder.imgCover)

        // The view-count request is sent only when the id is non-null, but the detail screen opens
        // in both cases.
        holder.itemView.setOnClickListener {
            val idKomik = komik.id
            if (idKomik != null) {
                // Both callbacks are empty, so a failed count is silent and the navigation does
                // not wait for it.
                ApiConfig.getService().addView(idKomik).enqueue(object : Callback<ActionResponse> {
                    override fun onResponse(call: Call<ActionResponse>, response: Response<ActionResponse>) {}
                    override fun onFailure(call: Call<ActionResponse>, t: Throwable) {}
                })
            }

            val intent = Intent(holder.itemView.context, DetailActivity::class.java)
            // The extra key is a plain string, so any screen reading it must use exactly
            // "ID_KOMIK".
            intent.putExtra("ID_KOMIK", komik.id)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = listKomik.size
}

/*
 * Binds a fixed list of BannerModel items to item_banner rows. Each row shows the banner's
 * keterangan as its title and loads its image with Glide. The image URL is built by
 * ApiConfig.getImageUrl with the "banner" folder type. Tapping a row shows the same keterangan in
 * a Toast.
 */
package com.prilero.komik

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class BannerAdapter(private val listBanner: List<BannerModel>) :
    RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val banner = listBanner[position]

        // A null keterangan leaves the title blank.
        holder.tvTitle.text = banner.keterangan

        // Pakai ApiConfig.getImageUrl(nama_file, tipe_folder)
        // Tipe folder untuk banner adalah "banner"
        Glide.with(holder.itemView.context)
            .load(ApiConfig.getImageUrl(banner.image, "banner"))
            .into(holder.imgBanner)

        // The listener is replaced on every bind, so a recycled row always reports the banner at
        // its current position.
        holder.itemView.setOnClickListener {
            // Klik banner: tampilkan keterangannya
            Toast.makeText(holder.itemView.context, banner.keterangan, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The size is read from the list passed at construction, and nothing here replaces that list.
     */
    override fun getItemCount(): Int = listBanner.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgBanner: ImageView = view.findViewById(R.id.imgBanner)
        val tvTitle: TextView = view.findViewById(R.id.tvBannerTitle)
    }
}

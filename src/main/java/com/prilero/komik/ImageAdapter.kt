package com.prilero.komik

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Shows one image per page from a list of ImageModel.
 */
class ImageAdapter(private val listImages: List<ImageModel>) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPage: ImageView = itemView.findViewById(R.id.imgPage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Pastikan nama layout item nya benar (item_page.xml)
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_page, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val img = listImages[position]

        // 1. AMBIL LINK ASLI
        val urlGambar = img.url ?: ""

        // 2. Ganti "kisuca_api" jadi "kisuca" sebelum ditampilkan
        val urlGambarPoles = urlGambar.replace("kisuca_api", "kisuca", ignoreCase = false)

        // An empty url clears the row instead, so a recycled row never shows another page's image.
        if (urlGambarPoles.isNotEmpty()) {
            Glide.with(holder.itemView.context)
                .load(urlGambarPoles)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache ke disk
                .placeholder(android.R.drawable.stat_sys_download)
                .error(android.R.drawable.stat_notify_error)
                .into(holder.imgPage)
        } else {
            Glide.with(holder.itemView.context).clear(holder.imgPage)
            holder.imgPage.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int {
        return listImages.size
    }
}

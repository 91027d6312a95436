/*
 * Shows the pages of a read view as a scrolling list of images, one row per ImageModel in the
 * given list. Each row is inflated from item_read_image and held by ViewHolder; at bind time Glide
 * loads that entry's url into the row's ImageView.
 */
package com.prilero.komik

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

class ReadAdapter(private val listImages: List<ImageModel>) : RecyclerView.Adapter<ReadAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Pastikan ID ini sinkron dengan item_read_image.xml
        val imgPage: ImageView = view.findViewById(R.id.imgPage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_read_image, parent, false)
        return ViewHolder(view)
    }

    /**
     * Glide is scoped to the row's context. Target.SIZE_ORIGINAL asks for the image at its own
     * pixel size rather than scaled to the ImageView's bounds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageModel = listImages[position]

        // Muat gambar dengan ukuran aslinya
        Glide.with(holder.itemView.context)
            .load(imageModel.url)
            .override(Target.SIZE_ORIGINAL)
            .into(holder.imgPage)
    }

    /**
     * One row per list entry; an empty list shows nothing.
     */
    override fun getItemCount() = listImages.size
}

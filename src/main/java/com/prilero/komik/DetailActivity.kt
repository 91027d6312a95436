/*
 * Shows one comic's detail screen for an id passed in the launching intent, and lets the user
 * toggle a like on it. onCreate rejects a missing id, binds the views and wires the like button.
 * It then starts two independent Retrofit calls: one fetches the comic list and picks the entry
 * with the matching id to fill the header and images, the other fetches that comic's chapters into
 * the list. Those two callbacks may arrive in either order. The like state lives only in isLiked,
 * which the button handler and its callbacks flip and mirror into the icon through updateFabIcon.
 */
package com.prilero.komik

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailActivity : AppCompatActivity() {

    /**
     * Starts false on each creation, so the first tap always sends "like"; it is not read from the
     * server.
     */
    private var isLiked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        // The three extra keys are tried in order and the first non-null one wins, so an empty
        // string under "id_komik" stops the chain and is then rejected below.
        val idKomik = intent.getStringExtra("id_komik") 
            ?: intent.getStringExtra("komik_id")
            ?: intent.getStringExtra("ID_KOMIK")

        Log.d("DETAIL_DEBUG", "ID Komik yang diterima: $idKomik")

        // Without an id none of the requests can be built, so the screen closes before any view is
        // bound.
        if (idKomik.isNullOrEmpty()) {
            Toast.makeText(this, "Error: ID Komik tidak ditemukan", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        val imgBackdrop = findViewById<ImageView>(R.id.imgBackdrop)
        val imgCover = findViewById<ImageView>(R.id.imgDetailCover)
        val tvJudul = findViewById<TextView>(R.id.tvDetailJudul)
        val tvGenre = findViewById<TextView>(R.id.tvDetailGenre)
        val tvDeskripsi = findViewById<TextView>(R.id.tvDetailDeskripsi)
        val tvLikeCount = findViewById<TextView>(R.id.tvDetailLikeCount)
        val tvViewCount = findViewById<TextView>(R.id.tvDetailViewCount)
        val rvChapters = findViewById<RecyclerView>(R.id.rvChapters)
        val fabLike = findViewById<FloatingActionButton>(R.id.fabLike)

        rvChapters.layoutManager = LinearLayoutManager(this)

        // The state and icon are flipped before the request is sent and flipped back if it fails.
        // For example, isLiked false sends "like" and becomes true with the star on, and a non-2xx
        // reply returns it to false with the star off.
        fabLike.setOnClickListener {
            val actionToSend = if (isLiked) "unlike" else "like"
            isLiked = !isLiked
            updateFabIcon(fabLike)

            ApiConfig.getService().actionLike(idKomik, actionToSend).enqueue(object : Callback<ActionResponse> {
                override fun onResponse(call: Call<ActionResponse>, response: Response<ActionResponse>) {
                    if (response.isSuccessful) {
                        val result = response.body()
                        // A missing body shows 0 likes rather than leaving the old count.
                        val likeCount = result?.currentLikes ?: 0
                        tvLikeCount.text = "❤ $likeCount"
                        Toast.makeText(this@DetailActivity, result?.message, Toast.LENGTH_SHORT).show()
                    } else {
                        isLiked = !isLiked
                        updateFabIcon(fabLike)
                    }
                }

                override fun onFailure(call: Call<ActionResponse>, t: Throwable) {
                    isLiked = !isLiked
                    updateFabIcon(fabLike)
                    Toast.makeText(this@DetailActivity, "Gagal koneksi", Toast.LENGTH_SHORT).show()
                }
            })
        }

        // This call takes no id, so the whole list comes back and the match is made here by
        // comparing each entry's id with idKomik.
        ApiConfig.getService().getKomik().enqueue(object : Callback<SingleKomikResponse> {
            override fun onResponse(call: Call<SingleKomikResponse>, response: Response<SingleKomikResponse>) {
                if (response.isSuccessful) {
                    val listKomik = response.body()?.data ?: emptyList()
                    
                    val info = listKomik.find { it.id == idKomik }

                    if (info != null) {
                        tvJudul.text = info.judul ?: "Tanpa Judul"
                        tvGenre.text = info.kategori ?: "Umum"
                        tvDeskripsi.text = info.deskripsi ?: "Tidak ada deskripsi."
                        tvViewCount.text = "👁 ${info.views ?: "0"}"
                        // Only a label is set here; a number appears once a like response arrives.
                        tvLikeCount.text = "❤ Likes"

                        // The user may have left before the answer arrived; Glide throws on a
                        // destroyed activity, so the images are then not loaded.
                        if (isDestroyed) return
                        val fullImageUrl = ApiConfig.getImageUrl(info.coverImage)

                        Glide.with(this@DetailActivity).load(fullImageUrl).placeholder(R.drawable.ic_launcher_background).into(imgCover)
                        Glide.with(this@DetailActivity).load(fullImageUrl).override(400, 300).centerCrop().into(imgBackdrop)
                    } else {
                        Toast.makeText(this@DetailActivity, "Komik tidak ditemukan di server", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            override fun onFailure(call: Call<SingleKomikResponse>, t: Throwable) {
                Toast.makeText(this@DetailActivity, "Gagal memuat info: ${t.message}", Toast.LENGTH_SHORT).show()
            }
        })

        ApiConfig.getService().getChaptersList(idKomik).enqueue(object : Callback<ChapterListResponse> {
            override fun onResponse(call: Call<ChapterListResponse>, response: Response<ChapterListResponse>) {
                if (response.isSuccessful) {
                    val listChapter = response.body()?.data ?: emptyList()
                    // An empty or missing list leaves the RecyclerView with no adapter, so nothing
                    // is drawn.
                    if (listChapter.isNotEmpty()) {
                        rvChapters.adapter = ChapterAdapter(listChapter)
                    }
                }
            }
            override fun onFailure(call: Call<ChapterListResponse>, t: Throwable) {
                Log.e("DetailActivity", "Gagal memuat chapter: ${t.message}")
            }
        })
    }

    /**
     * Chooses the filled or empty system star from isLiked, so it must run after each change to
     * that field.
     */
    private fun updateFabIcon(fab: FloatingActionButton) {
        if (isLiked) {
            fab.setImageResource(android.R.drawable.btn_star_big_on)
        } else {
            fab.setImageResource(android.R.drawable.btn_star_big_off)
        }
    }
}

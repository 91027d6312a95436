/*
 * Shows one chapter's pages: it reads the chapter id and number from intent extras, sets the
 * title, and fetches the page images by id, giving the list to ReadAdapter in a vertical
 * RecyclerView. A missing or empty id closes the screen before any request.
 */
package com.prilero.komik

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReadActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read)

        // Missing extras become empty strings, so an absent CHAPTER_ID takes the finish branch
        // below.
        val chapterId = intent.getStringExtra("CHAPTER_ID") ?: ""
        val chapterNum = intent.getStringExtra("CHAPTER_NOMOR") ?: ""

        val tvTitle = findViewById<TextView>(R.id.tvReadTitle)
        val rvPages = findViewById<RecyclerView>(R.id.rvReadPages)

        tvTitle.text = "Chapter $chapterNum"
        rvPages.layoutManager = LinearLayoutManager(this)

        if (chapterId.isNotEmpty()) {
            loadPages(chapterId, rvPages)
        } else {
            Toast.makeText(this, "ID Chapter error", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun loadPages(chapterId: String, rv: RecyclerView) {
        ApiConfig.getService().getChapterImages(chapterId).enqueue(object : Callback<ReadResponse> {
            override fun onResponse(call: Call<ReadResponse>, response: Response<ReadResponse>) {
                // A non-success status shows no message and leaves the list without an adapter.
                if (response.isSuccessful) {
                    val pages = response.body()?.data
                    // A null body or empty data both lead to the toast.
                    if (!pages.isNullOrEmpty()) {
                        rv.adapter = ReadAdapter(pages)
                    } else {
                        Toast.makeText(this@ReadActivity, "Gambar tidak tersedia", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Network or parsing failures end here, with the throwable's message.
            override fun onFailure(call: Call<ReadResponse>, t: Throwable) {
                Toast.makeText(this@ReadActivity, "Gagal memuat: ${t.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }
}

/*
 * Shows one chapter's images as a vertical scrolling list. The chapter id comes from the launching
 * intent's "ID_CHAPTER" extra. If the id is present, the activity requests the images through
 * ApiConfig's service and attaches an ImageAdapter only when a successful reply holds at least one
 * image. Every other outcome shows a Toast. The progress bar is shown only while a request is in
 * flight, and both callbacks hide it.
 */
package com.prilero.komik

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BacaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_baca)

        // 1. Ambil data. Gunakan operator Elvis (?:) supaya tidak crash kalau null
        val idChapter = intent.getStringExtra("ID_CHAPTER") ?: ""

        Log.d("BacaActivity", "ID Chapter diterima: $idChapter")

        val rvBaca = findViewById<RecyclerView>(R.id.rvBaca)
        val progressBar = findViewById<ProgressBar>(R.id.progressBarBaca)

        // The layout manager is set before any request, so the list can lay out as soon as the
        // adapter arrives in the callback.
        rvBaca.layoutManager = LinearLayoutManager(this)

        // 2. Pastikan ID tidak kosong sebelum manggil API
        if (idChapter.isNotEmpty()) {
            progressBar.visibility = View.VISIBLE

            // enqueue runs the call off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so the views are changed directly here.
            ApiConfig.getService().getChapterImages(idChapter).enqueue(object : Callback<ReadResponse> {
                override fun onResponse(call: Call<ReadResponse>, response: Response<ReadResponse>) {
                    progressBar.visibility = View.GONE

                    // Only HTTP 2xx counts as success. Any other status goes to the else branch
                    // and shows the server's status message.
                    if (response.isSuccessful) {
                        // 3. Pastikan body tidak null
                        val listGambar = response.body()?.data ?: emptyList()

                        Log.d("BacaActivity", "Jumlah gambar: ${listGambar.size}")

                        // A null body, a null data field and an empty list all end up here and are
                        // treated alike. No adapter is set, so the list stays blank.
                        if (listGambar.isNotEmpty()) {
                            rvBaca.adapter = ImageAdapter(listGambar)
                        } else {
                            Toast.makeText(this@BacaActivity, "Gambar belum tersedia di server", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@BacaActivity, "Gagal respon: ${response.message()}", Toast.LENGTH_SHORT).show()
                    }
                }

                // This is reached when no HTTP response arrives, for example on a network error.
                override fun onFailure(call: Call<ReadResponse>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this@BacaActivity, "Gagal memuat gambar: ${t.message}", Toast.LENGTH_SHORT).show()
                    Log.e("BacaActivity", "Error: ${t.message}")
                }
            })
        } else {
            // With a missing extra the id is "", so no request is made and the progress bar is
            // never shown by this code.
            Toast.makeText(this, "Error: ID Chapter tidak ditemukan", Toast.LENGTH_SHORT).show()
        }
    }
}

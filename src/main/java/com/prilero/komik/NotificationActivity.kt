package com.prilero.komik

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationActivity : AppCompatActivity() {

    private lateinit var notificationAdapter: NotificationAdapter
    private lateinit var rvNotification: RecyclerView
    private lateinit var tvEmpty: TextView

    private val PREF_NAME = "KomikNotifPrefs"
    private val KEY_READ_IDS = "read_notification_ids"

    // Variable untuk menyimpan list asli dari server (Cadangan)
    private var currentList: List<NotifikasiModel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        // Inisialisasi Views
        rvNotification = findViewById(R.id.rvNotification)
        tvEmpty = findViewById(R.id.tvEmpty)

        val btnBack = findViewById<ImageView>(R.id.btnBack)
        val btnMarkAll = findViewById<TextView>(R.id.btnMarkAllRead)

        // Setup RecyclerView
        rvNotification.layoutManager = LinearLayoutManager(this)

        // Listeners
        btnBack.setOnClickListener { finish() }
        btnMarkAll.setOnClickListener { markAllAsRead() }

        // Load Data
        loadNotifications()
    }

    private fun loadNotifications() {
        ApiConfig.getService().getNotifications().enqueue(object : Callback<NotifikasiResponse> {
            override fun onResponse(call: Call<NotifikasiResponse>, response: Response<NotifikasiResponse>) {
                if (response.isSuccessful) {
                    val listData = response.body()?.data

                    if (listData.isNullOrEmpty()) {
                        tvEmpty.visibility = View.VISIBLE
                        rvNotification.visibility = View.GONE
                    } else {
                        tvEmpty.visibility = View.GONE
                        rvNotification.visibility = View.VISIBLE

                        // Simpan list asli untuk manipulasi nanti
                        currentList = listData

                        // Setup Adapter dengan Listener
                        setupAdapter(listData)
                    }
                } else {
                    // On an HTTP error the views are left as they were and currentList keeps its
                    // previous value.
                    Toast.makeText(this@NotificationActivity, "Server Error: ${response.code()}", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<NotifikasiResponse>, t: Throwable) {
                // Only the failure path replaces the empty-state text, so it keeps this error
                // message if a later load returns an empty list.
                tvEmpty.text = "Gagal memuat: ${t.localizedMessage}"
                tvEmpty.visibility = View.VISIBLE
                rvNotification.visibility = View.GONE
            }
        })
    }

    // Fungsi Setup Adapter (Dipisah biar bisa di-refresh)
    private fun setupAdapter(list: List<NotifikasiModel>) {
        // Ambil ID yang sudah dibaca dari memori HP
        val readIds = getReadIds()

        // The adapter gets a snapshot of the read IDs, so any change to read state needs a new
        // adapter; this is why every refresh calls setupAdapter again.
        notificationAdapter = NotificationAdapter(list, readIds) { item ->
            // --- LOGIKA KLIK ITEM ---

            // 1. Tandai "Sudah Dibaca" (Simpan ke HP)
            val clickedId = item.id ?: ""
            // A null id is saved as an empty string, so every notification without an id shares
            // one read entry and clicking one marks all of them read.
            saveReadId(clickedId) // Simpan ke SharedPreferences
            // Rebinds from currentList rather than the list the adapter holds; both are the same
            // list after a successful load, so the clicked row loses its unread dot at once.
            setupAdapter(currentList) // REFRESH TAMPILAN (Biar titik unu ilang)

            // 2. Navigasi Halaman
            if (item.type == "artikel") {
                // Napigsi ke Detail Artikel
                DetailArtikelActivity.tempIsiArtikel = item.isi

                // Article content goes through a static field on DetailArtikelActivity rather than
                // the intent, so it must be set before startActivity and is shared by every
                // launch.
                val intent = Intent(this, DetailArtikelActivity::class.java).apply {
                    putExtra("EXTRA_JUDUL", item.judul)
                    putExtra("EXTRA_GAMBAR", item.gambarUrl)
                    putExtra("EXTRA_TANGGAL", item.tanggal)
                }
                startActivity(intent)

            } else {
                // Navigasi ke Detail Komik
                val intent = Intent(this, DetailActivity::class.java).apply {
                    // Every type other than "artikel", null included, opens the comic detail
                    // screen using the notification id as the comic id.
                    putExtra("id_komik", item.id)
                }
                startActivity(intent)
            }
        }
        rvNotification.adapter = notificationAdapter
    }

    // --- MANAJEMEN "SUDAH DIBACA" MENGGUNAKAN SHARED PREFS ---

    // Ambil ID yang tersimpan
    private fun getReadIds(): Set<String> {
        val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        // getStringSet may return null, so the fallback keeps callers from ever seeing null.
        return prefs.getStringSet(KEY_READ_IDS, emptySet()) ?: emptySet()
    }

    // Simpan ID baru ke daftar yang sudah dibaca
    private fun saveReadId(id: String) {
        val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        // Copies into a new mutable set before adding, because SharedPreferences may skip writing
        // a set it sees as the same instance it returned.
        val currentSet = getReadIds().toMutableSet()
        currentSet.add(id)
        // apply() writes asynchronously, but a following getReadIds in this process already sees
        // the new value.
        prefs.edit().putStringSet(KEY_READ_IDS, currentSet).apply()
    }

    // Logic Tombol "Tandai Semua"
    private fun markAllAsRead() {
        // Before the first successful load, or after an empty one, the button does nothing and
        // shows no toast.
        if (currentList.isNotEmpty()) {
            val prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
            val currentSet = getReadIds().toMutableSet()

            // Masukkan SEMUA ID dari list saat ini ke daftar baca
            for (item in currentList) {
                // Items with a null id are skipped here, unlike the click path, which stores an
                // empty string.
                item.id?.let { currentSet.add(it) }
            }

            // Simpan
            prefs.edit().putStringSet(KEY_READ_IDS, currentSet).apply()

            // Refresh Tampilan
            setupAdapter(currentList)
            Toast.makeText(this, "Semua ditandai sudah dibaca", Toast.LENGTH_SHORT).show()
        }
    }

    // Refresh saat balik dari halaman lain
    override fun onResume() {
        super.onResume()
        // Rebuilding on resume shows read state that changed while another screen was open; it
        // uses the cached list and does not fetch again.
        if (currentList.isNotEmpty()) {
            setupAdapter(currentList)
        }
    }
}

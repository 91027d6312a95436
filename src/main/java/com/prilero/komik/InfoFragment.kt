package com.prilero.komik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows cached articles first, then refreshes them from the server.
 */
class InfoFragment : Fragment() {

    private lateinit var rvArtikel: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvStatus: TextView
    private lateinit var adapter: ArtikelAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvArtikel = view.findViewById(R.id.rvArtikel)
        progressBar = view.findViewById(R.id.progressBarInfo) // Sesuaikan ID di XML jika berbeda
        tvStatus = view.findViewById(R.id.tvStatusInfo)       // Sesuaikan ID di XML jika berbeda

        rvArtikel.layoutManager = LinearLayoutManager(context)

        // 1. Muat data Cache/Offline dulu (Biar user gak liat loading kalau datanya sudah ada)
        loadFromCache()

        // 2. Baru ambil data baru dari Server
        getArtikelData()
    }

    // --- LOAD DARI CACHE (OFFLINE) ---
    private fun loadFromCache() {
        // A corrupt or incompatible cached string makes fromJson throw; catching it means the
        // fragment falls back to the network load instead of crashing.
        try {
            val sharedPreferences = requireContext().getSharedPreferences("KomikCache", Context.MODE_PRIVATE)
            val json = sharedPreferences.getString("cached_artikel_list", null)

            if (json != null) {
                // Beritahu Gson struktur datanya (List of ArtikelModel)
                val type = object : TypeToken<List<ArtikelModel>>() {}.type
                // The TypeToken keeps the element type, so Gson builds ArtikelModel objects rather
                // than generic maps.
                val cachedData: List<ArtikelModel> = Gson().fromJson(json, type)

                if (cachedData.isNotEmpty()) {
                    setupAdapter(cachedData)

                    // Kalau data cache sudah muncul, jangan tampilkan loading berputar
                    progressBar.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- SIMPAN KE CACHE (OFFLINE) ---
    private fun saveToCache(data: List<ArtikelModel>) {
        try {
            val sharedPreferences = requireContext().getSharedPreferences("KomikCache", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            val json = Gson().toJson(data)
            editor.putString("cached_artikel_list", json)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- AMBIL DATA DARI SERVER (API) ---
    private fun getArtikelData() {
        // Jika data kosong, tampilkan loading.
        // Jika data sudah ada (dari cache), sembunyikan loading biar gak ganggu user baca.
        if (rvArtikel.adapter == null || rvArtikel.adapter?.itemCount == 0) {
            progressBar.visibility = View.VISIBLE
        }
        tvStatus.visibility = View.GONE

        val client = ApiConfig.getService().getArtikel()

        client.enqueue(object : Callback<ArtikelResponse> {
            override fun onResponse(call: Call<ArtikelResponse>, response: Response<ArtikelResponse>) {
                // The fragment may have been detached before the response arrives; touching views
                // or requireContext after that would throw, so the callback returns early.
                if (!isAdded) return
                progressBar.visibility = View.GONE

                if (response.isSuccessful) {
                    val listData = response.body()?.data

                    // Only a non-empty list overwrites the cache, so an empty reply never erases
                    // the last good copy.
                    if (!listData.isNullOrEmpty()) {
                        // Tampilkan data terbaru
                        setupAdapter(listData)

                        // Simpan data terbaru ke cache untuk kunjungan nanti
                        saveToCache(listData)
                    } else {
                        // An empty or null list from the server leaves any cached list on screen;
                        // the message shows only when no adapter was ever set.
                        if (rvArtikel.adapter == null) {
                            tvStatus.visibility = View.VISIBLE
                            tvStatus.text = "Tidak ada artikel ditemukan."
                        }
                    }
                } else if (rvArtikel.adapter == null || rvArtikel.adapter?.itemCount == 0) {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "Gagal memuat data dari server."
                }
            }

            override fun onFailure(call: Call<ArtikelResponse>, t: Throwable) {
                if (!isAdded) return
                progressBar.visibility = View.GONE

                // Jika gagal koneksi ke server, dan tidak ada cache, tampilkan status error
                if (rvArtikel.adapter == null || rvArtikel.adapter?.itemCount == 0) {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "Gagal memuat. Cek koneksi internet."
                }
            }
        })
    }

    /**
     * Each call builds a new adapter, so data from the server fully replaces the cached list
     * rather than merging with it.
     */
    private fun setupAdapter(list: List<ArtikelModel>) {
        adapter = ArtikelAdapter(list, object : ArtikelAdapter.OnItemClickListener {
            override fun onItemClick(artikel: ArtikelModel) {

                // 1. Simpan Isi Artikel ke Pihak Ketiga (Object)
                DetailArtikelActivity.tempIsiArtikel = artikel.isiArtikel

                // 2. Kirim Judul, Gambar, Tanggal lewat Intent (Datanya pendek/kecil)
                val intent = Intent(context, DetailArtikelActivity::class.java)
                intent.putExtra("EXTRA_JUDUL", artikel.judul)
                intent.putExtra("EXTRA_GAMBAR", artikel.gambarUrl)
                intent.putExtra("EXTRA_TANGGAL", artikel.tanggal)
                intent.putExtra("EXTRA_ID", artikel.id)

                startActivity(intent)
            }
        })
        rvArtikel.adapter = adapter
    }
}

/*
 * Shows comics in a two-column grid that a category chip and a title search narrow down. On view
 * creation it starts a shimmer placeholder, shows any list cached in SharedPreferences, then
 * requests fresh data over Retrofit. A non-empty response, with duplicate titles removed, replaces
 * the shown list and overwrites the cache with its first 20 items. Every data arrival goes through
 * displayData, which builds a new adapter, rebuilds the category chips and reapplies the filter
 * from the saved selectedCategory and currentSearchText. Error text appears only while no adapter
 * is set, so a cached list stays visible when the network fails.
 */
package com.prilero.komik

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class KomikFragment : Fragment() {

    private lateinit var rvKomik: RecyclerView
    private lateinit var shimmerContainer: ShimmerFrameLayout
    private lateinit var tvError: TextView
    private lateinit var searchView: SearchView
    // Variable untuk Filter
    private lateinit var chipGroup: ChipGroup
    /**
     * Null until the first displayData; applyFilter does nothing before then.
     */
    private var adapter: KomikAdapter? = null
    /**
     * Unfiltered source for applyFilter, so clearing the search or category brings back items that
     * an earlier filter hid.
     */
    private var listMaster: List<KomikModel> = ArrayList()

    // Cache Keys
    private val PREF_NAME = "KomikCache"
    private val KEY_KOMIK_CACHE = "komik_data_cache"

    // Filter State
    private var selectedCategory = "Semua"
    private var currentSearchText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_komik, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvKomik = view.findViewById(R.id.rvKomik)
        shimmerContainer = view.findViewById(R.id.shimmerViewContainer)
        tvError = view.findViewById(R.id.tvError)
        searchView = view.findViewById(R.id.searchView)
        chipGroup = view.findViewById(R.id.chipGroupKategori)

        rvKomik.layoutManager = GridLayoutManager(context, 2)

        // Search Listener
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query counts as empty, which matches every title.
                currentSearchText = newText ?: ""
                applyFilter()
                return true
            }
        })

        // Listener untuk Chip "Semua"
        view.findViewById<Chip>(R.id.chipAll).setOnClickListener {
            selectedCategory = "Semua"
            applyFilter()
        }

        shimmerContainer.startShimmer()
        shimmerContainer.visibility = View.VISIBLE
        rvKomik.visibility = View.GONE

        // The cache is read before the network call, so cached items show while the request is
        // pending.
        loadFromCache()
        loadDataKomik()
    }

    private fun loadFromCache() {
        // Unparseable JSON or an OutOfMemoryError is logged and swallowed, leaving the shimmer
        // running.
        try {
            val context = context ?: return
            val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val json = sharedPref.getString(KEY_KOMIK_CACHE, null)
            if (json != null) {
                val type = object : TypeToken<List<KomikModel>>() {}.type
                val cachedList: List<KomikModel>? = Gson().fromJson(json, type)
                // An empty or null parse result leaves the shimmer on until the network answers.
                if (!cachedList.isNullOrEmpty()) {
                    displayData(cachedList)
                    stopShimmerLoading()
                }
            }
        } catch (e: Exception) { e.printStackTrace() } catch (e: OutOfMemoryError) { e.printStackTrace() }
    }

    private fun saveToCache(list: List<KomikModel>) {
        try {
            val context = context ?: return
            // Only the first 20 items are stored; if 50 are fetched, the next launch shows those
            // 20 until the network returns.
            val limitedList = list.take(20)
            val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val json = Gson().toJson(limitedList)
            sharedPref.edit().putString(KEY_KOMIK_CACHE, json).apply()
        } catch (e: Exception) { e.printStackTrace() } catch (e: OutOfMemoryError) { e.printStackTrace() }
    }

    private fun loadDataKomik() {
        if (!isAdded) return
        tvError.visibility = View.GONE

        ApiConfig.getService().getKomik().enqueue(object : Callback<SingleKomikResponse> {
            override fun onResponse(call: Call<SingleKomikResponse>, response: Response<SingleKomikResponse>) {
                // The response can arrive after the fragment is detached, when its views must not
                // be touched.
                if (!isAdded) return
                // The shimmer stops on every outcome, including success with empty data.
                stopShimmerLoading()

                if (response.isSuccessful) {
                    val rawData = response.body()?.data ?: emptyList()
                    if (rawData.isNotEmpty()) {
                        // The first item for each title is kept; for example, three items with two
                        // titled "A" leave two. All null titles share one key, so only one of them
                        // survives.
                        val distinctData = rawData.distinctBy { it.judul }
                        displayData(distinctData)
                        saveToCache(distinctData)
                    } else if (rvKomik.adapter == null) {
                        tvError.visibility = View.VISIBLE
                        tvError.text = "Data komik kosong"
                    }
                } else if (rvKomik.adapter == null) {
                    tvError.visibility = View.VISIBLE
                    tvError.text = "Gagal memuat data"
                }
            }

            override fun onFailure(call: Call<SingleKomikResponse>, t: Throwable) {
                if (!isAdded) return
                stopShimmerLoading()
                if (rvKomik.adapter == null) {
                    tvError.visibility = View.VISIBLE
                    tvError.text = "Error Koneksi: ${t.message}"
                }
            }
        })
    }

    private fun stopShimmerLoading() {
        // Reached from both the cache path and the network path, so the shimmer may already be
        // stopped.
        if (shimmerContainer.isShimmerStarted) shimmerContainer.stopShimmer()
        shimmerContainer.visibility = View.GONE
        rvKomik.visibility = View.VISIBLE
    }

    /**
     * Each call replaces the adapter outright instead of updating the old one.
     */
    private fun displayData(data: List<KomikModel>) {
        this.listMaster = data

        adapter = KomikAdapter(listMaster)
        rvKomik.adapter = adapter

        // Buat Chip Kategori Dinamis dari Data
        setupCategoryChips(listMaster)
        // Terapkan filter awal
        applyFilter()
    }

    private fun setupCategoryChips(data: List<KomikModel>) {
        val context = context ?: return
        // Ambil kategori unik, filter yang kosong, urutkan A-Z
        val categories = data.mapNotNull { it.kategori }
            .filter { it.isNotEmpty() }
            .distinct()
            .sorted()

        // Bersihkan chip lama (kecuali chip pertama "Semua")
        if (chipGroup.childCount > 1) {
            // Child 0 is taken to be the "Semua" chip; the chips from an earlier build are removed
            // so the network rebuild after a cache build doesn't duplicate them.
            chipGroup.removeViews(1, chipGroup.childCount - 1)
        }

        for (cat in categories) {
            val chip = Chip(context)

            // Membuat style Choice Chip secara programatik
            try {
                // If this throws, the chip keeps its default look but still works.
                val chipDrawable = ChipDrawable.createFromAttributes(
                    context,
                    null,
                    0,
                    com.google.android.material.R.style.Widget_MaterialComponents_Chip_Choice
                )
                chip.setChipDrawable(chipDrawable)
            } catch (e: Exception) {
                // Fallback jika style tidak ditemukan (proteksi crash)
                e.printStackTrace()
            }

            chip.text = cat
            chip.isCheckable = true
            // A rebuild keeps the category already picked checked, as the filter still applies it.
            chip.isChecked = cat == selectedCategory

            // Listener yang hanya fokus pada saat dicentang/dipilih
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Unchecking is ignored, so the last chosen category stays in effect until
                    // another chip or "Semua" is picked.
                    selectedCategory = cat
                    applyFilter()
                }
            }
            chipGroup.addView(chip)
        }

        // Listener untuk Chip "Semua"
        chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.contains(R.id.chipAll)) {
                // Together with the click listener from onViewCreated, picking "Semua" can reset
                // and refilter twice, with the same result.
                selectedCategory = "Semua"
                applyFilter()
            }
        }
    }

    private fun applyFilter() {
        // An item is kept only if it passes both the category check and the search check.
        val filteredList = listMaster.filter { komik ->
            // 1. Cek Kategori
            val matchCategory = selectedCategory == "Semua" ||
                    komik.kategori.equals(selectedCategory, ignoreCase = true)

            // 2. Cek Search Text
            val matchSearch = if (currentSearchText.isEmpty()) {
                true
            } else {
                // The match is a case-insensitive substring in the default locale; for example,
                // "nar" matches "Naruto". A null title never matches a non-empty search, and a
                // null kategori only passes when "Semua" is selected.
                komik.judul?.lowercase(Locale.getDefault())?.contains(currentSearchText.lowercase(Locale.getDefault())) == true
            }

            matchCategory && matchSearch
        }
        // Does nothing until displayData has created an adapter.
        adapter?.updateList(filteredList)
    }
}

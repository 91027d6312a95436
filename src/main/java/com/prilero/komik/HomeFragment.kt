/*
 * Shows the home screen as a banner carousel, a horizontal trending list and a two-column grid of
 * latest comics. On view creation it first paints whatever HomeData JSON is cached in
 * SharedPreferences, then fetches from the API; a successful reply is displayed and overwrites
 * that cache. Each display takes the first latest comic's id and compares it with the last-seen id
 * in the same preferences file to show or hide the notification badge; tapping the notification
 * button stores that id. Banner auto-scroll runs on a main-thread Handler every 4 seconds until
 * onDestroyView removes it.
 */
package com.prilero.komik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {

    private lateinit var rvBanner: RecyclerView
    private lateinit var rvTrending: RecyclerView
    private lateinit var rvLatest: RecyclerView
    private lateinit var progressBar: ProgressBar

    // --- VARIABLE NOTIFIKASI ---
    private var btnNotification: ImageView? = null
    private var viewBadge: View? = null
    /**
     * Set only by displayData from the first latest item; while it is null, a notification tap
     * hides the badge but saves nothing.
     */
    private var latestComicId: String? = null // Menyimpan ID komik terbaru dari server

    // SharedPreferences untuk simpan status "sudah baca"
    private val PREF_NAME = "KomikPrefs"
    /**
     * Both keys live in the single PREF_NAME file, so the badge state and the cached home JSON
     * share one storage.
     */
    private val KEY_LAST_SEEN_ID = "last_seen_comic_id"
    private val KEY_HOME_CACHE = "home_data_cache"

    // Variabel Auto Scroll
    private var handlerBanner = Handler(Looper.getMainLooper())
    /**
     * Kept so that startAutoScroll and onDestroyView can remove the pending callback; without it,
     * a second timer could run alongside the first.
     */
    private var runnableBanner: Runnable? = null
    /**
     * Index the banner auto-scroll has reached; it runs from 0 to the last banner, then wraps.
     */
    private var currentPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvBanner = view.findViewById(R.id.rvBanner)
        rvTrending = view.findViewById(R.id.rvTrending)
        rvLatest = view.findViewById(R.id.rvLatest)
        progressBar = view.findViewById(R.id.progressBar)

        val btnSearch = view.findViewById<View>(R.id.btnSearch)

        // 1. SETUP TOMBOL NOTIFIKASI + LOGIKA BARU
        btnNotification = view.findViewById(R.id.btnNotification)
        viewBadge = view.findViewById(R.id.viewBadge)

        btnNotification?.setOnClickListener {
            // A. Sembunyikan titik merah (Visual Response)
            viewBadge?.visibility = View.GONE

            // B. Tandai "Oke, user ini sudah lihat komik paling baru"
            if (latestComicId != null) {
                // Saving here means the badge stays hidden on later displays until a different id
                // comes first in the latest list.
                saveLastSeenId(latestComicId!!)
            }

            // C. Buka Activity Notifikasi
            try {
                // Any failure to start the activity is caught, shown as a toast and logged, so the
                // tap never crashes the fragment.
                val intent = Intent(requireContext(), NotificationActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "Fitur Notifikasi sedang diperbaiki", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }

        // 2. LINK Search -> Switch Tab
        btnSearch.setOnClickListener {
            try {
                // Switches tabs through the host activity's bottom navigation; if that view is
                // missing, the resulting exception is only logged.
                val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                bottomNav.selectedItemId = R.id.nav_komik
            } catch (e: Exception) { e.printStackTrace() }
        }

        // 3. SETUP RECYCLERVIEW
        rvBanner.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper: SnapHelper = LinearSnapHelper()
        // Attaching a snap helper throws if an OnFlingListener is already set, so the check skips
        // attaching a second one.
        if (rvBanner.onFlingListener == null) { snapHelper.attachToRecyclerView(rvBanner) }

        rvTrending.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvLatest.layoutManager = GridLayoutManager(context, 2)

        // Cache comes first so content appears at once; loadHomeData then shows the progress bar
        // only if the cache set no rvLatest adapter.
        loadFromCache()
        loadHomeData()
    }

    private fun loadFromCache() {
        try {
            val sharedPref = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val json = sharedPref.getString(KEY_HOME_CACHE, null)
            if (json != null) {
                val type = object : TypeToken<HomeData>() {}.type
                // Malformed cached JSON throws here and is only logged, leaving the screen to be
                // filled by the network call.
                val cachedData = Gson().fromJson<HomeData>(json, type)
                displayData(cachedData)
                progressBar.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveToCache(data: HomeData) {
        try {
            val sharedPref = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val json = Gson().toJson(data)
            // apply writes in the background, so the call returns before the JSON reaches disk.
            sharedPref.edit().putString(KEY_HOME_CACHE, json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadHomeData() {
        // requireContext and the views must not be used once the fragment is detached, hence the
        // early return.
        if (!isAdded) return
        if (rvLatest.adapter == null) progressBar.visibility = View.VISIBLE

        ApiConfig.getService().getHome().enqueue(object : Callback<HomeResponse> {
            override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
                // The reply can arrive after the fragment has left its activity; returning keeps
                // the callback from touching views that are gone.
                if (!isAdded) return
                progressBar.visibility = View.GONE

                // A non-2xx reply or a null payload changes nothing, so cached content stays on
                // screen.
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        displayData(data)
                        saveToCache(data)
                    }
                }
            }
            override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                if (!isAdded) return
                progressBar.visibility = View.GONE
            }
        })
    }

    private fun displayData(data: HomeData) {
        // A. PASANG BANNER (Safety Check + Auto Slide)
        val listBanner = data.banners ?: emptyList()

        if (listBanner.isNotEmpty()) {
            // The banner adapter is set only once, so a later call keeps the first banner list,
            // and its timer keeps the count it started with.
            if (rvBanner.adapter == null) {
                rvBanner.adapter = BannerAdapter(listBanner)
                startAutoScroll(listBanner.size)
            }
        }

        // B. PASANG POPULAR
        rvTrending.adapter = TrendingAdapter(data.trending ?: emptyList())

        // C. PASANG LATEST + LOGIKA CEK TITIK MERAH
        val allLatest = data.latest ?: emptyList()
        // The grid shows at most six items, e.g. 10 latest comics give indices 0 to 5, while the
        // badge check still reads index 0 of the full list.
        val limitedList = allLatest.take(6)
        rvLatest.adapter = KomikAdapter(limitedList)

        // --- LOGIKA PENGECEKAN ---
        // Kita anggap item PALING ATAS (index 0) adalah yang paling baru
        if (allLatest.isNotEmpty()) {
            val newestComic = allLatest[0]
            latestComicId = newestComic.id // Simpan ID-nya
            checkNewComic(latestComicId)
        }
    }

    // Fungsi Bandingkan Database vs Handphone
    private fun checkNewComic(newestId: String?) {
        if (newestId == null) return
        val sharedPref = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Any mismatch with the saved id lights the badge, so a new comic at the head of the list
        // shows it again after the user has seen it.
        val lastSeenId = sharedPref.getString(KEY_LAST_SEEN_ID, "")

        if (newestId != lastSeenId) {
            // ID Database beda dengan ID HP -> Nyalakan Titik Merah
            viewBadge?.visibility = View.VISIBLE
        } else {
            // Sama -> Titik Merah Mati
            viewBadge?.visibility = View.GONE
        }
    }

    // Simpan ID ke HP
    private fun saveLastSeenId(id: String) {
        val sharedPref = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putString(KEY_LAST_SEEN_ID, id)
        editor.apply()
    }

    private fun startAutoScroll(itemCount: Int) {
        // Removing the old runnable first keeps two loops from both advancing currentPosition.
        if (runnableBanner != null) handlerBanner.removeCallbacks(runnableBanner!!)

        runnableBanner = object : Runnable {
            override fun run() {
                if (itemCount == 0) return

                // Logic Geser Loop
                if (currentPosition == itemCount - 1) {
                    rvBanner.scrollToPosition(0)
                    currentPosition = 0
                } else {
                    rvBanner.smoothScrollToPosition(currentPosition + 1)
                    currentPosition++
                }
                // Re-posting itself keeps the loop going every 4000 ms until the callback is
                // removed.
                handlerBanner.postDelayed(this, 4000)
            }
        }
        // The first slide happens 4 seconds after the banners are shown.
        handlerBanner.postDelayed(runnableBanner!!, 4000)
    }

    /**
     * Without this removal, the self-rescheduling runnable would keep scrolling rvBanner after its
     * view has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Matikan mesin auto scroll
        if (runnableBanner != null) handlerBanner.removeCallbacks(runnableBanner!!)
    }
}

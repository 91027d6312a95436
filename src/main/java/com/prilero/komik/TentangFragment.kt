/*
 * Shows an about screen with the app's name, version, description, logo and team list. When the
 * view is created, it first fills the views from a JSON copy stored in SharedPreferences, then
 * asks the service for fresh data. A successful response with non-null data redraws the screen and
 * overwrites the stored copy. The view fields must be bound before either load runs, because
 * displayData writes straight into them.
 */
package com.prilero.komik

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TentangFragment : Fragment() {
    private lateinit var tvAppName: TextView
    private lateinit var tvAppVersion: TextView
    private lateinit var tvAppDesc: TextView
    private lateinit var imgAppLogo: ImageView
    private lateinit var rvTeam: RecyclerView

    // Kunci cache
    private val PREF_NAME = "KomikCache"
    /**
     * Reading and saving share this preference file and key, so renaming either leaves any earlier
     * stored copy unread.
     */
    private val KEY_ABOUT_CACHE = "about_data_cache"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tentang, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvAppName = view.findViewById(R.id.tvAppName)
        tvAppVersion = view.findViewById(R.id.tvAppVersion)
        tvAppDesc = view.findViewById(R.id.tvAppDesc)
        imgAppLogo = view.findViewById(R.id.imgAppLogo)
        rvTeam = view.findViewById(R.id.rvTeam)

        rvTeam.layoutManager = LinearLayoutManager(context)

        // The cached copy is shown first so the screen has content before the network answers; a
        // later successful response replaces it.
        loadFromCache()
        loadAboutData()
    }

    private fun loadFromCache() {
        try {
            val sharedPref = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val json = sharedPref.getString(KEY_ABOUT_CACHE, null)

            if (json != null) {
                val type = object : TypeToken<AboutData>() {}.type
                val cachedData = Gson().fromJson<AboutData>(json, type)
                displayData(cachedData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveToCache(data: AboutData) {
        try {
            val sharedPref = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val json = Gson().toJson(data)
            sharedPref.edit().putString(KEY_ABOUT_CACHE, json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadAboutData() {
        // The response can arrive after the fragment is detached, when requireContext() would
        // throw; these isAdded checks skip the work in that case.
        if (!isAdded) return

        ApiConfig.getService().getAbout().enqueue(object : Callback<AboutResponse> {
            override fun onResponse(call: Call<AboutResponse>, response: Response<AboutResponse>) {
                if (!isAdded) return

                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        displayData(data)
                        saveToCache(data)
                    }
                }
            }

            override fun onFailure(call: Call<AboutResponse>, t: Throwable) {
                if (!isAdded) return
                // displayData always sets an adapter, so a non-null adapter means cached data is
                // already visible and the failure toast is skipped.
                if (rvTeam.adapter == null) {
                    Toast.makeText(context, "Gagal memuat data: ${t.message}", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun displayData(data: AboutData) {
        // Each null field falls back to a fixed text; for example, a null versi shows "Versi 1.0".
        tvAppName.text = data.namaApp ?: "Kisuca"
        tvAppVersion.text = "Versi ${data.versi ?: "1.0"}"
        tvAppDesc.text = data.deskripsi ?: "Tidak ada deskripsi."

        // With a null or empty logo URL, Glide is not called and the ImageView keeps its current
        // image.
        if (!data.logoUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(data.logoUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imgAppLogo)
        }

        // A null timList becomes an empty list, and each call replaces the adapter and its whole
        // list.
        val listTim = data.timList ?: emptyList()
        rvTeam.adapter = TeamAdapter(listTim)
    }
}

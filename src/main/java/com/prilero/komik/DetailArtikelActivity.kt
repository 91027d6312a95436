/*
 * Shows one article, with a title, date and header image taken from the intent and the body
 * rendered as HTML in a WebView. The body comes from the shared tempIsiArtikel when it holds text,
 * otherwise from a Retrofit request by the intent's id, otherwise from a fixed error paragraph.
 * fetchArtikelContent and every outcome of its callbacks end in setupWebView, which wraps the
 * given fragment in a styled page and loads it. tempIsiArtikel outlives the activity because it
 * sits in the companion object, and onDestroy clears it only when the activity is really
 * finishing.
 */
package com.prilero.komik

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailArtikelActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    /**
     * Nullable so the layout can lack a progress bar; every use goes through a safe call.
     */
    private var progressBar: ProgressBar? = null

    companion object {
        /**
         * One value for the whole process, shared by all instances of this activity; any non-empty
         * text it holds is shown in preference to fetching by id.
         */
        var tempIsiArtikel: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_artikel)

        // Setup Toolbar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is left empty so the toolbar shows only the up arrow, while the article title
        // goes into tvJudul.
        supportActionBar?.title = ""

        // Kaitkan Variabel UI (Pastikan ID ini ada di XML)
        val tvJudul = findViewById<TextView>(R.id.tvDetailJudul)
        val tvTanggal = findViewById<TextView>(R.id.tvTanggal)
        val ivGambar = findViewById<ImageView>(R.id.ivDetailGambar)
        webView = findViewById(R.id.webViewIsi)

        // Coba cari ProgressBar (aman jika null)
        try { progressBar = findViewById(R.id.progressBar) } catch (e: Exception) { /* Abaikan jika ID tidak ada */ }

        // Ambil Data Intent
        val judul = intent.getStringExtra("EXTRA_JUDUL")
        val gambar = intent.getStringExtra("EXTRA_GAMBAR")
        val tanggal = intent.getStringExtra("EXTRA_TANGGAL")
        val idArtikel = intent.getStringExtra("EXTRA_ID")

        // Set UI Awal
        tvJudul.text = judul ?: "Memuat..."
        // The title falls back to a loading text because the API response may still replace it,
        // while a missing date stays blank.
        tvTanggal.text = tanggal ?: ""

        // Muat Gambar
        if (gambar != null) {
            Glide.with(this)
                .load(gambar)
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .into(ivGambar)
        }

        // Logika Pengambilan Konten (CEK TEMP DATA DULU)
        if (!tempIsiArtikel.isNullOrEmpty()) {
            // Data tersedia di memori, tampilkan langsung
            setupWebView(webView, tempIsiArtikel)
        } else if (idArtikel != null) {
            // Data tidak ada, ambil dari API via ID
            fetchArtikelContent(idArtikel)
        } else {
            // Fallback terakhir
            setupWebView(webView, "<p>Gagal memuat artikel.</p>")
        }
    }

    /**
     * Shows an in-page loading message and the progress bar first; each callback hides the bar and
     * replaces the page, so the loading text stays only until one of them runs.
     */
    private fun fetchArtikelContent(id: String) {
        // Tampilkan loading state
        setupWebView(webView, "<p style='text-align:center; margin-top:20px;'>Sedang memuat isi artikel...</p>")
        progressBar?.visibility = View.VISIBLE

        ApiConfig.getService().getDetailArtikel(id).enqueue(object : Callback<SingleArtikelResponse> {
            override fun onResponse(call: Call<SingleArtikelResponse>, response: Response<SingleArtikelResponse>) {
                progressBar?.visibility = View.GONE
                if (response.isSuccessful) {
                    // A successful reply with no data is treated as not found rather than as a
                    // server error, which has its own message below.
                    val data = response.body()?.data
                    if (data != null) {
                        // Update UI dengan data baru dari API
                        val tvJudul = findViewById<TextView>(R.id.tvDetailJudul)
                        val tvTanggal = findViewById<TextView>(R.id.tvTanggal)
                        val ivGambar = findViewById<ImageView>(R.id.ivDetailGambar)

                        tvJudul.text = data.judul
                        tvTanggal.text = data.tanggal ?: ""

                        // The user may have left before the answer; Glide throws on a destroyed activity.
                        if (!isDestroyed) Glide.with(this@DetailArtikelActivity).load(data.gambarUrl).into(ivGambar)

                        // Tampilkan Isi
                        setupWebView(webView, data.isiArtikel)
                    } else {
                        setupWebView(webView, "<p>Artikel tidak ditemukan di database.</p>")
                    }
                } else {
                    setupWebView(webView, "<p>Gagal memuat data dari server.</p>")
                }
            }

            override fun onFailure(call: Call<SingleArtikelResponse>, t: Throwable) {
                progressBar?.visibility = View.GONE
                setupWebView(webView, "<p>Gagal koneksi: ${t.localizedMessage}</p>")
                Toast.makeText(this@DetailArtikelActivity, "Gagal memuat: ${t.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Settings and clients are reapplied on every call, so each load, including the loading and
     * error pages, runs with JavaScript, DOM storage and file access enabled.
     */
    private fun setupWebView(webView: WebView, content: String?) {
        val webSettings: WebSettings = webView.settings

        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
        webSettings.mediaPlaybackRequiresUserGesture = false // Izinkan video play otomatis jika perlu

        webView.webChromeClient = WebChromeClient()

        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()

        // Hardware Acceleration
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Memberikan style agar konten responsif di berbagai ukuran layar
        val cssStyle = """
            <style>
                body {
                    font-family: sans-serif;
                    color: #333333;
                    line-height: 1.6;
                    padding: 0;
                    margin: 0;
                    background-color: #ffffff;
                }
                img {
                    max-width: 100% !important;
                    height: auto;
                    border-radius: 8px;
                    margin-top: 10px;
                    margin-bottom: 10px;
                }
                iframe, video {
                    max-width: 100% !important;
                    width: 100% !important;
                    aspect-ratio: 16 / 9;
                    height: auto;
                    border-radius: 8px;
                    margin: 15px 0;
                    display: block;
                }
                p {
                    margin-bottom: 12px;
                }
            </style>
        """.trimIndent()

        // Gabungkan CSS dan Konten HTML
        val htmlContent = """
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                $cssStyle
            </head>
            <body>
                ${content ?: "<p>Tidak ada isi artikel.</p>"}
            </body>
            </html>
        """.trimIndent()

        // The fixed https base URL gives relative paths in the article something to resolve
        // against; the text is sent as UTF-8 HTML and no history URL is set.
        webView.loadDataWithBaseURL("https://komik.example/", htmlContent, "text/html", "UTF-8", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home, which closes this screen instead of
        // navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Bersihkan temp data saat activity ditutup
    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is only being recreated, such as on rotation, so
        // the shared text survives that and is reused by the new instance.
        if (isFinishing) {
            tempIsiArtikel = null
        }
    }
}

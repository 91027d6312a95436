/*
 * Tests of the Info tab's article list, DetailArtikelActivity and the tab's status texts. When a
 * list row or a notification opens an article, its body travels through the static
 * DetailArtikelActivity.tempIsiArtikel. With that field null, the activity is expected to fetch
 * the article by EXTRA_ID, and with neither it shows a fallback text. WebView content is read
 * through Robolectric's shadow, which records the last loadDataWithBaseURL call.
 */
package com.prilero.komik

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest : AppTestBase() {
    private fun info(): MainActivity = startMain().openTab(R.id.nav_info)

    private fun articles(app: MainActivity): RecyclerView =
        app.findViewById<RecyclerView>(R.id.rvArtikel).also { list -> waitUntil { count(list) > 0 } }


    private fun body(detail: DetailArtikelActivity) =
        shadowOf(detail.findViewById<WebView>(R.id.webViewIsi)).lastLoadDataWithBaseURL.data

    @Test
    fun infoListsArticlesWithShortPreviewsAndATapOpensOne() {
        val app = info()
        val list = articles(app)
        assertEquals(2, count(list))
        val preview = item(list, 0).findViewById<TextView>(R.id.tvDeskripsiSingkat).text.toString()
        // The long first description is expected to be cut to a prefix followed by "...", while
        // the short second one appears whole.
        assertEquals("Membaca komik melatih imajinasi dan kosakata. Mulailah dari cerita pendek, lalu lanjutkan ke seri ya...", preview)
        assertEquals("Chapter baru rilis setiap Senin.", item(list, 1).findViewById<TextView>(R.id.tvDeskripsiSingkat).text.toString())

        item(list, 0).performClick()
        val intent = app.started()!!
        // The row passes only the title and id as extras. The body goes through tempIsiArtikel.
        assertEquals("Tips Membaca Komik", intent.getStringExtra("EXTRA_JUDUL"))
        assertEquals("1", intent.getStringExtra("EXTRA_ID"))

        server.stop()
        // With the server down, a new Info tab must still list both articles from the earlier
        // load.
        assertEquals(2, count(articles(info())))
    }

    @Test
    fun articleDetailShowsTheBodyHeldAndTheUpArrowCloses() {
        val app = info()
        item(articles(app), 0).performClick()
        val detail = start(DetailArtikelActivity::class.java, app.started())
        assertEquals("Tips Membaca Komik", detail.findViewById<TextView>(R.id.tvDetailJudul).text.toString())
        assertEquals("2026-11-01", detail.findViewById<TextView>(R.id.tvTanggal).text.toString())
        assertTrue(body(detail).contains("melatih <b>imajinasi</b>"))
        // A RoboMenuItem with android.R.id.home acts as a tap on the up arrow.
        detail.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun articleIsFetchedByIdWhenNoBodyIsHeldElseTheFallback() {
        // This clears any body left by an earlier open, so the activity has to fetch article 2 by
        // its id.
        DetailArtikelActivity.tempIsiArtikel = null
        val detail = start(DetailArtikelActivity::class.java, Intent().putExtra("EXTRA_ID", "2"))
        waitUntil { detail.findViewById<TextView>(R.id.tvDetailJudul).text.toString() == "Jadwal Rilis" }
        assertTrue(body(detail).contains("<i>setiap Senin</i>"))

        // Left before the article arrives: its answer must not crash the app.
        val left = Robolectric.buildActivity(DetailArtikelActivity::class.java, Intent().putExtra("EXTRA_ID", "2")).create().destroy().get()
        // The activity is destroyed before its answer arrives. The late answer is still expected
        // to set the title without crashing.
        waitUntil { text(left, R.id.tvDetailJudul) == "Jadwal Rilis" }

        // With no extras at all, the page body is expected to be the fallback text.
        val none = start(DetailArtikelActivity::class.java, null)
        assertTrue(body(none).contains("Gagal memuat artikel."))
    }

    @Test
    fun emptyAnswerAndUnreachableServerTexts() {
        // Replacing artikel with an empty array makes the list answer succeed with no rows.
        serveChanged { it.add("artikel", JsonArray()) }
        assertEquals("Tidak ada artikel ditemukan.", shownText(info().findViewById(R.id.tvStatusInfo)))
        server.stop()
        // The connection-failure text is expected here, even though an empty list had loaded just
        // before.
        assertEquals("Gagal memuat. Cek koneksi internet.", shownText(info().findViewById(R.id.tvStatusInfo)))
    }
}

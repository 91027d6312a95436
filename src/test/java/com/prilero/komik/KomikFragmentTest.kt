/*
 * Tests of the Komik catalogue tab: its cards, category chips, search, status texts and the view a
 * card tap adds. The expected card order is the order of the server's komik array. The chips are
 * expected to be "Semua" followed by each category once, in alphabetical order. The chip filter
 * and the search text combine, and clearing either one widens the list again.
 */
package com.prilero.komik

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KomikFragmentTest : AppTestBase() {
    private fun catalogue(): MainActivity = startMain().openTab(R.id.nav_komik).also { app ->
        waitUntil { count(app.findViewById(R.id.rvKomik)) > 0 }
    }

    private fun cards(app: MainActivity): List<String> {
        val list = app.findViewById<RecyclerView>(R.id.rvKomik)
        return (0 until count(list)).map { item(list, it).findViewById<TextView>(R.id.tvJudul).text.toString() }
    }


    @Test
    fun catalogueShowsOneCardPerTitleAndCategoryChipsThenTheCacheWhenTheServerIsDown() {
        val app = catalogue()
        // There are seven titles, each on exactly one card.
        val titles = listOf("Naruto Kecil", "Pahlawan Desa", "Cinta di Sekolah", "Misteri Gunung", "Robot Pintar", "Kucing Ajaib", "Laut Biru")
        assertEquals(titles, cards(app))
        val first = item(app.findViewById(R.id.rvKomik), 0)
        assertEquals("\uD83D\uDC41 120", first.findViewById<TextView>(R.id.tvViewCount).text.toString())
        val chips = app.findViewById<ChipGroup>(R.id.chipGroupKategori)
        assertEquals(listOf("Semua", "Aksi", "Fantasi", "Horor", "Romansa"),
            (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })

        server.stop()
        val again = startMain().openTab(R.id.nav_komik)
        assertEquals(titles, cards(again))
    }

    @Test
    fun categoryChipAndSearchCombineAndClearing() {
        val app = catalogue()
        val chips = app.findViewById<ChipGroup>(R.id.chipGroupKategori)
        val search = app.findViewById<SearchView>(R.id.searchView)
        (chips.getChildAt(1) as Chip).performClick()
        assertEquals(listOf("Naruto Kecil", "Pahlawan Desa"), cards(app))
        // The search ignores case, so NARU still finds Naruto Kecil within the Aksi chip.
        search.setQuery("NARU", false)
        assertEquals(listOf("Naruto Kecil"), cards(app))
        (chips.getChildAt(4) as Chip).performClick()
        assertEquals(emptyList<String>(), cards(app))
        search.setQuery("", false)
        assertEquals(listOf("Cinta di Sekolah", "Laut Biru"), cards(app))
        chips.findViewById<Chip>(R.id.chipAll).performClick()
        // The "all" chip lifts the category filter, giving all seven cards back.
        assertEquals(7, cards(app).size)
    }

    @Test
    fun emptyErrorAndUnreachableServerTexts() {
        // An empty komik array is expected to show the empty-data text rather than an error.
        serveChanged { it.add("komik", JsonArray()) }
        assertEquals("Data komik kosong", shownText(startMain().openTab(R.id.nav_komik).findViewById(R.id.tvError)))

        // Under this path the server answers 404 to every request. That should give the
        // load-failure text, not the connection error.
        System.setProperty("komik.base_url", server.baseUrl + "missing/")
        assertEquals("Gagal memuat data", shownText(startMain().openTab(R.id.nav_komik).findViewById(R.id.tvError)))

        server.stop()
        // A stopped server makes the request fail outright. The text is the prefix plus the
        // error's own message, so only the prefix is checked.
        assertTrue(shownText(startMain().openTab(R.id.nav_komik).findViewById(R.id.tvError)).startsWith("Error Koneksi: "))
    }

    @Test
    fun tappingACardCountsAViewAndOpensItsDetail() {
        val app = catalogue()
        item(app.findViewById(R.id.rvKomik), 2).performClick()
        assertEquals("3", app.started()!!.getStringExtra("ID_KOMIK"))
        // Comic 3 has 300 views in the data, so the tap should raise it to 301.
        waitUntil { komik("3").views == "301" }
    }
}

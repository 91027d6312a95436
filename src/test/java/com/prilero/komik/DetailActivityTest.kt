/*
 * Robolectric tests of the comic detail screen, the chapter reader and BacaActivity, all run
 * against the KomikServer data. Most tests reach DetailActivity the way a user does: open the
 * Komik tab, wait for cards, click one, then start DetailActivity with the Intent that click
 * recorded. Robolectric records started activities rather than launching them. The counts checked
 * here follow from server state changed earlier in the same test. The card tap adds a view, and
 * each like or unlike moves the like count by one.
 */
package com.prilero.komik

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest : AppTestBase() {
    /** The detail screen as a catalogue card opens it. */
    private fun openDetail(position: Int): DetailActivity {
        val app = startMain().openTab(R.id.nav_komik)
        waitUntil { count(app.findViewById(R.id.rvKomik)) > 0 }
        item(app.findViewById(R.id.rvKomik), position).performClick()
        // started() gives back the Intent the card click recorded, so DetailActivity gets the same
        // comic ID a real tap would pass.
        return start(DetailActivity::class.java, app.started()).also { detail ->
            waitUntil { detail.findViewById<TextView>(R.id.tvDetailJudul).text.isNotEmpty() }
        }
    }

    private fun chapters(detail: DetailActivity): RecyclerView =
        detail.findViewById<RecyclerView>(R.id.rvChapters).also { list -> waitUntil { count(list) > 0 } }

    @Test
    fun detailShowsTheComicAndItsChapters() {
        val detail = openDetail(0)
        assertEquals("Naruto Kecil", text(detail, R.id.tvDetailJudul))
        assertEquals("Aksi", text(detail, R.id.tvDetailGenre))
        assertEquals("Ninja muda mengejar mimpinya.", text(detail, R.id.tvDetailDeskripsi))
        // The catalogue shows this comic with 120 views. The card click adds one view on the
        // server, so the detail screen should settle on 121. The wait is needed because that
        // request is asynchronous.
        waitUntil { text(detail, R.id.tvDetailViewCount) == "👁 121" }
        val list = chapters(detail)
        assertEquals(listOf("Chapter 1", "Chapter 2"),
            (0 until count(list)).map { item(list, it).findViewById<TextView>(R.id.tvChapterNum).text.toString() })

        // Left before the comic arrives: its answer must not crash the app.
        val left = Robolectric.buildActivity(DetailActivity::class.java, Intent().putExtra("ID_KOMIK", "1")).create().destroy().get()
        // create then destroy sends the request and ends the activity before any answer arrives.
        // The test expects the late answer to still fill the title without throwing.
        waitUntil { text(left, R.id.tvDetailJudul) == "Naruto Kecil" }
    }

    @Test
    fun likeThenUnlikeShowTheServersCountAndMessage() {
        val detail = openDetail(0)
        val fab = detail.findViewById<View>(R.id.fabLike)
        fab.performClick()
        // The first tap sends a like (30 + 1 = 31) and the second an unlike (back to 30). Each
        // toast matches the message the server returns for that action.
        waitUntil { text(detail, R.id.tvDetailLikeCount) == "❤ 31" }
        assertEquals("Disukai", toast())
        fab.performClick()
        waitUntil { text(detail, R.id.tvDetailLikeCount) == "❤ 30" }
        assertEquals("Batal suka", toast())
    }

    @Test
    fun likeRevertsWhenTheServerCantBeReached() {
        val detail = openDetail(0)
        // With the server stopped, the like request fails to connect.
        server.stop()
        detail.findViewById<View>(R.id.fabLike).performClick()
        waitUntil { toast() == "Gagal koneksi" }
        // Reverted: the next tap likes again.
        startServer()
        detail.findViewById<View>(R.id.fabLike).performClick()
        waitUntil { text(detail, R.id.tvDetailLikeCount) == "❤ 31" }
    }

    @Test
    fun eachScreenWithoutAnIdToastsAndAsksForNothing() {
        // Each screen is started with no Intent. Detail and Read are expected to finish at once,
        // while BacaActivity stays open and only hides its progress bar.
        assertTrue(start(DetailActivity::class.java, null).isFinishing)
        assertEquals("Error: ID Komik tidak ditemukan", toast())
        assertTrue(start(ReadActivity::class.java, null).isFinishing)
        assertEquals("ID Chapter error", toast())
        val baca = start(BacaActivity::class.java, null)
        assertEquals("Error: ID Chapter tidak ditemukan", toast())
        assertEquals(View.GONE, baca.findViewById<ProgressBar>(R.id.progressBarBaca).visibility)
    }

    @Test
    fun chapterRowOpensTheReaderWithItsPages() {
        val detail = openDetail(0)
        item(chapters(detail), 0).performClick()
        val read = start(ReadActivity::class.java, detail.started())
        assertEquals("Chapter 1", text(read, R.id.tvReadTitle))
        // The first chapter of the first comic has three pages in the server data.
        waitUntil { count(read.findViewById(R.id.rvReadPages)) == 3 }
    }

    @Test
    fun chapterWithoutIdOnlyToastsAndOneWithoutPagesToasts() {
        // The third comic's chapter rows are expected to include one without an id (row 1) and one
        // whose chapter has no pages (row 0).
        val detail = openDetail(2)
        val list = chapters(detail)
        item(list, 1).performClick()
        assertEquals("ID Chapter Error", toast())
        // null means the tap started no activity.
        assertEquals(null, detail.started())
        item(list, 0).performClick()
        val read = start(ReadActivity::class.java, detail.started())
        waitUntil { toast() == "Gambar tidak tersedia" }
        assertEquals(0, count(read.findViewById(R.id.rvReadPages)))
    }

    @Test
    fun bacaActivityShowsTheChaptersPagesForIdChapter() {
        // Chapter 11 has three pages in the server data. The list must be filled through
        // ImageAdapter.
        val baca = start(BacaActivity::class.java, Intent().putExtra("ID_CHAPTER", "11"))
        waitUntil { count(baca.findViewById(R.id.rvBaca)) == 3 }
        assertTrue(baca.findViewById<RecyclerView>(R.id.rvBaca).adapter is ImageAdapter)
    }
}

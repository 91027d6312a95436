/*
 * Tests of NotificationActivity as the Home bell opens it. The data holds two notifications, each
 * starting with an unread dot: one points at an article and one at a comic. Tapping a row is
 * expected to hide its dot and open either DetailArtikelActivity, with the body placed in
 * tempIsiArtikel, or DetailActivity with the comic id. The read state must survive into a new
 * NotificationActivity, and mark-all must clear every dot.
 */
package com.prilero.komik

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest : AppTestBase() {
    /** The notifications screen as Home's bell opens it. */
    private fun openFromBell(): NotificationActivity {
        val home = startMain()
        home.findViewById<View>(R.id.btnNotification).performClick()
        return start(NotificationActivity::class.java, home.started())
    }

    private fun list(screen: NotificationActivity): RecyclerView =
        screen.findViewById<RecyclerView>(R.id.rvNotification).also { waitUntil { count(it) > 0 } }

    /**
     * Reads the first two rows' dots, where true means the row is still unread.
     */
    private fun dots(screen: NotificationActivity) = (0 until 2).map {
        item(list(screen), it).findViewById<View>(R.id.viewUnreadDot).visibility == View.VISIBLE
    }


    @Test
    fun bellOpensTheListAndATapMarksItReadAndOpensTheArticleOrTheComic() {
        val screen = openFromBell()
        val rows = list(screen)
        assertEquals("Artikel Baru: Tips Membaca Komik", item(rows, 0).findViewById<TextView>(R.id.tvNotifTitle).text.toString())
        assertEquals("Komik Update: Cinta di Sekolah", item(rows, 1).findViewById<TextView>(R.id.tvNotifTitle).text.toString())
        assertEquals(listOf(true, true), dots(screen))

        item(rows, 0).performClick()
        // Only the tapped first row loses its dot.
        assertEquals(listOf(false, true), dots(screen))
        val article = screen.started()!!
        assertEquals(DetailArtikelActivity::class.java.name, article.component!!.className)
        assertEquals("Tips Membaca Komik", article.getStringExtra("EXTRA_JUDUL"))
        assertEquals("<p>Membaca komik melatih imajinasi.</p>", DetailArtikelActivity.tempIsiArtikel)

        item(list(screen), 1).performClick()
        val comic = screen.started()!!
        assertEquals(DetailActivity::class.java.name, comic.component!!.className)
        assertEquals("3", comic.getStringExtra("id_komik"))
    }

    @Test
    fun readStateIsKeptAcrossAReopenAndMarkAllReadMarksEvery() {
        // Marks only the second notification read, on a screen that is then left behind.
        item(list(openFromBell()), 1).performClick()
        val again = openFromBell()
        // The new screen is expected to remember that the second row was read.
        assertEquals(listOf(true, false), dots(again))
        again.findViewById<View>(R.id.btnMarkAllRead).performClick()
        // Mark-all shows a toast and hides every dot on the open screen.
        assertEquals("Semua ditandai sudah dibaca", toast())
        assertEquals(listOf(false, false), dots(again))
    }

    @Test
    fun emptyAndFailureTextsAndBackCloses() {
        // An empty notifikasi array is expected to give the empty-list text.
        serveChanged { it.add("notifikasi", JsonArray()) }
        val empty = openFromBell()
        assertEquals("Belum ada notifikasi", shownText(empty.findViewById(R.id.tvEmpty)))
        // The back button finishes the screen.
        empty.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(empty.isFinishing)

        server.stop()
        // A stopped server gives a text made of this prefix plus the error's message, so only the
        // prefix is checked.
        assertTrue(shownText(openFromBell().findViewById(R.id.tvEmpty)).startsWith("Gagal memuat: "))
    }
}

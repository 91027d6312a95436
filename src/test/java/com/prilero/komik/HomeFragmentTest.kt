/*
 * Tests of the Home tab: banners, the popular and latest lists, the notification badge and bell,
 * the search shortcut, and taps on cards. KomikServer builds popular by sorting comics on views,
 * highest first, and latest on numeric id, highest first, so the expected orders follow from the
 * data. Tests that stop the server and open a new MainActivity check that the last loaded lists
 * come back from a cache. Banner timing is driven by advancing the main looper's clock rather than
 * by real waiting.
 */
package com.prilero.komik

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : AppTestBase() {
    /**
     * Home fills its lists asynchronously, so this waits until the latest list has at least one
     * row.
     */
    private fun loadedHome(): MainActivity = startMain().also { home ->
        waitUntil { count(home.findViewById(R.id.rvLatest)) > 0 }
    }

    /**
     * Reads at most [first] rows (six by default), capped by the adapter count. A shorter list
     * then never waits on rows that will not appear, which would otherwise hit the ten-second
     * timeout.
     */
    private fun titles(home: MainActivity, list: Int, first: Int = 6): List<String> {
        val rv = home.findViewById<RecyclerView>(list)
        return (0 until minOf(first, count(rv))).map { item(rv, it).findViewById<TextView>(R.id.tvJudul).text.toString() }
    }

    @Test
    fun homeShowsBannersPopularAndTheNewestSixThenTheCacheWhenTheServerIsDown() {
        val home = loadedHome()
        assertEquals(3, count(home.findViewById(R.id.rvBanner)))
        // The popular list's first card is the comic with the most views.
        assertEquals("Cinta di Sekolah", titles(home, R.id.rvTrending, 1)[0])
        val latest = listOf("Laut Biru", "Kucing Ajaib", "Robot Pintar", "Naruto Kecil", "Misteri Gunung", "Cinta di Sekolah")
        // The catalogue has seven comics, but Home is expected to show only the first six of the
        // server's latest order.
        assertEquals(6, count(home.findViewById(R.id.rvLatest)))
        assertEquals(latest, titles(home, R.id.rvLatest))

        server.stop()
        // This is a new activity with the server down, so its rows can only come from what the
        // first load stored.
        val again = startMain()
        assertEquals(latest, titles(again, R.id.rvLatest))
        assertEquals(3, count(again.findViewById(R.id.rvBanner)))
    }

    @Test
    fun bannerTapToastsItsDescription() {
        val home = loadedHome()
        item(home.findViewById(R.id.rvBanner), 0).performClick()
        assertEquals("Komik baru setiap minggu", toast())
    }

    @Test
    fun bannersAutoScrollEveryFourSecondsAndWrapAfterTheLast() {
        val banners = loadedHome().findViewById<RecyclerView>(R.id.rvBanner)
        val manager = banners.layoutManager as LinearLayoutManager
        val shown = (1..3).map {
            // idleFor moves the paused main looper four seconds ahead and runs the scroll due in
            // that time. With three banners the positions go 1, 2, then wrap to 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            manager.findFirstCompletelyVisibleItemPosition()
        }
        assertEquals(listOf(1, 2, 0), shown)
    }

    @Test
    fun badgeShowsForANewNewestComicAndTheBellHidesItAndOpensNotifications() {
        val home = loadedHome()
        val badge = home.findViewById<View>(R.id.viewBadge)
        // The first load counts as a new newest comic, so the badge is expected to show.
        assertEquals(View.VISIBLE, badge.visibility)
        home.findViewById<View>(R.id.btnNotification).performClick()
        assertEquals(View.GONE, badge.visibility)
        assertEquals(NotificationActivity::class.java.name, home.started()!!.component!!.className)

        // A second Home with the same newest comic keeps the badge hidden, so the seen state has
        // to outlive the activity.
        assertEquals(View.GONE, loadedHome().findViewById<View>(R.id.viewBadge).visibility)
        // The added comic has id 9, above every other id, so it heads the latest list and should
        // bring the badge back.
        serveChanged { data ->
            data.getAsJsonArray("komik").add(JsonObject().apply {
                addProperty("id", "9"); addProperty("judul", "Baru"); addProperty("views", 0); addProperty("likes", 0)
            })
        }
        val next = startMain()
        // The wait keeps going until the reloaded list actually starts with the new comic.
        waitUntil { titles(next, R.id.rvLatest).firstOrNull() == "Baru" }
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.viewBadge).visibility)
    }

    @Test
    fun searchButtonSelectsTheKomikTab() {
        val home = loadedHome()
        home.findViewById<View>(R.id.btnSearch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button is expected to select the Komik tab rather than start a new screen.
        assertEquals(R.id.nav_komik, home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is KomikFragment)
    }

    @Test
    fun tappingAPopularOrLatestComicCountsAViewAndOpensItsDetail() {
        val home = loadedHome()
        for ((list, id) in listOf(R.id.rvTrending to "3", R.id.rvLatest to "8")) {
            // Each comic's own count is read before its tap, so the +1 check does not depend on
            // other taps. The first popular card is comic 3 and the first latest card is comic 8.
            val before = komik(id).views!!.toInt()
            item(home.findViewById(list), 0).performClick()
            assertEquals(id, home.started()!!.getStringExtra("ID_KOMIK"))
            waitUntil { komik(id).views!!.toInt() == before + 1 }
        }
    }
}

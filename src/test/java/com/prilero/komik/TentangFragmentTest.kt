/*
 * Tests of the Tentang tab: the app info texts, the team list and the contact icons on each member
 * row. Tapping an icon is expected to start an Intent whose data is a link built from that
 * contact. An empty or dash contact hides its icon, and a phone number starting with 0 gets 62 in
 * place of that 0 for the chat link. With the server down, the tab falls back to its cache, or
 * shows a failure toast when nothing was cached.
 */
package com.prilero.komik

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TentangFragmentTest : AppTestBase() {
    private fun tentang(): MainActivity = startMain().openTab(R.id.nav_tentang)

    private fun team(app: MainActivity): RecyclerView =
        app.findViewById<RecyclerView>(R.id.rvTeam).also { list -> waitUntil { count(list) > 0 } }

    /**
     * This order sets the position of each boolean that visible returns.
     */
    private val icons = listOf(R.id.btnTeamWa, R.id.btnTeamEmail, R.id.btnTeamFb, R.id.btnTeamIg, R.id.btnTeamYt, R.id.btnTeamTt)

    /** What tapping [icon] of the member at [position] asks the phone to open. */
    private fun tap(app: MainActivity, position: Int, icon: Int): Intent {
        // Each call takes the next recorded Intent from the activity, so successive taps do not
        // see one another's Intents.
        item(team(app), position).findViewById<View>(icon).performClick()
        return app.started()!!
    }

    @Test
    fun tentangShowsTheAppAndItsTeamWithContactLinks() {
        val app = tentang()
        assertEquals(2, count(team(app)))
        assertEquals("Komik", text(app, R.id.tvAppName))
        assertEquals("Versi 2.1", text(app, R.id.tvAppVersion))
        assertEquals("Aplikasi baca komik karya pelajar.", text(app, R.id.tvAppDesc))
        val sari = item(team(app), 0)
        assertEquals("Sari", sari.findViewById<TextView>(R.id.tvTeamName).text.toString())
        assertEquals("Ketua", sari.findViewById<TextView>(R.id.tvTeamRole).text.toString())

        assertEquals("https://wa.me/6281234567890", tap(app, 0, R.id.btnTeamWa).dataString)
        val mail = tap(app, 0, R.id.btnTeamEmail)
        // The email icon uses ACTION_SENDTO with a mailto URI instead of a web link.
        assertEquals(Intent.ACTION_SENDTO to "mailto:sari@komik.example", mail.action to mail.dataString)
        assertEquals("https://facebook.com/sari", tap(app, 0, R.id.btnTeamFb).dataString)
        assertEquals("https://instagram.com/sari", tap(app, 0, R.id.btnTeamIg).dataString)
    }

    @Test
    fun emptyOrDashContactsAreHiddenAndOnlyALeadingZeroBecomes62() {
        val app = tentang()
        val visible = { position: Int -> icons.map { item(team(app), position).findViewById<View>(it).visibility == View.VISIBLE } }
        assertEquals(List(6) { true }, visible(0))
        // The second member has only a phone number, so the other five icons are hidden.
        assertEquals(listOf(true, false, false, false, false, false), visible(1))
        assertEquals("https://wa.me/6289876543210", tap(app, 1, R.id.btnTeamWa).dataString)
    }

    @Test
    fun cacheIsShownWhenTheServerIsDownElseTheFailureToast() {
        // Nothing has been loaded yet in this test, so the failure toast is expected instead of
        // cached rows.
        server.stop()
        tentang()
        waitUntil { toast()?.startsWith("Gagal memuat data: ") == true }

        startServer()
        // Loading once with the server up fills the cache that the next, offline open must show.
        team(tentang())
        server.stop()
        val again = tentang()
        assertEquals(2, count(team(again)))
        assertEquals("Versi 2.1", text(again, R.id.tvAppVersion))
    }
}

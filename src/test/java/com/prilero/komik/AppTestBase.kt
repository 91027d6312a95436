package com.prilero.komik

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prilero.komik.stubs.KomikServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Starts the server stand-in for each test, points ApiConfig.BASE_URL at it, and drives the app
 * as a person would.
 */
abstract class AppTestBase {
    lateinit var server: KomikServer

    @Before
    fun startServer() = serve(KomikServer())

    @After
    fun stopServer() {
        // A failure while stopping must not mask the test's own outcome.
        runCatching { server.stop() }
    }

    private fun serve(next: KomikServer) {
        server = next.start()
        // The app reads its base URL from this property. Each server gets a new loopback port, so
        // the property is set again on every start.
        System.setProperty("komik.base_url", server.baseUrl)
    }

    /** Restarts the stand-in on a copy of its data changed by [edit]. */
    fun serveChanged(edit: (JsonObject) -> Unit) {
        server.stop()
        // Reads the file, not the running server's data, so counts changed by earlier requests are
        // lost.
        val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject.also(edit)
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        serve(KomikServer(file))
    }

    /** Runs the main looper, as the phone does while the server answers, until [done] holds. */
    fun waitUntil(done: () -> Boolean) {
        // Ten seconds overall, then the test fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The looper is paused under Robolectric. The sleep lets the network answer arrive on
            // its own thread before the next idle.
            Thread.sleep(10)
        }
        // One more idle runs whatever the pass that made done() true posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun MainActivity.openTab(item: Int) = apply {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row at [position] once [list] has one there. */
    fun item(list: RecyclerView, position: Int): View {
        // Scrolling first makes the list lay out a holder for rows beyond the visible ones.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The text of [view] once it shows. */
    fun shownText(view: TextView): String {
        waitUntil { view.visibility == View.VISIBLE }
        return view.text.toString()
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * Calls the app's own API client synchronously on the test thread. A missing id throws
     * NoSuchElementException.
     */
    fun komik(id: String) = ApiConfig.getService().getKomik().execute().body()!!.data!!.first { it.id == id }
}

package com.prilero.komik

import android.os.Looper
import com.prilero.komik.stubs.KomikServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the server stand-in for each test and points ApiConfig.BASE_URL at it.
 */
abstract class AppTestBase {
    lateinit var server: KomikServer

    @Before
    fun startServer() {
        server = KomikServer().start()
        System.setProperty("komik.base_url", server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper, as the phone does while the server answers, until [done] holds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

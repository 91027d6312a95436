/*
 * This single test waits until Home's latest list has an adapter and gives image loads a second.
 * It then walks the visible view tree, printing each non-blank TextView, and draws the window's
 * decor view into a bitmap saved as a PNG.
 */
package com.prilero.komik

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): MainActivity against the server stand-in, in Robolectric as the phone.
 * Prints the texts the Home tab shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {
    @Test
    fun start() {
        val activity = startMain()
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvLatest).adapter != null }
        Thread.sleep(1000) // Glide's image loads
        // A condition that is already true idles the main looper once, so work posted during the
        // sleep runs before drawing.
        waitUntil { true }
        val root = activity.window.decorView
        fun texts(view: View): List<String> = when {
            // An invisible or gone view is skipped together with all of its children.
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).forEach(::println)
        // NATIVE graphics mode makes draw produce real pixels in Robolectric.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // outputStream throws if the target directory does not exist.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/home.png")
    }
}

/*
 * Checks that MainActivity opens on HomeFragment, and that each bottom item puts its own fragment
 * in fragment_container, ending back on Home. After every selection the looper is idled, because
 * the replacing transaction is committed to run later, not executed at once.
 */
package com.prilero.komik

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {
    @Test
    fun opensOnHomeAndBottomItemsSwitchTabs() {
        val activity = startMain()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(shown() is HomeFragment)
        for ((item, type) in listOf(
            R.id.nav_komik to KomikFragment::class.java, R.id.nav_info to InfoFragment::class.java,
            R.id.nav_tentang to TentangFragment::class.java, R.id.nav_home to HomeFragment::class.java
        )) {
            nav.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(type.isInstance(shown()))
        }
    }
}

/*
 * Builds a fresh fragment for every bottom-navigation selection and swaps it into
 * fragment_container. Setting selectedItemId on a first start runs the same listener, so Home is
 * shown through the normal selection path.
 */
package com.prilero.komik

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Start screen: the bottom navigation swaps the four tabs into fragment_container, Home first.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNav.setOnItemSelectedListener { item ->
            val fragment = when (item.itemId) {
                R.id.nav_komik -> KomikFragment()
                R.id.nav_info -> InfoFragment()
                R.id.nav_tentang -> TentangFragment()
                else -> HomeFragment()
            }
            // replace drops whichever tab fragment was there before. commit runs later on the main
            // looper, which is why the tests idle the looper after switching tabs.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
            // Returning true lets the bar mark the tapped item as selected.
            true
        }
        // This step is skipped when the activity is recreated, because the fragment manager then
        // restores the last shown fragment itself.
        if (savedInstanceState == null) bottomNav.selectedItemId = R.id.nav_home
    }
}

/*
 * Starts the app as the launcher would: the package manager's launch intent names the first
 * screen, which is built, left to run its splash, and must finish and start MainActivity. Home is
 * then built from that very intent, checked for six tiles, and its visible text printed.
 */
package com.example.cleartb6

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.cleartb6.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherSplashFailsItsAdAndOpensHomeWithSixTiles() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<android.app.Activity>
        val welcome = Robolectric.buildActivity(cls, launch).setup().get()

        // Thirteen virtual seconds let the splash end with no ad answer set by the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        assertTrue(welcome.isFinishing)
        val next: Intent = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val rc = main.findViewById<RecyclerView>(R.id.rc)
        assertEquals(6, rc.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idle()
        println("Home screen: " + texts(main.window.decorView).joinToString(" | "))
    }

    /**
     * A hidden view drops its whole subtree; text views give their non-empty text, groups their
     * children's texts in order.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

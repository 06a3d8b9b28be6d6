/*
 * Runs the speed screen end to end against a local server process on port 8080, then checks that
 * the result screen and the home network badge show the measured download; a second test removes
 * the active network and expects the no-network result.
 */
package com.example.cleartb6

import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.ui.func.NetCsActivity2
import com.example.cleartb6.ui.func.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NetSpeedTest {
    @Test
    fun speedTestRunsAgainstTheStandInAndFeedsTheHomeBadge() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The server is launched from its source file with the JVM running the tests, its output
        // discarded.
        val server = ProcessBuilder(java, "stubs/speedtest/SpeedTestServer.java")
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start()
        try {
            // The screen opens only once a socket to the port connects.
            waitUntil { runCatching { Socket("127.0.0.1", 8080).close() }.isSuccess }
            MainActivity.MAIN_DOWN = ""
            Locale.setDefault(Locale.GERMANY) // the gauge labels read "26,1"
            val main = home()
            row(main.findViewById<RecyclerView>(R.id.rc), 2).performClick()
            val net = follow(main, NetCsActivity2::class.java)
            // The screen's own timer runs in real time: step the looper at the same pace.
            waitUntil(step = 20) {
                interstitialFails()
                shadowOf(net).peekNextStartedActivity() != null
            }
            val result = follow(net, ResultActivity::class.java)
            assertEquals(2, result.intent.getIntExtra("type", -1))
            // toFloat ignores the default locale, so these parse only because the result screen
            // writes a period even under the German locale.
            val up = text(result, R.id.num1).toFloat()
            val down = text(result, R.id.num2).toFloat()
            assertTrue("upload $up, download $down", up > 0 && down > 0)
            println("Speed result: upload $up MB/s, download $down MB/s, ping ${text(result, R.id.num3)}")
            // The result screen stores its download text in MAIN_DOWN, which the new home then
            // shows with MB/s.
            assertEquals(text(result, R.id.num2), MainActivity.MAIN_DOWN)

            val tile = row(home().findViewById(R.id.rc), 2)
            assertEquals("${MainActivity.MAIN_DOWN}MB/s", tile.findViewById<android.widget.TextView>(R.id.xz_num).text.toString())
        } finally {
            // The default locale and the server process outlive the test, so both are restored in
            // finally even when an assertion fails.
            Locale.setDefault(Locale.US)
            server.destroy()
        }
    }

    @Test
    fun withoutAConnectionTheResultSaysCurrentlyNoNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
        val net = Robolectric.buildActivity(NetCsActivity2::class.java).setup().get()
        awaitStart(net)
        val result = follow(net, ResultActivity::class.java)
        assertEquals("Currently no network", text(result, R.id.no_msg))
    }
}

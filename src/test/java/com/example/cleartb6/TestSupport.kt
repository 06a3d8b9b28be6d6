package com.example.cleartb6

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.utlis.AdManager
import com.example.cleartb6.utlis.MyMaxAd
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/** Grants (or refuses) all-files access as the settings page would. */
fun grantStorage(allowed: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
    )
}

/** Makes a file of [size] bytes at [path] under [root], last modified [daysOld] days ago. */
fun file(root: File, path: String, size: Long, daysOld: Int = 0): File {
    val f = File(root, path)
    f.parentFile!!.mkdirs()
    RandomAccessFile(f, "rw").use { it.setLength(size) }
    f.setLastModified(System.currentTimeMillis() - daysOld * 86_400_000L)
    return f
}

/** Starts the home screen. */
fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper, [step] ms at a time, while a worker thread of the app finishes its part. */
fun waitUntil(step: Long = 100, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        idle(step)
    }
}

/**
 * Plays the ad service as it is offline: a pending interstitial load fails. (Once the real SDK has
 * initialised in this JVM, its loads never answer here.)
 */
fun interstitialFails() {
    if (AdManager.checkMaxCached(INTER_UNIT)) {
        AdManager.buildMaxAd(INTER_UNIT).loadState.value = MyMaxAd.AdLoadState.FAILED
    }
}

const val INTER_UNIT = "YOUR_MAX_AD_UNIT_ID"

/** Waits, the interstitial failing, until [from] starts its next screen. */
fun awaitStart(from: Activity) = waitUntil {
    interstitialFails()
    shadowOf(from).peekNextStartedActivity() != null
}

/** Starts the activity that [from] asked for, checking its class. */
fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

fun row(rc: RecyclerView, pos: Int): View {
    idle()
    return rc.findViewHolderForAdapterPosition(pos)!!.itemView
}

fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()

/** Confirms the open dialog and hands back its message. */
fun confirmDialog(): String {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val msg = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    return msg
}

/** Stands in for Android's MediaStore provider: answers queries from rows a test put in [rows]. */
class MediaRows : ContentProvider() {
    companion object {
        /** "images" or "video" to rows of _id, title, _size, _display_name, _data. */
        val rows = HashMap<String, MutableList<Array<Any?>>>()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf("_id", "title", "_size", "_display_name", "_data"))
        rows[uri.pathSegments[1]].orEmpty().filter { selection == null || it[4] == args!![0] }.forEach { cursor.addRow(it) }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

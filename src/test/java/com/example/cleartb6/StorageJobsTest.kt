/*
 * Robolectric tests that drive the cleaner's screens end to end on a fake external storage. Each
 * test lays out files with the shared helpers, opens a screen from home and waits for its scan,
 * then taps rows and check boxes, confirms the delete dialog and follows into the result screen.
 * Setup grants all-files access and registers MediaRows as the MediaStore provider; each test
 * fills that provider's static rows through media. In the flows that scan, the scan must finish
 * (waitUntil, then idle) before rows are read, and awaitStart must see the next activity before
 * follow builds it.
 */
package com.example.cleartb6

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.ui.func.FileActivity2
import com.example.cleartb6.ui.func.FileItemAdapter
import com.example.cleartb6.ui.func.JunkActivity2
import com.example.cleartb6.ui.func.JunkFileAdapter
import com.example.cleartb6.ui.func.ResultActivity
import com.example.cleartb6.utlis.MyFileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageJobsTest {
    /**
     * This is a getter rather than a stored value, so the directory is read on each use, after
     * setUp has registered the external dir through grantStorage.
     */
    private val root: File get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        grantStorage()
        // The rows live in a companion object shared by every test in the JVM, so rows left by one
        // test would otherwise leak into the next test's queries.
        MediaRows.rows.clear()
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Clicks tile pos of the home grid; the tests here use 0 for junk, 3 for screenshots and 5 for
     * large files.
     */
    private fun tile(main: MainActivity, pos: Int) = row(main.findViewById(R.id.rc), pos).performClick()

    private fun openJunk(): JunkActivity2 {
        val main = home()
        tile(main, 0)
        val junk = follow(main, JunkActivity2::class.java)
        // Next, the main looper's clock is moved 2100 ms on, so that work the screen posts with a
        // delay up to that long has run before any assertion.
        waitUntil { groups(junk).data.isNotEmpty() }
        idle(2100)
        return junk
    }

    private fun groups(junk: JunkActivity2) = junk.findViewById<RecyclerView>(R.id.crc).adapter as JunkFileAdapter

    /**
     * Gives the resource id that the group's check image was created from, which tells the no,
     * partial (bf) and all states apart.
     */
    private fun checkIcon(v: View) = shadowOf((v.findViewById<ImageView>(R.id.check)).drawable).createdFromResId

    @Test
    fun junkCleanGroupsDeletesCheckedAndOpensResult() {
        val apk = file(root, "Download/app.apk", 2048)
        val thumb = file(root, "photoshare/thumb/t1", 3072)
        val adFile = file(root, "cache/adlog", 4096)
        val old = file(root, "logs/old.log", 5120, daysOld = 40)
        val recent = file(root, "logs/new.log", 1000)
        val photo = file(root, "DCIM/photo.jpg", 6000, daysOld = 40)

        val junk = openJunk()
        // Expected sums: AD Junk is thumb 3072 plus adlog 4096, or 7 KB; Residual is only the
        // 40-day-old log; the fresh log and the old DCIM photo count nowhere. The total is 7 + 5 +
        // 2 = 14.
        assertEquals(
            listOf("Cache 0KB", "AD Junk 7KB", "Residual Junk Files 5KB", "APK Files 2KB"),
            groups(junk).data.map { "${it.name} ${it.sizeMsg}" })
        assertEquals("14", text(junk, R.id.size))
        assertEquals("KB", text(junk, R.id.size_dw))
        // Only AD and Residual start checked, so 7 + 5 = 12 KB; the brackets are full-width
        // characters.
        assertEquals("Clean （12KB）", text(junk, R.id.btn))

        val rc = junk.findViewById<RecyclerView>(R.id.crc)
        row(rc, 3).findViewById<View>(R.id.check).performClick() // APK group: all its files
        assertEquals("Clean （14KB）", text(junk, R.id.btn))
        row(rc, 2).findViewById<View>(R.id.check).performClick() // Residual group off
        // APK on and Residual off leaves 7 + 2 = 9 KB across apk, thumb and adlog, the three files
        // the dialog names.
        assertEquals("Clean （9KB）", text(junk, R.id.btn))

        junk.findViewById<View>(R.id.btn).performClick()
        assertEquals("Delete 3 files?", confirmDialog())
        awaitStart(junk)
        assertFalse(apk.exists() || thumb.exists() || adFile.exists())
        assertTrue(old.exists() && recent.exists() && photo.exists())

        val result = follow(junk, ResultActivity::class.java)
        // Each flow passes its own type extra: 0 junk, 3 screenshots, 5 large files, 6 videos.
        assertEquals(0, result.intent.getIntExtra("type", -1))
        assertEquals("Junk Clean", text(result, R.id.title))
        assertEquals("9KB", text(result, R.id.size))
        assertTrue(junk.isFinishing)
        // The cleaning time is read back from the "data" preferences and must fall within the last
        // minute.
        val stored = junk.getSharedPreferences("data", Context.MODE_PRIVATE).getLong(MainActivity.TIME_KEY, 0)
        assertTrue(System.currentTimeMillis() - stored < 60_000)
        assertEquals("SCAN", text(home(), R.id.ts1))
    }

    @Test
    fun junkApkFilesDriveTheTriStateGroupCheck() {
        file(root, "a.apk", 1024)
        // The upper-case extension must still count as an APK.
        file(root, "b.APK", 2048)
        val junk = openJunk()
        val rc = junk.findViewById<RecyclerView>(R.id.crc)
        // With only APK files present, nothing starts checked, so the button shows no size.
        assertEquals(R.mipmap.item_check_no, checkIcon(row(rc, 3)))
        assertEquals("Clean", text(junk, R.id.btn))

        val files = row(rc, 3).findViewById<RecyclerView>(R.id.rc)
        row(files, 0).performClick()
        assertEquals(R.mipmap.item_check_bf, checkIcon(row(rc, 3)))
        assertEquals(R.drawable.clear_btn_bg, shadowOf(junk.findViewById<View>(R.id.btn).background).createdFromResId)
        // The inner list is fetched again through the group row because row idles the looper
        // first, which can rebind views.
        row(row(rc, 3).findViewById(R.id.rc), 1).performClick()
        assertEquals(R.mipmap.item_check_all, checkIcon(row(rc, 3)))
        // Both files checked: 1024 + 2048 = 3072 bytes, shown as 3KB between the full-width
        // brackets.
        assertEquals("3KB", text(junk, R.id.btn).substringAfter("（").substringBefore("）"))

        // The first three groups are empty; toggling them and the APK group leaves nothing
        // checked, so the button drops its size and takes the disabled background.
        row(rc, 0).findViewById<View>(R.id.check).performClick() // Cache group off: nothing else checked
        row(rc, 1).findViewById<View>(R.id.check).performClick()
        row(rc, 2).findViewById<View>(R.id.check).performClick()
        row(rc, 3).findViewById<View>(R.id.check).performClick()
        assertEquals(R.mipmap.item_check_no, checkIcon(row(rc, 3)))
        assertEquals("Clean", text(junk, R.id.btn))
        assertEquals(R.drawable.clear_btn_bg_no, shadowOf(junk.findViewById<View>(R.id.btn).background).createdFromResId)
    }

    @Test
    fun junkWithNothingFoundSaysSo() {
        file(root, "DCIM/photo.jpg", 6000, daysOld = 40)
        // Built straight, without home, since nothing needs tapping; with no junk the screen moves
        // to the result on its own.
        val junk = Robolectric.buildActivity(JunkActivity2::class.java).setup().get()
        awaitStart(junk)
        val result = follow(junk, ResultActivity::class.java)
        assertEquals("No junk files found yet！", text(result, R.id.no_msg))
        assertEquals(View.GONE, result.findViewById<View>(R.id.layout_file).visibility)
    }

    @Test
    fun withoutAccessTheSettingsPageIsRequested() {
        // MODE_ERRORED for the all-files op makes the app treat storage access as missing.
        grantStorage(allowed = false)
        val main = home()
        tile(main, 5)
        // nextStartedActivity also removes the intent from the queue.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, intent.action)
        assertEquals("package:" + main.packageName, intent.dataString)
    }

    /** Opens a file list from home through [open] and waits for its scan. */
    private fun openList(open: (MainActivity) -> Unit): FileActivity2 {
        val main = home()
        open(main)
        val screen = follow(main, FileActivity2::class.java)
        waitUntil { screen.findViewById<RecyclerView>(R.id.rc).adapter!!.itemCount > 0 }
        idle(2100)
        return screen
    }

    /** Taps row [pos] of the list and hands back the ACTION_VIEW intent it started. */
    private fun tapOpens(screen: FileActivity2, pos: Int): Intent {
        row(screen.findViewById(R.id.rc), pos).performClick()
        return shadowOf(screen).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }
    }

    /** Selects [pick] in the file list, deletes it through the dialog and returns the result screen. */
    private fun deleteFromList(screen: FileActivity2, pick: File, keep: File): ResultActivity {
        val rc = screen.findViewById<RecyclerView>(R.id.rc)
        // The row is found by absolute path because the list order is the app's own, not the order
        // the files were made.
        val pos = (rc.adapter as FileItemAdapter).data.indexOfFirst { it.path == pick.absolutePath }
        row(rc, pos).findViewById<View>(R.id.check).performClick()
        // The button shows the single picked file's size, formatted the same way through
        // MyFileUtils.getSizeMsg.
        assertEquals("Delete（" + MyFileUtils.getSizeMsg(pick.length()) + "）", text(screen, R.id.btn))
        screen.findViewById<View>(R.id.btn).performClick()
        assertEquals("Delete 1 files?", confirmDialog())
        awaitStart(screen)
        assertFalse(pick.exists())
        assertTrue(keep.exists())
        return follow(screen, ResultActivity::class.java)
    }

    private fun media(kind: String, id: Int, f: File) {
        // The order matches MediaRows' columns _id, title, _size, _display_name, _data, with the
        // file name as both title and display name.
        MediaRows.rows.getOrPut(kind) { mutableListOf() }.add(arrayOf(id, f.name, f.length(), f.name, f.absolutePath))
    }

    @Test
    fun screenshotCleanListsMediaStoreImagesAndDeletesTheChecked() {
        val shot1 = file(root, "Pictures/shot1.png", 4096)
        val shot2 = file(root, "Pictures/shot2.png", 2048)
        media("images", 7, shot1)
        media("images", 8, shot2)
        MediaRows.rows["images"]!!.add(arrayOf(9, null, 0L, null, null)) // a row with no name or path is skipped
        val screen = openList { tile(it, 3) }
        assertEquals("Screenshot Clean", text(screen, R.id.title))
        // Row 0 is expected to be id 8 (shot2), not the first-added id 7, and the view URI ends in
        // the MediaStore id.
        assertEquals("content://media/external/images/media/8", tapOpens(screen, 0).dataString)

        val result = deleteFromList(screen, shot1, shot2)
        assertEquals(3, result.intent.getIntExtra("type", -1))
        assertEquals("Screenshot Clean", text(result, R.id.title))
        assertEquals("4KB", text(result, R.id.size))
    }

    @Test
    fun videoCleanOpensVideosAndDeletesTheChecked() {
        val clip = file(root, "Movies/clip.mp4", 3000)
        val other = file(root, "Movies/other.mp4", 3000)
        media("video", 3, clip)
        media("video", 4, other)
        val screen = openList { it.findViewById<View>(R.id.video_clear).performClick() }
        assertEquals("Video Clean", text(screen, R.id.title))
        // Row 1 is expected to be id 3 (clip); both clips are 3000 bytes, so size alone does not
        // set this order.
        assertEquals("content://media/external/video/media/3", tapOpens(screen, 1).dataString)

        val result = deleteFromList(screen, clip, other)
        assertEquals(6, result.intent.getIntExtra("type", -1))
        assertEquals("Video Clean", text(result, R.id.title))
    }

    @Test
    fun largeFileCleanTakesOnlyFilesOverTenMegabytes() {
        val big = file(root, "Download/big.bin", 10L * 1024 * 1024 + 1)
        // Exactly 10 MiB (10485760 bytes) is expected to be left out; big is one byte over.
        val edge = file(root, "edge.bin", 10L * 1024 * 1024)
        val screen = openList { tile(it, 5) }
        val result = deleteFromList(screen, big, edge)
        // The list still holds its one row, big, after the delete, which shows edge was never
        // listed.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rc).adapter!!.itemCount)
        assertEquals(5, result.intent.getIntExtra("type", -1))
        // 10485761 bytes are shown as 10MB.
        assertEquals("10MB", text(result, R.id.size))
    }
}

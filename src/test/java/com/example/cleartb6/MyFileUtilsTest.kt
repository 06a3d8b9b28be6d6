/*
 * Checks MyFileUtils on real files in a temporary folder: how getSizeMsg picks and truncates a
 * unit, how getAllFile sorts a tree into ad, residual and APK lists, and the strict ten-megabyte
 * cut for big files.
 */
package com.example.cleartb6

import com.example.cleartb6.bean.JunkFileBean
import com.example.cleartb6.utlis.MyFileUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class MyFileUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun names(list: List<JunkFileBean>) = list.map { it.name!! }.sorted()

    @Test
    fun sizeMsgPicksTheUnitAndTruncatesToTenths() {
        // Kilobytes show whole numbers, 5000 bytes being 4.88 KB shown as 4KB; megabytes and
        // gigabytes keep one truncated decimal, 2,072,576 bytes being 1.98 MB shown as 1.9MB, and
        // a zero tenth is dropped, as 2GB shows.
        assertEquals("0KB", MyFileUtils.getSizeMsg(1023))
        assertEquals("4KB", MyFileUtils.getSizeMsg(5000))
        assertEquals("1MB", MyFileUtils.getSizeMsg(1048576 + 100 * 1024))
        assertEquals("1.9MB", MyFileUtils.getSizeMsg(1048576 + 1024000))
        assertEquals("1.8MB", MyFileUtils.getSizeMsg(1048576 + 900 * 1024))
        assertEquals("1.5GB", MyFileUtils.getSizeMsg(1610612736))
        assertEquals("2GB", MyFileUtils.getSizeMsg(2L * 1073741824 + 50 * 1048576))
    }

    @Test
    fun getAllFileSortsFilesIntoAdResidualAndApkGroups() {
        val root = tmp.newFolder("sd")
        file(root, "Download/x.apk", 10)
        file(root, "Y.APK", 10)
        file(root, "photoshare/thumb/p.jpg", 10)
        file(root, "cache/adcache", 10)
        file(root, "Download/notes", 10)
        file(root, "cache/blob", 10, daysOld = 40)
        file(root, "logs/old.tmp", 10, daysOld = 40)
        file(root, "logs/new.tmp", 10)
        file(root, "DCIM/photo.png", 10, daysOld = 40)
        file(root, "docs/notes.doc", 10, daysOld = 40)
        file(root, "Movies/clip.mkv", 10, daysOld = 40)
        val ad = ArrayList<JunkFileBean>()
        val residual = ArrayList<JunkFileBean>()
        val apk = ArrayList<JunkFileBean>()
        // The recent .tmp and the 40-day photo, document and video land in no list; APK matching
        // ignores case.
        MyFileUtils.getAllFile(root, ad, residual, apk)
        assertEquals(listOf("adcache", "p.jpg"), names(ad))
        assertEquals(listOf("blob", "old.tmp"), names(residual))
        assertEquals(listOf("Y.APK", "x.apk"), names(apk))
        assertEquals(listOf("2", "4", "3"), listOf(ad[0].type, residual[0].type, apk[0].type))
        assertEquals("10", "${apk[0].size}")
    }

    @Test
    fun bigFilesAreThoseOverTenMegabytes() {
        val root = tmp.newFolder("sd")
        file(root, "a/b/big.bin", 10L * 1024 * 1024 + 1)
        // A file of exactly 10 MiB is left out; one byte more is listed, and its label truncates
        // to 10MB.
        file(root, "edge.bin", 10L * 1024 * 1024)
        val list = ArrayList<JunkFileBean>()
        MyFileUtils.getAllBigFile(root, list)
        assertEquals(listOf("big.bin"), names(list))
        assertEquals("10MB", list[0].sizeMsg)
    }
}

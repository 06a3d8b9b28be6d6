/*
 * Finds storage files to show as cleanup candidates and wraps each one in a JunkFileBean whose
 * size text comes from getSizeMsg. One path queries MediaStore for images, videos and audio. The
 * other walks directories recursively: getAllBigFile hands every regular file to saveBigFile, and
 * getAllFile hands every regular file to saveFile, which sorts it into one of three caller-owned
 * lists. The lists are only appended to and never cleared, so a caller that reuses them across
 * scans gets duplicates. The cutoff timen is shared state that decides which files saveFile treats
 * as stale.
 */
package com.example.cleartb6.utlis

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.example.cleartb6.bean.JunkFileBean
import java.io.File

/**
 * timen is set once, when the object is first initialized, and is not recomputed for later scans.
 * Because it is a var, a caller can move the staleness cutoff before calling getAllFile.
 */
object MyFileUtils {
    // 早于该时间（30天前）修改的文件视为过期文件
    var timen = System.currentTimeMillis() - 2592000000L
    //查找所有图片
    fun getAllShownImagesPath(context: Context): MutableList<JunkFileBean> {
        val list : MutableList<JunkFileBean> = mutableListOf()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
        )
        // Every row of the external image collection is read, since the query passes no selection
        // and no sort order.
        val cr = context.contentResolver
        // This signals observers registered on the images URI that the content changed. The query
        // below runs whether or not any observer reacts.
        cr.notifyChange(uri, null)
        val cursor: Cursor? = cr.query(
            uri,
            projection,
            null,
            null,
            null
        )
        // A null cursor means the provider returned nothing, and the method then returns the empty
        // list.
        if (null == cursor) {
        } else try {
            while (cursor.moveToNext()) {
                // A row with a null path or name is skipped.
                val data: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) ?: continue
                // The raw byte count is kept as fileSizeKB, and getSizeMsg formats it for display.
                val size: Long = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                val title: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)) ?: continue

                // Media rows carry an empty fileType and no icon, unlike the typed entries
                // saveFile builds.
                list.add(
                    JunkFileBean(
                        fileType = "",
                        fileName = title,
                        fileSize = getSizeMsg(size),
                        fileSizeKB = size,
                        filePath = data,
                        fileIcon = null,
                    )
                )
            }
        } finally {
            // Closing in finally releases the cursor even if getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close()
        }
        return list
    }

    // 获取某个全路径名的apk文件的Icon图标
    fun getApkIcon(context: Context,apkPath: String?): Drawable? {

        val pm: PackageManager = context.packageManager
        // apkPath must not be null, because the !! throws on null. The call returns null when the
        // file cannot be parsed as a package archive, and the method then falls through to return
        // null.
        val info = pm.getPackageArchiveInfo(apkPath!!, PackageManager.GET_ACTIVITIES)
        if (info != null) {
            val appInfo = info.applicationInfo
            // An ApplicationInfo taken from an archive has no installed source paths. Setting
            // sourceDir and publicSourceDir to the file lets loadIcon read the icon resources from
            // the APK itself.
            appInfo.sourceDir = apkPath
            appInfo.publicSourceDir = apkPath
            try {
                // Any exception thrown while loading the icon is turned into a null result.
                return appInfo.loadIcon(pm)
            } catch (e: Exception) {
                return null
            }

        }
        return null
    }

    fun getSizeMsg(num: Long): String {
        // The KB branch truncates by integer division. For example, 1,500 bytes gives "1KB", and
        // anything under 1,024 bytes gives "0KB".
        val msg = if (num < 1048576) { // 小于1MB则以KB为单位
            (num / 1024).toString() + "KB"
        } else if (num < 1073741824) { // 小于1GB则以MB为单位
            // The fraction digit is the leftover's tenths of a megabyte, truncated. For example,
            // 1,572,864 bytes leaves 524,288, which is 512 KB, and gives "1.5MB". A leftover of
            // 100 KB or less prints whole megabytes only.
            if (((num % 1048576) / 1024) > 100) {
                val a: Long = (num / 1024) / 1024
                val s: Long = ((num % 1048576) / 1024)
                "$a.${s * 10 / 1024}MB"
            } else {
                val a: Long = (num / 1024) / 1024
                "${a}MB"
            }
        } else { // 大于1GB则以GB为单位
            // This mirrors the MB rule one unit up. For example, 1,610,612,736 bytes leaves
            // 536,870,912, which is 512 MB, so 512 * 10 / 1024 = 5 and the result is "1.5GB". A
            // leftover of 100 MB or less prints whole gigabytes only.
            if(((num % 1073741824) / 1048576) > 100) {
                val a: Long = (num / 1024) / 1024 / 1024
                val b: Long = ((num % 1073741824) / 1048576)
                "$a.${b * 10 / 1024}GB"
            } else {
                val a: Long = (num / 1024) / 1024 / 1024
                "${a}GB"
            }
        }
        return msg
    }

    fun updateGallery( context:Context){
        // The broadcast's data is a file URI for the DCIM/Camera folder under external storage,
        // built from the path below.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        //扫描文件夹，插入到图库
        val path: String =
            Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera"
        val fileDir = File(path)
        intent.data = Uri.fromFile(fileDir)
        context.sendBroadcast(intent)
    }
    //查找所有视频文件

    fun getAllVideos2( context: Context): MutableList<JunkFileBean> {

        // The video query works like getAllShownImagesPath: null cursor gives an empty list, rows
        // with a null path or name are skipped, and the cursor is closed in finally.
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA
        )
        val list: MutableList<JunkFileBean> =
            mutableListOf()
        val cr = context.contentResolver
        cr.notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null)

        val cursor: Cursor? = cr.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )

        if (null == cursor) {

        } else try {
            while (cursor.moveToNext()) {
                //  MediaStore.Video.Media.DATA：视频的绝对地址. A row with a null path or name is skipped.
                val data: String =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)) ?: continue
                val size: Long = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                val title: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)) ?: continue

                   list.add(
                       JunkFileBean(
                           fileType = "",
                           fileName = title,
                           fileSize = getSizeMsg(size),
                           fileSizeKB = size,
                           filePath = data,
                           fileIcon = null,
                       )
                   )
            }
        } finally {
            cursor.close()
        }

        return list
    }

    //查询所有音乐文件
    fun getAllAudioFiles(context: Context): MutableList<String> {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
        )
        val list: MutableList<String> = mutableListOf()
        val cursor: Cursor? = context.contentResolver.query(
            uri,
            projection,
            null,
            null,
            null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val data: String =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    list.add(data)
            }
            cursor.close()
        }

        return list

    }
    /**
     * The check is a case-sensitive suffix match without a dot. So "clip.MP4" returns false, and
     * any name that merely ends in letters such as "mov" returns true.
     */
    fun isVideo(name: String?): Boolean {
        if (name == null) return false
        return name.endsWith("avi") || name.endsWith("mpeg") || name.endsWith("mp4")
                || name.endsWith("wmv") || name.endsWith("flv") || name.endsWith("mov")
                || name.endsWith("mkv") || name.endsWith("rmvb") || name.endsWith("3gp")
    }

    /**
     * Like isVideo, this is a case-sensitive, dot-less suffix test. Uppercase extensions such as
     * "JPG" do not match.
     */
    fun isImag(name: String?): Boolean {
        if (name == null) return false
        return name.endsWith("bmp") || name.endsWith("jpeg") || name.endsWith("gif")
                || name.endsWith("png") || name.endsWith("wbmp") || name.endsWith("jpg")
    }

    /**
     * The threshold is 10 * 1024 * 1024 = 10,485,760 bytes and the test is strictly greater. A
     * file of exactly 10 MB is therefore not listed, and a null file adds nothing.
     */
    fun saveBigFile(
      file: File?,
       list1: MutableList<JunkFileBean>
    ) {
        file?.let {
            if (it.length() > 10 * 1024 * 1024.toLong()) {
                list1.add(
                    JunkFileBean(
                        fileType = "",
                        fileName = file.name,
                        fileSize = getSizeMsg(file.length()),
                        fileSizeKB = file.length(),
                        filePath = file.absolutePath,
                        fileIcon = null,
                    )
                )
            }
        }
    }

    /**
     * The walk is depth-first and appends matches from every level to the same list1. When
     * listFiles returns null, as for an unreadable folder, that branch adds nothing.
     */
    fun getAllBigFile(directory: File?, list1: MutableList<JunkFileBean>) {
        directory?.let {
            val files = it.listFiles()
            files?.forEach {
                if(it.isDirectory){
                    getAllBigFile(it, list1)
                }else{
                    saveBigFile(it, list1)
                }
            }
        }
    }

    /**
     * The exclusion test uses contains on the whole absolute path, not the file extension. A
     * folder or file name containing ".jpg" or ".json" anywhere, such as "/x/a.json.bak", keeps
     * the file out of every list. Only files passing every earlier branch reach the stale-age
     * check.
     */
    fun saveFile(
        file: File,
        list1: MutableList<JunkFileBean>,
        list2: MutableList<JunkFileBean>,
        list3: MutableList<JunkFileBean>
    ) {
        // The order of the branches decides the category. APKs go to list3 as type "3" and
        // photoshare thumbnails go to list1 as type "2". Paths with a listed media or document
        // extension are kept out of every list, so an old photo is never flagged as stale.
        if (file.absolutePath.endsWith(".apk") || file.absolutePath.endsWith(".APK")) {
            list3.add(
                JunkFileBean(
                    fileType = "3",
                    fileName = file.name,
                    fileSize = getSizeMsg(file.length()),
                    fileSizeKB = file.length(),
                    filePath = file.absolutePath,
                    fileIcon = null,
                )
            )
        } else if (file.absolutePath.contains("photoshare/thumb/")) {
            // The marker may appear anywhere in the path, so thumbnails in nested folders under
            // any photoshare directory also match.
            list1.add(
                JunkFileBean(
                    fileType = "2",
                    fileName = file.name,
                    fileSize = getSizeMsg(file.length()),
                    fileSizeKB = file.length(),
                    filePath = file.absolutePath,
                    fileIcon = null,
                )
            )
        } else if (file.absolutePath.contains(".png") ||
            file.absolutePath.contains(".jpg") ||
            file.absolutePath.contains(".epub") ||
            file.absolutePath.contains(".word") ||
            file.absolutePath.contains(".epub") ||
            file.absolutePath.contains(".word") ||
            file.absolutePath.contains(".ogg") ||
            file.absolutePath.contains(".wma") ||
            file.absolutePath.contains(".doc") ||
            file.absolutePath.contains(".xml") ||
            file.absolutePath.contains(".json") ||
            file.absolutePath.contains(".wav") ||
            file.absolutePath.contains(".bmp") ||
            file.absolutePath.contains(".webp") ||
            file.absolutePath.contains(".mp4") ||
            file.absolutePath.contains(".mp3") || isVideo(file.absolutePath) || isImag(file.absolutePath)
        ) {

        } else if (!file.absolutePath.contains(".") && (
            // Only the file's own name counts here, so a folder such as Download marks nothing.
            file.name.contains("ad") ||
            file.name.contains("adv") ||
            file.name.contains("Advr") ||
            file.name.contains("Adevr") ||
            file.name.contains("Advert") ||
            file.name.contains("Advertis") ||
            file.name.contains("Advertise") ||
            file.name.contains("Advertisement"))
        ) {
            // This branch requires that no dot appears anywhere in the absolute path, so a file
            // inside a dotted folder never gets here. The match is a case-sensitive substring, so
            // a name such as "thread" matches "ad", while "ADV" matches none of the listed words.
            list1.add(
                JunkFileBean(
                    fileType = "2",
                    fileName = file.name,
                    fileSize = getSizeMsg(file.length()),
                    fileSizeKB = file.length(),
                    filePath = file.absolutePath,
                    fileIcon = null,
                )
            )
        } else {
            // lastModified returns 0 when the time cannot be read, which is older than any cutoff.
            // Such a file is listed as stale with type "4".
            if (timen > file.lastModified()) {
                list2.add(
                    JunkFileBean(
                        fileType = "4",
                        fileName = file.name,
                        fileSize = getSizeMsg(file.length()),
                        fileSizeKB = file.length(),
                        filePath = file.absolutePath,
                        fileIcon = null,
                    )
                )
            }
        }

    }

    fun getAllFile(
        directory: File?,
        list1: MutableList<JunkFileBean>,
        list2: MutableList<JunkFileBean>,
        list3: MutableList<JunkFileBean>
    ) {
        // Like getAllBigFile, this recursion passes the same three lists down every level. A null
        // directory or a null listFiles result adds nothing.
        directory?.let {
            val files = it.listFiles()
            files?.forEach {
                if(it.isDirectory){
                    // Stale files end up in list2 and APKs in list3.
                    getAllFile(it, list1, list2, list3)
                }else{
                    saveFile(it, list1, list2, list3)
                }
            }
        }
    }
}

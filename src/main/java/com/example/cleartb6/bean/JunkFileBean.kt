/*
 * Holds one junk file or group for display and selection, with optional nested children, and sorts
 * newest first by the file's modification time on disk.
 */
package com.example.cleartb6.bean

import android.graphics.drawable.Drawable
import java.io.File
import java.io.Serializable

class JunkFileBean(
    var type:String?, var name: String?, var sizeMsg:String?, var size:Long?, var path:String?,var list:List<JunkFileBean>?
)  : Serializable, Comparable<JunkFileBean>{    //垃圾文件封装的类
    /**
     * Drops the icon; fileSizeKB becomes size and the child list is null.
     */
    constructor(fileIcon: Drawable?, fileType: String?, fileName: String?, fileSize: String?, fileSizeKB: Long?, filePath: String?) :
            this(fileType, fileName, fileSize, fileSizeKB, filePath, null)
    var isCheck = false
    var isShow = true
    var creatTime = 0L
    override fun toString(): String {
        return "JunkFileBean(type=$type, name=$name, sizeMsg=$sizeMsg, size=$size, path=$path, list=$list, isCheck=$isCheck)"
    }

    override fun compareTo(other: JunkFileBean): Int {
        return try {
            val fileTime = File(path ?: "").lastModified()
            val otherTime = File(other.path ?: "").lastModified()
            // Comparing other to this reverses the order, so newer files come first; a null path
            // or missing file gives lastModified 0 and sorts last.
            otherTime.compareTo(fileTime)
        } catch (e: Exception) {
            0
        }
    }
}

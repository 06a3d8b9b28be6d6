/*
 * Binds each found file to a grid row: a check icon, a shortened name, its size text and
 * last-modified date, and either a thumbnail card or a type icon. Videos get the card plus a play
 * badge, images the card alone, and other files a type icon chosen by matching text in the path.
 * Glide loads the path into the row's image view in every case. Dates are formatted with the
 * Calendar and formatter owned by FileActivity2.
 */
package com.example.cleartb6.ui.func

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cleartb6.R
import com.example.cleartb6.bean.JunkFileBean
import com.example.cleartb6.utlis.MyFileUtils
import java.io.File

class FileItemAdapter constructor(private val activity: FileActivity2, resId: Int) :
    BaseQuickAdapter<JunkFileBean, BaseViewHolder>(resId) {
    /**
     * Called for each row as it is bound; selection state comes from item.isCheck, which the
     * activity flips before asking for a redraw.
     */
    override fun convert(holder: BaseViewHolder, item: JunkFileBean) {
        val ivCheck = holder.getView<ImageView>(R.id.check)
        if (item.isCheck) ivCheck.setImageResource(R.mipmap.item_check_all) else ivCheck.setImageResource(R.mipmap.item_check_no)

        var name: String = item.name ?: "-"
        // Names longer than 14 characters keep their first 5 and last 7 characters joined by
        // "...". For example, "a_very_long_name.mp4" (20 characters) becomes "a_ver...ame.mp4".
        if (name.length > 14) {
            val substring = name.substring(0, 5)
            val substring2 = name.substring(name.length - 7, name.length)
            name = substring + "..." + substring2
        }
        holder.setText(R.id.name,name)
        holder.setText(R.id.size, item.sizeMsg)
        val file = File(item.path ?: "")
        var time = ""
        // A missing file leaves the date blank; the activity's single Calendar is overwritten for
        // each row before formatting.
        if (file.exists()) {
            activity.cal.timeInMillis = file.lastModified()
            time = activity.formatter.format(activity.cal.time)

            holder.setGone(R.id.file_log, true)
        }
        holder.setText(R.id.time, time)

        // Video detection tests the path, while the image test below uses the name.
        if (MyFileUtils.isVideo(item.path)) {
            holder.setGone(R.id.card, false)
            holder.setGone(R.id.play_log, false)
            holder.setVisible(R.id.file_log, false)

        } else if (MyFileUtils.isImag(item.name)) {
            holder.setGone(R.id.card, false)
            holder.setGone(R.id.play_log, true)
            holder.setVisible(R.id.file_log, false)
        } else {
            holder.setVisible(R.id.file_log, true)
            holder.setGone(R.id.card, true)
            holder.setGone(R.id.play_log, true)
            var p = item.path ?: ""
            // Matches anywhere in the path and the first match wins, so the order of these tests
            // decides the icon.
            if (p.contains("apk")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_apk)
            } else if (p.contains("doc") || p.contains("docx")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_doc)
            } else if (p.contains("mp3")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_mp3)
            } else if (p.contains("pdf")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_pdf)
            } else if (p.contains("ppt")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_ppt)

            } else if (p.contains("txt")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_txt)
            } else if (p.contains("xlsx")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_xlsx)
            } else if (p.contains("xls")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_xls)
            } else if (p.contains("zip") || p.contains("rar")) {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_zip)
            } else {
                holder.setBackgroundResource(R.id.file_log, R.mipmap.log_a_file)
            }
        }
        val iv = holder.getView<ImageView>(R.id.c_iv)

        // Runs for every row, including the ones that show a type icon instead of the card.
        Glide.with(activity).load(item.path).into(iv)

    }

}

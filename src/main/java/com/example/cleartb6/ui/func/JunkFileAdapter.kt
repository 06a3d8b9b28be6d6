/*
 * Binds each top-level block in JunkActivity2's list: an icon chosen by type, a size and a check
 * mark. Blocks other than type "3" show their stored sizeMsg and a two-state check. The type "3"
 * block also hosts a nested list of its files through JunkItemAdapter. Tapping a file toggles it
 * and calls back into the activity, which rebinds every row, and that rebind derives the block's
 * three-state check and selected size from its children.
 */
package com.example.cleartb6.ui.func

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cleartb6.R
import com.example.cleartb6.bean.JunkFileBean
import com.example.cleartb6.utlis.MyFileUtils

class JunkFileAdapter(private val activity: JunkActivity2, layoutResId: Int) :
    BaseQuickAdapter<JunkFileBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: JunkFileBean) {
        // This position is passed on to notifyCcAdapter when a nested file is tapped.
        val i = getItemPosition(item)

        val rc = holder.getView<RecyclerView>(R.id.rc)
        val check = holder.getView<ImageView>(R.id.check)
        val log = holder.getView<TextView>(R.id.log)
        holder.setText(R.id.name, item.name)
        val tv = holder.getView<TextView>(R.id.tv1)
        when (item.type) {
            "1" -> tv.setBackgroundResource(R.mipmap.item_hc)
            "2" -> tv.setBackgroundResource(R.mipmap.item_lj)
            "3" -> tv.setBackgroundResource(R.mipmap.item_apk)
            "4" -> tv.setBackgroundResource(R.mipmap.item_cy)
        }
        if (item.type != "3") {
            rc.visibility = View.GONE
            holder.setText(R.id.size, item.sizeMsg)
            if (item.isCheck) {
                check.setImageResource(R.mipmap.item_check_all)
            } else {
                check.setImageResource(R.mipmap.item_check_no)
            }
        } else {
            if (item.isShow) {
                rc.visibility = View.VISIBLE
                holder.setBackgroundResource(R.id.log, R.mipmap.lj_s_log)
            } else {
                rc.visibility = View.GONE
                holder.setBackgroundResource(R.id.log, R.mipmap.lj_x_log)
            }
            // A new nested adapter is built on each bind, so its click listener always refers to
            // the current item and position.
            val itemAdapter = JunkItemAdapter(R.layout.item_junk_item_layout)
            rc.layoutManager = LinearLayoutManager(activity)
            rc.adapter = itemAdapter
            itemAdapter.setList(item.list)
            itemAdapter.setOnItemClickListener { _, _, position ->
                val lBean = itemAdapter.getItem(position)
                lBean.isCheck = !lBean.isCheck
                activity.notifyCcAdapter(i)
            }

            val list = item.list
            var s = 0L
            var anyChecked = false
            var anyUnchecked = false
            // Builds both the sum of checked sizes and the mix of states. For example, files of
            // 100 and 300 bytes with only the first checked give s = 100 and the partial check
            // image.
            for (b in list!!) {
                if (b.isCheck) {
                    anyChecked = true
                    s += b.size?:0L
                } else {
                    anyUnchecked = true
                }
            }
            // The block's stored size is cleared; the row shows s instead, and setBtnView sums the
            // children directly for this type.
            item.size = 0L
            // With no unchecked children, which includes an empty list, the block counts as fully
            // checked.
            if (!anyUnchecked) {
                item.isCheck = true
                check.setImageResource(R.mipmap.item_check_all)
            } else if (anyChecked) {
                item.isCheck = false
                check.setImageResource(R.mipmap.item_check_bf)
            } else {
                item.isCheck = false
                check.setImageResource(R.mipmap.item_check_no)
            }
            holder.setText(R.id.size, MyFileUtils.getSizeMsg(s))
        }

    }


}

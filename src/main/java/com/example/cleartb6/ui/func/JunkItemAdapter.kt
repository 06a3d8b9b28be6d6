/*
 * Binds one file row inside the type "3" block, showing the check image from item.isCheck and the
 * name and preformatted sizeMsg as given. It holds no state; taps go to the listener
 * JunkFileAdapter sets, which flips isCheck and triggers a rebind.
 */
package com.example.cleartb6.ui.func

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cleartb6.R
import com.example.cleartb6.bean.JunkFileBean

class JunkItemAdapter(layoutResId: Int) : BaseQuickAdapter<JunkFileBean, BaseViewHolder>(layoutResId) {

    override fun convert(
        helper: BaseViewHolder,
        item: JunkFileBean
    ) {

        val check = helper.getView<ImageView>(R.id.check)
        if (item.isCheck) {
            check.setImageResource(R.mipmap.item_check_all)
        } else {
            check.setImageResource(R.mipmap.item_check_no)
        }
        helper.setText(R.id.name, item.name)
        helper.setText(R.id.size, item.sizeMsg)
    }


}

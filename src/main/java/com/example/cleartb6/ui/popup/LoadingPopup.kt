package com.example.cleartb6.ui.popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A small loading indicator shown over an activity until hideLoading is called.
 */
class LoadingPopup(context: Context) {
    private val dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    fun showLoading(activity: Activity) {
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    fun hideLoading() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

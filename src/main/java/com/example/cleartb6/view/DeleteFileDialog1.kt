/*
 * Builds and shows a new AlertDialog on each showDialog call, putting num into the message as
 * given, so "3" reads "Delete 3 files?". The Delete button reaches only the most recently set
 * listener, and with none set it does nothing.
 */
package com.example.cleartb6.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Asks to confirm deleting the selected files; confirming calls MyListener.sure, cancelling does
 * nothing.
 */
class DeleteFileDialog1 {
    interface MyListener {
        fun sure()
    }

    private var listener: MyListener? = null

    fun setListener(listener: MyListener) {
        this.listener = listener
    }

    fun showDialog(activity: Activity, num: String) {
        AlertDialog.Builder(activity)
            .setTitle("Delete files")
            .setMessage("Delete $num files?")
            .setPositiveButton("Delete") { _, _ -> listener?.sure() }
            .setNegativeButton("Cancel", null)
            .show()
    }
}

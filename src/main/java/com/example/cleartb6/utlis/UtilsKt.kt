@file:JvmName("UtilsKt")

package com.example.cleartb6.utlis

import android.util.Log

/**
 * 打印日志
 */
fun log(msg: String) {
    // Logs at warning level under one fixed tag for easy filtering.
    Log.w("ClearTbTag", msg)
}

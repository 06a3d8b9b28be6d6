package com.example.cleartb6.utlis

import android.util.Log

/**
 * Holds no members; the top-level helpers below compile into UtilsKt.
 */
class Utils

/**
 * 打印日志
 */
fun log(msg: String) {
    // Logs at warning level under one fixed tag for easy filtering.
    Log.w("ClearTbTag", msg)
}

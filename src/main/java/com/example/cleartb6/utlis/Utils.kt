package com.example.cleartb6.utlis

/**
 * Holds no members; the top-level helpers are in UtilsKt.kt.
 */
class Utils

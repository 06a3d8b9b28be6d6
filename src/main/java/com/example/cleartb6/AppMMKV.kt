/*
 * Keeps one persisted integer, notifyIndex, in a named MMKV store, reading 0 when it was never
 * set.
 */
package com.example.cleartb6

import com.tencent.mmkv.MMKV

object AppMMKV {
    private val mmkv by lazy { MMKV.mmkvWithID("KeepCleanApp") }

    var notifyIndex: Int
        get() = mmkv.decodeInt("notifyIndex", 0)
        set(value) {
            mmkv.encode("notifyIndex", value)
        }
}

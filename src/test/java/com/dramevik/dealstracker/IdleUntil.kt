package com.dramevik.dealstracker

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds, at most [rounds] times with 10 ms between them, so
 * that work on background threads can post its results.
 */
fun idleUntil(rounds: Int = 100, condition: () -> Boolean) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
}

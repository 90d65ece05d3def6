/*
 * Starts MainActivity under Robolectric, idles the main looper so posted work such as the data
 * delivery has run, then prints every visible text in the view tree depth-first. If the latest
 * dialog is still showing, it also prints that dialog's title and items.
 */
package com.pelrilor.completeharipath

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the app under Robolectric and prints what its screen shows: `mvn test -Dtest=Start`. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printTexts(activity.window.decorView)
        (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }?.let {
            println("Dialog: " + shadowOf(it).title)
            shadowOf(it).items.forEach { item -> println("  - $item") }
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

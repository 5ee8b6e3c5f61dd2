/*
 * Runs the launch path and prints the first screen instead of asserting anything. The splash is
 * built, the activity it started is built from its intent, the main looper is drained, and each
 * visible non-empty text in the main window is printed depth-first. The server is stopped in
 * finally, so its port is freed even if a build fails.
 */
package com.hbht.camera.syssdkxj

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.ui.MainActivity
import com.hbht.camera.syssdkxj.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Opens the app as a user does, with the server stand-in up, and prints the first screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = StubServer().start()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val intent = shadowOf(splash).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("${splash.javaClass.simpleName} -> ${main.javaClass.simpleName} shows:")
            print(main.window.decorView)
        } finally {
            server.stop()
        }
    }

    private fun print(view: View) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}

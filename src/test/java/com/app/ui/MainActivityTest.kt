/*
 * Checks the main screen under Robolectric. It covers reaching the screen through the splash, the
 * four bottom tabs and their fragments, and opening feedback from the last tab. It also covers the
 * double-back exit, the restart after a restore, and the coroutine services the app supplies. Tab
 * state is read from label colour and from the resource each icon was created from.
 */
package com.app.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.app.ui.activity.FeedbackActivity
import com.app.ui.cart.CartFragment
import com.app.ui.home.HomeFragment
import com.app.ui.mine.MineFragment
import com.camera.app.home.IdPhotoFragment
import com.hbht.camera.syssdkxj.R
import com.hbht.camera.syssdkxj.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun launch(): MainActivity {
        // The splash must finish and start the next screen; MainActivity is then built from that
        // started intent, as a real launch would build it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertTrue(splash.isFinishing)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * Returns the resource ID the icon's drawable came from, so tests compare resources rather
     * than pixels.
     */
    private fun MainActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * A tab counts as marked when its label uses the brand colour.
     */
    private fun MainActivity.marked(tv: Int) = findViewById<TextView>(tv).currentTextColor == getColor(R.color.brand)

    @Test
    fun opensWithHomeTabMarked() {
        val activity = launch()
        assertTrue(activity.marked(R.id.tv_one))
        assertEquals(R.drawable.home_on, activity.icon(R.id.iv_one))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is HomeFragment)
    }

    @Test
    fun tabsSwitchFragmentsAndMarks() {
        val activity = launch()
        // Clickable rows are paired with their labels, and icon views with their expected selected
        // drawables, both in tab order two, three, four.
        val tabs = listOf(R.id.ll_two to R.id.tv_two, R.id.ly_three to R.id.tv_three, R.id.ly_four to R.id.tv_four)
        val icons = listOf(R.id.iv_two to R.drawable.photo_on, R.id.iv_three to R.drawable.wz_on, R.id.iv_four to R.drawable.mine_on)
        for ((i, tab) in tabs.withIndex()) {
            activity.findViewById<android.view.View>(tab.first).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.marked(tab.second))
            assertEquals(icons[i].second, activity.icon(icons[i].first))
            // The home label must lose its mark as soon as any other tab is chosen.
            assertFalse(activity.marked(R.id.tv_one))
        }
        // After the loop only the fourth fragment is visible; the other three are hidden rather
        // than removed, so they stay non-null.
        assertTrue(activity.fragmentTwo!!.isHidden && activity.fragmentThree!!.isHidden && activity.fragmentOne!!.isHidden)
        assertTrue(activity.fragmentFour!!.isVisible && activity.fragmentTwo is IdPhotoFragment)
        assertTrue(activity.fragmentThree is CartFragment && activity.fragmentFour is MineFragment)
        // Tapping the tab that is already current must leave it visible and marked.
        activity.findViewById<android.view.View>(R.id.ly_four).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.fragmentFour!!.isVisible && activity.marked(R.id.tv_four))
    }

    @Test
    fun mineTabOpensFeedback() {
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.ly_four).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.tv_feedback).performClick()
        // Only the started intent is checked; the feedback screen itself is never built.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backTwiceExits() {
        val activity = launch()
        activity.onBackPressed()
        // The first back press only shows the prompt toast and keeps the activity open.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoredStartsSplash() {
        // Calling create with a non-null Bundle mimics a restore from saved state, which sends the
        // app back to the splash in a cleared, fresh task.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create(Bundle()).get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun locationClientGivesMainDispatcherAndHandler() {
        val factories = unnamed.CoroutineServiceLoader.mainDispatcherFactories().asSequence().toList()
        // Exactly one factory is expected; building its dispatcher and dispatching an empty block
        // only proves that neither throws.
        assertEquals(1, factories.size)
        (factories[0] as MainDispatcherFactory).createDispatcher(emptyList()).dispatch(kotlin.coroutines.EmptyCoroutineContext) {}
        val handlers = unnamed.CoroutineServiceLoader.exceptionHandlers().asSequence().toList()
        assertTrue(handlers.single() is CoroutineExceptionHandler)
    }
}

package appcore.common.utils

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object TitleBarHelper {
    /** Gives the top bar the status bar's height as top padding. */
    fun setup(activity: Activity, view: View) {
        view.setPadding(view.paddingLeft, ImmersionBar.getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    /** Dark (true) or light status-bar text. */
    fun setFlag(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}

/*
 * Reads the installed app's version name, or an empty string when there is none.
 */
package common.base.util

import com.appcontext.holder.AppHolder

object AppInfo {
    fun getVersion(): String {
        val context = AppHolder.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}

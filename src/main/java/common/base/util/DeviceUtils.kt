/*
 * Reads the device's Android ID setting, or an empty string when it is null.
 */
package common.base.util

import android.provider.Settings
import com.appcontext.holder.AppHolder

object DeviceUtils {
    fun getDeviceId(): String =
        Settings.Secure.getString(AppHolder.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

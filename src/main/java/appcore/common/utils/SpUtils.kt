package appcore.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.appcontext.holder.AppHolder

/** The app's one preferences file. */
object SpUtils {
    fun getInstance(): SharedPreferences =
        AppHolder.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
}

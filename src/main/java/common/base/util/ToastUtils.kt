/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package common.base.util

import android.widget.Toast
import com.appcontext.holder.AppHolder

object ToastUtils {
    fun showToast(message: String) = Toast.makeText(AppHolder.context, message, Toast.LENGTH_SHORT).show()
}

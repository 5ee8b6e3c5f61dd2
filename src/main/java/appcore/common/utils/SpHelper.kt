package appcore.common.utils

object SpHelper {
    fun put(key: String, value: Boolean) = SpUtils.getInstance().edit().putBoolean(key, value).apply()
}

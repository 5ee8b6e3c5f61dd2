// Stand-in for the outside helper that starts an activity with extras given as pairs.
package ud130ud130u30e1u30e9ud504u30bfu30e9.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.u30e1ud130u30e9ub9b0

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1 {
    fun ララ프メメ터린タメ(context: Context, activity: Class<*>, params: Array<Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            when (value) {
                null -> intent.putExtra(key, null as Parcelable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key has an unsupported type")
            }
        }
        context.startActivity(intent)
    }
}

// Stand-in for Anko's internal helper that starts an activity with extras given as pairs.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    fun internalStartActivity(context: Context, activity: Class<*>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            // Anko also puts CharSequence, Float, Double, Char, Short and array extras by type;
            // here they fall to Serializable or throw.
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

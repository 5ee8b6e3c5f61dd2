// Stand-in for the Anko helper that starts an activity with extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import ud130ud130u30e1u30e9ud504u30bfu30e9.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.u30e1ud130u30e9ub9b0.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ララ프メメ터린タメ(this, T::class.java, arrayOf(*params))

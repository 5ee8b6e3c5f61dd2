// Stand-in for the outside helper that tints a view with one colour.
package ud130ud130u30e1u30e9ud504u30bfu30e9.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1

import android.content.res.ColorStateList
import android.view.View

object ub9b0ud130ub9b0ub9b0 {
    fun タ터ラタメタ프프(view: View, color: Int) {
        view.backgroundTintList = ColorStateList.valueOf(color)
    }
}

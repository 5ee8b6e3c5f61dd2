// Stand-in for the outside view-model getter; hands on to androidx ViewModelProvider.
package ud130ud130u30e1u30e9ud504u30bfu30e9.u30bfud130u30e9u30bfu30e1u30bfud504ud504.u30bfud130u30e9u30bfu30e1u30bfud504ud504.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ub9b0u30e1u30e1u30e1u30e9u30e9ud130u30e9.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

object ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1 {
    fun <T : ViewModel> タ터ラタメタ프프(owner: ViewModelStoreOwner, kclass: KClass<T>, key: String?, factory: ViewModelProvider.Factory?): T {
        val provider = if (factory == null) ViewModelProvider(owner) else ViewModelProvider(owner, factory)
        return if (key == null) provider[kclass.java] else provider[key, kclass.java]
    }
}

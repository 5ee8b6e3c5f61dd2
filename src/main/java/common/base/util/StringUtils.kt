/*
 * Treats null and zero-length text as empty; whitespace counts as not empty.
 */
package common.base.util

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}

package appcore.common.utils

import android.util.Base64

object ResultParser {
    /** The image service answers with the picture as Base64. */
    fun parse(result: String): ByteArray = Base64.decode(result, Base64.DEFAULT)
}

/*
 * A result callback that receives one string on success, or an error with no detail.
 */
package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

interface ConvertCallback {
    fun onSuccess(s: String)
    fun error()
}

package com.dayie.response

class ApiResponse<T>(val code: Int, val msg: String?, val data: T?) {
    fun isSuccess(): Boolean = code == 200
}

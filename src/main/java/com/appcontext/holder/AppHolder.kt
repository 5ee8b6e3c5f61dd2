package com.appcontext.holder

import android.content.Context

object AppHolder {
    lateinit var context: Context
}

package com.custom.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class CustomEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)

package com.data.model

class ProtocolConfig(val name: String, val url: String)

package com.sellerex.id.api

/** The server failed with an HTTP status and no error key. */
class ApiServerException(val errorCode: Int) : Exception("Server error $errorCode")

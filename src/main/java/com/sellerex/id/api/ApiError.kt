package com.sellerex.id.api

/** The server refused a request with an error key. */
class ApiError(val errorCode: String) : Exception(errorCode)

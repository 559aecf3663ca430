package com.q2.app.modules.pridalia_zelle_sdk

/** What the payments page is opened with: its URL, the institution id, the product and the session token. */
class DataModel(
    var URL: String,
    val instID: String,
    val product: String,
    val token: String
)

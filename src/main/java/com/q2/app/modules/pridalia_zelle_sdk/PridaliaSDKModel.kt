package com.q2.app.modules.pridalia_zelle_sdk

/** The launch extra of [PridaliaZelleSDKActivity]: its inner data holds the JSON text of a [DataModel]. */
class PridaliaSDKModel(val data: Data) {
    class Data(val data: String)
}

package com.q2.q2_mrdc_camera.storage

import java.io.File

/** The image files of the cheque sides the user confirmed in this capture. */
object ConfirmedCheckImages {
    var frontCheckImage: File? = null
    var backCheckImage: File? = null

    fun resetCapturedImages() {
        frontCheckImage = null
        backCheckImage = null
    }
}

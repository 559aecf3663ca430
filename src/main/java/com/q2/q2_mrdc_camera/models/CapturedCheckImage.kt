package com.q2.q2_mrdc_camera.models

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A captured image of one side of a cheque (checkSide 0 the front, 1 the back), in the file it was
 * written to, and whether the user confirmed it.
 */
class CapturedCheckImage(val imageBytesFile: File, val checkSide: Int) : Parcelable {

    @JvmField
    var userConfirmed: Boolean = false

    val isUserConfirmed: Boolean
        get() = userConfirmed

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageBytesFile.path)
        dest.writeInt(checkSide)
        dest.writeInt(if (userConfirmed) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CapturedCheckImage> {
            override fun createFromParcel(source: Parcel) =
                CapturedCheckImage(File(source.readString()!!), source.readInt()).apply { userConfirmed = source.readInt() == 1 }

            override fun newArray(size: Int): Array<CapturedCheckImage?> = arrayOfNulls(size)
        }
    }
}

package app.bridge

/** JS calls that take or pick a photo, scaled to the given size. */
interface PhotoInterface {
    fun selectFromPhotos(maxWidth: Int, maxHeight: Int)
    fun takePhoto(maxWidth: Int, maxHeight: Int)
}

package app.model

/** Screen size in density-independent pixels. */
class ScreenSize {
    var width: Float = 0f
    var height: Float = 0f
}

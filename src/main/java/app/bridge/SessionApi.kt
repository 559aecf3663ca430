package app.bridge

/** JS calls about the session of the page. */
interface SessionApi {
    fun sessionTimeout()
    fun sessionTimeout(message: String)
    fun fetchTag(data: String)
}

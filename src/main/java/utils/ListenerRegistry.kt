package utils

/** The listeners of the bridge views that are started (each view adds its own on start, removes it on stop). */
object ListenerRegistry {
    @JvmField
    val listeners: MutableSet<Any> = LinkedHashSet()
}

/*
 * One shared EventBus, built with the EventBusIndex subscriber index and reached through
 * getInstance.
 */
package com.q2.app.core.events

import com.q2.app.core.EventBusIndex
import org.greenrobot.eventbus.EventBus

/** The host's event bus: its subscribers are found through the generated [EventBusIndex]. */
class ObserverBus private constructor() {

    private val defaultBus: EventBus = EventBus.builder().addIndex(EventBusIndex()).build()

    fun registerToDefault(subscriber: Any) {
        // EventBus throws when a subscriber registers twice, so an already registered one is
        // skipped.
        if (!defaultBus.isRegistered(subscriber)) defaultBus.register(subscriber)
    }

    fun postToDefault(event: Any) = defaultBus.post(event)

    /**
     * A sticky event stays on the bus, one per event class, for getStickyEvent and for subscribers
     * that register later.
     */
    fun postStickyToDefault(event: Any) = defaultBus.postSticky(event)

    fun <T> getStickyEvent(eventType: Class<T>): T? = defaultBus.getStickyEvent(eventType)

    companion object {
        private val instance = ObserverBus()

        @JvmStatic
        fun getInstance() = instance
    }
}

package com.q2.app.core.events.nav

// Events of the host's bus (ObserverBus); their subscribers are listed in EventBusIndex.

class CloseSubViewEvent

class ShowSubViewEvent

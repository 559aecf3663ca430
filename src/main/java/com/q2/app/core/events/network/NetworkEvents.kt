package com.q2.app.core.events.network

// Events of the host's bus (ObserverBus); their subscribers are listed in EventBusIndex.

class DownloadEvent

class TranslucentStatusBarEvent

class WebNavigationEvent

class WebViewHistoryChangeEvent

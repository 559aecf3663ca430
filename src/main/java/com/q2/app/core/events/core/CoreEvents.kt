package com.q2.app.core.events.core

// Events of the host's bus (ObserverBus); their subscribers are listed in EventBusIndex.

class AnimationEvent

class BackButtonPressedEvent

class BrowserNavigationBarToggleEvent

class ClearFocusEvent

class DrawerEvent

class FirstPageLoadedEvent

class FreezeOnlineEvent

class PermissionsResultEvent

class RunJavascriptEvent

class ShowLoadingEvent

class StoreEventBasedJavascriptEvent

class ThemeRefreshEvent

class UnFreezeOnlineEvent

class UpdateUnreadCountEvent

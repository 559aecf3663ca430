package com.q2.app.core.events.login

// Events of the host's bus (ObserverBus); their subscribers are listed in EventBusIndex.

class BiometricsAuthenticationErrorEvent

class BiometricsAuthenticationSuccessEvent

class BiometricsLoginEvent

class FailedLoginResponseEvent

class PINLockoutEvent

class PINValidatedEvent

class PinAccountAuthenticationErrorEvent

class PinAccountAuthenticationSuccessEvent

class PinLoginFailureEvent

class RememberUserEvent

class ShowPinCodeKeyboardEvent

class ShowStandardLoginEvent

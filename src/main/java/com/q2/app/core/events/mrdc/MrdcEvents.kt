package com.q2.app.core.events.mrdc

// Events of the host's bus (ObserverBus); their subscribers are listed in EventBusIndex.

class AccountSelectedEvent

class AccountsLoadedEvent

class ImageProcessingResultEvent

class ProceedWithDepositEvent

class ProcessBackImage

class ProcessFrontImage

class RDCCheckImagesReceivedEvent

class ShouldLoadDepositHistoryEvent

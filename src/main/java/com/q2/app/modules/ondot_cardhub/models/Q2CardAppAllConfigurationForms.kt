package com.q2.app.modules.ondot_cardhub.models

/** The host server's answer with the card app's configuration in its data object. */
class Q2CardAppAllConfigurationForms(val data: Q2CardAppAllConfiguration)

package com.beltera.mcs.sdk.exception;

public class CardAppNotInitializedException extends RuntimeException {}

package com.beltera.mcs.widgets;

public class ScrollerCustomDuration$ArrayOutOfBoundsException extends RuntimeException {}

package com.beltera.mcs.widgets;

public class UserGuidePageIndicator$ArrayOutOfBoundsException extends RuntimeException {}

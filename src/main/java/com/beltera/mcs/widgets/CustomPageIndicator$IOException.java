package com.beltera.mcs.widgets;

public class CustomPageIndicator$IOException extends RuntimeException {}

package com.beltera.mcs.widgets;

public class CustomInfoWindowAdapter$ParseException extends RuntimeException {}

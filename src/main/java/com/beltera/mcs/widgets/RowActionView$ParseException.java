package com.beltera.mcs.widgets;

public class RowActionView$ParseException extends RuntimeException {}

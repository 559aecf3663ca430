package com.beltera.mcs.widgets;

public class CollapsibleHeaderView$NullPointerException extends RuntimeException {}

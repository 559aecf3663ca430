package com.beltera.mcs.widgets;

public class ControlsListItem$NullPointerException extends RuntimeException {}

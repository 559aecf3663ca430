package com.beltera.mcs.widgets;

public class MCSCustomDialog$Exception extends RuntimeException {}

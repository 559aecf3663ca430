package com.beltera.mcs.widgets;

public class SearchEditText$IOException extends RuntimeException {}

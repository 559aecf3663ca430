package com.beltera.mcs.spendinsights.utils;

public class HashMapComparator$IOException extends RuntimeException {}

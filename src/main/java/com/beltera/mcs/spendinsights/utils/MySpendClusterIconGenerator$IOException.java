package com.beltera.mcs.spendinsights.utils;

public class MySpendClusterIconGenerator$IOException extends RuntimeException {}

package com.beltera.mcs.spendinsights.utils;

public class MySpendConstants$ParseException extends RuntimeException {}

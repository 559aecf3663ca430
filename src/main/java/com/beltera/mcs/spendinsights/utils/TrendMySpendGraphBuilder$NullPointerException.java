package com.beltera.mcs.spendinsights.utils;

public class TrendMySpendGraphBuilder$NullPointerException extends RuntimeException {}

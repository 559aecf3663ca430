package com.beltera.mcs.widgets;

public class ClusterMapFragment$ParseException extends RuntimeException {}

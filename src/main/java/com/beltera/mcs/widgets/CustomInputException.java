package com.beltera.mcs.widgets;

public class CustomInputException extends RuntimeException {}

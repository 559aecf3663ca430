package com.beltera.mcs.spendinsights.utils;

public class CategoryGraphBuilder {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}

/*
 * A class whose only member is a nested unchecked exception with no members.
 */
package com.beltera.mcs.spendinsights.controller;

public class CardListManager {
    /**
     * This nested exception has only the implicit constructor, so every instance has a null
     * message.
     */
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}

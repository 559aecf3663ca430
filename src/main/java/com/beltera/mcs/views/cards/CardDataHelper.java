/*
 * Holds only a nested unchecked exception class, with no other members.
 */
package com.beltera.mcs.views.cards;

public class CardDataHelper {
    public static class ParseException extends RuntimeException {}
}

/*
 * Holds only a nested unchecked exception class, with no other members.
 */
package com.beltera.mcs.views.carddetail;

public class CardDetailView {
    public static class ParseException extends RuntimeException {}
}

package com.beltera.mcs;

/**
 * A form element that acts on the form (its buttons, see ExtendedCallback).
 */
public interface AuthCallback extends FormField {
}

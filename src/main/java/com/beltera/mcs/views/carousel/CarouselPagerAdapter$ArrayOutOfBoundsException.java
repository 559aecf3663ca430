/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.views.carousel;

public class CarouselPagerAdapter$ArrayOutOfBoundsException extends RuntimeException {}

package com.beltera.mcs;

/**
 * A screen that receives the application reference id of a new application.
 */
public interface AppReferenceIdCallback extends ViewContract {
}

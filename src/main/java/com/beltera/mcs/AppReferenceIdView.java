package com.beltera.mcs;

/**
 * Receives the application reference id response, or the error of its request.
 */
public interface AppReferenceIdView extends ResponseCallback2 {
}

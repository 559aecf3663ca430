package com.beltera.mcs;

/**
 * The screen side of a request handler; the same callbacks as {@link LoaderCallback}.
 */
public interface DataCallback extends LoaderCallback {
}

package com.beltera.mcs;

/**
 * Callback for the results of an operation
 */
public interface ResultCallback5 {

    /**
     * Each outcome delivers an untyped Object; receivers cast it themselves.
     */
    void onSuccess(Object object);

    void onFailure(Object object);

    void onCancel(Object object);
}

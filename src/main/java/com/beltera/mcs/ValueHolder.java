package com.beltera.mcs;

public interface ValueHolder extends ValueSource {

    Object getValue();

    void setValue(Object value);

}

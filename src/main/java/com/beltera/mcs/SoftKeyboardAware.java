package com.beltera.mcs;

/**
 * Implement this interface to tell whether your implementation has received Focus, is shown and to set the IME Options.
 */
public interface SoftKeyboardAware extends ValueHolder {

    /**
     * Reports keyboard visibility; isInputFocused reports focus separately.
     */
    public boolean isKeyboardShown();

    public boolean isInputFocused();

    public void setSoftKeyboardImeOptions(int imeOptions);

}

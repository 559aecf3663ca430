/*
 * Extends ValueHolder with one method that registers a LinkClickListener.
 */
package com.beltera.mcs;

public interface LinkViewClickable extends ValueHolder {
    void setLinkViewClickListener(LinkClickListener clickListener);
}

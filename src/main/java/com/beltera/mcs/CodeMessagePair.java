/*
 * An immutable pair of an integer code and its message, both fixed by the constructor.
 */
package com.beltera.mcs;

public class CodeMessagePair {
    private int code;
    private String message;
    private String label = "";

    public CodeMessagePair(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}

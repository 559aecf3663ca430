/*
 * Rejects a null argument by throwing the ValidationException returned by create. The message
 * joins text from StringDecoder, the given parameter name and a second StringDecoder text. A
 * non-null argument returns with no effect.
 */
package com.beltera.mcs;

import com.beltera.mcs.sdk.exception.ValidationException;

public final class ObjectValidator {

    public static void requireNonNull(Object obj, String parameterName) throws ValidationException {
        if (obj == null) {
            StringBuilder builder = new StringBuilder();
            String prefix = Integer.parseInt("") != 0
                    ? StringDecoder.decodeString(null, 1)
                    : StringDecoder.decodeString("", -57);
            if (Integer.parseInt("") == 0) {
                builder.append(prefix).append(parameterName);
            }
            throw ValidationException.create(builder
                    .append(Integer.parseInt("") == 0 ? StringDecoder.decodeString("", 107) : "")
                    .toString());
        }
    }
}

/*
 * Two log levels; DEFAULT comes first, so its ordinal is 0 and DEBUG's is 1.
 */
package com.beltera.mcs.logger;

public enum LogLevel {
    DEFAULT,
    DEBUG
}

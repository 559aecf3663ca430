/*
 * An unchecked exception type declaring no fields, constructors or methods.
 */
package com.beltera.mcs.assets;

public class AssetsSingleton$IOException extends RuntimeException {}

/*
 * An unchecked exception type that adds no members to RuntimeException.
 */
package com.beltera.mcs.spendinsights.controller;

/**
 * Only the implicit constructor exists, so every instance has a null message and no cause.
 */
public class ClusterDataManager$Exception extends RuntimeException {}

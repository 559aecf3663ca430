package com.beltera.mcs.model;

/**
 * The item model of a card, held by {@link OndotCard}.
 */
public class CardItemModel {
}

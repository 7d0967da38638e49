package com.zalrano.android.model;

/**
 * One subtotal of an income or invoice (amount and identifier).
 */
public class Subtotal extends Flux {
}

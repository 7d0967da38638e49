/*
 * Abstract base with no abstract methods that holds the shared amount and identifier, which
 * subclasses such as Subtotal reuse. The fields are protected, so subclasses can use them without
 * the accessors.
 */
package com.zalrano.android.model;

/**
 * An amount with its identifier (JSON "amount" and "identifier").
 */
public abstract class Flux {
	protected double	amount;
	protected String	identifier;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}

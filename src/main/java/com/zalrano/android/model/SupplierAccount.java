/*
 * Mutable data holder for a supplier account: string fields for identity, contact addresses,
 * status and timestamps, an int error code, a Link and a list of Contract objects. Its toString
 * prints them as an indented multi-line block.
 */
package com.zalrano.android.model;

import java.util.ArrayList;

public class SupplierAccount {

	/**
	 * Builds a bracketed block with one "..."-prefixed line per field, and link gets its own
	 * bracketed section. contracts prints as "contracts[]" when null or empty, otherwise as one
	 * line per contract prefixed "......". Two contracts give "...contracts[", two "......" lines,
	 * then "...]".
	 */
	public String toString() {
		String tab = "...";
		StringBuilder stb = new StringBuilder();

		stb.append("[\n");
		stb.append(tab + "name:" + name + "\n");
		stb.append(tab + "status:" + status + "\n");
		stb.append(tab + "supplier:" + supplier + "\n");
		stb.append(tab + "updated_at:" + updated_at + "\n");
		stb.append(tab + "last_fetched_at:" + last_fetched_at + "\n");
		stb.append(tab + "link[\n" + link + "\n" + tab + "]\n");
		stb.append(tab + "identifier:" + identifier + "\n");
		stb.append(tab + "error_code:" + error_code + "\n");
		stb.append(tab + "email:" + email + "\n");
		stb.append(tab + "dematerialization_email:"
				+ dematerialization_email + "\n");
		stb.append(tab + "created_at:" + created_at + "\n");
		if (contracts == null || (contracts.size() == 0)) {
			stb.append(tab + "contracts[]\n");
		} else {
			stb.append(tab + "contracts[\n");
			for (Contract contract : contracts) {
				stb.append(tab + tab + contract + "\n");
			}
			stb.append(tab + "]\n");
		}
		stb.append("]\n");
		
		return stb.toString();
	}

	private String supplier;

	private String name;

	private String email;

	private String dematerialization_email;

	/**
	 * Set to -1 by the no-arg constructor, unlike the int default of 0.
	 */
	private int error_code;

	private String status;

	private String last_fetched_at;

	private String created_at;

	private String updated_at;

	/**
	 * May be null; toString treats null and an empty list alike.
	 */
	private java.util.ArrayList<Contract> contracts;

	private String identifier;

	private Link link;

	// Constructor

	public SupplierAccount() {
		super();
		supplier = null;
		name = null;
		email = null;
		dematerialization_email = null;
		error_code = -1;
		status = null;
		last_fetched_at = null;
		created_at = null;
		updated_at = null;
		this.contracts = null;
		identifier = null;
		link = null;
	}

	/**
	 * The parameters come in a different order from the fields, with identifier, link and
	 * contracts last. The contracts list is stored by reference, not copied.
	 */
	public SupplierAccount(String supplier, String name, String email,
			String dematerialization_email, int error_code, String status,
			String last_fetched_at, String created_at, String updated_at,
			String identifier, Link link, java.util.ArrayList<Contract> contracts) {
		super();
		this.supplier = supplier;
		this.name = name;
		this.email = email;
		this.dematerialization_email = dematerialization_email;
		this.error_code = error_code;
		this.status = status;
		this.last_fetched_at = last_fetched_at;
		this.created_at = created_at;
		this.updated_at = updated_at;
		this.contracts = contracts;
		this.identifier = identifier;
		this.link = link;
	}

	// Getter / Setter

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDematerialization_email() {
		return dematerialization_email;
	}

	public void setDematerialization_email(String dematerialization_email) {
		this.dematerialization_email = dematerialization_email;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLast_fetched_at() {
		return last_fetched_at;
	}

	public void setLast_fetched_at(String last_fetched_at) {
		this.last_fetched_at = last_fetched_at;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	/**
	 * Returns the stored list itself, so a caller's changes alter this account; it can be null.
	 */
	public java.util.ArrayList<Contract> getContracts() {
		return contracts;
	}

	/**
	 * The account keeps the given list, so later changes made through that list show here.
	 */
	public void setContracts(java.util.ArrayList<Contract> contracts) {
		this.contracts = contracts;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}
}

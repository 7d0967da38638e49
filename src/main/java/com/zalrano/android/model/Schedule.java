/*
 * Holds one schedule entry: an amount and an identifier inherited from Flux, plus due and paid
 * timestamps and a status, all strings. Income prints its list of these inside its own dump.
 */
package com.zalrano.android.model;

public class Schedule extends Flux{

	protected String due_at;
	protected String paid_at;
	protected String status;
	
	@Override
	public String toString(){
		
		// Nineteen dots, deeper than the twelve-dot schedule[ line that Income writes. The last
		// field ends without a newline, and ArrayList.toString adds the separator between entries.
		String tab = "...................";
		StringBuilder stb = new StringBuilder();
		
		stb.append(tab+"amount:"+this.amount+"\n")
		   .append(tab+"due_at:"+this.due_at+"\n")
		   .append(tab+"identifier:"+this.identifier+"\n")
		   .append(tab+"paid_at:"+this.paid_at+"\n")
		   .append(tab+"status:"+this.status);

		return stb.toString();
	}
	
	public Schedule(){
		super();
		
		this.amount      = -1;
		this.due_at      = null;
		this.identifier  = null;
		this.paid_at     = null;
		this.status      = null;
	}
	
	public Schedule(double amount, String due_at, String identifier, String paid_at, String status){
		super();
		
		this.amount      = amount;
		this.due_at      = due_at;
		this.identifier  = identifier;
		this.paid_at     = paid_at;
		this.status      = status;
	}

	/**
	 * @return the due_at
	 */
	public String getDue_at() {
		return due_at;
	}

	/**
	 * @param due_at the due_at to set
	 */
	public void setDue_at(String due_at) {
		this.due_at = due_at;
	}

	/**
	 * @return the paid_at
	 */
	public String getPaid_at() {
		return paid_at;
	}

	/**
	 * @param paid_at the paid_at to set
	 */
	public void setPaid_at(String paid_at) {
		this.paid_at = paid_at;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}

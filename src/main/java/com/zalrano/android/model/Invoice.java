/*
 * An Income that also keeps a list of Income entries. It adds no printing of its own, so toString
 * comes from Income and leaves that list out.
 */
package com.zalrano.android.model;

import java.util.ArrayList;

public class Invoice extends Income{
	
	protected ArrayList<Income> incomes;
	
	
	public Invoice(double amount, String created_at, String identifier, String issued_at
					  , Link link, String name, boolean read, ArrayList<Income> incomes
					  , ArrayList<Subtotal> subtotals
                      , ArrayList<Schedule> schedule
                      , String updated_at){
			
		super(amount, created_at, identifier, issued_at, link, name, read, incomes, subtotals, schedule, updated_at);
		
		this.incomes = incomes;
	}
	
	public Invoice(){
		// Chains to the full Income constructor with -1, false and nulls, which gives the same
		// starting values as Income's no-argument constructor.
		super(-1, null, null, null, null, null, false, null, null, null, null);
		
		this.incomes = null;
	}

	/**
	 * @return the incomes
	 */
	public ArrayList<Income> getIncomes() {
		return incomes;
	}

	/**
	 * @param incomes the incomes to set
	 */
	public void setIncomes(ArrayList<Income> incomes) {
		this.incomes = incomes;
	}
}

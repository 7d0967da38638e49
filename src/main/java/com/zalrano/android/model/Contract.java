/*
 * Holds one contract: its identifier, name and service name, creation and update timestamps kept
 * as strings, two dematerialization flags, and lists of documents, incomes and invoices. Values
 * come in through the full constructor or the setters, and the no-argument constructor leaves
 * every field null or false. toString gives a full dump that embeds each nested element's own
 * toString, while toStringWithoutArray prints the same scalar fields with only the size of each
 * list.
 */
package com.zalrano.android.model;

import java.util.ArrayList;

/**
 * Modele de donné d'un contrat.
 *
 */
public class Contract {

	protected String          			created_at;
	protected ArrayList<Document> 		documents;
	protected String          			identifier;
	protected ArrayList<Income>         incomes;
	protected ArrayList<Invoice>        invoices;
	protected boolean         	        is_dematerialized;
	protected String       				name;
	protected String                    service_name;
	protected String                    updated_at;
    /**
     * Initialised here because the no-argument constructor assigns every other field but not this
     * one, so a Contract built that way has it false.
     */
    protected boolean                   can_be_dematerialized = false;
	
	public Contract(boolean can_be_dematerialized, String created_at, ArrayList<Document> documents
					, String identifier, ArrayList<Income> incomes, ArrayList<Invoice> invoices
					, boolean is_dematerialized, String name, String service_name
					, String updated_at){
		
		super();
		
		this.can_be_dematerialized = can_be_dematerialized;
		this.created_at        = created_at;
		this.documents         = documents;
		this.identifier        = identifier;
		this.incomes           = incomes;
		this.invoices          = invoices;
		this.is_dematerialized = is_dematerialized;
		this.name              = name;
		this.service_name      = service_name;
		this.updated_at        = updated_at;
	}
	
	public Contract(){
		super();
		
		this.created_at        = null;
		this.documents         = null;
		this.identifier        = null;
		this.incomes           = null;
		this.invoices          = null;
		this.is_dematerialized = false;
		this.name              = null;
		this.service_name      = null;
		this.updated_at        = null;
	}

    /**
     * Prints the scalar fields first, then one line per list in the order documents, incomes,
     * invoices. A list with entries shows its size, so three documents give ......documents:3,
     * while a null list and an empty list both print the name followed by [].
     */
    public String toStringWithoutArray() {
        String tab = "......";
        StringBuilder stb = new StringBuilder();

        stb.append("can_be_dematerialized:" + this.can_be_dematerialized + "\n")
                .append(tab + "created_at:" + this.created_at + "\n")
                .append(tab + "identifier:" + this.identifier + "\n")
                .append(tab + "is_dematerialized:" + this.is_dematerialized + "\n")
                .append(tab + "name:" + this.name + "\n")
                .append(tab + "service_name:" + this.service_name + "\n")
                .append(tab + "updated_at:" + this.updated_at + "\n");

        if (this.documents != null) {
            if (this.documents.size() != 0) {
                stb.append(tab + "documents:" + this.documents.size() + "\n");
            } else {
                stb.append(tab + "documents:[]\n");
            }
        } else {
            stb.append(tab + "documents:[]\n");
        }

        if (this.incomes != null) {
            if (this.incomes.size() != 0) {
                stb.append(tab + "incomes:" + this.incomes.size() + "\n");
            } else {
                stb.append(tab + "incomes:[]\n");
            }
        } else {
            stb.append(tab + "incomes:[]\n");
        }

        if (this.invoices != null) {
            if (this.invoices.size() != 0) {
                stb.append(tab + "invoices:" + this.invoices.size() + "\n");
            } else {
                stb.append(tab + "invoices:[]\n");
            }
        } else {
            stb.append(tab + "invoices:[]\n");
        }

        return stb.toString();
    }
	
	/**
	 * Prints the fields in alphabetical order, writing each non-empty list between a name[ line
	 * and a ] line with one element per line. Each element is its own toString preceded by twelve
	 * dots, and only the first line of a multi-line element gets that indent because the prefix is
	 * added once per element.
	 */
	@Override
	public String toString(){
		String tab = "......";
		StringBuilder stb = new StringBuilder();
		
		stb.append("can_be_dematerialized:"+this.can_be_dematerialized+"\n")
		   .append(tab+"created_at:"+this.created_at+"\n")
		   .append(tab+"documents:\n");
		
		    // A null list and an empty list give the same documents[] line. The incomes and
		    // invoices blocks below make the same two checks.
		    if(this.documents != null){
			    if(this.documents.size() != 0){
				    stb.append(tab+"documents[\n");
				    for(Document doc : this.documents){
					   // Document.toString already ends each of its four lines with a newline, so
					   // this extra newline leaves a blank line after every document.
					   stb.append(tab+tab+doc+"\n");
				    }
				    stb.append(tab+"]\n");
			    }
			    else{
				   stb.append(tab+"documents[]\n"); 
			    }
		    }
		    else{
			   stb.append(tab+"documents[]\n"); 
		    }
		   
		   
		   stb.append(tab+"identifier:"+this.identifier+"\n");

		   if(this.incomes != null){
			   if(this.incomes.size() != 0){
				   stb.append(tab+"incomes[\n");
				   for(Income inc : this.incomes){
					   stb.append(tab+tab+inc+"\n");
				   }
				   stb.append(tab+"]\n");
			   }
			   else{
				   stb.append(tab+"incomes[]\n");
			   }
		   }
		   else{
			   stb.append(tab+"incomes[]\n");
		   }
		   
		   if(this.invoices != null){
			   if(this.invoices.size() != 0){
				   stb.append(tab+"invoices[\n");
				   // Invoice declares no toString, so each invoice prints through the inherited
				   // Income.toString, and its own incomes list is not shown.
				   for(Invoice inv : this.invoices){
					   stb.append(tab+tab+inv+"\n");
				   }
				   stb.append(tab+"]\n");
			   }
			   else{
				   stb.append(tab+"invoices[]\n");
			   }
		   }
		   else{
			   stb.append(tab+"invoices[]\n");
		   }
		   
		   stb.append(tab+"is_dematerialized:"+this.is_dematerialized+"\n")
		      .append(tab+"name:"+this.name+"\n")
		      .append(tab+"service_name:"+this.service_name+"\n")
		      .append(tab+"updated_at:"+this.updated_at+"\n");
		return stb.toString();
	}

	/**
	 * @return the created_at
	 */
	public String getCreated_at() {
		return created_at;
	}
	/**
	 * @param created_at the created_at to set
	 */
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	/**
	 * @return the documents
	 */
	public ArrayList<Document> getDocuments() {
		// The list accessors hand out and store the list object itself, not a copy, so a caller
		// who changes the returned or passed list changes this contract.
		return documents;
	}
	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(ArrayList<Document> documents) {
		this.documents = documents;
	}
	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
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
	/**
	 * @return the invoices
	 */
	public ArrayList<Invoice> getInvoices() {
		return invoices;
	}
	/**
	 * @param invoices the invoices to set
	 */
	public void setInvoices(ArrayList<Invoice> invoices) {
		this.invoices = invoices;
	}
	/**
	 * @return the is_dematerialized
	 */
	public boolean isIs_dematerialized() {
		return is_dematerialized;
	}
	/**
	 * @param is_dematerialized the is_dematerialized to set
	 */
	public void setIs_dematerialized(boolean is_dematerialized) {
		this.is_dematerialized = is_dematerialized;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the service_name
	 */
	public String getService_name() {
		return service_name;
	}
	/**
	 * @param service_name the service_name to set
	 */
	public void setService_name(String service_name) {
		this.service_name = service_name;
	}
	/**
	 * @return the updated_at
	 */
	public String getUpdated_at() {
		return updated_at;
	}
	/**
	 * @param updated_at the updated_at to set
	 */
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	/**
	 * @return the can_be_dematerialized
	 */
	public boolean isCan_be_dematerialized() {
		return can_be_dematerialized;
	}

	/**
	 * @param can_be_dematerialized the can_be_dematerialized to set
	 */
	public void setCan_be_dematerialized(boolean can_be_dematerialized) {
		this.can_be_dematerialized = can_be_dematerialized;
	}
}

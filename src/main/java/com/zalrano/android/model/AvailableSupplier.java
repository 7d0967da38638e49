/*
 * Holds one supplier entry: an identifier, a name, a sort rank, a list of authentication forms,
 * category strings and a Website holding two links, all set through the constructors or the
 * setters. toString turns the entry into a multi-line text block, handing each form to
 * Form.toString and reading the two links through the Website getters.
 */
package com.zalrano.android.model;

import java.util.ArrayList;

/**
 * Model de donnée pour les supplier disponibles sur un compte green bureau.
 */
public class AvailableSupplier extends Flux{
	
	protected ArrayList<String> categories;
	protected ArrayList<Form>   form;
	/**
	 * Flux also exposes an identifier field, so this declaration hides the inherited one. The
	 * overridden getIdentifier and setIdentifier read and write this copy, and code that reaches
	 * the Flux field directly will not see it.
	 */
	protected String            identifier;
	protected String            name;
	protected int               sorting;
	protected Website			websites;
	
	public AvailableSupplier(String identifier, String name
							 , int sorting, ArrayList<Form> form
							 , ArrayList<String> categories
							 , Website websites){
		super();
		
		this.categories = categories;
		this.form       = form;
		this.identifier = identifier;
		this.name       = name;
		this.sorting    = sorting;	
		this.websites   = websites;
		
	}
	
	public AvailableSupplier(){
		super();
		
		this.categories   = null;
		this.form         = null;
		this.identifier   = null;
		this.name         = null;
		// Starts at -1 rather than the int default of 0.
		this.sorting      = -1;
		this.websites     = null;
	}

	/**
	 * @return the websites
	 */
	public Website getWebsites() {
		return websites;
	}

	/**
	 * @param websites the websites to set
	 */
	public void setWebsites(Website websites) {
		this.websites = websites;
	}

	/**
	 * @return the categories
	 */
	public ArrayList<String> getCategories() {
		return categories;
	}

	/**
	 * @param categories the categories to set
	 */
	public void setCategories(ArrayList<String> categories) {
		this.categories = categories;
	}

	/**
	 * @return the form
	 */
	public ArrayList<Form> getForm() {
		return form;
	}

	/**
	 * @param form the form to set
	 */
	public void setForm(ArrayList<Form> form) {
		this.form = form;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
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
	 * @return the sorting
	 */
	public int getSorting() {
		return sorting;
	}

	/**
	 * @param sorting the sorting to set
	 */
	public void setSorting(int sorting) {
		this.sorting = sorting;
	}

	@Override
	public String toString(){
		StringBuilder stb = new StringBuilder();
		stb.append("identifier:"+identifier+"\n");
		stb.append("name:"+name+"\n");
		stb.append("sorting:"+sorting+"\n");
		stb.append("\n");
		
		// A null list and an empty list print the same categories:[] line, so the output cannot
		// tell them apart.
		if(categories == null){
			stb.append("categories:[]\n");
		}
		else if(categories.size() == 0){
			stb.append("categories:[]\n");
		}
		else{
			stb.append("categories:\n");
			for(String string : categories){
				stb.append("\t "+string+"\n");
			}
		}
		
		if(form == null){
			stb.append("form:[]\n");
		}
		else if(form.size() == 0){
			stb.append("form:[]\n");
		}
		else{
			stb.append("form:\n");
			for(Form mform : form){
				// No newline is added after each form because Form.toString already ends every
				// field line with one.
				stb.append("\t "+mform.toString());
			}
		}
		
		// The websites block is left out when no Website is set; otherwise each of the two links
		// is printed on its own line after its fixed label.
		if(websites != null){
			stb.append("websites:\n");
			stb.append("\t Créer mon espace Client\n");
			stb.append("\t "+this.websites.getLienCreationCompte()+"\n");
			stb.append("\t Retrouver mes identifiants\n");
			stb.append("\t "+this.websites.getLienIdentifiantPerdu()+"\n");
		}
		
		return stb.toString();
	}
}

/*
 * Describes one field of an authentication form: its label, name, widget, tooltip, validation
 * string and error message, whether it is required, and an optional Next holding further lists of
 * Form. Next holds Form lists and each Form may hold a Next, so the data nests. toString follows
 * that nesting by calling Next.toString, which in turn prints each nested Form.
 */
package com.zalrano.android.model;

/**
 * Model de données pour les formulaires d'authentification.
 *
 */
public class Form {
	protected Next next;
	protected String error_message;
    protected String label;
	protected String name;
	protected  boolean required;
	protected String tooltip;
	protected String validation;
	protected String widget;
	
	/**
	 * Takes next as its last argument although it is the first field. The other arguments follow
	 * the field order.
	 */
	public Form(String error_message, String label
				, String name, boolean required
				, String tooltip, String validation, String widget
				, Next next){
		
		this.next            = next;
		this.error_message   = error_message;
		this.label           = label;
		this.name            = name;
		this.required        = required;
		this.tooltip         = tooltip;
		this.validation      = validation;
		this.widget          = widget;
	}
	
	public Form(){
		this.next            = null;
		this.error_message   = null;
		this.label           = null;
		this.name            = null;
		this.required        = false;
		this.tooltip         = null;
		this.validation      = null;
		this.widget          = null;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getValidation() {
		return validation;
	}

	public void setValidation(String validation) {
		this.validation = validation;
	}

	public String getWidget() {
		return widget;
	}

	public void setWidget(String widget) {
		this.widget = widget;
	}
	
	/**
	 * @return the next
	 */
	public Next getNext() {
		return next;
	}

	/**
	 * @param next the next to set
	 */
	public void setNext(Next next) {
		this.next = next;
	}

	@Override
	public String toString(){
		StringBuilder stb = new StringBuilder();
		
		stb.append("error_message:"+this.error_message+"\n");
		stb.append("label:"+this.label+"\n");
		stb.append("name:"+this.name+"\n");
		stb.append("required:"+this.required+"\n");
		
		// The next line appears only when a Next is set, between required and tooltip. Every other
		// field prints even when it is null, as the text null.
		if(next != null){
			stb.append("next:"+next.toString()+"\n");
		}
		stb.append("tooltip:"+this.tooltip+"\n");
		stb.append("validation:"+this.validation+"\n");
		stb.append("widget:"+this.widget+"\n");
		
		return stb.toString();
	}
	
}

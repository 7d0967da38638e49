/*
 * Pairs a type string with an href string. Equality compares both, and toString gives two
 * six-dot-indented lines with no trailing newline.
 */
package com.zalrano.android.model;

/**
 * Modele de donné d'un lien.
 *
 */
public class Link{
	
	protected String type;
	protected String href;


	@Override
	public String toString(){
		String tab = "......";
		StringBuilder stb = new StringBuilder();
		
		stb.append(tab+"type:"+this.type+"\n")
			.append(tab+"href:"+this.href);

		return stb.toString();
	}
	
	/**
	 * Any exception inside the try, such as a failed cast or a null argument, is printed and
	 * leaves the result false.
	 */
	@Override
	public boolean equals(Object _link){
		boolean b = false;
		try {
			Link link = (Link) _link;

			b = this.type.equals(link.getType()) && this.href.equals(link.getHref());
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return b;
	}
	
	public Link(){
		this.type = null;
		this.href = null;
		
	}
	
	public Link(String type, String href){
		this.type = type;
		this.href = href;
		
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
	
}

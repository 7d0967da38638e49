/*
 * Holds two link strings, and each getter returns "" whenever StringTools.isEmpty reports the
 * stored value empty. toString prints both through those getters.
 */
package com.zalrano.android.model;

import com.prirara.tools.StringTools;

public class Website {

	private String lienIdentifiantPerdu;

	private String lienCreationCompte;

	// Constructor
	public Website() {
		super();
		lienIdentifiantPerdu = null;
		lienCreationCompte = null;
	}

	/**
	 * Stores the arguments as given; only the getters replace empty values.
	 */
	public Website(String _lienIdentifiantPerdu, String _lienCreationCompte) {
		this.lienIdentifiantPerdu = _lienIdentifiantPerdu;
		this.lienCreationCompte = _lienCreationCompte;
	}

	// Getter / Setter
	public String getLienCreationCompte() {
		return StringTools.isEmpty(lienCreationCompte) ? "" : lienCreationCompte;
	}

	public void setLienCreationCompte(String lienCreationCompte) {
		this.lienCreationCompte = lienCreationCompte;
	}

	public String getLienIdentifiantPerdu() {
		return StringTools.isEmpty(lienIdentifiantPerdu) ? "" : lienIdentifiantPerdu;
	}

	public void setLienIdentifiantPerdu(String lienIdentifiantPerdu) {
		this.lienIdentifiantPerdu = lienIdentifiantPerdu;
	}
	
	/**
	 * Uses the getters, so an empty link prints as nothing after its label.
	 */
	@Override
	public String toString() {
		String ris = 
		"lienCreationCompte:"+getLienCreationCompte()+"\n"+
		"lienIdentifiantPerdu:"+getLienIdentifiantPerdu()+"\n";
		return ris;
	}
}

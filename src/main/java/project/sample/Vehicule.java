/*
 * Sample object whose fields are all filled in by the constructor.
 */
package project.sample;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain object for the dumper to show: public and private fields, an array and a list.
 */
public class Vehicule {
	public String type;
	public int essieux;
	public float[] dimensions;
	public List<String> roues = new ArrayList<String>();
	private float poids;

	public Vehicule(String type, int essieux, int nbRoues, float largeur, float longueur) {
		this.type = type;
		this.essieux = essieux;
		this.dimensions = new float[] { largeur, longueur };
		// Wheels are named from 1, so 3 gives "roue 1", "roue 2" and "roue 3"; 0 or a negative
		// count leaves the list empty.
		for (int i = 1; i <= nbRoues; i++) roues.add("roue " + i);
		// poids is largeur times longueur; for example, 2 and 4.5 give 9.
		this.poids = largeur * longueur;
	}
}

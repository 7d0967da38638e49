/*
 * Static builder whose argument order differs from the constructor's: type comes third here and
 * first there.
 */
package project.sample;

public class VehiculeFactory {

	public static Vehicule build(int essieux, int nbRoues, String type, float largeur, float longueur) {
		return new Vehicule(type, essieux, nbRoues, largeur, longueur);
	}
}

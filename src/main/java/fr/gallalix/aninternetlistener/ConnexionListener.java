/*
 * Callback for connection events: a connection appears, shuts down, or changes type.
 */
package fr.gallalix.aninternetlistener;

public interface ConnexionListener {
	public void onConnexion(String ConnexionType);
	public void onConnexionShutdown();
	public void onConnexionChange(String ConnexionType);

}

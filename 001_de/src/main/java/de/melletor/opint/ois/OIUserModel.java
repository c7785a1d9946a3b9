package de.melletor.opint.ois;

import de.melletor.opint.ois.exchange.Session;

/**
 * Implemented by user models that need the Session they run in.
 */
public interface OIUserModel {

	/**
	 * Set the session, inside the model. This call is made by the system,
	 * if it has made the model. It is enough to save
	 * the session locally, e.g. in an own field.
	 * @param session (generally set by model loader)
	 */
	public void setSession(Session session);
}

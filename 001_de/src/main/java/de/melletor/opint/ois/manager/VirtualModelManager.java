package de.melletor.opint.ois.manager;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.opint.ois.exchange.Session;

/**
 * This is the central manager to get virtual models. 
 * 
 */
public class VirtualModelManager {

	/**
	 * This method returns a virtual model.
	 */
	public static ZModel getVirtualModel(ZModel model, ZModelContext context, Session session) {
		// Pass the session language on to the context
		String language = session.getLanguage();
		// A null session language leaves the context's current language in place.
		if (language != null) {
			// This changes the caller's context object itself, not a copy.
			context.setLanguage(language);
		}

		return model.getVirtualModel(context);
	}
}

package de.melletor.pac.util;

import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectNamedReference;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersReferenceUtil {
    /** Logging. */
    private static Log _logger =
        LogFactory.getLog(ZPersReferenceUtil.class);

    /**
     * Static method to read a ZPers named root object, storing the default
     * object if the root does not exist yet.
     * 
     * @param rootName Name of ZPers object
     * @param defaultObject Object stored if the root is missing
     * @return The root object, or null if it could not be created
     */
    public static <E extends ZPersObjectInterface> E getRootReference(
            String rootName,
            E defaultObject) {
        ZPersObjectNamedReference rootRef = null;
        E rootElement = null;
        // search for the root element
        try {
            // If this constructor throws, the error is reported and the method returns null.
            rootRef = new ZPersObjectNamedReference(rootName);
            // The cast is unchecked, so a stored object of the wrong type only fails in the
            // caller.
            rootElement = (E) rootRef.getObject();
        } catch (Exception e) {
            ErrorManager.handleError(e,
                    new ZPersReferenceUtil());
            _logger.error("Root " + rootName
                    + " could not be read");
            return null;
        }
        if (rootElement == null) {
            _logger.error("Root " + rootName
                    + " does not yet exist, saving default");
            rootElement = defaultObject;
            try {
                rootRef.setObject(rootElement);
                // re-read the stored root from the database
                rootElement = (E) rootRef.getObject();
            } catch (Exception e) {
                // Errors are reported through ErrorManager and not rethrown; the caller sees only
                // the null result.
                ErrorManager.handleError(e,
                        new ZPersReferenceUtil());
                _logger.error("Root " + rootName
                        + " could not be created");
                rootElement = null;
            }
            if (rootElement != null) {
                _logger.info("Root " + rootName + " created");
            }
        } else {
            _logger.info("Read " + rootName
                    + " from database");
        }
        return rootElement;

    }
}

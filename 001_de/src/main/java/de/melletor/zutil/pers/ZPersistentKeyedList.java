/*
 * Opens or creates a persistent root ZKeyedList stored under a named reference, working inside a
 * session obtained at the start of the constructor and confirmed in its finally block. If an
 * object already exists under the identifier, it must be a ZKeyedList or construction fails. If
 * nothing exists, a new list named by the identifier is stored and then read back through the
 * reference. getRootMap returns the list held from then on.
 */
package de.melletor.zutil.pers;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZProperties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersistentKeyedList implements PersistentRootList {
	
	private static final long serialVersionUID = 1L;
	private static final Log LOG = LogFactory.getLog(ZPersistentKeyedList.class);
    private  ZKeyedList _reference = null;
    
    @SuppressWarnings("unchecked")
    public ZPersistentKeyedList(String identifier) throws InstantiationException {
        // create the one-and-only root element
        boolean mySession = ZPersSessionHelper.requireSession();
        // Any failure, including the type-mismatch InstantiationException thrown below, lands in
        // the catch, which reports it to ErrorManager and rethrows a new InstantiationException
        // carrying the identifier and message.
        try {
        	ZPersObjectNamedReference rootRef = new ZPersObjectNamedReference(identifier); 
            ZPersObjectInterface object = rootRef.getObject();
            if (object != null) {
            	LOG.info("Requested root object '" + identifier + "' exist in data base!");
                if (object instanceof ZKeyedList) {
                	_reference = (ZKeyedList) object;
                	LOG.info("Loaded root list: " + new ZProperties(_reference).toXmlString());
                }
                else {
                	throw new InstantiationException(
                		"Requested root object '" 
                		+ identifier 
                		+ "' is no ZKeyedList!");
                }
            }
            else {
            	LOG.info("Requested root object '" + identifier + "' does not exist in data base, object gets created!");
                rootRef.setObject(new ZKeyedList(ZConstantString.getConstant(identifier)));
                // The list is read back through the reference rather than kept from the line
                // above, so _reference holds whatever the reference returns after storing.
                _reference = (ZKeyedList) rootRef.getObject();
            }
        }
        catch (Exception e) {
            ErrorManager.handleError(e, this);
            throw new InstantiationException(
                    "Initialize root element '" 
            		+ identifier 
            		+ "' failed with: " + e.getMessage());
        } finally {
        	// Runs on success and on failure alike, passing along the flag that requireSession
        	// returned on entry.
        	ZPersSessionHelper.confirmIfTrue(mySession);
        }
    }

    @SuppressWarnings("unchecked")
    public ZKeyedList getRootMap() {

        return _reference;
    }

}

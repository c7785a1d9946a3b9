/*
 * Controller for models whose shadow carries no value: createShadow only initializes a ShNAT and
 * registers for model changes. setSubclassedModel ignores its argument, so no model is kept.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZModel;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShNAT;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 Controller class for non-atomic transaction models.
 The shadow carries no value.
**/
public class CM_NAT
    extends SController 
{
	private static final Log _logger = LogFactory.getLog(CM_NAT.class);
	public Log getLogger() {
		return _logger;
	}
    public CM_NAT( Session session )
    {
        super( session );
    }


    protected Sh createShadow()
    {
        ShNAT res = new ShNAT();
        initShadow( res );
        addAsModelChangedListener();

        return( res );
    }
	protected byte getType() {
		return(-1);
	}

    /**
     * Adds nothing to the superclass kill.
     */
    protected void kill()
    {
        super.kill();
    }

    protected void setSubclassedModel( ZModel model )
    {
    }

}// end class CM_NAT

package de.melletor.services.tib.xml;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

	/**
	 * Mock ServiceConnection. Connecting does nothing.
	 */
	public class TibXmlConnectionMock extends TibXmlConnectionImpl {

	    private static final long serialVersionUID = 1L;

		/**
		 * Service Connection.
		 * @param mesService The service.
		 * @param network Network.
		 * @param daemon Daemon.
		 * @param subject Subject.
		 * @param weakTypes
		 */
		public TibXmlConnectionMock(ServiceInterface mesService, String processorName, String network, String daemon, String subject, boolean weakTypes, boolean rootAsMap) {
			super(mesService,  processorName,  network,  daemon, subject, weakTypes, rootAsMap);
		}
	    
	    /**
	     * Only connecting is stubbed. Send, request and reply still use the inherited
	     * implementations.
	     */
	    @Override
	    public void connect() throws ServiceException {
	    }
	    
	    /**
	     * Does nothing, so a connection test against the mock always succeeds.
	     */
	    @Override
	    public void testConnect() throws ServiceException {
	    }
	    
	    /**
	     * The description is ignored.
	     */
	    @Override
	    public void setRvdDescription(String description) {
	    }
	    
	}

/*
 * Runs the real service class with a SecsConnectionMock fitted at construction.
 * requestEstablishCommunication never touches that connection: it builds an S1F14 reply in memory
 * and parses it the same way as a received one.
 */
package de.melletor.services.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsSmlWrapper;
import de.melletor.services.secs.operation.S1F13SecsOperation;

public class SecsServiceImplMock extends SecsServiceImpl 
{
	private static final long serialVersionUID = 1L;

	public SecsServiceImplMock(String serviceName) 
	{
		super(serviceName);
		// Set right after super(), so this mock is the connection in place once construction
		// finishes.
		setConnection(new SecsConnectionMock(serviceName));
	}
	
	@Override
	public S1F13SecsOperation.S1F13SecsOperationResult requestEstablishCommunication() throws ServiceException 
	{
		// Returns the same result on every call: COMMACK byte 0 plus the fixed strings "mdln" and
		// "softrev".
		return createOperationResult((byte)0, "mdln", "softrev");
	}
	
    /**
	 * Builds a fake S1F14 reply (COMMACK, MDLN, SOFTREV) to an S1F13 request.
	 */	
    private S1F13SecsOperation.S1F13SecsOperationResult createOperationResult(byte commack, String mdln, String softrev)
    {
    	// Outer list holds the COMMACK byte first, then a nested list with MDLN and SOFTREV in
    	// that order.
    	ZList<ZModel> data = new ZList<ZModel>();
    	
    	data.addElement(new ZByte(commack));
    	ZList<ZString> innerList = new ZList<ZString>();
    	data.addElement(innerList);
    	// MDLN as a ZString (1-20 bytes - Model Number / printed or displayed)
    	innerList.addElement(new ZString(mdln));
    	// SOFTREV as a ZString (1 - 20 bytes - Software Revision / controller’s firmware version)
    	innerList.addElement(new ZString(softrev));
    	
    	ZSecsMsg reply = new ZSecsMsg("S1F14", (short)1, (short)14, false, data);
    	
    	// Prints the reply in SML form to standard output on every call.
    	System.out.println(new ZSecsSmlWrapper(reply).toString());
    	
    	S1F13SecsOperation so = new S1F13SecsOperation();
    	// The result is an inner class, so it needs an enclosing S1F13SecsOperation; it reads its
    	// fields from the ZList form of the reply.
    	S1F13SecsOperation.S1F13SecsOperationResult soresult = so.new S1F13SecsOperationResult(reply.convertToZListModel());
    	return soresult;
    }
}

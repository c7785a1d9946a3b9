package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.services.util.ZFileUtil;
import de.melletor.util.simulation.test.TestEvent;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Replays recorded replies. Each sent event is answered from "<command>.xml" under the base URL,
 * using the first entry in that file whose parameters match the request.
 */
public class TestSimulationRecorder extends TestRecorderBase
{
	private String _baseUrl;

    Log _log = LogFactory.getLog(TestSimulationRecorder.class);


	public void setBaseUrl(String baseUrl)
	{
		_baseUrl = baseUrl; 
	}
	
    @Override
    public void processSentEvent(TestEvent event)
    {
    	ServiceTestEvent serviceTestEvent = null;
		if (event instanceof ServiceTestEvent)
		{
			serviceTestEvent = (ServiceTestEvent) event;
		}

    	ZProperties requestProp = new ZProperties(serviceTestEvent.getZModelData());
        String 		command		= requestProp.getString("CMD", event.getName());
    	
		// take from input. if input has not CMD, take the name of the event!
        setReply(null);

        // check if the file with the responses exists,
        // read it and find one that mathes the request.
        // if you find one imediate return it -> but only if it is the correct reply for your command!
        String 		fullFileName	= getBaseUrl()+File.separator+command+".xml"; // use the command as key to find the reply!
        URL 		replyCallUrl	= getReplyPath(fullFileName);
         	
        _log.info("Simulate from URL '"+fullFileName+"':");
        _log.info(" <REQUEST>: "+requestProp.toXmlString());			

        ZProperties replyProps = null;
        	
        try 
        {
        	byte[] content = new ZFileUtil().loadFileContentBytes(replyCallUrl.toExternalForm());
            	
        	ZListModel<ZModel> contentList = new ZConverterUtil().convertXml2ZTypes(content);
            	
        	// Entries are tried in file order and the loop stops at the first match, so when
        	// several entries match, the earlier one wins.
        	for(int index=0;index<contentList.getElementCount();index++)
        	{
        		ZProperties currentProps = new ZProperties((ZListModel<?>)contentList.getElementAt(index));
        		try
        		{
        			verifyRequestParameters(command, requestProp, currentProps, index);
            		replyProps = currentProps;
            		_log.info(" <REPLY>: "+replyProps.toXmlString());            		
            		break;
        		}
        		catch(TestRecorderException assertError)
        		{
        			// A mismatch is not an error; the next entry is tried, and only a total miss
        			// fails below.
        			_log.debug("Request not matched "+assertError.getMessage());
        		}
        	} 

        } 
        catch (Exception e) 
        {
        	// Load and parse failures surface as TestRecorderException with the original cause
        	// attached.
        	throw new TestRecorderException("Exception occured!", e);
		}
            
        if (replyProps == null)
        {
        	// The reply was cleared above, so with no matching entry the caller gets an exception
        	// and no reply.
        	throw new TestRecorderException("Found no matching reply!");
        }
        else
        {
    		generateNextReply(replyProps, command);
        }
    }

	@Override
	protected String getBaseUrl() 
	{
		return _baseUrl;
	}
}

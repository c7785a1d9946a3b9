/*
 * Re-imports the PAC XML model from the location PacConfig reports, then records that file's MD5
 * checksum on the controller. A location starting with "classpath:" is opened as a URL, and the
 * controller's freeLink(true) is called after the import; any other location is read as a file.
 * Both paths pass their stream to XMLHelper.readXML. The whole reload runs inside a
 * ZPersSessionHelper session, and any failure is turned into a ReloadConfigException.
 */
package de.melletor.pac.remote.reload;

import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.Md5Calculator;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ConfigReloadHandler for Pac modelling
 */
public class PacModellingReloadHandler 
    implements ReloadConfigRequestHandler.ConfigReloadHandler
{

    private static final Log _logger = LogFactory.getLog( PacModellingReloadHandler.class);

	/**
	 * Pac Controller, currently set by Spring Framework
	 */
	@Autowired(required = true)
	private ProcessAutomationController _pac;
	
	/**
	 * Constructor for PacModellingReloadHandler.
	 */
	public PacModellingReloadHandler()
	{
		super();
	}
	
    /**
     * Constructor for PacModellingReloadHandler.
     */
    public PacModellingReloadHandler(ProcessAutomationController pacController)
    {
        _pac = pacController;
    }

    /**
     * Reload the Pac Modelling config: currently only reload of the xml configuration.
     */
	public void reloadConfig( String requestingHost, String requestingUser, String reason) 
	    throws ReloadConfigRequestHandler.ReloadConfigException
	{
		boolean mySession = ZPersSessionHelper.requireSession();
		try
		{
			reloadPacXml();
		}
		catch (Exception e)
		{
			throw new ReloadConfigRequestHandler.ReloadConfigException(e.getMessage());
		}
		finally
		{
			ZPersSessionHelper.confirmIfTrue( mySession);
		}
	}

	/**
	 * Reload the xml configuration from the configured PAC XML location
	 */
    private void reloadPacXml() throws Exception
    {
        _logger.info("Reload PAC XML start ...");
        String xmlLocation = PacConfig.getPacXmlFilePath();
        
        InputStream in = null;
        if( xmlLocation.startsWith( "classpath:"))
        {
            _logger.info("load XML file from classpath " + xmlLocation);
            try
            {
                // The URL constructor throws MalformedURLException unless a stream handler for the
                // classpath scheme is available at runtime.
                URL url = new URL(xmlLocation);
                in = url.openConnection().getInputStream(); 
                try
                {
                    importXmlFromStream( in);
                }
                finally
                {
                    // Runs even when the import throws, and before the outer finally closes the
                    // stream.
                    getPac().freeLink( true);
                }
            }
            finally
            {
                if(in != null)
                {
                    in.close();
                }
            }
        }
        else
        {
            _logger.info("load XML file from filesystem " + xmlLocation);
            importXml( xmlLocation);
        }
        
        // Reached only when the import did not throw, so a failed import leaves the stored
        // checksum unchanged; both branches compute it from the same location string.
        updateMd5ChecksumOfImportedXml( getPac(), xmlLocation);
        
        _logger.info("Reload PAC XML finished.");
        
    }

    public void updateMd5ChecksumOfImportedXml( ProcessAutomationController pac, String xmlLocation)
    {
        try
        {
            String pacXmlMd5Checksum = new Md5Calculator().calculateCheckSum(xmlLocation);

            pac.storeMd5OfImportedPacXml(pacXmlMd5Checksum);
        }
        catch (IOException e)
        {
            // An IOException from the checksum is handled here and not rethrown, so the reload as
            // a whole still completes.
            ErrorManager.handleError(e, this);
        }
    }
    
    private void importXml( String xmlLocation) throws Exception
    {
        _logger.info( "XML import: Try to import as XML from file  :'" + xmlLocation + "'");
        String xmlfn = xmlLocation;
        InputStream inputStream = null;
        {
            // A missing file throws FileNotFoundException before the try is entered, so there is
            // no stream left to close.
            inputStream = new FileInputStream( xmlfn);
        }
        try
        {
            _logger.info("Loaded as file  " + xmlfn);
            
            importXmlFromStream( inputStream); 
        }
        finally
        {
            inputStream.close();
        }
    }

    private void importXmlFromStream( InputStream in) throws Exception
    {
        // Passes the default import/export path from PacConfig and the short value 3 to readXML
        // unchanged.
        XMLHelper.readXML( in,
        		PacConfig.getDefaultImportExportXmlPath(),
                (short) 3);        
    }
    

    
    public ProcessAutomationController getPac()
    {
        return _pac;
    }
    
    public void setPac(ProcessAutomationController pac)
    {
        _pac = pac;
    }
}

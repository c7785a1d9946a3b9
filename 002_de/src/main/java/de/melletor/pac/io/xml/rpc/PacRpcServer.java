package de.melletor.pac.io.xml.rpc;

import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import helma.xmlrpc.WebServer;
import helma.xmlrpc.XmlRpc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The PacRpcServer class use the freely available helma.xmlrpc.WebServer
 *  as foundation to implement an XML import / export.
 * 
 * Debug mode is controlled by the property de.melletor.pac.io.xml.rpc.debug.
 * Server file names are taken in the PAC's home folder (user.home) and must stay inside it.
 *
 * But this class dependent on helma.xmlrpc.WebServer class!
 * 
 */

public class PacRpcServer {

	// Member variables ----------------------------------------------------

	private ProcessAutomationController pac;

	private WebServer webServer = null;

	// Constructor ---------------------------------------------------------

	public PacRpcServer( ProcessAutomationController pac, int port ) {
		this.pac = pac;
		// Start up the web server
		try {
			log("Try to publish PAC '"+pac.getName()+"' with port "+port+" to XML-RPC service...");
			webServer = new WebServer(port);
			new Thread(webServer).start();
			log("Successfully published PAC '"+pac.getName()+"' with port "+port+" to XML-RPC service!");
		} catch (IOException e) {
			log(StackTracer.getString(e));
			return;
		}
		
		webServer.addHandler(pac.getName(), this);
		XmlRpc.setDebug(new Boolean(PropertyHelper.getProperty("de.melletor.pac.io.xml.rpc.debug", "false")).booleanValue());

	}

	// Business methods ----------------------------------------------------

	/*
	 * exportXML(String PAC-path, String filename)
	 */
	public boolean exportXML(String componentPath, String fileName) {
		log("exportXML invoked! Export '"+componentPath+"' to '"+fileName+"'.");
		try {
			XMLHelper.writeXML(componentPath, inHome(fileName) );
		} catch( Exception e ){
			ErrorManager.handleError(e, this);
			return false;
		}
		return true;
	}

	/*
	 * exportXML(String PAC-path, String filename, boolean return)
	 */
	public String exportXML(String componentPath, String fileName, boolean returnResult) {
		log("exportXML invoked! Export '"+componentPath+"' to '"+fileName+"' + returnResult: "+returnResult);
		try {
			fileName = inHome(fileName);
			XMLHelper.writeXML(componentPath, fileName );
			log("Export to hard disc finished!");
		} catch( Exception e ){
			ErrorManager.handleError(e, this);
			return e.toString();
		}
		if( returnResult ){
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(fileName);
				int size = fis.available();
				byte[] bar = new byte[size];
				fis.read(bar);
				return new String(bar);
			} catch( Exception e ){
				log(StackTracer.getString(e));
				return e.toString();
			} finally {
				try { if( fis != null ) fis.close(); } catch( IOException ioe ){ ErrorManager.handleError(ioe, this); } 
			}
		} else return "Successfully finished export!";
	}

	/*
	 * importXMLFromFile
	 */
	public boolean importXMLFromFile(String componentPath, String fileName, int mode) {
		log("importXML invoked! Import '"+componentPath+"' from '"+fileName+"' mode: "+mode);
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			XMLHelper.readXML(componentPath, inHome(fileName), new Integer(mode).shortValue());
		} catch( Exception e ){
			ErrorManager.handleError(e,this);
			return false;
		} finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
		return true;
	}

	/*
	 * importXMLFromString
	 */
	public boolean importXMLFromString(String xmlConfig, String componentPath, int mode) {
		log("importXML invoked! Import to PAC path: "+componentPath+" mode: "+mode);
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			XMLHelper.readXMLFromString(xmlConfig, componentPath, new Integer(mode).shortValue());
		} catch( Exception e ){
			ErrorManager.handleError(e,this);
			return false;
		} finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
		return true;
	}

	// Utility methods -----------------------------------------------------
	
	/*
	 * The file of a server file name: a relative name lies in the PAC's home folder, and the file
	 * must lie inside that folder.
	 */
	private static String inHome(String fileName) throws IOException {
		File home = new File(PacConfig.getHomePath()).getCanonicalFile();
		File file = new File(fileName);
		if( !file.isAbsolute() ) file = new File(home, fileName);
		file = file.getCanonicalFile();
		if( !file.toPath().startsWith(home.toPath()) ){
			throw new IOException("'"+fileName+"' is not inside the folder "+home);
		}
		return file.getPath();
	}

	private void log( String msg ){
		NamedViewableCopyableEditable.logInfo(PacRpcServer.class, msg);
	}
	
}

package de.melletor.pac.io.xml.rpc;

import de.melletor.util.error.ErrorManager;
import de.melletor.util.logging.Logging;

import helma.xmlrpc.XmlRpcClient;

import java.io.FileReader;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The PacRpcClient class allows a hookup with an PacRpcServer to import or export
 *   a pac recipe xml file via xmlrpc.
 * 
 * But this class depends on helma.xmlrpc.XmlRpcClient!
 *
 */

public class PacRpcClient {

	private static Log LOG = LogFactory.getLog(PacRpcClient.class);
	

	public static void main(String[] args) {
    Logging.initialize();

    if( args.length < 5 ){
      printUsage();
      return;
    }

    XmlRpcClient xmlrpc = null;
    try {
      xmlrpc = new XmlRpcClient("http://"+args[0]);
    } catch (Exception e) {
			LOG.error("PacRpcClient: "+args[0]);
			ErrorManager.handleError(e,PacRpcClient.class);
      return;
    }

    /*
     * export XML procedure called
     */
    if( args[4].equalsIgnoreCase("export") ){
      Vector params = new Vector();

      /* set PAC path */
      params.addElement(args[2]);

      /* set server filepath */
      params.addElement(args[3]);

      /* set optional parameter */
      params.addElement(new Boolean(args.length>5 ? args[5] : "false"));

      try {
        String result = (String)xmlrpc.execute(args[1]+".exportXML", params);
				LOG.info("\nPacRpcClient: "+result);
      } catch (Exception e) {
				LOG.error("\nPacRpcClient:");
				ErrorManager.handleError(e,PacRpcClient.class);
			  return;
      }

    /*
     * importXMLFromFile XML procedure called
     */
    }else if( args[4].equalsIgnoreCase("importserverfile") ){
      Vector params = new Vector();

      /* set PAC path */
      params.addElement(args[2]);

      /* set server filepath */
      params.addElement(args[3]);

      /* set optional parameter */
      params.addElement(new Integer(args.length>5 ? args[5] : new Integer(3).toString()));

      try {
        Boolean result = (Boolean)xmlrpc.execute(args[1]+".importXMLFromFile", params);
				LOG.info("\nPacRpcClient: "+result);
      } catch (Exception e) {
				LOG.error("\nPacRpcClient:");
				ErrorManager.handleError(e,PacRpcClient.class);
			  return;
      }

    /*
     * importXMLFromString XML procedure called
     */
    }else if( args[4].equalsIgnoreCase("importclientfile") ){
      try{
        char[] arr = new char[ 10000000 ];
        FileReader fileReader = new FileReader(args[3]);
        try {
          fileReader.read(arr);
        } finally {
          fileReader.close();
        }

        /* strip the unused trailing part of the buffer */
        int i;
        for( i=arr.length-1; i>=0; i-- )
          if( arr[i] != '\u0000' )
            break;
        char[] d_arr = new char[i+1];
        System.arraycopy(arr, 0, d_arr, 0, d_arr.length);

        Vector params = new Vector();

        /* set xmlfiledata */
        params.addElement(new String(d_arr));

        /* set PAC path */
        params.addElement(args[2]);

        /* set optional parameter */
        params.addElement(new Integer(args.length>5 ? args[5] : new Integer(3).toString()));

        Boolean result = (Boolean)xmlrpc.execute(args[1]+".importXMLFromString", params);
				LOG.info("\nPacRpcClient: "+result);
      } catch (Exception e) {
				LOG.error("\nPacRpcClient:");
				ErrorManager.handleError(e,PacRpcClient.class);  
			  return;
      }

    } else {
      LOG.error("\nError: specify right mode!");
      printUsage();
    }

	}

	private static void printUsage(){
			LOG.error("\nusage: java de.melletor.pac.io.xml.rpc.PacRpcClient [options] \n" +
					"\nwhere options include in following order:\n" +
					"\n<hostname>:<Portnumber>  of PAC server"+
					"\n<PAC-name>               name of PAC server"+
					"\n<PAC-path>               PAC component to be treated"+
					"\n<filename>               either server or client filename for XML config"+
					"\n<mode>                   {export|importserverfile|importclientfile}"+
					"\n"+
					"\nnext parameter optional (<mode> dependent):"+
					"\n<true|false>             return result of export to client; default: false"+
					"\n<importmode>             1-STRUCT, 2-VAL, 3-STRUCT+VAL; default: 3");
	}


}

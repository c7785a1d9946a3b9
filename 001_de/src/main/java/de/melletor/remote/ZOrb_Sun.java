/*
 * Builds CORBA ORBs and names the generated tie and operations classes for ZOrb. Each ORB comes
 * from ORB.init, given the system properties plus key/value pairs read from a configured property.
 * The second ORB is the main ORB unless "usesecondorb" is set to something other than "false".
 * Requests for timeouts or config items only print a notice.
 */
package de.melletor.remote;

import de.melletor.util.PropertyHelper;

import java.util.Properties;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;

class ZOrb_Sun extends ZOrb {
    
    public ZOrb_Sun() {
        System.out.println("ZOrb_Sun created ");
    }

    /**
     * Does nothing once an ORB is set, so repeated lazy calls from ZOrb create only one main ORB.
     */
    protected void initOrb() {
        if (getMyOrb() == null) {
            String args[] = null; 
            Properties props = getOrbProperties("orbconfig");
            setMyOrb( ORB.init(args, props) );
        }
    }

    protected void initSecondOrb() {
        String useSecondOrbS =
            PropertyHelper.getProperty("usesecondorb", "false");
        // Any other value, such as "true" or "yes", ignoring case, builds a separate ORB from
        // "secondorbconfig" instead of sharing the main one.
        if (useSecondOrbS.equalsIgnoreCase("false")) {
          System.out.println("no second orb, reuse main orb");
          initOrb();
          setMySecondOrb(getMyOrb());
        } else {
          String args[] = null;
          Properties props = getOrbProperties("secondorbconfig");
          setMySecondOrb( ORB.init(args, props) );
        }
    }

    private Properties getOrbProperties(String propName) {
        // System properties serve only as defaults, so the pairs added below override them without
        // changing the system properties themselves.
        Properties props = new Properties(System.getProperties());

        // The property holds pairs of orb keys and values
        String orbProps = PropertyHelper.getProperty(propName);
        System.err.println("parsing orb props :'" + orbProps + "'");
        if (orbProps != null) {
            StringTokenizer tokenizer = new StringTokenizer(orbProps,
                                                            ", \t\n\r\f");
            int count = 0;
            if ((count = tokenizer.countTokens()) > 0 ) {
                // An odd count, e.g. "key1 value1 key2", adds no pairs at all; only the message is
                // printed.
                if ((count % 2) != 0) {
                    System.err.println(
                        "After <orbconfig> option you can specify pairs like <orbkey orbvalue>");
                } else {
                  String orbKey = null;
                  String orbValue = null;
                  // Because the count is even, the second nextToken for each value always has a
                  // token to return.
                  while (tokenizer.hasMoreTokens()) {
                      orbKey = tokenizer.nextToken();
                      orbValue = tokenizer.nextToken();
                      System.err.println("adding orb property ("+
                                         orbKey+","+orbValue+")");
                      props.put(orbKey,orbValue);
                  }
                }
            } else {
                System.err
                    .println("ERROR: no parameter after <orbconfig> option");
            }
        }
    
        
        return props;
    }
    
    protected String getTieClassName(String intPackage, String intName) {
        // Example: "de.melletor" and "Test" give "de.melletor.Test_Tie"; the operations name below gives
        // "de.melletor.TestOperations".
        return intPackage+"."+intName+"_Tie";
    }
    
    protected String getOperationsClassName(String intPackage,
                                                     String intName) {
        return intPackage+"."+intName+"Operations";
    }

    /**
     * Timeouts are not supported; only prints a notice.
     */
    protected void setORBTimeout(ORB orb, int timeout) {
        System.out.println("ZOrb_Sun : does not support timeout settings");
    }
    
    /**
     * Config items are not supported; only prints a notice.
     */
    protected void setORBConfigItem(ORB orb, String prop, String value) {
        System.out.println("ZOrb_Sun : does not support config items");
    }

}

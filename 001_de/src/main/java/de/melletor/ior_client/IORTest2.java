/*
 * Command-line tool that repeatedly looks up one service on an IOR server and prints the IOR it
 * gets back. Its arguments are host, port, service name and an optional trycount, which defaults
 * to 1 and must be at least 1. setServer is called with a connection test, so a server that cannot
 * be reached at start ends the run through the outer catch.
 */
package de.melletor.ior_client;

public class IORTest2
    {public static void main(String [] args)
        {
        if (args.length<3) 
            {
            System.out.println("usage IORTest2 <host> <port> <service> [<trycount>]");
            }
        else
            {
            String host=args[0];
            // Port and trycount are parsed outside the try, so a value that is not a number ends
            // main with a NumberFormatException.
            int port=new Integer(args[1]).intValue();
            String service=args[2];
            int trycount=1;
            if(args.length>=4) trycount=new Integer(args[3]).intValue();
            if(trycount<1)
                {
                System.out.println("Trycount has at least to be 1!");
                System.exit(1);
                }
        
            System.out.println("IORTest2:: host="+host+", port="+port+", service="+service+", trycount="+trycount);
            try
                {
                IOR_Client c = new IOR_Client();
                c.setServer(host, port, true);
                
                boolean ok=true;
                // Each round polls every 500 ms until the service is found, then pauses 1000 ms.
                // If the connection is lost in any round, the loop waits 2000 ms and restarts from
                // round 1; with trycount 3 and a failure in round 2, rounds 1 to 3 all run again.
                do
                    {
                    ok=true;
                    try
                        {
                        for(int i=0; i<trycount; i++)
                            {
                            String ior=null;
                            // requestServiceIOR never returns null, so this loop ends after the
                            // first lookup that does not throw.
                            while (ior==null)  
                                {
                                try
                                    {
                                    ior=c.requestServiceIOR(service);
                                    }
                                catch(IOR_ServiceNotAvailableException e)
                                    {
                                    System.out.println("IORTest2:: Service: '"+service+"' nicht gefunden...");
                                    ior=null;
                                    }
                                Thread.sleep(500);
                                }               
                                
                            System.out.println("IORTest2:: ServiceIOR ("+(i+1)+".try) = "+ior);
                            Thread.sleep(1000);
                            }
                        }
                    catch(IOR_NotConnectableException e)
                        {
                        System.out.println("IORTest2:: not Connectable to IOR server!");
                        Thread.sleep(2000);
                        ok=false;
                        }
                    } while(!ok);               
                }
            catch(Exception e)
                {
                System.out.println("IORTest2:: aus is: "+e);
                }
            }
        }
    }

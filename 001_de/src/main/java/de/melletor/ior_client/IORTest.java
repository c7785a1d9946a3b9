/*
 * Command-line tool that registers or removes one service entry on an IOR server through
 * IOR_Client. Its arguments are host, port, add or del, the service name and, for add only, the
 * IOR string. A malformed argument prints a hint and the usage, then exits with status 1.
 * setServer is called without a connection test, so the server is first contacted by the register
 * or unregister request. Any failure there is printed, and the program then ends normally instead
 * of with a nonzero status.
 */
package de.melletor.ior_client;

public class IORTest
    {public static void usage()
        {
        System.out.println("usage: IORTest <host> <port> <add|del> <service> [<serviceIOR>]");
        }

    public static void main(String [] args)
        {
        if (args.length<4) 
            {
            usage();
            }
        else
            {
            String host=args[0];
            int port=0;
            try
                {
                // A port that is not a number, such as "abc", prints a hint and exits here with
                // status 1.
                port=new Integer(args[1]).intValue();
                }
            catch(NumberFormatException e)
                {
                System.out.println("    2. parameter must be a port number.");
                usage();
                System.exit(1);
                }
            
            boolean addService=true; 
            if (args[2].equals("add"))
                {
                addService=true;
                }
            else if(args[2].equals("del"))
                {
                addService=false;
                }
            else
                {
                System.out.println("    3. parameter must be 'add' or 'del'.");
                usage();
                System.exit(1);
                }
            
            // For add, the IOR is the fifth argument, so four arguments pass the first length
            // check but fail here; for del, a fifth argument is ignored.
            if(addService && (!(args.length>4)))
                {
                System.out.println("    There must be 5 parameters if the 3. parameter is 'add'.");
                usage();
                System.exit(1);
                }

            String service=args[3];

            String serviceIOR="";
            if (addService)
                {
                serviceIOR=args[4];
                }
        
            System.out.print("IORTest:: host="+host+", port="+port+", ");
            if(addService)System.out.println("+service="+service+" [ior="+serviceIOR+"]");
            else System.out.println("-service="+service);
            try
                {
                IOR_Client c = new IOR_Client();
                c.setServer(host, port, false);
                if(addService)
                    {
                    String retValue = c.registerServiceIOR(service, serviceIOR);
                    System.out.println("IORTest:: Service: '"+service+"' wurde erfolgreich angemeldet.");
                    System.out.println("          Ret.Value = "+retValue);
                    }
                else
                    {
                    // Unregistering prints nothing on success, and any failure reaches the catch
                    // below.
                    c.unregisterService(service);
                    }
                }
            catch(Exception e)
                {
                System.out.println("IORTest:: aus is: "+e);
                }
            }
        }
    }

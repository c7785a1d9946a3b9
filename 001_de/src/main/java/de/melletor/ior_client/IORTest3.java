/*
 * Starts MAX_SERV threads that register services at the same time through one shared IOR_Client.
 * The service names are the fourth argument with 0 to 9 appended, so "svc" gives "svc0" to "svc9".
 * Arguments are checked as in IORTest. The add or del choice and the given IOR only affect
 * validation and the printed line, because every thread registers its name with the fixed IOR
 * string "IOR".
 */
package de.melletor.ior_client;

public class IORTest3
    {
    private final static int MAX_SERV = 10;
    
    /**
     * This is a non-static inner class, so it needs an enclosing IORTest3 instance; that is why
     * main constructs an IORTest3 and the work runs in its constructor.
     */
    private class IOR_Thread extends Thread
        {
        private String s;
        private IOR_Client c;
        
        IOR_Thread(String service, IOR_Client client)
            {
            s = service;
            c = client;
            }
            
        @Override
        public void run()
            {
            try
                {
                System.out.println("Start ");
                // Each thread waits 500 ms before registering, so all ten requests start at about
                // the same time. Any failure prints ERROR and ends the whole process with status
                // 1, which also stops the other threads.
                sleep(500);
                c.registerServiceIOR(s, "IOR");
                }
            catch (Exception e) 
                {
                System.out.println("ERROR");
                System.exit(1);
                }
            }
        }
    public static void usage()
        {
        System.out.println("usage: IORTest3 <host> <port> <add|del> <service> [<serviceIOR>]");
        }

    public static void main(String [] args)
        {
        new IORTest3(args);
        }
    
    IORTest3(String[] args)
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
            
            if(addService && (!(args.length>4)))
                {
                System.out.println("    There must be 5 parameters if the 3. parameter is 'add'.");
                usage();
                System.exit(1);
                }

            String [] service=new String[MAX_SERV];
            IOR_Thread []t = new IOR_Thread[MAX_SERV];
            
            for(int i=0; i<MAX_SERV; i++)
                {
                service[i] = args[3] + (new Integer(i)).toString();
                }

            String serviceIOR="";
            if (addService)
                {
                serviceIOR=args[4];
                }
        
            System.out.print("IORTest3:: host="+host+", port="+port+", ");
            if(addService)System.out.println("+service="+java.util.Arrays.toString(service)+" [ior="+serviceIOR+"]");
            else System.out.println("-service="+java.util.Arrays.toString(service));
            try
                {
                // setServer without a connection test does not contact the server, so the first
                // network traffic comes from the threads.
                IOR_Client c = new IOR_Client();
                c.setServer(host, port, false);
                for(int i=0; i<MAX_SERV; i++)
                    {
                    System.out.println("S"+i+" = "+service[i]);
                    t[i] = new IOR_Thread(service[i],c);
                    }
                // Threads are created first and started in a second loop, and they are never
                // joined. The constructor returns at once, and the process lives until the threads
                // finish.
                for(int i=0; i<MAX_SERV; i++)
                    {
                    t[i].start();
                    }
                }
            catch(Exception e)
                {
                System.out.println("IORTest3:: aus is: "+e);
                }
            }
        }
    }

/*
 * Starts the Swing client from the command line. Options are read one at a time through a
 * StartOptionHelper, which takes them from the arguments or else from a property with the same
 * key. They become a host, a port and a Properties map of zlp* login settings. Help options, or a
 * missing or malformed required value, print the usage text and end the JVM with status 0 or 1.
 * Raw zlp* argument pairs are copied last, so they override keys set earlier, and everything is
 * passed to SwingOIStarter.
 */
package de.melletor.service;

import de.melletor.oistarter.swing.SwingOIStarter;
import de.melletor.util.logging.Logging;

import java.util.Properties;

public class Connect
{
    public static void main(String[] args)
    {
        Logging.initialize();
        // Dumps every system property to standard output before parsing, so the client environment
        // shows up in the console log.
        printStandardSystemProperties();
        // parse options
        Properties loginProperties = new Properties();

        String host = null;
        // Each lookup yields null when the option is absent. A non-null array with no elements
        // means the option was given without a parameter, which the checks below report as an
        // error.
        StartOptionHelper soh = new StartOptionHelper(args);
        // Either help option takes priority: usage is printed and the JVM exits with status 0
        // before any other option is examined, so a bad -iorport value next to -? is never
        // reported.
        String[] optStrings = soh.getOptions("?", false);
        if (optStrings != null)
        {
            printArgHelp();
            System.exit(0);
        }
        optStrings = soh.getOptions("h", false);
        if (optStrings != null)
        {
            printArgHelp();
            System.exit(0);
        }

        // The IOR host is optional; without it host stays null and is passed to SwingOIStarter as
        // null.
        optStrings = soh.getOptions("iorhost", true);

        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                host = optStrings[0];
            } else
            {
                mess("ERROR: no parameter string following iorhost");
                printArgHelp();
                System.exit(1);
            }
        }

        // Port 0 is only a placeholder, because every path that leaves it unset exits (-iorport is
        // required).
        int port = 0;

        optStrings = soh.getOptions("iorport", true);

        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                try
                {
                    // A non-numeric parameter such as "abc" throws NumberFormatException, which is
                    // caught below and ends the program; "4711" gives port 4711.
                    port = new Integer(optStrings[0]).intValue();
                } catch (Exception e)
                {
                    mess("ERROR: invalid port number after option <iorport>");
                    printArgHelp();
                    System.exit(1);
                }
            } else
            {
                mess("ERROR: no port number after option <iorport>");
                printArgHelp();
                System.exit(1);
            }
        } else
        {
            mess("ERROR: parameter -iorport is required");
            printArgHelp();
            System.exit(1);
        }

        optStrings = soh.getOptions("lookandfeel", true);

        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                String tmp = optStrings[0];
                if (tmp != null)
                {
                    loginProperties.put("zlpLookAndFeel", tmp);
                }
            } else
            {
                mess("ERROR: no parameter after <lookandfeel> option");
                printArgHelp();
                System.exit(1);
            }
        }
        // Only the presence of -noedit matters; any parameters after it are ignored and
        // zlpReadOnly becomes "true".
        optStrings = soh.getOptions("noedit", false);

        if (optStrings != null)
        {
            loginProperties.put("zlpReadOnly", "true");
        }

        // -servicename is the second required option, and only its first parameter becomes
        // zlpService.
        optStrings = soh.getOptions("servicename", false);

        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                loginProperties.put("zlpService", optStrings[0]);
            } else
            {
                mess("ERROR: no parameter string following servicename");
                printArgHelp();
                System.exit(1);
            }
        } else
        {
            mess("ERROR: parameter -servicename is required.");
            printArgHelp();
            System.exit(1);
        }

        optStrings = soh.getOptions("username", false);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                loginProperties.put("zlpUser", optStrings[0]);
            } else
            {
                mess("ERROR: no parameter string following username");
                printArgHelp();
                System.exit(1);
            }
        }

        optStrings = soh.getOptions("window.icon", false);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {

                String resWithWindowIcons = "classpath:///windowicons/" + optStrings[0];
                String resWithNoWindowIcons = "classpath:///" + optStrings[0];

                if (Connect.class.getResource("/windowicons/" + optStrings[0]) != null)
                {
                    loginProperties.put("zlpWindowIcon", resWithWindowIcons);
                } else
                {
                    loginProperties.put("zlpWindowIcon", resWithNoWindowIcons);
                }
            } else
            {
                mess("ERROR: no parameter string following window.icon");
                printArgHelp();
                System.exit(1);
            }
        }

        optStrings = soh.getOptions("splash.icon", false);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                // Unlike the window icon, the splash image is always placed under splash/ without
                // checking that the resource exists.
                loginProperties.put("zlpReconnectImage", "classpath:///splash/" + optStrings[0]);
            } else
            {
                mess("ERROR: no parameter string following splash.icon");
                printArgHelp();
                System.exit(1);
            }
        }

        optStrings = soh.getOptions("usergroupname", false);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                loginProperties.put("zlpUsergroup", optStrings[0]);
            } else
            {
                mess("ERROR: no parameter string following usergroupname");
                printArgHelp();
                System.exit(1);
            }
        }
        optStrings = soh.getOptions("contextmenus", false);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                // Only the exact, case-sensitive value "off" disables automatic context menus;
                // "on", "OFF" or any other word enables them.
                if (optStrings[0].equals("off"))
                {
                    loginProperties.put("zlpAutoContextMenues", "false");
                } else
                {
                    loginProperties.put("zlpAutoContextMenues", "true");
                }
            } else
            {
                mess("ERROR: no switch after parameter <contextmenus>");
                printArgHelp();
                System.exit(1);
            }
        } else
        {
            loginProperties.put("zlpAutoContextMenues", "true");// automatic context menues by default
        }
        optStrings = soh.getOptions("language", false);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                loginProperties.put("zlpLanguage", optStrings[0]);
            } else
            {
                mess("ERROR: no parameter string following <language> option");
                printArgHelp();
                System.exit(1);
            }
        }

        optStrings = soh.getOptions("notificationport", true);
        if (optStrings != null)
        {
            if (optStrings.length > 0)
            {
                // The port is stored as the given string, with no numeric check here.
                loginProperties.setProperty("zlpAppNotificationPort", optStrings[0]);
            } else
            {
                mess("ERROR: no parameter string following <notificationport> option");
                printArgHelp();
                System.exit(1);
            }
        }

        // Every "zlp*" or "-zlp*" argument is set as property with the following argument as value.
        for (int i = 0; i < args.length - 1; i++)
        {
            // The loop stops before the last argument, so a trailing -zlpX with no value is
            // ignored. "-zlpService demo" stores zlpService=demo and replaces what -servicename
            // set, since this runs after all option parsing. A value that itself starts with zlp
            // is also taken as a key for the argument after it.
            if (args[i].startsWith("-zlp"))
            {
                loginProperties.put(args[i].substring(1), args[i + 1]);
            } else
            {
                if (args[i].startsWith("zlp"))
                {
                    loginProperties.put(args[i], args[i + 1]);
                }
            }
        }

        mess("Connect: run Browser..");

        new SwingOIStarter(host, port, loginProperties);
    }

    private static void mess(String m)
    {
        // Messages go straight to standard output, not through the logging initialised at startup.
        System.out.println(m);
    }

    private static void printStandardSystemProperties()
    {
        mess("Client system properties " + System.getProperties());
    }

    private static void printArgHelp()
    {
        // Usage text only; the list is written separately from the parsing in main, so adding an
        // option means updating both places.
        mess("Usage: java de.melletor.service.Connect <options>");
        mess("options are:");
        mess("-contextmenus off : Disables all context menus (this client only)");
        mess("-h(elp) : Print this help and exit.");
        mess("-log2sysout : use System.out instead progress viewer");
        mess("-servicename <name> :(REQUIRED) Name of the service the user wants to connect to.");
        mess(" statuswindow off [Config.File only] hides the client status window");
        mess("-iorhost <host> : (RECOMMENDED) The host name where the IOR server runs");
        mess("-iorport <portNumber> : (REQUIRED) The port the IOR server listens on");
        mess("-oi_logfile <name> : Name of the OI log file");
        mess("-username <name> : Name of the user logging in");
        mess("-usergroupname <name> : Groupname of the user logging in");
        mess("-verbose <level> : possible levels:");
        mess(" 0 no debug output");
        mess(" 1 (default) output on errors");
        mess(" 2 output on errors and warnings");
        mess(" 3 output on errors,warnings, and for tracing");
    }
}

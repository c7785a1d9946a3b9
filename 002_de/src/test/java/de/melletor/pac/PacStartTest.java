package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import helma.xmlrpc.XmlRpcClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.pac.io.xml.rpc.PacRpcClient;

/**
 * The start of the PAC and its model import and XML-RPC jobs. Each PAC runs in a JVM of its own
 * (the shutdown ends the JVM): main with the shipped configuration, or PacTestLauncher, which
 * calls initializeSpring with the test configuration pac-test.properties, database and files in
 * a temporary folder.
 */
public class PacStartTest
{
    private static final long TIMEOUT_SECONDS = 90;

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    @Test
    public void mainStopsWithoutLicence() throws Exception
    {
        File home = _folder.newFolder("home");
        PacProcess pac = new PacProcess(home, ProcessAutomationController.class, false);
        assertEquals(0, pac.waitFor());
        assertTrue(pac.output(), pac.output().contains("No license configured, stopping pac"));
        assertFalse(new File(home, "dat/db").exists());
    }

    @Test
    public void startsAndShutsDownSoftly() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class, true);
        pac.awaitLine("PAC-STATE 2");
        assertTrue(new File(dir, "db/pac").exists() || new File(dir, "db").list().length > 0);
        pac.command("soft");
        assertEquals(0, pac.waitFor());
        assertTrue(read(new File(dir, "exithandler.log")).contains("SOFT SHUTDOWN complete"));
    }

    @Test
    public void startsAndShutsDownHard() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class, true);
        pac.awaitLine("PAC-STATE 2");
        pac.command("hard");
        assertEquals(0, pac.waitFor());
        String log = read(new File(dir, "exithandler.log"));
        assertTrue(log, log.contains("HARD SHUTDOWN complete"));
        assertFalse(log.contains("SOFT SHUTDOWN complete"));
    }

    /**
     * The pac.xml with machine M1, its recipe tree RT1 and the Lot specification is imported at the
     * first start (PAC.LoadModelingAtStartup=Once, into an empty machine manager). A second start
     * on the same database and file does not import it again (OnChange, by MD5), so a recipe tree
     * removed in between stays removed. A changed file is not imported with Once, since machines
     * exist, but is with OnChange.
     */
    @Test
    public void importsModelAtStartupOnceAndOnChange() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        String once = PacTestLauncher.writeProperties(dir, "PAC.LoadModelingAtStartup=Once\n");
        PacProcess first = new PacProcess(dir, PacTestLauncher.class, once);
        first.awaitLine("PAC-STATE 2");
        first.command("model M1 RT1");
        first.awaitLine("PAC-MODEL true true");
        first.command("remove M1 RT1");
        first.awaitLine("PAC-REMOVED RT1");
        first.command("soft");
        assertEquals(0, first.waitFor());

        PacProcess second = new PacProcess(dir, PacTestLauncher.class, true);
        second.awaitLine("PAC-STATE 2");
        second.command("model M1 RT1");
        second.awaitLine("PAC-MODEL true false");
        second.command("soft");
        assertEquals(0, second.waitFor());

        Files.write(new File(dir, "pac.xml").toPath(), read(new File(dir, "pac.xml")).replace("RT1", "RT2")
            .getBytes(StandardCharsets.UTF_8));
        PacProcess notAgain = new PacProcess(dir, PacTestLauncher.class, once);
        notAgain.awaitLine("PAC-STATE 2");
        notAgain.command("model M1 RT2");
        notAgain.awaitLine("PAC-MODEL true false");
        notAgain.command("soft");
        assertEquals(0, notAgain.waitFor());

        PacProcess third = new PacProcess(dir, PacTestLauncher.class, true);
        third.awaitLine("PAC-STATE 2");
        third.command("model M1 RT2");
        third.awaitLine("PAC-MODEL true true");
        third.command("hard");
        assertEquals(0, third.waitFor());
    }

    /**
     * Any other value of PAC.LoadModelingAtStartup fails the import, which ends the start with a
     * hard shutdown before the PAC operates.
     */
    @Test
    public void invalidLoadModelingStopsTheStart() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class,
            PacTestLauncher.writeProperties(dir, "PAC.LoadModelingAtStartup=Always\n"));
        assertEquals(0, pac.waitFor());
        assertFalse(pac.output(), pac.output().contains("PAC-STATE"));
        String log = read(new File(dir, "exithandler.log"));
        assertTrue(log, log.contains("Loading XML configuration failed") && log.contains("HARD SHUTDOWN complete"));
    }

    /**
     * PacRpcClient exports the machine manager to a file and imports it back in the modes 1, 2 and
     * 3, from a file on the server and from a file of the client; a wrong path gives its error. A
     * machine attribute changed in the file is imported with mode 2 (the client prints the result)
     * and exported again; the imports of the first export set it back. A server file outside the
     * PAC's home is neither written nor read.
     */
    @Test
    public void xmlRpcExportsAndImports() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class, true);
        pac.awaitLine("PAC-STATE 2");
        String host = "localhost:" + pac._rpcPort;
        String name = "processAutomationController";
        String path = "processAutomationController@machineManager";
        File exported = new File(dir, "export.xml");

        PacRpcClient.main(new String[] { host, name, path, exported.getPath(), "export" });
        String xml = read(exported);
        assertTrue(xml, xml.contains("<machineTree machineTreeName=\"M1\">"));

        File changed = new File(dir, "changed.xml");
        Files.write(changed.toPath(), xml.replace("downloadAlways=\"true\"", "downloadAlways=\"false\"")
            .getBytes(StandardCharsets.UTF_8));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            PacRpcClient.main(new String[] { host, name, path, changed.getPath(), "importserverfile", "2" });
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("PacRpcClient: true"));
        File again = new File(dir, "again.xml");
        PacRpcClient.main(new String[] { host, name, path, again.getPath(), "export" });
        assertTrue(read(again), read(again).contains("downloadAlways=\"false\""));

        for (String mode : new String[] { "1", "2", "3" })
        {
            PacRpcClient.main(new String[] { host, name, path, exported.getPath(), "importserverfile", mode });
            PacRpcClient.main(new String[] { host, name, path, exported.getPath(), "importclientfile", mode });
        }
        PacRpcClient.main(new String[] { host, name, path, again.getPath(), "export" });
        assertEquals(xml, read(again));

        XmlRpcClient client = new XmlRpcClient("http://" + host);
        Vector<Object> params = new Vector<Object>();
        params.add("processAutomationController@noSuchManager");
        params.add(new File(dir, "wrong.xml").getPath());
        params.add(Boolean.FALSE);
        String error = (String) client.execute(name + ".exportXML", params);
        assertTrue(error, error.contains("XMLException"));
        Vector<Object> importParams = new Vector<Object>();
        importParams.add("processAutomationController@noSuchManager");
        importParams.add(exported.getPath());
        importParams.add(Integer.valueOf(3));
        assertEquals(Boolean.FALSE, client.execute(name + ".importXMLFromFile", importParams));

        // a server file name is taken in the PAC's home (user.home, here dir); one outside it is
        // neither written nor read
        PacRpcClient.main(new String[] { host, name, path, "relative.xml", "export" });
        assertEquals(xml, read(new File(dir, "relative.xml")));
        File outside = new File(_folder.getRoot(), "outside.xml");
        params.set(0, path);
        params.set(1, outside.getPath());
        error = (String) client.execute(name + ".exportXML", params);
        assertFalse(error, outside.exists());
        Files.write(outside.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        importParams.set(0, path);
        importParams.set(1, outside.getPath());
        assertEquals(Boolean.FALSE, client.execute(name + ".importXMLFromFile", importParams));

        pac.command("hard");
        assertEquals(0, pac.waitFor());
    }

    /**
     * The mapping manager that the PAC publishes to DEO loads the mapping configuration of
     * Pac.MappingSetContainer.Path with schema Oven and conversion CV1, and converts a value.
     */
    @Test
    public void mappingConfigurationConvertsAValue() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        try (InputStream in = getClass().getResourceAsStream("/de/melletor/pac/MappingConfiguration.xml"))
        {
            Files.copy(in, new File(dir, "MappingConfiguration.xml").toPath());
        }
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class, true);
        pac.awaitLine("PAC-STATE 2");
        pac.command("convert Oven Chamber Temperature CV1 1");
        pac.awaitLine("PAC-CONVERTED DOUBLE ON");
        pac.command("convert Oven Chamber Temperature CV1 7");
        pac.awaitLine("PAC-CONVERTED DOUBLE 7");
        pac.command("hard");
        assertEquals(0, pac.waitFor());
    }

    /**
     * Groovy DEO scripts wired to the one-second trigger of the Timer provider and to the Up trigger
     * of the System provider: the timer script runs at once; both are stored below Deo.Source, and
     * after a restart without the compiled classes (Deo.CompileTargetPath) they are compiled again,
     * the Up script runs at the start and the timer script again.
     */
    @Test
    public void deoScriptsOnTimerAndSystemRunAndAreStored() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        File timerOut = new File(dir, "Tick.out");
        File upOut = new File(dir, "Up.out");
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class, true);
        pac.awaitLine("PAC-STATE 2");
        pac.command(deoCommand("Tick", "Timer|Period [seconds]|01 second"));
        pac.awaitLine("PAC-DEO Tick");
        pac.command(deoCommand("Up", "System|System|Up"));
        pac.awaitLine("PAC-DEO Up");
        awaitFile(timerOut);
        pac.command("hard");
        assertEquals(0, pac.waitFor());
        assertFalse(upOut.exists());
        assertTrue(new File(dir, "deo/pac/deos/Tick/Tick_1.groovy").exists());
        File compiled = new File(dir, "deo/classes/deos/Tick.class");
        assertTrue(compiled.exists());

        assertTrue(timerOut.delete() && compiled.delete());
        PacProcess again = new PacProcess(dir, PacTestLauncher.class, true);
        again.awaitLine("PAC-STATE 2");
        awaitFile(upOut);
        awaitFile(timerOut);
        again.command("hard");
        assertEquals(0, again.waitFor());
        assertTrue(compiled.exists());
    }

    /**
     * A control algorithm compiled into the folder of ControlAlgorithmManager.classpath (not on the
     * class path of the PAC) is loaded and run, and so is the sample FirstCA of pac.algorithm.
     */
    @Test
    public void controlAlgorithmsLoadAndRun() throws Exception
    {
        File dir = newPacFolder("/de/melletor/pac/pac.xml");
        File source = new File(dir, "src/test/ca/WriteFileCA.java");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), ("package test.ca;\n"
            + "public class WriteFileCA extends de.melletor.pac.controlalgorithm.ControlAlgorithm {\n"
            + "  public void calculate() { try { java.nio.file.Files.write(new java.io.File(System.getProperty(\"pac.test.dir\"),"
            + " \"ca.out\").toPath(), getClass().getClassLoader().getClass().getName().getBytes()); }"
            + " catch (java.io.IOException e) { throw new RuntimeException(e); } }\n"
            + "  public void abort() { }\n"
            + "  public boolean getMultiValueCalculation() { return false; }\n}\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
            new File(dir, "ca").getPath(), "-cp", System.getProperty("java.class.path"), source.getPath()));
        PacProcess pac = new PacProcess(dir, PacTestLauncher.class, true);
        pac.awaitLine("PAC-STATE 2");
        pac.command("ca WriteFile test.ca.WriteFileCA");
        pac.awaitLine("PAC-CA WriteFile");
        pac.command("ca First FirstCA");
        pac.awaitLine("PAC-CA First");
        pac.command("hard");
        assertEquals(0, pac.waitFor());
        assertEquals("de.melletor.pac.controlalgorithm.CaUrlClassLoader", read(new File(dir, "ca.out")));
    }

    /**
     * The command that stores script name, which writes the file name.out, and wires it to the
     * trigger "provider|category|trigger".
     */
    private static String deoCommand(String name, String trigger)
    {
        return "deo " + name + "|" + trigger + "|@de.melletor.pac.deo.annotations.Deo(description = \"test\")\\n"
            + "class " + name + " {\\n  @de.melletor.pac.deo.annotations.DeoExecute\\n  void execute() {"
            + " new File(System.getProperty(\"pac.test.dir\"), \"" + name + ".out\").text = \"ran\" }\\n}";
    }

    private static void awaitFile(File file) throws InterruptedException
    {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!file.exists() && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        assertTrue(file + " not written", file.exists());
    }

    private File newPacFolder(String pacXml) throws IOException
    {
        File dir = _folder.newFolder();
        new File(dir, "db").mkdirs();
        new File(dir, "deo").mkdirs();
        new File(dir, "ca").mkdirs();
        try (InputStream in = getClass().getResourceAsStream(pacXml))
        {
            Files.copy(in, new File(dir, "pac.xml").toPath());
        }
        return dir;
    }

    private static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A PAC in a JVM of its own, with the class path of this test, its home in a folder of the
     * test and a free loopback port for the XML-RPC server.
     */
    private static class PacProcess
    {
        private final Process _process;
        private final List<String> _lines = new ArrayList<String>();
        private final StringBuffer _output = new StringBuffer();
        private final int _rpcPort;

        PacProcess(File dir, Class<?> mainClass, boolean testConfiguration) throws IOException
        {
            this(dir, mainClass, testConfiguration ? "classpath:/de/melletor/pac/pac-test.properties" : null);
        }

        /**
         * With the configuration of the given properties file, or the shipped one for null.
         */
        PacProcess(File dir, Class<?> mainClass, String properties) throws IOException
        {
            _rpcPort = freePort();
            List<String> command = new ArrayList<String>();
            command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            command.add("-cp");
            command.add(System.getProperty("java.class.path"));
            command.add("-Duser.home=" + dir.getAbsolutePath());
            // The Spring jar's commons-logging service would hand the log to SLF4J without a binding.
            command.add("-Dorg.apache.commons.logging.LogFactory=org.apache.commons.logging.impl.LogFactoryImpl");
            if (properties != null)
            {
                command.add("-Dde.melletor.util.PropertyHelper.fileName=" + properties);
                command.add("-Dpac.test.dir=" + dir.getAbsolutePath());
                command.add("-Dpac.test.rpcPort=" + _rpcPort);
            }
            command.add(mainClass.getName());
            ProcessBuilder builder = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
            _process = builder.start();
            Thread reader = new Thread(new Runnable()
            {
                public void run()
                {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(_process.getInputStream(),
                        StandardCharsets.UTF_8)))
                    {
                        String line;
                        while ((line = in.readLine()) != null)
                        {
                            synchronized (_lines)
                            {
                                _lines.add(line);
                                _output.append(line).append('\n');
                                _lines.notifyAll();
                            }
                        }
                    }
                    catch (IOException e)
                    {
                        // the process ended
                    }
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        void awaitLine(String line) throws InterruptedException
        {
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS);
            synchronized (_lines)
            {
                while (!_lines.contains(line))
                {
                    long rest = end - System.currentTimeMillis();
                    if (rest <= 0 || !_process.isAlive() && !_lines.contains(line))
                    {
                        _process.destroyForcibly();
                        throw new AssertionError("no line '" + line + "' in:\n" + _output);
                    }
                    _lines.wait(Math.min(rest, 200));
                }
            }
        }

        void command(String command) throws IOException
        {
            OutputStream out = _process.getOutputStream();
            out.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        int waitFor() throws InterruptedException
        {
            if (!_process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS))
            {
                _process.destroyForcibly();
                throw new AssertionError("PAC did not end:\n" + _output);
            }
            // let the reader take the last lines
            Thread.sleep(100);
            return _process.exitValue();
        }

        String output()
        {
            synchronized (_lines)
            {
                return _output.toString();
            }
        }

        private static int freePort() throws IOException
        {
            try (ServerSocket socket = new ServerSocket(0))
            {
                return socket.getLocalPort();
            }
        }
    }
}

/*
 * Runs a real login over the OI against a JAAS setup built in temporary files: a properties realm
 * with one user, a login configuration that reads it, and a policy that grants that user only the
 * "secured" interface permission. startServer points system properties at these files, calls
 * AccessManager.init, and then starts a socket server and an OI server that offer one interface
 * guarded by that permission. The GUI test starts a client with Connect.main, fills in the login
 * dialog on the event thread and polls for the model's text. The other tests call
 * AccessManager.checkPermission directly or send the JAAS instructions through byte streams. The
 * helpers waitFor, findText and find poll the component trees of the showing windows.
 */
package de.melletor.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import de.melletor.ZTypes.ZString;
import de.melletor.jaas.host.HostCallback;
import de.melletor.jaas.kerberos.KerberosCallback;
import de.melletor.opint.instructions.c2s.SInstr_JAAS;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_JAAS;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.ois.OIServer;
import de.melletor.remote.SocketServer;
import de.melletor.security.auth.callback.LanguageCallbackWithSelection;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiManager.UserInterfaceImpl;
import de.melletor.uiManager.UserInterfaceManagerImpl;
import de.melletor.uiManager.UserInterfacePermission;
import de.melletor.util.scope.ScopeControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Policy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginException;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Authorization over the OI: a user interface that requires a permission makes the server log the
 * session in through JAAS; the login dialog appears in the client and a known user with the right
 * password gets the model. A wrong password is refused. Needs a display (xvfb-run).
 */
public class LoginTest {

    @ClassRule
    public static TemporaryFolder _folder = new TemporaryFolder();

    /**
     * All four server fields are set once in startServer and shared by every test; they stay unset
     * when the display assumption skips the class.
     */
    private static SocketServer _socketServer;

    private static OIServer _oiServer;

    private static UserInterfaceManagerImpl _userInterfaceManager;

    private static int _port;

    @BeforeClass
    public static void startServer() throws Exception {
        // On a headless JVM this skips the whole class before anything is started, which is why
        // stopServer checks the server for null.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        File realm = _folder.newFile("realm.properties");
        // The one realm entry pairs the user name with the password that the successful logins
        // below type in.
        Files.write(realm.toPath(), "alice=secret\n".getBytes());
        File loginConfig = _folder.newFile("login.config");
        // The entry named OI requires the properties login module, with the realm file's absolute
        // path quoted in as realmLocation.
        Files.write(loginConfig.toPath(), ("OI {\n  de.melletor.jaas.PropertiesLoginModule required realmLocation=\""
                + realm.getPath() + "\";\n};\n").getBytes());
        File policy = _folder.newFile("policy");
        // Only "secured" is granted, and only to the principal "alice"; the second test relies on
        // "other" not being listed here.
        Files.write(policy.toPath(), ("grant principal de.melletor.jaas.UserPrincipal \"alice\" {\n"
                + "  permission de.melletor.uiManager.UserInterfacePermission \"secured\";\n};\n").getBytes());
        System.setProperty("Authentication.LoginConfigFile", loginConfig.getPath());
        System.setProperty("Authorization.PolicyFile", policy.getPath());
        // The client cache directory is the one ConnectTest uses.
        System.setProperty("OIStarter.CacheDirectory", ConnectTest.cacheDirectory());
        System.setProperty("OIClientResources.RequiredClasses", "de.melletor.service.OIBrowser");
        System.setProperty("OIClientResources.Properties", "classpath:/de/melletor/oistarter/microkernel/client_default.pro");
        // Called only after the properties above are set, so it sees this test's login
        // configuration and policy files.
        AccessManager.init();

        // Binding port 0 makes the system pick a free port; its number is kept and the socket is
        // closed so the socket server can bind it.
        ServerSocket probe = new ServerSocket(0);
        _port = probe.getLocalPort();
        probe.close();
        _userInterfaceManager = new UserInterfaceManagerImpl();
        // The interface's required permission has the same name that the policy grants. Its model
        // "main" holds the text the GUI test waits for.
        UserInterfaceImpl secured = new UserInterfaceImpl("secured", new UserInterfacePermission("secured"));
        secured.addModel("main", new ZString("secret model"), false);
        _userInterfaceManager.addUserInterface(secured);
        _socketServer = new SocketServer(_port, 60);
        _socketServer.startup();
        _oiServer = new OIServer(ScopeControl.getScopeControl("LoginTest", null), "OIServer", "PAC", _userInterfaceManager,
                _userInterfaceManager.getSessionManager(), _socketServer);
        _oiServer.startup();
    }

    @AfterClass
    public static void stopServer() {
        // Only stopped when startServer got this far; after a skipped class both fields are null.
        if (_oiServer != null) {
            _oiServer.shutdown();
            _socketServer.shutdown();
        }
        // the JAAS and policy files set by AccessManager.init are this test's only
        for (String key : new String[] { "Authentication.LoginConfigFile", "Authorization.PolicyFile",
                "java.security.auth.login.config", "java.security.auth.policy", "java.security.policy" }) {
            // Clearing these keys keeps the JAAS and policy files from reaching later test classes
            // in the same JVM.
            System.clearProperty(key);
        }
        // Configuration and Policy cache what they last read; refresh makes them reload without
        // the cleared files.
        Configuration.getConfiguration().refresh();
        Policy.getPolicy().refresh();
    }

    @Test
    public void letsAKnownUserInOverTheOi() throws Exception {
        // The client runs in this JVM, so its login dialog and windows can be found through
        // Window.getWindows.
        Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_port), "-servicename", "PAC.secured" });
        login("alice", "secret");
        // The model's text appears in a text field only after the login and the permission check
        // succeed. waitFor fails the test after 30 s.
        assertNotNull(waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                return findText(JTextField.class, "secret model");
            }
        }));
    }

    /**
     * The checks behind the login over the OI: a wrong password fails the JAAS login, a known user
     * gets only the permissions the policy grants.
     */
    @Test
    public void refusesAWrongPasswordAndAPermissionNotGranted() throws Exception {
        try {
            // With the wrong password the JAAS login itself fails, so no permission is checked.
            AccessManager.checkPermission(new UserInterfacePermission("secured"), "alice", "wrong");
            fail("wrong password accepted");
        } catch (LoginException e) {
            // refused
        }
        // The right password and a granted permission must pass without any exception.
        AccessManager.checkPermission(new UserInterfacePermission("secured"), "alice", "secret");
        try {
            // Here the login succeeds, but the policy has no grant for "other", so the check
            // throws SecurityException.
            AccessManager.checkPermission(new UserInterfacePermission("other"), "alice", "secret");
            fail("permission not granted accepted");
        } catch (SecurityException e) {
            // refused
        }
    }

    /**
     * The callbacks of the login modules reach the client in the JAAS instruction and the
     * client's answers come back into them; a callback that holds an object of a class no login
     * module sends is refused.
     */
    @Test
    public void carriesTheLoginCallbacksAndRefusesOtherClasses() throws Exception {
        NameCallback name = new NameCallback("Name");
        PasswordCallback password = new PasswordCallback("Password", false);
        HostCallback host = new HostCallback("name");
        LanguageCallbackWithSelection language = new LanguageCallbackWithSelection(new Locale[] { Locale.GERMAN, Locale.ENGLISH });
        // One callback of each kind that the login instruction has to carry, in the order the
        // answers are later checked.
        Callback[] callbacks = { name, password, host, language };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CInstr_JAAS("Login", callbacks).toStream(out);
        // fromStream decides the instruction's type from the bytes; the cast shows that a JAAS
        // instruction comes back.
        CInstr_JAAS request = (CInstr_JAAS) CInstruction.fromStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("Login", request.getTitle());
        // These are the client-side copies. The answers are set on them, and the originals are
        // checked later to show the answers made the trip back.
        Callback[] shown = request.getCallbacks();
        assertEquals("Name", ((NameCallback) shown[0]).getPrompt());
        ((NameCallback) shown[0]).setName("alice");
        ((PasswordCallback) shown[1]).setPassword("secret".toCharArray());
        ((HostCallback) shown[2]).setHosts(Collections.singletonList("localhost"));
        ((LanguageCallbackWithSelection) shown[3]).setLocale(Locale.ENGLISH);

        // The buffer is reused for the client-to-server answer.
        out.reset();
        new SInstr_JAAS(shown).toStream(out);
        ((SInstr_JAAS) SInstruction.fromStream(new ByteArrayInputStream(out.toByteArray()))).handle(callbacks);
        // handle has copied each answer into the original callback at the same position.
        assertEquals("alice", name.getName());
        assertArrayEquals("secret".toCharArray(), password.getPassword());
        assertEquals(Collections.singletonList("localhost"), host.getHosts());
        assertEquals(Locale.ENGLISH, language.getLocale());

        // Here the instruction gets the callback object directly, without a stream round trip, and
        // handle must still refuse the map's list model with an IOException.
        KerberosCallback kerberos = new KerberosCallback(Collections.singletonMap("other", new DefaultListModel<String>()));
        try {
            new SInstr_JAAS(new Callback[] { kerberos }).handle(new Callback[] { kerberos });
            fail("class outside the login callbacks read");
        } catch (IOException e) {
            // refused
        }
    }

    /**
     * The same callbacks sent twice are encrypted to two different messages, so equal prompts
     * and answers do not show as equal blocks.
     */
    @Test
    public void encryptsTheSameCallbacksDifferentlyEachTime() throws Exception {
        Callback[] callbacks = { new NameCallback("Name"), new PasswordCallback("Password", false) };
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        new CInstr_JAAS("Login", callbacks).toStream(first);
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        new CInstr_JAAS("Login", callbacks).toStream(second);
        // Two encodings of the same title and callbacks must differ byte for byte.
        assertFalse(Arrays.equals(first.toByteArray(), second.toByteArray()));
        // The second message still decodes to the right prompts, so the difference does not come
        // from broken output.
        Callback[] shown = ((CInstr_JAAS) CInstruction.fromStream(new ByteArrayInputStream(second.toByteArray()))).getCallbacks();
        assertEquals("Password", ((PasswordCallback) shown[1]).getPrompt());
    }

    /**
     * Waits up to 30 s for an "OK" button in any showing window and takes the dialog around it.
     * Then, in one step on the event thread, it types the user and password into that dialog's
     * fields and clicks the button.
     */
    private static void login(final String user, final String password) throws Exception {
        final AbstractButton ok = waitFor(button("OK"));
        final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(ok);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AtomicReference<JTextField> name = new AtomicReference<JTextField>();
                AtomicReference<JPasswordField> pass = new AtomicReference<JPasswordField>();
                // find keeps the last match. JPasswordField extends JTextField, so the text-field
                // search below can end on the password field.
                find(dialog, JPasswordField.class, null, pass);
                find(dialog, JTextField.class, null, name);
                // If both searches found the password field, this takes the last text field that
                // is not a password field. For example, in a dialog with a name field and then a
                // password field, the name field is chosen.
                if (name.get() == pass.get()) {
                    name.set(null);
                    for (Component c : all(dialog)) {
                        if (c instanceof JTextField && !(c instanceof JPasswordField)) {
                            name.set((JTextField) c);
                        }
                    }
                }
                name.get().setText(user);
                pass.get().setText(password);
                ok.doClick();
            }
        });
    }

    /**
     * Lists the component and all of its descendants, depth first, each parent before its
     * children.
     */
    private static java.util.List<Component> all(Component component) {
        java.util.List<Component> result = new java.util.ArrayList<Component>();
        result.add(component);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                result.addAll(all(child));
            }
        }
        return result;
    }

    /**
     * Returns a condition for waitFor that is null until a showing window holds a button with
     * exactly this text.
     */
    private static Callable<AbstractButton> button(final String text) {
        return new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findText(AbstractButton.class, text);
            }
        };
    }

    private static void click(final AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * The search runs on the event thread through invokeAndWait and covers only showing windows.
     * When several components match, the last one found across all windows is returned, and null
     * if none matches.
     */
    private static <T extends Component> T findText(final Class<T> type, final String text) throws Exception {
        final AtomicReference<T> found = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing()) {
                        find(window, type, text, found);
                    }
                }
            }
        });
        return found.get();
    }

    /**
     * Only buttons and text fields expose text here. A component of another matching type has text
     * null, so it matches only when text is null. Each match overwrites found, so the last one
     * wins.
     */
    private static <T extends Component> void find(Component component, Class<T> type, String text, AtomicReference<T> found) {
        for (Component c : all(component)) {
            if (type.isInstance(c)) {
                String t = c instanceof AbstractButton ? ((AbstractButton) c).getText()
                        : c instanceof JTextField ? ((JTextField) c).getText() : null;
                if (text == null || text.equals(t)) {
                    found.set(type.cast(c));
                }
            }
        }
    }

    /**
     * Calls the condition once at once, then every 200 ms until it returns non-null or 30000 ms
     * have passed. A condition that succeeds after 1 s is called about six times. An exception
     * from the condition ends the wait at once.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        T result = condition.call();
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            result = condition.call();
        }
        // After 30 s without a result, the test fails here with "timed out".
        assertNotNull("timed out", result);
        return result;
    }
}

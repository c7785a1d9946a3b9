/*
 * Starts an OI server on a free loopback port with two user interfaces, then runs the Swing client
 * through Connect.main and drives its windows as an operator would, checking the server's models
 * and sessions afterwards. The static fields hold the servers and models that startServer builds
 * once and all tests share, so later tests see user interfaces, sessions and windows left by
 * earlier ones. GUI steps go through helpers that run on the Swing event thread, and waitFor polls
 * for their results because the client connects and renders asynchronously. Further tests
 * round-trip shadows and instructions through their byte streams without a client, checking what
 * each stream refuses to read.
 */
package de.melletor.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZStandardDialogs.listdialogbox.ListDialogBox;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.instructions.c2s.SInstr_HomogeneousList;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.ois.OIServer;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;
import de.melletor.opint.shadows.ShString;
import de.melletor.opint.shadows.ShTable;
import de.melletor.remote.SocketServer;
import de.melletor.uiManager.UserInterfaceImpl;
import de.melletor.uiManager.UserInterfaceManagerImpl;
import de.melletor.util.scope.ScopeControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import views.InputDialogView;

/**
 * The Swing OI client started by {@link Connect} against an OI server on a free loopback port:
 * it loads its client resources through the OI starter, shows the model of a user interface and
 * sends the operator's input back to the server's model. Needs a display (xvfb-run).
 */
public class ConnectTest {

    /**
     * The socket server opened on _port; stopServer shuts it down after the OI server.
     */
    private static SocketServer _socketServer;

    /**
     * Null when the display assumption failed, which stopServer checks before shutting anything
     * down.
     */
    private static OIServer _oiServer;

    /**
     * Registry of user interfaces; its session manager lets tests count the sessions that clients
     * open.
     */
    private static UserInterfaceManagerImpl _userInterfaceManager;

    /**
     * Model of the "operator" interface; the first test finds its initial text in the client and
     * then polls it for the typed text.
     */
    private static ZString _model = new ZString("hello operator");

    /**
     * Port chosen by startServer and passed to every client as -iorport.
     */
    private static int _port;

    /**
     * Model of the "dialogs" interface, whose answer the dialog test polls through waitForAnswer.
     */
    private static DialogModel _dialogModel = new DialogModel();

    @BeforeClass
    public static void startServer() throws Exception {
        // Skipping here leaves all fields null, so stopServer must check for that.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        // Port 0 lets the system pick a free port; the probe socket is closed at once so that
        // SocketServer can bind the same number.
        ServerSocket probe = new ServerSocket(0);
        _port = probe.getLocalPort();
        probe.close();
        // These properties are set before the servers start;
        // offersAClasspathEntryGivenWithoutAFolder changes one of them later and restores it.
        System.setProperty("OIStarter.CacheDirectory", cacheDirectory());
        System.setProperty("OIClientResources.RequiredClasses", "de.melletor.service.OIBrowser");
        System.setProperty("OIClientResources.Properties", "classpath:/de/melletor/oistarter/microkernel/client_default.pro");

        // Both user interfaces are added before the OI server starts; the keyed-list test adds a
        // third while it runs.
        _userInterfaceManager = new UserInterfaceManagerImpl();
        UserInterfaceImpl userInterface = new UserInterfaceImpl("operator");
        userInterface.addModel("main", _model, false);
        _userInterfaceManager.addUserInterface(userInterface);
        UserInterfaceImpl dialogs = new UserInterfaceImpl("dialogs");
        dialogs.addModel("main", _dialogModel, false);
        _userInterfaceManager.addUserInterface(dialogs);
        // Started before the OI server, which is built on it, and shut down after it.
        _socketServer = new SocketServer(_port, 60);
        _socketServer.startup();
        // The clients ask for the services PAC.operator, PAC.dialogs and PAC.keyed, made of this
        // name and the user interface names; NOSUCH.operator matches neither part.
        _oiServer = new OIServer(ScopeControl.getScopeControl("ConnectTest", null), "OIServer", "PAC", _userInterfaceManager,
                _userInterfaceManager.getSessionManager(), _socketServer);
        _oiServer.startup();
    }

    /**
     * The OI starter keeps its cache directory for the JVM, so all tests share one, in the build
     * folder.
     */
    static String cacheDirectory() throws Exception {
        // The code source of the test classes is a folder; the cache goes next to it in that
        // folder's parent.
        File classes = new File(ConnectTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return new File(classes.getParentFile(), "oistarter-cache").getPath();
    }

    @AfterClass
    public static void stopServer() {
        if (_oiServer != null) {
            _oiServer.shutdown();
            _socketServer.shutdown();
        }
    }

    @Test
    public void showsTheModelAndSendsTheOperatorsInput() throws Exception {
        // The -contextmenus and -window.icon options are checked below as client properties of the
        // session.
        Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_port), "-servicename", "PAC.operator",
                "-contextmenus", "on", "-window.icon", "images/znt.jpg" });

        // The field appears only once the client has connected and shown the operator model, so
        // the test waits for its initial text.
        final JTextField field = waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                return findTextField("hello operator");
            }
        });
        // Exactly one session shows this client logged in once; a second login to "operator" in
        // this JVM would break the count.
        assertEquals(1, _userInterfaceManager.getSessionManager().getSessions("operator").size());
        // the login properties of the command line reach the server's session
        assertEquals("true", _userInterfaceManager.getSessionManager().getSessions("operator").get(0).getClientProperties()
                .getProperty("zlpAutoContextMenues"));
        // a window icon named on the command line is found under windowicons/
        assertTrue(_userInterfaceManager.getSessionManager().getSessions("operator").get(0).getClientProperties()
                .getProperty("zlpWindowIcon").endsWith("windowicons/images/znt.jpg"));

        // The field's focus listeners run around the edit, as with a real operator, before the
        // server model is polled.
        enter(field, "typed by the operator");
        // The callable returns null rather than false while waiting, because waitFor stops only on
        // a non-null result.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "typed by the operator".equals(_model.getStringValue()) ? Boolean.TRUE : null;
            }
        }));
    }

    /**
     * A service the server does not know is refused; the client shows the failure in its
     * splash screen and keeps retrying.
     */
    @Test
    public void showsTheRefusalOfAnUnknownService() throws Exception {
        // Sessions of all interfaces are counted before and after, so an unchanged count shows the
        // refused login left no session behind.
        int sessions = _userInterfaceManager.getSessionManager().getSessions().size();
        Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_port), "-servicename", "NOSUCH.operator" });
        waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                // The splash screen shows the retry count; this is the text after the first failed
                // retry.
                return findTextField("Connect : NOSUCH.operator failed(Retries=1)");
            }
        });
        assertEquals(sessions, _userInterfaceManager.getSessionManager().getSessions().size());
    }

    /**
     * Standard dialogs that commands of the server model open appear in the client and return the
     * user's answer: the input dialog rendered by the view of the library (views.InputDialogView),
     * a message and a select dialog of ZStandardDialogs.
     */
    @Test
    public void returnsTheAnswersOfStandardDialogsToTheServer() throws Exception {
        InputDialogView.initView(ViewLibraryImpl.getInstance());
        // The setting lays out DialogModel: the Answer in the centre and, at the bottom, one grid
        // button per command, each named for a command the model handles.
        CompositeViewSettingComposite setting = new CompositeViewSettingComposite();
        setting.setPreferredPixelSize(new Dimension(300, 100));
        CompositeViewSettingDummy answer = new CompositeViewSettingDummy();
        answer.setName("Answer");
        answer.setPosition(new ViewPositionBorder("Center"));
        setting.addChild(answer);
        CompositeViewSettingComposite commands = new CompositeViewSettingComposite();
        commands.setLayout(new ViewLayoutGrid());
        commands.setPosition(new ViewPositionBorder("South"));
        for (String name : new String[] { "Ask", "Tell", "Select", "Password", "File", "Colour", "Question" }) {
            CompositeViewSettingCommand command = new CompositeViewSettingCommand();
            command.setName(name);
            command.setPosition(new ViewPositionGrid());
            commands.addChild(command);
        }
        setting.addChild(commands);
        // Registered under the model's class name before the client connects, so the client has it
        // when it shows the model.
        ViewLibraryImpl.getInstance().registerViewSetting(DialogModel.class.getName(), setting);

        Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_port), "-servicename", "PAC.dialogs" });
        click(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Ask");
            }
        }));
        AbstractButton confirm = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Confirm");
            }
        });
        assertNotNull(findButton("Cancel"));
        // field waits for an empty text field in the dialog's own window, so fields of the main
        // window are never picked.
        enter(field(confirm, ""), "Alice");
        click(confirm);
        waitForAnswer("Alice");

        // Tell's message dialog takes no input; the model sets "told" once its MessageDialog call
        // returns.
        click(findButton("Tell"));
        click(waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Ok");
            }
        }));
        waitForAnswer("told");

        click(findButton("Select"));
        AbstractButton ok = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Ok");
            }
        });
        // Text typed into the select dialog and confirmed with Ok becomes the answer.
        enter(field(ok, ""), "second");
        click(ok);
        waitForAnswer("second");

        // the password dialog of its Matisse design (PasswordDialog.form through MatisseXSLT.xml)
        click(findButton("Password"));
        ok = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Ok");
            }
        });
        final JTextField password = field(ok, "");
        // the design gives the dialog a size in which the field is seen whole
        assertTrue(password.getHeight() >= password.getPreferredSize().height);
        enter(password, "guess");
        click(ok);
        // a wrong password is refused with a message (ModalMessage.form); the dialog stays
        JTextField failure = waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                JTextField message = findTextField("Password check failed");
                // isValid is required so the message is only taken once its dialog is laid out,
                // which the size check below relies on.
                return message != null && message.isValid() ? message : null;
            }
        });
        assertTrue(failure.getHeight() >= failure.getPreferredSize().height);
        // Ok is searched only in the message's window, since the password dialog behind it also
        // shows an Ok button.
        AtomicReference<AbstractButton> close = new AtomicReference<AbstractButton>();
        findButton(SwingUtilities.getWindowAncestor(failure), "Ok", close);
        click(close.get());
        // Waits until the message dialog has gone; password is returned only as a non-null signal.
        waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                return findTextField("Password check failed") == null ? password : null;
            }
        });
        // The answer is still that of Select, so the wrong password set nothing and the same
        // dialog takes a second try.
        assertEquals("second", _dialogModel.getAnswer());
        enter(password, "secret");
        click(ok);
        waitForAnswer("password accepted");

        // the file dialog of its design ZFileDialogOpen.zdi: a name typed in the folder is chosen
        File folder = new File(cacheDirectory()).getParentFile();
        // The folder is the parent of the cache folder; the model needs it before File is clicked.
        _dialogModel.setFolder(folder);
        click(findButton("File"));
        AbstractButton open = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Open");
            }
        });
        enter(field(open, ""), "chosen.txt");
        click(open);
        waitForAnswer("chosen.txt");
        // delete returns true only for an existing file, so this checks the file is in the folder
        // after the choice and removes it again.
        assertTrue(new File(folder, "chosen.txt").delete());

        // the colour dialog (its layout and that of ZColorDialogTestField are built in): a value
        // typed in the client comes back in the colour
        click(findButton("Colour"));
        AbstractButton confirmColour = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Confirm");
            }
        });
        // find keeps the last match, so with several fields showing 192 the last in component
        // order is edited; the expected "colour 0 192 192" shows it holds red.
        enter(field(confirmColour, "192"), "0");
        click(confirmColour);
        waitForAnswer("colour 0 192 192");

        // the users' message dialog of its Matisse design B3Dialog.form: the pressed button and
        // the input
        click(findButton("Question"));
        AbstractButton yes = waitFor(new Callable<AbstractButton>() {
            public AbstractButton call() throws Exception {
                return findButton("Yes");
            }
        });
        assertNotNull(findButton("No"));
        enter(field(yes, ""), "because");
        click(yes);
        // The answer joins the result of B3Dialog.waitReturn and the input: 1 for Yes here, then
        // "because".
        waitForAnswer("1 because");
    }

    /**
     * A keyed list with a view setting of its own shows the elements that the setting names.
     */
    @Test
    public void showsTheElementsOfAKeyedListNamedInItsViewSetting() throws Exception {
        // The setting has one dummy named Greeting, matching the key of the single element put
        // into the list below.
        CompositeViewSettingComposite setting = new CompositeViewSettingComposite();
        CompositeViewSettingDummy greeting = new CompositeViewSettingDummy();
        greeting.setName("Greeting");
        greeting.setPosition(new ViewPositionBorder("Center"));
        setting.addChild(greeting);
        ViewLibraryImpl.getInstance().registerViewSetting("ConnectTest.KeyedList", setting);
        // The anonymous subclass only overrides getViewDesign, so the list's view design is the
        // name registered above.
        ZKeyedList<ZModel> keyedList = new ZKeyedList<ZModel>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getViewDesign() {
                return "ConnectTest.KeyedList";
            }
        };
        keyedList.put(new ZString(ZConstantString.getConstant("Greeting"), "hello from the keyed list"));
        UserInterfaceImpl keyed = new UserInterfaceImpl("keyed");
        keyed.addModel("main", keyedList, false);
        // A third user interface added while the OI server runs; this client asks for PAC.keyed.
        _userInterfaceManager.addUserInterface(keyed);

        Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_port), "-servicename", "PAC.keyed" });
        waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                return findTextField("hello from the keyed list");
            }
        });
    }

    /**
     * A list dialog whose frame name, label and button texts hold quotes and a backslash gets
     * its view setting, showing those texts as given.
     */
    @Test
    public void registersTheListDialogOfTextsWithQuotes() throws Exception {
        // Constructing the box registers its view setting under its class name, which is read back
        // below; the list itself stays empty.
        new ListDialogBox("Recipe \"A\"", "Pick one of C:\\recipes", "\"Load\"", "Cancel", new ZList<ZString>());
        ViewSetting setting = ViewLibraryImpl.getInstance().getViewSetting(ListDialogBox.class.getName());
        assertNotNull("no view setting", setting);
        // Properties are nested keyed lists: Framename at the top, the label text under Composite,
        // Labels, Label1, Text.
        ZKeyedList<?> properties = (ZKeyedList<?>) setting.getProperties();
        assertEquals("Recipe \"A\"", ((ZStringModel) properties.getElement("Framename")).getStringValue());
        ZKeyedList<?> labels = (ZKeyedList<?>) ((ZKeyedList<?>) properties.getElement("Composite")).getElement("Labels");
        assertEquals("Pick one of C:\\recipes", ((ZStringModel) ((ZKeyedList<?>) labels.getElement("Label1")).getElement("Text")).getStringValue());
    }

    /**
     * A client classpath entry given as a bare file name is taken from the working folder and
     * offered to the client.
     */
    @Test
    public void offersAClasspathEntryGivenWithoutAFolder() throws Exception {
        // The required classes are cleared for this request and the old value is restored in
        // finally, so later tests see the setup values.
        String requiredClasses = System.getProperty("OIClientResources.RequiredClasses");
        System.clearProperty("OIClientResources.RequiredClasses");
        // pom.xml is a bare file name, taken from the working folder in which the tests run.
        System.setProperty("OIClientResources.Classpath", "pom.xml");
        // The request is written by hand instead of through a client, so the reply can be read
        // field by field.
        Socket socket = new Socket("localhost", _port);
        try {
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            // writeChars writes two bytes per char with no length prefix, unlike the writeUTF key
            // and value pairs that follow.
            output.writeChars("OIRequest");
            output.writeUTF("GetResources");
            output.writeUTF("Protocol");
            output.writeUTF("1.1");
            output.writeUTF("zlpService");
            output.writeUTF("PAC.operator");
            output.flush();
            DataInputStream input = new DataInputStream(socket.getInputStream());
            assertEquals("Protocol", input.readUTF());
            // A reply in protocol 1.1 carries a checksum after the properties; other versions go
            // straight on to the classpath entries.
            boolean withChecksums = "1.1".equals(input.readUTF());
            assertEquals("Properties", input.readUTF());
            // The properties text itself is skipped.
            input.readUTF();
            if (withChecksums) {
                assertEquals("Checksum", input.readUTF());
                input.readLong();
            }
            assertEquals("ClasspathEntries", input.readUTF());
            // One entry is expected: the pom.xml named above.
            assertEquals(1, input.readInt());
        } finally {
            socket.close();
            System.clearProperty("OIClientResources.Classpath");
            System.setProperty("OIClientResources.RequiredClasses", requiredClasses);
        }
    }

    /**
     * A shadow whose message was cut short is refused as unreadable, so the client drops that
     * message and keeps its connection, instead of showing a value read only in part.
     */
    @Test(expected = IOException.class)
    public void refusesAShadowCutShort() throws Exception {
        ShString shadow = new ShString();
        shadow.setValue("hello operator");
        byte[] data = shadow.toByteArray();
        // Dropping the last four bytes cuts the message short; Sh.fromStream must throw
        // IOException rather than return a shadow read in part.
        Sh.fromStream(new DataInputStream(new ByteArrayInputStream(Arrays.copyOf(data, data.length - 4))));
    }

    /**
     * The rows selected in a table reach the client as they were selected on the server.
     */
    @Test
    public void keepsTheSelectedRowsOfATable() throws Exception {
        ShTable shadow = new ShTable();
        // The table gets a column list; only the selection is compared after the round trip.
        shadow.setColumns(new ShList(0, 0));
        // The gap at row 2 checks that each selected row is kept, not just a first and a last one.
        shadow.setSelection(new int[] { 1, 3, 4 });
        Sh received = Sh.fromStream(new DataInputStream(new ByteArrayInputStream(shadow.toByteArray())));
        assertArrayEquals(new int[] { 1, 3, 4 }, ((ShTable) received).getSelection());
    }

    /**
     * The value typed into a table cell reaches the server in the client's instruction; an
     * instruction that holds an object of a class no client sends is refused.
     */
    @Test
    public void refusesAClientInstructionHoldingAClassOutsideTheProtocol() throws Exception {
        SInstr_HomogeneousList instr = new SInstr_HomogeneousList();
        instr.setInsertedElement("typed value");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // toStream and fromStream must agree; a String is a value the client instruction carries
        // and reads back.
        instr.toStream(out);
        assertEquals("typed value",
                ((SInstr_HomogeneousList) SInstruction.fromStream(new ByteArrayInputStream(out.toByteArray()))).getInsertedElement());

        // DefaultListModel is serializable but not among the classes a client sends, so reading it
        // must fail with InvalidClassException.
        instr.setInsertedElement(new DefaultListModel<String>());
        // reset empties the buffer so the second message is read alone.
        out.reset();
        instr.toStream(out);
        try {
            SInstruction.fromStream(new ByteArrayInputStream(out.toByteArray()));
            fail("class outside the protocol read");
        } catch (InvalidClassException e) {
            // refused
        }
    }

    /**
     * The container and model properties of a shadow reach the client in the server's
     * instruction; properties or an instruction of a class no server sends are refused.
     */
    @Test
    public void refusesAServerInstructionHoldingAClassOutsideTheProtocol() throws Exception {
        ShString shadow = new ShString();
        shadow.setContainerProperties(Collections.singletonMap("Title", "tab"));
        Map<Object, Object> modelProperties = new HashMap<Object, Object>();
        modelProperties.put("Enabled", Boolean.TRUE);
        // The byte array is compared with assertArrayEquals below, as arrays have no value
        // equality.
        modelProperties.put("Icon", new byte[] { 1, 2 });
        shadow.setModelProperties(modelProperties);
        CInstr_Generic instr = new CInstr_Generic();
        instr.setSh(shadow);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        instr.toStream(out);
        Sh received = ((CInstr_Generic) CInstruction.fromStream(new ByteArrayInputStream(out.toByteArray()))).getSh();
        assertEquals("tab", received.getContainerProperties().get("Title"));
        assertEquals(Boolean.TRUE, received.getModelProperties().get("Enabled"));
        assertArrayEquals(new byte[] { 1, 2 }, (byte[]) received.getModelProperties().get("Icon"));

        // The same refusal for a shadow read directly: a DefaultListModel in the model properties
        // makes Sh.fromStream throw an IOException.
        shadow.setModelProperties(Collections.singletonMap("Other", new DefaultListModel<String>()));
        try {
            Sh.fromStream(new DataInputStream(new ByteArrayInputStream(shadow.toByteArray())));
            fail("class outside the protocol read");
        } catch (IOException e) {
            // refused
        }
        out.reset();
        // A bare serialized object of a foreign class, not wrapped in an instruction, must be
        // refused by CInstruction.fromStream too.
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(new DefaultListModel<String>());
        oos.flush();
        try {
            CInstruction.fromStream(new ByteArrayInputStream(out.toByteArray()));
            fail("class outside the protocol read");
        } catch (InvalidClassException e) {
            // refused
        }
    }

    /**
     * Polls the dialog model's answer every 200 ms for up to 30 seconds, then asserts it, so a
     * timeout fails showing the last answer.
     */
    private static void waitForAnswer(final String answer) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!answer.equals(_dialogModel.getAnswer()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertEquals(answer, _dialogModel.getAnswer());
    }

    /**
     * invokeAndWait runs the click on the Swing event thread and returns once its action listeners
     * have run; server round trips they start may still be pending.
     */
    private static void click(final AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Types the text into the field as the operator does: focus in, edit, focus out.
     */
    private static void enter(final JTextField field, final String text) throws Exception {
        // The listeners are called directly instead of requesting focus, so this works even when
        // the window has no real focus.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (FocusListener listener : field.getFocusListeners()) {
                    listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
                }
                field.setText(text);
                for (FocusListener listener : field.getFocusListeners()) {
                    listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
                }
            }
        });
    }

    /**
     * Searches all showing windows on the event thread; with several matching buttons the last one
     * found wins, since each match overwrites the reference.
     */
    private static AbstractButton findButton(final String text) throws Exception {
        final AtomicReference<AbstractButton> found = new AtomicReference<AbstractButton>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing()) {
                        findButton(window, text, found);
                    }
                }
            }
        });
        return found.get();
    }

    /**
     * Depth-first walk; the children of a matching button are not searched.
     */
    private static void findButton(Component component, String text, AtomicReference<AbstractButton> found) {
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
            found.set((AbstractButton) component);
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                findButton(child, text, found);
            }
        }
    }

    /**
     * The same search as findButton, for text fields whose text equals the given text exactly.
     */
    private static JTextField findTextField(final String text) throws Exception {
        final AtomicReference<JTextField> found = new AtomicReference<JTextField>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing()) {
                        find(window, text, found);
                    }
                }
            }
        });
        return found.get();
    }

    private static void find(Component component, String text, AtomicReference<JTextField> found) {
        if (component instanceof JTextField && text.equals(((JTextField) component).getText())) {
            found.set((JTextField) component);
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                find(child, text, found);
            }
        }
    }

    /**
     * Waits for the text field that shows the text in the window of the button, as the
     * operator sees it once the dialog is filled and laid out.
     */
    private static JTextField field(final AbstractButton button, final String text) throws Exception {
        // Hidden or not yet laid out fields count as not found, so waitFor keeps polling until the
        // dialog is shown and valid.
        return waitFor(new Callable<JTextField>() {
            public JTextField call() throws Exception {
                AtomicReference<JTextField> found = new AtomicReference<JTextField>();
                find(SwingUtilities.getWindowAncestor(button), text, found);
                JTextField field = found.get();
                return field != null && field.isShowing() && field.isValid() ? field : null;
            }
        });
    }

    /**
     * Polls the condition every 200 ms until it returns non-null or 30 seconds pass; it is called
     * once before any sleep, so a ready result returns at once, and a null result fails with
     * "timed out".
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        T result = condition.call();
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            result = condition.call();
        }
        assertNotNull("timed out", result);
        return result;
    }
}

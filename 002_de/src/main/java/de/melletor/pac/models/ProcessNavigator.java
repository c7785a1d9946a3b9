/*
 * Backs the process navigator screen. It exposes a menu bar, save-all and reload-all buttons, a
 * logo, a license label and a status bar as UI attributes, along with a single-selection tree over
 * the controller and the model currently picked in it. Each menu item and button holds an inner
 * listener that calls one doMthd method or helper and passes any exception to ErrorManager. Adding
 * the first model listener builds the tree and subscribes to the machine event channel, and
 * removing the last one unsubscribes from both. Tree selection events update selectedModel and are
 * re-fired as SelectedModel attribute changes, while machine update events re-fire TreeStructure.
 */
package de.melletor.pac.models;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionTreeChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.opint.ois.controller.OISessionImpl;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMProcessAutomationController;
import de.melletor.pac.crypto.PacCryptorDialog;
import de.melletor.pac.deo.view.DeoAdministrationView;
import de.melletor.pac.event.ConsumerAdmin;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushConsumerAdapter;
import de.melletor.pac.event.SystemEventLogger;
import de.melletor.pac.machine.MachineEvent;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.mapping.view.MappingConfigurationModel;
import de.melletor.pac.remote.reload.PacModellingReloadHandler;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.StatusbarView;
import de.melletor.pac.views.system.adminactions.ClearResourceBundleAction;
import de.melletor.pac.views.system.adminactions.CreatePacReportAction;
import de.melletor.pac.views.system.adminactions.CreateZamArchiveAction;
import de.melletor.pac.views.system.adminactions.XmlImportExportAction;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.Label;
import de.melletor.uiControl.Menu;
import de.melletor.uiControl.MenuBar;
import de.melletor.uiControl.MenuItem;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;

import images.ImageConstants;

import java.util.ResourceBundle;

public class ProcessNavigator extends NamedViewableCopyableEditable implements ModelChangedListener,
        NavigatorInitializer {

    /**
     * Resource key localized for the license label; the constructor appends the holder name to its
     * text.
     */
    private static final String LICENSED_TO = "ProcessNavigator.licensedTo";

    /**
     * Classpath paths of the 16x16 icons that ImageUtil loads for the menu items and buttons
     * below.
     */
    private static final String IMAGE_RELOAD_VIEWS = "images/openicon/16x16/actions/ReloadViews.png";

    private static final String IMAGE_RELOAD_PROPERTIES = "images/openicon/16x16/actions/ReloadProperties.png";

    private static final String IMAGE_SAVE_ALL_16 = "images/openicon/16x16/actions/document-save-all.png";

    private static final String IMAGE_RELOAD_ALL_16 = "images/eclipse/16x16/update.gif";

    private static final String IMAGE_LOAD = "images/openicon/16x16/actions/document-open-2.png";

    private static final String IMAGE_SAVE = "images/openicon/16x16/actions/document-save-5.png";

    private static final String IMAGE_CLIENT_EXIT = "images/openicon/16x16/actions/system-log-out-3.png";

    private static final String IMAGE_ENCRYPTION_TOOL = "images/openicon/16x16/actions/textfield-key.png";

    /**
     * Resource bundle keys passed to PacI18n.localize for menu labels, tooltips and messages.
     */
    private static final String FILE = "ProcessNavigator.FILE";
    private static final String TOOLTIP_SAVE_ALL = "ProcessNavigator.TOOLTIP_SAVE_ALL";
    private static final String TOOLTIP_RELOAD_ALL = "ProcessNavigator.TOOLTIP_RELOAD_ALL";
    private static final String REFRESH_TREE = "ProcessNavigator.REFRESH_TREE";
    private static final String RELOAD_VIEWS = "ProcessNavigator.RELOAD_VIEWS";
    private static final String RELOAD_PROPERTIES = "ProcessNavigator.RELOAD_PROPERTIES";
    private static final String CONFIG = "ProcessNavigator.CONFIG";
    private static final String EXIT_CLIENT = "ProcessNavigator.EXIT_CLIENT";
    private static final String SAVE = "ProcessNavigator.SAVE";
    private static final String SAVE_AS = "ProcessNavigator.SAVE_AS";
    private static final String LOAD_CONFIG = "ProcessNavigator.LOAD";
    private static final String ENCRYPTION_TOOL = "ProcessNavigator.ShowEncryptionTool";
    private static final String CREATE_ZAM_ARCHIVE = "ProcessNavigator.CreateZamArchive";
    private static final String CREATE_PAC_DOC = "ProcessNavigator.CreatePacDocumentation";

    private static final String IMAGE_CREATE_PAC_DOC_16 = "images/openicon/16x16/actions/documentation.png";
    private static final String IMAGE_CREATE_ZAM_ARCHIVE_16 = "images/eclipse/16x16/add_as_source_folder.gif";
    private static final String IMAGE_RELOAD_TREE_16 = "images/openicon/16x16/actions/view-list-tree-4.png";
    /**
     * Key of the text logged through SystemEventLogger after saveAll exports successfully.
     */
    private static final String MESSAGE_SAVE_ALL_SUCCESSFUL = "ProcessNavigator.SaveAllSuccess";

    /**
     * Created once in the constructor from the localized prefix and the license holder name.
     */
    private final Label licenseInfo;

    @UiAttribute
    public Label getLicenseInfo() {
        return licenseInfo;
    }

    /**
     * Fixed stream identifier; the fields marked transient below are not part of the serialized
     * state.
     */
    static final long serialVersionUID = -8062833460584480077L;
    /**
     * selected Model
     */
    private transient ZModel selectedModel = null;

    /**
     * Created lazily by setNavigationTree when the first listener registers, and kept afterwards;
     * it is null before that, and doMthdRefresh and modelChanged both rely on it having been
     * built.
     */
    protected transient ZSingleSelectionTreeWrapper selectableTreeStructure;
    private final StatusbarView _statusbar = new StatusbarView();
    /**
     * Controller handed to every delegate; it also supplies the tree, the license text and the
     * version text.
     */
    private transient ProcessAutomationController _pac;
    /**
     * Set by connectMachineEvents and cleared by disconnectMachineEvents; while it is non-null, a
     * further connect attempt only logs a warning and returns.
     */
    transient ProxyPushSupplier pushSupplier;
    private Button _saveAllBtn;
    private Button _reloadAllBtn;

    private final MenuBar _menuBar = new MenuBar();
    private Label _logo;

    /**
     * Builds the File and Config menus, giving each item a localized label, an icon and an inner
     * action listener. Items appear in the order they are added, and null entries sit between the
     * groups.
     */
    private void initMenuBar() {
        // File
        Menu fileMenu = new Menu(PacI18n.localize(FILE));
        MenuItem exitClient = new MenuItem(PacI18n.localize(EXIT_CLIENT));
        exitClient.setOnAction(new ExitClientAction());
        exitClient.setIcon(ImageUtil.loadImageIcon(IMAGE_CLIENT_EXIT));

        MenuItem refreshTreeMenuItem = new MenuItem(PacI18n.localize(REFRESH_TREE));
        refreshTreeMenuItem.setOnAction(new RefreshTreeAction());
        refreshTreeMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_RELOAD_TREE_16));

        fileMenu.getItems().add(refreshTreeMenuItem);
        fileMenu.getItems().add(null);
        fileMenu.getItems().add(exitClient);

        // Config
        Menu configMenu = new Menu(PacI18n.localize(CONFIG));

        MenuItem loadMenuItem = new MenuItem(PacI18n.localize(LOAD_CONFIG));
        loadMenuItem.setOnAction(new LoadAction());
        loadMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_LOAD));

        MenuItem saveMenuItem = new MenuItem(PacI18n.localize(SAVE));
        saveMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_SAVE));
        saveMenuItem.setOnAction(new SaveAction());

        MenuItem saveAsMenuItem = new MenuItem(PacI18n.localize(SAVE_AS));
        saveAsMenuItem.setOnAction(new SaveAsAction());
        saveAsMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_SAVE));

        MenuItem reloadPropertiesMenuItem = new MenuItem(PacI18n.localize(RELOAD_PROPERTIES));
        reloadPropertiesMenuItem.setOnAction(new ReloadPropertiesAction());
        reloadPropertiesMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_RELOAD_PROPERTIES));

        MenuItem reloadViewsMenuItem = new MenuItem(PacI18n.localize(RELOAD_VIEWS));
        reloadViewsMenuItem.setOnAction(new ReloadViewsAction());
        reloadViewsMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_RELOAD_VIEWS));

        MenuItem encryptionMenuItem = new MenuItem(PacI18n.localize(ENCRYPTION_TOOL));
        encryptionMenuItem.setOnAction(new ShowEncryptionToolAction());
        encryptionMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_ENCRYPTION_TOOL));

        MenuItem createNewVersionMenuItem = new MenuItem(PacI18n.localize(CREATE_ZAM_ARCHIVE));
        createNewVersionMenuItem.setOnAction(new CreateZamArchiveButtonHandler());
        createNewVersionMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_CREATE_ZAM_ARCHIVE_16));

        MenuItem createPacReportMenuItem = new MenuItem(PacI18n.localize(CREATE_PAC_DOC));
        createPacReportMenuItem.setOnAction(new CreatePacReportButtonHandler());
        createPacReportMenuItem.setIcon(ImageUtil.loadImageIcon(IMAGE_CREATE_PAC_DOC_16));

        // Config order is load, save and save-as, then the view and property reloads, then archive
        // and report creation, and last the encryption tool.
        configMenu.getItems().add(loadMenuItem);
        configMenu.getItems().add(saveMenuItem);
        configMenu.getItems().add(saveAsMenuItem);
        configMenu.getItems().add(null);
        configMenu.getItems().add(reloadViewsMenuItem);
        configMenu.getItems().add(reloadPropertiesMenuItem);
        configMenu.getItems().add(null);
        configMenu.getItems().add(createNewVersionMenuItem);
        configMenu.getItems().add(createPacReportMenuItem);
        configMenu.getItems().add(null);
        configMenu.getItems().add(encryptionMenuItem);

        _menuBar.getMenues().add(fileMenu);
        _menuBar.getMenues().add(configMenu);
    }

    @UiAttribute
    public MenuBar getMenuBar() {
        return _menuBar;
    }

    /**
     * Uses the default name ProcessNavigator. The controller must be non-null because the
     * constructor reads its version.
     */
    public ProcessNavigator(ProcessAutomationController pac) {
        this(pac, "ProcessNavigator");
    }

    public ProcessNavigator(OperatorNavigator navigator, ProcessAutomationController pac) {
        this(pac, "ProcessNavigator");
    }

    /**
     * Sets the name, builds the license label, names quitProcessNavigator as the cancel method,
     * and registers with PacConfig so reloadViews reaches this view; it then builds the menu, the
     * buttons and the status bar version.
     */
    protected ProcessNavigator(ProcessAutomationController pac, String name) {
        super(name);
        _pac = pac;
        // The text is the localized prefix followed by the holder name minus its first two
        // characters; a name shorter than two characters makes substring throw, and the
        // constructor fails.
        licenseInfo = new Label(PacI18n.localize(LICENSED_TO)
                + ProcessAutomationController.getLicenseContent().getHolder().getName().substring(2));
        ZObjectPropertiesImpl props = new ZObjectPropertiesImpl();
        // Refers to quitProcessNavigator below by name, so that method must keep its name.
        props.setCancelMethodName("quitProcessNavigator");

        setObjectProperties(props);
        // register viewables so that they can be reloaded
        PacConfig.registerView(this);
        initMenuBar();
        this.initButtons();
        // The controller's version is passed as the default value for the App.Version property.
        _statusbar.setVersion(PropertyHelper.getProperty("App.Version", getProcessAutomationController().getVersion()));

    }

    /**
     * Creates the icon-only save-all and reload-all buttons with tooltips, plus the logo label;
     * the getAttr getters below serve them.
     */
    private void initButtons() {
        // Buttons
        _saveAllBtn = new Button();
        _saveAllBtn.setIcon(ImageUtil.loadImageIcon(IMAGE_SAVE_ALL_16));
        _saveAllBtn.setOnAction(new SaveAllAction());
        _saveAllBtn.setTooltip(PacI18n.localize(TOOLTIP_SAVE_ALL));

        _reloadAllBtn = new Button();
        _reloadAllBtn.setIcon(ImageUtil.loadImageIcon(IMAGE_RELOAD_ALL_16));
        _reloadAllBtn.setOnAction(new ReloadAllAction());
        _reloadAllBtn.setTooltip(PacI18n.localize(TOOLTIP_RELOAD_ALL));

        _logo = new Label();
        _logo.setIcon(ImageUtil.loadImageIcon(ImageConstants.ZntLogo));
    }

    @UiAttribute
    public Label getAttrLogo() {
        return _logo;
    }

    @UiAttribute
    public Button getAttrSaveAll() {
        return _saveAllBtn;
    }

    @UiAttribute
    public Button getAttrReloadAll() {
        return _reloadAllBtn;
    }

    /**
     * Every inner action class follows the same pattern. It runs one operation on the UI event and
     * hands any exception to ErrorManager with the listener itself as the source, so the exception
     * does not propagate to the button.
     */
    public class ExitClientAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdExitClient();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Uses the thread's OISessionImpl as the method invoker for the import.
     */
    public class LoadAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdXMLImport(getOiSessionImpl());
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public class ReloadTranslationsAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                new ClearResourceBundleAction().clearResourceBundleAndShowMessage(_pac);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public class SaveAsAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdXMLExport(getOiSessionImpl());
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Writes to the configured XML target and shows a success message, whereas SaveAsAction goes
     * through the session invoker.
     */
    public class SaveAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdXMLExportInConfiguredXml();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public class ImportXmlConfigAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdXMLImportFromConfiguredXml();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Returns the session bound to the current thread when it is an OISessionImpl and throws
     * otherwise; the calling action hands that exception to ErrorManager.
     */
    private OISessionImpl getOiSessionImpl() throws Exception {
        Session threadSession = SessionHelper.getThreadSession();
        if (threadSession instanceof OISessionImpl) {
            return (OISessionImpl) threadSession;
        }
        throw new Exception("Invalid session object: " + threadSession.getClass());
    }

    public class ReloadPropertiesAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdReInitProperties();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Runs saveAll without the success message; doMthdSaveAll is the variant that shows it.
     */
    public class SaveAllAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                saveAll(false);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Reload order is the DEO view, the mapping view, properties with a selection refresh, the
     * modelling config from the controller, the cached resource bundles, and then all registered
     * views. A view whose model is absent from the user tree is skipped.
     */
    public class ReloadAllAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                DeoAdministrationView deoAdminModel = getModelByClass(DeoAdministrationView.class);
                if (deoAdminModel != null) {
                    deoAdminModel.getReloadButton().fire();
                }

                MappingConfigurationModel mappingModel = getModelByClass(MappingConfigurationModel.class);
                if (mappingModel != null) {
                    mappingModel.getReload().fire();
                }
                reloadPropertiesAndRefreshIfRequired();
                new PacModellingReloadHandler(getProcessAutomationController()).reloadConfig("", "", "");

                // Clearing the JDK bundle cache before reloadViews lets the reloaded views load
                // bundles afresh instead of getting cached instances.
                ResourceBundle.clearCache();
                PacConfig.reloadViews();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }

        }
    }

    public class ReloadViewsAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdReloadViews();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public class RefreshTreeAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdRefresh();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public class ShowEncryptionToolAction implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdShowPacCryptoDialog(getOiSessionImpl());
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Both handlers delegate to admin actions with the controller; only the archive action also
     * takes the session invoker.
     */
    public class CreateZamArchiveButtonHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdCreateZamArchive(getOiSessionImpl());
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public class CreatePacReportButtonHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                new CreatePacReportAction().createReport(_pac);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Final, so subclasses can change the tree only through buildNavigationTree. It runs when the
     * first listener registers: first the tree, then the machine channel.
     */
    @Override
    public final void initializeForNavigator(OperatorNavigator navigator, ProcessAutomationController pac) {
        buildNavigationTree();
        connectMachineEvents();
    }

    /**
     * Subclasses may override this to supply their own tree; this version passes null, and
     * setNavigationTree then builds its default virtual tree over the controller.
     */
    protected void buildNavigationTree() {
        setNavigationTree(null);
    }

    private void setNavigationTree(ZVirtualTree tree) {
        // The tree wrapper is built only once, and here this navigator first registers as its
        // listener. Later calls skip the whole block and just fire the TreeStructure change.
        if (selectableTreeStructure == null) {
            ZVirtualTree mtree = new ZVirtualTree(_pac);
            selectableTreeStructure = new ZSingleSelectionTreeWrapper(mtree);
            selectableTreeStructure.addModelChangedListener(this);
            selectableTreeStructure.setActionSelection(selectableTreeStructure.getRoot());
        }
        // Fired on every call, including when the tree already exists, so listeners re-read
        // TreeStructure.
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                new String[]{"TreeStructure"}));
    }

    protected ProcessAutomationController getProcessAutomationController() {
        return _pac;
    }

    /**
     * Subscribes once to the machine channel. If the manager or the channel is missing, it logs a
     * warning and leaves pushSupplier null, so the next first-listener registration tries again.
     */
    private void connectMachineEvents() {
        if (pushSupplier != null) {
            logWarn("WARNING: already connected to machine event channel");
            return;
        }
        try {
            EventManager eventManager = EventManager.getEventManager();
            if (eventManager == null) {
                logWarn("connectMachineEvents(): No Eventmanager available");
                return;
            }
            EventChannel channel = eventManager.getNamedEventChannel(MachineManager.MACHINE_EVENT_CHANNEL);
            if (channel == null) {
                logWarn("connectMachineEvents(): No channel " + MachineManager.MACHINE_EVENT_CHANNEL + " available");
                return;
            }
            ConsumerAdmin admin = channel.forConsumers();
            // Assigned before connecting. If a later step throws, pushSupplier stays set, and
            // further calls return with the already-connected warning until
            // disconnectMachineEvents clears it.
            pushSupplier = admin.obtainPushSupplier();
            PushConsumerAdapter adapter = new PushConsumerAdapter(this);
            pushSupplier.connectPushConsumer(adapter);
            // The handler is given as a method name string, so noticeMachineEvent must keep its
            // name.
            adapter.addCommandListener(EventTypes.MACHINE_EVENT, "noticeMachineEvent");
        } catch (Throwable ex) {
            logError("WARNING: Connecting to machine channel failed");
            ErrorManager.handleError(ex, this);
        }
    }

    /**
     * Clearing the field lets connectMachineEvents subscribe again when a listener is added later.
     */
    private void disconnectMachineEvents() {
        if (pushSupplier != null) {
            pushSupplier.disconnectPushSupplier(MachineManager.MACHINE_EVENT_CHANNEL);
            pushSupplier = null;
            logInfo("Disconnected from machine Channel");
        }
    }

    /**
     * Casts unconditionally, so only MachineEvent instances may arrive here. Only the message
     * UpdateProcessNavigator has an effect; with the default buildNavigationTree and an existing
     * tree, it just re-fires TreeStructure.
     */
    public void noticeMachineEvent(Event e) {
        MachineEvent event = (MachineEvent) e;
        if (event.getMessage().getStringValue().equals("UpdateProcessNavigator")) {
            buildNavigationTree();
            logDebug("noticeMachineEvent: UPDATE_PROCESS_NAVIGATOR");

        }
    }

    /**
     * overriden to set the navigation tree on the current ModelChangeListener even if it is the first listener that was
     * added to the model. When eg. the operator client first uses a navigator the the navigel is usually not
     * initialized. When the user first clicks the tab of this viewable, its model is queried for changes. This causes
     * the ModelChanged Listener to be called and then the navigation-tree must be set in order to fill the tree.
     */
    @Override
    public synchronized void addModelChangedListener(ModelChangedListener listener) {
        // Captured before registering, so the initialization below runs only when this listener is
        // the first one.
        boolean listening = areModelChangedListenersRegistered();
        super.addModelChangedListener(listener);
        if (!listening) {
            // After the last listener was removed, the navigator had stopped listening to the
            // tree, and re-registering here restores tree events. On the very first call the tree
            // is still null, and setNavigationTree does the registration instead.
            if (selectableTreeStructure != null) {
                selectableTreeStructure.addModelChangedListener(this);
            }
            // Creates or re-announces the tree and reconnects the machine channel.
            initializeForNavigator(null, _pac);
        }
    }

    /**
     * When the last listener goes, the navigator stops listening to the tree and drops the machine
     * subscription, undoing what addModelChangedListener set up.
     */
    @Override
    public synchronized void removeModelChangedListener(ModelChangedListener listener) {
        super.removeModelChangedListener(listener);
        if (!areModelChangedListenersRegistered()) {
            if (selectableTreeStructure != null) {
                selectableTreeStructure.removeModelChangedListener(this);
            }
            disconnectMachineEvents();
        }
    }

    /**
     * Handles only tree selection events and ignores all others. The selection is read and stored
     * under the navigator's lock, but the event is fired after leaving the lock, so listeners run
     * without it held.
     */
    @Override
    public void modelChanged(ModelChangedEvent e) {
        boolean modelChanged = false;
        if (e instanceof SingleSelectionTreeChangedEvent) {
            synchronized (this) {
                ZModel newSelection = selectableTreeStructure.getSelection();
                // A cleared selection keeps the previous selectedModel and fires nothing.
                if (newSelection == null) {
                    return;
                }
                // Re-selecting the model already stored fires nothing.
                if (newSelection != selectedModel) {
                    if (newSelection instanceof ZKeyedList) {
                        // The property defaults to TRUE, and only FALSE (in any case) wraps a
                        // keyed list in a single-selection list wrapper. Because the stored
                        // wrapper differs from the list, choosing that list again still counts as
                        // a change and builds a new wrapper.
                        if (PropertyHelper.getProperty("ProcessNavigator.ShowListComplete", "TRUE").equalsIgnoreCase(
                                "FALSE")) {
                            selectedModel = new ZSingleSelectionListWrapper((ZKeyedList<?>) newSelection);
                        } else {
                            selectedModel = newSelection;
                        }
                    } else {
                        selectedModel = newSelection;
                    }
                    modelChanged = true;
                }
            }
            if (modelChanged) {
                fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                        "SelectedModel"));
            }
            return;
        }
    }

    /*
     * attributes for use in views
     */
    public ZModel getAttrSelectedModel() {
        return selectedModel;
    }

    /**
     * The wrapper built by setNavigationTree; null until the first listener is added.
     */
    public ZModel getAttrTreeStructure() {
        return selectableTreeStructure;
    }

    @UiAttribute
    public StatusbarView getStatusbar() {
        return _statusbar;
    }

    /*
     * Methoden zum Direktstart
     */

    @Override
    public ZModel getVirtualModel(ZModelContext context) {
        // In the STANDARD context, every request gets a new navigator on the same controller, with
        // its own tree and listeners; other contexts use the inherited behaviour.
        if (context.getContext().equals("STANDARD")) {
            return new ProcessNavigator(_pac);
        }
        return super.getVirtualModel(context);
    }

    /**
     * Named as the cancel method in the constructor; fires an exit-GUI event to this navigator's
     * listeners.
     */
    public void quitProcessNavigator() {
        MiscellaneousEventImpl ev = new MiscellaneousEventImpl(this, MiscellaneousEvent.typeExitGUI);
        fireModelChangedEvent(ev);
    }

    /**
     * Each of these delegates builds a fresh VMProcessAutomationController around the controller
     * and calls the method of the same name on it.
     */
    public void doMthdXMLImport(ZMethodInvoker invoker) {
        new VMProcessAutomationController(_pac).doMthdXMLImport(invoker);

    }

    public void doMthdXMLExport(ZMethodInvoker invoker) {
        new VMProcessAutomationController(_pac).doMthdXMLExport(invoker);
    }

    /**
     * Always shows the success message; saveAll calls the helper directly so it can choose.
     */
    public void doMthdXMLExportInConfiguredXml() {
        this.xmlExportInConfiguredXml(true);
    }

    /**
     * Returns the export result, which saveAll uses to decide whether to log success.
     */
    private boolean xmlExportInConfiguredXml(boolean showMessage) {
        return new XmlImportExportAction().exportInConfiguredXml(_pac, showMessage);
    }

    public void doMthdXMLImportFromConfiguredXml() throws Exception {
        new VMProcessAutomationController(_pac).doMthdXMLImportFromConfiguredXml();
    }

    /**
     * The File menu exit takes the same path as the cancel method.
     */
    public void doMthdExitClient() {
        quitProcessNavigator();
    }

    public void doMthdSoftShutdown() {
        new VMProcessAutomationController(_pac).doMthdSoftShutdown();
    }

    public void doMthdHardShutdown() {
        new VMProcessAutomationController(_pac).doMthdHardShutdown();
    }

    public void doMthdReloadViews() {
        PacConfig.reloadViews();
    }

    public void doMthdReInitProperties() {
        reloadPropertiesAndRefreshIfRequired();
    }

    /**
     * Reloads the controller properties. The SelectedModel change is re-fired only when the
     * selected model is a ProcessAutomationController, so listeners re-read it after the reload.
     */
    private void reloadPropertiesAndRefreshIfRequired() {
        getProcessAutomationController().reloadProperties();
        if (selectedModel != null && selectedModel instanceof ProcessAutomationController) {
            fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                    "SelectedModel"));
        }
    }

    /**
     * save all configuration models such as a loaded deo. Save the complete pac-configuration as xml-file.
     */
    public void doMthdSaveAll() {
        saveAll(true);
    }

    /**
     * Connects a new PacCryptorDialog through the invoker in the STANDARD context.
     */
    public void doMthdShowPacCryptoDialog(ZMethodInvoker invoker) {
        PacCryptorDialog dialog = new PacCryptorDialog();
        invoker.connectModel(dialog, new ZModelContext("STANDARD", true));
    }

    /**
     * Do save all configuration models such as the loaded deo. Save the complete Pac configuration as xml-file. If the
     * option showSuccessMessage is true, a successfully saved message appears.
     *
     * @param showSuccessMessage
     */
    public void saveAll(boolean showSuccessMessage) {
        // A model missing from the user tree, or one whose save button is disabled, is skipped;
        // the XML export below runs either way.
        DeoAdministrationView deoAdminModel = getModelByClass(DeoAdministrationView.class);
        if (deoAdminModel != null) {
            Button deoSave = deoAdminModel.getActivateButton();
            if (deoSave.isEnabled()) {
                logInfo("Save DEO ...");
                deoSave.fire();
            }
        }

        MappingConfigurationModel mappingModel = getModelByClass(MappingConfigurationModel.class);
        if (mappingModel != null) {
            Button mappingSave = mappingModel.getSave();
            if (mappingSave.isEnabled()) {
                logInfo("Save Mapping ...");
                mappingSave.fire();
            }
        }

        // showSuccessMessage controls only the export's own message; the system log entry below is
        // written after every successful export.
        boolean success = this.xmlExportInConfiguredXml(showSuccessMessage);
        if (success) {
            SystemEventLogger logger = new SystemEventLogger(EventManager.getEventManager(), "Save");
            logger.info(PacI18n.localize(MESSAGE_SAVE_ALL_SUCCESSFUL));
        }
    }

    /**
     * Scans the controller's user tree structure and returns the first model whose class equals
     * the argument exactly; subclasses don't match, and null means none was found. The unchecked
     * cast holds because of that exact class test.
     */
    private <T extends ZComposite> T getModelByClass(Class<T> classToFind) {
        ZKeyedList<ZModel> _treeStructure = _pac.getPacUserManager().getTreeStructure();
        for (ZModel zModel : _treeStructure) {
            if (zModel.getClass() == classToFind) {
                return (T) zModel;
            }
        }
        return null;
    }

    /**
     * Requires the tree to exist, which means a listener must have been added. It selects the root
     * and re-fires TreeStructure.
     */
    public void doMthdRefresh() {
        selectableTreeStructure.setSelection(selectableTreeStructure.getRoot());
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                "TreeStructure"));
    }

    public void doMthdCreateZamArchive(ZMethodInvoker invoker) {
        new CreateZamArchiveAction().createZamArchive(_pac, invoker);
    }
}

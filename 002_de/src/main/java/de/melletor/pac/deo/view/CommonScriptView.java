/*
 * Shows a list of common scripts either as a filterable table or as a tree grouped by owner and
 * package path, and publishes the selected script's text. setGroovyScripts stores the list,
 * rebuilds the sorted flat list, then builds the tree from that flat list, and then refreshes the
 * text. A table row selection or a tree node selection both go through updateScript, which sets
 * _script and fires a "Script" attribute change. The toggle button flips _flatView and fires
 * "CommonScriptsView", so getAttrCommonScriptsView then returns the other model.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.util.data.event.EventListener;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonScriptView extends ZLoggableComposite {
    private static final long serialVersionUID = 1L;

    private static final String PROVIDERS_TREE = "WiringAdminView.ProvidersTreeName";
    /**
     * Root of the tree, named from a localized key; each rebuild empties and refills this same
     * instance, so the wrapper below keeps one root.
     */
    private final ZKeyedList<ZModel> _scriptsList = new ZKeyedList<>(ZConstantString.getConstant(PacI18n
            .localize(PROVIDERS_TREE)));
    /**
     * Tracks a single selected node of a virtual tree over _scriptsList; its change events drive
     * TreeSelectionChangeListener.
     */
    private final ZSingleSelectionTreeWrapper _scriptsTreeSelectionWrapper = new ZSingleSelectionTreeWrapper(
            new ZVirtualTree(_scriptsList));
    /**
     * Text of the currently selected script; set to null when no script is selected.
     */
    private final ZString _script = new ZString();

    private final DeoSelectionListener _triggerSelectionListener;
    private final ZList<CommonScriptNodeModel> _groovyScripts;
    private final TableList<CommonScriptNodeModel> _groovyScriptsTable;
    private Button _viewAsListOrTreeButton;
    /**
     * True shows the table, false the tree; it starts true, which matches the tree icon the button
     * is first given.
     */
    private boolean _flatView = true;

    public CommonScriptView() {
        _triggerSelectionListener = new DeoSelectionListener();
        _groovyScripts = new ZList<>(ZConstantString.getConstant("Deos"));
        CommonScriptTlw groovyScriptTlw = new CommonScriptTlw();
        // One CommonScriptTlw instance fills three constructor roles, and row selections are
        // reported to _triggerSelectionListener.
        _groovyScriptsTable = new TableList<>(_groovyScripts, groovyScriptTlw, groovyScriptTlw, groovyScriptTlw,
                _triggerSelectionListener);
        _groovyScriptsTable.setFilterable(true);
        _groovyScriptsTable.setFilterTableInitiallyDisplayed(false);
        _groovyScriptsTable.setClipboardEnabled(true);

        // The handler is not stored; its constructor creates _viewAsListOrTreeButton and registers
        // itself as the button's action.
        new FlatListActionHandler();
        _scriptsTreeSelectionWrapper.addModelChangedListener(new TreeSelectionChangeListener());
    }

    private void initializeLists() {
        // Order matters: initializeTree reads _groovyScripts, which initializeFlatList has just
        // refilled.
        initializeFlatList();
        initializeTree();
    }

    private class TreeSelectionChangeListener implements ModelChangedListener {
        @Override
        public void modelChanged(ModelChangedEvent e) {
            CommonScript script = null;
            ZModel selection = _scriptsTreeSelectionWrapper.getSelection();
            // Package nodes are ZKeyedList rather than CommonScriptNodeModel, so selecting one
            // leaves script null and clears the shown text.
            if (selection instanceof CommonScriptNodeModel) {
                CommonScriptNodeModel node = (CommonScriptNodeModel) selection;
                script = node.getGroovyScriptDefinition();
            }
            updateScript(script);
        }
    }

    class FlatListActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String TREE_ICON = "images/openicon/16x16/actions/view-list-tree-4.png";

        private static final String LIST_ICON = "images/openicon/16x16/actions/view-list-text-3.png";

        private static final String TOOLTIP_SHOW_AS_TREE = "CommonGroovyScriptView.ShowAsTreeTooltip";
        private static final String TOOLTIP_SHOW_AS_LIST = "CommonGroovyScriptView.ShowAsListTooltip";

        public FlatListActionHandler() {
            _viewAsListOrTreeButton = new Button();

            _viewAsListOrTreeButton.setIcon(ImageUtil.loadImageIcon(TREE_ICON));
            _viewAsListOrTreeButton.setTooltip(PacI18n.localize(TOOLTIP_SHOW_AS_TREE));
            _viewAsListOrTreeButton.setOnAction(this);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            // The icon and tooltip describe the view the next click switches to, so in flat view
            // the button offers the tree.
            _flatView = !_flatView;
            String tooltip = _flatView ? TOOLTIP_SHOW_AS_TREE : TOOLTIP_SHOW_AS_LIST;
            String icon = _flatView ? TREE_ICON : LIST_ICON;
            _viewAsListOrTreeButton.setTooltip(PacI18n.localize(tooltip));
            _viewAsListOrTreeButton.setIcon(ImageUtil.loadImageIcon(icon));
            updateGroovyScriptPresentation();
        }
    }

    private void updateGroovyScriptPresentation() {
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                new String[] { "CommonScriptsView" }));
    }

    private void initializeTree() {
        // Nodes are built in a detached list and added to _scriptsList in one step after it is
        // emptied.
        ZKeyedList<ZModel> tree = new ZKeyedList<>();

        _scriptsList.removeAllElements();

        for (int i = 0; i < _groovyScripts.getElementCount(); i++) {
            CommonScriptNodeModel elementAt = _groovyScripts.getElementAt(i);
            String owner = elementAt.getOwner();
            // For owner "app" and package "a.b" this gives ["app","a","b"], and the script goes
            // under app, then a, then b. An empty package gives "app.", which splits to ["app"]
            // because split drops trailing empty strings. An empty owner gives a leading "".
            String spackage = owner + "." + elementAt.getPackage();
            String[] split = spackage.split("\\.");
            addListElement(tree, split, 0, elementAt);
        }
        _scriptsList.addContentsOf(tree);
    }

    // Walks down the package path, creating missing package nodes, and puts the element at the end of the path
    private void addListElement(ZKeyedList<ZModel> parent, String[] split, int current, CommonScriptNodeModel element) {
        // The recursion ends at the end of the path or at the first empty segment, and the script
        // is put into the current parent. With a leading "" it lands at the root, and any segments
        // after an empty one are ignored.
        if (current <= (split.length - 1) && !split[current].equals("")) {
            String currentPackageElement = split[current];
            ZKeyedList<ZModel> node = null;
            for (int i = 0; i < parent.getElementCount(); i++) {
                ZModel child = parent.getElementAt(i);
                // Only package nodes are reused, matched by exact, case-sensitive identifier.
                if (child instanceof ZKeyedList && child.getZIdentifier().getZID().equals(currentPackageElement)) {
                    node = (ZKeyedList<ZModel>) child;
                    break;
                }
            }
            if (node == null) {
                node = new ZKeyedList<>(ZConstantString.getConstant(currentPackageElement));
                insertNode(parent, node);
            }
            addListElement(node, split, current + 1, element);
        } else {
            parent.put(element);
        }
    }

    // Inserts the package node sorted by name, ahead of any script leaves
    private void insertNode(ZKeyedList<ZModel> parent, ZModel listToInsert) {
        // The position defaults to the end, which applies when every existing child is a package
        // node that sorts before or equal to the new one.
        int count = parent.getElementCount();
        int position = count;
        for (int i = 0; i < count; i++) {
            ZModel elementAt = parent.getElementAt(i);
            String nameOfTreeNode = elementAt.getZIdentifier().getZID().toLowerCase();
            String nameOfNodeToInsert = listToInsert.getZIdentifier().getZID().toLowerCase();

            // Stops at the first script leaf or at the first package node whose lower-cased name
            // sorts after the new one. For children [beta, zeta, script], inserting "Gamma"
            // compares "gamma" to "beta" (no), then to "zeta" (yes), so it goes at position 1.
            if (!(elementAt instanceof ZKeyedList)
                    || (elementAt instanceof ZKeyedList && nameOfNodeToInsert.compareTo(nameOfTreeNode) < 0)) {
                position = i;
                break;
            }
        }
        parent.insertElement(listToInsert, position);
    }

    private List<CommonScript> _commonGroovyScripts = new ArrayList<>();

    /**
     * Wraps each stored script in a node model and sorts them by the model's natural ordering
     * before replacing the shared list.
     */
    private synchronized void initializeFlatList() {
        List<CommonScriptNodeModel> models = new ArrayList<>();
        for (CommonScript commonScript : _commonGroovyScripts) {
            models.add(new CommonScriptNodeModel(commonScript));
        }

        Collections.sort(models);

        ZList<CommonScriptNodeModel> groovyScriptModels = new ZList<>();
        for (CommonScriptNodeModel commonModel : models) {
            groovyScriptModels.addElement(commonModel);
        }

        // The contents are replaced inside the same _groovyScripts instance that the table was
        // built on, rather than assigning a new list.
        _groovyScripts.removeAllElements();
        _groovyScripts.addContentsOf(groovyScriptModels);
    }

    private class DeoSelectionListener implements TableSelectionListener<CommonScriptNodeModel> {
        @Override
        public void selectionChanged(TableList<CommonScriptNodeModel> source, byte type, int row, int column) {
            // Only the row is used; type and column are ignored.
            updateSelectedGroovyScript(row);
        }
    }

    private void updateSelectedGroovyScript(int row) {
        CommonScript deoDefinition = getDeoDefinition(row);
        updateScript(deoDefinition);

    }

    private void updateScript(CommonScript groovyScript) {
        if (groovyScript == null) {
            _script.setStringValue(null);
        } else {
            _script.setStringValue(groovyScript.getContent());
        }
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                new String[] { "Script" }));
    }

    private CommonScript getDeoDefinition(int row) {
        // A row outside the list, including a negative one, yields null, which clears the shown
        // text.
        if (row >= 0 && row < _groovyScripts.getElementCount()) {
            return _groovyScripts.getElementAt(row).getGroovyScriptDefinition();
        }
        return null;
    }

    @SuppressWarnings("unused")
    public Button getAttrToggleButton() {
        return _viewAsListOrTreeButton;
    }

    @SuppressWarnings("unused")
    public ZModel getAttrCommonScriptsView() {
        if (_flatView) {
            return _groovyScriptsTable;
        }
        return _scriptsTreeSelectionWrapper;
    }

    @SuppressWarnings("unused")
    public ZModel getAttrScript() {
        // A new constant string is built from the current text on each call.
        return ZConstantString.getConstant(_script.getStringValue());
    }

    public void setGroovyScripts(final List<CommonScript> _commonGroovyScriptsCopy) {
        // The given list reference is stored as is; later rebuilds read from it.
        _commonGroovyScripts = _commonGroovyScriptsCopy;
        initializeLists();
        // In flat view the table's current selected row index is resolved against the newly sorted
        // contents, so the shown text follows the row position. In tree view the text is cleared
        // rather than taken from the tree selection.
        if (_flatView) {
            int selectedRow = _groovyScriptsTable.getSelectedRow();
            updateSelectedGroovyScript(selectedRow);
        } else {
            updateScript(null);
        }
    }

}

/*
 * Builds the tab pane for the deo editor in a fixed order: wiring set, definition set, common
 * scripts, log messages and, when a message box view is given, a problems tab. The first two tabs
 * observe their models' dirty flags. The wiring model gets this view as its switcher so it can
 * jump to a definition.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.view.messagebox.DeoMessageBoxView;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.views.tab.DirtyTab;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.TabbedPane;
import de.melletor.uiControl.UiAttribute;

public class DeoTabbedPaneModelView extends ZComposite implements DeoTabbedPaneSwitcher {
    private static final long serialVersionUID = 1L;

    private final TabbedPane _tabbedPane = new TabbedPane(TabbedPane.TabPlacement.TOP,
            TabbedPane.TabLayoutPolicy.SCROLL_TAB_LAYOUT);

    private final DirtyTab _wiringTab;

    private final DirtyTab _deosTab;

    private static final String COMMON_SCRIPTS_TAB = "DeoTabbedPaneModelView.TabCommonScripts";

    public DeoTabbedPaneModelView(DeoWiringSetModel deoWiringSetModel,
            DeoDefinitionSetModel deoDefinitionSetModel, CommonScriptView commonDeoView,
            DeoLogMessagesView logMessagesView, DeoMessageBoxView messageBoxView) {

        super(ZConstantString.getConstant(""));

        // Tab order matters: switchToDeoDefinition selects index 1, which is the definitions tab
        // only because it is added second.
        _wiringTab = new DirtyTab(deoWiringSetModel);
        _tabbedPane.getTabs().add(_wiringTab.getTab());

        _deosTab = new DirtyTab(deoDefinitionSetModel);
        _tabbedPane.getTabs().add(_deosTab.getTab());

        _tabbedPane.getTabs().add(
                new Tab(PacI18n.localize(COMMON_SCRIPTS_TAB), commonDeoView));
        _tabbedPane.getTabs().add(new Tab(PacI18n.localize(DeoLogMessagesView.RB_LOG), logMessagesView));
        // Without a message box view the pane has four tabs; with one, that view also receives its
        // tab container.
        if (messageBoxView != null) {
            Tab messagesTab = new Tab(PacI18n.localize("DeoMessageBoxView.Problems"), messageBoxView);
            messageBoxView.setTabContainer(messagesTab);
            _tabbedPane.getTabs().add(messagesTab);
        }

        deoWiringSetModel.setDeoTabbedPaneSwitcher(this);
        deoWiringSetModel.getDirtyFlag().addObserver(_wiringTab);
        deoDefinitionSetModel.getDirtyFlag().addObserver(_deosTab);
    }

    public DirtyTab getWiringTab() {
        return _wiringTab;
    }

    public DirtyTab getDeosTab() {
        return _deosTab;
    }

    @UiAttribute
    public TabbedPane getModel() {
        return _tabbedPane;
    }

    @Override
    public void switchToDeoDefinition(String deoDefinitionId) {
        ((DeoDefinitionSetModel) _deosTab.getTab().getContent()).displaySelectedDeo(deoDefinitionId);
        _tabbedPane.getSelectionModel().setSelectedIndex(1);
    }

}

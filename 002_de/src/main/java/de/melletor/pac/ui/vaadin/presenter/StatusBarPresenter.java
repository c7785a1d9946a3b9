/*
 * Fills a status bar view. The constructor puts the application version on the right, and each
 * equipment added gets its own state component on the left. Each of the three state rows,
 * connection, control and process, is shown or hidden as a pair of caption and value label.
 */
package de.melletor.pac.ui.vaadin.presenter;

import com.vaadin.ui.Component;
import com.vaadin.ui.Label;

import de.melletor.pac.domainobject.equipment.Equipment;
import de.melletor.pac.ui.vaadin.component.EquipmentStateComponent;
import de.melletor.pac.ui.vaadin.view.StatusBarView;
import de.melletor.util.PropertyHelper;

/**
 * Status bar presenter layout:<br>
 * <pre>
 * -------------------------------------------------------------------------------------
 * | General Equipment State                                                      Version|
 * -------------------------------------------------------------------------------------
 * </pre>
 *
 */
public class StatusBarPresenter implements Presenter {

    private final StatusBarView _statusBarView = new StatusBarView();

    public StatusBarPresenter() {
        // The version text is read once at construction; the label is not updated afterwards.
        Label appVersionLabel = new Label(PropertyHelper.getProperty("App.Version"));
        appVersionLabel.addStyleName("statusBarLabel");
        _statusBarView.getRightLayout().addComponent(appVersionLabel);
    }

    public void addEquipmentStateComponent(Equipment equipment) {
        // Shows all three state rows.
        addEquipmentStateComponent(equipment, true, true, true);
    }

    public void addEquipmentStateComponent(Equipment equipment, boolean showConnectionState, boolean showControlState, boolean showProcessState) {
        // A new component is created on every call, so adding the same equipment twice shows it
        // twice, appended to the left layout in call order.
        EquipmentStateComponent equipmentStateComponent = new EquipmentStateComponent(equipment);
        equipmentStateComponent.getConnectionStateCaptionLabel().setVisible(showConnectionState);
        equipmentStateComponent.getConnectionStateLabel().setVisible(showConnectionState);
        equipmentStateComponent.getControlStateCaptionLabel().setVisible(showControlState);
        equipmentStateComponent.getControlStateLabel().setVisible(showControlState);
        equipmentStateComponent.getProcessStateCaptionLabel().setVisible(showProcessState);
        equipmentStateComponent.getProcessStateLabel().setVisible(showProcessState);

        _statusBarView.getLeftLayout().addComponent(equipmentStateComponent);
    }

    // ------------------------------------------------------------
    // implement Presenter
    // ------------------------------------------------------------

    @Override
    public String getId() {
        // Returns the simple class name, so all status bar presenters share one id.
        return this.getClass().getSimpleName();
    }

    @Override
    public Component getView() {
        return _statusBarView;
    }
}

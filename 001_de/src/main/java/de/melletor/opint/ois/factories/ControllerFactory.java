package de.melletor.opint.ois.factories;

import de.melletor.opint.ois.controller.BooleanController;
import de.melletor.opint.ois.controller.ByteArrayController;
import de.melletor.opint.ois.controller.CM_NAT;
import de.melletor.opint.ois.controller.CM_StringTable;
import de.melletor.opint.ois.controller.CM_ZML;
import de.melletor.opint.ois.controller.CompositeController;
import de.melletor.opint.ois.controller.HomogeneousListController;
import de.melletor.opint.ois.controller.KeyedListController;
import de.melletor.opint.ois.controller.ListController;
import de.melletor.opint.ois.controller.SController;
import de.melletor.opint.ois.controller.StringController;
import de.melletor.opint.ois.controller.TableController;
import de.melletor.opint.ois.controller.TreeController;
import de.melletor.opint.ois.controller.guimodel.GuiModelButtonController;
import de.melletor.opint.ois.controller.guimodel.GuiModelCheckMenuItemController;
import de.melletor.opint.ois.controller.guimodel.GuiModelLabelController;
import de.melletor.opint.ois.controller.guimodel.GuiModelMenuBarController;
import de.melletor.opint.ois.controller.guimodel.GuiModelMenuItemController;
import de.melletor.opint.ois.exchange.Session;

/**
 * Eine zentrale Factory um Controller zu erzeugen
 *
 */
public class ControllerFactory {

    //singleton - skelett
    //thread un-save
    private static ControllerFactory instance;

    /**
     * create is static, so it can be called without getInstance.
     */
    public static ControllerFactory getInstance() {
        if (instance == null)
            instance = new ControllerFactory();
        return instance;
    }


    /**
     * Auf Basis der Controller-Typ-Konstanten liefert diese Factory-Methode
     * den zugehoerigen Controller, oder null fuer unbekannte Typen.
     */
    public static SController create(byte typ, Session session) {
        // Maps controller type codes, as returned by ControllerTypeManager, to new controller
        // instances. Example: a composite model gives code 4, which builds a CompositeController.
        SController result = null;
        switch (typ) {
            // Every code getContrType can return has a case here except 0, which falls to default
            // and gives null.
            case 1:
                result = new BooleanController(session);
                break;
            case 2:
                result = new StringController(session);
                break;
            case 3:
                result = new ByteArrayController(session);
                break;
            case 4:
                result = new CompositeController(session);
                break;
            case 5:
                result = new StringController(session);
                break;
            case 6:
                result = new StringController(session);

                break;
            case 7:
                result = new ListController(session);
                break;
            case 8:
                result = new StringController(session);
                break;
            case 9:
                result = new StringController(session);
                break;
            case 10:
                result = new StringController(session);
                break;
            // This code is returned straight from StringController.getInstance instead of a new
            // instance, so it skips the break and the final return.
            case 11:
                return StringController.getInstance(session);
            case 12:
                result = new TableController(session);
                break;
            case 13:
                result = new TreeController(session);
                break;
            case 15:
                result = new KeyedListController(session);
                break;
            // -1 is the code getContrType returns for model type 0.
            case -1:
                result = new CM_NAT(session);
                break;
            case 19:
                result = new HomogeneousListController(session);
                break;
            case 17:
                result = new CM_StringTable(session);
                break;
            case 18:
                result = new CM_ZML(session);
                break;
            case 22:
                result = new StringController(session);
                break;
            // Codes 23 to 29 share the plain string controller.
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                result = new StringController(session);
                break;
            // Codes 30 to 36 come from getContrTypeForGuiModel. TabbedPane maps to 7 and so gets a
            // ListController; Tab gets the code of its content.
            case 30:
                result = new GuiModelButtonController(session);
                break;
            case 31:
                result = new GuiModelLabelController(session);
                break;
            case 32:
                result = new GuiModelMenuItemController(session);
                break;
            case 33:
                result = new GuiModelMenuItemController(session);
                break;
            case 34:
                result = new GuiModelCheckMenuItemController(session);
                break;
            case 36:
                result = new GuiModelMenuBarController(session);
                break;

            //you could define a default-Controller as ZID-Controller, we leave
            //result as null for that time
            default:
                result = null;
        }

        return result;
    }
}

/*
 * Turns a controller type code into a new SController bound to the given Session. The codes are
 * the TypesSh constants that ControllerTypeManager also produces from models, so the two are used
 * as a pair: the manager picks a code and create picks the matching class. Many scalar codes, DATE
 * and all seven array codes share StringController. STRING alone goes through
 * StringController.getInstance. Unknown codes yield null, so callers must check the result. create
 * is static, so it needs no instance from getInstance.
 */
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
import de.melletor.opint.shadows.TypesSh;

/**
 * Eine zentrale Factory um Controller zu erzeugen
 *
 */
public class ControllerFactory {

    //singleton - skelett
    //thread un-save
    private static ControllerFactory instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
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
        SController result = null;
        // Each case assigns a controller built with session and breaks out to the final return;
        // STRING is the only case that returns directly.
        switch (typ) {
            case TypesSh.BOOLEAN:
                result = new BooleanController(session);
                break;
            // BYTE, DOUBLE, INTEGER, LONG, FLOAT, SHORT and DATE have no dedicated controller
            // class here; each gets a new StringController, so for example a model mapped to
            // INTEGER is handled by the same class as text.
            case TypesSh.BYTE:
                result = new StringController(session);
                break;
            case TypesSh.BYTEARRAY:
                result = new ByteArrayController(session);
                break;
            case TypesSh.COMPOSITE:
                result = new CompositeController(session);
                break;
            case TypesSh.DOUBLE:
                result = new StringController(session);
                break;
            case TypesSh.INTEGER:
                result = new StringController(session);

                break;
            case TypesSh.LIST:
                result = new ListController(session);
                break;
            case TypesSh.LONG:
                result = new StringController(session);
                break;
            case TypesSh.FLOAT:
                result = new StringController(session);
                break;
            case TypesSh.SHORT:
                result = new StringController(session);
                break;
            case TypesSh.STRING:
                // Returns at once with whatever StringController.getInstance supplies, so this
                // case never reaches the final return; whether that object is shared or fresh is
                // decided inside getInstance.
                return StringController.getInstance(session);
            case TypesSh.TABLE:
                result = new TableController(session);
                break;
            case TypesSh.TREE:
                result = new TreeController(session);
                break;
            case TypesSh.KEYEDLIST:
                result = new KeyedListController(session);
                break;
            case TypesSh.NAT:
                result = new CM_NAT(session);
                break;
            case TypesSh.HOMOGENEOUS_LIST:
                result = new HomogeneousListController(session);
                break;
            case TypesSh.STRINGTABLE:
                result = new CM_StringTable(session);
                break;
            case TypesSh.ZML:
                result = new CM_ZML(session);
                break;
            case TypesSh.DATE:
                result = new StringController(session);
                break;
            // Fall-through sends all seven array codes to a single StringController construction,
            // matching how ControllerTypeManager maps array models.
            case TypesSh.STRINGARRAY:
            case TypesSh.INTEGERARRAY:
            case TypesSh.LONGARRAY:
            case TypesSh.BOOLEANARRAY:
            case TypesSh.DOUBLEARRAY:
            case TypesSh.FLOATARRAY:
            case TypesSh.SHORTARRAY:
                result = new StringController(session);
                break;
            case TypesSh.GUIMODEL_BUTTON:
                result = new GuiModelButtonController(session);
                break;
            case TypesSh.GUIMODEL_LABEL:
                result = new GuiModelLabelController(session);
                break;
            case TypesSh.GUIMODEL_MENU_ITEM:
                result = new GuiModelMenuItemController(session);
                break;
            // GUIMODEL_MENU reuses GuiModelMenuItemController, the same class chosen for
            // GUIMODEL_MENU_ITEM.
            case TypesSh.GUIMODEL_MENU:
                result = new GuiModelMenuItemController(session);
                break;
            case TypesSh.GUIMODEL_CHECK_MENU_ITEM:
                result = new GuiModelCheckMenuItemController(session);
                break;
            case TypesSh.GUIMODEL_MENU_BAR:
                result = new GuiModelMenuBarController(session);
                break;

            //you could define a default-Controller as ZID-Controller, we leave
            //result as null for that time
            default:
                result = null;
        }

        // Reached by every case except STRING; null here means the code matched no case.
        return result;
    }
}

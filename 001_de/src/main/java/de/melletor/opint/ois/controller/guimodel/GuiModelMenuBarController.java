/*
 * Controller for menu bar shadows in the tree-controller scheme. It reports type code 36 and
 * builds its shadow by handing a new ShGuiModelMenuBar to the inherited createShadow.
 */
package de.melletor.opint.ois.controller.guimodel;

import de.melletor.opint.ois.controller.TreeController;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShGuiModelMenuBar;

public class GuiModelMenuBarController extends TreeController{
    public GuiModelMenuBarController(Session session) {
        super(session);
    }

    @Override
    protected byte getType() {
        return 36;
    }

    @Override
    protected Sh createShadow() {
        return createShadow(new ShGuiModelMenuBar());
    }
}

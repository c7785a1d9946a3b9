/*
 * View model for a Lot that adds a wafer-delete action to the inherited group view. The action
 * checks the user's rights, reads the selected row from the inherited component selection list,
 * and asks for confirmation. Only after that does it remove the component at that index from the
 * lot.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMLot extends VMMaterialGroup {
    private static final long serialVersionUID = 1L;
    public final static String VERSION = ""; // $NON-NLS-1$
    private static final String DELETE = "DELETE"; //$NON-NLS-1$
    private static final String ARE_YOU_SURE = "ARE_YOU_SURE"; //$NON-NLS-1$
    private static final String ERROR_MESSAGE = "ERROR_MESSAGE"; //$NON-NLS-1$
    private static final String NOT_VALID_SELECT = "NOT_VALID_SELECT"; //$NON-NLS-1$
    private static final String LOT_DELETE_WAFER = "LOT_DELETE_WAFER"; //$NON-NLS-1$

    // ///////////////////////////////////
    // base
    // ///////////////////////////////////
    public VMLot(Lot lot) {
        super(lot);
    }

    // ///////////////////////////////////
    // translator
    // ///////////////////////////////////
    public static String trans(String text) {
        return PacConfig.getTranslationString(text);
    }

    // ///////////////////////////////////
    // get
    // ///////////////////////////////////
    Lot getLot() {
        return (Lot) model;
    }

    // ///////////////////////////////////
    // methods
    // ///////////////////////////////////

    /**
     * method delete wafer
     * 
     * @param methodInvoker
     */
    public void doMthdDeleteWafer(ZMethodInvoker methodInvoker) {
        // Rights are checked against this class and the "DeleteWafer" action name; if the check
        // fails, the method returns with no message and nothing is removed.
        if (!ProcessAutomationController.checkRights(methodInvoker, getClass(), "DeleteWafer")) {//$NON-NLS-1$
            return;
        }
        // A negative index means no row is selected. The index is applied directly to the lot's
        // own component list, so it relies on the wrapper showing the components in the same
        // order.
        int index = selectableMaterialComponentList.getSelection();
        if (index >= 0) {
            String svid = getLot().getMaterialComponent(index).getZIdentifier().getZID();
            // The confirmation text is built by joining the translated DELETE text, the
            // component's id and the translated ARE_YOU_SURE text, with no separators added.
            PacInputDialogOk q = new PacInputDialogOk(methodInvoker, trans(LOT_DELETE_WAFER), ZConstantString.getConstant(trans(DELETE)
                    + svid + trans(ARE_YOU_SURE)), 1);
            // If the dialog does not return valid input, the lot is left unchanged.
            if (!q.isInputValid()) {
                return;
            }

            try {
                getLot().removeMaterialComponent(index);
            } catch (Throwable th) {
                // A failed removal is passed to the error manager instead of being thrown to the
                // invoker.
                ErrorManager.handleError(th, this);
            }

        } else {
            // With no selection, the user sees a translated error message instead of a dialog.
            new PacModalMessage(methodInvoker, trans(ERROR_MESSAGE), ZConstantString.getConstant(trans(NOT_VALID_SELECT)),
                    3);
        }
    }

}

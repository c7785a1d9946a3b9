/*
 * Dialog view holding an editable new name, prefilled by the caller, and a checkbox that starts
 * checked. isOk becomes true only when OK closes the view; cancel or closing the view leaves it
 * false.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZString;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;

public class RenameDeoDialog extends PacView<PacUser>
{
   private static final long serialVersionUID = 1L;
   private final ZString _newDeoName = new ZString();
   private boolean _isOk = false;
   private final DeleteGroovyFilesCheckbox _deleteGroovyFilesCheckbox;
   
   
   public boolean isOk()
   {
      return _isOk;
   }
   
   public RenameDeoDialog(PacUser user, String newDeoName)
   {
      super(user, "RenameDeoDialog");
      _newDeoName.setStringValue(newDeoName);
      _deleteGroovyFilesCheckbox = new DeleteGroovyFilesCheckbox();
      // The checkbox starts ticked, so unless the user clears it the dialog reports the old files
      // for deletion.
      _deleteGroovyFilesCheckbox.getCheckBox().setBooleanValue(true);
   }
   
   @UiAction
   public void doMthdOK()
   {
      // The flag is set before closing, so code that checks isOk once the view is gone sees the
      // confirmation.
      _isOk = true;
      closeView();
   }
   
   @UiAction
   @UiClose
   public void doMthdCancel()
   {
      closeView();
   }
   
   @UiAttribute
   public ZString getAttrNewDeoName()
   {
      return _newDeoName;
   }
   
   @UiAttribute
   public DeleteGroovyFilesCheckbox getDeleteOldDeoFiles()
   {
      return _deleteGroovyFilesCheckbox;
   }
}

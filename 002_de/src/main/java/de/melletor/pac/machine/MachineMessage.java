/*
 * A dialog with up to three buttons tied to a ProcessMachine. Showing and hiding go through the
 * machine's showModel and hideModel, and each button runs the inherited command handler and then
 * hides the dialog. When the superclass leaves no identifier, one is made from the dialog name
 * plus a counter.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.users.PacUserManager;

public class MachineMessage extends B3Dialog {

  public static final String VERSION = "";
  ProcessMachine machine;
  static int count = 1;
    
  MachineMessage(String dialName, ProcessMachine machine, String msg, String button1, String button2, String button3) {
    super(dialName, msg, button1, button2, button3, false);
    this.machine = machine;
    if(getZIdentifier() == null) {
      // Dots are swapped for underscores first, so a name such as "x.y" enters appendCounter as
      // "x_y".
      String identifier = PacUserManager.getPacUserManager().appendCounter(dialName.replace('.', '_'));
      initializeID(ZConstantString.getConstant(identifier));
    }
  }

  MachineMessage(String dialName, ProcessMachine machine, String msg) {
    // Single-button form: only the middle button is set, with the label "OK".
    this(dialName, machine,msg, null, "OK", null);
  }
  
  public String toString() {
    String str = getClass().getName()+":";
    if(machine != null) {
      str+= machine.getName();
    }
    return str;
  }
  
  /**
   * show and hide dereference machine, so they need a non-null machine; only toString checks for
   * null.
   */
  public void show() {
    machine.showModel(this);
  }
  
  public void hide() {
    machine.hideModel(this);
  }

  public void doMthdCommand1(ZMethodInvoker menuButton) {
    super.doMthdCommand1(menuButton);
    hide();
  }

  public void doMthdCommand2(ZMethodInvoker menuButton) {
    super.doMthdCommand2(menuButton);
    hide();
  }
  
  public void doMthdCommand3(ZMethodInvoker menuButton) {
    super.doMthdCommand3(menuButton);
    hide();
  }
}

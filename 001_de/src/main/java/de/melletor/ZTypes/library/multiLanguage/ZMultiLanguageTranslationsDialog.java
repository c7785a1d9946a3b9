/*
 * Modal dialog for editing the translations of one ZMultiLanguage constant through a
 * VMMultiLanguageEditor; the constructor sets up the editor and then hands control to
 * waitForInput. Confirm closes the dialog only when the editor reports all translations set;
 * otherwise a message is shown and the dialog stays open. isConfirmed tells the caller whether the
 * dialog was confirmed.
 */
package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Messages.ModalDialog;
import de.melletor.ZTypes.Messages.ModalMessage;

public class ZMultiLanguageTranslationsDialog extends ModalDialog
{
  private static final long serialVersionUID = 6641289458284394441L;
  
  public ZMultiLanguageTranslationsDialog(ZMethodInvoker invoker, ZMultiLanguage constant)
  {
    this.constant = constant;
    constantEditor = new VMMultiLanguageEditor(constant);
    
    waitForInput(invoker);
  }

  public ZModel getAttrConstantID()
  { return constant; }
  
  public ZModel getAttrConstant()
  { return constantEditor; }
  
  
  public void doMthdConfirm(ZMethodInvoker invoker)
  {
    if(constantEditor.areAllTranslationsSet())
    {
      confirmed = true;
      finishDialog(invoker);
    }
    else
      new ModalMessage(invoker, ZMultiLanguage.getInstance("de.melletor.ZTypes", "MultiLanguage_NotAllTranslationsSet"));
  }
  
  public void doMthdCancel(ZMethodInvoker invoker)
  { finishDialog(invoker); }
  
  public boolean isConfirmed()
  { return confirmed; }

  
  private ZMultiLanguage constant = null;
  private VMMultiLanguageEditor constantEditor = null;
  /**
   * Stays false when the dialog is cancelled.
   */
  private boolean confirmed = false;
}

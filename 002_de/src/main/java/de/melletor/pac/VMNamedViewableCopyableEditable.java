/*
 * Wraps a NamedViewableCopyableEditable model as a composite view. The view takes the model's
 * identifier as its own and registers itself with PacConfig when it is built. Its name and
 * description attributes are forwarded to the model. It also offers an edit-translations action,
 * and logging helpers that put the identifier's ZID in angle brackets before each message.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Messages.ModalMessage;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZString;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMNamedViewableCopyableEditable extends ZComposite {
  private static final long serialVersionUID = 1L;
  protected NamedViewableCopyableEditable model;  
  public static final String VERSION = "";
  
  public VMNamedViewableCopyableEditable(NamedViewableCopyableEditable model){
    super(model.getZIdentifier());
    this.model = model;
    PacConfig.registerView(this);
  }

  private Log _log;
  
  /**
   * Creates the logger on first use, keyed by the runtime class, so subclasses log under their own
   * class name.
   */
  protected Log getLogger(){
    if(_log == null){
      _log = LogFactory.getLog(getClass());
    }
    return _log;
  }
  
  /**
   * For a null identifier, string concatenation gives "<null>". Otherwise an identifier with ZID X
   * gives "<X>", which the log methods join directly to the message with no space.
   */
  public final String getLogName(){
    ZIdentifierModel zid = getZIdentifier();
    if(zid == null){
      return "<" + zid + ">";
    } else {
      return "<" + zid.getZID() + ">";
    }
  }
  
  /**
   * @return model
   */
  protected NamedViewableCopyableEditable getModel() {
    return model;
  }

  public ZModel getAttrName() {
    return model.getAttrName();
  }

  public ZModel getAttrDescription() {
    return model.getAttrDescription();
  }
  
  
  /**
   * Does nothing when checkRights refuses. Otherwise it connects the identifier through the
   * invoker in a STANDARD model context, or shows a modal message when the identifier is null or
   * not a ZMultiLanguageConstant.
   */
  public void doMthdEditTranslations(ZMethodInvoker mi) {
    if (ProcessAutomationController.checkRights(mi, getClass(), "EditTranslations")) {
      if (getZIdentifier() != null && getZIdentifier() instanceof ZMultiLanguageConstant) {
        ZMultiLanguageConstant multiLangConst = (ZMultiLanguageConstant) getZIdentifier();
        mi.connectModel(multiLangConst, new ZModelContext("STANDARD", true));
      }
      else
        new ModalMessage(mi, new ZString("Not a ZMultiLanguageConstant or null !"));
    }
  }
  
  public void logInfo(String message){
    getLogger().info(getLogName() + message);
  }

  public void logDebug(String message){
    getLogger().debug(getLogName() + message);
  }

  public void logError(String message){
    getLogger().error(getLogName() + message);
  }

}

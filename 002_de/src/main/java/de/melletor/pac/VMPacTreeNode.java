package de.melletor.pac;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.views.PacViewBase;

/**
 * View for the class PacTreeNode.
 *
 */

public class VMPacTreeNode extends PacViewBase {
  private static final long serialVersionUID = 1L;
  
  /**
   * @param model
   */
  public VMPacTreeNode(PacTreeNode model) {
    super(model.getZIdentifier());
    _model = model;
    // Every node view registers itself with PacConfig on construction.
    PacConfig.registerView(this);
  }

  protected PacTreeNode getModel() {
    return _model;
  }
  
  private PacTreeNode _model;

  public ZModel getAttrName() {
    return _model.getAttrName();
  }
  
  public ZModel getAttrDescription() {
    return _model.getAttrDescription();
  }
  
  /**
   * Gets the classProperties
   *
   * @return Returns a ZKeyedList
   */
  public ZKeyedList getClassProperties() {
    return _classProperties;
  }

  /**
   * Sets the classProperties
   *
   * @param classProperties The classProperties to set
   */
  public void setClassProperties(ZKeyedList classProperties) {
    // The field is static, so the value is shared by every VMPacTreeNode.
    _classProperties = classProperties;
  }

  private static ZKeyedList _classProperties = null;
  

}

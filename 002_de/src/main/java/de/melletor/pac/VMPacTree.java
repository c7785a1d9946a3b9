/*
 * Presents a PacTree as a view. The name and description come from the tree, and the root
 * attribute is a single-selection tree wrapper over a VMPacTreeTreeAdapter for the same tree.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.pac.views.PacViewBase;

/**
 * View for the class PacTree
 *
 */

public class VMPacTree extends PacViewBase {
  private static final long serialVersionUID = 1L;
  public static final String VERSION = "";
  
  /**
   * @param model
   */
  public VMPacTree(PacTree model) {
    super(model.getZIdentifier());
    _model = model;
    // The wrapper is built once here and shares the tree's identifier, so getAttrRoot returns the
    // same object on every call.
    _treeWrapper = new ZSingleSelectionTreeWrapper(
        model.getZIdentifier(), new VMPacTreeTreeAdapter(model));
  }

  protected PacTree getModel() {
    return _model;
  }
  
  private PacTree _model;
  private ZSingleSelectionTreeWrapper _treeWrapper;
  
  public ZModel getAttrName() {
    return _model.getAttrName();
  }
  
  public ZModel getAttrDescription() {
    return _model.getAttrDescription();
  }

  public ZModel getAttrRoot() {
    return _treeWrapper;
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
    _classProperties = classProperties;
  }

  /**
   * Static, so setClassProperties on any instance changes the value every VMPacTree instance
   * returns.
   */
  private static ZKeyedList _classProperties = null;

}

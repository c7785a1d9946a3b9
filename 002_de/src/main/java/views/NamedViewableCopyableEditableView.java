/*
 * Builds and registers a tree of view settings for a named, editable object. The root composite
 * uses the layout given to the constructor. initView puts a panel at its North holding a "Name"
 * row and a "Description" label and field, then registers the root under compositeViewName.
 * Subclasses call super.initView and then fetch the root through getViewSettingComposite to add
 * more children. They add them to the same root object after it has been passed to
 * registerViewSetting. Any new name set with setCompositeViewName must come before initView, which
 * reads the name. The two protected helpers build small label/dummy panels for subclasses.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayout;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

import org.apache.commons.logging.LogFactory;

public class NamedViewableCopyableEditableView {

  /**
   * Root of the settings tree. The constructor sets it, and each initView call replaces it with a
   * freshly built tree.
   */
  private CompositeViewSettingComposite mainSetting;
  private String compositeViewName;
  private ViewLayout layout;
  
  /**
   * The layout passed here is kept, so it stays the root's layout for every later initView call.
   */
  protected NamedViewableCopyableEditableView( String compositeViewName, ViewLayout layout ) {
    this.compositeViewName = compositeViewName;
    this.layout = layout;
    // Until initView runs, getViewSettingComposite returns this empty root, which carries only the
    // layout.
    this.mainSetting = new CompositeViewSettingComposite();
    this.mainSetting.setLayout(layout);
    }

  public NamedViewableCopyableEditableView() {
    // Default name and a border layout; subclasses that keep this constructor use this name unless
    // they call setCompositeViewName.
    this("NAMEDVIEWABLECOMPOUND", new ViewLayoutBorder());
    }
  
  protected CompositeViewSettingComposite getViewSettingComposite() {
    return this.mainSetting;
    }

  protected void setCompositeViewName( String name ) {
    this.compositeViewName = name;
    }
  
  public void initView( ViewLibrary viewLibrary ) {
    LogFactory.getLog( this.getClass() ).info("initializing view '" + this.compositeViewName + "'");
    // A new root on every call means a second initView builds a fresh tree instead of adding a
    // second set of children to the old one; the layout object itself is shared between the trees.
    this.mainSetting = new CompositeViewSettingComposite();
    this.mainSetting.setLayout(this.layout);
    // This panel ends up with three direct children: the name row, the description label and the
    // description field.
    CompositeViewSettingComposite nameDescriptionSetting = new CompositeViewSettingComposite();
    nameDescriptionSetting.setLayout(new ViewLayoutGrid(4, 1, 3, 3));
    ViewPosition position = new ViewPositionBorder("North");
    nameDescriptionSetting.setPosition(position);
    mainSetting.addChild(nameDescriptionSetting);
    // The name row is a one-by-two grid panel that pairs the "Name:" label with the "Name" dummy
    // in LINE mode.
    CompositeViewSettingComposite nameSetting = new CompositeViewSettingComposite();
    nameSetting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionGrid();
    nameSetting.setPosition(position);
    nameDescriptionSetting.addChild(nameSetting);
    CompositeViewSettingLabel label = new CompositeViewSettingLabel("Name:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    nameSetting.addChild(label);
    CompositeViewSettingDummy child = new CompositeViewSettingDummy();
    child.setName("Name");
    child.setMode("LINE");
    position = new ViewPositionGrid();
    child.setPosition(position);
    nameSetting.addChild(child);
    label = new CompositeViewSettingLabel("Description:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    nameDescriptionSetting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("Description");
    child.setMode("ATOM");
    position = new ViewPositionGrid();
    child.setPosition(position);
    nameDescriptionSetting.addChild(child);
    // Registration happens last, once the base tree is complete; subclass additions come after
    // this call.
    viewLibrary.registerViewSetting(this.compositeViewName, this.mainSetting);
    }
  
  /**
   * Returns a grid(1, 2) panel placed at the given position, holding the label first and then the
   * named dummy with the given mode. The position parameter is reused for the children only after
   * it has been set on the panel.
   */
  protected CompositeViewSettingComposite createLabledDummy( String labelName, String dummy, String mode, ViewPosition position ) {
    CompositeViewSettingComposite pairSetting = new CompositeViewSettingComposite();
    pairSetting.setLayout(new ViewLayoutGrid(1, 2));
    pairSetting.setPosition(position);
    CompositeViewSettingLabel label = new CompositeViewSettingLabel(labelName);
    position = new ViewPositionGrid();
    label.setPosition(position);
    pairSetting.addChild(label);
    CompositeViewSettingDummy child = new CompositeViewSettingDummy();
    child.setName(dummy);
    child.setMode(mode);
    position = new ViewPositionGrid();
    child.setPosition(position);
    pairSetting.addChild(child);
    return pairSetting;
    }
  
  /**
   * Like createLabledDummy but with a border layout: the label goes at North and the dummy at
   * Center. The incoming position applies only to the returned panel.
   */
  protected CompositeViewSettingComposite createLabledDummyBorder( String labelName, String dummy, String mode, ViewPosition position ) {
    CompositeViewSettingComposite borderSetting = new CompositeViewSettingComposite();
    borderSetting.setLayout(new ViewLayoutBorder());
    borderSetting.setPosition(position);
    CompositeViewSettingLabel label = new CompositeViewSettingLabel(labelName);
    position = new ViewPositionBorder("North");
    label.setPosition(position);
    borderSetting.addChild(label);
    CompositeViewSettingDummy child = new CompositeViewSettingDummy();
    child.setName(dummy);
    child.setMode(mode);
    position = new ViewPositionBorder("Center");
    child.setPosition(position);
    borderSetting.addChild(child);
    return borderSetting;
    }
  
  }

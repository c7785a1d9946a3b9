/*
 * Registers a view under the name "de.melletor.pac.machine.VMProcessGroupComposition". On top of
 * the base name/description tree, it adds a Center panel of three label/value rows for type,
 * elements type and size, built with createLabledDummy.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

public class ProcessGroupCompositionView extends NamedViewableCopyableEditableView {

  public void initView(ViewLibrary viewLibrary) {
    // Set before super.initView, because the base logs and registers under the name held at that
    // moment; setting it afterward would register under the default name.
    this.setCompositeViewName("de.melletor.pac.machine.VMProcessGroupComposition");
    super.initView(viewLibrary);
    CompositeViewSettingComposite mainSetting = getViewSettingComposite();
    CompositeViewSettingComposite attribSetting = new CompositeViewSettingComposite();
    attribSetting.setLayout(new ViewLayoutGrid(4, 1));
    ViewPosition position = new ViewPositionBorder("Center");
    attribSetting.setPosition(position);
    mainSetting.addChild(attribSetting);
    
    // Each call returns a grid(1, 2) label/dummy pair in ATOM mode, appended in order to the
    // attribute panel.
    attribSetting.addChild(createLabledDummy("Type", "ProcessingType", "ATOM", new ViewPositionGrid()));
    attribSetting.addChild(createLabledDummy("Elements Type", "ProcessingElementsType", "ATOM", new ViewPositionGrid()));
    attribSetting.addChild(createLabledDummy("Size", "ProcessGroupSize", "ATOM", new ViewPositionGrid()));
    }
  
  }

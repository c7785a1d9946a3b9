/*
 * Adds a parameter-definition block to the named editable view. There is no constructor, so the
 * base default applies and the view registers under "NAMEDVIEWABLECOMPOUND". The additions go to
 * the root after the base initView has registered it.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

public class ParameterValueView extends NamedViewableCopyableEditableView {

  public void initView(ViewLibrary viewLibrary) {
    super.initView(viewLibrary);
    
    CompositeViewSettingComposite pValSetting = getViewSettingComposite();
    
    // A grid(2, 2) panel at the root's South, under the name/description panel at North. The
    // label/field pairs are added in the order label, field, label, field: first the parameter
    // definition in LINE mode, then the assigned control-algorithm name in ATOM mode.
    CompositeViewSettingComposite label3Setting = new CompositeViewSettingComposite();
    label3Setting.setLayout(new ViewLayoutGrid(2, 2));
    ViewPosition position = new ViewPositionBorder("South");
    label3Setting.setPosition(position);
    pValSetting.addChild(label3Setting);
    CompositeViewSettingLabel label = new CompositeViewSettingLabel("ParameterDefinition:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    label3Setting.addChild(label);
    CompositeViewSettingDummy child = new CompositeViewSettingDummy();
    child.setName("ParameterDefinition");
    child.setMode("LINE");
    position = new ViewPositionGrid();
    child.setPosition(position);
    label3Setting.addChild(child);
    label = new CompositeViewSettingLabel("Assigned CtrlAlgName:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    label3Setting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("AssignedControlAlgorithmName");
    child.setMode("ATOM");
    position = new ViewPositionGrid();
    child.setPosition(position);
    label3Setting.addChild(child);
    }
  
  }

/*
 * Extends the named editable view with a parameter-definition form under the name
 * "PARAMETERDEFINITIONCOMPOUND". After the base tree is built and registered, the root gets a
 * preferred size and a Center shell. The shell's North holds five label/value rows, and its Center
 * holds two list panels, each with its own add/remove command pair.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

import java.awt.Dimension;

public class ParameterDefinitionView extends NamedViewableCopyableEditableView {
  
  /**
   * North grid of the value rows, kept after initView and reassigned by each call; it stays null
   * until initView runs. Being protected, it lets subclasses reach the rows panel.
   */
  protected CompositeViewSettingComposite panel2Setting;
  
  public ParameterDefinitionView() {
    super();
    // Runs after super() has set the default name, so this replaces it before any initView call
    // reads it.
    this.setCompositeViewName("PARAMETERDEFINITIONCOMPOUND");
  }
  
  public void initView(ViewLibrary viewLibrary) {
    // The base call creates the root, puts the name/description panel at its North and registers
    // it; everything below is added to that same root.
    super.initView(viewLibrary);
    CompositeViewSettingComposite mainSetting = getViewSettingComposite();
    // Preferred size of 500 by 380 pixels on the root.
    mainSetting.setPreferredPixelSize(new Dimension(500,380));

    // The shell takes the root's Center because the base tree already uses North.
    CompositeViewSettingComposite panel2ShellSetting = new CompositeViewSettingComposite();
    panel2ShellSetting.setLayout(new ViewLayoutBorder());
    ViewPosition position = new ViewPositionBorder("Center");
    panel2ShellSetting.setPosition(position);
    mainSetting.addChild(panel2ShellSetting);

    // Field assignment rather than a local, so panel2Setting points to this call's rows panel.
    panel2Setting = new CompositeViewSettingComposite();
    panel2Setting.setLayout(new ViewLayoutGrid(6, 1, 0, 5));
    position = new ViewPositionBorder("North");
    panel2Setting.setPosition(position);
    panel2ShellSetting.addChild(panel2Setting);
    
    // Each of the five rows repeats the one-by-two label/dummy shape that createLabledDummy
    // builds, added in the order default value, current value, unit, parameter set, downloadable.
    CompositeViewSettingComposite defaultValSetting = new CompositeViewSettingComposite();
    defaultValSetting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionGrid();
    defaultValSetting.setPosition(position);
    panel2Setting.addChild(defaultValSetting);
    CompositeViewSettingLabel label = new CompositeViewSettingLabel("DefaultValue:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    defaultValSetting.addChild(label);
    CompositeViewSettingDummy child = new CompositeViewSettingDummy();
    child.setName("DefaultValue");
    child.setMode("LINE");
    position = new ViewPositionGrid();
    child.setPosition(position);
    defaultValSetting.addChild(child);

    CompositeViewSettingComposite currentValSetting = new CompositeViewSettingComposite();
    currentValSetting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionGrid();
    currentValSetting.setPosition(position);
    panel2Setting.addChild(currentValSetting);
    // The label text has a space ("Current Value:") while the dummy name is "CurrentValue"; only
    // the dummy gets the name.
    label = new CompositeViewSettingLabel("Current Value:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    currentValSetting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("CurrentValue");
    child.setMode("LINE");
    position = new ViewPositionGrid();
    child.setPosition(position);
    currentValSetting.addChild(child);

    CompositeViewSettingComposite unitSetting = new CompositeViewSettingComposite();
    unitSetting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionGrid();
    unitSetting.setPosition(position);
    panel2Setting.addChild(unitSetting);
    label = new CompositeViewSettingLabel("Unit:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    unitSetting.addChild(label);
    // Unit and Downloadable use ATOM mode, while the other three rows use LINE.
    child = new CompositeViewSettingDummy();
    child.setName("Unit");
    child.setMode("ATOM");
    position = new ViewPositionGrid();
    child.setPosition(position);
    unitSetting.addChild(child);

    CompositeViewSettingComposite paramSetSetting = new CompositeViewSettingComposite();
    paramSetSetting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionGrid();
    paramSetSetting.setPosition(position);
    panel2Setting.addChild(paramSetSetting);
    label = new CompositeViewSettingLabel("ParameterSet:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    paramSetSetting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("ParameterSet");
    child.setMode("LINE");
    position = new ViewPositionGrid();
    child.setPosition(position);
    paramSetSetting.addChild(child);

    CompositeViewSettingComposite downloadableSetting = new CompositeViewSettingComposite();
    downloadableSetting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionGrid();
    downloadableSetting.setPosition(position);
    panel2Setting.addChild(downloadableSetting);
    label = new CompositeViewSettingLabel("Downloadable:");
    position = new ViewPositionGrid();
    label.setPosition(position);
    downloadableSetting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("Downloadable");
    child.setMode("ATOM");
    position = new ViewPositionGrid();
    child.setPosition(position);
    downloadableSetting.addChild(child);

    // Placed at the shell's Center, below the rows panel at North; its two children are the limits
    // panel and then the control-algorithm panel.
    CompositeViewSettingComposite panel3Setting = new CompositeViewSettingComposite();
    panel3Setting.setLayout(new ViewLayoutGrid(1, 2));
    position = new ViewPositionBorder("Center");
    panel3Setting.setPosition(position);
    panel2ShellSetting.addChild(panel3Setting);

    // Border-layout panel: the "ParameterLimits:" label at North, the limit list dummy at Center
    // and a two-button row at South.
    CompositeViewSettingComposite limitSetting = new CompositeViewSettingComposite();
    limitSetting.setLayout(new ViewLayoutBorder());
    position = new ViewPositionGrid();
    limitSetting.setPosition(position);
    panel3Setting.addChild(limitSetting);
    label = new CompositeViewSettingLabel("ParameterLimits:");
    position = new ViewPositionBorder("North");
    label.setPosition(position);
    limitSetting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("ParameterLimitList");
    child.setMode("STANDARD");
    position = new ViewPositionBorder("Center");
    child.setPosition(position);
    limitSetting.addChild(child);
    // The CreateLimit and RemoveLimit commands sit in a one-by-two grid in the order they are
    // added.
    CompositeViewSettingComposite buttonSetting = new CompositeViewSettingComposite();
    buttonSetting.setLayout(new ViewLayoutGrid(1, 2));
    buttonSetting.setPosition(new ViewPositionBorder("South"));
    limitSetting.addChild(buttonSetting);
    CompositeViewSettingCommand command = new CompositeViewSettingCommand();
    command.setName("CreateLimit");
    command.setPosition(new ViewPositionGrid());
    buttonSetting.addChild(command);
    command = new CompositeViewSettingCommand();
    command.setName("RemoveLimit");
    command.setPosition(new ViewPositionGrid());
    buttonSetting.addChild(command);

    // Same label/list/buttons arrangement as the limits panel, for the control-algorithm name
    // list.
    CompositeViewSettingComposite ctrlAlgSetting = new CompositeViewSettingComposite();
    ctrlAlgSetting.setLayout(new ViewLayoutBorder());
    position = new ViewPositionGrid();
    ctrlAlgSetting.setPosition(position);
    panel3Setting.addChild(ctrlAlgSetting);
    label = new CompositeViewSettingLabel("ValidControlAlgorithmNames:");
    position = new ViewPositionBorder("North");
    label.setPosition(position);
    ctrlAlgSetting.addChild(label);
    child = new CompositeViewSettingDummy();
    child.setName("ValidControlAlgorithmNameList");
    child.setMode("STANDARD");
    position = new ViewPositionBorder("Center");
    child.setPosition(position);
    ctrlAlgSetting.addChild(child);
    // Reassigning the local does not affect the first button row, which is already attached to
    // limitSetting.
    buttonSetting = new CompositeViewSettingComposite();
    buttonSetting.setLayout(new ViewLayoutGrid(1, 2));
    buttonSetting.setPosition(new ViewPositionBorder("South"));
    ctrlAlgSetting.addChild(buttonSetting);
    command = new CompositeViewSettingCommand();
    command.setName("AddControlAlgorithmName");
    command.setPosition(new ViewPositionGrid());
    buttonSetting.addChild(command);
    command = new CompositeViewSettingCommand();
    command.setName("RemoveControlAlgorithmName");
    command.setPosition(new ViewPositionGrid());
    buttonSetting.addChild(command);

    }
  
  }

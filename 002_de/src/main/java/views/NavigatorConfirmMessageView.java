/*
 * Registers a border-layout view under a fixed key: a "Message" dummy in STANDARD mode at Center
 * and a "Confirm" command at South.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

public class NavigatorConfirmMessageView {

	public void initView(ViewLibrary viewLibrary) {
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		compositeSetting.setLayout(new ViewLayoutBorder());
		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		child.setName("Message");
		child.setMode("STANDARD");
		child.setPosition(new ViewPositionBorder("Center"));
		compositeSetting.addChild(child);
		CompositeViewSettingCommand command = new CompositeViewSettingCommand();
		command.setName("Confirm");
		command.setPosition(new ViewPositionBorder("South"));
		compositeSetting.addChild(command);
		// Here the key is a literal string, while ParameterValueLineView derives its key from a
		// class name.
		viewLibrary.registerViewSetting("de.melletor.ZTypes.VirtualModels.UserGuidance.NavigatorConfirmMessage", compositeSetting);
    }
  
  }

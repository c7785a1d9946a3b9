/*
 * Builds a border-layout view with a "Type" dummy at West and a "Value" dummy at Center. The view
 * is registered under the fully qualified class name of VMParameterValueLine.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.pac.parameter.VMParameterValueLine;

public class ParameterValueLineView {

	/**
	 * Null until initView runs; each call replaces it, and getCompositeViewSetting returns the
	 * latest tree.
	 */
	CompositeViewSettingComposite mainSetting;
	
	public CompositeViewSettingComposite getCompositeViewSetting() {
		return mainSetting;
	}

	public void initView(ViewLibrary viewLibrary) {
		this.mainSetting = new CompositeViewSettingComposite();
		mainSetting.setLayout(new ViewLayoutBorder());
		CompositeViewSettingDummy child;
    child = new CompositeViewSettingDummy();
    child.setName("Type");
    child.setMode("ATOM");
    child.setPosition(new ViewPositionBorder("West"));
    mainSetting.addChild(child);
    child = new CompositeViewSettingDummy();
    child.setName("Value");
    child.setMode("ATOM");
    child.setPosition(new ViewPositionBorder("Center"));
    mainSetting.addChild(child);
    // The key comes from the class name, so it follows that class if it is renamed or moved.
    viewLibrary.registerViewSetting(VMParameterValueLine.class.getName(), mainSetting);
		}
	
	}

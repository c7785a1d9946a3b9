/*
 * Extends the parameter value layout for the composite VMValueSequence. The inherited initView
 * builds the base settings first. This class then adds a border panel at Center with a
 * ParameterValues caption above a STANDARD placeholder named ParameterValueList.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

public final class ValueSequenceView extends ParameterValueView {
					      
    public ValueSequenceView() {
        // The name is set in the constructor rather than in initView, as the other views do, so it
        // is already in place when super.initView runs.
        setCompositeViewName("de.melletor.pac.parameter.VMValueSequence");
    }

	public void initView(ViewLibrary viewLibrary) {
		// This call comes before anything is added, so the panel below is attached to the
		// composite left by the superclass setup.
		super.initView(viewLibrary);

		//build specific view
		CompositeViewSettingComposite mainSetting = getViewSettingComposite();
		
		CompositeViewSettingComposite paramValuesSetting=new CompositeViewSettingComposite();
		paramValuesSetting.setLayout(new ViewLayoutBorder());
		ViewPosition position=new ViewPositionBorder("Center");
		paramValuesSetting.setPosition(position);
		mainSetting.addChild(paramValuesSetting);

		CompositeViewSettingLabel pqlabel = new CompositeViewSettingLabel("ParameterValues:");
		position=new ViewPositionBorder("North");
		pqlabel.setPosition(position);
		paramValuesSetting.addChild(pqlabel);
		CompositeViewSettingDummy  pqdummy=new CompositeViewSettingDummy();
		pqdummy.setName("ParameterValueList");
		pqdummy.setMode("STANDARD");
		position=new ViewPositionBorder("Center");
		pqdummy.setPosition(position);
		paramValuesSetting.addChild(pqdummy);
	}

}

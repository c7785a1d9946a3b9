/*
 * Lays out a view for the composite named PROCESSSEQUENCECOMPOUND. After the superclass sets up
 * the main composite, initView adds one border panel to it, with a caption label at North and a
 * STANDARD-mode placeholder named ProcessSequenceNodes filling the Center.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

public class ProcessSequenceView extends NamedViewableCopyableEditableView {

	public ProcessSequenceView() {

	}

	public void initView(ViewLibrary viewLibrary) {

		// The name is set before super.initView so the base setup sees it; getViewSettingComposite
		// is only read afterwards, once the superclass has run.
		setCompositeViewName("PROCESSSEQUENCECOMPOUND");
		super.initView(viewLibrary);

		//build specific view
		CompositeViewSettingComposite mainSetting = getViewSettingComposite();

		CompositeViewSettingComposite psnSetting = new CompositeViewSettingComposite();
		psnSetting.setLayout(new ViewLayoutBorder());
		ViewPosition position = new ViewPositionBorder("Center");
		psnSetting.setPosition(position);
		mainSetting.addChild(psnSetting);

		CompositeViewSettingLabel sdlabel = new CompositeViewSettingLabel(
				"Process Sequence Nodes:");
		position = new ViewPositionBorder("North");
		sdlabel.setPosition(position);
		psnSetting.addChild(sdlabel);

		CompositeViewSettingDummy psndummy = new CompositeViewSettingDummy();
		psndummy.setName("ProcessSequenceNodes");
		psndummy.setMode("STANDARD");
		position = new ViewPositionBorder("Center");
		psndummy.setPosition(position);
		psnSetting.addChild(psndummy);
	}

}

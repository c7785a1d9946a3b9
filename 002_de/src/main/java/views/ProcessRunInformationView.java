/*
 * Describes the screen layout for a process run as a tree of view settings rather than as widgets.
 * initView names the composite after VMProcessRunInformation and lets the superclass set up the
 * main composite. It then hangs one border panel on that composite. The panel's North part is a
 * grid of four labelled fields. Its Center is a two-cell grid holding an events list and an alarms
 * list, each under a caption label.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.pac.processing.VMProcessRunInformation;

public class ProcessRunInformationView extends NamedViewableCopyableEditableView {

	public ProcessRunInformationView() {

	}

	public void initView(ViewLibrary viewLibrary) {

		// The name is the fully qualified class name of VMProcessRunInformation and is set before
		// super.initView, so whatever the base setup does with the name sees this value.
		setCompositeViewName(VMProcessRunInformation.class.getName());
		super.initView(viewLibrary);
		
		//build specific view
		CompositeViewSettingComposite mainSetting = getViewSettingComposite();
		
		// A single border-layout panel fills the center of the main composite, and every other
		// setting below hangs from it.
		CompositeViewSettingComposite priSetting = new CompositeViewSettingComposite();
		priSetting.setLayout(new ViewLayoutBorder());
		ViewPosition position = new ViewPositionBorder("Center");
		priSetting.setPosition(position);
		mainSetting.addChild(priSetting);
	
		CompositeViewSettingComposite attributesSetting = new CompositeViewSettingComposite();
		// A 4 by 2 grid gives eight cells, matching the eight children added next: a label then a
		// field for start time, end time, job and recipe tree node. ViewPositionGrid takes no
		// coordinates, so the cell each child lands in depends on the order of these addChild
		// calls.
		attributesSetting.setLayout(new ViewLayoutGrid(4, 2));
		position = new ViewPositionBorder("North");
		attributesSetting.setPosition(position);
		priSetting.addChild(attributesSetting);
	
		CompositeViewSettingLabel plabel = new CompositeViewSettingLabel("Process Run Start Time:");
		// A fresh position object is made for every child; the local variable is reused, but no
		// two settings share an instance.
		position = new ViewPositionGrid();
		plabel.setPosition(position);
		attributesSetting.addChild(plabel);
		CompositeViewSettingDummy  pdummy = new CompositeViewSettingDummy();
		pdummy.setName("ProcessRunStartTime");
		// The attribute fields use mode ATOM, while the two lists further down use COMPLETE.
		pdummy.setMode("ATOM");
		position = new ViewPositionGrid();
		pdummy.setPosition(position);
		attributesSetting.addChild(pdummy);
	
		plabel = new CompositeViewSettingLabel("Process Run End Time:");
		position = new ViewPositionGrid();
		plabel.setPosition(position);
		attributesSetting.addChild(plabel);
		pdummy = new CompositeViewSettingDummy();
		pdummy.setName("ProcessRunEndTime");
		pdummy.setMode("ATOM");
		position = new ViewPositionGrid();
		pdummy.setPosition(position);
		attributesSetting.addChild(pdummy);
	
		plabel = new CompositeViewSettingLabel("Process Job:");
		position = new ViewPositionGrid();
		plabel.setPosition(position);
		attributesSetting.addChild(plabel);
		pdummy = new CompositeViewSettingDummy();
		pdummy.setName("ProcessJob");
		pdummy.setMode("ATOM");
		position = new ViewPositionGrid();
		pdummy.setPosition(position);
		attributesSetting.addChild(pdummy);
	
		plabel = new CompositeViewSettingLabel("Recipe Tree Node:");
		position = new ViewPositionGrid();
		plabel.setPosition(position);
		attributesSetting.addChild(plabel);
		pdummy = new CompositeViewSettingDummy();
		pdummy.setName("RecipeTreeNode");
		pdummy.setMode("ATOM");
		position = new ViewPositionGrid();
		pdummy.setPosition(position);
		attributesSetting.addChild(pdummy);

		CompositeViewSettingComposite listsSetting = new CompositeViewSettingComposite();
		// Two cells, one for the events panel and one for the alarms panel, filled in that order.
		listsSetting.setLayout(new ViewLayoutGrid(1, 2));
		position = new ViewPositionBorder("Center");
		listsSetting.setPosition(position);
		priSetting.addChild(listsSetting);

		CompositeViewSettingComposite peventsSetting = new CompositeViewSettingComposite();
		peventsSetting.setLayout(new ViewLayoutBorder());
		// The panel gets a grid position because its parent is a grid. Its own children use North
		// and Center because the panel itself has a border layout.
		position = new ViewPositionGrid();
		peventsSetting.setPosition(position);
		listsSetting.addChild(peventsSetting);
		plabel = new CompositeViewSettingLabel("Process Run Events: ");
		position = new ViewPositionBorder("North");
		plabel.setPosition(position);
		peventsSetting.addChild(plabel);
		pdummy = new CompositeViewSettingDummy();
		pdummy.setName("ProcessRunEvents");
		pdummy.setMode("COMPLETE");
		position = new ViewPositionBorder("Center");
		pdummy.setPosition(position);
		peventsSetting.addChild(pdummy);

		CompositeViewSettingComposite palarmsSetting = new CompositeViewSettingComposite();
		palarmsSetting.setLayout(new ViewLayoutBorder());
		position = new ViewPositionGrid();
		palarmsSetting.setPosition(position);
		listsSetting.addChild(palarmsSetting);
		plabel = new CompositeViewSettingLabel("Process Run Alarms: ");
		position = new ViewPositionBorder("North");
		plabel.setPosition(position);
		palarmsSetting.addChild(plabel);
		pdummy = new CompositeViewSettingDummy();
		pdummy.setName("ProcessRunAlarms");
		pdummy.setMode("COMPLETE");
		position = new ViewPositionBorder("Center");
		pdummy.setPosition(position);
		palarmsSetting.addChild(pdummy);

	}

}

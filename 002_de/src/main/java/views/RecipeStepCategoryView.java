/*
 * Builds the layout for the composite named RECIPESTEPCATEGORYCOMPOUND as two side-by-side panels
 * in a 1 by 2 grid. The first panel holds a Values list in its center and, on top, a small grid of
 * two labelled ATOM fields made by the inherited createLabledDummy helper. The second panel holds
 * a Recent Values list. Each list is a border panel with a caption label at North and a STANDARD
 * placeholder at Center.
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

public class RecipeStepCategoryView extends NamedViewableCopyableEditableView {

	public RecipeStepCategoryView() {
	}

	public void initView(ViewLibrary viewLibrary) {

		// The name is set before super.initView so the base setup sees this value.
		setCompositeViewName("RECIPESTEPCATEGORYCOMPOUND");
		super.initView(viewLibrary);

		//build specific view
		CompositeViewSettingComposite mainSetting = getViewSettingComposite();
		
		CompositeViewSettingComposite gridSetting=new CompositeViewSettingComposite();
		// Two cells, filled in addChild order: catSetting first, rvalueSetSetting second.
		gridSetting.setLayout(new ViewLayoutGrid(1, 2));
		ViewPosition position=new ViewPositionBorder("Center");
		gridSetting.setPosition(position);
		mainSetting.addChild(gridSetting);
		
		CompositeViewSettingComposite catSetting = new CompositeViewSettingComposite();
		catSetting.setLayout(new ViewLayoutBorder());
		position = new ViewPositionGrid();
		catSetting.setPosition(position);
		gridSetting.addChild(catSetting);
		
		// This wrapper panel sits in catSetting's Center, so the caption and list keep their own
		// border layout while catSetting's North stays free for the attribute grid.
		CompositeViewSettingComposite valueSetSetting=new CompositeViewSettingComposite();
		valueSetSetting.setLayout(new ViewLayoutBorder());
		position=new ViewPositionBorder("Center");
		valueSetSetting.setPosition(position);
		catSetting.addChild(valueSetSetting);

		CompositeViewSettingLabel label = new CompositeViewSettingLabel("Values:");
		position = new ViewPositionBorder("North");
		label.setPosition(position);
		valueSetSetting.addChild(label);
		CompositeViewSettingDummy  dummy = new CompositeViewSettingDummy();
		dummy.setName("DefaultParameterValueSet");
		dummy.setMode("STANDARD");
		position = new ViewPositionBorder("Center");
		dummy.setPosition(position);
		valueSetSetting.addChild(dummy);
		
		CompositeViewSettingComposite attribSetting=new CompositeViewSettingComposite();
		// A 3 by 1 grid placed at North of catSetting. Each createLabledDummy call supplies a
		// fresh ViewPositionGrid without coordinates, so the entries are placed in call order.
		attribSetting.setLayout(new ViewLayoutGrid(3, 1));
		position=new ViewPositionBorder("North");
		attribSetting.setPosition(position);
		catSetting.addChild(attribSetting);
		attribSetting.addChild(createLabledDummy("PSC","ParameterSetCategory","ATOM",new ViewPositionGrid()));
		attribSetting.addChild(createLabledDummy("default","DefaultCategory","ATOM",new ViewPositionGrid()));
		
		// Outer panel for the second grid cell; it only wraps recentValueSetSetting at Center,
		// mirroring how catSetting wraps valueSetSetting.
		CompositeViewSettingComposite rvalueSetSetting=new CompositeViewSettingComposite();
		rvalueSetSetting.setLayout(new ViewLayoutBorder());
		position=new ViewPositionGrid();
		rvalueSetSetting.setPosition(position);
		gridSetting.addChild(rvalueSetSetting);
		
		CompositeViewSettingComposite recentValueSetSetting=new CompositeViewSettingComposite();
		recentValueSetSetting.setLayout(new ViewLayoutBorder());
		position=new ViewPositionBorder("Center");
		recentValueSetSetting.setPosition(position);
		rvalueSetSetting.addChild(recentValueSetSetting);
		
		label = new CompositeViewSettingLabel("Recent Values:");
		position = new ViewPositionBorder("North");
		label.setPosition(position);
		recentValueSetSetting.addChild(label);
		dummy=new CompositeViewSettingDummy();
		dummy.setName("RecentValues");
		dummy.setMode("STANDARD");
		position=new ViewPositionBorder("Center");
		dummy.setPosition(position);
		recentValueSetSetting.addChild(dummy);
	}

}

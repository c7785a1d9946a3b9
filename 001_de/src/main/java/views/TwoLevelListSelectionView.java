/*
 * Registers the TwoLevelListSelection view setting: a grid composite that holds the Source child
 * and then the Detail child, both in MANIPULATOR mode.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

public class TwoLevelListSelectionView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		{
			compositeSetting.setLayout( new ViewLayoutGrid() );
		}
		
		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		{
			child.setName( "Source" );
			child.setMode( "MANIPULATOR" );
			child.setPosition( new ViewPositionGrid() );
		}
		compositeSetting.addChild( child );
		
		// The structure matches SelectionWithDetailView. Here, though, Detail is in MANIPULATOR
		// mode rather than STANDARD, and the key is a full dotted path.
		child = new CompositeViewSettingDummy();
		{
			child.setName( "Detail" );
			child.setMode( "MANIPULATOR" );
			child.setPosition( new ViewPositionGrid() );
		}
		compositeSetting.addChild( child );
		
		viewLibrary.registerViewSetting( "de.melletor.ZTypes.TemporaryModels.DependentSelection.TwoLevelListSelection", compositeSetting );
	}
}

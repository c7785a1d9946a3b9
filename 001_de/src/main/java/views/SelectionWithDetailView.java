/*
 * Registers a grid view setting with two children: the MANIPULATOR-mode Source child, then the
 * STANDARD-mode Detail child.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

public class SelectionWithDetailView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		// The brace blocks after each constructor only group the setup calls; no variable is
		// declared inside them.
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
		
		child = new CompositeViewSettingDummy();
		{
			child.setName( "Detail" );
			child.setMode( "STANDARD" );
			child.setPosition( new ViewPositionGrid() );
		}
		compositeSetting.addChild( child );
		
		// Unlike the other keys in these views, this one is the bare name SelectionWithDetail
		// rather than a dotted path.
		viewLibrary.registerViewSetting( "SelectionWithDetail", compositeSetting );
	}
}

/*
 * Registers the ZVirtualLine view setting: a border layout with the Identifier child at West and
 * the Value child at Center, both in ATOM mode.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

public class ZVirtualLineView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		compositeSetting.setLayout( new ViewLayoutBorder() );
		
		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		// ATOM mode appears only in this file; the other views here use STANDARD or MANIPULATOR.
		child.setName( "Identifier" );
		child.setMode( "ATOM" );
		child.setPosition( new ViewPositionBorder( "West" ) );
		compositeSetting.addChild( child );
		
		child = new CompositeViewSettingDummy();
		child.setName( "Value" );
		child.setMode( "ATOM" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		compositeSetting.addChild( child );
		
		viewLibrary.registerViewSetting( "de.melletor.ZTypes.VirtualModels.Standard.ZVirtualLine", compositeSetting );
	}
}

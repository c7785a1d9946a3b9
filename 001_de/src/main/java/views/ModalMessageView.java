/*
 * Registers the ModalMessage view setting under its full key. It uses a border layout with a
 * preferred size of 350 by 130 pixels. The STANDARD-mode Message child sits at Center and one
 * Confirm command sits at South.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

import java.awt.Dimension;

public class ModalMessageView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		compositeSetting.setLayout( new ViewLayoutBorder() );
		compositeSetting.setPreferredPixelSize( new Dimension( 350, 130 ) );

		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		child.setName( "Message" );
		child.setMode( "STANDARD" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		compositeSetting.addChild( child );

		// Unlike InputDialogView, the lone command is placed straight at the South border
		// position, with no wrapping grid composite.
		CompositeViewSettingCommand command = new CompositeViewSettingCommand();
		command.setName( "Confirm" );
		command.setPosition( new ViewPositionBorder( "South" ) );
		compositeSetting.addChild( command );

		viewLibrary.registerViewSetting( "de.melletor.ZTypes.Messages.ModalMessage", compositeSetting );
	}
}

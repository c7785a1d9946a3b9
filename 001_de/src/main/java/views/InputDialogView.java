/*
 * Registers the InputDialog view setting. The outer composite uses a border layout with a
 * preferred size. The STANDARD-mode Message child sits at North and the STANDARD-mode Input child
 * at Center. The South position holds a grid composite with the Confirm and Cancel commands.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

import java.awt.Dimension;

public class InputDialogView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		compositeSetting.setLayout( new ViewLayoutBorder() );
		// The preferred size is 350 pixels wide by 130 high, the same value ModalMessageView sets.
		compositeSetting.setPreferredPixelSize( new Dimension( 350, 130 ) );
		
		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		child.setName( "Message" );
		child.setMode( "STANDARD" );
		child.setPosition( new ViewPositionBorder( "North" ) );
		compositeSetting.addChild( child );
		
		child = new CompositeViewSettingDummy();
		child.setName( "Input" );
		child.setMode( "STANDARD" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		compositeSetting.addChild( child );
		
		// The two commands are wrapped in their own grid composite so that together they take up
		// the single South position of the outer layout.
		CompositeViewSettingComposite subComposite = new CompositeViewSettingComposite();
		subComposite.setLayout( new ViewLayoutGrid() );
		subComposite.setPosition( new ViewPositionBorder( "South" ) );

		CompositeViewSettingCommand command = new CompositeViewSettingCommand();
		command.setName( "Confirm" );
		// ViewPositionGrid is built with no arguments, so the two commands differ only by name and
		// by the order they are added: Confirm first, then Cancel.
		command.setPosition( new ViewPositionGrid() );
		subComposite.addChild( command );
		
		command = new CompositeViewSettingCommand();
		command.setName( "Cancel" );
		command.setPosition( new ViewPositionGrid() );
		subComposite.addChild( command );
		compositeSetting.addChild( subComposite );
		
		viewLibrary.registerViewSetting( "de.melletor.ZTypes.Messages.InputDialog", compositeSetting );
	}
}

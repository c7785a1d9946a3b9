/*
 * Registers the ZTranslationsManipulator view setting on a border layout. A nested border
 * composite at West stacks three entries: a caption label at North, the STANDARD-mode
 * SelectedTranslation child at Center, and the CreateNewTranslation command at South. The
 * MANIPULATOR-mode Translations child fills the outer Center. The shape mirrors
 * CompleteMultiLanguageConstantView, but its side block sits at West instead of North.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

public class ZTranslationsManipulatorView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		compositeSetting.setLayout( new ViewLayoutBorder() );
			
		// Grouping the label, the selected child and the command in one composite lets all three
		// take up the outer West position as a single unit.
		CompositeViewSettingComposite subComposite = new CompositeViewSettingComposite();
		subComposite.setLayout( new ViewLayoutBorder() );
		subComposite.setPosition( new ViewPositionBorder( "West" ) );
		
		CompositeViewSettingLabel label = new CompositeViewSettingLabel( "Translations: " );
		label.setPosition( new ViewPositionBorder( "North" ) );
		subComposite.addChild( label );
		
		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		child.setName( "SelectedTranslation" );
		child.setMode( "STANDARD" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		subComposite.addChild( child );
		
		CompositeViewSettingCommand command = new CompositeViewSettingCommand();
		command.setName( "CreateNewTranslation" );
		command.setPosition( new ViewPositionBorder( "South" ) );
		subComposite.addChild( command );
		compositeSetting.addChild( subComposite );
		
		// The child variable is reused for the outer Translations entry after the
		// SelectedTranslation instance has already been added to subComposite.
		child = new CompositeViewSettingDummy();
		child.setName( "Translations" );
		child.setMode( "MANIPULATOR" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		compositeSetting.addChild( child );
		
		viewLibrary.registerViewSetting( "de.melletor.ZTypes.TemporaryModels.MultiLanguage.ZTranslationsManipulator", compositeSetting );
	}
}

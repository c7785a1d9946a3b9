/*
 * Builds the view setting for CompleteMultiLanguageConstant and registers it in the given
 * ViewLibrary under its full dotted key. The outer composite uses a border layout. A nested
 * composite at North puts a caption label at West and the STANDARD-mode ID child at Center. The
 * MANIPULATOR-mode Translations child fills the outer Center.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.persistent.views.ViewLibrary;

public class CompleteMultiLanguageConstantView
{
	public static void initView( ViewLibrary viewLibrary )
	{
		CompositeViewSettingComposite compositeSetting = new CompositeViewSettingComposite();
		compositeSetting.setLayout( new ViewLayoutBorder() );
		
		CompositeViewSettingComposite subComposite = new CompositeViewSettingComposite();
		subComposite.setLayout( new ViewLayoutBorder() );
		subComposite.setPosition( new ViewPositionBorder( "North" ) );
		
		CompositeViewSettingLabel label = new CompositeViewSettingLabel( "MultiLanguageConstant: " );
		label.setPosition( new ViewPositionBorder( "West" ) );
		subComposite.addChild( label );
		
		// The ID child goes into the nested composite, not the outer one, so it sits beside the
		// label inside the North block.
		CompositeViewSettingDummy child = new CompositeViewSettingDummy();
		child.setName( "ID" );
		child.setMode( "STANDARD" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		subComposite.addChild( child );
		compositeSetting.addChild( subComposite );
		
		// Reassigning the local variable does not touch the instance already handed to
		// subComposite; this is a new, separate child.
		child = new CompositeViewSettingDummy();
		child.setName( "Translations" );
		child.setMode( "MANIPULATOR" );
		child.setPosition( new ViewPositionBorder( "Center" ) );
		compositeSetting.addChild( child );
		
		viewLibrary.registerViewSetting( "de.melletor.ZTypes.TemporaryModels.MultiLanguage.CompleteMultiLanguageConstant", compositeSetting );
	}
}

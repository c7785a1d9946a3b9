/*
 * Describes a SECS error dialog layout on its own, without a view base class. initView creates the
 * root border panel with a preferred size of 350 by 200 pixels. It puts a caption at North, a
 * STANDARD placeholder named Message at Center and a row of Retry, Ignore and Cancel commands at
 * South. It then registers the finished tree with the ViewLibrary under compositeViewName.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingCommand;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutBorder;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

import java.awt.Dimension;

import org.apache.commons.logging.LogFactory;

public class SecsErrorDialogView {
	
	/**
	 * Null until initView runs; each call to initView replaces it with a new tree.
	 */
	private CompositeViewSettingComposite mainSetting;
	/**
	 * Defaults to the VMSecsErrorDialog class name; setCompositeViewName only changes the logged
	 * and registered name if it is called before initView.
	 */
	private String compositeViewName = new String(
			"de.melletor.pac.machine.VMSecsErrorDialog");

	protected CompositeViewSettingComposite getViewSettingComposite() {
		return mainSetting;
	}
	protected void setCompositeViewName(String name) {
		compositeViewName=name;
	}
	public void initView(ViewLibrary viewLibrary) {

		LogFactory.getLog(getClass())
				.info("initializing view '" + compositeViewName + "'");

		mainSetting = new CompositeViewSettingComposite();
		mainSetting.setLayout(new ViewLayoutBorder());
		mainSetting.setPreferredPixelSize(new Dimension(350, 200));
		
		CompositeViewSettingLabel errorlabel = new CompositeViewSettingLabel(
				"Secs Error Occurred:");
		ViewPosition position = new ViewPositionBorder("North");
		errorlabel.setPosition(position);
		mainSetting.addChild(errorlabel);

		CompositeViewSettingDummy messagedummy = new CompositeViewSettingDummy();
		messagedummy.setName("Message");
		messagedummy.setMode("STANDARD");
		position = new ViewPositionBorder("Center");
		messagedummy.setPosition(position);
		mainSetting.addChild(messagedummy);

		CompositeViewSettingComposite cmdSetting = new CompositeViewSettingComposite();
		// A 1 by 3 grid for the three command settings. They carry no coordinates, so Retry,
		// Ignore and Cancel appear in addChild order.
		cmdSetting.setLayout(new ViewLayoutGrid(1, 3));
		position = new ViewPositionBorder("South");
		cmdSetting.setPosition(position);
		mainSetting.addChild(cmdSetting);

		CompositeViewSettingCommand nbcmd = new CompositeViewSettingCommand();
		nbcmd.setName("Retry");
		position = new ViewPositionGrid();
		nbcmd.setPosition(position);
		cmdSetting.addChild(nbcmd);

		nbcmd = new CompositeViewSettingCommand();
		nbcmd.setName("Ignore");
		position = new ViewPositionGrid();
		nbcmd.setPosition(position);
		cmdSetting.addChild(nbcmd);
		
		nbcmd = new CompositeViewSettingCommand();
		nbcmd.setName("Cancel");
		position = new ViewPositionGrid();
		nbcmd.setPosition(position);
		cmdSetting.addChild(nbcmd);

		// Registration happens last, after every child is attached, so the library receives the
		// complete tree under the current name.
		viewLibrary.registerViewSetting(compositeViewName, mainSetting);
	}

}

/*
 * Builds a one-cell layout that shows an event's Message field in ATOM mode and registers it with
 * the view library under the event class name. getCompositeViewSetting returns null until initView
 * has run. Each call to initView replaces the setting and registers it again.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

public class EventView
{
    CompositeViewSettingComposite mainSetting;

    public CompositeViewSettingComposite getCompositeViewSetting()
    {
        return mainSetting;
    }

    public void initView(ViewLibrary viewLibrary)
    {
        mainSetting = new CompositeViewSettingComposite();
        mainSetting.setLayout(new ViewLayoutGrid(1, 1));
        CompositeViewSettingDummy child = new CompositeViewSettingDummy();
        child.setName("Message");
        child.setMode("ATOM");
        child.setPosition(new ViewPositionGrid());
        mainSetting.addChild(child);

        viewLibrary.registerViewSetting("de.melletor.pac.event.VMEvent", mainSetting);
    }
}

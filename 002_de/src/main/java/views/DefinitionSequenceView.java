/*
 * Extends the parameter definition layout with one extra block holding a caption and a sequence
 * definition field. The constructor fixes the composite view name before any initView call.
 * initView lets the parent build its tree first, because the new block is appended to the
 * inherited panel2Setting, which must already exist at that point.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

public final class DefinitionSequenceView extends ParameterDefinitionView
{
    public DefinitionSequenceView()
    {
        setCompositeViewName("de.melletor.pac.parameter.VMDefinitionSequence");
    }

    @Override
    public void initView(ViewLibrary viewLibrary)
    {
        super.initView(viewLibrary);

        // Specialized view setting: here sequence definition
        CompositeViewSettingComposite defSetting = new CompositeViewSettingComposite();
        // Sized for exactly the two children added below, the caption label and then the
        // SequenceDefinition field, taken in addChild order.
        defSetting.setLayout(new ViewLayoutGrid(1, 2));
        ViewPosition position = new ViewPositionGrid();
        defSetting.setPosition(position);
        panel2Setting.addChild(defSetting);

        CompositeViewSettingLabel label = new CompositeViewSettingLabel("SequenceDefinition:");
        label.setPosition(new ViewPositionGrid());
        defSetting.addChild(label);
        CompositeViewSettingDummy child = new CompositeViewSettingDummy();
        child.setName("SequenceDefinition");
        // LINE mode is used only here; the other views use STANDARD or ATOM for their fields.
        child.setMode("LINE");
        child.setPosition(new ViewPositionGrid());
        defSetting.addChild(child);
    }
}

/*
 * Adds an array size range editor to the layout that NamedViewableCopyableEditableView builds for
 * boolean array limits. initView sets the composite view name before it delegates to the parent,
 * so the name is in place while the parent builds the main composite. getViewSettingComposite then
 * returns that composite, which is enlarged, and the size range grid goes into its Center border
 * slot.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

import java.awt.Dimension;

public class LimitArrayOfBooleanView extends NamedViewableCopyableEditableView
{
    @Override
    public void initView(ViewLibrary viewLibrary)
    {
        setCompositeViewName("de.melletor.pac.parameter.VMLimitArrayOfBoolean");
        super.initView(viewLibrary);

        CompositeViewSettingComposite mainSetting = getViewSettingComposite();
        mainSetting.setPreferredPixelSize(new Dimension(400, 160));

        CompositeViewSettingComposite rangeSizeSetting = new CompositeViewSettingComposite();
        // The six children are added as caption, MIN:, MinSize, blank, MAX:, MaxSize. With two
        // rows of three cells, the MAX row therefore sits under the MIN row, and reordering the
        // addChild calls moves fields into the wrong cells.
        rangeSizeSetting.setLayout(new ViewLayoutGrid(2, 3, 0, 5));
        rangeSizeSetting.setPosition(new ViewPositionBorder("Center"));
        mainSetting.addChild(rangeSizeSetting);

        CompositeViewSettingLabel label = new CompositeViewSettingLabel("Array Size Range:");
        label.setPosition(new ViewPositionGrid());
        rangeSizeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MIN:");
        label.setPosition(new ViewPositionGrid());
        rangeSizeSetting.addChild(label);
        CompositeViewSettingDummy child = new CompositeViewSettingDummy();
        child.setName("MinSize");
        child.setMode("STANDARD");
        child.setPosition(new ViewPositionGrid());
        rangeSizeSetting.addChild(child);
        // The blank label fills the caption column on the second row, so MAX lines up under MIN.
        label = new CompositeViewSettingLabel("");
        label.setPosition(new ViewPositionGrid());
        rangeSizeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MAX:");
        label.setPosition(new ViewPositionGrid());
        rangeSizeSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("MaxSize");
        child.setMode("STANDARD");
        child.setPosition(new ViewPositionGrid());
        rangeSizeSetting.addChild(child);
    }
}

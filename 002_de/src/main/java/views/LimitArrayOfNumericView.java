/*
 * Adds two range editors, one for values and one for array size, to the inherited named, copyable,
 * editable layout for numeric array limits. As in the boolean variant, initView sets the composite
 * view name and then calls the parent, which supplies the main composite. That composite is made
 * taller, and a single 4 by 3 grid holding both ranges is placed in its Center slot. Each range
 * takes two rows: a caption, MIN: and its field, then a blank, MAX: and its field.
 */
package views;

import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.deprecated.CompositeViewSettingDummy;
import de.melletor.opint.deprecated.CompositeViewSettingLabel;
import de.melletor.opint.deprecated.ViewLayoutGrid;
import de.melletor.opint.deprecated.ViewPosition;
import de.melletor.opint.deprecated.ViewPositionBorder;
import de.melletor.opint.deprecated.ViewPositionGrid;
import de.melletor.opint.persistent.views.ViewLibrary;

import java.awt.Dimension;

public class LimitArrayOfNumericView extends NamedViewableCopyableEditableView
{
    @Override
    public void initView(ViewLibrary viewLibrary)
    {
        setCompositeViewName("de.melletor.pac.parameter.VMLimitArrayOfNumeric");
        super.initView(viewLibrary);

        CompositeViewSettingComposite mainSetting = getViewSettingComposite();
        // This is taller than the 400 by 160 used by the size-only views, to make room for the two
        // extra value rows.
        mainSetting.setPreferredPixelSize(new Dimension(400, 200));

        // Specialized view setting: here value range + size range
        CompositeViewSettingComposite rangeSetting = new CompositeViewSettingComposite();
        // Four rows of three cells hold the value MIN row, value MAX row, size MIN row and size
        // MAX row. The twelve children below fill these cells purely by addChild order, so
        // inserting or moving a call shifts every later field.
        rangeSetting.setLayout(new ViewLayoutGrid(4, 3, 0, 5));
        ViewPosition position = new ViewPositionBorder("Center");
        rangeSetting.setPosition(position);
        mainSetting.addChild(rangeSetting);
        CompositeViewSettingLabel label = new CompositeViewSettingLabel("Value Range:");
        // Each child gets its own new ViewPositionGrid instance; the position variable is only
        // reused as a local name.
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MIN:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        CompositeViewSettingDummy child = new CompositeViewSettingDummy();
        child.setName("MinValue");
        child.setMode("STANDARD");
        position = new ViewPositionGrid();
        child.setPosition(position);
        rangeSetting.addChild(child);
        // A blank placeholder in the caption column keeps MaxValue aligned under MinValue.
        label = new CompositeViewSettingLabel("");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MAX:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("MaxValue");
        child.setMode("STANDARD");
        position = new ViewPositionGrid();
        child.setPosition(position);
        rangeSetting.addChild(child);
        // The size range starts here, on the third grid row, right after the six value-range
        // cells.
        label = new CompositeViewSettingLabel("Array Size Range:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MIN:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("MinSize");
        child.setMode("STANDARD");
        position = new ViewPositionGrid();
        child.setPosition(position);
        rangeSetting.addChild(child);
        // The same blank placeholder keeps MaxSize aligned under MinSize.
        label = new CompositeViewSettingLabel("");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MAX:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("MaxSize");
        child.setMode("STANDARD");
        position = new ViewPositionGrid();
        child.setPosition(position);
        rangeSetting.addChild(child);
    }
}

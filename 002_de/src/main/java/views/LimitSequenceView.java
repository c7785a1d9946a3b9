/*
 * Adds an array size range editor, made of two MIN/MAX rows, to the inherited layout for sequence
 * limits. Unlike the array views, this class sets the composite view name in its constructor, so
 * the name is already in place when initView calls the parent. The parent's main composite is then
 * sized, and a 2 by 3 grid is placed in its Center slot.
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

public final class LimitSequenceView extends NamedViewableCopyableEditableView
{
    public LimitSequenceView()
    {
        setCompositeViewName("de.melletor.pac.parameter.VMLimitSequence");
    }

    @Override
    public void initView(ViewLibrary viewLibrary)
    {
        // The parent must run first, because getViewSettingComposite below relies on the composite
        // that the parent builds.
        super.initView(viewLibrary);

        CompositeViewSettingComposite mainSetting = getViewSettingComposite();
        // This matches the 400 by 160 of the boolean array view, which has the same two-row grid.
        mainSetting.setPreferredPixelSize(new Dimension(400, 160));

        // Specialized view setting: here size range
        CompositeViewSettingComposite rangeSetting = new CompositeViewSettingComposite();
        // Two rows of three cells hold caption, MIN:, MinSize, then blank, MAX:, MaxSize. The
        // addChild order below decides which cell each child takes.
        rangeSetting.setLayout(new ViewLayoutGrid(2, 3, 0, 5));
        ViewPosition position = new ViewPositionBorder("Center");
        rangeSetting.setPosition(position);
        mainSetting.addChild(rangeSetting);
        CompositeViewSettingLabel label = new CompositeViewSettingLabel("Array Size Range:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        label = new CompositeViewSettingLabel("MIN:");
        position = new ViewPositionGrid();
        label.setPosition(position);
        rangeSetting.addChild(label);
        CompositeViewSettingDummy child = new CompositeViewSettingDummy();
        child.setName("MinSize");
        child.setMode("STANDARD");
        position = new ViewPositionGrid();
        child.setPosition(position);
        rangeSetting.addChild(child);
        // The blank cell under the caption keeps MAX aligned with MIN.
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

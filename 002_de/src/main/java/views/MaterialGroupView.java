/*
 * Builds the layout for material groups and registers it with the view library under
 * compositeViewName. The main composite uses a border layout, with a header grid of labeled fields
 * at North and, at Center, two rows holding a material component list and a parameter value set.
 * Subclasses can rename the view through setCompositeViewName before initView runs, and can reach
 * topSetting and midSetting to add their own children after calling super.initView. mainSetting
 * and both protected fields stay null until initView has run. A repeated call builds a new tree
 * and registers it again.
 */
package views;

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

public abstract class MaterialGroupView
{
    private String compositeViewName;
    private CompositeViewSettingComposite mainSetting;
    protected CompositeViewSettingComposite topSetting;
    protected CompositeViewSettingComposite midSetting;

    public MaterialGroupView()
    {
        // This default name is used unless a subclass sets another one; it must be set before
        // initView, which reads it when registering.
        setCompositeViewName("MATERIALGROUPCOMPOUND");
    }

    public CompositeViewSettingComposite getCompositeViewSetting()
    {
        return mainSetting;
    }

    public void initView(ViewLibrary viewLibrary)
    {
        mainSetting = new CompositeViewSettingComposite();
        mainSetting.setLayout(new ViewLayoutBorder());
        mainSetting.setPreferredPixelSize(new Dimension(500, 300));
        // top setting (e.g. Id Type State ElementsType)
        topSetting = new CompositeViewSettingComposite();
        // Five label/field pairs fill ten of this grid's sixteen cells, in addChild order, leaving
        // room for subclasses to add to topSetting.
        topSetting.setLayout(new ViewLayoutGrid(4, 4, 5, 5));
        topSetting.setPosition(new ViewPositionBorder("North"));
        mainSetting.addChild(topSetting);
        CompositeViewSettingLabel label = new CompositeViewSettingLabel("ID:");
        label.setPosition(new ViewPositionGrid());
        topSetting.addChild(label);
        CompositeViewSettingDummy child = new CompositeViewSettingDummy();
        child.setName("Id");
        child.setMode("ATOM");
        child.setPosition(new ViewPositionGrid());
        topSetting.addChild(child);

        label = new CompositeViewSettingLabel("Type:");
        label.setPosition(new ViewPositionGrid());
        topSetting.addChild(label);
        // Type, like ElementsType, sets no mode, so whatever default the dummy setting carries
        // applies.
        child = new CompositeViewSettingDummy();
        child.setName("Type");
        child.setPosition(new ViewPositionGrid());
        topSetting.addChild(child);

        label = new CompositeViewSettingLabel("State:");
        label.setPosition(new ViewPositionGrid());
        topSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("State");
        child.setMode("ATOM");
        child.setPosition(new ViewPositionGrid());
        topSetting.addChild(child);

        label = new CompositeViewSettingLabel("ElementsType:");
        label.setPosition(new ViewPositionGrid());
        topSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("ElementsType");
        child.setPosition(new ViewPositionGrid());
        topSetting.addChild(child);

        label = new CompositeViewSettingLabel("Size:");
        ViewPosition position = new ViewPositionGrid();
        label.setPosition(position);
        topSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("Size");
        child.setMode("ATOM");
        position = new ViewPositionGrid();
        child.setPosition(position);
        topSetting.addChild(child);

        // Here now bottom setting with list of material components and value set
        CompositeViewSettingComposite midBottomSetting = new CompositeViewSettingComposite();
        // Two rows: midSetting on top and the ParameterValueSet field below, in the order they are
        // added.
        midBottomSetting.setLayout(new ViewLayoutGrid(2, 1, 5, 5));
        midBottomSetting.setPosition(new ViewPositionBorder("Center"));
        mainSetting.addChild(midBottomSetting);

        midSetting = new CompositeViewSettingComposite();
        // midSetting is exposed to subclasses, which can add further panels next to the material
        // component panel.
        midSetting.setLayout(new ViewLayoutGrid(1, 0, 5, 5));
        midSetting.setPosition(new ViewPositionGrid());
        midBottomSetting.addChild(midSetting);
        CompositeViewSettingComposite mcSetting = new CompositeViewSettingComposite();
        // The border layout puts the caption at North and gives the remaining Center space to the
        // component list.
        mcSetting.setLayout(new ViewLayoutBorder());
        mcSetting.setPosition(new ViewPositionGrid());
        midSetting.addChild(mcSetting);

        label = new CompositeViewSettingLabel("MaterialComponents:");
        label.setPosition(new ViewPositionBorder("North"));
        mcSetting.addChild(label);
        child = new CompositeViewSettingDummy();
        child.setName("MaterialComponentList");
        child.setMode("STANDARD");
        child.setPosition(new ViewPositionBorder("Center"));
        mcSetting.addChild(child);

        child = new CompositeViewSettingDummy();
        child.setName("ParameterValueSet");
        child.setMode("STANDARD");
        child.setPosition(new ViewPositionGrid());
        midBottomSetting.addChild(child);

        // Registration comes last, after the whole tree is built. It reads compositeViewName at
        // this point, so a name set afterwards is not used.
        viewLibrary.registerViewSetting(compositeViewName, mainSetting);
    }

    /**
     * This is protected so subclasses can replace the MATERIALGROUPCOMPOUND default; call it from
     * a constructor or before super.initView.
     */
    protected void setCompositeViewName(String name)
    {
        compositeViewName = name;
    }
}

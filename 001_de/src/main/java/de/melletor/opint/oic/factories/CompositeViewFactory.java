/*
 * Builds the View used to display a composite value, choosing the template class from an integer
 * shaping code and initializing it with the setting map. Callers reach it through a lazily created
 * shared instance, and ViewFactory passes it the shaping read from a composite's properties.
 * Unknown shaping codes fall back to an arranged template whose concrete class depends on whether
 * the setting carries SwixML reader keys.
 */
package de.melletor.opint.oic.factories;

import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.templates.composite.CompositeArrangedEditTpl;
import de.melletor.opint.oic.views.templates.composite.CompositeArrangedSwixmlTpl;
import de.melletor.opint.oic.views.templates.composite.CompositeArrangedTpl;
import de.melletor.opint.oic.views.templates.composite.GridTemplate;
import de.melletor.opint.oic.views.templates.composite.MultipleFrameTpl;
import de.melletor.opint.oic.views.templates.composite.TabbedPaneView;
import de.melletor.opint.oic.views.templates.composite.TreeLineView;
import de.melletor.opint.persistent.views.ViewSetting;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CompositeViewFactory
{
    private static final Log _logger = LogFactory.getLog(CompositeViewFactory.class);

    private static Log getLogger()
    {
        return _logger;
    }

    /**
     * Created on the first call to getInstance and reused afterwards; the factory holds no other
     * state, so the instance only serves as a shared entry point.
     */
    private static CompositeViewFactory _instance;

    public static CompositeViewFactory getInstance()
    {
        if (_instance == null)
        {
            _instance = new CompositeViewFactory();
        }
        return _instance;
    }

    /**
     * Every branch constructs a fresh template and calls initialize with the same setting before
     * returning, so the result is never null; setting may be null here, and only the default
     * branch checks it explicitly, via isSwixMLResource.
     */
    public View createCompositeView(int shaping, Map<?, ?> setting)
    {
        View res = null;

        switch (shaping)
        {
            case ViewSetting.COMPOSITE_SH_TABBEDPANE1: // classical tabbed pane
                {
                    if (getLogger().isInfoEnabled()) getLogger().info("ViewFactory: creating tabbed pane template");
                    res = new TabbedPaneView();
                    res.initialize(setting);
                    return res;
                }

            case ViewSetting.COMPOSITE_SH_GRIDPANE1: // Grid
                {
                    if (getLogger().isInfoEnabled()) getLogger().info("ViewFactory: creating tabbed pane template");
                    res = new GridTemplate();
                    res.initialize(setting);
                    return res;
                }

            case ViewSetting.COMPOSITE_SH_ARRANGED_EDIT: // Arrangement/Edit (VALUE Studio!!!)
                {
                    if (getLogger().isInfoEnabled()) getLogger().info("ViewFactory: creating tabbed pane template");
                    res = new CompositeArrangedEditTpl();
                    res.initialize(setting);
                    return res;
                }
            case ViewSetting.COMPOSITE_SH_MULTIPLE_FRAME: // default composite (multiple frame)
                {
                    if (getLogger().isInfoEnabled()) getLogger().info("ViewFactory: creating multiple frame template");
                    res = new MultipleFrameTpl();
                    res.initialize(setting);
                    return res;
                }
            case ViewSetting.COMPOSITE_SH_TREE_LINE: // composite tree line
                {
                    if (getLogger().isInfoEnabled()) getLogger().info("ViewFactory: creating composite tree line");
                    res = new TreeLineView();
                    res.initialize(setting);
                    return res;
                }
            // Covers every shaping code without a dedicated case above; the arranged template
            // class is then picked by createCompositeArrangedTpl from the setting's keys.
            default:
                {
                    if (getLogger().isInfoEnabled()) getLogger().info("ViewFactory: creating composite template");
                    res = createCompositeArrangedTpl(setting);
                    res.initialize(setting);
                    return res;
                }
        }
    }

    /**
     * Returns a new, uninitialized tabbed pane view; ViewFactory.createDefault uses it for
     * composite and byte types, and callers in ViewFactory initialize it when they have a setting.
     */
    public View createDefault()
    {
        return new TabbedPaneView();
    }

    /**
     * Creates a new instance of Composite arranged tpl. Checks if a swixml
     * resource is used.
     */
    private View createCompositeArrangedTpl(Map<?, ?> setting)
    {
        if (isSwixMLResource(setting))
        {
            return new CompositeArrangedSwixmlTpl();
        }
        else
        {
            return new CompositeArrangedTpl();
        }
        //todo: check XulML resource?
    }

    /**
     * True only for a non-null setting holding both a "factory" and a "reader" key; the values are
     * not inspected, and either key alone yields the plain arranged template.
     */
    private boolean isSwixMLResource(Map<?, ?> setting)
	{
		return (setting!=null)&&setting.containsKey("factory")&&setting.containsKey("reader");
	}

}

/*
 * Groups child settings into one tree node that carries its own view type and layout, and gathers
 * the names and modes of the dummy and command settings beneath it. Children are kept in a
 * synchronized list in insertion order, so the indexes used by getChildCount and getChildAt follow
 * the order of addChild calls.
 */
package de.melletor.opint.deprecated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CompositeViewSettingComposite extends CompositeViewSetting {

	private static final long serialVersionUID = 6114107700937247065L;

public CompositeViewSettingComposite() {
    super();
    
    // Every new composite starts with type 0 and a border layout, and callers replace these
    // through setType and setLayout.
    setType(new ViewType(0));
    setLayout(new ViewLayoutBorder());
  }

  public Iterator<CompositeViewSetting> children() {
    return _children.iterator();
  }

  public int getChildCount() {
    return _children.size();
  }

  public void addChild(CompositeViewSetting child) throws NullPointerException {
    // Rejecting null here keeps every list entry a real setting.
    if (child == null) throw new NullPointerException();
    _children.add(child);
  }

  public CompositeViewSetting getChildAt(int index)
   throws ArrayIndexOutOfBoundsException {
    return (_children.get(index));
  }

  public void setType(ViewType type) {
    this.type = type;
  }

  public ViewType getType() {
    return type;
  }


  public void setLayout(ViewLayout layout) {
    this.layout = layout;
  }

  public ViewLayout getLayout() {
    return layout;
  }

  /**
   * Walks the children depth first and appends to both lists in step, so names.get(k) and
   * modes.get(k) belong to the same child. Nested composites are descended into, and any other
   * kind of setting adds nothing.
   */
  public void writeNamesAndModes(List<String> names, 
       List<String> modes) {
    int       count;
    int       i;
    CompositeViewSetting innerSetting;
    CompositeViewSettingDummy  dummySetting;
    CompositeViewSettingCommand   cmdSetting;

    count = getChildCount();
    for (i = 0; i < count; i++) {
      innerSetting = (CompositeViewSetting)getChildAt(i);
      if (innerSetting instanceof CompositeViewSettingDummy) {
        dummySetting = (CompositeViewSettingDummy)innerSetting;
        names.add(dummySetting.getName());
        modes.add(dummySetting.getMode());
      } else if (innerSetting instanceof CompositeViewSettingCommand) {
        cmdSetting = (CompositeViewSettingCommand)innerSetting;
        names.add(cmdSetting.getName());
        modes.add(cmdSetting.getMode());
      } else if (innerSetting instanceof CompositeViewSettingComposite) {
        ((CompositeViewSettingComposite)innerSetting).writeNamesAndModes(names,
            modes);
      }
    }
  }


  public String toString() {
    return "CompositeViewSettingComposite[" + _children.size() + " childr]";
  }

  private List<CompositeViewSetting> _children = Collections.synchronizedList(new ArrayList<CompositeViewSetting>());
  private ViewType type;
  private ViewLayout layout;
}

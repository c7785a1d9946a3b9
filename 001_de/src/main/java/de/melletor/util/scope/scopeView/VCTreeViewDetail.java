/*
 * For the path selected over a compound value, shows one view for each path level whose compound
 * has at least one non-compound child. setPath compares the new path with the previous one. Levels
 * matching by identity keep their components, and the others are removed and rebuilt from the view
 * library. _currentPath and _mustDraw record the last path and which of its levels got a
 * component. init must supply the view control and root value before setPath runs.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Detailansicht zu dem im Baum gewählten Pfad
 * 
 */
public class VCTreeViewDetail extends JScrollPane implements ViewInterface {

	private static final long serialVersionUID = 1L;
	TreePath _currentPath=null;
	ViewControl _vc=null;
  JPanel _workArea = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	ValueCompound _v=null;
	boolean[] _mustDraw=null;

	/**
	 * Default-Konstruktor
	 */
	public VCTreeViewDetail() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void init(ViewControl vc, ValueCompound v) {
		_vc=vc;
		_v=v;
  }

	private void jbInit() throws Exception {
		_workArea.setLayout(gridBagLayout3);
    setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		setAlignmentX((float) 0.0);
		setAlignmentY((float) 0.0);
		setAutoscrolls(true);
		setPreferredSize(new Dimension(420,400));
		_workArea.setAlignmentX((float) 0.0);
		_workArea.setAlignmentY((float) 0.0);
		_workArea.setRequestFocusEnabled(false);
		getViewport().add(_workArea, null);
	}
	
	protected void setPath(TreePath tp) {
		ValueCompound nv = null;
	  if(_currentPath!=null) {
	  	int removeElement=0;
	  	for(int i=0; i<_currentPath.getPathCount(); i++) {
	  		// removeElement counts the kept components, which is also the index of the next
	  		// component to remove, since each removal shifts later components down. With old path
	  		// [r,A,B], flags [true,false,true] and new path [r,A,C], r stays at index 0, A has no
	  		// component and B is removed at index 1.
	  		if((tp.getPathCount()>i)&&(_currentPath.getPathComponent(i)==tp.getPathComponent(i))) {
	  			if(_mustDraw[i]) removeElement ++;
	  		} else if(_mustDraw[i]) {
	  			_workArea.remove(removeElement);
          _workArea.repaint();
          _workArea.revalidate();
	  		}
	  	}
	  }
	  int count=0;
	  boolean[] newMustDraw=new boolean[tp.getPathCount()];
	  for(int i=0; i<tp.getPathCount(); i++) {
  		if(i==0) nv=_v;
  		else nv=((ValueCompound)nv.get((tp.getPathComponent(i)).toString()));
	  	if((_currentPath!=null)&&(_currentPath.getPathCount()>i)&&(tp.getPathComponent(i)==_currentPath.getPathComponent(i))) {
	  		newMustDraw[i]=_mustDraw[i];
	  	} else {
		  	//Search for the first value that is not a ValueCompound
		  	int j=0;
		  	for(; j<nv.length(); j++) {
		  		if(nv.get(j).getType()!=ValueTypes.T_VALUE_COMPOUND) {
		  			break;
		  		}
		  	}
		  	//Check if one of the new Values is not ValueCompound
		  	if(j<nv.length()) {
		  		// The view is requested for the compound nv itself, not for its non-compound
		  		// child. A null view leaves the level undrawn.
		  		ViewInterface vi = _vc.getViewLib().getView(nv.getViewClassId(),nv,_vc);
		  		newMustDraw[i]=(vi!=null);
		  		if(vi!=null) {
		  			// The grid row equals the path depth, so a level's view sits below its
		  			// ancestors' views, and kept components keep their earlier rows.
		  			_workArea.add((JComponent)vi,new GridBagConstraints(0, count, 1, 1, 0.0, 0.0
		  					,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		  			((JComponent)vi).setVisible(true);
		  		}
		  	} else newMustDraw[i]=false;
	  	} 
	  	count++;
	  }
	  _currentPath=tp;
	  _mustDraw=newMustDraw;
	  validate();
	}
	
	/** Observer-Schnittstelle */
	public void update(Observable observable, Object val)
	{ 
	}		
}

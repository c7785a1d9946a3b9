package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.oic.viewcontainer.FocusViewContainer;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.util.error.ErrorManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Moves focus across the composite's view containers in a ring, descending into nested composites
 * and handing off to the enclosing composite's neighbours at either end.
 */
class OIFocusTraversalPolicy extends FocusTraversalPolicy {

	private Map<String, FocusViewContainer> _vcs;
	/**
	 * A copy of the map's values taken once in the constructor; the traversal order is their
	 * iteration order at that moment, and later changes to the map are not seen here.
	 */
	private List<FocusViewContainer> _vConts = Collections.synchronizedList(new ArrayList<FocusViewContainer>());
	private CompositeArrangedTpl _compositeView;
	
	
	private static final Log _logger = LogFactory.getLog(OIFocusTraversalPolicy.class);
	public Log getLogger() {
		return _logger;
	}

	public OIFocusTraversalPolicy(CompositeArrangedTpl compositeView, Map<String, FocusViewContainer> viewContainers) {
		_compositeView = compositeView;
		_vcs = viewContainers;
		Collection<FocusViewContainer> vcCol = _vcs.values();
		for(Iterator<FocusViewContainer> it = vcCol.iterator(); it.hasNext();) {
			FocusViewContainer vc = it.next();
			_vConts.add(vc);
		}
		_logger.info(_compositeView.debug_me() + "OIFocusTraversalPolicy handles " + _vConts.size() + " containers");
		// Links each container to its ring neighbours; with three containers, index 0 gets 2 as
		// previous and 1 as next, and a single container points to itself both ways.
		initializeRelationshipsBetweenCompositeContainers();
	}

	private void initializeRelationshipsBetweenCompositeContainers() {
		for(int i=0; i< _vConts.size(); i++) {
			
			FocusViewContainer currentVc = _vConts.get(i);
			int prevIndex = getPreviousIndex(i);
			int nextIndex = getNextIndex(i);
			
			FocusViewContainer prevVc = _vConts.get(prevIndex);
			currentVc.setPrevUpFocusCycle(prevVc);
			
			FocusViewContainer nextVc = _vConts.get(nextIndex);
			currentVc.setNextUpFocusCycle(nextVc);
		}
	}

	
	/**
	 * Returns the default Component to focus. This Component will be the first
	 * Component returned by <code>getInitialComponent</code> when the root of
	 * the focus traversal cycle is first entered via <i>a call to
	 * <code>requestFocus()</code></i> on a Window.
	 * 
	 * @param focusCycleRoot
	 *            is a focus cycle root of a traversal cycle
	 * @return the default Component to focus
	 */
	@Override
	public Component getDefaultComponent(Container focusCycleRoot) {
		// The default component is the same as the first component.
		return getFirstComponent(focusCycleRoot);
	}
	/**
	 * Returns the first Component in the traversal cycle. This method is used
	 * to determine the next Component to focus when traversal wraps in the
	 * forward direction.
	 * 
	 * @param focusCycleRoot
	 *            is a focus cycle root of a traversal cycle
	 * @return the first Component to focus
	 */
	@Override
	public Component getFirstComponent(Container focusCycleRoot) {
		return doGetInitialComponent();
	}

	@Override
	public Component getInitialComponent(Window window) {
		return doGetInitialComponent();
	}
	
	private Component doGetInitialComponent() {
		try {
			// always start here from the beginning
			Iterator iterator = _vConts.iterator();
			while(iterator.hasNext()) {
				FocusViewContainer currentContainer = (FocusViewContainer) iterator.next();
				Component focusableComponentOfViewContainer = getFocusableComponentOfViewContainer(currentContainer, false);
				// Returns the first container's component that passes all four focus checks;
				// nested composites answer through their own policy.
				if (focusableComponentOfViewContainer != null && canBeFocusOwner(focusableComponentOfViewContainer)) {
					return focusableComponentOfViewContainer;
				}
			}
			// Null when no container offers a focusable component; any error goes to ErrorManager
			// and also yields null.
			return null;
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
			return null;
		}
	}
	/**
	 * Returns the last Component in the traversal cycle. This method is used to
	 * determine the next Component to focus when traversal wraps in the reverse
	 * direction.
	 * 
	 * @param focusCycleRoot
	 *            is a focus cycle root of a traversal cycle
	 * @return the last Component to focus
	 */
	@Override
	public Component getLastComponent(Container focusCycleRoot) {
		try {
			// With no containers get(-1) throws and the catch returns null.
			FocusViewContainer vc = _vConts.get(_vConts.size()-1); 
			return getFocusableComponentOfViewContainer(vc,true);
		} catch(Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the Component that should receive the focus after
	 * <code>aComponent</code>.
	 * 
	 * @param focusCycleRoot
	 *            is the focus cycle root of the current focus cycle
	 * @param aComponent
	 *            is the current Component in this focus cycle
	 */
	@Override
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {

		// workaround till i learn which ui elements have got a proxy attached to them
		if (aComponent.getClass().toString().toLowerCase().contains("comboboxeditor")) {
			// Compared case-insensitively against the class name; the parent is what getViewIndex
			// can match against a container representation.
			aComponent = aComponent.getParent();
		}
		
		
		if (getLogger().isTraceEnabled()) {
			getLogger().trace(_compositeView.debug_me() + " GetComponentAfter called" + focusCycleRoot);
		}
		try {
			if (_vConts.size() == 0) 
				return null;

			int nextIndex = 0;
			int index = getViewIndex(aComponent);

			// Components that are not a container representation of this composite are not handled
			// here.
			if (index == -1) {
				if (getLogger().isDebugEnabled()) {
					getLogger().debug(_compositeView.debug_me() + " No ValidComponent after found" + focusCycleRoot);
				}
				
				return null;
			}

			// After the last container focus leaves to the enclosing composite's next neighbour if
			// it has one; otherwise it wraps to index 0.
			if (index == _vConts.size() - 1) {
				FocusViewContainer nextUpFocusCycle = _compositeView.getViewContainer().getNextUpFocusCycle();
				if (nextUpFocusCycle != null) {
					return getFocusableComponentOfViewContainer(nextUpFocusCycle, false);
				}
				nextIndex = 0;
			}
			else {
				nextIndex = index +1;
			}
			
			FocusViewContainer currentVc = _vConts.get(index);
			FocusViewContainer nextVc = _vConts.get(nextIndex);
			
			// A nested composite is entered at its first component before moving on to the next
			// container.
			if (currentVc.getInsertedView() instanceof CompositeArrangedTpl) {
				JComponent currentVcRepr = currentVc.getInsertedView().getRepresentation();	
				return currentVcRepr.getFocusTraversalPolicy().getFirstComponent(currentVcRepr);
			}
			else {
				JComponent nextVcRepr = null;
				if (nextVc.getInsertedView() != null) {
					nextVcRepr = nextVc.getInsertedView().getRepresentation();
					if (nextVc.getInsertedView() instanceof CompositeArrangedTpl) {
						return nextVcRepr.getFocusTraversalPolicy().getFirstComponent(nextVcRepr);
					}
				}
				else
				{
					// A container with no inserted view is itself the focus target.
					nextVcRepr = (JComponent)nextVc.getRepresentation();
				}	

				if (canBeFocusOwner(nextVcRepr)) {
					return nextVcRepr;
				}
				else {
					// Non-focusable neighbours are skipped by recursing from them; nextVcRepr is a
					// container representation, so getViewIndex finds it.
					if (isTraversalBlocked(_compositeView.getViewContainer().getNextUpFocusCycle())) {
						return null;
					}
					return getComponentAfter(focusCycleRoot, nextVcRepr);
				}
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * reverse picks the last instead of the first component of a nested composite; other views
	 * return their representation without focus checks.
	 */
	private Component getFocusableComponentOfViewContainer(FocusViewContainer vc, boolean reverse) {
		View view = vc.getInsertedView();
		if (view != null) {
			JComponent viewRepresentation = view.getRepresentation();
			if (view instanceof CompositeArrangedTpl) {
				if (reverse)
					return viewRepresentation.getFocusTraversalPolicy().getLastComponent(view.getRepresentation());
				else
					return viewRepresentation.getFocusTraversalPolicy().getFirstComponent(view.getRepresentation());
			}
			return viewRepresentation;
		}
		return vc.getRepresentation();
	}
	
	
	private int getNextIndex(int index) {
		int nextIndex;
		if (index == _vConts.size() - 1) {
			nextIndex = 0;
		}
		else {
			nextIndex = index+1;
		}
		return nextIndex;
	}
	
	/**
	 * Returns the Component that should receive the focus before
	 * <code>aComponent</code>.
	 * 
	 * @param focusCycleRoot
	 *            is the focus cycle root of the current focus cycle
	 * @param aComponent
	 *            is the current Component in this focus cycle
	 */
	@Override
	public Component getComponentBefore(Container focusCycleRoot,
			Component aComponent) {
		try {
			if (_vConts.size() == 0) 
				return null;

			// workaround till i learn which ui elements have got a proxy attached to them
			if (aComponent.getClass().toString().toLowerCase().contains("comboboxeditor")) {
				aComponent = aComponent.getParent();
			}

			int index = getViewIndex(aComponent);
			if (index == -1) {
				if (getLogger().isDebugEnabled()) {
					getLogger().debug(_compositeView.debug_me() + " No ValidComponent before found" + focusCycleRoot);
				}

				return null;
			}

			int prevIndex = 0;
			// Before the first container focus goes to the last component of the enclosing
			// composite's previous neighbour if it has one; otherwise it wraps to the last index.
			if (index==0) {
				FocusViewContainer prevUpFocusCycle = _compositeView.getViewContainer().getPrevUpFocusCycle();
				if (prevUpFocusCycle != null) 
					return getFocusableComponentOfViewContainer(prevUpFocusCycle, true);
				if (_vConts.size()> 0) 
					prevIndex = _vConts.size()-1;
			}
			else if (index > 0) {
				prevIndex = index -1;
			}
			
			
			FocusViewContainer currentVc = _vConts.get(index);
			FocusViewContainer prevVc = _vConts.get(prevIndex);
			
			JComponent prevVcRepr = null;
			if (prevVc.getInsertedView() != null) {
				prevVcRepr = prevVc.getInsertedView().getRepresentation();
				if (currentVc.getInsertedView() instanceof CompositeArrangedTpl) {
					JComponent currentVcRepr = currentVc.getInsertedView().getRepresentation();	
					return currentVcRepr.getFocusTraversalPolicy().getLastComponent(currentVcRepr);
				} 
			}
			else
			{
				prevVcRepr = (JComponent)prevVc.getRepresentation();
			}
			if (prevVc.getInsertedView() instanceof CompositeArrangedTpl) {
				return prevVcRepr.getFocusTraversalPolicy().getLastComponent(prevVcRepr);
			}
			if (canBeFocusOwner(prevVcRepr)) {
				return prevVcRepr;
			}
			else {
				// Non-focusable predecessors are skipped by recursing backwards from them.
				if (isTraversalBlocked(_compositeView.getViewContainer().getPrevUpFocusCycle())) {
					return null;
				}
				return getComponentBefore(focusCycleRoot, prevVcRepr);
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		
		
	}

	/**
	 * A negative index maps to 0.
	 */
	private int getPreviousIndex(int index) {
		int nextIndex = 0;
		// if index == 0 this means its the first element so we return to its last element
		if (index==0) {
			if (_vConts.size()> 0) {
				nextIndex = _vConts.size()-1;
			}
		}
		else if (index > 0) {
			nextIndex = index -1;
		}
		return nextIndex;
	}
	
	/**
	 * Matches by identity against the inserted view's representation, or the container's own when
	 * empty; -1 when none matches.
	 */
	private int getViewIndex(Component view) {
		for (int i=0; i< _vConts.size(); i++) {

			FocusViewContainer vc = _vConts.get(i);
			if (vc.getInsertedView() != null) {
				if (vc.getInsertedView().getRepresentation() == view) {
					return i;
				}
				
			}
			else {
				if (vc.getRepresentation() == view) {
					return i;
				}
			}
			
			
		}
		return -1;
	}
	
	@Override
	public String toString() {
		return "OIFocusTraversalPolicy " + _compositeView.debug_me();
	}

	/**
	 * True when walking the ring could never end: no enclosing neighbour, no nested composite
	 * and no container that can take focus.
	 */
	private boolean isTraversalBlocked(FocusViewContainer upNeighbour) {
		if (upNeighbour != null) {
			return false;
		}
		for (int i=0; i< _vConts.size(); i++) {
			FocusViewContainer vc = _vConts.get(i);
			View view = vc.getInsertedView();
			if (view instanceof CompositeArrangedTpl) {
				return false;
			}
			Component c = (view != null) ? view.getRepresentation() : vc.getRepresentation();
			if (c != null && canBeFocusOwner(c)) {
				return false;
			}
		}
		return true;
	}

	private boolean canBeFocusOwner(Component c) {
		// All four must hold for AWT to accept the component as focus owner.
		if (c.isEnabled() && c.isDisplayable() && c.isVisible() && c.isFocusable()) {
			return true;
		}
		else {
			return false;
		}
	}

}

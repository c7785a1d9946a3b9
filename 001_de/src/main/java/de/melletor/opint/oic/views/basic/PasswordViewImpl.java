package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.tools.OIPasswordField;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.util.GlS;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents editable but not further parsed or formatted strings. Implementation for the {@link EditableStringView} interface.<br>
 * 
 * Wrapper around a password field that synchronises it's state against a corresponding underlayer.<br>
 * A local instance of the password field is managed and set as visual representation. <br>
 * The underlayer is notified only when the password field gains or looses focus.<br>
 * 
 *
 */
public class PasswordViewImpl extends ViewImpl implements EditableStringView, FocusListener {


 	private static final Log _logger = LogFactory.getLog(PasswordViewImpl.class);

	@Override
	public Log getLogger() {
		return _logger;
	}	
	
	public static PasswordViewImpl getInstance() {
		return new PasswordViewImpl();
	}


	/**
	 * Constructor
	 */
	protected PasswordViewImpl() {
		repr = new OIPasswordField(this);

		super.setRepresentation(repr);

		if (!GlS.dontRemoveBorderFromTextField())
			repr.setBorder(new EmptyBorder(1, 1, 1, 1));
		// The field initialisers run before this constructor body, so the field starts out showing
		// the placeholder text held in val.
		repr.setText(val);
		repr.setVisible(true);
		repr.addFocusListener(this);
		
		if (isDebugEnabled())
			logDebug(" created");
	}


	/**
	 * A focus lost event is when the user navigates away from this wrapper. Naturally to save the changes.
	 */
	public void focusLost(FocusEvent event) {
		if (isDebugEnabled())
			logDebug(": notice focus lost");
		
		if (!isEditPermitted())
			return;
		
		BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer(); // save
		if (u != null)
			u.bdFocusLost();
	}


	/**
	 * gained focus event
	 */
	public void focusGained(FocusEvent event) {
		if (!isEditPermitted()) {
			if (isDebugEnabled())
				logDebug(": notice focus gained but view setting prohibits edit");
		
			return;
		}
		
		BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer(); // save
		if (isDebugEnabled())
			logDebug(": notice focus gained. Underlayer="+u);

		if (u != null)
			u.bdFocusGained();
	}


	/**
	 * Answer the current string in the view
	 */
	public String getString() {
		// not layed out locally. Look in the linked representation
		return repr.getText();
	}
	

	public void setViewContainer(ViewContainer newVal) {
		super.setViewContainer(newVal);
		
		Map<?, ?> viewProperties = getViewContainer().getViewProperties();
		
		if (viewProperties != null) {
			Map<?,?> existingSettings = getViewSetting();
			
			if (existingSettings != null) {
				/*
				 * 			When both containerSettings and viewSettings are present, 
				 * 	just use the given settings and overwrite with the hard container settings
				 *  But do take some settings from the given container
				 */
				Map<Object, Object> existingStringProps = (Map<Object, Object>) existingSettings.get(VSK.IKEY_PROPS_STRING);
				Map<?, ?> containerStringProps = (Map<?, ?>) viewProperties.get(VSK.IKEY_PROPS_STRING);

				// Container string properties overwrite view entries with the same key, and the
				// view's own map is changed in place.
				if (existingStringProps != null && containerStringProps != null)
					existingStringProps.putAll(containerStringProps);
			}
			
			// The view's own settings win when present. The container properties are used only
			// when the view has none.
			initialize(existingSettings);// set the explicit container view settings
			
			if (existingSettings == null) // when view settings are not explicitly given, take from container
				initialize(viewProperties);
		} else {
			// A container without properties takes over this view's settings.
			getViewContainer().setViewProperties(this.getViewSetting()); // container settings are not explicit. Take from this
		}
	}




	/**
	 * Evaluate set init values from the view settings
	 */
	public void initialize(
			Map<?, ?> setting // viewSettings or viewProperties (the de facto basis for everything here)
			) {
		
		if (isDebugEnabled())
			logDebug(": initializing with setting:" + setting);
		
		super.initialize(setting);
		
		if (setting != null) {
			if (isDebugEnabled())
				logDebug(": setting is new ViewSetting type:" + setting);

			Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_STRING);
			
			if (props != null) {

				// initial focus: keep requesting it until granted, at most 120 tries
				Boolean zbool = (Boolean) props.get(VSK.IKEY_FOCUS);
			    // A missing focus entry counts as false.
			    if (zbool != null && zbool) {
			    	
			    	new Thread(new Runnable() {
			    	
			    		public void run() {
			    			int noOfTries = 0;
		    				// Polls every 100 ms and gives up after 120 tries, so focus is
		    				// requested for about 12 seconds at most. An interrupt is only printed
		    				// and does not end the loop.
		    				while (!hasFocusOnEdt()) {
		    					try {
		    						Thread.sleep(100);
		    					} catch (InterruptedException ex) {	ex.printStackTrace(); }

		    					SwingUtilities.invokeLater(new Runnable() {
		    						public void run() {
		    							if (getRepresentation() != null)
		    								getRepresentation().requestFocus();
		    						}
		    					});

		    					noOfTries++;
		    					if (noOfTries == 120)
		    						break;
		    				}
			    		}

			    		private boolean hasFocusOnEdt() {
			    			final boolean[] res = new boolean[1];
			    			try {
			    				SwingUtilities.invokeAndWait(new Runnable() {
			    					public void run() {
			    						res[0] = getRepresentation().hasFocus();
			    					}
			    				});
			    			} catch (InterruptedException ex) { ex.printStackTrace(); }
			    			catch (InvocationTargetException ex) { ex.printStackTrace(); }
			    			return res[0];
			    		}
			    	
			    	}).start();
			    }
				
				Map<?, ?> tmp = (Map<?, ?>) props.get(VSK.IKEY_BGCOLOR);
				if (tmp != null) {
					// Color(int) takes the low 24 bits as RGB and ignores alpha, so 0xFF0000 gives
					// opaque red.
					Color color = new Color((Integer) tmp.get(VSK.IKEY_RGB));
					// The field must be opaque, or the background colour is not painted.
					repr.setOpaque(true);
					repr.setBackground(color);
				}

				tmp = (Map<?, ?>) props.get(VSK.IKEY_FGCOLOR);
				Color color; 
				if (tmp != null)
					color = new Color((Integer) tmp.get(VSK.IKEY_RGB));
				else
					color = new Color(0, 0, 0);

				repr.setForeground(color);
			}
		}
	}


	/**
	 *  Sets a new edit mode.
	 *  Overwrites the implementation of <code>View</code> and re-defines the reactions 
	 *  to new edit modes by setting the editable state of the locally managed password field.
	 *
	 *  @param newVal 0 switches editing off, 1 and 2 switch it on.
	 */
	public void setEditMode(byte newVal) {
		// isEditPermitted here always returns true, so this guard only matters for subclasses that
		// override it.
		if (!isEditPermitted()) return;
		
		switch (newVal) {
		case 0:
			repr.setEditable(false);
			break;
		case 1:
		// Modes 1 and 2 are treated the same. Any other value is logged and leaves the editable
		// state unchanged.
		case 2:
			repr.setEditable(true);
			break;
		default:
			getLogger().error(": unknown edit mode:"+newVal);
			break;
		}
	}

	
	public void setInputFilter_PosSpec(String filter) {
		// input filters are not applied to password fields
	}

	public void setEditState(byte state) {
		// left empty
	}


	// SET

	/**
	 * Sets the specified string to the background password field.<br>
	 * Finally notifies the child view listeners about the new value.
	 *
	 *@param value The new string set to the password field.
	 */
	public void setString(String value) {
		val = value;
		repr.setText(value);
		// The event fires only after both the field and val hold the new value, so listeners read
		// the new text.
		super.fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
	}


	/**
	 * same as setString() method.
	 */
	public void setStringValue(String value) {
		setString(value);
	}


	/**
	 * Queries the cursor of the password field; the result is not used.
	 */
	public void takeCursor() {
		repr.getCursor();
	}


	/**
	 * removes listener from the locally managed editfield
	 */
	public void kill() {
		// The listener is removed before the parent cleanup, so later focus changes no longer
		// reach the underlayer.
		repr.removeFocusListener(this);
		
		super.kill();
	}


	/**
	 * The readable debug output for this view.<br>
	 *
	 *@return the debug string plus whether a representation is present.
	 */
	public String toString() {
		return debug_me() + "[R:" + (repr != null) + "]";
	}



	// Intern
	
	protected String getType() {
		return "STRING";
	}
	
	protected boolean isEditPermitted() {
		return true;
	}
	
	private JPasswordField repr = null;
	private transient String val = "[new string view]";
}

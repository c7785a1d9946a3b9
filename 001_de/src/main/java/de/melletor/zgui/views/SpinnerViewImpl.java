package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.zgui.properties.ZSpinnerGUIProperties;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The ZSpinnerView implementation
 */
public class SpinnerViewImpl extends ViewImpl implements EditableStringView,ChangeListener {
	private static final Log _logger = LogFactory.getLog(SpinnerViewImpl.class);
    /**
	 * get this class logger instance.
	 * 
	 * @return logger instance
	 */
	@Override
	public Log getLogger() {
		return _logger;
	}
	
    /**
	 * deliver last value.
	 */
	private String _val;

	/**
	 * internal representation component.
	 */
	private javax.swing.JSpinner _repr;
	
	/**
	 * model for the spinner.
	 */
	private SpinnerNumberModel _spinnerModel;
	
	/**
	 * flag to disable change-event-listener: for avoidance of event loops.
	 * While _disableChangeListener==true, stateChanged() ignores incoming
	 * events until the listener is reenabled again.
	 */
	private boolean _disableChangeListener;
	
	/**
	 * dummy object for thread-safe access to the _disableChangeListener.
	 */
	private Object _disableChangeListenerMonitor = new Object();
	
	/**
	 * GUI properties for this spinner component.
	 */
	ZSpinnerGUIProperties _props;

	/**
	 * The shown value starts as an empty string, so getString returns "" until the first
	 * setString.
	 */
	public SpinnerViewImpl() {
		_val = "";
		_props = new ZSpinnerGUIProperties(getRepr());
		initializeRepresentation();
	}

	/**
	 * This view listens to its own spinner so that user edits reach stateChanged. setString mutes
	 * that listener while it writes the model itself.
	 */
	private void initializeRepresentation() {
		_repr = new javax.swing.JSpinner();
        _repr.setRequestFocusEnabled(true);
		_repr.addChangeListener(this);
		setRepresentation(_repr);
	}

	public javax.swing.JComponent adopt(JComponent source) {
		javax.swing.JComponent target = (javax.swing.JComponent) getRepresentation();
		try {
			if (target != null) {
				target.setBorder(source.getBorder());
				if (source.isBackgroundSet()) {
					target.setBackground(source.getBackground());
				}
				target.setEnabled(source.isEnabled());
				if (source.isFontSet()) {
					target.setFont(source.getFont());
				}
				if (source.isForegroundSet()) {
					target.setForeground(source.getForeground());
				}

				target.setOpaque(source.isOpaque());
				if (source.isPreferredSizeSet()) {
					target.setPreferredSize(source.getPreferredSize());
				}
				target.setName(source.getName());
			}
			return target;
		} catch (Exception exception) {
			exception.printStackTrace();
			return (null);
		}
	}
	
	/**
	 * set a new value to this spinner.
	 */
	public synchronized void setString(String value) {
		if(getRepr()==null) {
            initializeRepresentation();
        }
		// The text is parsed and _val is stored on the caller's thread, so getString returns the
		// new text before the deferred widget update runs.
		_props.parseText(value);
		_val = value;
		// update GUI element on swing event thread
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// Muting the listener keeps the programmatic setValue below from being
					// reported back as a user commit. The finally block turns it back on even when
					// the update fails.
					disableChangeListeners();
					int min, max, current, step;
					boolean enabled;
					synchronized (SpinnerViewImpl.this) {
						min = getIntValue(_props.getMinValue());
						max = getIntValue(_props.getMaxValue());
						current = getIntValue(_props.getCurrentValue());
						step = getIntValue(_props.getStep());
						enabled = _props.isEnabled();
					}
					// Max is applied before min, so current is clamped into range; with min 0, max
					// 10 and current 15 the spinner shows 10.
					if (current > max) {
						current = max;
					}
					if (current < min) {
						current = min;
					}
					// The model is built only once, from the first bounds and step. Later calls
					// change only the value and the enabled state.
					if (_spinnerModel == null) {
						_spinnerModel = new SpinnerNumberModel(current, min, max, step);
						_repr.setModel(_spinnerModel);
						// prevent invalid editing
						JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) _repr.getEditor();
						JFormattedTextField ftf = editor.getTextField();
						JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
						DefaultFormatter df = (DefaultFormatter)formatter;
						// With invalid edits disallowed, the text field rejects keystrokes that do
						// not parse. The casts assume the spinner's default editor and formatter.
						df.setAllowsInvalid(false);
					}
					_spinnerModel.setValue(current);
					if(_repr.isEnabled()!=enabled) {
						_repr.setEnabled(enabled);
					}
				} catch (Throwable th) {
					th.printStackTrace();
				} finally {
					enableChangeListeners();
				}
				// update representation component
				if (getRepr() != null) {
					getRepr().repaint();
				}
			};
		});
	}
	
	/**
	 * Null, blank or unparsable text yields -1; for example "12a" and " 7" both give -1, because
	 * parseInt does not trim.
	 */
	private int getIntValue(String stringValue) {
		int ret = -1;
		try {
			if(isValid(stringValue)) {
				ret = Integer.parseInt(stringValue);
			}
		} catch (Throwable t) {
			// nothing to do here
		}
		return ret;
	}
	
	/**
	 * check that the argument is neither null nor blank.
	 * 
	 * @param currentStr
	 * 
	 * @return true if the argument is valid.
	 */
	private boolean isValid(String currentStr) {
		return currentStr!=null && (currentStr.trim().length()>0);
	}

	/**
	 * deliver current value.
	 */
	public String getString() {
		return _val;
	}

	/**
	 * not implemented.
	 */
	public void setEditMode(byte m) {
	}

	/**
	 * not implemented.
	 */
	public void setEditState(byte s) {
	}

	/**
	 * not implemented.
	 */
	public void setInputFilter_PosSpec(String rsl) {
	}

	/**
	 * only queries the cursor of the representation; does not move focus.
	 */
	public void takeCursor() {
		// The returned cursor is discarded.
		getRepr().getCursor();
	}

	private final javax.swing.JSpinner getRepr() {
		javax.swing.JSpinner rpr = (javax.swing.JSpinner) getRepresentation();
		return (rpr);
	}

	/**
	 * kill this view.
	 */
	public void kill() {
		// The listener is removed first so that no change event reaches the view while it is being
		// torn down.
		getRepr().removeChangeListener(this);
		((BasicDataUnderlayer)getUnderlayer()).bdFocusLost(true);
		super.kill();
	}
	
	/**
	 * disable fireing of change event.
	 */
	private void disableChangeListeners() {
		synchronized(_disableChangeListenerMonitor) {
			_disableChangeListener = true;
		}
	}
	
	/**
	 * ensure that fireing change event is enabled.
	 */
	private void enableChangeListeners() {
		synchronized(_disableChangeListenerMonitor) {
			_disableChangeListener = false;
		}
	}
	
	/**
	 * check if fireing change events is disabled. 
	 * @return true if change events are currently ignored
	 */
	private boolean isChangeEventFireingDisabled() {
		synchronized(_disableChangeListenerMonitor) {
			return _disableChangeListener;
		}
	}

	public void setStringValue(String stringValue) {
		setString(stringValue);
	}

	public ZSpinnerGUIProperties getGUIProperties() {
		return _props;
	}
	
	/**
	 * Only events that arrive while unmuted and come from a JSpinner with a numeric value are
	 * committed. _val then becomes the properties' text form, not the bare number.
	 */
	public void stateChanged(ChangeEvent e) {
		// ignore event if fireing event is disabled or event source is not a JSpinner
		if(! isChangeEventFireingDisabled() && (e.getSource() instanceof JSpinner)) {
			((BasicDataUnderlayer)getUnderlayer()).bdFocusGained();
			JSpinner source = (JSpinner) e.getSource();
			logDebug("JSpinner state changed "+source.getModel().getValue());
			Object valObj = source.getModel().getValue();
			if (valObj instanceof Number) {
				((BasicDataUnderlayer)getUnderlayer()).bdFocusGained();
				// intValue truncates a fractional model value.
				int newValue = ((Number)source.getModel().getValue()).intValue();
				synchronized (this) {
					_props.setCurrentValue(newValue);
					_val = _props.toString();
				}
				((BasicDataUnderlayer)getUnderlayer()).bdValueChangeCommitted();
			}
		}
	}
}

/*
 * Wraps a DeoReference for table editing. Three boolean models for execute, asynchronous and
 * stop-on-error are seeded from the reference, and a listener on each writes changes back to it
 * and then notifies the table update handler. Switching asynchronous on also forces stop-on-error
 * off, in both the reference and its model.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.DeoReference;
import de.melletor.zutil.model.ZLoggableComposite;

public class DeoReferenceModel extends ZLoggableComposite {

    private static final long serialVersionUID = 1L;

    private final DeoReference _deoReference;

    private final ZBoolean _asynchron = new ZBoolean();

    private final ZBoolean _stopOnError = new ZBoolean();

    private final ZBoolean _execute = new ZBoolean();

    private final TableUpdateHandler _tableUpdateHandler;

    private final ZConstantString _owner;


    public DeoReferenceModel(DeoReference deoReference, TableUpdateHandler tableUpdateHandler) {
        // The reference's deo id names this composite.
        super(deoReference.getDeoId());
        _deoReference = deoReference;
        _tableUpdateHandler = tableUpdateHandler;


        // Each value is set before its listener is attached, so seeding neither writes back to the
        // reference nor triggers a table update.
        _asynchron.setBooleanValue(_deoReference.isAsynchron());
        _asynchron.addModelChangedListener(new AsyncChangeHandler());

        _stopOnError.setBooleanValue(_deoReference.isStopOnError());
        _stopOnError.addModelChangedListener(new StopOnErrorChangeHandler());

        _execute.setBooleanValue(_deoReference.isExecute());
        _execute.addModelChangedListener(new ExecuteChangeHandler());

        _owner = ZConstantString.getConstant(_deoReference.getOwner());
    }

    public DeoReference getDeoReference() {
        return _deoReference;
    }

    public ZBoolean getExecuteModel() {
        return _execute;
    }

    public ZBoolean getStopOnErrorModel() {
        return _stopOnError;
    }

    public ZBoolean getAsynchronModel() {
        return _asynchron;
    }

    public ZConstantString getOwner() {
        return _owner;
    }

    private class StopOnErrorChangeHandler implements ModelChangedListener {
        @Override
        public synchronized void modelChanged(ModelChangedEvent event) {
            _deoReference.setStopOnError(_stopOnError.getBooleanValue());
            _tableUpdateHandler.modelChanged();
        }
    }

    private class AsyncChangeHandler implements ModelChangedListener {
        @Override
        public synchronized void modelChanged(ModelChangedEvent event) {
            _deoReference.setAsynchron(_asynchron.getBooleanValue());
            // Asynchronous references cannot stop on error. The flag is cleared on the reference
            // directly, and the model's events are disabled around its update so
            // StopOnErrorChangeHandler does not run and notify the table a second time.
            if (_asynchron.getBooleanValue()) {
                _deoReference.setStopOnError(false);
                _stopOnError.disableModelChangedEvent();
                _stopOnError.setBooleanValue(false);
                _stopOnError.enableModelChangedEvent(null);
            }
            // Notified once per change, after the reference holds its new values.
            _tableUpdateHandler.modelChanged();
        }
    }

    private class ExecuteChangeHandler implements ModelChangedListener {

        @Override
        public synchronized void modelChanged(ModelChangedEvent event) {
            _deoReference.setExecute(_execute.getBooleanValue());
            _tableUpdateHandler.modelChanged();
        }

    }

}

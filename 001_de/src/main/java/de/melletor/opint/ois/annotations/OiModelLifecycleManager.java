package de.melletor.opint.ois.annotations;

import de.melletor.ZModels.ZModel;
import de.melletor.uiManager.ModelLifecycleAware;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class manages the lifecycle of OiComponents. It handles
 * invocations of initialize and cleanup methods suiting the constructions
 * and disposal of components.
 */
public class OiModelLifecycleManager
{

    private static final Log _logger = LogFactory.getLog(OiModelLifecycleManager.class);

    /**
     * Keys are compared by reference, not equals(): two equal but distinct model instances get
     * separate counters and separate initialize and cleanup calls.
     */
    private final Map<ZModel, ZModelInfo> _modelCounterMap;

    public OiModelLifecycleManager()
    {
        _modelCounterMap = Collections.synchronizedMap(new IdentityHashMap<ZModel, ZModelInfo>());
    }

    /**
     * This method must be called whenever a model is created. It has to be
     * ensured, that the models 'modelInitialize' method is called exactly
     * once for each model.
     */
    public void initializeOiComponent(ZModel model)
    {
        // Synchronize to ensure initialize can't be in progress, while
        // cleanup is executing.
        synchronized (model)
        {
            boolean mustCallInitialize = false;
            ZModelInfo modelInfo = null;
            // Get-then-put must be atomic across threads handling different models. A
            // synchronizedMap uses itself as its mutex, so this block excludes all other map
            // calls.
            synchronized (_modelCounterMap)
            {
                (modelInfo) = _modelCounterMap.get(model);
                if (modelInfo == null)
                {
                    modelInfo = new ZModelInfo(model);
                    _modelCounterMap.put(model, modelInfo);
                    mustCallInitialize = true;
                }
                // Counts creations. The first call goes 0 to 1 and initializes; later calls only
                // increment.
                modelInfo.incrementCounter();
            }
            
            // Initialize runs outside the map lock, so a slow modelInitialize does not block other
            // models. It stays under the model lock, so cleanup of the same model cannot
            // interleave with it.
            if (mustCallInitialize)
            {
                modelInfo.executeInitializeMethod();
            }
        }
    }

    /**
     * This method must be called whenever a model is disposed. It has to be
     * ensured, that the models 'modelCleanup' method is called exactly
     * once for each model.
     */
    public void destroyOiComponent(ZModel model)
    {
        // Synchronize to ensure cleanup can't be in progress, while
        // initialize is executing.
        synchronized (model)
        {
            boolean mustCallDestroy = false;
            ZModelInfo modelInfo = null;
            synchronized (_modelCounterMap)
            {
                modelInfo = _modelCounterMap.get(model);
                // A destroy without a matching initialize, or after the count already reached
                // zero, is ignored.
                if (modelInfo == null)
                {
                    return;
                }
                else
                {
                    modelInfo.decrementCounter();
                    // Cleanup runs only for the last holder. For example, two initialize calls and
                    // then two destroy calls give cleanup on the second destroy.
                    if (modelInfo.getCounter() == 0)
                    {
                        mustCallDestroy = true;
                        // Removal means a later initialize of the same model starts a fresh count
                        // and initializes again.
                        _modelCounterMap.remove(model);
                    }
                }
            }
            
            if (mustCallDestroy)
            {
                modelInfo.executeCleanupMethod();
            }
        }
    }

    // -------------------------------------------------------------------------
    
    private class ZModelInfo
    {
        private final ZModel _model;
        private Integer _counter;

        public ZModelInfo(ZModel model)
        {
            _counter = new Integer(0);
            _model = model;
        }
        // + getter /setter ...
        public int getCounter()
        {
            return _counter;
        }
        public void incrementCounter()
        {
            _counter = _counter + 1;
        }
        public void decrementCounter()
        {
            _counter = _counter - 1;
        }
        // + execution of Initialize /Cleanup method ...
        public void executeInitializeMethod()
        {
            // Models not implementing ModelLifecycleAware are still counted, but nothing is
            // invoked on them.
            if (_model instanceof ModelLifecycleAware)
            {
                try
                {
                    ((ModelLifecycleAware)_model).modelInitialize();
                }
                catch (Throwable t)
                {
                    // A failing initialize is only logged. The model stays registered, and cleanup
                    // still runs when its count drops to zero.
                    _logger.error("Error in execution of modelInitialize ", t);
                }
            }
        }
        public void executeCleanupMethod()
        {
            if (_model instanceof ModelLifecycleAware)
            {
                try
                {
                    ((ModelLifecycleAware)_model).modelCleanup();
                }
                catch (Throwable t)
                {
                    _logger.error("Error in execution of modelCleanup ", t);
                }
            }
        }
    }

}

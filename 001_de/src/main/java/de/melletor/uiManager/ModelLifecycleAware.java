package de.melletor.uiManager;

/**
 * Make your model implement this interface if you want to do something special on creation or
 * destruction.<br>
 * You can make the constructor package private or protected so no one can create it without your
 * control.
 * <ul>
 * <li/>Implement the model initialize method like this <code>
 *  public void modelInitialize() {
 *     java.util.Timer t = new java.util.Timer();
 *     t.schedule(new Task(),1,1000);
 *  }
 * </code>
 * <li/>Implement the model cleanup method like this
 * 
 * <pre>
 * public void modelCleanup() {
 *     try {
 *         destroy();
 *     } catch (Exception e) {
 *         // ignore
 *     }
 * }
 * </pre>
 */
public interface ModelLifecycleAware {
    
    /**
     * This method is called right after the model's constructor has been called.<br>
     */
    void modelInitialize();

    /**
     * This method is called by the framework after a model has been removed. The model can unlock
     * some stuff and save some serialized informations.
     */
    void modelCleanup();

}

/*
 * View model for a Batch that reuses the lot's view layout, because getViewDesign returns the name
 * of VMLot rather than its own class.
 */
package de.melletor.pac.material;

public class VMBatch extends VMMaterialGroup {
    private static final long serialVersionUID = 1L;
    public static final String VERSION = ""; // $NON-NLS-1$

    // ///////////////////////////////////
    // base
    // ///////////////////////////////////
    public VMBatch(Batch<?> model) {
        super(model);
    }

    @Override
    public String getViewDesign() {
        // The class name serves as the view design key, so batches are shown with whatever design
        // is registered for lots.
        return VMLot.class.getName();
    }

}

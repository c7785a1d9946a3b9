/*
 * A composite model that carries a button flag, a label, a command string, and a related composite
 * with its name. All of these are fixed at construction and read through getters. It appends one
 * virtual submodel after those of ZComposite. Its count is the parent's count plus one, and the
 * extra slot reports class ModelButton with usage STANDARD.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComposite;

public class Button extends ZComposite
{
    private boolean button;
    private String buttonText;
    private String buttonCommand;
    private ZComposite compositeModel;
    private String compositeName;

	public Button(boolean button, String buttonText, String buttonCommand, ZComposite compositeModel, String compositeName)
    {
		this.button = button;
		this.buttonText = buttonText;
		this.buttonCommand = buttonCommand;
		this.compositeModel = compositeModel;
		this.compositeName = compositeName;
    }

    public boolean getButton()
    {
        return this.button;
    }

    public String getButtonText()
    {
        return this.buttonText;
    }

    public String getButtonCommand()
    {
        return this.buttonCommand;
    }

    public ZComposite getCompositeModel()
    {
        return this.compositeModel;
    }

    public String getCompositeName()
    {
        return this.compositeName;
    }

    /**
     * @return number of submodels of this model (without name models!)
     */
    protected int getNrOfVirtualModels() {
        return super.getNrOfVirtualModels() + 1;
    }

    /**
     * Returns the type of the i-th virtual model
     */
    protected Class getVirtualModelClass(int i) throws IndexOutOfBoundsException
    {
        // Indexes below the parent count are delegated to the parent. The index equal to that
        // count is the appended slot. For example, with 4 parent models, index 4 yields
        // ModelButton and index 5 throws.
        if (i < super.getNrOfVirtualModels())
        {
            return super.getVirtualModelClass(i);
        }
        else if (i == super.getNrOfVirtualModels())
        {
            return ModelButton.class;
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Returns the usage of the i-th virtual model
     */
    protected ZModelUsage getVirtualModelUsage(int i) throws IndexOutOfBoundsException {
        // This must stay aligned with getVirtualModelClass, so that one index describes the same
        // slot in both methods.
        if (i < super.getNrOfVirtualModels()) {
            return super.getVirtualModelUsage(i);
        }
        else if (i == super.getNrOfVirtualModels())
        {
            return new ZModelUsage("STANDARD");
        }
        else {
            throw new IndexOutOfBoundsException();
        }
    }

}

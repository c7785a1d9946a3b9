/*
 * Acts as the view model for one recipe tree node. It shows the node's attributes and lets the
 * user export the selected recipe step to an ASCII file or import a step from one. The headline
 * and list attributes depend on whether the node is a leaf: a leaf shows its recipe data through a
 * single-selection wrapper built once in the constructor, and any other node is returned as its
 * own list model. Export and import both check rights first and then get a path from chooseFile,
 * which also stores the confirmed directory as the default folder. Import creates a Lexer for the
 * input stream, parses and appends a new step, reads back the info text and the error and warning
 * counts, removes the lexer and shows a results dialog.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.ModalMessage;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMPacTreeNode;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.AsciiOutput;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ZView Wrapper class for the ZAssociation recipeNode.
 */

public class VMRecipeTreeNode extends VMPacTreeNode implements ZCompositeModel
{
    public static final String VERSION = "";
    private static final long serialVersionUID = 1L;

    /**
     * Wrapped node that every attribute and action reads from; being transient, it is skipped by
     * default Java serialization.
     */
    private transient RecipeTreeNode recipeTreeNode;
    /**
     * Selection wrapper over the node's recipe data list; its selected element is the step that
     * export writes.
     */
    private transient ZSingleSelectionListWrapper recipeDatas;

    public VMRecipeTreeNode(RecipeTreeNode recipeTreeNode)
    {
        super(recipeTreeNode);

        setRecipeTreeNode(recipeTreeNode);

        // The cast assumes the node's recipe data attribute is a ZListModel; if it is not,
        // construction fails with a ClassCastException.
        ZListModel zListModel = (ZListModel) getRecipeTreeNode().getAttrRecipeDatas();
        recipeDatas = new ZSingleSelectionListWrapper(zListModel);
    }

    private void setRecipeTreeNode(RecipeTreeNode recipeTreeNode)
    {
        this.recipeTreeNode = recipeTreeNode;
    }
    private RecipeTreeNode getRecipeTreeNode()
    {
        return recipeTreeNode;
    }

    /**
     * Picks the localized headline key from the leaf state: RECIPE_DATA for a leaf, CHILDREN
     * otherwise.
     */
    public ZModel getAttrHeadLine()
    {
        RecipeTreeNode node = getRecipeTreeNode();
        if (node.isLeaf())
        {
            return ZConstantString.getConstant(PacI18n.localize("VMRecipeTreeNode.RECIPE_DATA"));
        }
        // else:  node is not Leaf
        return ZConstantString.getConstant(PacI18n.localize("VMRecipeTreeNode.CHILDREN"));
    }

    /**
     * A leaf returns the selection wrapper so a step can be selected for export; a non-leaf
     * returns the node itself as the model.
     */
    public ZModel getAttrRecipeList()
    {
        RecipeTreeNode node = getRecipeTreeNode();
        if (node.isLeaf())
        {
            return recipeDatas;
        }
        // else:  node is not Leaf
        return node;
    }

    /**
     * Returns the same wrapper whether or not the node is a leaf.
     */
    public ZModel getAttrRecipeDatas()
    {
        return recipeDatas;
    }



    /* get choosenFile, or null if the dialog was not confirmed
     */
    private String chooseFile(ZMethodInvoker invoker, int modus)
    {
        String choosenFile = null;
        // May be null, in which case the dialog's directory is left unset.
        String defaultFolder = IOHelper.getDefaultFolder();
        logInfo("Get default folder = " + defaultFolder);
        try
        {
            logInfo("Starting ZFileDialog");
            // Callers pass 1 for import and 2 for export; the value is handed to ZFileDialog
            // unchanged.
            ZFileDialog fd = new ZFileDialog(invoker, modus);
            if (defaultFolder != null)
            {
                fd.setDirectory(new ZString(defaultFolder));
            }
            fd.show();
            // Only a confirmed dialog yields a path and updates the default folder, so the next
            // dialog opens in the last used directory.
            if (fd.isConfirmed())
            {
                choosenFile = fd.getAbsoluteFilePath().getStringValue();
                logInfo("File (getPath())= " + choosenFile);
                ZString directory = fd.getAttrDirectory();
                IOHelper.setDefaultFolder(directory.getStringValue());
                logInfo("Set default folder = " + directory.getStringValue());
            }
            return choosenFile;
        }
        catch (Exception e)
        {
            // Any failure is reported and treated like a cancel, so callers just return on null.
            ErrorManager.handleError(e, this);
            return null;
        }
    }


    private void dialogMessage(ZMethodInvoker invoker, String dialogMessage, String message)
    {
        logInfo(message);
        // Logs the text before showing it in a modal PacModalMessage; the final argument 3 is
        // passed through unchanged.
        new PacModalMessage(invoker, dialogMessage, ZConstantString.getConstant(message), 3);
    }


    // **********************************************************************
    // ************ ZAction:   method --- ExportRecipeStepAscii ************
    // **********************************************************************
    public void doMthdExportRecipeStepAscii(ZMethodInvoker invoker)
    {
        // The check is keyed by this class and the action name; when it fails, the method returns
        // without doing anything else.
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "ExportRecipeStepAscii"))
        {
            return;
        }

        // The cast assumes the selected element is a RecipeStep; null means nothing is selected
        // and the user gets a warning.
        RecipeStep recipeStep = (RecipeStep) recipeDatas.getSelectedElement();
        if (recipeStep == null)
        {
            dialogMessage(invoker, "Error message.", "WARNING:  No RecipeStep selected !!");
            return;
        }
        String recipeStepName = recipeStep.getZIdentifier().getZID();

        String choosenFile = chooseFile(invoker, 2);
        if (choosenFile == null)
        {
            return;
        }

        AsciiOutput asciiOutput = null;
        try
        {
            // FileNotFoundException is caught before its superclass IOException, so a bad path
            // gets its own message and every other I/O failure goes to ErrorManager.
            asciiOutput = new AsciiOutput(choosenFile);
        }
        catch (FileNotFoundException e)
        {
            dialogMessage(invoker, "Error message.", "ERROR:  " + choosenFile + ": Directory not found !!");
            return;
        }
        catch (IOException e)
        {
            ErrorManager.handleError(e, this);
            return;
        }

        try
        {
            logInfo("Start with export " + recipeStepName);
            // A write failure is reported through ErrorManager and leaves the "Finish" log line
            // unwritten.
            IOHelper.writeAscii(recipeStep, asciiOutput);
            logInfo("Finish with export " + recipeStepName);
        }
        catch (IOException e)
        {
            ErrorManager.handleError(e, this);
        }
    }


    // **********************************************************************
    // ************ ZAction:   method --- ImportRecipeStepAscii ************
    // **********************************************************************
    public void doMthdImportRecipeStepAscii(ZMethodInvoker invoker)
    {
        if (! ProcessAutomationController.checkRights(invoker, this.getClass(), "ImportRecipeStepAscii"))
        {
            return;
        }

        // These defaults (empty info, zero counts) are what showInformation gets if reading the
        // lexer results fails.
        StringBuffer information = new StringBuffer();
        int warnings = 0;
        int errors = 0;

        String choosenFile = null;
        choosenFile = chooseFile(invoker, 1);
        if (choosenFile == null)
        {
            return;
        }

        AsciiInputStream input = null;
        try
        {
            input = new AsciiInputStream(choosenFile);
        }
        catch (FileNotFoundException e)
        {
            dialogMessage(invoker, "Error message.", "ERROR:  " + choosenFile + ": File not found !!");
            return;
        }
        // The lexer is registered per input stream; if one is already locked for it, only "Lexer
        // is in use." is shown. It has to be created before importRecipeStep, which records parse
        // errors through Lexer.addError on the same stream.
        if (!Lexer.isLocked(input))
        {
            Lexer.createLexer(input);

            try
            {
                importRecipeStep(input, invoker, choosenFile);
            }
            catch (Throwable t)
            {
                // Throwable is caught so that the lexer results are still read, the lexer removed
                // and the results dialog shown, even after an unexpected failure.
                ErrorManager.handleError(t, this);
            }

            try
            {
                // Results are looked up by the input stream, so they must be read before
                // removeLexer drops the entry.
                information = Lexer.getInfo(input);
                warnings = Lexer.getWarnings(input);
                errors = Lexer.getErrors(input);
                Lexer.removeLexer(input);
            }
            catch (IOException e)
            {
                ErrorManager.handleError(e, this);
            }
            showInformation(invoker, information, errors, warnings);
        }
        else
            dialogMessage(invoker, "Error message.", "Lexer is in use.");
    }




    /**
     * Parses one RecipeData from the stream with this node passed as parent, casts it to
     * RecipeStep and appends it at the end of the node's data. Every failure is shown in a dialog
     * rather than rethrown; a non-RecipeStep result ends up in the generic Exception branch as a
     * ClassCastException.
     */
    private void importRecipeStep(AsciiInputStream input, ZMethodInvoker invoker, String choosenFile)
    {
        try
        {
            logInfo("Start with import File:" + choosenFile);
            RecipeStep newRecipeStep = (RecipeStep) RecipeData.getNewInstance(input, this.recipeTreeNode);
            logInfo("Finish with import File: " + choosenFile);
            recipeTreeNode.addRecipeDataBack(newRecipeStep);

        }
        catch (LexerException e)
        {
            String errorMessage = "Parse error: " + "\n\t in line: " + e.getLine() + "\n\t at position: "
                    + e.getColumn() + "\n\t value: " + e.getValue();
            try
            {
                Lexer.addError(input, errorMessage + "\n", null);
            }
            catch (IOException q)
            {
                ErrorManager.handleError(q, this);
            }
            dialogMessage(invoker, "Error message.", "ERROR: " + errorMessage);

        }
        catch (IOException e)
        {
            dialogMessage(invoker, "Error message.", "IOException: " + e.getMessage());
        }
        catch (DuplicateItemException e)
        {
            dialogMessage(invoker, "Error message.", "DuplicateItemException: " + e.getMessage());
        }
        catch (ItemNotFoundException e)
        {
            dialogMessage(invoker, "Error message.", "ItemNotFoundException: " + e.getMessage());
        }
        catch (Exception e)
        {
            dialogMessage(invoker, "Error message.", "Exception: " + e.getMessage());
        }

    }




    private void showInformation(ZMethodInvoker invoker, StringBuffer information, int errors, int warnings)
    {
        logInfo("... show Information ...");

        // With 2 errors and 1 warning this gives "Import RecipeTree.\nResults:\terrors:
        // 2\n\twarnings: 1.".
        String message = "Import RecipeTree." + "\nResults:" + "\terrors: " + errors + "\n\t" + "warnings: " + warnings
                + ".";
        int button = 0;
        B3Dialog dialog = null;

        // repeat the dialog until "Close" (button 1) is pressed
        while (button != 1)
        {
            // A new dialog is built on each pass, shown in the STANDARD context, and waitReturn
            // blocks until a button number comes back.
            dialog = new B3Dialog("Import RecipeTree results.", message, "Close", "More info", null, false);
            invoker.connectModel(dialog, new ZModelContext("STANDARD", false));
            button = dialog.waitReturn();

            switch (button)
            {
                case 1:
                    logInfo("Close");
                    break;
                case 2:
                    logInfo("More info");
                    // Opens the collected lexer info in its own modal message; once it closes, the
                    // loop shows the summary again.
                    new ModalMessage(invoker, "Info message.", new ZString(information.toString()));
                    break;
                case 3:
                    logInfo("Button3");
                    break;
                default:
                    logInfo("Default");
                    break;
            }
            // Each dialog is finished before the next pass or before the method returns on Close.
            dialog.finishDialog();
        }
    }


    public ZModel getAttrMachineName()
    {
        // Delegates directly to the wrapped node.
        return getRecipeTreeNode().getAttrMachineName();
    }

    @Override
    public String getViewDesign()
    {
        // Uses the runtime class name, so a subclass reports its own design name.
        return getClass().getName();
    }
}

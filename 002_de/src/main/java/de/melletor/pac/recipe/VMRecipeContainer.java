/*
 * Presents one RecipeContainer as a view model whose doMthd methods are the commands a user runs
 * on the container's recipe trees: create, clone, delete, edit, release, activate, sort, rename to
 * upper case, and import or export as ASCII or XML files. Most commands first call
 * ProcessAutomationController.checkRights with a command name and return silently if it fails.
 * They then read the tree selected in the single-selection wrapper built in the constructor. File
 * and directory choices go through chooseFile and chooseDirectory, which also store the chosen
 * folder as the default for later dialogs. Errors are mostly handed to ErrorManager or shown as
 * modal messages, so commands return normally. The static doRelease and doActivate take the
 * container and tree as arguments and are shared by the release, activate and combined commands.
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
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.AsciiOutput;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.views.PacViewBase;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Holds one or more recipe trees of a machine hierarchy.
 * A recipe tree is only like the machine tree spec. 
 * for the machines.
 *
 */
public class VMRecipeContainer extends PacViewBase implements ZCompositeModel {
    private static final long serialVersionUID = 1L;
    /**
     * Lock shared by the XML export and XML import commands, so two of them cannot run their file
     * loops at the same time on this view.
     */
    private Object _syncObj = new Object();

	/**
	 * These are keys looked up with trans, so the shown text comes from the PacConfig translation
	 * table; the last two constants are plain English text that is also passed through trans.
	 */
	private final static String VMREC_CONTAINER_EXIST = 
	        "VMRecipeContainer.EXIST";
	private final static String VMREC_CONTAINER_CANT_REL = 
	        "VMRecipeContainer.CANT_REL";
	private final static String VMREC_CONTAINER_NULL = 
	        "VMRecipeContainer.NULL";
	private final static String VMREC_CONTAINER_USED_EDIT = 
			"VMRecipeContainer.EDIT";
	private final static String VMREC_CONTAINER_JUST_EDIT = 
			"VMRecipeContainer.JUST_EDIT";

	private final static String VMREC_CONTAINER_FAILED = 
		"VMRecipeContainer.FAILED";
	private final static String VMREC_CONTAINER_REL_ACT = 
		"Release and Activate ";
	private final static String VMREC_CONTAINER_ACT = 
			"Activate ";

	/**
	 * The wrapped container that owns the real list of recipe trees; every command reaches it
	 * through getRecipeContainer.
	 */
	transient private RecipeContainer _recipeContainer;
	/**
	 * Selection wrapper around the container's recipe tree list; commands that act on the selected
	 * tree read getSelectedElement from here and get null when nothing is selected.
	 */
	transient private ZSingleSelectionListWrapper _recipeTrees;

	/**
	 * Creates a new VMRecipeContainer.
	 * 
	 * @param recipeContainer corresponding RecipeContainer
	 */
	public VMRecipeContainer(RecipeContainer recipeContainer) {
		// The view takes the container's identifier, so the constructor needs a non-null
		// container.
		super(recipeContainer.getZIdentifier());
		setRecipeContainer(recipeContainer);
		
		// The cast requires the container's recipe tree attribute to be a ZListModel; the wrapper
		// is built once, so getAttrRecipeTrees returns the same wrapper on every call.
		ZListModel zListModel = 
		    (ZListModel)getRecipeContainer().getAttrRecipeTrees();
		_recipeTrees = new ZSingleSelectionListWrapper(zListModel);
	}
	
	private void setRecipeContainer(RecipeContainer recipeContainer) {
		_recipeContainer = recipeContainer;
	}
	
	private RecipeContainer getRecipeContainer() {
		return _recipeContainer;
	}

	/**
	 * Translates a text.
	 * 
	 * @param id zid string
	 * @return translated string
	 */
	public static String trans(String id) {
	        // Used with the key constants above; the result is joined straight into message text.
	        return PacConfig.getTranslationString(id);
	}

	
	/**
	 * Returns the name of the machine tree to which this recipe container applies.
	 * ZModel
	 * 
	 * @return MachineName
	 */
	public ZModel getAttrMachineName() {
		return getRecipeContainer().getAttrMachineName();
	}

	/**
	 * Returns the list of all recipe trees.
	 * ZModel
	 * 
	 * @return ZList of RecipeTree's
	 */
	public ZModel getAttrRecipeTrees() {
		// Returns the selection wrapper rather than the raw list, so a UI bound to this attribute
		// drives the selection that the other commands read.
		return _recipeTrees;
	}
	
	/**
	 * Creates a new recipe tree.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdCreateRecipeTree(ZMethodInvoker invoker) {
		// The third argument names the right; if the check fails, the command returns here without
		// any message.
		if (!ProcessAutomationController.checkRights(
				invoker, 
				this.getClass(),
				"CreateRecipeTree"))
			return;
			
		RecipeManager.getRecipeManager();
		// Proposes a default name from the container's counter, e.g. a counter of 4 gives
		// "RecipeTree4"; the dialog writes the user's edit back into rName.
		ZString rName = 
		 new ZString("RecipeTree" + getRecipeContainer().getRecipeTreeCounter());
		PacInputDialog inputDialog =
			new PacInputDialog(
				invoker,
				"CreateRecipeTree",
				ZConstantString.getConstant("Please insert name for recipe tree:"),
				rName,
				1);

		if (!inputDialog.isInputValid())
			return;
		
		// Leading and trailing blanks are stripped, e.g. "  Mix " becomes "Mix", and a name of
		// only blanks falls to the "Invalid name!" branch.
		String rNameString = rName.getStringValue().trim();
		if (!rNameString.equals("")) {
			// Scans existing trees by ZID; if the name is already taken, the command returns
			// without creating anything and without a message.
			Enumeration e = getRecipeContainer().getRecipeTrees().elements();
			while(e.hasMoreElements()) {
				RecipeTree recipeTree = (RecipeTree)e.nextElement();
				if (recipeTree.getZIdentifier().getZID().equals(rNameString))
					return;
			}
			
			// The new tree is built from the machine tree the container names, so creation needs
			// that machine tree to exist; otherwise an error dialog names the missing machine.
			MachineTree machineTree = 
			    getRecipeContainer().getMachineTree(getRecipeContainer().getMachineName());
			if (machineTree != null) {
			    try {
                    // Creating and adding share one try, so a failure in createRecipeTree leaves
                    // the container unchanged and goes to ErrorManager.
                    RecipeTree newRecipeTree = getRecipeContainer().createRecipeTree(machineTree, rNameString);
                    getRecipeContainer().addRecipeTree(newRecipeTree);
                } catch (Throwable t) {
                    ErrorManager.handleError(t, this);    
                }
			} else {
				new PacModalMessage(
					invoker,
					"Error message.",
					ZConstantString.getConstant("MachineTree " + getRecipeContainer().getMachineName() + " does not exist!"),
					3);
			}
		} else {
			new PacModalMessage(
				invoker,
				"Error message.",
				ZConstantString.getConstant("Invalid name!"),
				3);
		}
	}
	
    /**
     * Returns the file the user selected via <code>ZFileDialog</code>.
     * Sets the default directory for file I/O.
     *
     * @param invoker MethodInvoker of actually executed method.
     * @param modus LOAD or SAVE
     */
    private String chooseFile(ZMethodInvoker invoker, int modus) {
    	// Stays null unless the dialog is confirmed, so a cancelled dialog returns null and
    	// callers treat that as "do nothing".
    	String choosenFile = null;

        // get default directory
        String defaultFolder = IOHelper.getDefaultFolder();
        logInfo("Get default folder = " + defaultFolder);

        try {
	        // create and show ZFileDialog
	        logInfo("Starting ZFileDialog");
	
	        ZFileDialog fd = new ZFileDialog(invoker, modus);
	        // Starts the dialog in the last folder stored by any file command, when one has been
	        // stored.
	        if (defaultFolder != null) {
	        	fd.setDirectory(new ZString(defaultFolder));
	        }
            fd.show();
	        // Only a confirmed choice updates the default folder; the stored value is the dialog's
	        // directory, not the file path.
	        if (fd.isConfirmed()) {
	            // get choosen file
	        	choosenFile = fd.getAbsoluteFilePath().getStringValue();   
	        	logInfo("File (getPath())= " + choosenFile);

	        	// set default directory
	        	ZString directory = fd.getAttrDirectory();
	        	IOHelper.setDefaultFolder(directory.getStringValue());
	        	logInfo("Set default folder = " + directory.getStringValue());	        
	        }
	        return choosenFile;	        
        }
        catch (Exception e) {
            // Any failure while showing or reading the dialog is reported, and the method falls
            // through to return null, the same result as a cancel.
            ErrorManager.handleError(e, this);  
	    }        
        
        return null;
    }
    
    /**
     * Returns the directory the user selected via <code>ZFileDialog</code>.
     * Sets the default directory for file I/O.
     * 
     * @param invoker MethodInvoker of actually executed method.
     * @param mode LOAD or SAVE
     * @return the choosen directory
     */
    private String chooseDirectory(ZMethodInvoker invoker, int mode) {
    	// Returns the directory attribute of the confirmed dialog, or null on cancel or on an
    	// exception.
    	String directory = null;

        // get default directory
        String defaultFolder = IOHelper.getDefaultFolder();
        logInfo("Get default folder = " + defaultFolder);

        try {
	        // create and show ZFileDialog
	        logInfo("Starting ZFileDialog");
	
	        ZFileDialog fd = new ZFileDialog(invoker, mode  + 
	        		48);
	        if (defaultFolder != null) {
	        	fd.setDirectory(new ZString(defaultFolder));
	        }
            fd.show();
	        if (fd.isConfirmed()) {
	            // get choosen directory
	        	ZString attrDirectory = fd.getAttrDirectory();
	        	// The dialog's directory attribute is both the result and the new default folder
	        	// for later dialogs.
	        	directory = attrDirectory.getStringValue();
	        	File file = fd.getFile();
	        	if (file.isFile()) {
					file.delete();
	        	}
	        	
	        	// set default directory
	        	IOHelper.setDefaultFolder(directory);
	        	logInfo("Set default folder = " + directory);	        
	        }
	        return directory;
        }
        catch (Exception e) {            
            ErrorManager.handleError(e, this); 
	    }        
        return null;
    }
    
    /**
     * Creates a file with the selected recipe tree. (ASCII format)
     * 
     * @param invoker zmInvoker
     */
	public void doMthdExportRecipeTreeAscii(ZMethodInvoker invoker) {
	    // Exports only the selected tree; chooseFile gets mode 2, the same value the other export
	    // commands pass to chooseDirectory.
	    if (!ProcessAutomationController.checkRights(
	            invoker,
	            this.getClass(), 
	            "ExportRecipeTreeAscii"))
	        return;
	    
		// get the selected RecipeTree
		RecipeTree recipeTree = (RecipeTree)_recipeTrees.getSelectedElement();

		// Without a selection a warning dialog is shown and no file dialog opens.
		if (recipeTree == null) {
			dialogMessage(invoker, "Error message.", "WARNING:  No RecipeTree selected !!");
			return;
		}
        
		// get the name of the recipe tree
		String recipeTreeName = recipeTree.getZIdentifier().getZID();

		// choose file
		String choosenFile = chooseFile(invoker, 2);
        if (choosenFile == null) 
            return;
        
        // create output
        AsciiOutput asciiOutput = null;
        // A FileNotFoundException while creating the output is shown to the user as a missing
        // directory, and other I/O errors go to ErrorManager; in both cases nothing is written.
        try {
            asciiOutput = new AsciiOutput(choosenFile);
        }
        catch (FileNotFoundException e) {
            dialogMessage(invoker, "Error message.", "ERROR:  " + choosenFile + ": Directory not found !!");
            return;
        }
	    catch (IOException e) {
	        ErrorManager.handleError(e, this);  
	        return;
	    }
                
	    try{
            logInfo("Start with export " + recipeTreeName);
            // A write failure is handled here, and the method still returns normally.
            IOHelper.writeAscii(recipeTree, asciiOutput);   
            logInfo("Finish with export " + recipeTreeName);
        }
        catch(IOException e){
            ErrorManager.handleError(e, this);      
        }
	}
    
    /**
     * Creates files with all recipe trees. (ASCII format)
     * 
	 * @param invoker zmInvoker
	 */
	public void doMthdExportAllRecipeTreeAscii(ZMethodInvoker invoker) {
	    if (!ProcessAutomationController.checkRights(
				invoker, 
				this.getClass(),
				"ExportAllRecipeTreeAscii"))
	    	return;

		// choose file
		String directory = chooseDirectory(invoker, 2);

		if (directory == null) 
			return;
		
		
		// If the chosen path is not a directory, it is retried in absolute form; if that is still
		// not a directory, the command only logs and returns, with no dialog.
		File file = new File(directory);
		if (!file.isDirectory()) {
		    directory = file.getAbsolutePath();
		    file = null;
		    file = new File(directory);
		    if (!file.isDirectory()) {
		        logInfo("ERROR: directory incorrect!");
	            return;
		    }
		}

		// Walks every tree in the wrapper's list, not just the selected one.
		Enumeration recipeEnum = _recipeTrees.elements();
		while (recipeEnum.hasMoreElements()){
			RecipeTree recipeTree = (RecipeTree)recipeEnum.nextElement();
			// Each file is named after its tree, e.g. directory "/data" and tree "Mix" give
			// "/data/Mix.rcp".
			String filename = 
				directory 
				+ "/" 
				+ recipeTree.getName() 
				+ ".rcp";
			logInfo("Writing file '" + filename + "'.");
			
			// Failures are caught per tree, so one tree that cannot be written does not stop the
			// export of the rest.
			try {
				AsciiOutput asciiOutput = new AsciiOutput(filename);
				IOHelper.writeAscii(recipeTree, asciiOutput);
			}
			catch (Throwable t) {
				logDebug("Error at writing file '" + filename + "'.");
				ErrorManager.handleError(t, this);
			}
		}
	}

    /**
     * Creates within a user defined directory a XML file for each recipe tree.
     * 
     * @param invoker zmInvoker
     */
    public void doMthdExportAllRecipeTreeXml(ZMethodInvoker invoker) {
        // The right checked here is named by the method signature string, unlike the short names
        // used by the other commands.
        if (!ProcessAutomationController.checkRights(
                invoker,
                this.getClass(),
                "doMthdExportAllRecipeTreeXml(ZMethodInvoker)"))
            return;

        // choose directory with file dialog
        String directory = chooseDirectory(invoker, 2);

        if (directory == null) {
            return;
        }

        // check chosen directory
        File file = new File(directory);
        // Same absolute-path retry as the ASCII export; on failure only a log entry is written.
        if (!file.isDirectory()) {
            directory = file.getAbsolutePath();
            file = new File(directory);
            if (!file.isDirectory()) {
                logInfo("ERROR: directory incorrect!");
                return;
            }
        }

        // Holds _syncObj across the whole loop, so an XML import on this view cannot interleave
        // with the export.
        synchronized (_syncObj) {
            RecipeTree recipeTree = null;
            try {
                Enumeration treeEnum = 
                    getRecipeContainer().getRecipeTrees().elements();
                // generate XML file for each recipe tree
                while (treeEnum.hasMoreElements()) {
                    recipeTree = (RecipeTree) treeEnum.nextElement();
                    // For example, "/data" and tree "Mix" give "/data/Mix.xml".
                    String filename =
                        directory
                        + "/" + recipeTree.getName()
                        + ".xml";
                    // Unlike the ASCII export, the first failing tree ends the loop: the catch
                    // below reports the error with its stack trace, and the success message is not
                    // shown.
                    XMLHelper.writeXML(recipeTree, filename);
                }
                getPacUserManager().showInfoMessage(
                        invoker,
                        "Info Message",
                        "Recipe export to directory: " 
                        + directory 
                        + " done!");

            } catch (Throwable e) {
                ErrorManager.handleError(e, this);
                getPacUserManager().showErrorMessage(
                        invoker, 
                        "Error Message", 
                        StackTracer.getString(e));
            }
        } 
    }

    /**
     * Looked up from the controller singleton on every call rather than cached.
     */
    private PacUserManager getPacUserManager() {
        return ProcessAutomationController.
        getProcessAutomationController().getPacUserManager();
    }

    /**
	 * Creates from all in a user defined directory available
	 * recipes in xml format a recipe tree hierarchy.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdImportAllRecipeTreeXml(ZMethodInvoker invoker) {
	    if (!ProcessAutomationController.checkRights(
	            invoker,
	            this.getClass(), 
	            "ImportAllRecipeTreeXml"))
	        return;
	    
	    // choose file
	    String directory = chooseDirectory(invoker, 1);

	    // Mode 1 is passed here, as in the other import commands.
	    if (directory == null) {
	        return;
	    }
	    
	    // check chosen directory
	    File file = new File(directory);
	    // Here a failed directory check is also shown to the user, not only logged.
	    if (!file.isDirectory()) {
	        directory = file.getAbsolutePath();
	        file = new File(directory);
	        if (!file.isDirectory()) {
	            logInfo("ERROR: directory incorrect!");
	            getPacUserManager().showErrorMessage(
	                    invoker, "Error Message", 
	                    "Invalid directory: " + directory 
	                    + " to export all recipe trees in XML format!");
	            return;
	        }	        
	    }
	    
        synchronized (_syncObj) {
            // Files are imported in the order that IOHelper.sortFiles returns.
            File[] sortedFiles = IOHelper.sortFiles(file.listFiles());

            // import each file to recipe tree
            for (int i = 0; i < sortedFiles.length; i++) {
                String fileName = sortedFiles[i].getAbsolutePath();
                logInfo("Try to read recipe '" + fileName + "'.");
                // Only names ending in ".xml" are read; a file that cannot be opened is reported
                // and skipped, and the loop goes on.
                if (fileName.endsWith(".xml")) {
                    AsciiInputStream input = null;
                    try {
                        input = new AsciiInputStream(fileName);
                    } catch (FileNotFoundException e) {
                        ErrorManager.handleError(e, this);
                        input = null;
                    }
                    if (input != null) {
                        importSingleRecipeTree(fileName, input);
                    }
                }
            }
            // The completion message is shown after the loop even when some files failed, because
            // per-file errors only go to ErrorManager.
            getPacUserManager().showInfoMessage(
                    invoker,
                    "Info Message",
                    "Import xml recipes from directory: "
                    + directory 
                    + " done!");
        }
	}
	
    /**
     * Imports a single recipe tree from an XML input stream.
     * All other trees remain untouched in memory.
     */
    private void importSingleRecipeTree(String choosenFile, 
            AsciiInputStream input)
    {
        // parse xml file into XML document
        DOMParser parser = new DOMParser();
        // A fresh Xerces parser is made for each file; doc stays null unless parsing succeeds.
        Document doc = null;
        try {
            // do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // A parse failure is reported and returns before readRecipeXml, so a malformed file
            // adds nothing to the container.
            parser.parse(new InputSource(input));
            doc = parser.getDocument();
        } catch (Throwable ex) {
            ErrorManager.handleError(ex, this);
            return;
        }

        // read XML document 
        try {
            // The parsed document goes to the container with the mVAL_STRUCT constant; a read
            // error is reported but does not stop the calling loop.
            getRecipeContainer().readRecipeXml(doc, XMLConstants.mVAL_STRUCT);
        } catch (Throwable th) {
            ErrorManager.handleError(th, this);
        }        
    }

	/**
	 * Reads from all in a user defined directory available
	 * recipes in ASCII format a recipe tree hierarchy.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdImportAllRecipeTreeAscii(ZMethodInvoker invoker) {
	    // Unlike the XML import, files are taken in the order File.list returns them, and every
	    // name ending in ".rcp" is read.
	    if (!ProcessAutomationController.checkRights(
	            invoker,
	            this.getClass(), 
	            "ImportAllRecipeTreeAscii"))
	        return;

		// choose file
		String directory = chooseDirectory(invoker, 1);
		
		if (directory == null) 
			return;
		
		File file = new File(directory);
		if (!file.isDirectory()) {
		    directory = file.getAbsolutePath();
		    file = null;
		    file = new File(directory);
		    if (!file.isDirectory()) {
		        logInfo("ERROR: directory incorrect!");
	            return;
		    }
		}
		
		String files[] = file.list();
		logInfo(files.toString());

		for (int i = 0; i < files.length; i++) {
			// File.list yields bare names, so each is joined to the directory with "/" before use.
			String fileName = directory + "/" + files[i];
			logInfo("Try to read recipe '" + fileName + "'.");
			if (fileName.endsWith(".rcp")) {
				try {
			        AsciiInputStream asciiInput = new AsciiInputStream(fileName);
					// A lexer is registered per input stream; if the stream's lexer is locked, the
					// file is skipped without a message.
					if (!Lexer.isLocked(asciiInput)) {
				        Lexer.createLexer(asciiInput);
						try {
							// Import errors are caught here, so the lexer is always removed and
							// the stream closed before the next file.
							importRecipeContainer(asciiInput, invoker, fileName);
						} catch (Throwable t) {
							ErrorManager.handleError(t, this);
						}
						
						try {
							Lexer.removeLexer(asciiInput);
							asciiInput.close();
						} catch (IOException e) {
							ErrorManager.handleError(e, this);
						}							
					}
				}
				catch (Throwable t) { 
					ErrorManager.handleError(t, this);
				}
			}
		}
	}	
	
    /**
     * Imports a recipe tree from a selected file into the recipe container. (ASCII format)
     * 
     * @param invoker zmInvoker
     */
	public void doMthdImportRecipeTreeAscii(ZMethodInvoker invoker) {
		// Reads one chosen file, registers a lexer for it, imports it, then shows the lexer's
		// error and warning counts.
		if (!ProcessAutomationController.checkRights(
				invoker, 
				this.getClass(),
				"ImportRecipeTreeAscii"))
		    return;

		StringBuffer information = new StringBuffer();
		// These stay zero unless read back from the lexer, so the results dialog then reports no
		// errors and no warnings.
		int errors = 0;
		int warnings = 0;
		
		// get file
		String choosenFile = chooseFile(invoker, 1);
		if (choosenFile == null)
			return;

		AsciiInputStream input = null;
		// Only a missing file is caught here; the user sees a dialog naming the file, and nothing
		// is imported.
		try {
		    input = new AsciiInputStream(choosenFile); 
            } 
        catch (FileNotFoundException e) {
            dialogMessage(invoker, "Error message.", "ERROR:  " + choosenFile + ": File not found !!");
            return;
       	}
	            
		if (!Lexer.isLocked(input)) {
	        Lexer.createLexer(input);
		    try{
		    	importRecipeContainer(input, invoker, choosenFile);
		    } catch (Throwable t) {
				ErrorManager.handleError(t, this);
		    }
		    
	        try{
				// The info text and counts are read from this stream's lexer before removeLexer
				// drops it; a parse error added by importRecipeContainer shows up in this info
				// too.
				information = Lexer.getInfo(input);
				errors = Lexer.getErrors(input);
				warnings = Lexer.getWarnings(input);
                Lexer.removeLexer(input);     
				input.close();
	        }catch (IOException e) {
	            ErrorManager.handleError(e, this);
	        }
			
	        // Shown even when the import failed, so the user always gets the counts.
	        this.showInformation(invoker, information, errors, warnings);
		}
		else {
			dialogMessage(invoker, "Error message", "Lexer is in use.");
		}
	}
	
	/**
	 * Logs the message, then shows it in a modal dialog titled with the second argument.
	 */
	private void dialogMessage(ZMethodInvoker invoker, String dialogMessage, String message) {
		logInfo(message);
		
                new PacModalMessage(
                        invoker,
                        dialogMessage,
                        ZConstantString.getConstant(message),
                        3);
	}

	private void showInformation(ZMethodInvoker invoker, 
	        StringBuffer information, int errors, int warnings) {
		logInfo("... show Information ...");

		// For example, 2 errors and 1 warning give "Import RecipeTree.\nResults:\terrors:
		// 2\n\twarnings: 1."
		String message =
			"Import RecipeTree."
				+ "\n"
				+ "Results:"
				+ "\t"
				+ "errors: "
				+ errors
				+ "\n"
				+ "\t"
				+ "warnings: "
				+ warnings
				+ ".";
		int button = 0;
		B3Dialog dialog = null;
									
		// Loops until the user presses Close (button 1); "More info" (button 2) shows the
		// collected info text, and a new results dialog is then built, so the user returns to the
		// summary.
		while (button != 1) {
			dialog =
				new B3Dialog(
					"Import RecipeTree results.",
					message,
					"Close",
					"More info",
					null,
					false);
										
			// Each pass connects a new dialog, waits for a button and finishes that dialog before
			// the next pass creates another.
			invoker.connectModel(dialog, new ZModelContext("STANDARD", false));
			button = dialog.waitReturn();
			
			switch (button) {
				case 1: //close
					logInfo("Close");
				break;
				case 2: //more Info
					logInfo("More info");
					
                    new ModalMessage(
                        invoker, 
                        "Info message.", 
                        new ZString(information.toString()));
				break;
				case 3:
					logInfo("Button" + 3);
				break;
                default:
                    logInfo("Default");
			}

			dialog.finishDialog();
		}
	}

	/**
	 * Turns each failure type into a message dialog and never throws, so callers always reach
	 * their lexer cleanup.
	 */
	private void importRecipeContainer(AsciiInputStream input, 
	        ZMethodInvoker invoker, String choosenFile) {
		try {
		    getRecipeContainer().importRecipeTreeAscii(choosenFile, input);
		} catch (IOException e) {
		    dialogMessage(invoker, "Error message.", "IOException: " + e.getMessage());
		    return;
		} catch (DuplicateItemException e) {
		    dialogMessage(invoker, "Error message.", "DuplicateItemException: " + e.getMessage());
            return;
		} catch (LexerException e) {
            String errorMessage = "Parse error: \n\t in line: " + e.getLine() +
            						"\n\t at position: " + e.getColumn() + 
                    				"\n\t value: " + e.getValue();
            
            try{
            	// The error is also appended to this stream's lexer log, so it appears in the text
            	// later shown under "More info".
            	Lexer.addError(input, "ERROR: " + errorMessage + "\n", null);
            }
            catch (IOException ioe){
                ErrorManager.handleError(ioe, this);
            }
            dialogMessage(invoker, "Error message.", errorMessage);
	        return;
		} catch (ItemNotFoundException e) {
            dialogMessage(invoker, "Error message.", "ERROR: " + e.getMessage());
            return;
		} catch (Exception e) {
            dialogMessage(invoker, "Error message.", "ERROR: " + e.getMessage());
            return;
		} 	        
	}

    /**
     * Deletes the selected recipe tree.
     * 
     * @param invoker zmInvoker
     */
    public void doMthdDeleteRecipeTree(ZMethodInvoker invoker) {
        if (!ProcessAutomationController.checkRights(
                invoker,
                this.getClass(),
                "DeleteRecipeTree"))
            return;
                                    
        RecipeTree recipeTree =
            (RecipeTree)_recipeTrees.getSelectedElement();
            
        // The special-process check runs before any confirmation and only when a tree is selected;
        // a tree used by a special process cannot be deleted.
        SpecialProcess sp = recipeTree == null ? null
                : ProcessAutomationController.getProcessAutomationController().
                getProcessJobManager().
                getSpecialProcessWithRecipe(recipeTree.getName());
        if (sp != null) {
            new PacModalMessage(
                invoker,
                "Error message.",
                ZConstantString.getConstant("Recipe used by Special Process '<b>" + sp.getName() + "</b>'!"),
                3);
            return;       
        }

        if (recipeTree != null) {
            String recipeTreeName = recipeTree.getZIdentifier().getZID();
                    
            PacInputDialogOk inputDialog =
                new PacInputDialogOk(
                    invoker,
                    "Delete RecipeTree",
                    ZConstantString.getConstant(
                        "Delete " + recipeTreeName + "\n" + "Are you sure ?"),
                        1);
                            
            // A cancelled confirmation leaves the container unchanged.
            if (!inputDialog.isInputValid())
                return;
            
            try {
                // Removal is by name, so the container removes its tree that has the selected
                // tree's name.
                getRecipeContainer().removeNamedRecipeTree(recipeTree.getName());
                    
            } catch (Throwable t) {
                ErrorManager.handleError(t, this);
            }
        } else {
            new PacModalMessage(
                invoker,
                "Error message.",
                ZConstantString.getConstant("Not a valid selection!"),
                    3);
        }
    }

	/**
	 * Deletes all recipe trees.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdDeleteAllRecipeTree(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(
				invoker, 
				this.getClass(),
				"DeleteAllRecipeTree"))
			return;
		
		PacInputDialogOk inputDialog =
			new PacInputDialogOk(
				invoker,
				"Delete RecipeTree",
				ZConstantString.getConstant(
					"Delete ALL recipe trees.\n" + "Are you sure ?"),
				1);
				
		if (!inputDialog.isInputValid())
			return;

		// A second confirmation decides whether trees used by special processes are deleted too;
		// declining it does not cancel the command but keeps the check on.
		inputDialog =
			new PacInputDialogOk(
				invoker,
		"Ignore SpecialProces RecipeTree's",
				ZConstantString.getConstant(
			"Ignore if recipe referenced by special process.\n" + "Are you sure ?"),
				1);
		boolean ignoreSpecialProcess = false;
		if (inputDialog.isInputValid()) { ignoreSpecialProcess = true; }

		try {
		    // Always removes the first tree until the list is empty, so no enumeration runs over a
		    // list that is being changed.
		    while (getRecipeContainer().getRecipeTreeCount() > 0) {
		        
		        RecipeTree recipeTree = 
		            getRecipeContainer().getRecipeTreeAt(0);
		        
	            // With the check on, the loop stops at the first tree used by a special process,
	            // and trees removed before it stay removed; e.g. with A, B, C and B in use, A is
	            // deleted and B and C remain.
	            if (!ignoreSpecialProcess) {	            
		            SpecialProcess sp = ProcessAutomationController.getProcessAutomationController().
		                    getProcessJobManager().
		                    getSpecialProcessWithRecipe(recipeTree.getName());
		            if (sp != null) {
		                new PacModalMessage(
		                    invoker,
		                    "Error message.",
		                    ZConstantString.getConstant("Recipe used by Special Process '<b>" + sp.getName() + "</b>'!"),
		                    3);
		                return;       
		            }
		        }
		        
		        getRecipeContainer().removeNamedRecipeTree(recipeTree.getName());
		    }
		} catch (Throwable t) {
		    ErrorManager.handleError(t, this);
		}
	}

	/**
	 * Clones the recipe tree that is selected in the recipe list.
	 * New name is queried.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdCloneRecipeTree(ZMethodInvoker invoker) {
        if (!ProcessAutomationController.checkRights(
                invoker,
                this.getClass(),
                "CloneRecipeTree"))
            return;

		// With no selection the command returns silently; the default name uses the same counter
		// as creation.
		RecipeTree recipeTree = (RecipeTree) _recipeTrees.getSelectedElement();
        
        if (recipeTree == null)
            return;
            
        ZString rName = 
            new ZString("RecipeTree" + getRecipeContainer().getRecipeTreeCounter());
        PacInputDialog inputDialog =
            new PacInputDialog(
                invoker,
                "Clone RecipeTree",
                ZConstantString.getConstant(
                    "Please insert name for recipe tree:"),
                rName,
                1);
        if (!inputDialog.isInputValid())
            return;

		// A blank name returns silently; otherwise the untrimmed value goes to cloneRecipe, so
		// surrounding blanks become part of the name.
		if (rName.getStringValue().trim().length() == 0) return;
		try {
			getRecipeContainer().cloneRecipe(rName.getStringValue(), recipeTree);
		} catch (Exception e) {
			// Exceptions show their message to the user, while Errors fall to the second catch and
			// go to ErrorManager.
			new PacModalMessage(
				invoker, 
				"Error message.", 
				ZConstantString.getConstant(e.getMessage()), 
				3);
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}	
	}

	/**
	 * Shows the info item of the recipe container.
	 * @param invoker ZMethodInvoker
	 */
	public void doMthdShowInfoItems(ZMethodInvoker invoker) {
		// No rights check guards this command; it opens the container's info item in the standard
		// context.
		invoker.connectModel(getRecipeContainer().getInfoItem(), new ZModelContext("STANDARD"));
	}

	/**
	 * Makes the selected recipe tree editable.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdEditRecipeTree(ZMethodInvoker invoker) {
        if (!ProcessAutomationController.checkRights(
                invoker,
                this.getClass(),
                "EditRecipeTree"))
            return;

		RecipeTree rTree =
            (RecipeTree) _recipeTrees.getSelectedElement();
        RecipeContainer rContainer = getRecipeContainer();
        
        if (rTree != null) {
        	try {
				// Names that start with the container's edit prefix mark edit copies, which cannot
				// themselves be opened for editing.
				if (rTree.getName().startsWith(RecipeContainer.getRecipeEditSpec())) {
					new PacModalMessage(
							invoker, 
							"Error message.",
							ZConstantString.getConstant("RecipeContainer " + rTree.getName() + trans(VMREC_CONTAINER_USED_EDIT)),
							3);
					} else {
        	        // A false result from getRecipeTreeForEdit is reported with the translated
        	        // "exist" text.
        	        if (!RecipeContainer.getRecipeTreeForEdit(rContainer, rTree)){
						new PacModalMessage(
								invoker, 
								"Error message.",
								ZConstantString.getConstant("RecipeContainer " + rTree.getName() + trans(VMREC_CONTAINER_EXIST)),
								3);
        	        }
        		}
			} catch (Throwable th) {
				ErrorManager.handleError(th, this);  
			}
        	
        }else {
            new PacModalMessage(
    				invoker, 
    				"Error message.",
    				ZConstantString.getConstant( "RecipeContainer" + trans(VMREC_CONTAINER_NULL)),
    				3);
		}
	}

	/**
	 * Releases the selected editable recipe tree.
	 * 
	 * @param invoker zmInvoker
	 */
	public void doMthdReleaseRecipeTree(ZMethodInvoker invoker) {
        if (!ProcessAutomationController.checkRights(
                invoker,
                this.getClass(),
                "ReleaseRecipeTree"))
            return;

		RecipeTree rTree =
            (RecipeTree) _recipeTrees.getSelectedElement();
        RecipeContainer rContainer = getRecipeContainer();

      // All checks and messages, including the one for a missing selection, are left to doRelease.
      doRelease(invoker, rContainer, rTree);
	}

	/**
	 * Sorts the recipe trees by name.
	 * 
	 * @param invoker ZMethodInvoker
	 */
	public void doMthdSortRecipeTreesByName(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(
				invoker, 
				this.getClass(),
				"doMthdSortRecipeTreesByName"))
		    return;
	    
		// The right is checked under the method's own name here, unlike the short names most
		// commands use.
		getRecipeContainer().sortRecipeTreesByName();
	}
	
	/**
	 * Converts recipe tree names to uppercase.<p>
	 * Removes old and creates new RecipeTree's!!!
	 * Corresponding SpecialProcess's references will be changed.
	 *
	 * @param invoker zmInvoker
	 */
	public void doMthdConvertRecipeTreeNamesToUpperCase(
		ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(
				invoker, 
				this.getClass(),
				"doMthdConvertRecipeTreeNamesToUpperCase"))
		    return;

		// Locks the container for the whole rename, while the XML commands lock _syncObj instead.
		synchronized(getRecipeContainer()) {
			ZList renamed = new ZList();
			Enumeration renum = getRecipeContainer().getRecipeTrees().elements();
			ProcessJobManager pjManager = 
				ProcessAutomationController.getProcessAutomationController().
				getProcessJobManager();
			while (renum.hasMoreElements()) {
				RecipeTree recipeTree = 
					(RecipeTree)renum.nextElement(); 
				String recipeName = recipeTree.getName();
				// For example, "mix1" becomes "MIX1"; a special process found by a
				// case-insensitive match is switched to the upper-case name before the tree is
				// cloned.
				String upperCaseRecipeName = recipeName.toUpperCase();
					SpecialProcess specialProcess = 
						pjManager.getSpecialProcessWithRecipeIgnoreCase(recipeName);
					if (specialProcess != null) {
						specialProcess.setRecipeName(upperCaseRecipeName);
					}
				// Clones are collected first, and the list is cleared only after every clone has
				// been built; the clones are then added back in the original order.
				renamed.addElement(getRecipeContainer().getRecipeClone(upperCaseRecipeName, recipeTree));
			}
			getRecipeContainer().getRecipeTrees().removeAllElements();
			renum = renamed.elements();
			while (renum.hasMoreElements())
				getRecipeContainer().addRecipeTree((RecipeTree)renum.nextElement());
		}
	}
	
	/**
	 * Activates the selected RecipeTree 
	 * @param invoker - ZMethodInvoker
	 */
	public void doMthdActivate(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(
				invoker,
				this.getClass(),
				"Activate"))
			return;

		RecipeTree rTree = (RecipeTree) _recipeTrees.getSelectedElement();
		RecipeContainer rContainer = getRecipeContainer();

		if (rTree == null) {
			// reports the missing selection
			doActivate(invoker, rContainer, rTree);
			return;
		}

		// The user confirms with the translated "Activate " text followed by the tree name; a
		// cancel leaves the tree as it is.
		PacAreYouSureDialog areYouSureDialog =
			new PacAreYouSureDialog(invoker, new ZString(trans(VMREC_CONTAINER_ACT) + rTree.getName() + "."));
		if (!areYouSureDialog.isInputValid())
			return;
			
		doActivate(invoker, rContainer, rTree);
	}

	/**
	 * Releases and activates the selected RecipeTree 
	 * @param invoker - ZMethodInvoker
	 */
	public void doMthdReleaseAndActivate(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(
				invoker,
				this.getClass(),
				"ReleaseAndActivate"))
			return;
		RecipeTree rTree =
			(RecipeTree) _recipeTrees.getSelectedElement();
		RecipeContainer rContainer = getRecipeContainer();

		if (rTree == null) {
			// reports the missing selection
			doRelease(invoker, rContainer, rTree);
			return;
		}

		PacAreYouSureDialog areYouSureDialog =
			new PacAreYouSureDialog(invoker, new ZString(trans(VMREC_CONTAINER_REL_ACT) + rTree.getName() + "."));
		if (!areYouSureDialog.isInputValid())
			return;
			
		// Activation is tried only after a successful release.
		if (doRelease(invoker, rContainer, rTree)) {
			// The tree to activate is looked up in the RecipeManager, for the same machine, under
			// the released name minus its first character, e.g. "E5" gives "5".
			String recipeTreeName = rTree.getName().substring(1);
			String machineName = rTree.getMachineName();
			RecipeTree actTree =
				RecipeManager.getRecipeManager().getNamedRecipeTree(
					machineName,
					recipeTreeName);
			// If no tree of that name is found, doActivate gets null and shows its missing-tree
			// message.
			doActivate(invoker, rContainer, actTree);
		}
	}

	/**
	 * Method that gives capability to make an editable RecipeTree to be read only. 
	 * @param invoker  				- MethodInvoker
	 * @param rContainer 	- RecipeContainer
	 * @param rTree 		- RecipeTree
	 * @return	boolean			- true, if successfully executed, else false.
	 */
	public static boolean doRelease(ZMethodInvoker invoker, RecipeContainer rContainer, RecipeTree rTree){
		// Static so it can be called with any container; the tree must be non-null and its name
		// must start with the edit prefix, otherwise a message is shown and false is returned.
		if (rTree == null) {
			new PacModalMessage(
				invoker, 
				"Error message.", 
				ZConstantString.getConstant( "RecipeTree " + trans(VMREC_CONTAINER_NULL)),
				3);
			return false;
		}else if (!rTree.getName().startsWith(RecipeContainer.getRecipeEditSpec())){
			getStaticLog().info("Selected RecipeTree is not used for editing !");
			new PacModalMessage(
				invoker, 
				"Error message.", 
				ZConstantString.getConstant(trans(VMREC_CONTAINER_CANT_REL) + rTree.getName() + " !"),
				3);
			return false;
		}	
			
		// confirmSession in the finally block runs only when requireSession returned true here, so
		// a session that requireSession reports as already present is left to the caller.
		boolean mySession = ZPersSessionHelper.requireSession();
		try{
			if (RecipeContainer.setRecipeTreeReleased(rContainer, rTree)){
				return true;
			}else {
				new PacModalMessage(
					invoker, 
					"Error message.", 
					ZConstantString.getConstant(trans(VMREC_CONTAINER_CANT_REL) + rTree.getName() + " !"),
					3);
				return false;
			}
		} catch (Throwable th) {
			// Any failure during release is reported and turned into false, so
			// doMthdReleaseAndActivate then skips activation.
			ErrorManager.handleError(th, VMRecipeContainer.class);  
			return false;
		}finally {
			if (mySession)
				ZPersSessionHelper.confirmSession();
		}		
		
	}

	/**
	 * Method that gives capability to make editable RecipeTree to be active. 
	 * @param invoker  		- MethodInvoker
	 * @param rContainer 	- RecipeContainer
	 * @param rTree 		- RecipeTree
	 * @return	boolean		- true, if successfully executed, else false.
	 */
	public static boolean doActivate(ZMethodInvoker invoker, RecipeContainer rContainer, RecipeTree rTree){
		// Mirrors doRelease with the opposite name rule: an edit copy, whose name has the edit
		// prefix, cannot be activated.
		if (rTree == null) {
			new PacModalMessage(
				invoker, 
				"Error message.", 
				ZConstantString.getConstant( "RecipeTree " + trans(VMREC_CONTAINER_NULL)),
				3);
			return false;
		}else if (rTree.getName().startsWith(RecipeContainer.getRecipeEditSpec())){
			getStaticLog().info("Selected RecipeTree is just used for editing !");
			new PacModalMessage(
				invoker, 
				"Error message.", 
				ZConstantString.getConstant("RecipeTree " + rTree.getName() + trans(VMREC_CONTAINER_JUST_EDIT)),
				3);
			return false;
		}	
			
		boolean mySession = ZPersSessionHelper.requireSession();
		// Unlike doRelease there is no catch, so an exception from activateRecipeTree propagates
		// after the session handling in finally.
		try{
			if (RecipeContainer.activateRecipeTree(rContainer, rTree)){
				return true;
			}else {
				new PacModalMessage(
					invoker, 
					"Error message.", 
					ZConstantString.getConstant( trans(VMREC_CONTAINER_FAILED)),
					3);
				return false;
			}
		} finally {
			if (mySession)
				ZPersSessionHelper.confirmSession();
		}		
	}

	/**
	 * Static logger for doRelease and doActivate, which have no instance logger; it logs under the
	 * RecipeData class.
	 */
	private static Log getStaticLog() {
		return LogFactory.getLog(RecipeData.class);
	}

	/**
	 * Updates the structure of all recipes and replaces each
	 * recipe by its updated version.
	 * 
	 */
	public void doMthdUpdateRecipeCategories() {
		// No rights check guards this command; each recipe is replaced by the structure-updated
		// tree the RecipeManager returns.
		RecipeManager recipeManager = RecipeManager.getRecipeManager();
		RecipeContainer recipeContainer = getRecipeContainer();
		RecipeTree[] recipes = recipeContainer.getRecipes();
		for(RecipeTree recipeTree : recipes) {
			RecipeTree newRecipeTree =
				recipeManager.updateRecipeStructure(recipeTree);
			// When the update returns null, the old tree stays and only an error is logged;
			// otherwise the old tree is removed by name and the new one is added to the container.
			if (newRecipeTree != null) {
				recipeContainer.removeNamedRecipeTree(recipeTree.getName());
				recipeContainer.addRecipeTree(newRecipeTree);
			}else{
				logError("Update recipe '" + recipeTree.getName() + "' failed!");
			}
		}
	}
}

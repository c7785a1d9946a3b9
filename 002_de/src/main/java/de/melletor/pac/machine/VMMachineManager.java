/*
 * Editor view for a MachineManager that lets the "processor" user create, delete and copy machine
 * trees, open a create-machine view, export a tree to an ASCII file and open a remote-control
 * view. One single-selection wrapper around the manager's tree list is built in the constructor
 * and shared by delete, copy and export. Copying checks that the tree holds exactly one machine,
 * prompts until the name is free or cancelled, and gives the new tree's single node an XML
 * round-trip copy of that machine. The copied tree joins the manager only after the machine copy
 * succeeded.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.io.AsciiOutput;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLOutputStream;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** 
 * Editor view object for MachineManager object. 
 */
public class VMMachineManager extends VMNamedViewableCopyableEditable implements ZCompositeModel
{
  /*========================================================================*
   |
   |   CLASS VARIABLES
   |
   *=======================================================================*/

  /** Serial Version UID */
  private static final long serialVersionUID = 1L;

  /* LOCALIZED TEXTS */
  private static final String VMMACH_MAN_CREATE_MACHTREE     = "VMMachineManager.CREATE_MACHTREE";
  /**
   * Localization keys resolved through PacI18n.localize when dialog titles, prompts and messages
   * are built.
   */
  private static final String VMMACH_MAN_TYPE_MACHTREE_NAME  = "VMMachineManager.TYPE_MACHTREE_NAME"; 
  private static final String VMMACH_MAN_MACHTREE            = "VMMachineManager.MACHTREE";
  private static final String VMMACH_MAN_DELETE_MACHTREE     = "VMMachineManager.DELETE_MACHTREE";
  private static final String VMMACH_MAN_NO_MACHTREE_SELECT  = "VMMachineManager.NO_MACHTREE_SELECT";
  private static final String VMMACH_MAN_STOP_EXPORT         = "VMMachineManager.STOP_EXPORT";
  private static final String VMMACH_MAN_COPY_MACHTREE_TITLE = "VMMachineManager.CopyMachineTitle";
  private static final String VMMACH_MAN_COPY_MACHTREE_MSG   = "VMMachineManager.CopyMachineMessage";
  private static final String VMMACH_MAN_COPY_ALREADY_EXISTING = "VMMachineManager.CopyMachineAlreadyExisting";
  private static final String VMMACH_MAN_COPY_NO_MACHINE = "VMMachineManager.CopyMachineTreeHasNoMachine";
  private static final String VMMACH_MAN_COPY_ONLY_ONE_MACHINE = "VMMachineManager.CopyMachineOnlyMachineAllowed";

	/*========================================================================*
	 |
	 |   INSTANCE VARIABLES
	 |
	 |=======================================================================*/
  private ZSingleSelectionListWrapper selectableMachineTrees;
 
	/*========================================================================*
	 |
	 |
	 |   CONSTRUCTOR
	 |
	 |=======================================================================*/

  /**
   * Create a new VMMachineManager instance.
   */
  public VMMachineManager(MachineManager model)
  {
    super(model);
    // The wrapper keeps the selection made in the view; delete, copy and export read the selected
    // tree from it.
    ZListModel l = (ZListModel) getMachineManager().getAttrMachineTrees();
    selectableMachineTrees = new ZSingleSelectionListWrapper(l);
  }


	/*========================================================================*
 	 |
	 |   METHODS
	 |
	 |=======================================================================*/

  private MachineManager getMachineManager()
  {
    return (MachineManager)this.model;
  }
  
  /*------------------------------------------------------------------------*/
  public ZModel getAttrSelectableMachineTrees()
  {
      return this.selectableMachineTrees;
  }
	/*------------------------------------------------------------------------*/

  /*------------------------------------------------------------------------*/
  public void doMthdCreateMachineTree(ZMethodInvoker invoker)
  {
    // Proposed default name; the dialog edits this ZString and its value is read after OK.
    ZString name = new ZString("MachineTree");

    /* User Input to create a new named MachineTree */
    /* -------------------------------------------- */

    PacUser user = getUser();

    int result =  PacUserManager.getPacUserManager(). getUserInput(user,
      PacI18n.localize(VMMACH_MAN_CREATE_MACHTREE),
      PacI18n.localize(VMMACH_MAN_TYPE_MACHTREE_NAME),
      PacI18n.localize("OK"), /*modelNotification*/null,
      PacI18n.localize("CANCEL"),     name, 0, 0);

    // Only result 1 counts as confirmation; otherwise nothing is created.
    if ( result == 1 )
    {
      try
      {
        // Tree names must be unique within the manager: an existing name produces an error and no
        // new tree.
        if(null==getMachineManager().getMachineTree(name.getStringValue()))
        {
          // The manager builds the tree, but it is only registered by the following addMachineTree
          // call.
          MachineTree mTree = getMachineManager().createMachineTree(
                  name.getStringValue());
          getMachineManager().addMachineTree(mTree);
        }
        else
        {
          String message = PacI18n.localize(VMMACH_MAN_MACHTREE) + "'" +
                           name.getStringValue()+ "'" +
                           PacI18n.localize("ALREADY_EXISTS");
          user.showErrorMessage(message, false, true);
        } // else
      } //try
      catch( Throwable t)
      {
        // Failures are passed to ErrorManager instead of being shown in a local dialog.
        ErrorManager.handleError( t, this );
      } // catch
    }
  } // doMthdCreateMachineTree


  public void doMthdCreateMachine(ZMethodInvoker invoker)
  {
    String name = "Machine";
    PacUser user = getUser();
    // Opens a separate view for machine creation with "Machine" as starting name; this method
    // itself adds nothing to the manager.
    CreateMachineView createView = new CreateMachineView(user,name,getMachineManager());
    user.addModel(createView.getName(), createView, true);
  }



  /*------------------------------------------------------------------------*/
  public void doMthdDeleteMachineTree(ZMethodInvoker invoker)
  {
    MachineTree tree = (MachineTree) ( ( ZSingleSelectionListWrapper )
                                   getAttrSelectableMachineTrees()).
                                   getSelectedElement();
    if ( tree != null )
    {
      String treeName = tree.getZIdentifier().getZID();

      // The confirmation runs outside the try, so only reset and removal failures reach
      // ErrorManager.
      boolean result = getUser().showAreYouSureRequest(
	              	        PacI18n.localize(VMMACH_MAN_DELETE_MACHTREE),
                            PacI18n.localize("DELETE") + treeName +
                            PacI18n.localize("ARE_YOU_SURE")  );
      if( result==false )
      return;

      try
      {
        // Reset runs first; if it throws, removeMachineTree is skipped and the tree stays in the
        // manager.
        tree.reset();
        getMachineManager().removeMachineTree(tree.getName());
      }
      catch( Throwable t)
      {
        ErrorManager.handleError( t, this );
      } // catch
    }
    else
    {
      // Reached when no tree is selected in the wrapper.
      getUser().showErrorMessage( PacI18n.localize(VMMACH_MAN_DELETE_MACHTREE),
			          PacI18n.localize("NOT_VALID_SELECT"), false, true);
    }
  } // doMthdDeleteMachineTree

  /*------------------------------------------------------------------------*/
  public void doMthdCopyMachineTree()
  {
    MachineTree tree = (MachineTree) ((ZSingleSelectionListWrapper) getAttrSelectableMachineTrees())
      .getSelectedElement();
    if (tree == null) {
      getUser().showErrorMessage(PacI18n.localize("NOT_VALID_SELECT"), false, true);
      return;
    }
    
    ZList<Machine> allMachines = tree.getAllMachines();
    // Copying is limited to trees with exactly one machine: zero and more than one are each
    // refused with their own message before any prompt appears.
    int machineCount = allMachines.getElementCount();
    if (machineCount == 0) {
      getUser().showErrorMessage(PacI18n.localize(VMMACH_MAN_COPY_NO_MACHINE), false, true);
      return;
    }
    
    if (machineCount > 1) {
      getUser().showErrorMessage(PacI18n.localize(VMMACH_MAN_COPY_ONLY_ONE_MACHINE), false, true);
      return;
    }
    
    // Null means the user cancelled the name prompt.
    String newTreeName = getNewTreeNameUserInput(tree);
    if (newTreeName == null) {
      logDebug("Cancelled!");
      return;
    }
    
    MachineManager machineManager = getMachineManager();
    // The new tree gets one node under its root, named like the tree itself; the copied machine
    // receives the same name.
    MachineTree treeCopy = machineManager.createMachineTree(newTreeName);
    MachineTreeNode newNode = (MachineTreeNode) treeCopy.createNode(newTreeName);
    ((MachineTreeNode) treeCopy.getRoot()).add(newNode);
    Machine machine = (Machine) allMachines.getElementAt(0);
    Machine machineCopy = getMachineCopy(newTreeName, machine);
    // If the XML copy failed, the error was already shown and the half-built tree is dropped
    // without being added to the manager.
    if (machineCopy == null) {
      return;
    }

    
    newNode.setMachine(machineCopy);
    // Added last, so a failure earlier in this method leaves the manager's tree list untouched.
    machineManager.addMachineTree(treeCopy);
  }

 /**
  * Get user input in order to receive the new machine tree name.
  * The default is name of original followed by "Copy".
  */
  private String getNewTreeNameUserInput(MachineTree tree) {
      // Stays null until a free name was entered, so the loop below ends only with a unique name
      // or a cancel.
      String newTreeName = null;
      String treeNameProposal = getTreeCopyNameProposal(tree);
      ZString newTreeNameModel = new ZString(treeNameProposal);
  
      // The same ZString is reused on every pass, so after a clash the dialog reopens with the
      // rejected name for editing.
      do {
        PacUser user = getUser();
        int userInput = PacUserManager.getPacUserManager().getUserInput(
          user, 
          PacI18n.localize(VMMACH_MAN_COPY_MACHTREE_TITLE),
          PacI18n.localize(VMMACH_MAN_COPY_MACHTREE_MSG),
          PacI18n.localize("OK"),
          /*modelNotification*/null,
          PacI18n.localize("CANCEL"),
          newTreeNameModel,
          0,
          0);

        if (userInput != 1) {
          return null;
        }
        
        // A name already used by another tree shows an error and repeats the prompt instead of
        // returning.
        if (getMachineManager().getMachineTree(newTreeNameModel.getStringValue()) != null) {
          user.showErrorMessage(PacI18n.localize(VMMACH_MAN_COPY_ALREADY_EXISTING), false, true);
        }
        else {
          newTreeName = newTreeNameModel.getStringValue();
        }
      } while (newTreeName == null);
      
      return newTreeName;
  }
  
  
  private String getTreeCopyNameProposal(MachineTree tree) {
    // For a tree named "Line" the proposals are "LineCopy", then "LineCopy2", "LineCopy3" and so
    // on; the counter is raised before its first use, so a suffix of 1 never appears.
    String originalProposal = tree.getName() + "Copy";
    String treeNameProposal = originalProposal;
    int extension = 1;
    while (getMachineManager().getMachineTree(treeNameProposal) != null) {
      extension++;
      treeNameProposal = originalProposal + extension;
    }
    return treeNameProposal;
  }
  
  /*--------------------------------------------------------------------*/
  private Machine getMachineCopy(String newMachineName, Machine originalMachine)
  {
    // Builds an empty machine of the same class, chosen by the class's simple name, and fills it
    // from the original's XML content.
    Machine machineCopy =
    			StaticMachineFactory.createNewMachine(originalMachine.getClass().
                                                  getSimpleName(), newMachineName);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
  	// The XML is written only to memory and parsed straight back, so no file is involved in the
  	// copy.
  	DataOutputXML out = new XMLOutputStream(new DataOutputStream(byteArrayOutputStream));
    try
    {
    	originalMachine.writeContentXML(out);
      Document doc = this.parseXML(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
      // The document's first child is taken as the machine content handed to update with
      // mVAL_STRUCT.
      Node in  = doc.getFirstChild();
      machineCopy.update(in, XMLConstants.mVAL_STRUCT);
      return machineCopy;
    }
    catch (IOException e)
    {
      // Both failure kinds are passed to ErrorManager, shown to the user, and answered with null,
      // which the caller treats as abort.
      ErrorManager.handleError(e, this);
      getUser().showErrorMessage("Fatal error: " + e.getMessage(), false, true);
      return null;
    }
    catch (SAXException e)
    {
      ErrorManager.handleError(e, this);
      getUser().showErrorMessage("Fatal error: " + e.getMessage(), false, true);
    	return null;
    }
  }
  
 
  /*--------------------------------------------------------------------*/
  private Document parseXML(InputStream input) throws SAXException, IOException
  {
    // A new Xerces DOM parser per call, so no parser state is shared between copies.
    DOMParser         parser = new DOMParser();

    // do not resolve external entities or DTDs
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

    // Parses the whole stream into a DOM document; parse errors surface as SAXException in
    // getMachineCopy.
    parser.parse(new InputSource(input));

    return parser.getDocument();
  }
  
  private PacUser getUser()
  {
    PacUserManager pacUserManager = 
                              ProcessAutomationController.getProcessAutomationController().getPacUserManager();
    // Same lookup as in VMMachineItem: each call fetches the "processor" user anew.
    PacUser user = pacUserManager.getUser("processor");
    return user;
  }

  /*------------------------------------------------------------------------*/
  private String chooseFile(ZMethodInvoker invoker, int modus)
  {
    // Returns null when the dialog is not confirmed or throws; callers use null as cancel.
    String choosenFile = null;
    String defaultFolder = IOHelper.getDefaultFolder();
    logInfo("Get default folder = " + defaultFolder);
    try
    {
      logInfo("Starting ZFileDialog");
      ZFileDialog fd = new ZFileDialog(invoker, modus);
      if (defaultFolder != null)
      {
        // Starts in the last folder remembered by IOHelper when there is one.
        fd.setDirectory(new ZString(defaultFolder));
      }
      fd.show();

      if (fd.isConfirmed())
      {
        choosenFile = fd.getAbsoluteFilePath().getStringValue();
        logInfo("File (getPath())= " + choosenFile);
        ZString directory = fd.getAttrDirectory();
        // Saves the chosen directory as the new default, so the next dialog opens there.
        IOHelper.setDefaultFolder(directory.getStringValue());
        logInfo("Set default folder = " + directory.getStringValue());
      }
      return choosenFile;
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      return null;
    }
  }
  
  /**
   * Export machine Tree into ascii file.
   */
  public void doMthdExportMachineTreeAscii(ZMethodInvoker invoker)
  {
    // Reads the field directly; getAttrSelectableMachineTrees returns the same wrapper.
    MachineTree machineTree = (MachineTree) selectableMachineTrees.getSelectedElement();
    if (machineTree == null)
    {
      getUser().showWarningMessage(PacI18n.localize( VMMACH_MAN_NO_MACHTREE_SELECT ), false, true);
      return;
    }
    String machineTreeName = machineTree.getZIdentifier().getZID();

    String choosenFile = chooseFile(invoker, 2);
    if (choosenFile == null)
    {
      return;
    }

    AsciiOutput asciiOutput = null;
    try  {
      // FileNotFoundException is caught before the general IOException because it is a subclass;
      // the reverse order would not compile.
      asciiOutput = new AsciiOutput(choosenFile);
    }
    catch (FileNotFoundException e)
    {
      getUser().showErrorMessage( choosenFile + ": " + PacI18n.localize("DIR_NOT_FOUND"), false, true);
      return;
    }
    catch (IOException e)
    {
      getUser().showErrorMessage(PacI18n.localize(VMMACH_MAN_STOP_EXPORT), false, true);
      return;
    }

    try
    {
      logInfo("Start with export " + machineTreeName);
      // A write failure shows the stop-export message, and the finish log line is skipped.
      IOHelper.writeAscii(machineTree,asciiOutput);
      logInfo("Finish with export " + machineTreeName);
    }
    catch (IOException e)
    {
      getUser().showErrorMessage(PacI18n.localize(VMMACH_MAN_STOP_EXPORT), false, true);
    }
  }


  /**
   * Returns the name of the view design used for this view model.
   */
  @Override
  public String getViewDesign()

  {
    // Uses the runtime class, so each subclass reports its own fully qualified name as design.
    return getClass().getName();
  }

  /**
   *
   * @param invoker ZMethodInvoker
   */
  public void doMthdRemoteControl(ZMethodInvoker invoker)
  {
      // A new RemoteControl is built for the manager on every call and connected in the "STANDARD"
      // context.
      invoker.connectModel(new RemoteControl(getMachineManager()) ,
          new ZModelContext("STANDARD", true));
  }

}

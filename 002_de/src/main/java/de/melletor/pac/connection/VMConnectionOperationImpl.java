/*
 * Wraps a service operation as a composite model that exposes its last-call history as a
 * selectable tree, the selected node, that node's identifier, and a two-column table of the node's
 * elements. The tree wrapper reports each selection change to modelChanged. modelChanged copies
 * the selection into the backing list and fires attribute-changed events named after the matching
 * getters. doMthdSimulateLastCall re-runs the stored request and reports any problem through a
 * dialog connected via the invoker.
 */
package de.melletor.pac.connection;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.util.error.ErrorManager;

public class VMConnectionOperationImpl extends ZComposite implements ModelChangedListener {
  private static final long serialVersionUID = 1L;
  
  private final ServiceOperationImpl _operation;

  private final ZVirtualTree _tree=null;
  protected transient ZSingleSelectionTreeWrapper _selectTree;//Store a treemodel based on the call history

  private ZModel _selectedModel;

  private final TableList _detailTable;
  private final ZList _datailList=new ZList();

  public VMConnectionOperationImpl(ServiceOperationImpl operation) {
    super(operation.getZIdentifier());
    _operation=operation;
    _selectTree=new ZSingleSelectionTreeWrapper(new ZVirtualTree(_operation.getAttrLastCall()));

    // Registering here routes every selection change to modelChanged, which keeps _selectedModel
    // and the detail rows in step with the tree.
    _selectTree.addModelChangedListener(this);

    // The table is bound to _datailList once, so modelChanged refills that list instead of
    // building a new table; OperationResultTLW supplies the Name and Value cells.
    _detailTable=new TableList(_datailList, new OperationResultTLW(), new String[] {"Name","Value"}, new byte[]{50,50},(byte) 4);
    _detailTable.setUseSwingTable(true);
    _detailTable.setCellEditable(true);
  }

  public ZModel getAttrLastCallTree() {
    return _selectTree;
  }
  
  public ZModel getAttrSelectedModel() {
    return _selectedModel;
  }

  public ZModel getAttrSelectedModelId() {
    // Returns a constant empty-string model instead of null when nothing is selected, so callers
    // always receive a model.
    if (_selectedModel==null) {
      return ZConstantString.getConstant("");
    }
    return _selectedModel.getZIdentifier();
  }

   public void doMthdSimulateLastCall(ZMethodInvoker invoker){
     try {
       ZListModel lastCall=(ZListModel)_operation.getAttrLastCall();
       // The request is element 0 of the last-call list; a null or empty request shows the "No
       // call available!" dialog instead of starting a call, while a wrong model type falls into
       // the catch below.
       ZListModel lastRequest=(ZListModel)lastCall.getElementAt(0);
       if((lastRequest != null) && (lastRequest.getElementCount()>0)){
         _operation.startOperation(lastRequest);
       } else {
         B3Dialog dialog=new B3Dialog("Exception","No call available!",null,"OK",null,true);
         invoker.connectModel(dialog, new ZModelContext("STANDARD",true));
       }
     } catch(Throwable ex){
       ErrorManager.handleError(ex, this);
       B3Dialog dialog=new B3Dialog("Exception",ex.getMessage(),null,"OK",null,true);
       invoker.connectModel(dialog, new ZModelContext("STANDARD",true));
     }
     // Fired on every path, including failures, so views bound to LastCallTree refresh after each
     // attempt.
     fireModelChangedEvent(new CompositeModelChangedEventImpl(this,CompositeModelChangedEvent.typeAttrChanged,"LastCallTree"));
   }
  
   public ZModel getAttrDetailTable() {
     return _detailTable;
   }

  public void modelChanged(ModelChangedEvent arg0) {
    // Any selection is stored, but only list models refill the detail rows; other selections leave
    // the previous rows in place while the SelectedModel and SelectedModelId events still fire.
    _selectedModel=_selectTree.getSelection();
    if(_selectedModel instanceof ZListModel){
      _datailList.removeAllElements();
      _datailList.addContentsOf((ZListModel)_selectedModel);
      fireModelChangedEvent(new CompositeModelChangedEventImpl(this,CompositeModelChangedEvent.typeAttrChanged,"DetailTable"));
    }
    fireModelChangedEvent(new CompositeModelChangedEventImpl(this,CompositeModelChangedEvent.typeAttrChanged,"SelectedModel"));
    fireModelChangedEvent(new CompositeModelChangedEventImpl(this,CompositeModelChangedEvent.typeAttrChanged,"SelectedModelId"));
  }

  /**
   * Position 0 yields the row element's identifier and any other position yields the element
   * itself, matching the Name and Value headers.
   */
  private static class OperationResultTLW implements TableLineWrapper{
    @Override
    public int getElementCount() {
      return 2;
    }
    @Override
    public ZModel getElementAt(ZModel element, int pos, int row) {
      switch(pos){
        case 0:
          return element.getZIdentifier();
        default:
          return element;
      }
    }
  }
}

/*
 * Builds one node of a controller tree from either a data model or a GUI menu model, and turns it
 * into a tree-node shadow. The node has up to two inner controllers, stored under the keys "EXP"
 * and "COLL": an expanded list controller and a collapsed controller. For a data model, the
 * expanded controller exists only when the model's "NODE" context view is a list. The collapsed
 * controller's class is chosen from the model's "TREELEMENT" context view. createInnerSContrs must
 * run before createShadow, writeSelObjects or enableEvents, because those methods read the inner
 * controllers it stores.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.factories.ControllerFactory;
import de.melletor.opint.ois.manager.ControllerTypeManager;
import de.melletor.opint.ois.manager.VirtualModelManager;
import de.melletor.opint.ois.views.ModelAttributesProvider;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;
import de.melletor.opint.shadows.ShNAT;
import de.melletor.opint.shadows.ShTreeNode;
import de.melletor.uiControl.CheckMenuItem;
import de.melletor.uiControl.Label;
import de.melletor.uiControl.Menu;
import de.melletor.uiControl.MenuBar;
import de.melletor.uiControl.MenuItem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Controller represents a tree structure of ZLists/ZReferences.
 * Contains the expanded subtree,if there is one, and the collapsed
 * node.
 */
public class TreeNodeController extends MultipleController {
	private static final Log _logger = LogFactory.getLog(TreeNodeController.class);
	@Override
	public Log getLogger() {
		return _logger;
	}
	/**
	 * Only written through setDepth and read through getDepth and debug_me.
	 */
	private int depth;
	/**
	 * Both inner controllers stay null until createInnerSContrs builds them, and createShadow
	 * checks each one for null.
	 */
	private AbstractListController expContr;//expanded picture
	private SController collContr;//collapsed picture
	/**
	 * Shared by every instance and passed to VirtualModelManager to pick which view of the base
	 * model is used.
	 */
	private static final	ZModelContext expandContext=new ZModelContext("NODE");
	private static final ZModelContext collapsedContext=new ZModelContext("TREELEMENT");
	
	public TreeNodeController(Session session) {
		// The 2 matches the two inner controllers, EXP and COLL, that ensureInnerContrsCapacity(2)
		// reserves room for.
		super(session,2);
	}
	
	/**
	 * Both branches run when a node has a base model and a GUI model, and the GUI branch runs
	 * second, so its controllers are the ones left in expContr and collContr.
	 */
	protected void createInnerSContrs() {
		if (getBaseModel()!=null)
			createInnerSContrForZModel();
		if (getGuiModel() != null)
			createInnerSContrForGuiModel();
	}
	
	private void createInnerSContrForZModel() {
		ensureInnerContrsCapacity(2);
		ZModel bm=getBaseModel();
		// Whether the node can expand depends on this "NODE" view, not on the base model itself.
		ZModel vm=VirtualModelManager.getVirtualModel(bm,expandContext,getContrSession());
		// A reference is expanded only when its model type is zList or zKeyedList. Any other
		// reference leaves expContr null.
		if (vm instanceof ZReference) {
			if ((vm.getModelType()==ZModelTypes.zList)||
				(vm.getModelType()==ZModelTypes.zKeyedList)) {
				expContr=new TNListController(getContrSession());
				expContr.setChildDescription(getChildDescription()+"EXP");
				registerInnerContr(expContr,"EXP");
				expContr.setModel(bm,vm);
				// The list controller builds its own child nodes, so the subtree is built
				// recursively.
				expContr.createInnerSContrs();
			}
			else {
				if (isTraceEnabled()) 
					logTrace(":createInnerSContrs: my virtual model,taken with context:"+expandContext.getContext()+" is:"+vm+" /it is a ZReference containing no list.Will not be expanded.");	
			}
		}
		else if (vm instanceof ZListModel) {
			expContr=new TNListController(getContrSession());
			expContr.setChildDescription(getChildDescription()+"EXP");
			registerInnerContr(expContr,"EXP");
			expContr.setModel(bm,vm);
			expContr.createInnerSContrs();
		}
		else {
			if (isTraceEnabled()) 
				logTrace(":createInnerSContrs: my virtual model,taken with context:"+expandContext.getContext()+" is:"+vm+" /it is no list.Will not be expanded.");	
		}
		// The vm variable is reused for the "TREELEMENT" view, and the controller type derived
		// from that view decides which class the factory returns.
		vm=VirtualModelManager.getVirtualModel(bm,collapsedContext,getContrSession());
		byte type=ControllerTypeManager.getContrType(vm);
		collContr=ControllerFactory.create(type,getContrSession());
		// On a null result the error is logged with a stack trace and collContr stays null, so
		// createShadow later substitutes a ShNAT.
		if (collContr!=null) {
			collContr.setChildDescription(getChildDescription()+"COLL");
			registerInnerContr(collContr,"COLL");
			// Unlike the expanded controller, which gets bm, this controller is given this
			// controller's own virtual model together with vm.
			collContr.setModel(getVirtualModel(),vm);
			// The picture path has two sources, and the later one wins. If a class property
			// NODE_PICTURE and a model attribute "treeIcon" are both set, "treeIcon" is used. If
			// neither is set, vs stays null.
			ViewSetting vs=null;
			ZKeyedList<ZModel> classProperties = bm
					.getInitializedClassProperties();
			if (classProperties != null) {
				ZString picture = (ZString) classProperties
						.getElement(ZConstantString
								.getConstant("NODE_PICTURE"));
				if (picture != null) {
					String picturePath = picture.getStringValue();
					vs = setControllerViewSetting(picturePath);
				}
			}
			if (bm instanceof ModelAttributesProvider) {
				Properties modelAttributes = ((ModelAttributesProvider) bm)
						.getModelAttributes();
				if (modelAttributes != null) {
					String picturePath = modelAttributes.getProperty("treeIcon");
					if (picturePath != null)
						vs = setControllerViewSetting(picturePath);
				}
			}
			collContr.setViewSetting(vs);
			collContr.createInnerSContrs();
		}
		else {
			logError(": cannot create collapsed controller for virtual model:"+vm+" of type:"+type);	
			logError(": vm was taken with context "+collapsedContext.getContext()+" from bm:"+bm);	
			logError(": stack trace:",new Exception());
		}
	}

	/**
	 * Wraps the path as the only entry, keyed NODE_PICTURE, of a new ViewSetting's property list.
	 */
	private ViewSetting setControllerViewSetting(String picturePath) {
		ViewSetting vs=new ViewSetting();
		ZKeyedList<ZString>keyedList=new ZKeyedList<ZString>(ZConstantString.getConstant("S"));
		keyedList.put(new ZString(ZConstantString.getConstant("NODE_PICTURE"),picturePath));
		vs.setProperties(keyedList);
		return vs;
	}

	
	/**
	 * Menu bars and menus get an expanded list plus a collapsed controller. Single items get only
	 * a collapsed controller.
	 */
	private void createInnerSContrForGuiModel() {
		Object guiModel = getGuiModel();
		logDebug("createInnerSContrForGuiModel" + guiModel);
		if (guiModel instanceof MenuBar) {
			expContr = new TNListController(getContrSession());
			expContr.setChildDescription(getChildDescription() + "EXP");
			registerInnerContr(expContr, "EXP");
			expContr.setGuiModel(guiModel);
			((TNListController) expContr).createInnerSContrs();
			collContr = ControllerFactory.create(
					(byte) 31, getContrSession());
			// A menu bar's collapsed form shows a fixed "----" label, not the menu bar itself.
			collContr.setGuiModel(new Label("----"));
			registerCollapsedController();
		}
		if (guiModel instanceof Menu) {
			expContr = new TNListController(getContrSession());
			expContr.setChildDescription(getChildDescription() + "EXP");
			registerInnerContr(expContr, "EXP");
			expContr.setGuiModel(guiModel);
			expContr.createInnerSContrs();
			collContr = ControllerFactory.create(
					(byte) 33, getContrSession());
			collContr.setGuiModel(guiModel);
			registerCollapsedController();
		} else if (guiModel instanceof CheckMenuItem) {
			byte type = 34;
			collContr = ControllerFactory.create(type, getContrSession());
			// For items, the controller is registered and its inner controllers are created before
			// the GUI model is set. Menus do the reverse.
			registerCollapsedController();
			collContr.setGuiModel(guiModel);
		} else if (guiModel instanceof MenuItem) {
			byte type = 32;
			collContr = ControllerFactory.create(type, getContrSession());
			registerCollapsedController();
			collContr.setGuiModel(guiModel);
		}
	}
	
	/**
	 * Shared tail for GUI-model collapsed controllers, which always get a null view setting.
	 */
	private void registerCollapsedController() {
		collContr.setChildDescription(getChildDescription() + "COLL");
		registerInnerContr(collContr, "COLL");
		collContr.setViewSetting(null);
		collContr.createInnerSContrs();
	}

	/**
	 * Without a collapsed controller the collapsed shadow is a ShNAT, since the node is not written
	 * or shown without one. The expanded one is set only when an expanded controller exists.
	 */
	protected Sh createShadow() {
		// With no expanded controller the expanded part is never set. The cast requires expContr
		// to produce a ShList.
		ShTreeNode res=new ShTreeNode();
		initShadow(res);
		if (collContr!=null) {
			res.setCollapsed(collContr.createShadow());
		} else {
			res.setCollapsed(new ShNAT());
		}
		if (expContr!=null) {
			res.setExpanded((ShList)(expContr.createShadow()));
		}
		return res;
	}

	public int getDepth() {
		return depth;
	}

	/**
	 * Writes the base models along the given path into selObjects,
	 * starting at offset.
	 */
	public void writeSelObjects(ZModel[] selObjects,int[] path,int offset) {
		if (isTraceEnabled())logTrace(" delivering model at path with:"+path.length+" elements, offset="+offset);
		selObjects[offset]=getBaseModel();
		offset++;
		if (offset<path.length) {
			int nextIndex=path[offset];
			Integer key=new Integer(nextIndex);
			TreeNodeController innerTNContr= (TreeNodeController)expContr.getInnerControllerOfKey(key);
			if (innerTNContr==null) {
				if (isAlive())logWarning(" no ic for key:"+key);
				else logWarning(" !alive, no ic for key:"+key); 
				return;
			}
			if (isTraceEnabled())logTrace(" NC at:"+nextIndex+" is:"+innerTNContr);
			innerTNContr.writeSelObjects(selObjects,path,offset);
		}
		else {
			if (isTraceEnabled())logTrace(" get selected model: recursion end: path end is:"+getBaseModel());
		}
	}

	public void replaceChild(SController toReplace, ZModel baseModel,
			ZModelContext newContext) {
	}

	protected byte getType() {
		return 	14;
	}

	public void enableEvents() {
		// The node is marked initialized before events are enabled on its inner controllers, which
		// are visited in hash-table order.
		setInitialized();
		Hashtable ics=getIcs();
		Enumeration elements = ics.elements();
		while (elements.hasMoreElements()) {
			SController ic=(SController)elements.nextElement();
			logDebug(" enabling events on ic:"+ic);
			ic.enableEvents();		
		}	
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void startListChanging(ListModelChangedEvent changeEvent) {
	}

	/**
	 * @see de.melletor.opint.ois.controller.SController#debug_me()
	 */
	protected String debug_me() {
		// Adds the depth to the default description for debug output.
		return toString()+"[Depth:"+getDepth()+"]";
	}
}

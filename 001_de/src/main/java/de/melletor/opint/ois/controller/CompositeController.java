/*
 * Keeps a client-side composite view in step with a composite model by giving each named attribute
 * of the model its own child controller. It finds each attribute's value by calling no-argument
 * getters found by introspection, which are cached per model class. createInnerSContrs builds the
 * first set of children from one of three sources: a property-list view setting with placeholder
 * "dummies", a composite view setting with parallel names and modes, or every introspected
 * attribute. createShadow then gathers the children's shadows. Later, receiveModelChanged either
 * handles a change at once or queues a job that doProcessJobv runs; both paths replace, remove or
 * focus one child and send a CInstr_Composite to the client.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.constants.VSK;
import de.melletor.opint.deprecated.CompositeViewSetting;
import de.melletor.opint.deprecated.CompositeViewSettingComposite;
import de.melletor.opint.instructions.s2c.CInstr_Composite;
import de.melletor.opint.ois.databinding.OiAllModelsIntrospector;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.factories.ControllerFactory;
import de.melletor.opint.ois.manager.ControllerTypeManager;
import de.melletor.opint.ois.manager.VirtualModelManager;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShComposite;
import de.melletor.opint.util.jobqueue.QueuedJob;
import de.melletor.uiManager.SessionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * controller for a composite model. creates one inner controller for each
 * composite attribute of the model.
 */
public class CompositeController extends MultipleController {
	private final Log _logger = LogFactory
			.getLog(CompositeController.class);
	/**
	 * Exposes the per-instance logger; createInnerSContrs2 reports getter failures through it.
	 */
	public Log getLogger() {
		return _logger;
	}

	/**
	 * Attribute name that addDefaultMenuBar looks for among the introspected getters; when it is
	 * present, a placeholder of that name is added, so a menu bar child is built even if the view
	 * setting lists none.
	 */
	private static final String MENU_BAR_MTHD = "MenuBar";

	/**
	 * Introspected attribute getters for each model class, shared by all instances. The
	 * synchronized map guards each single get and put, but two threads that both miss in
	 * getAttrMthds may both introspect, and the later put replaces the earlier map.
	 */
	private static Map<Class<?>, Map<String, Method>> attrCache = Collections
			.synchronizedMap(new HashMap<>());

	/* the following do not correspond with the inner controllers!! */
	private java.util.List<String> _settNames;

	/**
	 * only used for old view settings: the modes used to display the corre::
	 * sponding settName for each child controller
	 * 
	 * each entry is a String.
	 */
	private List<String> _settModes;
	/**
	 * the order of the inner elements in the shadow
	 */
	private java.util.List<String> elementOrder;

	/* ////////////////////////////////////////////////////////////// */

	public CompositeController(Session sess) {
		// The session goes to the base controller; no children are built here, because that waits
		// for createInnerSContrs.
		super(sess);

	}

	/**
	 * Runs the jobs that receiveModelChanged queued. A controller that is no longer alive drops
	 * every job. Data that is not a CompositeJob goes to the base class.
	 */
	protected void doProcessJobv(Object jobData) {
		if (!isAlive()) {
			if (isDebugEnabled()) {
				logDebug(" IGNORE job:" + jobData + " ,not alive");
			}
			return;
		}
		if (jobData instanceof CompositeJob) {
			if (isDebugEnabled()) {
				logDebug("");
				logDebug(" START job composite:" + jobData);
			}
			switch (((CompositeJob) jobData).getOperation()) {
			case JOBOP_ATTRREPLACE:
				// A burst of changes to one attribute queues several replace jobs. This job is
				// skipped when the session queue still holds another AttrReplaceJob of this
				// controller for the same name, so that the later job does the replacement with
				// its newer base model.
				if (moreAttrReplaceJobsFollowing(((AttrReplaceJob) jobData)
						.getAttrName()) == false) {
					processAttrReplace(((AttrReplaceJob) jobData).getAttrName(),
							((AttrReplaceJob) jobData).getBaseModel());
				} else {
					if (isDebugEnabled()) {
						logDebug(" Ignoring job. Queue contains more AttrReplaceJob");
					}
				}
				break;

			case JOBOP_ATTRDELETE:
				processAttrDeleted(((AttrDeleteJob) jobData).getAttrName());
				break;
			case JOBOP_ATTRFOCUSED:
				processAttrFocused(((AttrFocusJob) jobData).getAttrName());
				break;
			// Only the three JOBOP codes are ever constructed, so this branch only logs.
			default:
				logError(" unknown job operation:"
						+ ((CompositeJob) jobData).getOperation());
			}
			if (isDebugEnabled()) {
				logDebug(" END job composite:" + jobData);
				logDebug("");
			}
		} else {
			super.doProcessJobv(jobData);
		}

	}

	// ///////////////////////////////////////////////////////////////
	protected void createInnerSContrs() {
		// Selects where child names come from. A CompositeViewSettingComposite supplies names plus
		// modes. Any other setting that has properties hands over to createInnerSContrs2 and
		// returns. With no setting, or a setting without properties, every introspected attribute
		// of the virtual model gets a child.
		boolean validSetting = false; // if true: new view setting is used info
		// is in view setting
		if (getViewSetting() != null) {
			if (getViewSetting() instanceof CompositeViewSettingComposite) {
				validSetting = true; // ok new view setting is used.
			} else {
				/*
				 * view setting given as property list --> create sub
				 * controllers from its placeholders.
				 */
				if (getViewSetting().getProperties() != null) {
					createInnerSContrs2();
					return;
				} else {
					if (isTraceEnabled()) {
						logTrace(": view setting is not for composites:"
								+ getViewSetting());
					}
				}
			}
		}

		// ---------- standard / old view setting
		ZModel vm = getVirtualModel();
		// Maps attribute name to its no-argument getter on the virtual model's class.
		Map<String, Method> mthds = getAttrMthds(vm);

		Iterator<String> namesIterator = null;
		// if this is set, the context to build the sub models in is stored in
		// it.
		List<String> modes = null;

		// The setting fills names and modes in parallel. Both lists are kept, so that
		// processAttrChangedOldVS can later ignore attributes outside the view and find the mode
		// of a changed one by its index.
		if (validSetting) {
			List<String> names = java.util.Collections
					.synchronizedList(new ArrayList<>());
			modes = java.util.Collections
					.synchronizedList(new ArrayList<>());
			CompositeViewSettingComposite setting = (CompositeViewSettingComposite) getViewSetting();
			setting.writeNamesAndModes(names, modes);

			namesIterator = names.iterator();
			this.setSettingNames(names);
			this.setSettingModes(modes);
		} else {
			// Without a composite setting, iteration order is whatever order the introspected map
			// gives, and no modes exist, so every child uses the STANDARD context.
			namesIterator = mthds.keySet().iterator();
		}
		ZModelContext standardContext = new ZModelContext("STANDARD");

		// i must stay equal to the position in names so that modes.get(i) pairs each name with its
		// mode. It is therefore advanced on the failure paths too. Example: with names [a,b] and
		// modes [m1,m2], if a's getter throws, i still becomes 1 and b gets m2.
		int i = 0; // the attribute number. (needed to collect modes)
		while (namesIterator.hasNext()) {
			String attrName = (String) namesIterator.next();
			// A name taken from a view setting may have no getter on this model; such names only
			// get the warning in the else branch.
			Method mthd = (Method) mthds.get(attrName);
			if (mthd != null) {
				if (isTraceEnabled()) {
					logTrace(": notice composite attribute:" + attrName);
				}
				ZModel innerBM;
				try {
					// Passing null as the argument array calls the getter with no arguments.
					innerBM = (ZModel) mthd.invoke(vm, null);
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					logError(": getting the attribut named:" + attrName
							+ " of model:" + vm);
					logError(": ..calling method:" + mthd + " raised:" + e);
					logError(": ..containing:" + e.getTargetException());
					logError(": ..look at StackTrace Nr.:", e);
					i = i + 1;
					continue;
				} catch (Exception e) {
					e.printStackTrace();
					logError("ERROR:" + debug_me()
							+ ": getting the attribut named:" + attrName
							+ " of model:" + vm);
					logError(": ..calling method:" + mthd + " raised:" + e);
					logError(": ..look at StackTrace Nr.:", e);
					i = i + 1;
					continue;
				}
				// A null attribute value produces no child and no registry entry.
				if (innerBM != null) {
					ZModelContext context;
					if (modes != null) {
						context = new ZModelContext((String) modes.get(i));
					} else {
						context = standardContext;
					}
					// The base model is wrapped in a virtual model for the chosen context; the
					// child gets both models.
					ZModel innerVM = VirtualModelManager.getVirtualModel(
							innerBM, context, getContrSession());
					if (isTraceEnabled()) {
						logTrace(": virt.model for composite attribute:"
								+ attrName + " is:" + innerVM);
					}
					SController innerSContr = createInnerSContr(innerBM,
							innerVM, context, attrName);
					if (innerSContr != null) {
						if (isTraceEnabled()) {
							logTrace("Made inner contr:" + innerSContr
									+ " /for attrName:" + attrName);
						}
						// Children built on this path get no view setting. They build their own
						// children before this controller registers them.
						innerSContr.setViewSetting(null);
						innerSContr.createInnerSContrs();
						registerInnerContr(innerSContr, attrName);
					} else {
						logError("Made inner contr:" + innerSContr);
						logError("BM was:" + innerBM + " /VM was:" + innerVM
								+ " /VM.class was:" + innerVM.getClass());
						logError("attrName was:" + attrName
								+ " /context was:" + context.getContext());
					}
				} else {
					_logger.debug(debug_me()
							+ " got null as attribute named:" + attrName
							+ " from model:" + vm);
				}
			} else {
				_logger.warn(debug_me() + " no method for view placeholder:"
						+ attrName + " in model:" + vm);
			}
			i = i + 1;
		} // endwhile
	}

	/**
	 * Reads properties, then its Composite section, then its Dummies list; each dummy is a keyed
	 * list with at least a name. The whole build holds the lock on getIcs(), which createShadow
	 * and replaceChild also take, so neither can run halfway through. A missing section only logs
	 * a warning and leaves no children.
	 */
	private void createInnerSContrs2() {
		synchronized (getIcs()) {
			/* our sub model */
			ZModel vm = getVirtualModel();
			/* our introspected "getXXX(string)"-methods */
			Map<String, Method> mthds = getAttrMthds(vm);

			ZKeyedListModel compositeProps = getViewSetting().getProperties();
			/* "Composite" */
			compositeProps = (ZKeyedListModel) compositeProps
					.getElement(VSK.KEY_PROPS_COMPOSITE);
			if (compositeProps == null) {
				logWarning("WARNING: no Composite part in my view setting");
				return;
			}

			/* "Dummies" */
			compositeProps = (ZKeyedListModel) compositeProps
					.getElement(VSK.KEY_DUMMIES);
			if (compositeProps == null) {
				logWarning("WARNING: no placeholders ('dummies') are defined in my view setting");
				return;
			}

			// The menu bar placeholder is added to the dummies list before it is enumerated, so
			// the loop below also builds a child for it.
			addDefaultMenuBar((ZKeyedList) compositeProps, mthds);

			Enumeration dummyEnum = compositeProps
					.elements();
			ZKeyedListModel dummy; // the dummy
			String attrName; // name of the attribute for which it is
			ZStringGet tmpStr; // temporarily used
			Object innerBM; // created component
			Method mthd; // mthd to get this component
			int i = 0;
			while (dummyEnum.hasMoreElements()) {
				dummy = (ZKeyedListModel) dummyEnum.nextElement();
				tmpStr = (ZStringGet) dummy.getElement(VSK.KEY_NAME);
				attrName = tmpStr.getStringValue();
				mthd = (Method) mthds.get(attrName);
				if (mthd != null) {
					if (isTraceEnabled()) {
						logTrace(": notice composite attribute:" + attrName);
					}
					try {
						innerBM = mthd.invoke(vm, null);
					} catch (InvocationTargetException e) {
						getLogger().error(
								"ERROR:" + debug_me()
										+ ": getting the attribut named:"
										+ attrName + " of model:" + vm);
						getLogger().error(
								debug_me() + ": ..calling method:" + mthd
										+ " raised:", e);
						continue;
					} catch (Exception e) {
						getLogger().error(
								"ERROR:" + debug_me()
										+ ": getting the attribut named:"
										+ attrName + " of model:" + vm);
						getLogger().error(
								debug_me() + ": ..calling method:" + mthd
										+ " raised:", e);
						continue;
					}

					// create controller for ZModel
					if (innerBM != null && innerBM instanceof ZModel) {
						createInnerControllerForZModel(attrName,
								(ZModel) innerBM, dummy);
					}

					// create controller for GuiModels
					if (innerBM != null && !(innerBM instanceof ZModel)) {
						createInnerControllerForGuiModel(attrName, innerBM);
					}

					if (innerBM == null) {
						_logger.debug(debug_me()
								+ ": got null as attribute named:" + attrName
								+ " from model:" + vm);
					}
				} else {
					logWarning("WARNING: no method for view placeholder:"
							+ attrName + " in model:" + vm);
				}
				i = i + 1;
			} // endwhile
		} // end synchronized(getIcs()) {
	}

	/**
	 * A GUI model child is registered before it builds its own children; it gets no view setting
	 * and no model context.
	 */
	private void createInnerControllerForGuiModel(String attrName,
			Object guiModel) {
		_logger.info("createInnerControllerForGuiModel " + attrName);
		SController innerSContr = createInnerSContrForGuiModel(guiModel,
				attrName);
		if (innerSContr == null) {
			return;
		}
		registerInnerContr(innerSContr, attrName);
		innerSContr.createInnerSContrs();
	}

	/**
	 * The context comes from the dummy's DUMMYCONTEXT string, or STANDARD if there is none. The
	 * dummy's preferred-setting list becomes the child's ViewSetting, so a child composite can be
	 * driven by nested dummies. Registration happens before the child builds its own children.
	 */
	private void createInnerControllerForZModel(String attrName,
			ZModel innerBM, ZKeyedListModel dummy) {
		ZModelContext standardContext = new ZModelContext("STANDARD");
		ZStringGet tmpStr;
		ZModelContext context;
		tmpStr = (ZStringGet) dummy.getElement(VSK.KEY_DUMMYCONTEXT);
		if (tmpStr != null) {
			context = new ZModelContext(tmpStr.getStringValue());
		} else {
			context = standardContext;
		}
		ZModel innerVM = VirtualModelManager.getVirtualModel(innerBM, context,
				getContrSession());
		if (isTraceEnabled()) {
			logTrace(": virt.model for composite attribute:" + attrName
					+ " is:" + innerVM + " /context was:" + context.getContext());
		}

		SController innerSContr = createInnerSContr(innerBM, innerVM,
				context, attrName);
		if (innerSContr == null) {
			return;
		}

		ZKeyedListModel props = (ZKeyedListModel) dummy
				.getElement(VSK.KEY_PREF_SETTING);
		if (props != null) {
			innerSContr.setViewSetting(new ViewSetting(props));
		} else {
			innerSContr.setViewSetting(null);
		}

		registerInnerContr(innerSContr, attrName);
		innerSContr.createInnerSContrs();
	}

	// add a default menu bar dummy if the underlying model has an attribute
	// "MenuBar"
	private void addDefaultMenuBar(ZKeyedList<ZModel> dummies, Map<String, Method> mthds) {
		Method mthd = (Method) mthds.get(MENU_BAR_MTHD);
		if (mthd != null) {
			logInfo("Found dynamic menu bar");
			ZKeyedList<ZString> menuDummy = new ZKeyedList<>(ZConstantString
					.getConstant("MenuBarDummy"));
			ZString name = new ZString(VSK.KEY_NAME, "MenuBar");
			menuDummy.put(name);
			dummies.put(menuDummy);
		}
	}

	/**
	 * The controller type is read from the virtual model, and the factory builds it. A null result
	 * is logged and returned, and every caller checks for it. The child description is set to
	 * attrName; createShadow uses it as the shadow key, and replaceChild uses it to find the
	 * registry entry.
	 */
	protected SController createInnerSContr(ZModel innerBM, ZModel innerVM,
			ZModelContext context, String attrName) {

		byte type = ControllerTypeManager.getContrType(innerVM);

		// create the corresponding inner controller:
		SController innerSContr = ControllerFactory.create(type,
				getContrSession());
		if (innerSContr == null) {
			logError(": created inner controller null for attr named:"
					+ attrName);
			logError(": ..type was:" + type + "; innerBM=" + innerBM
					+ "; innerVM=" + innerVM);
		} else {
			if (isTraceEnabled()) {
				logTrace(": created inner controller of type:" + type
						+ " for attr named:" + attrName + "with context:"
						+ context.getContext());
			}
			innerSContr.setChildDescription(attrName);
			innerSContr.setModel(innerBM, innerVM);
			innerSContr.setChildControllerListener(this);
			innerSContr.setBaseModelContext(context);
		}
		return innerSContr;
	}

	/**
	 * Like createInnerSContr, but the type comes from the GUI model object itself, and no virtual
	 * model or context is set.
	 */
	protected SController createInnerSContrForGuiModel(Object model,
			String attrName) {
		byte type = ControllerTypeManager.getContrTypeForGuiModel(model);

		SController innerSContr = ControllerFactory.create(type,
				getContrSession());
		if (innerSContr == null) {
			logError(": created inner controller null for attr named:"
					+ attrName);
			logError(": ..type was:" + type + "; model=" + model);
		} else {
			logInfo(": created inner controller of type:" + type
					+ " for guimodel attr named:" + attrName);
			innerSContr.setChildDescription(attrName);
			innerSContr.setGuiModel(model);
			innerSContr.setChildControllerListener(this);
		}
		return innerSContr;
	}

	/**
	 * Builds a composite shadow sized to the current number of children and starts listening for
	 * model changes. Without an element order, children are added in registry order. With one,
	 * they are added in the order of its keys; a key that names no registered child is skipped
	 * with a warning. Returns null if this controller dies while building, and callers check for
	 * that.
	 */
	protected Sh createShadow() {
		int icCount = getIcCount();
		if (isTraceEnabled()) {
			logTrace(": creating shadow with inner contrs count:" + icCount);
		}
		ShComposite res = new ShComposite(icCount);
		initShadow(res);
		addAsModelChangedListener();
		// Only an old-style CompositeViewSetting is attached to the shadow; any other setting
		// leaves tmp_oldVS unset.
		if (getViewSetting() instanceof CompositeViewSetting) {
			res.tmp_oldVS = (CompositeViewSetting) getViewSetting();
			if (isTraceEnabled()) {
				logTrace(": creating shadow: have old VS type");
			}
		} else {
			if (isTraceEnabled()) {
				logTrace(": creating shadow: have no old VS type");
			}
		}

		synchronized (getIcs()) {
			if (getElementOrder() == null) {
				Enumeration<SController> innerContrEnum = getInnerContrsEnum();
				SController sContr;
				while (innerContrEnum.hasMoreElements()) {
					if (!isAlive()) {
						return null; /* wenn nicht mehr alive, dann lieber flach legen */
					}
					sContr = innerContrEnum.nextElement();
					// Each child's shadow goes in under its child description, that is, the
					// attribute name it was registered with.
					res.putElement((String) sContr.getChildDescription(),
							sContr.createShadow());
				}
			} else {
				int count = getElementOrder().size();
				String key;
				SController sContr;
				for (int i = 0; i < count; i++) {
					if (!isAlive()) {
						return null;
					}
					key = (String) getElementOrder().get(i);
					sContr = getInnerControllerOfKey(key);
					if (sContr == null) {
						if (isAlive()) {
							logWarning(" no ic for key:" + key);
						} else {
							logWarning(" !alive, no ic for key:" + key);
						}
						continue;
					}
					res.putElement(key, sContr.createShadow());
				}
			}
		}
		return res;
	}

	/**
	 * Exchanges one child for a new one built from innerBM. The steps are: unregister and kill the
	 * old child, build and register the new one, let it build its children, make its shadow, send
	 * OP_REPLACE_ELEMENT and then enable its events. Without a base model nothing is unregistered
	 * or killed; the method only logs, and attrName is still null at that point.
	 */
	public void replaceChild(SController toReplace, ZModel innerBM,
			ZModelContext context) {
		synchronized (getIcs()) {
			if (isTraceEnabled()) {
				logTrace(": start replace child:" + toReplace);
			}
			if (isAlive() == false) {
				return;
			}
			if (getIcs().size() == 0) {
				logError(debug_me() + " IC:  no inner controllers",
						new Exception());
				return;
			}

			String attrName = null;
			if (innerBM != null) {
				// 1. kill old inner controller
				attrName = (String) toReplace.getChildDescription();
				if (attrName == null) {
					logError("Attr name is null", new Exception());
					return;
				}
				if (isTraceEnabled()) {
					logTrace(": deleting inner contr for attrib:" + attrName);
				}
				// The old child is killed before the new one exists, so it is gone even if the new
				// one cannot be built.
				SController old = unregisterInnerContr(attrName);
				old.kill();
				// 2. init new inner Controller
				if (context == null) {
					// A missing context falls back to STANDARD, the same default as the other
					// build paths.
					context = new ZModelContext("STANDARD");
				}
				ZModel innerVM = VirtualModelManager.getVirtualModel(innerBM,
						context, getContrSession());
				if (isTraceEnabled()) {
					logTrace(": creating new inner contr for attrib:"
							+ attrName);
				}
				SController innerSContr = createInnerSContr(innerBM, innerVM,
						context, attrName);
				if (innerSContr != null) {
					innerSContr.setViewSetting(null);

					registerInnerContr(innerSContr, attrName);

					// 3. init innerSContrs of new inner controller
					innerSContr.createInnerSContrs();

					// 4. create shadow
					if (isTraceEnabled()) {
						logTrace(": creating shadow of new inner contr for attrib:"
								+ attrName);
					}
					Sh innerSh = innerSContr.createShadow();
					if (innerSh != null) {
						/* inform client about this */
						if (isTraceEnabled()) {
							logTrace(": calling client to replace attrib:"
									+ attrName);
						}

						CInstr_Composite instr = new CInstr_Composite();
						instr.setOperation(CInstr_Composite.OP_REPLACE_ELEMENT);
						instr.setShadow(innerSh);
						instr.setAttrName(attrName);

						sendCInstruction(instr);
					} else {
						logWarning("WARNING: no new inner controller made for view placeholder:"
								+ attrName + " deleting old one");
					}
					// Events are enabled whether or not a shadow was sent to the client.
					innerSContr.enableEvents();
				} else {
					logWarning("WARNING:no new inner controller made for view placeholder:"
							+ attrName + " deleting old one");
				}
			} else {
				logError("ERROR:got null as base model for attribute named:"
						+ attrName + " deleting old one");
			}
		}
	}

	/**
	 * Keyed by the runtime class, so all instances of a model class share one introspection
	 * result; the first lookup for a class fills attrCache.
	 */
	private Map<String, Method> getAttrMthds(Object next) {
		Class<?> c = next.getClass();
		Map<String, Method> res = attrCache
				.get(c);
		if (res == null) {
			res = (new OiAllModelsIntrospector(next)).introspectAttributes();
			attrCache.put(c, res);
		}
		return res;
	}

	/**
	 * Runs the getter with this controller's UI session set as the thread session, and restores
	 * the previous session in finally even when the getter throws. If there was none, the thread
	 * session is unset rather than set to null. It returns null for an unknown key, a failing
	 * getter or a null value, so callers cannot tell these cases apart.
	 */
	protected Object getCompositeElement(ZModel model, String key) {
		Object res;
		Map<String, Method> mthds = getAttrMthds(model);
		Method mthd = (Method) mthds.get(key);
		if (isTraceEnabled()) {
			logTrace(": get composite element: found getAttr method:" + mthd);
		}
		if (mthd != null) {
			// call the getter with this controller's ui session as thread
			// session
			de.melletor.uiManager.Session oldThreadSession = SessionHelper
					.getThreadSession();
			SessionHelper.setThreadSession(getUiSession());
			try {
				res = mthd.invoke(model, null);
			} catch (Exception e) {
				logError("ERROR:" + debug_me()
						+ ": getting the attribut named:" + key
						+ " of model:" + model);
				logError(debug_me() + ": ..calling method:" + mthd
						+ " raised:", e);
				res = null;
			} finally {
				if (oldThreadSession != null) {
					SessionHelper.setThreadSession(oldThreadSession);
				} else {
					SessionHelper.unsetThreadSession();
				}
			}
		} else {
			res = null;
		}
		return res;
	}

	protected byte getType() {
		return 4;
	}

	/**
	 * notice when an model changes. the changed is passed to this method and
	 * you can react on it
	 * 
	 * @param event
	 *            the model changed event
	 */
	protected boolean receiveModelChanged(ModelChangedEvent event) {
		// The base class handles the event first; a true result from it ends processing. A focus
		// event is queued as a job. Changed, added or removed events are handled per attribute
		// name: with a property-list setting, a replace or delete job is queued; otherwise the
		// change is processed at once. Any other event queues a rebuild of this whole controller.
		// False is returned only when the names array is null.
		if (super.receiveModelChanged(event) == true) {
			return true;
		}
		if (isTraceEnabled()) {
			logTrace(": notice model changed event:" + event);
		}
		if (event instanceof CompositeModelChangedEvent) {
			CompositeModelChangedEvent ce = (CompositeModelChangedEvent) event;
			switch (ce.getTypeComposite()) {
			case CompositeModelChangedEvent.typeAttrFocused: {
				queueSessionJob(new AttrFocusJob(ce.getAttrName()));
			}
				break;
			case CompositeModelChangedEvent.typeAttrChanged:
			case CompositeModelChangedEvent.typeAttrAdded:
			case CompositeModelChangedEvent.typeAttrRemoved: {
				String attrNames[] = ce.getAttrNames();
				if (attrNames == null) {
					logError("ERROR:"
							+ debug_me()
							+ ": event type attrChanged but attrNames is null");
					return false;
				}
				int count = attrNames.length;
				for (int i = 0; i < count; i++) {
					String attrName = attrNames[i];
					if (attrName != null) {
						if (isTraceEnabled()) {
							logTrace(": exchanging attr " + i + " of:" + count
									+ " named:" + attrName);
						}
						if (getViewSetting() != null) {
							if (getViewSetting().getProperties() != null) {
								// neues view setting als property list
								if (isTraceEnabled()) {
									logTrace(": handleAttrChanged():found new view setting type:"
											+ getViewSetting()
											+ ": calling handleAttrChanged2()");
								}
								// Whether the job replaces or deletes is decided now, from the
								// attribute's current value, and that value travels inside the
								// job.
								Object job = createAttrChangedJob(attrName);
								queueSessionJob(job);
							} else {
								// old view settings
								processAttrChangedOldVS(attrName);
							}
						} else {
							// old view settings
							processAttrChangedOldVS(attrName);
						}
					} else {
						logError(": event type attrChanged but attrName[" + i
								+ "] is null");
					}
				}
			}
				break;

			default:
				if (isDebugEnabled()) {
					logDebug(debug_me()
							+ ": notice unknown CompositeModelChangedEvent:"
							+ event + "->displaying all new");
				}
				queueReplaceMeJob();
			}
		} // ende if (event instanceof CompositeModelChangedEvent) {
		else {
			if (isDebugEnabled()) {
				logDebug(debug_me() + ": notice generic ModelChangedEvent:"
						+ event + "->displaying all new");
			}
			queueReplaceMeJob();
		}
		return true;

	}

	/** does a queue contain more AttrReplaceJobs following? */
	private boolean moreAttrReplaceJobsFollowing(String attrName) {
		// Scans a snapshot of the whole session queue, but only jobs whose target is this
		// controller, and matches them on attribute name.
		QueuedJob[] jobs = getContrSession().getJobArray();
		if (isDebugEnabled()) {
			logDebug(": looking for following AttrReplaceJobs in queue,attrName="
					+ attrName + ", jobQueue.length=" + jobs.length);
		}

		for (int i = 0; i < jobs.length; i++) {
			if (jobs[i].getTarget() != this) {
				continue;
			}

			QueuedJob job = jobs[i];
			if (job.getJobData() instanceof AttrReplaceJob
					&& attrName
							.equals(((AttrReplaceJob) (job.getJobData()))
									.getAttrName())) {
				return true;
			}

		}

		return false; // no followings
	}

	/**
	 * When setting names are known, attributes outside them are ignored. The mode is read at the
	 * same index, and falls back to the name itself when modes are missing or too short. Example:
	 * with names [a,b] and modes [x], a changed b is shown with context "b". Without setting
	 * names, the context becomes STANDARD.
	 */
	private void processAttrChangedOldVS(String attrName) {

		if (isTraceEnabled()) {
			logTrace(": running in handleAttrChanged (attribute:" + attrName
					+ ")");
		}

		ZModelContext context = null; // the context the model to replace is
		// displayed with
		if (getSettingNames() != null) {
			if (!getSettingNames().contains(attrName)) {
				if (isTraceEnabled()) {
					logTrace(": Ignoring change of attribute named:"
							+ attrName + ". Attribute is currently in not my view.");
				}
				return;
			}
			// ok, es ist in meiner view.
			int index = getSettingNames().indexOf(attrName);
			// the mode for this attribute is kept at the same index
			String mode = (_settModes != null && index < _settModes.size()) ? _settModes
					.get(index) : (String) getSettingNames().get(index);
			context = new ZModelContext(mode);
			if (isTraceEnabled()) {
				logTrace(": Handling change of attribute named:"
						+ attrName
						+ ". Attribute is currently in my view. Displaying attribute with context:"
						+ context.getContext());
			}
		}
		ZModel vm = getVirtualModel();

		// A null value removes the child and tells the client. A non-null value that is not a
		// ZModel goes through neither branch here.
		Object compositeElement = getCompositeElement(vm, attrName);

		if (compositeElement == null) {
			cleanControllerForNotExistingInnerModel(attrName, vm);
		}

		// -- jetzt kommt der analoge teil zu createInnerSContrs
		if (compositeElement instanceof ZModel) {
			// The getter is called a second time here, so the model it returns can differ from the
			// one just tested.
			ZModel innerBM = (ZModel) getCompositeElement(vm, attrName);
			if (innerBM != null) {
				if (context == null) { // aktuelle attribut wird bisher nicht im
					// VS geführt.
					context = new ZModelContext("STANDARD");
				}
				ZModel innerVM = VirtualModelManager.getVirtualModel(innerBM,
						context, getContrSession());

				if (isTraceEnabled()) {
					logTrace(": unregistering inner contr for attrib:"
							+ attrName);
				}
				// The operation is 1 when an old child existed and 3 when the attribute had no
				// child; it is sent to the client as the CInstr_Composite operation.
				SController old = unregisterInnerContr(attrName);
				byte operation;
				if (old != null) {
					if (isTraceEnabled()) {
						logTrace(": processAttrChanged replacing inner contr for attrib:"
								+ attrName);
					}
					old.kill();
					operation = 1;
				} else {
					if (isTraceEnabled()) {
						logTrace(": processAttrChanged adding inner contr for attrib:"
								+ attrName);
					}
					operation = 3;
				}

				if (isTraceEnabled()) {
					logTrace(": creating new inner contr for attrib:"
							+ attrName);
				}
				SController innerSContr = createInnerSContr(innerBM, innerVM,
						context, attrName);
				if (innerSContr != null) {
					if (isTraceEnabled()) {
						logTrace(": created new inner contr for attrib:"
								+ attrName);
					}

					innerSContr.setViewSetting(null);
					innerSContr.createInnerSContrs();

					// 4. create shadow
					if (isTraceEnabled()) {
						logTrace(": creating shadow of new inner contr for attrib:"
								+ attrName);
					}
					Sh innerSh = innerSContr.createShadow();
					if (innerSh == null) {
						logError(": inner contr:" + innerSContr
								+ " for attrib:" + attrName + " made shadow null");
					} else {
						// The new child is registered only after its shadow exists. If the shadow
						// is null, the old child is already killed and nothing takes its place in
						// the registry.
						registerInnerContr(innerSContr, attrName);

						// 5. inform the client
						if (isTraceEnabled()) {
							logTrace(": calling client to replace attrib:"
									+ attrName);
						}
						CInstr_Composite instr = new CInstr_Composite();
						instr.setOperation(operation);
						instr.setShadow(innerSh);
						instr.setAttrName(attrName);

						sendCInstruction(instr);
					}
					innerSContr.enableEvents();
				} else {
					logWarning("WARNING: no new inner controller made for view placeholder:"
							+ attrName + " and inner virtual model:" + vm);
				}
			}
		}
	}

	/**
	 * OP_REMOVE_ELEMENT is sent only when a child was registered for the name; otherwise the
	 * client is not told anything.
	 */
	private void cleanControllerForNotExistingInnerModel(String attrName,
			ZModel vm) {
		// Jetzt muss geprüft werden ob der Modellanteil nicht null ist, und
		// dann den Controller zu killen.

		if (isTraceEnabled()) {
			logTrace("handleAttrChanged(): got null as attribute named:"
					+ attrName + " from model:" + vm + " ->deleting attr");
		}

		// 1. kill old inner controller

		SController innerSContr = unregisterInnerContr(attrName);
		if (innerSContr != null) {
			if (isTraceEnabled()) {
				logTrace("handleAttrChanged(): deleted inner contr of attribute named:"
						+ attrName);
			}
			innerSContr.kill();

			// 2. inform the client
			CInstr_Composite instr = new CInstr_Composite();
			instr.setOperation(CInstr_Composite.OP_REMOVE_ELEMENT);
			instr.setAttrName(attrName);
			sendCInstruction(instr);
		} else {
			if (isTraceEnabled()) {
				logTrace("handleAttrChanged(): inner contr for attribute named:"
						+ attrName + " remains null");
			}
		}
	}

	/**
	 * A non-null value becomes an AttrReplaceJob that carries it; null becomes an AttrDeleteJob.
	 */
	private CompositeJob createAttrChangedJob(String attrName) {
		CompositeJob res = null;

		Object bm = getCompositeElement(getVirtualModel(), attrName);
		if (bm != null) {
			res = new AttrReplaceJob(attrName);
			((AttrReplaceJob) res).setBaseModel(bm);

		} else {
			res = new AttrDeleteJob(attrName);
		}
		return res;
	}

	/**
	 * Focus changes nothing on the server side and are only forwarded to the client.
	 */
	private void processAttrFocused(String attrName) {
		CInstr_Composite instr = new CInstr_Composite();
		instr.setOperation(CInstr_Composite.OP_FOCUS_ELEMENT);
		instr.setAttrName(attrName);
		sendCInstruction(instr);
	}

	/**
	 * The client is told to remove the element only if a child was registered under the name.
	 */
	private void processAttrDeleted(String attrName) {
		SController old = unregisterInnerContr(attrName);
		if (old != null) {
			if (isTraceEnabled()) {
				logTrace("processAttrDeleted: kiling inner contr:" + old
						+ " of attribute named:" + attrName + " and sending REMOVE");
			}
			old.kill();
			// inform the client
			CInstr_Composite instr = new CInstr_Composite();
			instr.setOperation(CInstr_Composite.OP_REMOVE_ELEMENT);
			instr.setAttrName(attrName);
			sendCInstruction(instr);
		} else {
			if (isTraceEnabled()) {
				logTrace("processAttrChanged: inner contr for attribute named:"
						+ attrName + " remains null");
			}
		}
	}

	/**
	 * Replaces a child only when the property-list setting has a dummy with the attribute's name.
	 * The dummy supplies the context (STANDARD if it has none) and an optional preferred view
	 * setting for the new child. The operation code follows processAttrChangedOldVS: 1 when an old
	 * child is replaced, 3 when one is added.
	 */
	private void processAttrReplace(String attrName, Object baseModel) {
			
		if (isTraceEnabled()) {
			logTrace(": running in processAttrReplace (attribute:" + attrName
					+ ")");
		}		

		ZKeyedListModel attrDummy = getDummyViewSettingsForAttribute(attrName);

		ViewSetting prefVS = null;

		ZModelContext context;

		if (attrDummy != null) {
			if (isTraceEnabled()) {
				logTrace(": using dummy:"
						+ ((ZStringModel) attrDummy
								.getElement(VSK.KEY_NAME)).getStringValue());
			}

			ZStringGet zStr = ((ZStringGet) attrDummy
					.getElement(VSK.KEY_DUMMYCONTEXT));
			if (zStr != null) {
				context = new ZModelContext(zStr.getStringValue());
				if (isTraceEnabled()) {
					logTrace(" processAttrChanged Replacement of attribute:"
							+ attrName + " /context:" + context.getContext()
							+ " ");
				}
			} else {
				context = new ZModelContext("STANDARD");
				if (isTraceEnabled()) {
					logTrace(" processAttrChanged Replacement of attribute:"
							+ attrName
							+ " /context:"
							+ context.getContext()
							+ " , DUMMYCONTEXT was null");
				}
			}

			ZKeyedListModel vsProps = (ZKeyedListModel) attrDummy
					.getElement(VSK.KEY_PREF_SETTING);
			if (vsProps != null) {
				if (isTraceEnabled()) {
					logTrace(" processAttrChanged Replacement of attribute:"
							+ attrName + " has preferred view setting:"
							+ vsProps);
				}
				prefVS = new ViewSetting(vsProps);
			}

			// 1. kill old inner controller
			if (isTraceEnabled()) {
				logTrace(": processAttrChanged deleting inner contr for attrib:"
						+ attrName);
			}

			SController old = unregisterInnerContr(attrName);
			byte operation;
			if (old != null) {
				// old can be null if attrib has been null before
				if (isTraceEnabled()) {
					logTrace(": processAttrChanged replacing inner contr for attrib:"
							+ attrName);
				}
				old.kill();
				operation = 1;
			} else {
				if (isTraceEnabled()) {
					logTrace(": processAttrChanged adding inner contr for attrib:"
							+ attrName);
				}
				operation = 3;
			}

			// 2. eventuell neues innermodel erstellen
			SController innerSContr = null;
			Object innerModel;
			// A ZModel is wrapped in a virtual model for the context; any other value is used as a
			// GUI model as it is.
			if (baseModel instanceof ZModel) {
				innerModel = VirtualModelManager.getVirtualModel(
						(ZModel) baseModel, context, getContrSession());
			} else {
				innerModel = baseModel;
			}

			// 3. init new inner Controller
			if (baseModel instanceof ZModel) {
				innerSContr = createInnerSContr((ZModel) baseModel, (ZModel) innerModel,
						context, attrName);
			} else {
				// guimodel
				innerSContr = createInnerSContrForGuiModel(innerModel, attrName);
			}

			if (innerSContr != null) {
				// prefVS stays null when the dummy has no preferred setting, so the child then has
				// no view setting.
				innerSContr.setViewSetting(prefVS);
				// a. registriere am inner controller-liste
				registerInnerContr(innerSContr, attrName);
				// b. innerSContrs initalisieren
				innerSContr.createInnerSContrs();
				// 4. create shadow
				if (isTraceEnabled()) {
					logTrace(": processAttrChanged creating shadow of new inner contr for attrib:"
							+ attrName);
				}
				Sh innerSh = innerSContr.createShadow();
				if (innerSh == null) {
					logError(": processAttrChanged inner contr:" + innerSContr
							+ " for attrib:" + attrName + " made shadow null");
				} else {

					// 5. inform the client
					if (isTraceEnabled()) {
						logTrace(": processAttrChanged calling client to replace attrib:"
								+ attrName);
					}

					CInstr_Composite instr = new CInstr_Composite();
					instr.setOperation(operation);
					instr.setShadow(innerSh);
					instr.setAttrName(attrName);

					sendCInstruction(instr);
					// On this path a child's events are enabled only after its shadow has been
					// sent; a null shadow leaves them off.
					innerSContr.enableEvents();

				}
			} else {
				logWarning("WARNING: processAttrChanged no new inner controller made for view placeholder:"
						+ attrName + " and inner virtual model:" + innerModel);
			}
		} else {
			// Without a dummy, the old child and the client stay as they were; only a trace is
			// written.
			context = new ZModelContext("STANDARD");
			logTrace(" processAttrChanged Replacement of attribute:" + attrName
					+ " /context:" + context.getContext()
					+ " , no dummy in setting, no replacement done");
		}
	}

	/**
	 * Looks through the dummies in order, and the first one whose name equals attrName wins. An
	 * entry that throws, for example one with no name or one that is not a keyed list, is logged
	 * and skipped. The result is null if there are no dummies or none matches.
	 */
	private ZKeyedListModel getDummyViewSettingsForAttribute(
			String attrName) {		
		ZKeyedListModel tmp = getInnerViewSettings(attrName);

		ZKeyedListModel attrDummy = null;

		if (tmp != null) {
			ZStringGet zStr;
			ZKeyedListModel dummy = null;

			Enumeration dummyEnum = tmp.elements();

			int i = 0;
			while (dummyEnum.hasMoreElements()) {
				try {
					dummy = (ZKeyedListModel) dummyEnum.nextElement();
					zStr = ((ZStringGet) dummy.getElement(VSK.KEY_NAME));
					if (isTraceEnabled()) {
						logTrace(": processAttrChanged checking dummy:"
								+ zStr.getStringValue());
					}
					if (attrName.equals(zStr.getStringValue())) {
						attrDummy = dummy;
						return attrDummy;
					}
				} catch (Exception e) {
					logError(": processAttrChanged found invalid view setting entry with dummy:"
							+ dummy, e);
				}
				i++;
			}
		}

		return attrDummy;
		
	}

	/**
	 * Needs a view setting with properties, which holds on the property-list branch that queues
	 * these jobs. It returns null when the Composite section or its Dummies list is missing.
	 */
	private ZKeyedListModel getInnerViewSettings(String attrName) {
		// hole die Dummies fuer die Darstellung
		ZKeyedListModel tmp = getViewSetting()
				.getProperties();

		tmp = (ZKeyedListModel) tmp.getElement(VSK.KEY_PROPS_COMPOSITE);
		if (tmp != null) {
			tmp = (ZKeyedListModel) tmp.getElement(VSK.KEY_DUMMIES);
			if (tmp == null) {
				logTrace("WARNING:"
						+ debug_me()
						+ ":processAttrReplace no placeholders ('dummies') are defined in my view setting");
			}
		} else {
			if (isTraceEnabled()) {
				logTrace(": processAttrReplace:" + attrName
						+ " : no composite section in setting");
			}
		}
		return tmp;
	}

	/**
	 * returns the names of the attributes corresponding with the children. this
	 * are the attr names, whicht can be displayed for this model in this view.
	 * 
	 * each entry is a String.
	 */
	private List<String> getSettingNames() {
		// Null unless createInnerSContrs took the composite view setting path or setSettingNames
		// was called.
		return _settNames;
	}

	/**
	 * sets the names of the attributes corresponding with the children. this
	 * are the attr names, whicht can be displayed for this model in this view
	 * 
	 * each entry is a String.
	 */
	public void setSettingNames(List<String> settNames) {
		_settNames = settNames;
	}

	public void setSettingModes(List<String> settModes) {
		_settModes = settModes;
	}

	public List<String> getElementOrder() {
		return elementOrder;
	}

	public void setElementOrder(List<String> elementOrder) {
		this.elementOrder = elementOrder;
	}

	/**
	 * one model unit. Contains virtual and base model
	 */
	protected class ModelUnit {
		private String attrName;
		private ZModel baseModel;
		private ZModel virtModel;

		/**
		 * constructor to set base and virtual sub model.
		 */
		public ModelUnit(ZModel baseModel, ZModel virtModel, String attrName) {
			setBaseModel(baseModel);
			setVirtModel(virtModel);
			setAttrName(attrName);
		}

		public String getAttrName() {
			return attrName;
		}

		public ZModel getBaseModel() {
			return baseModel;
		}

		public ZModel getVirtModel() {
			return virtModel;
		}

		public void setAttrName(String newName) {
			this.attrName = newName;
		}

		public void setBaseModel(ZModel newVal) {
			this.baseModel = newVal;
		}

		public void setVirtModel(ZModel newVal) {
			this.virtModel = newVal;
		}

	}

	/**
	 * Operation codes that each job subclass passes to CompositeJob and that doProcessJobv
	 * switches on.
	 */
	private static final int JOBOP_ATTRREPLACE = 1;
	private static final int JOBOP_ATTRDELETE = 2;
	private static final int JOBOP_ATTRFOCUSED = 3;

	/**
	 * Base of the job data put on the session queue. The subclasses are inner classes, so each job
	 * keeps a reference to its controller.
	 */
	private class CompositeJob {

		private final int _op;

		public CompositeJob(int op) {
			_op = op;
		}

		public int getOperation() {
			return _op;
		}

		public String toString() {
			return "CompositeJob[op=" + _op + "]";
		}

	}

	/**
	 * The base model is set after construction, by createAttrChangedJob, and is handed to
	 * processAttrReplace when the job runs.
	 */
	private class AttrReplaceJob extends CompositeJob {

		private final String _attrName;
		private Object _bm;

		public AttrReplaceJob(String attrName) {
			super(JOBOP_ATTRREPLACE);
			_attrName = attrName;
		}

		/**
		 * @return Returns the attrName.
		 */
		public String getAttrName() {
			return _attrName;
		}

		/**
		 * @return Returns the baseModel.
		 */
		public Object getBaseModel() {
			return _bm;
		}

		public void setBaseModel(Object newVal) {
			this._bm = newVal;
		}

		public String toString() {
			return "AttrReplaceJob[" + _attrName + "]";
		}

	}

	private class AttrDeleteJob extends CompositeJob {

		private final String _attrName;

		public AttrDeleteJob(String attrName) {
			super(JOBOP_ATTRDELETE);
			_attrName = attrName;
		}

		/**
		 * @return Returns the attrName.
		 */
		public String getAttrName() {
			return _attrName;
		}

		public String toString() {
			return "AttrDeleteJob[" + _attrName + "]";
		}

	}

	private class AttrFocusJob extends CompositeJob {
		private final String _attrName;

		public AttrFocusJob(String attrName) {
			super(JOBOP_ATTRFOCUSED);
			_attrName = attrName;
		}
		public String getAttrName() {
			return _attrName;
		}

		public String toString() {
			return "AttrFocusJob[" + _attrName + "]";
		}

	}
}

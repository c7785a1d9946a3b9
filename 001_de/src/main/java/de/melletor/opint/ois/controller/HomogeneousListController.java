/*
 * Keeps a remote client table in step with a server-side homogeneous list model and applies the
 * client's edits, selections, actions and drag-and-drop requests back to that model. createShadow
 * builds the header shadow, and createSmallShadow builds one row from wherever the cursor
 * currently sits. Outgoing changes are wrapped in TableJob objects and queued, then batched into
 * CInstr_OptHomogeneousList packets by doProcessJobv. The clientIsUp flag gates traffic: while the
 * client is down, model events are cached or only flagged, and on O_CLIENT_UP the whole list is
 * re-sent and cached selection events are replayed. Edits open in focusGained, which records the
 * cell, and are written back in focusLost through writeEditedValue and the type-specific write
 * methods.
 */
package de.melletor.opint.ois.controller;

import corejava.Format;

import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Set.ZBooleanSet;
import de.melletor.ZModels.Set.ZByteSet;
import de.melletor.ZModels.Set.ZDoubleSet;
import de.melletor.ZModels.Set.ZFloatSet;
import de.melletor.ZModels.Set.ZIntegerSet;
import de.melletor.ZModels.Set.ZLongSet;
import de.melletor.ZModels.Set.ZShortSet;
import de.melletor.ZModels.Set.ZStringSet;
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZRenderedListCursorModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.dnd.ZDnDTransferData;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.projections.ZTreeReference;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.opint.instructions.c2s.SInstr_HomogeneousList;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_HomogeneousList;
import de.melletor.opint.instructions.s2c.CInstr_OptHomogeneousList;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShHomogeneousList;
import de.melletor.opint.util.jobqueue.QueuedJob;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.TableSelectionChangeInfo;
import de.melletor.uiControl.interceptor.TableSelectionChangeInterceptorRegistry;
import de.melletor.uiControl.interceptor.TableValueChangeInfo;
import de.melletor.uiControl.interceptor.TableValueChangeInterceptorRegistry;
import de.melletor.uiManager.Session;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({"deprecation", "SuspiciousArrayCast"})
public class HomogeneousListController extends MultipleController {
	private static final Log _logger = LogFactory.getLog(HomogeneousListController.class);

	// Most recent job queued through sendCommand; bulk packets from doSendWholeData and jobs from
	// selectMultipleRows are queued directly and do not update it.
	private TableJob _lastQueuedTableJob;

	@Override
	public Log getLogger() {
		return _logger;
	}

	/* package */HomogeneousListController() {
	}

	// The UI session is cached once so the drag-and-drop helpers can test whether it is an
	// OISessionImpl.
	public HomogeneousListController(de.melletor.opint.ois.exchange.Session session) {
		super(session);
		this._uiSession = getUiSession();
	}

	// Builds one client instruction and queues it as a TableJob. The position sent is paramMove
	// mapped through getIndex, so in inverted order with 10 rows, row 2 goes out as position 7.
	// paramShift is only used for insert and remove. The shadow is built from the current cursor
	// row, so callers that replace must position the cursor first.
	protected void sendCommand(byte opType, int paramMove, int paramShift) {
		CInstr_HomogeneousList hinstr = new CInstr_HomogeneousList();
		int indexMove = this.getIndex(paramMove);
		hinstr.setOperation(opType);
		hinstr.setPosition(indexMove);
		switch (opType) {
		case CInstr_HomogeneousList.OP_INSERT:
			// For an insert the cursor is moved here, so the shadow built below holds the new
			// row's cells.
			cursor.moveTo(paramMove);
			hinstr.setShiftCount(paramShift);
			hinstr.sh = createSmallShadow(paramMove);
			this.checkShadow(hinstr);
			break;
		case CInstr_HomogeneousList.OP_REMOVE:
			hinstr.setShiftCount(paramShift);
			break;
		case CInstr_HomogeneousList.OP_REPLACE:
			hinstr.sh = createSmallShadow(paramMove);
			this.checkShadow(hinstr);
			break;
		case CInstr_HomogeneousList.OP_SOURCE_CHANGED:
			// Marks the client as down, so model events that follow are cached or flagged until
			// the next O_CLIENT_UP is handled.
			setClientIsUp(false);
			break;
		case CInstr_HomogeneousList.OP_SERVER_UP:
			// The server-up shadow carries the current selection and, when a ScrollRow attribute
			// exists, the row to scroll to.
			hinstr.sh = createSmallShadow(paramMove);
			if (getScrollRowValue() != null) {
				((ShHomogeneousList) hinstr.sh).setScrollRow(getScrollRowValue().getIntValue());
			}
			break;
		default:
			// NOP
		}
		// Recording the job before queueing lets getLastQueuedTableJob see it even before
		// doProcessJobv runs.
		TableJob tj = new TableJob(hinstr);
		this.setLastQueuedTableJob(tj);
		this.queueSessionJob(tj);
	}

	// Method to check the state of shadow ,in this method any problem in shadow can be fixed
	private void checkShadow(CInstr_HomogeneousList hinstr) {
		// A null shadow means createSmallShadow saw the column count change during the build. The
		// instruction is then turned into a full OP_SOURCE_CHANGED that carries a fresh header
		// shadow from createShadow.
		if (hinstr.sh == null) {
			logInfo("Table rebuild->> race condition");
			hinstr.setOperation(CInstr_HomogeneousList.OP_SOURCE_CHANGED);
			hinstr.sh = createShadow();
		}
	}

	// Builds a one-row shadow from the cells at the cursor's current position. The row is filled
	// either with typed values or with formatted strings, depending on isHomogeneous. cursorPos is
	// used only for the per-cell drop checks in addRenderingInfo. Returns null when the row could
	// not be filled.
	private ShHomogeneousList createSmallShadow(int cursorPos) {
		ShHomogeneousList sh = new ShHomogeneousList();
		Object[] buildRow = null;
		if (isHomogeneous) { // If type is homogeneous save space
			buildRow = fillHomogeneousRow(sh, cursorPos);
		} else
			buildRow = fillNotHomogeneousRow(sh, cursorPos);
		if (buildRow == null) // Bail if there is a descrepency between row and model
			return null;
		// dataTypeRow is filled by createShadow, so that method must have run at least once before
		// any row shadow is built.
		sh.setDataTypes(dataTypeRow);
		// Selection indexes are mapped through getIndex and getIndexes so that an inverted list
		// reports client-side positions.
		sh.setSelectedRow(getIndex(model.getSelectedRow()));
		sh.setSelectedRows(getIndexes(model.getSelectedRows()));
		sh.setRowContents(buildRow);
		return sh;
	}

	// Fills a row with boxed primitive values, so the client receives native types rather than
	// strings. Arrays are flattened to text, for example an int array 1,2,3 becomes "[1, 2, 3]".
	// Date cells are passed as the model object itself.
	private Object[] fillHomogeneousRow(ShHomogeneousList sh, int cursorPos) {
		// The array is sized from the column count at entry. If the cursor grows columns during
		// the loop, the write past the end throws ArrayIndexOutOfBoundsException, which is handled
		// below.
		Object[] buildRow = new Object[cursor.getElementCount()];
		int i = 0;
		try {
			for (i = 0; i < cursor.getElementCount(); i++) {
				addRenderingInfo(sh, i, cursorPos);
				switch (cursor.getElementAt(i).getModelType()) {
				case ZModelTypes.zNull:
					buildRow[i] = "null";
					break;
				case ZModelTypes.zBoolean:
					buildRow[i] = new Boolean(((ZBooleanGet) cursor.getElementAt(i)).getBooleanValue());
					break;
				case ZModelTypes.zByte:
					buildRow[i] = new Byte(((ZByteGet) cursor.getElementAt(i)).getByteValue());
					break;
				case ZModelTypes.zChar:
					buildRow[i] = new Character(((ZCharGet) cursor.getElementAt(i)).getCharValue());
					break;
				case ZModelTypes.zShort:
					buildRow[i] = new Short(((ZShortGet) cursor.getElementAt(i)).getShortValue());
					break;
				case ZModelTypes.zInteger:
					buildRow[i] = new Integer(((ZIntegerGet) cursor.getElementAt(i)).getIntValue());
					break;
				case ZModelTypes.zFloat:
					buildRow[i] = new Float(((ZFloatGet) cursor.getElementAt(i)).getFloatValue());
					break;
				case ZModelTypes.zLong:
					buildRow[i] = new Long(((ZLongGet) cursor.getElementAt(i)).getLongValue());
					break;
				case ZModelTypes.zDouble:
					buildRow[i] = new Double(((ZDoubleGet) cursor.getElementAt(i)).getDoubleValue());
					break;
				case ZModelTypes.zByteArray:
					buildRow[i] = Arrays.toString(((ZByteArrayGet) cursor.getElementAt(i)).getByteArray());
					break;
				case ZModelTypes.zString:
					buildRow[i] = ((ZStringGet) cursor.getElementAt(i)).getStringValue();
					break;
				case ZModelTypes.zBooleanArray:
					buildRow[i] = Arrays.toString(((ZBooleanArrayGet) cursor.getElementAt(i)).getBooleanArray());
					break;
				case ZModelTypes.zCharArray:
					buildRow[i] = Arrays.toString(((ZCharArrayGet) cursor.getElementAt(i)).getCharArray());
					break;
				case ZModelTypes.zShortArray:
					buildRow[i] = Arrays.toString(((ZShortArrayGet) cursor.getElementAt(i)).getShortArray());
					break;
				case ZModelTypes.zIntegerArray:
					buildRow[i] = Arrays.toString(((ZIntegerArrayGet) cursor.getElementAt(i)).getIntArray());
					break;
				case ZModelTypes.zFloatArray:
					buildRow[i] = Arrays.toString(((ZFloatArrayGet) cursor.getElementAt(i)).getFloatArray());
					break;
				case ZModelTypes.zLongArray:
					buildRow[i] = Arrays.toString(((ZLongArrayGet) cursor.getElementAt(i)).getLongArray());
					break;
				case ZModelTypes.zDoubleArray:
					buildRow[i] = Arrays.toString(((ZDoubleArrayGet) cursor.getElementAt(i)).getDoubleArray());
					break;
				case ZModelTypes.zStringArray:
					buildRow[i] = Arrays.toString(((ZStringArrayGet) cursor.getElementAt(i)).getStringArray());
					break;
				case ZModelTypes.zDate:
					buildRow[i] = cursor.getElementAt(i);
					break;
				default:
					buildRow[i] = "Not supported type " + cursor.getElementAt(i).getModelType();
				}
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
			// Once the loop index has reached the current column count, the column shape changed
			// meanwhile and null makes the caller bail out. Any other out-of-bounds case is
			// rethrown.
			if (i >= cursor.getElementCount()) // The number of columns has changed meanwhile
				return null;
			throw ex;
		}
		return buildRow;
	}

	// Fills a row with display strings. Numeric cells use the per-column FormatString from the
	// view attributes when one exists. Every cell ends up as a String, apart from string cells,
	// which keep the value returned by getStringValue.
	private Object[] fillNotHomogeneousRow(ShHomogeneousList sh, int cursorPos) {
		Object[] buildRow = new Object[cursor.getElementCount()];
		int i = 0;
		try {
			for (i = 0; i < cursor.getElementCount(); i++) {
				addRenderingInfo(sh, i, cursorPos);
				switch (cursor.getElementAt(i).getModelType()) {
				case ZModelTypes.zNull:
					buildRow[i] = "null";
					break;
				case ZModelTypes.zBoolean:
					buildRow[i] = String.valueOf(((ZBooleanGet) cursor.getElementAt(i)).getBooleanValue());
					break;
				case ZModelTypes.zByte:
					try {
						// The format is read from the attribute path Columns.<i>.FormatString. A
						// missing format yields null, and any exception from building or applying
						// the Format falls back to plain String.valueOf.
						buildRow[i] = new Format(readFormatString(viewAttributes, "Columns", i)).form(((ZByteGet) cursor.getElementAt(i)).getByteValue());
					} catch (Exception e) {
						buildRow[i] = String.valueOf(((ZByteGet) cursor.getElementAt(i)).getByteValue());
					}
					break;
				case ZModelTypes.zChar:
					buildRow[i] = String.valueOf(((ZCharGet) cursor.getElementAt(i)).getCharValue());
					break;
				case ZModelTypes.zShort:
					try {
						buildRow[i] = new Format(readFormatString(viewAttributes, "Columns", i)).form(((ZShortGet) cursor.getElementAt(i)).getShortValue());
					} catch (Exception e) {
						buildRow[i] = String.valueOf(((ZShortGet) cursor.getElementAt(i)).getShortValue());
					}
					break;
				case ZModelTypes.zInteger:
					try {
						buildRow[i] = new Format(readFormatString(viewAttributes, "Columns", i)).form(((ZIntegerGet) cursor.getElementAt(i)).getIntValue());
					} catch (Exception e) {
						buildRow[i] = String.valueOf(((ZIntegerGet) cursor.getElementAt(i)).getIntValue());
					}
					break;
				case ZModelTypes.zFloat:
					try {
						buildRow[i] = new Format(readFormatString(viewAttributes, "Columns", i)).form(((ZFloatGet) cursor.getElementAt(i)).getFloatValue());
					} catch (Exception e) {
						buildRow[i] = String.valueOf(((ZFloatGet) cursor.getElementAt(i)).getFloatValue());
					}
					break;
				case ZModelTypes.zLong:
					try {
						buildRow[i] = new Format(readFormatString(viewAttributes, "Columns", i)).form(((ZLongGet) cursor.getElementAt(i)).getLongValue());
					} catch (Exception e) {
						buildRow[i] = String.valueOf(((ZLongGet) cursor.getElementAt(i)).getLongValue());
					}
					break;
				case ZModelTypes.zDouble:
					try {
						buildRow[i] = new Format(readFormatString(viewAttributes, "Columns", i)).form(((ZDoubleGet) cursor.getElementAt(i)).getDoubleValue());
					} catch (Exception e) {
						buildRow[i] = String.valueOf(((ZDoubleGet) cursor.getElementAt(i)).getDoubleValue());
					}
					break;
				case ZModelTypes.zByteArray:
					buildRow[i] = Arrays.toString(((ZByteArrayGet) cursor.getElementAt(i)).getByteArray());
					break;
				case ZModelTypes.zString:
					buildRow[i] = ((ZStringGet) cursor.getElementAt(i)).getStringValue();
					break;
				case ZModelTypes.zBooleanArray:
					buildRow[i] = Arrays.toString(((ZBooleanArrayGet) cursor.getElementAt(i)).getBooleanArray());
					break;
				case ZModelTypes.zCharArray:
					buildRow[i] = Arrays.toString(((ZCharArrayGet) cursor.getElementAt(i)).getCharArray());
					break;
				case ZModelTypes.zShortArray:
					buildRow[i] = Arrays.toString(((ZShortArrayGet) cursor.getElementAt(i)).getShortArray());
					break;
				case ZModelTypes.zIntegerArray:
					buildRow[i] = Arrays.toString(((ZIntegerArrayGet) cursor.getElementAt(i)).getIntArray());
					break;
				case ZModelTypes.zFloatArray:
					buildRow[i] = Arrays.toString(((ZFloatArrayGet) cursor.getElementAt(i)).getFloatArray());
					break;
				case ZModelTypes.zLongArray:
					buildRow[i] = Arrays.toString(((ZLongArrayGet) cursor.getElementAt(i)).getLongArray());
					break;
				case ZModelTypes.zDoubleArray:
					buildRow[i] = Arrays.toString(((ZDoubleArrayGet) cursor.getElementAt(i)).getDoubleArray());
					break;
				case ZModelTypes.zStringArray:
					buildRow[i] = Arrays.toString(((ZStringArrayGet) cursor.getElementAt(i)).getStringArray());
					break;
				case ZModelTypes.zDate:
					// With a rendered cursor and a dateFormat rendering property, the cell is
					// formatted with that SimpleDateFormat pattern. A non-rendered cursor uses
					// Date.toString. A rendered cursor without a format keeps the model object,
					// which is stringified below.
					buildRow[i] = cursor.getElementAt(i);
					if (buildRow[i] instanceof ZDateModel) {
						ZDateModel dateModel = (ZDateModel) buildRow[i];
						if (cursor instanceof ZRenderedListCursorModel) {
							Properties props = ((ZRenderedListCursorModel) cursor).getRenderingProperties(i);
							if (props != null) {
								String format = props.getProperty("dateFormat");
								if (format != null) {
									buildRow[i] = new SimpleDateFormat(format).format(new Date(dateModel.getTime()));
								}
							}
						} else {
							// Default date format of java.util.Date
							buildRow[i] = new Date(dateModel.getTime()).toString();
						}
					}
					// Guarantees a String for every date cell, whichever branch above was taken.
					if (!(buildRow[i] instanceof String))
						buildRow[i] = buildRow[i].toString();
					break;
				default:
					buildRow[i] = "Not supported type " + cursor.getElementAt(i).getModelType();
				}
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
			if (i >= cursor.getElementCount())
				return null; // The number of columns has changed meanwhile
			throw ex;
		}
		return buildRow;
	}

	// Only a rendered cursor carries per-column rendering properties. When an import handler
	// exists and refuses the session's current drag data at cursorPos, allowDrop=false is added,
	// creating the Properties object if the column had none.
	private void addRenderingInfo(ShHomogeneousList sh, int index, int cursorPos) {
		if (cursor instanceof ZRenderedListCursorModel) {
			Properties props = ((ZRenderedListCursorModel) cursor).getRenderingProperties(index);
			ZDnDImportHandler dnDImportHandler = model.getDnDImportHandler();
			if (dnDImportHandler != null) {
				ZDnDTransferData exportData = null;
				if (getExportHandler() != null)
					exportData = getExportHandler().getExportData();
				if (!dnDImportHandler.isImportAllowed(exportData, cursorPos)) {
					if (props == null)
						props = new Properties();
					props.put("allowDrop", "false");
				}
			}
			if (props != null) {
				sh.addRenderingInfo(index, props);
			}
		}
	}

	@Override
	protected Sh createShadow() {
		// Client selection bits: multiple-row maps to 8, otherwise row maps to 1; column adds 2
		// and cell adds 4. A model that supports row, multiple-row and column selection therefore
		// sends 8|2 = 10.
		byte supportedSelectionTypes = 0;
		ShHomogeneousList sh = new ShHomogeneousList();
		// The definition position exposes one element per column. Those elements provide the
		// column types and header identifiers.
		cursor.moveToDefinition();
		String[] buildRow = new String[cursor.getElementCount()];
		// Create data type array for the header only
		dataTypeRow = new int[cursor.getElementCount()];
		for (int i = 0; i < cursor.getElementCount(); i++) {
			dataTypeRow[i] = cursor.getElementAt(i).getModelType();
		}
		// Second array to store the header data
		for (int i = 0; i < cursor.getElementCount(); i++) {
			try {
				// The header text is the element's ZID. Any failure yields a placeholder such as
				// "Header2" for column 2.
				buildRow[i] = cursor.getElementAt(i).getZIdentifier().getZID();
			} catch (Exception e) {
				buildRow[i] = "Header" + i;
			}
		}
		// Set the rest of the data in the shadow class
		sh.setRowCount(noOfVisibleRows);
		sh.setColumnCount(cursor.getElementCount());
		if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.MULTIPLE_ROW_SELECTION) != 0) {
			supportedSelectionTypes |= 8;
		} else if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.ROW_SELECTION) != 0) {
			supportedSelectionTypes |= 1;
		}
		if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.COLUMN_SELECTION) != 0) {
			supportedSelectionTypes |= 2;
		}
		if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.CELL_SELECTION) != 0) {
			supportedSelectionTypes |= 4;
		}
		sh.setSelectionType(supportedSelectionTypes);
		sh.setDataTypes(dataTypeRow);
		// Only one of the two selection forms is placed in the header shadow, chosen by whether
		// multiple-row selection is supported.
		if (modelSupportsSelectionType(ZHomogeneousListModel.MULTIPLE_ROW_SELECTION)) {
			sh.setSelectedRows(getIndexes(model.getSelectedRows()));
		} else {
			sh.setSelectedRow(getIndex(model.getSelectedRow()));
		}
		sh.setHeaderContents(buildRow);
		ViewSetting vSettings = new ViewSetting(viewAttributes);
		setViewSetting(vSettings);
		super.initShadow(sh);
		// createShadow can run again, for example through checkShadow, so the flag keeps the
		// controller registered as a listener only once.
		if (!listenerAdded) {
			addAsModelChangedListener();
			listenerAdded = true;
		}
		return sh;
	}

	@Override
	protected void setSubclassedModel(ZModel model) {
		// Binds a new model. It creates a fresh cursor, adopts the model attributes (or an empty
		// keyed list when there are none), rewires the scroll-row listener, sets up drag-and-drop
		// handlers, and reads the Rows and Homogeneous attributes.
		this.model = (ZHomogeneousListModel) model;
		cursor = this.model.createCursor();
		ZKeyedList<ZModel> attr = (ZKeyedList<ZModel>) this.model.getModelAttributes();
		viewAttributes = attr;
		if (attr == null) {
			// make a 'dummy'
			viewAttributes = new ZKeyedList<ZModel>();
		}
		ZInteger scrollRow = getScrollRowValue();
		// The old listener is detached first so that a previously bound ScrollRow model stops
		// sending scroll commands.
		if (_scrollToRowChangedListener != null) {
			_scrollToRowChangedListener.close();
			_scrollToRowChangedListener = null;
		}
		if (scrollRow != null) {
			_scrollToRowChangedListener = new ScrollToRowChangedListener(scrollRow);
		}
		initializeImportHandler();
		initializeExportHandler();
		if (attr != null) {
			// Rows and Homogeneous are read only from real model attributes; the empty placeholder
			// list never supplies them.
			if (attr.getElement("Rows") != null) {
				noOfVisibleRows = ((ZInteger) attr.getElement("Rows")).getIntValue();
			}
			if (attr.getElement("Homogeneous") != null) {
				isHomogeneous = ((ZBoolean) attr.getElement("Homogeneous")).getBooleanValue();
			}
		}
	}

	// Returns null when the view attributes have no ScrollRow entry.
	private ZInteger getScrollRowValue() {
		return (ZInteger) viewAttributes.getElement(ZConstantString.getConstant("ScrollRow"));
	}

	private ZDnDImportHandler _importHandler;

	// Caches the model's import handler. Having one switches on AllowDnD in the view attributes,
	// including the empty placeholder list.
	private void initializeImportHandler() {
		this._importHandler = this.model.getDnDImportHandler();
		if (this._importHandler != null) {
			logInfo("Initialize  ZDnDImportHandler " + model);
			enableDnD();
		}
	}

	// The export handler is stored on the UI session rather than in this controller. handleDrop
	// and addRenderingInfo read back whatever handler the session last received. Nothing is stored
	// for other session types.
	private void initializeExportHandler() {
		if (this._uiSession instanceof OISessionImpl) {
			ZDnDExportHandler exportHandler = this.model.getDnDExportHandler();
			if (exportHandler != null) {
				((OISessionImpl) this._uiSession).setExportHandler(exportHandler);
				logInfo("Initialize ZDnDExportHandler " + model);
				enableDnD();
			}
		}
	}

	private ZDnDExportHandler getExportHandler() {
		if (this._uiSession instanceof OISessionImpl) {
			OISessionImpl uiSession = (OISessionImpl) this._uiSession;
			return uiSession.getExportHandler();
		}
		return null;
	}

	// Adds an AllowDnD=true flag to the view attributes, which createShadow later passes on
	// through ViewSetting.
	private void enableDnD() {
		((ZKeyedList<ZModel>) viewAttributes).put(new ZBoolean(ZConstantString.getConstant("AllowDnD"), true));
	}

	// Read from the model attributes on every call, not from the cached viewAttributes, so a
	// change to InvertedOrder takes effect on the next index mapping.
	private boolean isInvertedOrder() {
		boolean invertedOrder = false;
		ZKeyedList<ZModel> attr = (ZKeyedList<ZModel>) this.model.getModelAttributes();
		if (attr != null && attr.getElement("InvertedOrder") != null) {
			invertedOrder = ((ZBoolean) attr.getElement("InvertedOrder")).getBooleanValue();
		}
		return invertedOrder;
	}

	// The PrettySelection attribute lets selectRows pass a row set to the model even when
	// multiple-row selection is not declared.
	private boolean isCheckBoxSelection() {
		boolean checkBoxSelection = false;
		ZKeyedList<ZModel> attr = (ZKeyedList<ZModel>) this.model.getModelAttributes();
		ZModel prettySelection = (attr == null) ? null : attr.getElement("PrettySelection");
		if (prettySelection != null) {
			checkBoxSelection = ((ZBoolean) prettySelection).getBooleanValue();
		}
		return checkBoxSelection;
	}

	// Handles the instructions that need a direct reply: focus gained and focus lost. Any other
	// type, or a failed cast, yields null.
	@Override
	protected CInstruction instruct(SInstruction sinstr) {
		if (sinstr.getType() == SInstruction.T_HOMOGENEOUS_LIST) {
			SInstr_HomogeneousList instr;
			CInstruction ret = null;
			try {
				instr = (SInstr_HomogeneousList) sinstr;
			} catch (Exception e) {
				instr = null;
				return null;
			}
			switch (instr.getOperation()) {
			case SInstr_HomogeneousList.O_FOCUSGAINED:
				ret = focusGained(instr);
				break;
			case SInstr_HomogeneousList.O_FOCUSLOST:
				ret = focusLost(instr);
				break;
			default:
				logError(" unexpected instruction operation in instruct():" + instr.getOperation());
			}
			return ret;
		}
		return null;
	}

	// Starts a cell edit. It moves the cursor to the mapped row and records row, column, cell
	// model and model type; later writes and rollback rely on these. The reply is
	// OP_EDITTRANSACTION_OPEN whether or not an edit was already open.
	private synchronized CInstruction focusGained(SInstr_HomogeneousList instr) {
		CInstr_HomogeneousList res = new CInstr_HomogeneousList();
		int index = this.getIndex(instr.getSelectedRow());
		cursor.moveTo(index);
		insertedElementRow = index;
		insertedElementColumn = instr.getSelectedColumn();
		insertedElementModel = cursor.getElementAt(instr.getSelectedColumn());
		insertedModelType = insertedElementModel.getModelType();
		if (!edit) {
			try {
				edit = true;
				res.setOperation(CInstr_HomogeneousList.OP_EDITTRANSACTION_OPEN);
			} catch (Exception e) {
				res.setOperation(CInstr_HomogeneousList.OP_EDITTRANSACTION_PROHIBITED);
			}
		} else {
			res.setOperation(CInstr_HomogeneousList.OP_EDITTRANSACTION_OPEN);
		}
		return res;
	}

	// Ends an open edit. It clears the flag first, then writes the client's text through
	// writeEditedValue. A null text closes the edit without writing. An empty reply is always
	// returned.
	private synchronized CInstruction focusLost(SInstr_HomogeneousList instr) {
		if (edit) {
			edit = false;
			String val = instr.getInsertedElement();
			if (val == null) {
				return new CInstr_HomogeneousList();
			}
			try {
				writeEditedValue(getMethodInvoker(), val);
			} catch (Exception e) {
				logError("Error unlocking model in focuslost");
			}
		}
		return new CInstr_HomogeneousList();
	}

	// Performs a drop. Data is imported only when both handlers exist and the import handler
	// accepts the current export data at the mapped drop row.
	private void handleDrop(SInstr_HomogeneousList instr) {
		_logger.info("DropMultipleRows called at row " + instr.getSelectedRow());

		// getDropIndex clamps a drop just past the last row of an inverted list to row 0.
		int dropRow = getDropIndex(instr.getSelectedRow());
		_logger.info("DropMultipleRows called at drop row " + dropRow);

		try {
			ZDnDExportHandler exportHandler = getExportHandler();
			if (!(exportHandler == null || this._importHandler == null)) {
				ZDnDTransferData exportData = exportHandler.getExportData();

				if (this._importHandler.isImportAllowed(exportData, dropRow)) {
					// The export side is told to finish, for example to remove the moved rows,
					// only after a successful import.
					boolean importSuccessful = this._importHandler.importData(exportData, dropRow);
					if (importSuccessful) {
						exportHandler.exportData(exportData);
					}
				} else {
					_logger.info("Drop not allowed for row " + dropRow);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace(); // TODO: use zlogger or something
		}
	}

	// Handles one-way client instructions after the superclass has seen them. Row indexes arriving
	// from the client are mapped through getIndex or getIndexes before they reach the model.
	@Override
	public synchronized void vinstruct(SInstruction _instr) {
		super.vinstruct(_instr);
		if (_instr instanceof SInstr_HomogeneousList) {
			switch (((SInstr_HomogeneousList) _instr).getOperation()) {
			// Client startup: up to five attempts at sending every row, stopping at the first
			// success. Only then is the client marked up, so events raised during the send were
			// cached. The server-up shadow with selection and scroll row follows, and cached
			// selection events are replayed last.
			case SInstr_HomogeneousList.O_CLIENT_UP:
				final int MAX_ERROR_COUNT = 5;
				for (int i=0; i< MAX_ERROR_COUNT; i++) {
					try {
						/*   Fetch the whole data stored in the model and send it across to the client
						 *   So that the table can be constructed on the client side
						 */
						sendWholeData();
						break;
					} catch (Throwable t) {
						logError("HLC:SendWholeData: Retry " + (i + 1), t);
					}
				}

				/* Mark the client as up
				 */
				setClientIsUp(true);
				/* Send the current selection and scroll row
				 */
				sendCommand(CInstr_HomogeneousList.OP_SERVER_UP, 0, 0);

				/* We probably lost some events while sending the table,
				 * so handle the events
				 */
				resendLostEvents();
				break;
			case SInstr_HomogeneousList.O_FOCUSLOST:
				focusLost((SInstr_HomogeneousList) _instr);
				break;
			case SInstr_HomogeneousList.O_SELECT_ROW:
				// Indexes at or beyond the row count are ignored; with 5 rows, a request for index
				// 5 does nothing.
				int selectionIndex = getIndex(((SInstr_HomogeneousList) _instr).getSelection());

				if (selectionIndex >= cursor.getListElementCount()) {
					return;
				}

				{
					// Routed through the selection interceptors, which may abort it before the
					// model is touched.
					doSetAuthorizedSelection(new TableSingleSelectionCommand(selectionIndex));
				}
				break;
			case SInstr_HomogeneousList.O_SELECT_COLUMN:
				if (isClientUp()) {
					selectColumn(((SInstr_HomogeneousList) _instr).getSelection());
				}
				break;
			case SInstr_HomogeneousList.O_SELECT_CELL:
				if (isClientUp()) {
					selectCell(((SInstr_HomogeneousList) _instr).getSelectedRow(), ((SInstr_HomogeneousList) _instr).getSelectedColumn());
				}
				break;
			case SInstr_HomogeneousList.O_ACTION_ROW:
				int actionRow = ((SInstr_HomogeneousList) _instr).getActionRow();
				// The row is mapped for inverted order before the model action runs.
				model.actionOnRow(getMethodInvoker(), getIndex(actionRow));
				break;
			case SInstr_HomogeneousList.O_SELECT_MULTIPLE_ROWS:
				// These indexes stay raw here; TableMultipleSelectionCommand maps them when it
				// executes.
				final int[] selectedRows = ((SInstr_HomogeneousList) _instr).getSelectedRows();
				doSetAuthorizedSelection(new TableMultipleSelectionCommand(selectedRows));
				break;
			case SInstr_HomogeneousList.O_DRAG_MULTIPLE_ROWS:
				// Dragged rows are selected on the model so the export side can see them, and the
				// export handler is re-read into the session.
				final int[] draggedRows = getIndexes(((SInstr_HomogeneousList) _instr).getSelectedRows());
				if (isClientUp()) {
					doSelectRows(draggedRows);
				}
				initializeExportHandler();
				break;
			case SInstr_HomogeneousList.O_DROP_MULTIPLE_ROWS:
				handleDrop((SInstr_HomogeneousList) _instr);
				break;
			case SInstr_HomogeneousList.O_ACTION_CELL:
				handleActionOnCell(_instr);
				break;
			case SInstr_HomogeneousList.O_FILTER_SET_CHANGED:
				model.actionFilterSetSelected(((SInstr_HomogeneousList) _instr).getFilterSetName());
				break;
			default:
				break;
			}
		}
	}

	// Single-row selection, applied only while the client is up.
	private void doSelectRow(final int selectedIndex) {
		if (isClientUp()) {
			selectRow(selectedIndex);
		}
	}

	// Runs the model's cell action with the mapped row and the column as sent.
	private void handleActionOnCell(SInstruction _instr) {
		int actionCellRow = ((SInstr_HomogeneousList) _instr).getActionRow();
		int actionCellColumn = ((SInstr_HomogeneousList) _instr).getActionColumn();
		model.actionOnCell(getMethodInvoker(), getIndex(actionCellRow), actionCellColumn);
	}

	/**
	 * Resend the events we are lost while sending of the whole data If this is not done we are loosing the hint about last model changed
	 */
	private void resendLostEvents() {
		// Only selection events are replayed, because listModelChanged caches nothing else. The
		// cache is emptied afterwards.
		int size = lostEvents.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				HomogeneousListModelChangedEvent ev = (HomogeneousListModelChangedEvent) lostEvents.elementAt(i);
				logInfo("HLC:Resend lost event " + ev);
				if (ev.getType() == HomogeneousListModelChangedEvent.typeSelection) {
					// Handle only selection changes here
					listModelChanged(ev);
				}
			}
			lostEvents.clear(); // get rid of old stuff
		}
	}

	/**
	 * Iteratively send data to the client
	 */
	private void sendWholeData() {
		// Serializes full sends, so two threads cannot interleave rows from two passes.
		synchronized (sendWholeDataMonitor) {
			doSendWholeData();
		}
	}

	// Queues every row as an insert, packed into batched instructions. With a fixed visible count
	// only that many rows are sent. Afterwards it checks that the row count did not change
	// meanwhile and throws if it will not settle, so that vinstruct retries.
	private void doSendWholeData() {
		int min = 0;
		if (fixedNumberOfRows()) {
			// Send only visible rows instead of whole data
			min = noOfVisibleRows;
		} else {
			/*
			 * Make sure there are elements otherwise we are propably loosing the event telling thtat elements were removed
			 */
			min = cursor.getListElementCount();
			// An empty list sends nothing at all.
			if (min == 0) {
				logInfo("Do not send whole data, all elements removed");
				return;
			}
		}
		int packetSize;
		// Larger lists get bigger packets: 41 rows per packet above 100 rows, and 26 per packet
		// otherwise.
		if (cursor.getListElementCount() > 100) {
			packetSize = LARGE_PACKET_SIZE + 1;
		} else {
			packetSize = SMALL_PACKET_SIZE + 1;
		}
		// Construct a collective instruction that reduces number of objects
		// send through the wire and for each client
		int i;
		CInstr_OptHomogeneousList instropt = new CInstr_OptHomogeneousList();
		CInstr_HomogeneousList hinstr = null;
		for (i = 0; i < min; i++) {
			// Send the entries to the client
			hinstr = new CInstr_HomogeneousList();
			hinstr.setOperation(CInstr_HomogeneousList.OP_INSERT);
			hinstr.setPosition(i);
			// Position i is the client row, and the cursor moves to the matching model row, which
			// differs only for inverted order.
			int index = getIndex(i);
			cursor.moveTo(index);
			hinstr.setShiftCount(0);
			// create a small shadow only containing the row
			hinstr.sh = createSmallShadow(index);
			instropt.addInstruction(hinstr);
			// When the packet is full, queue it and start a new one
			if (i % packetSize == 0 && i != 0) {
				// A packet is flushed when i is a positive multiple of packetSize. With packetSize
				// 26, the first flush comes at i=26 with rows 0..26, the next at i=52, and so on.
				queueSessionJob(new TableJob(instropt));
				instropt = new CInstr_OptHomogeneousList();
			}
		}
		// Make sure that there wasn't any events that might have reseted the min
		// Iff fixed number of rows, then don't repeat
		int newCount = cursor.getListElementCount();
		// Recounting catches inserts or removals that happened while rows were being sent.
		if (!fixedNumberOfRows() && (min != newCount)) {
			int currentCount;
			int i1;
			// Polls up to five times at 200 ms intervals and stops as soon as two readings agree.
			for (i1 = 0; i1 < 5; i1++) {
				currentCount = cursor.getListElementCount();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				logInfo("Iteration" + i1 + " Now the number of elements is : " + cursor.getListElementCount());
				// Stop waiting once the number of elements is stable
				if (currentCount == cursor.getListElementCount()) {
					break;
				}
			}
			logInfo("Now the number of elements is : " + cursor.getListElementCount() + " before it was " + min);
			if (i1 == 5) {
				// Reached only if the count never settled; the exception makes the O_CLIENT_UP
				// loop try again.
				throw new RuntimeException("Table model changed while building the client, reinitializing it");
			}
		}
		// The last, possibly partial, packet is queued after the consistency check.
		queueSessionJob(new TableJob(instropt));
	}

	/**
	 * Does not allow change the number of rows
	 *
	 * @return true if fixed number of visiable rows
	 */
	private boolean fixedNumberOfRows() {
		// True only when a row limit is set and the list exceeds it: Rows=10 with 50 elements
		// gives true, while Rows=10 with 5 elements gives false.
		return (noOfVisibleRows != 0) && (noOfVisibleRows < cursor.getListElementCount());
	}

	// Restores the client by re-sending the edited row from the model, which still holds the old
	// value when the write failed.
	public void rollback() {
		cursor.moveTo(insertedElementRow);
		sendCommand(CInstr_HomogeneousList.OP_REPLACE, insertedElementRow, 0);
	}

	// Re-sends the edited row after a write, so the client shows the stored value.
	public void commit() {
		cursor.moveTo(insertedElementRow);
		sendCommand(CInstr_HomogeneousList.OP_REPLACE, insertedElementRow, 0);
	}

	// When OI.AlternateDecimalSeparator is set and the input has no dot, the first character of
	// that property is turned into a dot. With "," configured, "3,5" becomes "3.5", while
	// "1.234,5" is left as is.
	private String _checkDecimalSeparator(String input) {
		String ret = input;
		String decSepStr = ".";
		String altSepStr = PropertyHelper.getProperty("OI.AlternateDecimalSeparator");
		if (altSepStr != null && input.indexOf(decSepStr) < 0) {
			ret = input.replace(altSepStr.charAt(0), decSepStr.charAt(0));
		}

		return ret;
	}

	// Dispatches on the cell type recorded in focusGained. Only float and double input gets
	// separator normalization. Unsupported types roll back the client row.
	private synchronized boolean writeModelValue(String val, ZMethodInvoker inv) {
		switch (insertedModelType) {
		case ZModelTypes.zBoolean:
			return writeBooleanValue(val, inv);
		case ZModelTypes.zByte:
			return writeByteValue(val, inv);
		case ZModelTypes.zShort:
			return writeShortValue(val, inv);
		case ZModelTypes.zInteger:
			return writeIntValue(val, inv);
		case ZModelTypes.zFloat:
			val = _checkDecimalSeparator(val);
			return writeFloatValue(val, inv);
		case ZModelTypes.zLong:
			return writeLongValue(val, inv);
		case ZModelTypes.zDouble:
			val = _checkDecimalSeparator(val);
			return writeDoubleValue(val, inv);
		case ZModelTypes.zString:
			return writeStringValue(val, inv);
		case ZModelTypes.zDate:
			return writeDateValue(val, inv);
		default:
			rollback();
		}
		return false;
	}

	// Accepts true, false, 1 or 0 in any case. Any other text rolls back and returns false.
	private boolean writeBooleanValue(String val, ZMethodInvoker inv) {
		boolean booleanVal;
		if (val.equalsIgnoreCase("true") || val.equalsIgnoreCase("1")) {
			booleanVal = true;
		} else if (val.equalsIgnoreCase("false") || val.equalsIgnoreCase("0")) {
			booleanVal = false;
		} else {
			rollback();
			return false;
		}
		try {
			((ZBooleanSet) insertedElementModel).setBooleanValue(inv, booleanVal);
			// For 0 or 1 the value is still set, then the row is re-sent and false is returned.
			if (val.equalsIgnoreCase("0") || val.equalsIgnoreCase("1")) {
				rollback();
			} else {
				return true;
			}
		} catch (Exception e) {
			logError("setting new value:" + val + " on model:" + insertedElementModel + " raised:" + e);
			rollback();
			return false;
		}
		return false;
	}

	private boolean writeDateValue(String val, ZMethodInvoker inv) {
		// The text is read as epoch milliseconds, so "0" sets the date to the epoch.
		long dateAsLong = Long.valueOf(val);
		Date date;
		try {
			date = new Date(dateAsLong);
		} catch (Exception e) {
			e.printStackTrace();
			rollback();
			return false;
		}
		try {
			((ZDate) insertedElementModel).setTime(date.getTime());
			return true;
		} catch (Exception e) {
			logError("setting new value:" + val + " on model:" + insertedElementModel + " raised:" + e);
			rollback();
			return false;
		}
	}

	// Values outside the short range, such as "40000", fail to parse and roll back.
	private boolean writeShortValue(String val, ZMethodInvoker inv) {
		short shortVal;
		try {
			shortVal = Short.valueOf(val);
		} catch (NumberFormatException e) {
			rollback();
			return false;
		}
		try {
			((ZShortSet) insertedElementModel).setShortValue(inv, shortVal);
			return true;
		} catch (Exception e) {
			rollback();
			_logger.error("setting new value:" + val + " on model:" + insertedElementModel + " raised:" + e);
		}
		return false;
	}

	private boolean writeLongValue(String val, ZMethodInvoker inv) {
		long longVal;
		try {
			longVal = Long.valueOf(val);
		} catch (NumberFormatException e) {
			logError("number format exception after input of: " + val);
			rollback();
			return false;
		}
		try {
			((ZLongSet) insertedElementModel).setLongValue(inv, longVal);
			return true;
		} catch (Exception e) {
			rollback();
			logError("setting new value:" + val + " on model:" + insertedElementModel + " raised:" + e);
			return false;
		}
	}

	// Parse failures and setter failures both roll the client row back.
	private boolean writeIntValue(String val, ZMethodInvoker inv) {
		int intVal;
		try {
			intVal = (Integer.valueOf(val)).intValue();
		} catch (NumberFormatException e) {
			rollback();
			return false;
		}
		try {
			((ZIntegerSet) insertedElementModel).setIntValue(inv, intVal);
			return true;
		} catch (Exception e) {
			rollback();
		}
		return false;
	}

	private boolean writeFloatValue(String val, ZMethodInvoker inv) {
		float floatVal;
		try {
			floatVal = Float.valueOf(val);
		} catch (NumberFormatException e) {
			logError("number format exception after input of:" + val);
			rollback();
			return false;
		}
		try {
			((ZFloatSet) insertedElementModel).setFloatValue(inv, floatVal);
			return true;
		} catch (Exception e) {
			rollback();
			logError("setting new value:" + val + " on model:" + insertedElementModel + " raised:" + e);
		}
		return false;
	}

	// This is the only writer that calls commit after a successful set, re-sending the updated
	// row.
	private boolean writeDoubleValue(String val, ZMethodInvoker inv) {
		double doubleVal = 0;
		try {
			doubleVal = (Double.valueOf(val)).doubleValue();
		} catch (NumberFormatException e) {
			logError("Number format exception" + doubleVal);
			rollback();
			return false;
		}
		try {
			((ZDoubleSet) insertedElementModel).setDoubleValue(inv, doubleVal);
			commit();
			logInfo("Updated double value" + doubleVal + "in row " + insertedElementRow);
			return true;
		} catch (Exception e) {
			logError(e + " " + doubleVal);
			rollback();
			logError(" setting new value:" + doubleVal + " on model:" + model + " raised:" + e);
		}
		return false;
	}

	// Strings need no parsing; only a setter failure triggers rollback.
	private boolean writeStringValue(String val, ZMethodInvoker inv) {
		try {
			((ZStringSet) insertedElementModel).setStringValue(inv, val);
			return true;
		} catch (Exception e) {
			logError(" setting new value:" + val + " on model:" + insertedElementModel + " raised:" + e);
			e.printStackTrace();
		}
		rollback();
		return (false);
	}

	// Values outside -128..127 fail to parse and roll back.
	private boolean writeByteValue(String val, ZMethodInvoker inv) {
		byte byteVal;
		try {
			byteVal = Byte.valueOf(val);
		} catch (NumberFormatException e) {
			logError("WARNING:" + debug_me() + ": number format exceptioo after input of:" + val);
			rollback();
			return false;
		}
		try {
			((ZByteSet) insertedElementModel).setByteValue(inv, byteVal);
			return true;
		} catch (Exception e) {
			rollback();
			logError(" setting new value:" + byteVal + " on model:" + model + " raised:" + e);
		}
		return false;
	}

	// Passes the row set on when multiple-row or checkbox selection applies. When the model
	// supports no selection at all, the client is told to deselect.
	private void selectRows(int[] selectedRows) {
		if (modelSupportsSelectionType(ZHomogeneousListModel.MULTIPLE_ROW_SELECTION) || isCheckBoxSelection()) {
			doSelectRows(selectedRows);
		} else {
			if (modelSupportsSelectionType((byte) 0)) {
				sendCommand(CInstr_HomogeneousList.OP_DESELECT, 0, 0);
			}
		}
	}

	// Locks the model, applies the selection and unlocks it. A failed lock returns silently. A
	// null array deselects everything.
	private void doSelectRows(int[] selectedRows) {
		ZMethodInvoker inv = getMethodInvoker();
		try {
			model.lockModel(inv);
		} catch (Exception lockExc) {
			lockExc.printStackTrace();
			return; // model locked->method switched off
		}
		// While set, handleSelectionEventFromModel does not echo the model's resulting selection
		// event back to the client.
		_rowLock.set(true);
		try {
			if (selectedRows == null) {
				model.deselect(inv);
			} else {
				model.selectRows(inv, selectedRows);
			}
		} catch (Exception e) {
			logError("Error performing selectRow of model");
			e.printStackTrace();
		}
		try {
			model.unlockModel(inv);
		} catch (Exception e) {
			logError("Error unlocking model");
		}
		_rowLock.set(false);
	}

	// Same lock pattern as doSelectRows. A busy model is answered with OP_SELECT_NOT_ALLOWED, and
	// a negative row deselects.
	private void selectRow(int selectedRow) {
		if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.ROW_SELECTION) != 0) {
			ZMethodInvoker inv = getMethodInvoker();
			try {
				model.lockModel(inv);
			} catch (Exception lockExc) {
				// Model was buissy bail
				sendCommand(CInstr_HomogeneousList.OP_SELECT_NOT_ALLOWED, selectedRow, 0);
				return;
			}
			_rowLock.set(true);
			try {
				if (selectedRow < 0) {
					// Deselect the model
					model.deselect(inv);
				} else {
					model.selectRow(inv, selectedRow);
				}
			} catch (Exception e) {
				logError("Error performing selectRow of model");
				e.printStackTrace();
			}
			try {
				model.unlockModel(inv);
			} catch (Exception e) {
				logError("Error unlocking model");
			}
			_rowLock.set(false);
		} else {
			if (modelSupportsSelectionType((byte) 0)) {
				sendCommand(CInstr_HomogeneousList.OP_DESELECT, 0, 0);
			}
		}
	}

	// Negative columns are ignored. The column lock is cleared in finally, so an exception from
	// selectColumn still unlocks the model.
	private void selectColumn(int selectedColumn) {
		if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.COLUMN_SELECTION) != 0) {
			if (selectedColumn < 0) {
				return;
			}
			ZMethodInvoker invoke = getMethodInvoker();
			try {
				model.lockModel(invoke);
			} catch (Exception lockExc) {
				sendCommand(CInstr_HomogeneousList.OP_SELECT_NOT_ALLOWED, selectedColumn, 0);
				logError("Op select column no allowed");
				return; // model was buisy->unlock failed
			}
			// Suppresses the echo of the column selection event while the model is being changed.
			_columnLock.set(true);
			try {
				model.selectColumn(invoke, selectedColumn);
			} finally {
				try {
					model.unlockModel(invoke);
				} catch (Exception e) {
					logError("Error unlocking model");
				}
				_columnLock.set(false);
			}
		} else {
			if (modelSupportsSelectionType((byte) 0)) {
				sendCommand(CInstr_HomogeneousList.OP_DESELECT, 0, 0);
				if (isDebugEnabled()) {
					logDebug("Current mode = NOSELECTION");
				}
			}
		}
	}

	// Unlike row and column selection, no lock flag is set here, so the model's selection event is
	// sent back to the client.
	private void selectCell(int selectedRow, int selectedColumn) {
		if ((model.getSupportedSelectionTypes() & ZHomogeneousListModel.CELL_SELECTION) != 0) {
			if (selectedColumn < 0 || selectedRow < 0) {
				return;
			}
			ZMethodInvoker invoke = getMethodInvoker();
			try {
				model.lockModel(invoke);
			} catch (Exception lockExc) {
				sendCommand(CInstr_HomogeneousList.OP_SELECT_NOT_ALLOWED, selectedColumn, 0);
				logError("Op select cell no allowed");
				return; // model was buisy->unlock failed
			}
			try {
				model.selectCell(invoke, selectedRow, selectedColumn);
			} finally {
				try {
					model.unlockModel(invoke);
				} catch (Exception e) {
					logError("Error unlocking model");
				}
			}
		} else {
			if (modelSupportsSelectionType((byte) 0)) {
				sendCommand(CInstr_HomogeneousList.OP_DESELECT, 0, 0);
				if (isDebugEnabled()) {
					logDebug("Current mode = NOSELECTION");
				}
			}
		}
	}

	// Translates one model event into client commands. While the client is down, selection events
	// are cached and any other event only sets the events-lost flag. Always returns true.
	private boolean listModelChanged(ModelChangedEvent event) {
		if (isDebugEnabled()) {
			logDebug(": notice model changed event:" + event);
		}
		if (event instanceof HomogeneousListModelChangedEvent) {
			HomogeneousListModelChangedEvent ce = (HomogeneousListModelChangedEvent) event;
			/*
			 * Events arriving while the client is not up are not sent to the client;
			 * selection changes are cached, other events only mark events as lost.
			 */
			if (isClientUp()) {
				switch (ce.getType()) {
				case HomogeneousListModelChangedEvent.typeGeneral:
					// Wholecontent changed->delete whole content and insert new
					// Go to definition
					cursor.moveToDefinition();
					// A full change with an empty list sends the remove-all variant instead of a
					// rebuild.
					if (cursor.getListElementCount() > 0) {
						sendCommand(CInstr_HomogeneousList.OP_SOURCE_CHANGED, 0, 0);
					} else {
						// Stop here the table is empty
						sendCommand(CInstr_HomogeneousList.OP_SOURCE_CHANGED_REMOVE_ALL, 0, 0);
					}
					break;
				case HomogeneousListModelChangedEvent.typeInsert:
					cursor.moveTo(ce.getIndex());
					if (noOfVisibleRows != 0) {
						// The shift count is the number of rows below the new one. With no row
						// limit, inserting at 3 into a list that now has 10 rows gives 10-3-1 = 6.
						sendCommand(CInstr_HomogeneousList.OP_INSERT, ce.getIndex(), noOfVisibleRows - ce.getIndex() - 1);
					} else {
						sendCommand(CInstr_HomogeneousList.OP_INSERT, ce.getIndex(), cursor.getListElementCount() - ce.getIndex() - 1);
					}
					break;
				case HomogeneousListModelChangedEvent.typeReplace: {
					cursor.moveTo(ce.getIndex());
					sendCommand(CInstr_HomogeneousList.OP_REPLACE, ce.getIndex(), 0);
					break;
				}
				case HomogeneousListModelChangedEvent.typeRemove:
					if (noOfVisibleRows == 0) {
						// With no row limit, the position is the new count and the shift is count
						// minus index; removing at 3 leaving 9 rows gives position 9 and shift 6.
						sendCommand(CInstr_HomogeneousList.OP_REMOVE, cursor.getListElementCount(), cursor.getListElementCount() - ce.getIndex());
					} else {
						// With a visible-row limit, only removals inside the visible window are
						// sent. The last visible row is re-sent to fill the gap, taken from the
						// definition when the list is now shorter than the window.
						if (noOfVisibleRows > ce.getIndex()) {
							// Remove element
							if (noOfVisibleRows > cursor.getListElementCount()) {
								// more removes than last element removed-> displ.whole cont.
								cursor.moveToDefinition();
							} else {
								cursor.moveTo(noOfVisibleRows - 1);
							}
							sendCommand(CInstr_HomogeneousList.OP_REMOVE, noOfVisibleRows - 1, noOfVisibleRows - ce.getIndex() - 1);
							sendCommand(CInstr_HomogeneousList.OP_REPLACE, noOfVisibleRows - 1, noOfVisibleRows - ce.getIndex() - 1);
						}
					}
					break;
				case HomogeneousListModelChangedEvent.typeSelection:
					handleSelectionEventFromModel();
					break;
				case HomogeneousListModelChangedEvent.typeSelectFilteredRows:
					sendCommand(CInstr_HomogeneousList.OP_SELECT_FILTERED_ROWS, 0, 0);
					break;
				default:
					logWarning(": notice unknown HomogeneousListModelChangedEvent:" + event + "->displaying all new");
					queueReplaceMeJob();
				}
			} else {
				/* Cache the lost events*/
				if (ce.getType() == HomogeneousListModelChangedEvent.typeSelection) {
					logDebug("HLC:" + this + "  Added event " + event + " to lost events queue ");
					// Selection events are kept so resendLostEvents can replay them once the
					// client is up.
					lostEvents.addElement(event);
				} else
					synchronized (_eventsLostMonitor) {
						// Any other event just flags that events were lost, because a full send
						// follows on client-up.
						setEventsLost(true);
					}
			}
		} else {
			logWarning(": notice generic ModelChangedEvent:" + event + "->displaying all new");
			queueReplaceMeJob();
		}
		return true;
	}

	// Pushes the model's selection to the client for each supported mode. A set row or column lock
	// returns at that point and skips every remaining mode, including multiple-row selection.
	private void handleSelectionEventFromModel() {
		if (modelSupportsSelectionType((byte) 0)) {
			sendCommand(CInstr_HomogeneousList.OP_DESELECT, 0, 0);
		}
		if (modelSupportsSelectionType(ZHomogeneousListModel.ROW_SELECTION)) {
			if (_rowLock.get()) {
				return;
			}
			sendCommand(CInstr_HomogeneousList.OP_SELECT_ROW, model.getSelectedRow(), 0);
		}
		if (modelSupportsSelectionType(ZHomogeneousListModel.COLUMN_SELECTION)) {
			if (_columnLock.get()) {
				return;
			}
			sendCommand(CInstr_HomogeneousList.OP_SELECT_COLUMN, model.getSelectedColumn(), 0);
		}
		if (modelSupportsSelectionType(ZHomogeneousListModel.CELL_SELECTION)) {
			if (_rowLock.get()) {
				return;
			}
			sendCommand(CInstr_HomogeneousList.OP_SELECT_ROW, model.getSelectedRow(), 0);
			if (_columnLock.get()) {
				return;
			}
			sendCommand(CInstr_HomogeneousList.OP_SELECT_COLUMN, model.getSelectedColumn(), 0);
		}
		if (modelSupportsSelectionType(ZHomogeneousListModel.MULTIPLE_ROW_SELECTION)) {
			selectMultipleRows();
		}
	}

	/**
	 * Returns whether the model supports the given selection type bits.
	 */
	public boolean modelSupportsSelectionType(byte selectionType) {
		// A zero argument asks whether the model supports no selection at all.
		if (selectionType == 0) {
			return model.getSupportedSelectionTypes() == 0;
		}
		return ((model.getSupportedSelectionTypes() & selectionType) != 0);
	}

	// Sends the model's selected rows as returned, without getIndexes mapping, in one
	// OP_SELECT_MULTIPLE_ROWS instruction.
	private void selectMultipleRows() {
		if (isDebugEnabled()) {
			_logger.debug("Select multiple rows  !!! ");
		}
		CInstr_HomogeneousList hinstr = new CInstr_HomogeneousList();
		hinstr.setOperation(CInstr_HomogeneousList.OP_SELECT_MULTIPLE_ROWS);
		hinstr.setRowSelection(model.getSelectedRows());
		queueSessionJob(new TableJob(hinstr));
	}

	@Override
	public boolean receiveModelChanged(ModelChangedEvent event) {
		boolean ret = false;
		// Events consumed by the superclass stop here, and only list events reach
		// listModelChanged.
		if (super.receiveModelChanged(event)) {
			return true;
		}
		if (isTraceEnabled()) {
			logTrace(": notice model changed event:" + event);
		}
		if (event instanceof HomogeneousListModelChangedEvent) {
			ret = listModelChanged(event);
			return ret;
		}
		return ret;
	}

	@Override
	protected void kill() {
		// Detaches the scroll-row listener so the dead controller gets no more scroll events.
		super.kill();
		if (_scrollToRowChangedListener != null) {
			_scrollToRowChangedListener.close();
			_scrollToRowChangedListener = null;
		}
	}

	// TODO: Expensive way, cache it later
	private String readFormatString(ZModel axiom, String path, int index) {
		// For path "Columns" and index 2, the tree is searched for Columns.2.FormatString. Any
		// failure, including a missing node or a non-string node, returns null.
		try {
			// look if we have the property set up
			return ((ZString) ZTreeReference.select(axiom, new StructuredNameImpl(path + "." + index + ".FormatString", '.'))).getStringValue();
		} catch (Exception e) {
			return null;
		}
	}

	public void writeEditedValue(ZMethodInvoker invoker, String value) {
		// Opens a persistence session if none is active and confirms it at the end only when this
		// call opened it.
		boolean startedSession = ZPersSessionHelper.requireSession();
		Vector<Object> parents = getParentsArray().getParents();
		TableValueChangeInfo info = new OITableValueChangeInfo(value, parents.toArray(new Object[parents.size()]),
				insertedElementRow, insertedElementColumn);

		try {
			// An AbortException skips the write and the after-notification. Other runtime failures
			// notify the failed hook, and the finished hook always runs.
			TableValueChangeInterceptorRegistry.notifyInterceptorsBeforeValueChange(info);
			// Surrounding whitespace is stripped, so " 42 " is written as 42.
			writeModelValue(value.trim(), invoker);
			TableValueChangeInterceptorRegistry.notifyInterceptorsAfterValueChange(info);
		} catch (AbortException e) {
			logInfo("setting new value on " + model + " has been aborted: " + e);
		} catch (RuntimeException e) {
			TableValueChangeInterceptorRegistry.notifyInterceptorsFailedValueChange(info, e);
			logError("Th" + Thread.currentThread().hashCode() + " setting new value:" + value + " on model:" + model + " raised:", e);
		} finally {
			TableValueChangeInterceptorRegistry.notifyInterceptorsFinishedValueChange(info);
			if (startedSession) {
				ZPersSessionHelper.confirmSession();
			}
		}
	}

	// Variables needed by insert to work correctly
	private Vector<ModelChangedEvent> lostEvents = new Vector<ModelChangedEvent>();
	// Row counts per full-send packet, one more than these values. doSendWholeData picks the large
	// size above 100 rows.
	private int LARGE_PACKET_SIZE = 40;
	private int SMALL_PACKET_SIZE = 25;
	// Set only while this controller itself changes the model's selection, so that the model's
	// echo is not sent back.
	private AtomicBoolean _columnLock = new AtomicBoolean(false);
	private AtomicBoolean _rowLock = new AtomicBoolean(false);
	private boolean isHomogeneous = false;
	// Column types from the header build, reused for every row shadow.
	private int[] dataTypeRow = null; // row data types
	// Cell under edit, recorded in focusGained and used by writes, rollback and commit.
	int insertedElementRow = 0;
	int insertedElementColumn = 0;
	private ZKeyedListModel<ZModel> viewAttributes = null;
	// True between focusGained and focusLost; guarded by those synchronized methods.
	private boolean edit = false;
	ZModel insertedElementModel = null;
	// Type of the edited cell, which selects the parser in writeModelValue.
	private byte insertedModelType = 0;
	private boolean clientIsUp;
	private Object clientIsUpMonitor = new Object(); // Monitor protecting access to clientIsUp
	// Visible-row limit; 0 means the whole list is shown.
	private int noOfVisibleRows = 0; // default is 0
	// Cursor created from the model in setSubclassedModel; all row reading goes through it.
	private ZHomogeneousListCursorModel cursor;
	private ZHomogeneousListModel model;
	private boolean listenerAdded = false;
	private Session _uiSession;
	private ScrollToRowChangedListener _scrollToRowChangedListener;
	// Lock object that serializes sendWholeData.
	private Object sendWholeDataMonitor = new Object();

	// Queue payload that carries one client instruction, so doProcessJobv can tell table jobs
	// apart from other jobs.
	public class TableJob {
		private CInstruction instr_;

		public TableJob(CInstruction instr) {
			instr_ = instr;
		}

		public CInstruction getInstruction() {
			return instr_;
		}
	}

	// True when the session queue still holds another TableJob addressed to this controller, of
	// any operation type.
	private boolean moreInsertJobsFollowing() {
		QueuedJob[] jobs = getContrSession().getJobArray();
		QueuedJob job;
		for (int i = 0; i < jobs.length; i++) {
			if (jobs[i].getTarget() == this) {
				job = jobs[i];
				if (job.getJobData() instanceof TableJob) {
					return true;
				}
			}
		}
		return false;
	}

	// Guarded by its own monitor, because model events and client instructions can arrive on
	// different threads.
	void setClientIsUp(boolean newValue) {
		synchronized (clientIsUpMonitor) {
			clientIsUp = newValue;
		}
	}

	private boolean isClientUp() {
		synchronized (clientIsUpMonitor) {
			return clientIsUp;
		}
	}

	// Set when a non-selection event arrives while the client is down.
	private void setEventsLost(boolean newValue) {
		synchronized (_eventsLostMonitor) {
			_eventsLost = newValue;
		}
	}

	private boolean _eventsLost = false;
	private Object _eventsLostMonitor = new Object();

	// Delivers queued table jobs. Jobs for a dead controller are dropped and prebuilt packets go
	// out directly. Single instructions accumulate while more table jobs for this controller
	// remain queued and are then sent together, so three queued inserts leave as one packet.
	@Override
	protected void doProcessJobv(Object jobData) {
		if (!isAlive()) {
			if (isDebugEnabled())
				logDebug(" IGNORE job:" + jobData + " ,not alive");
			return;
		}
		if (jobData instanceof TableJob) {
			if (((TableJob) jobData).getInstruction() instanceof CInstr_OptHomogeneousList) {
				sendCInstruction(((TableJob) jobData).getInstruction());
				return;
			}
			CInstr_HomogeneousList hinstr = (CInstr_HomogeneousList) ((TableJob) jobData).getInstruction();
			if (moreInsertJobsFollowing()) {
				// add instruction to collection
				if (collect_instr == null) {
					collect_instr = new CInstr_OptHomogeneousList();
				}
				collect_instr.addInstruction(hinstr);
			} else {
				if (collect_instr == null) {
					sendCInstruction(((TableJob) jobData).getInstruction());
				} else {
					collect_instr.addInstruction(hinstr);
					sendCInstruction(collect_instr);
					_logger.debug("Collection Instruction length" + collect_instr.getInstructionListLength());
					collect_instr = null;
				}
			}
		}
	}

	// Pending batch. It is null whenever nothing is being collected.
	private CInstr_OptHomogeneousList collect_instr = null;

	// Maps between client and model order. In inverted order with 10 rows, 0 becomes 9 and 9
	// becomes 0. The value -1 always passes through unchanged as "none".
	protected int getIndex(int index) {
		if (index == -1) {
			return -1;
		}
		if (isInvertedOrder()) {
			if (cursor != null) {
				index = cursor.getListElementCount() - 1 - index;
			}
		}
		return index;
	}

	// Like getIndex, except that a drop just past the end of an inverted list, index 10 of 10,
	// becomes -1 and is clamped to 0.
	protected int getDropIndex(int index) {
		if (index == -1) {
			return -1;
		}
		if (isInvertedOrder()) {
			if (cursor != null) {
				index = cursor.getListElementCount() - 1 - index;
				if (index == -1) {
					index = 0;
				}
			}
		}
		return index;
	}

	// Maps each entry through getIndex; a null array stays null.
	protected int[] getIndexes(final int[] indexes) {
		if (indexes == null) {
			return null;
		}

		int[] ret = new int[indexes.length];
		for (int i = 0; i < indexes.length; i++) {
			ret[i] = getIndex(indexes[i]);
		}
		return ret;
	}

	// Value snapshot handed to the table value interceptors, describing the edited cell and its
	// new text.
	private class OITableValueChangeInfo implements TableValueChangeInfo {
		private final Object _newValue;
		private final Object[] _parents;
		private int _row;
		private int _column;

		private OITableValueChangeInfo(Object newValue, Object[] parents, int row, int column) {
			_newValue = newValue;
			_parents = parents;
			_row = row;
			_column = column;
		}

		@Override
		public Object[] getParents() {
			return _parents;
		}

		@Override
		public Object getModel() {
			return HomogeneousListController.this.model;
		}

		@Override
		public Object getNewValue() {
			return _newValue;
		}

		@Override
		public int getRow() {
			return _row;
		}

		@Override
		public int getColumn() {
			return _column;
		}
	}

	// A selection request that interceptors can inspect through its indexes before execute applies
	// it.
	private interface TableSelectionCommand {
		void execute();
		int[] getSelectedIndexes();
	}

	private void setLastQueuedTableJob(TableJob newValue) {
		_lastQueuedTableJob = newValue;
	}

	public TableJob getLastQueuedTableJob() {
		return _lastQueuedTableJob;
	}

	// Follows the ScrollRow attribute model, registering itself on construction. close must be
	// called before the controller drops it.
	private class ScrollToRowChangedListener implements ModelChangedListener {
		private final ZInteger _target;

		public ScrollToRowChangedListener(ZInteger target) {
			_target = target;
			_target.addModelChangedListener(this);
		}

		@Override
		public void modelChanged(ModelChangedEvent e) {
			// The new target row goes through sendCommand, so it is mapped for inverted order.
			sendCommand(CInstr_HomogeneousList.OP_SCROLL_TO_ROW, _target.getIntValue(), 0);
		}

		public void close() {
			_target.removeModelChangedListener(this);
		}
	}

	// Holds an index already mapped in vinstruct, so interceptors see the model row.
	private class TableSingleSelectionCommand implements TableSelectionCommand {
		private int _selectedIndex;

		public TableSingleSelectionCommand(int selectedIndex) {
			_selectedIndex = selectedIndex;
		}

		@Override
		public int[] getSelectedIndexes() {
			return new int[]{_selectedIndex};
		}

		@Override
		public void execute() {
			doSelectRow(_selectedIndex);
		}
	}

	// Holds the client's raw indexes and maps them only in execute, so interceptors see client
	// positions.
	private class TableMultipleSelectionCommand implements TableSelectionCommand {
		private int[] _selectedIndexes;

		public TableMultipleSelectionCommand(int[] selectedIndexes) {
			_selectedIndexes = selectedIndexes;
		}

		@Override
		public int[] getSelectedIndexes() {
			return _selectedIndexes;
		}

		@Override
		public void execute() {
			// Ignored while the client is not up.
			if (isClientUp()) {
				selectRows(getIndexes(_selectedIndexes));
			}
		}
	}

	// Wraps a selection change in the selection interceptor hooks. An AbortException cancels the
	// change before execute, runtime failures notify the failed hook, and the finished hook always
	// runs.
	public void doSetAuthorizedSelection(TableSelectionCommand selectionCommand) {
		Vector<Object> parents = getParentsArray().getParents();
		// Column selection is reported as an empty array, since only row changes pass through
		// here.
		TableSelectionChangeInfo info = new OITableSelectionChangeInfo(parents.toArray(new Object[parents.size()]),
				selectionCommand.getSelectedIndexes(), new int[0]);

		try {
			TableSelectionChangeInterceptorRegistry.notifyInterceptorsBeforeSelectionChange(info);
			selectionCommand.execute();
			TableSelectionChangeInterceptorRegistry.notifyInterceptorsAfterSelectionChange(info);
		} catch (AbortException e) {
			logInfo("setting new value on " + model + " has been aborted: " + e);
		} catch (RuntimeException e) {
			TableSelectionChangeInterceptorRegistry.notifyInterceptorsFailedSelectionChange(info, e);
			String selectionCommandString = Arrays.toString(selectionCommand.getSelectedIndexes());
			logError("Th" + Thread.currentThread().hashCode() + " setting new selection:" + selectionCommandString + " on model:" + model + " raised:", e);
		} finally {
			TableSelectionChangeInterceptorRegistry.notifyInterceptorsFinishedSelectionChange(info);
		}
	}

	// Value snapshot handed to the selection interceptors; the model is read from the enclosing
	// controller when asked.
	private class OITableSelectionChangeInfo implements TableSelectionChangeInfo {
		private final Object[] _parents;
		private int[] _selectedRows;
		private int[] _selectedColumns;

		private OITableSelectionChangeInfo(Object[] parents,
				int[] selectedRows, int[] selectedColumns) {
			_parents = parents;
			_selectedRows = selectedRows;
			_selectedColumns = selectedColumns;
		}

		@Override
		public Object[] getParents() {
			return _parents;
		}

		@Override
		public Object getModel() {
			return HomogeneousListController.this.model;
		}

		@Override
		public int[] getNewSelectionRows() {
			return _selectedRows;
		}

		@Override
		public int[] getNewSelectionColumns() {
			return _selectedColumns;
		}
	}
}

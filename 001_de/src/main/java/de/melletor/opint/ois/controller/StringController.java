/*
 * Binds one typed model (a number, string, path, date or primitive array) to a string shadow that
 * a client shows and may edit. createShadow turns the model value into text and sets the shadow's
 * input filter and edit mode. Model-change events and some client instructions queue a
 * ValueChangedJob holding a text snapshot, which doProcessJobv later sends to the client as a new
 * shadow. Client edits follow a focus-gained, commit, focus-lost sequence guarded by the edit
 * flag; commits parse the text by model type and write it through interceptor notifications.
 * setSubclassedModel must run before createShadow or any job creation, since both switch on model
 * and modelType.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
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
import de.melletor.ZModels.Set.ZByteSet;
import de.melletor.ZModels.Set.ZDoubleSet;
import de.melletor.ZModels.Set.ZFloatSet;
import de.melletor.ZModels.Set.ZIntegerSet;
import de.melletor.ZModels.Set.ZLongSet;
import de.melletor.ZModels.Set.ZShortSet;
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZTypes.ZDate;
import de.melletor.opint.instructions.c2s.SInstr_String;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_BD;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShString;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ValueChangeInfo;
import de.melletor.uiControl.interceptor.ValueChangeInterceptorRegistry;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StringController extends SController {
	
	private static final Log _logger = LogFactory.getLog(StringController.class);
	
  @Override
  public Log getLogger() {
    return _logger;
  }
	/**
	 * Set by setSubclassedModel; every switch casts it to the getter or setter interface that
	 * matches modelType, so the two fields must always change together.
	 */
	private ZModel model;
    
    /**
     * Cached copy of model.getModelType(); selects the conversion branch in createShadow,
     * createValueChangedJob and doSetNewValue.
     */
    private byte modelType;
    
	/**
	 * True while a client edit transaction is open, from focusGained until focusLost or an
	 * end-session commit; commits are written to the model only while it is true.
	 */
	private boolean edit=false;
	
	
	/**
	 * Created once and reused, so processValueChanged updates and resends the same shadow object
	 * that createShadow first handed out.
	 */
	private ShString sh;
	
	/**
	 * Operation code carried by ValueChangedJob and matched in doProcessJobv.
	 */
	private final static int JOBOP_VALUECHANGED=1;
	
	public static StringController getInstance(Session s)
	{
		return new StringController(s); 
	}
	
	
	public StringController(Session session) {
		super(session);
	}
	
	/**
	 * Runs queued jobs on the session side. Once the controller is no longer alive, every job is
	 * only logged and dropped; jobs that are not a StringJob go to the superclass.
	 */
	protected void doProcessJobv(Object jobData) {
		if (!isAlive())
		{
			if (isInfoEnabled())
				logInfo(" IGNORE job:"+jobData+" ,not alive" );
			return;
		}
			

		if (jobData instanceof StringJob)
		{
			if (isDebugEnabled()) 
			{
				logDebug("");
				logDebug(" START job String:"+jobData );
			}	
				// The cast to ValueChangedJob holds because JOBOP_VALUECHANGED is only set by that
				// subclass's constructor.
				switch (((StringJob)jobData).getOperation())
				{
					case JOBOP_VALUECHANGED	: processValueChanged(((StringController.ValueChangedJob)jobData).getNewVal());
					break;
					default		:logError(" unknown job operation:"+((StringJob)jobData).getOperation() );
				}
			
			if (isDebugEnabled()) 
			{
				logDebug(debug_me()+" END job String:"+jobData );
				logDebug("");
			}	
		}	
		else super.doProcessJobv(jobData); 
	}
	
	protected Sh createShadow() {
		if (sh==null) sh= new ShString();
		ShString res = sh; 
		initShadow(res);
		// Registers for model changes before the value is read, so a change made after this read
		// still reaches receiveModelChanged and is resent.
		this.addAsModelChangedListener();	

	    // filter modes: 0 = none, 1 = numeric, 2 = floating point
	    byte filterMode=ShString.FM_NONE;
	    String value=null;
	    // Example: an integer model holding 42 gives value "42" with FM_INT; a double holding 1.5
	    // gives "1.5" with FM_FLOAT; string and path values pass through unchanged.
	    switch (modelType) {
		    case ZModelTypes.zByte:    
		    	byte bval = ((ZByteGet)model).getByteValue();
			    value  = Byte.toString(bval);
		    	filterMode=ShString.FM_INT;
			    break;
		    case ZModelTypes.zShort:
		    	short sval = ((ZShortGet)model).getShortValue();
		    	value = Short.toString(sval);
		    	filterMode=ShString.FM_INT;
		    	break;
			case ZModelTypes.zInteger:		    	
		    	int ival = ((ZIntegerGet)model).getIntValue();
		    	value  = Integer.toString(ival);
		    	filterMode=ShString.FM_INT;
		    	break;
		    case ZModelTypes.zFloat:
		    	float fval = ((ZFloatGet)model).getFloatValue();
		    	value  = Float.toString(fval);
		    	filterMode=ShString.FM_FLOAT;
		    	break;
		    case ZModelTypes.zLong:
		    	long lval = ((ZLongGet)model).getLongValue();
		    	value  = Long.toString(lval);
		    	filterMode=ShString.FM_INT;
		    	break;
		    case ZModelTypes.zDouble:
		    	double dval = ((ZDoubleGet)model).getDoubleValue();
		    	value  = Double.toString(dval);
		    	filterMode=ShString.FM_FLOAT;
		    	break;
		    case ZModelTypes.zString:	    	
		    case ZModelTypes.zPath:
 		    	value  = (((ZStringGet)model).getStringValue());
		    	filterMode=ShString.FM_NONE;
		    	break;
		    case ZModelTypes.zBooleanArray:
		    	value = (this.getBooleanArrayString((ZBooleanArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;
		    case ZModelTypes.zShortArray:
		    	value = (this.getShortArrayString((ZShortArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;
		    case ZModelTypes.zIntegerArray:
			    value = (this.getIntegerArrayString((ZIntegerArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;
		    case ZModelTypes.zFloatArray:
			    value = (this.getFloatArrayString((ZFloatArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;
		    case ZModelTypes.zLongArray:
			    value = (this.getLongArrayString((ZLongArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;	
		    case ZModelTypes.zDoubleArray:
			    value = (this.getDoubleArrayString((ZDoubleArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;	    		    		    	
		    case ZModelTypes.zStringArray:
			    value = (this.getStringArrayString((ZStringArrayGet) model));
		    	filterMode=ShString.FM_NONE;
		    	break;
		    case ZModelTypes.zDate:
		    	// The date format comes from the OI.DateFormat property, falling back to the
		    	// pattern shown; the shadow gets the format separately, while the value itself is
		    	// the millisecond count from getTime as decimal text.
		    	String oiDateFormat = PropertyHelper.getProperty("OI.DateFormat", "yyyy-MM-dd HH:mm:ss.SSS");
		    	sh.setDateFormat(oiDateFormat);
		    	value = String.valueOf(((ZDateModel)model).getTime());
		    	filterMode=ShString.FM_NONE;
		    	break;
		    default		   : 
		    	// An unknown type returns no shadow, but the model listener registered above stays
		    	// in place.
		    	logError(": unknown model type:"+modelType+" -> cannot create shadow" );
				return null;
	    }
	  res.setValue(value);
	    // Editability is asked of the model with this controller's method invoker; EM_ON_DEM is
	    // set for editable models.
	    if (model.isEditable(getMethodInvoker()))
		    res.setEditMode(ShString.EM_ON_DEM);  
	    else
		    res.setEditMode(ShString.EM_NONE);
	    // array models are always shown read-only
	    switch (modelType) {
	    case ZModelTypes.zBooleanArray:
	    case ZModelTypes.zShortArray:
		case ZModelTypes.zIntegerArray:
	    case ZModelTypes.zFloatArray:
	    case ZModelTypes.zLongArray:
	    case ZModelTypes.zDoubleArray:	    		    		    	
	    case ZModelTypes.zStringArray:
	    	// Overrides the EM_ON_DEM chosen above; the fall-through into default only breaks.
	    	res.setEditMode(ShString.EM_NONE);
    	default:
			break;
	    }
	    res.setInputFilterMode(filterMode);
	    // Applies REF_TO_SCROLL after the value and modes are set.
	    this.checkObjectProperties();
		     
		return res;
	}
	
	/**
	 * Copies the REF_TO_SCROLL object property onto the shadow. Missing properties or a missing
	 * key leave any earlier setting on the shadow as it was.
	 */
	private void checkObjectProperties(){	
	    ZObjectProperties objProps = model.getObjectProperties();
		if (objProps != null)
		{
			String refToScroll = objProps.getProperty("REF_TO_SCROLL");
			logInfo("REF_TO_SCROLL"+refToScroll);
			if (refToScroll != null)
				sh.setRefToScroll(refToScroll);
		}
	}
	
	/**
	 * When the superclass consumes the event nothing more happens. Otherwise the value is read now
	 * and queued, so the client receives the model's value as of this event, not as of when the
	 * job runs.
	 */
	protected boolean receiveModelChanged(final ModelChangedEvent ev) {
		if (super.receiveModelChanged(ev))
			return true;

		Object job = createValueChangedJob();
		queueSessionJob(job);
		return true;
	}
	
	/**
	 * Handles instructions that need no reply. Focus gained and lost are expected through
	 * instruct, which returns a reply, so here they are only logged as errors.
	 */
	protected void vinstruct(SInstruction _instr)
	{
		super.vinstruct(_instr);
		
		if (_instr.getType()==SInstruction.T_STRING)
		{
			SInstr_String instr; 
			try {instr = (SInstr_String)_instr;}
			catch (Exception e) {instr=null;logError(" casting instruction:"+_instr+"from client raised:"+e);return;}
			
			switch (instr.getOperation())
			{
			
				// Cancelling resends the model's current value so the client drops its edited
				// text.
				case SInstr_String.O_CHANGECANCEL: 
											if (isInfoEnabled()) logInfo("Th"+Thread.currentThread().hashCode()+" vinstruct:changeCancel");
				  							changeCancel(instr);
				  							break;
				case SInstr_String.O_FOCUSGAINED:
							 logError(" focus gained event: was expected to be a blocking instruction");
							 break;
			                    
				case SInstr_String.O_FOCUSLOST: logError(" focus lost event: was expected to be a blocking instruction");break;
				// The client asks for the current value; it takes the same queued-job path as a
				// model change.
				case SInstr_String.O_REQVALUE: 
					                                    logInfo("Th"+Thread.currentThread().hashCode()+" vinstruct:reqValue");
			                                          Object job = createValueChangedJob();
													  queueSessionJob(job);
													  break;
			
				default				: logError(" unknown instruction from client:"+instr+" op "+instr.getOperation());
				
			}
		}	
	
	}
	
	/**
	 * Queues the current value whether or not a transaction is open; the edit flag is left
	 * unchanged, so the transaction stays open until focus is lost.
	 */
	private synchronized void changeCancel(SInstr_String instr)
	{
		if (edit) 
		{
			if (isDebugEnabled()) logDebug(" received cancel edit transaction" );
		}
		else logError(" received cancel edit transaction but no transaction is open");
		Object  job = createValueChangedJob();
		queueSessionJob(job);
	}
	
	private synchronized void changeCommit(final SInstr_String instr)
	{
		changeCommitForFocusLost(instr);
	}
	
	/**
	 * Writes only while a transaction is open. If the write fails, the model's current value is
	 * queued so the client shows the real value again; on success nothing is queued here. Example:
	 * an integer model and "12a" make Integer.valueOf throw, writeModelValue returns false, and
	 * the old value is resent.
	 */
	private synchronized void changeCommitForFocusLost(SInstr_String instr)
	{
		if (edit) 
		{
			if (isInfoEnabled()) logInfo("Th"+Thread.currentThread().hashCode()+" received commit edit transaction" );
			ZMethodInvoker inv = this.getMethodInvoker();
			String val = instr.getValue();
			if (!writeModelValue(val, inv)) 
			{
				if (isInfoEnabled()) logInfo(debug_me()+"Th"+Thread.currentThread().hashCode()+" not successfully written,val=:"+val);
				Object  job = createValueChangedJob();
				queueSessionJob(job);
			}
			else if (isTraceEnabled()) logTrace("Th"+Thread.currentThread().hashCode()+" successfully written,val=:"+val);
			
		}
		else logWarning("WARNING:Th "+Thread.currentThread().hashCode()+" received commit edit transaction but no transaction is open");
		
	}
	
	/**
	 * Opens the edit transaction and replies OP_EDITTRANSACTION_OPEN. A second open while one is
	 * already open gets the same reply and only a debug message.
	 */
	private synchronized CInstruction focusGained(final SInstr_String instr)
	{
		final  CInstr_BD res = new CInstr_BD();

		  if (!edit) 
		  {
		   if (isTraceEnabled()) logTrace("Th"+Thread.currentThread().hashCode()+" received open edit transaction");
		   try {
			   edit=true;
			   
			   res.setOperation(CInstr_BD.OP_EDITTRANSACTION_OPEN);
		   }
		   catch (Exception e)
		   {
				logWarning("WARNING: Th"+Thread.currentThread().hashCode()+" [opening transaction] locking model:"+model+" raised:"
							,e);
				res.setOperation(CInstr_BD.OP_EDITTRANSACTION_PROHIBITED);
		   }
	      }
	      else
	      {
		   	 if (isDebugEnabled()) logDebug("WARNING:"+debug_me()+"Th"+Thread.currentThread().hashCode()+" open edit transaction requested althought is open");
		   	 res.setOperation(CInstr_BD.OP_EDITTRANSACTION_OPEN);
	      }
		return res;
	}

				
	/**
	 * Ignored once the controller is not alive. The thread session is set before committing so
	 * that code run during the model write runs under this controller's UI session; the
	 * transaction is closed afterwards in every case.
	 */
	private synchronized void focusLost(SInstr_String instr)
	{
		if (!this.isAlive())
		{
			if (isInfoEnabled()) logInfo(this.debug_me()+"Th"+Thread.currentThread().hashCode()+" focusLost:ignore,killed");
			return ;
		}

		if (isTraceEnabled()) logTrace("Th"+Thread.currentThread().hashCode()+" Focus was lost by the client/ committing transaction..");
		SessionHelper.setThreadSession(this.getUiSession());
		changeCommitForFocusLost(instr);
		if (edit) 
		{
			edit=false;
		}
			
	}
                                            
    protected byte getType()
    {
	    return 11;
    }
	
	/**
	 * Handles instructions that need a reply instruction. Non-string instructions, failed casts
	 * and unexpected operations all return null.
	 */
	protected CInstruction instruct(SInstruction _instr)
	{
		if (_instr.getType()==SInstruction.T_STRING)
		{
			SInstr_String instr; 
			try {instr = (SInstr_String)_instr;} 
			catch (Exception e) {instr=null;logError(" casting instruction:"+_instr+"from client raised:",e);return null;}
			
			switch (instr.getOperation())
			{
				case SInstr_String.O_FOCUSGAINED: return focusGained(instr);
				case SInstr_String.O_FOCUSLOST: logInfo("Th"+Thread.currentThread().hashCode()+" vinstruct:focusLost");
													  this.focusLost(instr);
													  return new CInstr_BD();
				case SInstr_String.O_CHANGECOMMIT: 
					                                  if (isInfoEnabled()) logInfo(debug_me()+"Th"+Thread.currentThread().hashCode()+" instruct:changeCommit");
													  this.changeCommit(instr);
													   // An end-session commit also closes the transaction,
													   // just as focus lost does, so the next focus gained
													   // opens a new one.
													   if (instr.getEndSession())
													   {
													   	if (edit)
													   	{
													   		edit=false;
													   	}
													   }
													  final  CInstr_BD res = new CInstr_BD(); 
													  return res;
				default:
 				        logError(" unexpected instruction operation in instruct():"+instr.getOperation());
			}
		}
		return null;
	
	}
	/**
	 * Takes a text snapshot of the model for a later shadow update. Only scalar numbers, strings,
	 * paths and dates are handled; array types and a null model yield null. Dates become their
	 * millisecond count as decimal text.
	 */
	private Object createValueChangedJob()
	{
		if (model!=null)
	    {
			String value = null;
			switch (modelType) {
				case ZModelTypes.zByte:    value  = Byte.toString(((ZByteGet)model).getByteValue());break;
				case ZModelTypes.zShort:   value  = Short.toString(((ZShortGet)model).getShortValue());break;
				case ZModelTypes.zInteger:	value  = Integer.toString(((ZIntegerGet)model).getIntValue());break;
				case ZModelTypes.zFloat:	value  = Float.toString(((ZFloatGet)model).getFloatValue());break;
				case ZModelTypes.zLong:	value  = Long.toString(((ZLongGet)model).getLongValue());break;
				case ZModelTypes.zDouble:	value  = Double.toString(((ZDoubleGet)model).getDoubleValue());break;
				case ZModelTypes.zString:
				case ZModelTypes.zPath:	value  = ((ZStringGet)model).getStringValue();break;
				case ZModelTypes.zDate:	value  = Long.toString(((ZDateModel)model).getTime());break;
				default			:logError(": unknown model type:"+modelType+" -> cannot display value" );
								 return null;
			}
			// A null value from the model is sent as the literal text "<null>" so the job always
			// carries text.
			if (value==null) {logError(": got value == null from model:"+model );value="<null>";logError(": using string value:"+value);}
		
			ValueChangedJob res = new ValueChangedJob(value); 
			return res;
	    }
	    else 
	    {
	    	logError(": model is null: cannot create job");
	    	return null;
	    }  
		
	}
	
	/**
	 * Refreshes object properties, puts the snapshot into the reused shadow and sends the whole
	 * shadow to the client as OP_NEW_SHADOW. Trace output omits the value for string models.
	 */
	private void processValueChanged(String newVal) {
		if (isTraceEnabled()) 
		{
			if (modelType!=ZModelTypes.zString)
				logTrace(": sending shadow. String value is:"+newVal);
			else logTrace(": sending shadow.");
		}
			checkObjectProperties();
			sh.setValue(newVal);
			CInstr_Generic instr = new CInstr_Generic();
			instr.setOperation(CInstr_Generic.OP_NEW_SHADOW);
			instr.setSh(sh);
			sendCInstruction(instr);
	
	}
	
	protected void postEditModel(){
	}
	
	
	protected void preEditModel() {
	}

	/**
	 * Also caches the type code; must be called before createShadow or job creation.
	 */
	protected void setSubclassedModel(ZModel model) {
		this.model = model;
		modelType = model.getModelType();
	}
	
	// replaces the configured alternate separator with '.' if the input has no '.'
	private String checkDecimalSeparator(String input) {
		String ret = input;
		String decSepStr = ".";
		String altSepStr = PropertyHelper.getProperty("OI.AlternateDecimalSeparator");
		
		// Only the first character of the property is used and every occurrence of it is replaced.
		// Example with ",": "3,5" becomes "3.5", while "1.234,5" already contains '.' and stays
		// unchanged.
		if (altSepStr != null && input.indexOf(decSepStr) < 0) {
			ret = input.replace(altSepStr.charAt(0), decSepStr.charAt(0));
		}
		
		return ret;
	}
	
	/**
	 * Parents come from the controller info; if gathering them throws, the trace is printed and
	 * the write goes on with null parents. Order: notify before, set, notify after; an abort
	 * returns false without a failed notice, other runtime exceptions send a failed notice, and
	 * the finished notice is sent in every case.
	 */
	private boolean writeModelValue(String val, ZMethodInvoker inv) 
	{
		Object[] parents = null;
		try {
			ControllerInfo ci = getParentsArray();
			Vector<Object> parentsVector = ci.getParents();
			if (parentsVector != null) {
					parents = parentsVector.toArray(new Object[parentsVector.size()]); 
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		ValueChangeInfo info = new OIValueChangeInfo(val, parents);
		try {
			boolean res;
			ValueChangeInterceptorRegistry.notifyInterceptorsBeforeValueChange(info); 
			res = doSetNewValue(val, inv);
			ValueChangeInterceptorRegistry.notifyInterceptorsAfterValueChange(info); 
			return res;
		} catch (AbortException e) {
			logInfo("setting new value on " + model + " has been aborted: " + e); 
			return false;
		} catch (RuntimeException e) {
			ValueChangeInterceptorRegistry.notifyInterceptorsFailedValueChange(info, e); 
		                 logError("Th"+Thread.currentThread().hashCode()+" setting new value:"+val+" on model:"+model+" raised:",e);
		                 return false;
		} finally {
			ValueChangeInterceptorRegistry.notifyInterceptorsFinishedValueChange(info); 
		}
		
	}
	
	/**
	 * Parses the text for the model type and calls the matching setter. Types not listed,
	 * including all arrays, write nothing and return false. Bad numeric text throws
	 * NumberFormatException, which writeModelValue catches as a RuntimeException. Dates expect a
	 * millisecond count.
	 */
	private boolean doSetNewValue(String val, ZMethodInvoker inv) {
		boolean res = false;
		if (isTraceEnabled()) logTrace("set new value on " + model + ": " + val);
		switch (modelType) 
		{
		    case ZModelTypes.zByte:	{byte newVal 	= Byte.valueOf(val);((ZByteSet)model).setByteValue(inv,newVal);res =true;};break;
		    case ZModelTypes.zShort:	{short newVal 	= Short.valueOf(val);((ZShortSet)model).setShortValue(inv,newVal);res =true;};break;
			case ZModelTypes.zInteger:	{int newVal 		= Integer.valueOf(val);((ZIntegerSet)model).setIntValue(inv,newVal);res =true;};break;
			// Float and double text first goes through checkDecimalSeparator so a configured
			// alternate separator is accepted.
			case ZModelTypes.zFloat:	val = checkDecimalSeparator(val);
				{float newVal 	= Float.valueOf(val);((ZFloatSet)model).setFloatValue(inv,newVal);res =true;};break;
			case ZModelTypes.zLong:	{long newVal 	= Long.valueOf(val);((ZLongSet)model).setLongValue(inv,newVal);res =true;};break;
			case ZModelTypes.zDouble:	val = checkDecimalSeparator(val);
				{double newVal 	= Double.valueOf(val);((ZDoubleSet)model).setDoubleValue(inv,newVal);res =true;};break;
			case ZModelTypes.zString:
			case ZModelTypes.zPath: ((ZStringModel)model).setNewValue(inv,val);res =true;break;
			case ZModelTypes.zDate: {long newVal 	= Long.valueOf(val);((ZDate)model).setTime(inv,newVal);res =true;};break;
		}
		return res;
	}
	/**
	 * Base queued job holding only an operation code; doProcessJobv dispatches on it.
	 */
	private class StringJob {
		private int _op;
		
		public StringJob(int op) {
			_op = op;
		}
		
		public int getOperation() {
			return _op;
		}

		public String toString() {
			return "StringJob[op="+_op+"]";
		}
	}
	
	/**
	 * Carries the text snapshot made at the time the job was created.
	 */
	private class ValueChangedJob extends StringJob {
		private String _newVal;
		
		public ValueChangedJob(String newVal) {
			super(JOBOP_VALUECHANGED);
			_newVal = newVal;
		}
		
		public String getNewVal() {
			return _newVal;
		}
	}

	/**
	 * Joins elements with "," inside brackets, with no spaces. Example: {"a","b"} gives "[a,b]";
	 * an empty array gives "[]"; a null source or array gives "null"; a null element appears as
	 * "null".
	 */
	private String getStringArrayString(ZStringArrayGet zStringArray) {
		if (zStringArray == null || zStringArray.getStringArray() == null)
			return "null";

		String[] stringArray = zStringArray.getStringArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < stringArray.length; i++) {
			if (i != stringArray.length - 1)
				strBuf.append(stringArray[i] + ",");
			else
				strBuf.append(stringArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();

	}
	/**
	 * Same format for ints: {1,2,3} gives "[1,2,3]".
	 */
	private String getIntegerArrayString(ZIntegerArrayGet zIntArray) {
		if (zIntArray == null || zIntArray.getIntArray() == null)
			return "null";

		int[] intArray = zIntArray.getIntArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < intArray.length; i++) {
			if (i != intArray.length - 1)
				strBuf.append(intArray[i] + ",");
			else
				strBuf.append(intArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();

	}
	/**
	 * Same format for longs, using Long's decimal text.
	 */
	private String getLongArrayString(ZLongArrayGet zLongArray) {
		if (zLongArray == null || zLongArray.getLongArray() == null)
			return "null";

		long[] longArray = zLongArray.getLongArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < longArray.length; i++) {
			if (i != longArray.length - 1)
				strBuf.append(longArray[i] + ",");
			else
				strBuf.append(longArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();

	}
	/**
	 * Same format for booleans: {true,false} gives "[true,false]".
	 */
	private String getBooleanArrayString(ZBooleanArrayGet zBooleanArray) {
		if (zBooleanArray == null || zBooleanArray.getBooleanArray() == null)
			return "null";

		boolean[] booleanArray = zBooleanArray.getBooleanArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < booleanArray.length; i++) {
			if (i != booleanArray.length - 1)
				strBuf.append(booleanArray[i] + ",");
			else
				strBuf.append(booleanArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();

	}
	/**
	 * Same format using Double's text, so {1,2.5} gives "[1.0,2.5]".
	 */
	private String getDoubleArrayString(ZDoubleArrayGet zDoubleArray) {
		if (zDoubleArray == null || zDoubleArray.getDoubleArray() == null)
			return "null";

		double[] doubleArray = zDoubleArray.getDoubleArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < doubleArray.length; i++) {
			if (i != doubleArray.length - 1)
				strBuf.append(doubleArray[i] + ",");
			else
				strBuf.append(doubleArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();

	}
	/**
	 * Same format using Float's text form for each element.
	 */
	private String getFloatArrayString(ZFloatArrayGet zFloatArray) {
		if (zFloatArray == null || zFloatArray.getFloatArray() == null)
			return "null";

		float[] floatArray = zFloatArray.getFloatArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < floatArray.length; i++) {
			if (i != floatArray.length - 1)
				strBuf.append(floatArray[i] + ",");
			else
				strBuf.append(floatArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();

	}
	/**
	 * Same format for shorts.
	 */
	private String getShortArrayString(ZShortArrayGet zShortArray) {
		if (zShortArray == null || zShortArray.getShortArray() == null)
			return "null";
		
		short[] shortArray = zShortArray.getShortArray();

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[");
		for (int i = 0; i < shortArray.length; i++) {
			if (i != shortArray.length - 1)
				strBuf.append(shortArray[i] + ",");
			else
				strBuf.append(shortArray[i]);

		}
		strBuf.append("]");
		return strBuf.toString();
	}
	
	/**
	 * Describes one pending write to the interceptors; getModel reads the outer model field at
	 * call time, while the value and parents are fixed when the object is built.
	 */
	private class OIValueChangeInfo implements ValueChangeInfo {
		
		private final Object _newValue;
		private final Object[] _parents;
		
		private OIValueChangeInfo(Object newValue, Object[] parents) {
			_newValue = newValue;
			_parents = parents;
		}

		@Override
		public Object getModel() {
			return model;
		}
		
		@Override
		public Object getNewValue() {
			return _newValue;
		}
		
		@Override
		public Object[] getParents() {
			return _parents;
		}
		
		
	}

}

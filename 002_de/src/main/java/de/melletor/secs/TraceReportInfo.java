/*
 * Holds the settings and collected samples of one trace report as a persistent composite. Each
 * attribute sits behind its own reference: the first constructor creates new references, and the
 * second reads them back from a stream. writeContent emits those references in the same order
 * under a bit mask. Typed getters unwrap the references, the getAttr methods hand out the model
 * objects themselves, and setters change values in place. Collected value sets live in a list that
 * clearValueSets swaps out, and the released sets form a pool that getValueSetClone draws from
 * before it clones the definition.
 */
package de.melletor.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.model.ZLoggableComposite;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Enumeration;

public class TraceReportInfo
  extends ZLoggableComposite
  implements ZPersObjectInterface
{
  /**
   * Each field holds a reference rather than the value itself; the getObj methods below reach the
   * value through getReferenceContent.
   */
  private de.melletor.zpers.client.ZPersObjectReference _traceId;
  private de.melletor.zpers.client.ZPersObjectReference _traceName;
  /**
   * The raw period is in seconds, or in hundredths of a second when _samplePeriodInCentiSeconds
   * holds true.
   */
  private de.melletor.zpers.client.ZPersObjectReference _samplePeriod;
  private de.melletor.zpers.client.ZPersObjectReference _samplePeriodInCentiSeconds;
  private de.melletor.zpers.client.ZPersObjectReference _totalSampleNr;
  private de.melletor.zpers.client.ZPersObjectReference _groupSize;
  private de.melletor.zpers.client.ZPersObjectReference _valueSetDef;
  private de.melletor.zpers.client.ZPersObjectReference _sampleTime;
  private de.melletor.zpers.client.ZPersObjectReference _samplesDone;
  private de.melletor.zpers.client.ZPersObjectReference _valueSets;
  
  /**
   * Pool of value sets released by clearValueSets. It is not part of writeContent, so an instance
   * read from a stream starts with null here, and getValueSetClone then falls back to cloning the
   * definition.
   */
  private transient ZList<ParameterValueSet> _freeValueSets = null;

  /**
   * Wraps every argument in a new reference, and the trace name also becomes the composite's
   * identifier through the constant-string table. Sample time and samples done start as
   * default-constructed ZString and ZInteger objects, and the value-set list starts empty.
   */
  public TraceReportInfo(int trcId, String trcName, int sPeriod, 
			 boolean sPeriodInCS,
			 int sNr, int grSize, ParameterValueSet valueSet)
  {
    super(ZConstantString.getConstant(trcName));
    _traceId = (ZPersObjectReference)getNewReference(new ZInteger(trcId));
    _traceName = (ZPersObjectReference)getNewReference(new ZString(trcName));
    _samplePeriod = 
      (ZPersObjectReference)getNewReference(new ZInteger(sPeriod));
    _samplePeriodInCentiSeconds = 
      (ZPersObjectReference)getNewReference(new ZBoolean(sPeriodInCS));
    _totalSampleNr = 
      (ZPersObjectReference)getNewReference(new ZInteger(sNr));
    _groupSize = (ZPersObjectReference)getNewReference(new ZInteger(grSize));
    _valueSetDef = (ZPersObjectReference)getNewReference(valueSet);
    _sampleTime = 
      (ZPersObjectReference)getNewReference(new ZString());
    _samplesDone = 
      (ZPersObjectReference)getNewReference(new ZInteger());
    _valueSets = (ZPersObjectReference)getNewReference(new ZList());
  }
  
  /**
   * Reads the superclass content, then an int mask, then one reference per set bit in a fixed
   * order: traceId, traceName, samplePeriod, totalSampleNr, groupSize, valueSetDef, sampleTime,
   * samplesDone, valueSets, then the centi-second flag. This order must match writeContent
   * exactly, because the references carry no field tags.
   */
  public TraceReportInfo(DataInput in) throws IOException{
    super(in);
    // each bit tells whether the corresponding reference is stored
    int refMask = in.readInt();
    // A cleared bit leaves the field null, and writeContent then clears the same bit again, so an
    // absent field stays absent across a write and read.
    if((refMask & 0x01) != 0){
      _traceId = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _traceId = null;
    }
    if((refMask & 0x02) != 0){
      _traceName = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _traceName = null;
    }
    if((refMask & 0x04) != 0){
      _samplePeriod = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _samplePeriod = null;
    }
    if((refMask & 0x08) != 0){
      _totalSampleNr = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _totalSampleNr = null;
    }
    if((refMask & 0x10) != 0){
      _groupSize = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _groupSize = null;
    }
    if((refMask & 0x20) != 0){
      _valueSetDef = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _valueSetDef = null;
    }
    if((refMask & 0x40) != 0){
      _sampleTime = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _sampleTime = null;
    }
    if((refMask & 0x80) != 0){
      _samplesDone = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _samplesDone = null;
    }
    if((refMask & 0x100) != 0){
      _valueSets = (ZPersObjectReference)getReferenceFromDB(in);
    }
    else{
      _valueSets = null;
    }
    // Bit 0x200 is the only one with a fallback. A stream without it gets a fresh reference to
    // false, so the period is read as whole seconds. For example, mask 0x1FF restores nine
    // references and creates the tenth.
    if((refMask & 0x200) != 0){
    	_samplePeriodInCentiSeconds = (ZPersObjectReference)getReferenceFromDB(in);
      }
      else{
    	  _samplePeriodInCentiSeconds = (ZPersObjectReference)getNewReference(new ZBoolean(false));
      }
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new TraceReportInfo(in);
  }

  /**
   * Writes the superclass content, then the mask, then each non-null reference in the order the
   * stream constructor reads them. An instance built by the first constructor sets all ten bits,
   * giving mask 0x3FF.
   */
  public void writeContent(DataOutput out) throws IOException{
    super.writeContent(out);

    int refMask = 0x0000;

    if(_traceId != null){
      refMask |= 0x01;
    }
    if(_traceName != null){
      refMask |= 0x02;
    }
    if(_samplePeriod != null){
      refMask |= 0x04;
    }

    if(_totalSampleNr != null){
      refMask |= 0x08;
    }

    if(_groupSize != null){
      refMask |= 0x10;
    }
    if(_valueSetDef != null){
      refMask |= 0x20;
    }

    if(_sampleTime != null){
      refMask |= 0x40;
    }

    if(_samplesDone != null){
      refMask |= 0x80;
    }
    if(_valueSets != null){
      refMask |= 0x100;
    }
    if(_samplePeriodInCentiSeconds != null){
        refMask |= 0x200;
      }
    
    // The mask must come before the references, because the reader uses it to decide which
    // references to consume.
    out.writeInt(refMask);

    if(_traceId != null){
      _traceId.writeContent(out);
    }
    if(_traceName != null){
      _traceName.writeContent(out);
    }
    if(_samplePeriod != null){
      _samplePeriod.writeContent(out);
    }
    if(_totalSampleNr != null){
      _totalSampleNr.writeContent(out);
    }
    if(_groupSize != null){
      _groupSize.writeContent(out);
    }
    if(_valueSetDef != null){
      _valueSetDef.writeContent(out);
    }
    if(_sampleTime != null){
      _sampleTime.writeContent(out);
    }
    if(_samplesDone != null){
      _samplesDone.writeContent(out);
    }
    if(_valueSets != null){
      _valueSets.writeContent(out);
    }
    if(_samplePeriodInCentiSeconds != null){
        _samplePeriodInCentiSeconds.writeContent(out);
      }
  }

  public void freeInstance(){
  }
  
  /**
   * The getObj methods unwrap a reference and cast its content to the expected model type; content
   * of another type fails with ClassCastException.
   */
  private ZInteger getObjTraceId(){
    return (ZInteger)getReferenceContent(_traceId);
  }
  
  private ZString getObjTraceName(){
    return (ZString)getReferenceContent(_traceName);
  }
  
  private ZInteger getObjSamplePeriod(){
    return (ZInteger)getReferenceContent(_samplePeriod);
  }
  
  private ZBoolean getObjSamplePeriodInCentiSeconds(){
	    return (ZBoolean)getReferenceContent(_samplePeriodInCentiSeconds); 
  }
  
  private ZInteger getObjTotalSampleNr(){
    return (ZInteger)getReferenceContent(_totalSampleNr);
  }
  
  private ZInteger getObjGroupSize(){
    return (ZInteger)getReferenceContent(_groupSize);
  }
  
  private ParameterValueSet getObjValueSetDef(){
    return (ParameterValueSet)getReferenceContent(_valueSetDef);
  }
  
  private ZString getObjSampleTime(){
    return (ZString)getReferenceContent(_sampleTime);
  }
  
  private ZInteger getObjSamplesDone(){
    return (ZInteger)getReferenceContent(_samplesDone);
  }
  
  private ZList<ParameterValueSet> getObjValueSets()
  {
    return (ZList)getReferenceContent(_valueSets);
  }
  
  /**
   * Builds a copy that holds clones of the definition and of every collected value set, not the
   * same objects, plus a new String for the sample time. The pool of released value sets is not
   * carried over, so the copy starts without one.
   */
  public TraceReportInfo getCopy()
  {
    logDebug("TraceReportInfo: copy into new TraceReportInfo");
    ParameterValueSet newValues = (ParameterValueSet)getObjValueSetDef().getClone();
    TraceReportInfo newInfo = new TraceReportInfo(getTraceId(), getTraceName(),
						 getSamplePeriod(), isSamplePeriodInCentiSeconds(),
						 getTotalSampleNr(),
						 getGroupSize(), newValues);
    newInfo.setSampleTime(new String(getSampleTime()));
    newInfo.setSamplesDone(getSamplesDone());
    Enumeration<ParameterValueSet> e = getObjValueSets().elements();
    while(e.hasMoreElements())
    {
      newValues = (ParameterValueSet)((ParameterValueSet)e.nextElement()).getClone();
      newInfo.addValueSet(newValues);
    }
    logDebug("TraceReportInfo: copying finished");
    return newInfo;
  }
  
  /**
   * The getAttr methods return the underlying model objects, not primitive values, so a caller
   * that edits them changes this report directly.
   */
  public ZModel getAttrTraceId(){
    return getObjTraceId();
  }
  
  public ZModel getAttrTraceName(){
    return getObjTraceName();
  }
  
  public ZModel getAttrSamplePeriod(){
    return getObjSamplePeriod();
  }
  
  public ZModel getAttrTotalSampleNr(){
    return getObjTotalSampleNr();
  }
  
  public ZModel getAttrGroupSize(){
    return getObjGroupSize();
  }
  
  public ZModel getAttrValueDef(){
    return getObjValueSetDef();
  }
  
  public ZModel getAttrSampleTime(){
    return getObjSampleTime();
  }
  
  public ZModel getAttrSamplesDone(){
    return getObjSamplesDone();
  }
  
  public ZModel getAttrValueSets(){
    return getObjValueSets();
  }
  
  public int getTraceId(){ 
    return getObjTraceId().getIntValue();
  }
  
  public String getTraceName(){
    return getObjTraceName().getStringValue();
  }
  
  /**
   * Returns the stored number in either unit, depending on the flag. Outside callers use
   * getSamplePeriodAsFloat or getSamplePeriodString, which apply the unit.
   */
  private int getSamplePeriod(){   // NO access from outside!
    return getObjSamplePeriod().getIntValue();
  }
  
  /**
   * Converts the raw period to seconds: with the flag set, a stored 250 becomes 2.5; otherwise 250
   * stays 250.0.
   */
  public float getSamplePeriodAsFloat(){
    int samplePeriod = getObjSamplePeriod().getIntValue();
    if(isSamplePeriodInCentiSeconds()){
      return samplePeriod / 100.0f;
    }
    return samplePeriod;
  }
  
  public boolean isSamplePeriodInCentiSeconds(){
	   return getObjSamplePeriodInCentiSeconds().getBooleanValue();
  }
  
  /**
   * Formats the period as two-digit fields hh, mm and ss, with no separators, plus cc for
   * hundredths when the flag is set. Without the flag, 3725 gives ss 05 and leaves 62, then mm 02
   * and leaves 1, then hh 01, so the result is 010205. With the flag, 372550 first yields cc 50
   * and leaves 3725, giving 01020550. Hours are taken modulo 100, so only two digits appear.
   */
  public String getSamplePeriodString(){
    DecimalFormat form = new DecimalFormat("00");
    int period = getSamplePeriod();
    String cc = "";
    if(isSamplePeriodInCentiSeconds()){
    	cc = form.format(period % 100);
    	period /= 100;
    }
    String ss = form.format(period % 60);
    period /= 60;
    String mm = form.format(period % 60);
    period /= 60;
    String hh = form.format(period % 100);
    return hh+mm+ss+cc;
  }
  
  public int getTotalSampleNr(){
    return getObjTotalSampleNr().getIntValue();
  }
  
  public int getGroupSize(){
    return getObjGroupSize().getIntValue();
  }
  
  public ParameterValueSet getValueDef(){
    return getObjValueSetDef();
  }
  
  public String getSampleTime(){
    return getObjSampleTime().getStringValue();
  }
  
  public int getSamplesDone(){
    return getObjSamplesDone().getIntValue();
  }
  
  public Enumeration<ParameterValueSet> getValueSets()
  {
    return getObjValueSets().elements();
  }
  
  public void addValueSet(ParameterValueSet newValueSet)
  {
    getObjValueSets().addElement(newValueSet);
  }

  /**
   * Moves the current list of value sets into the pool and installs a new empty list. The old sets
   * are then reachable only through the pool, for reuse by getValueSetClone.
   */
  public void clearValueSets()
  {
    _freeValueSets = getObjValueSets();
    setValueSets(new ZList());
  }
  
  /**
   * Empties the pool, so later getValueSetClone calls clone the definition again; a null pool, as
   * before the first clearValueSets, is left alone.
   */
  public void resetFreeValueSets()
  {
    if(_freeValueSets != null) _freeValueSets.removeAllElements();
  }
  
  /**
   * Hands out the first pooled set and removes it so it is not given out twice. The set is not
   * reset here and keeps whatever values it last held.
   */
  public ParameterValueSet getValueSetClone()
  {
    // reuse a value set released by clearValueSets() if one is available
    if((_freeValueSets!=null)&&(_freeValueSets.getElementCount()>0))
    {
      ParameterValueSet pvs = (ParameterValueSet)_freeValueSets.getElementAt(0);
      logDebug("TraceReportInfo: reusing ParameterValueSet"+pvs);
      _freeValueSets.removeElementAt(0);
      return pvs;
    }
    // With an empty or absent pool, a fresh clone of the definition is returned.
    return (ParameterValueSet)getObjValueSetDef().getClone();
  }
  
  /**
   * The setters change the value inside the existing referenced object rather than replacing the
   * reference.
   */
  public void setSamplePeriod(int period){
    getObjSamplePeriod().setValue(period);
  }
  
  public void setTotalSampleNr(int sampleNr){
    getObjTotalSampleNr().setValue(sampleNr);
  }
  
  public void setGroupSize(int groupSize){
    getObjGroupSize().setValue(groupSize);
  }
  
  public void setSampleTime(String time){
    getObjSampleTime().setStringValue(time);
  }
  
  public void setSamplesDone(int nr){
    getObjSamplesDone().setValue(nr);
  }
  
  /**
   * Replaces the definition object itself while holding both the object monitor and the model
   * lock.
   */
  public synchronized void setValueDef(ParameterValueSet newValueSet){
    lockModel();
    setReferenceContent(_valueSetDef, newValueSet);
    unlockModel();
  }
  
  /**
   * Used only by clearValueSets, to swap in a new list under the same locking as setValueDef.
   */
  private synchronized void setValueSets(ZList<ParameterValueSet> valueSets)
  {
    lockModel();
    setReferenceContent(_valueSets, valueSets);
    unlockModel();
  }
}

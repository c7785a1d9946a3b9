/*
 * Describes the result rows of a dispatch-list query response as CsNode trees whose values are
 * plain strings. The outer class is the response container. Its constructor names it "__query",
 * and createRecordSetRow supplies a fresh DispatchListRow whenever the CamstarQueryResponseData
 * base asks for one. Each DispatchListRow registers one child parameter per column when it is
 * built, and every getter and setter only reads or writes that parameter's string value. Numeric
 * and flag-like columns such as Qty, DaysHere or IsOnHold are therefore kept as text, and callers
 * must convert them themselves.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQueryResponseData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;

/**
 * Binds the generic row type of CamstarQueryResponseData to DispatchListRow, so rows produced for
 * this response carry the accessors below.
 */
public class GetDispatchlistResponseDto extends CamstarQueryResponseData<GetDispatchlistResponseDto.DispatchListRow>{

	public GetDispatchlistResponseDto(){
		// The element name "__query" goes to the base class here; the row type's own element name
		// is set separately in DispatchListRow.
		super("__query");
	}
	
	/**
	 * Returns a new, empty row on each call; because DispatchListRow is a non-static inner class,
	 * the row is tied to this response instance through the implicit outer reference.
	 */
	@Override
	public DispatchListRow createRecordSetRow() {
		return new DispatchListRow();
	}

	/**
	 * Non-static inner class, so it can only be created from a GetDispatchlistResponseDto
	 * instance, as createRecordSetRow does; code elsewhere would need outer.new DispatchListRow().
	 * Java runs super("DispatchListRow") first and then the field initializers below in the order
	 * written, so every initChildParameter call runs on an already-named node and the columns are
	 * registered in declaration order.
	 */
	public class DispatchListRow extends CsNode {

		public DispatchListRow() {
			super("DispatchListRow");
		}

		
		/**
		 * Every column follows this pattern: a CsParameter created with the column's element name
		 * and false, plus a getter and setter that pass the string straight through. Adding a
		 * column means adding one such field and its two accessors.
		 */
		private CsParameter _lot = initChildParameter("Lot", false);  
		public String getLot(){
			return _lot.getValue();
		}
		public void setLot(String value){
			_lot.setValue(value);
		}
		  
		/**
		 * Kept as a string like every other column; getQty returns whatever text the parameter
		 * holds, so callers parse it before doing arithmetic.
		 */
		private CsParameter _qty = initChildParameter("Qty", false);  
		public String getQty(){
			return _qty.getValue();
		}
		public void setQty(String value){
			_qty.setValue(value);
		}
		  
		private CsParameter _qty2 = initChildParameter("Qty2", false);  
		public String getQty2(){
			return _qty2.getValue();
		}
		public void setQty2(String value){
			_qty2.setValue(value);
		}
		  
		private CsParameter _processType = initChildParameter("ProcessType", false);  
		public String getProcessType(){
			return _processType.getValue();
		}
		public void setProcessType(String value){
			_processType.setValue(value);
		}
		  
		private CsParameter _spec = initChildParameter("Spec", false);  
		public String getSpec(){
			return _spec.getValue();
		}
		public void setSpec(String value){
			_spec.setValue(value);
		}
		  
		private CsParameter _daysHere = initChildParameter("DaysHere", false);  
		public String getDaysHere(){
			return _daysHere.getValue();
		}
		public void setDaysHere(String value){
			_daysHere.setValue(value);
		}
		  
		private CsParameter _queueTime = initChildParameter("QueueTime", false);  
		public String getQueueTime(){
			return _queueTime.getValue();
		}
		public void setQueueTime(String value){
			_queueTime.setValue(value);
		}
		  
		private CsParameter _product = initChildParameter("Product", false);  
		public String getProduct(){
			return _product.getValue();
		}
		public void setProduct(String value){
			_product.setValue(value);
		}
		  
		private CsParameter _status = initChildParameter("Status", false);  
		public String getStatus(){
			return _status.getValue();
		}
		public void setStatus(String value){
			_status.setValue(value);
		}
		  
		/**
		 * Flag columns such as IsOnHold, InRework and FutureHoldExists are also plain strings, not
		 * booleans, so any test on them compares text.
		 */
		private CsParameter _isOnHold = initChildParameter("IsOnHold", false);  
		public String getIsOnHold(){
			return _isOnHold.getValue();
		}
		public void setIsOnHold(String value){
			_isOnHold.setValue(value);
		}
		  
		private CsParameter _inRework = initChildParameter("InRework", false);  
		public String getInRework(){
			return _inRework.getValue();
		}
		public void setInRework(String value){
			_inRework.setValue(value);
		}
		  
		private CsParameter _insertion = initChildParameter("Insertion", false);  
		public String getInsertion(){
			return _insertion.getValue();
		}
		public void setInsertion(String value){
			_insertion.setValue(value);
		}
		  
		private CsParameter _insertionProcessSpec = initChildParameter("InsertionProcessSpec", false);  
		public String getInsertionProcessSpec(){
			return _insertionProcessSpec.getValue();
		}
		public void setInsertionProcessSpec(String value){
			_insertionProcessSpec.setValue(value);
		}
		  
		private CsParameter _insertionSS = initChildParameter("InsertionSS", false);  
		public String getInsertionSS(){
			return _insertionSS.getValue();
		}
		public void setInsertionSS(String value){
			_insertionSS.setValue(value);
		}
		  
		private CsParameter _rejects = initChildParameter("Rejects", false);  
		public String getRejects(){
			return _rejects.getValue();
		}
		public void setRejects(String value){
			_rejects.setValue(value);
		}
		  
		private CsParameter _moveOutQty = initChildParameter("MoveOutQty", false);  
		public String getMoveOutQty(){
			return _moveOutQty.getValue();
		}
		public void setMoveOutQty(String value){
			_moveOutQty.setValue(value);
		}
		  
		/**
		 * The Java field name plays no part in the mapping; only the string passed to
		 * initChildParameter, here "WIPStatus", names the column.
		 */
		private CsParameter _wIPStatus = initChildParameter("WIPStatus", false);  
		public String getWIPStatus(){
			return _wIPStatus.getValue();
		}
		public void setWIPStatus(String value){
			_wIPStatus.setValue(value);
		}
		  
		private CsParameter _wIPType = initChildParameter("WIPType", false);  
		public String getWIPType(){
			return _wIPType.getValue();
		}
		public void setWIPType(String value){
			_wIPType.setValue(value);
		}
		  
		private CsParameter _wIPYieldResult = initChildParameter("WIPYieldResult", false);  
		public String getWIPYieldResult(){
			return _wIPYieldResult.getValue();
		}
		public void setWIPYieldResult(String value){
			_wIPYieldResult.setValue(value);
		}
		  
		private CsParameter _batchNo = initChildParameter("BatchNo", false);  
		public String getBatchNo(){
			return _batchNo.getValue();
		}
		public void setBatchNo(String value){
			_batchNo.setValue(value);
		}
		  
		private CsParameter _eqpCount = initChildParameter("EqpCount", false);  
		public String getEqpCount(){
			return _eqpCount.getValue();
		}
		public void setEqpCount(String value){
			_eqpCount.setValue(value);
		}
		  
		private CsParameter _eqpLoadingCount = initChildParameter("EqpLoadingCount", false);  
		public String getEqpLoadingCount(){
			return _eqpLoadingCount.getValue();
		}
		public void setEqpLoadingCount(String value){
			_eqpLoadingCount.setValue(value);
		}
		  
		private CsParameter _futureHoldExists = initChildParameter("FutureHoldExists", false);  
		public String getFutureHoldExists(){
			return _futureHoldExists.getValue();
		}
		public void setFutureHoldExists(String value){
			_futureHoldExists.setValue(value);
		}
		  
		private CsParameter _inSchedule = initChildParameter("InSchedule", false);  
		public String getInSchedule(){
			return _inSchedule.getValue();
		}
		public void setInSchedule(String value){
			_inSchedule.setValue(value);
		}
		  
		private CsParameter _specPass = initChildParameter("SpecPass", false);  
		public String getSpecPass(){
			return _specPass.getValue();
		}
		public void setSpecPass(String value){
			_specPass.setValue(value);
		}
		  
		private CsParameter _specCategory = initChildParameter("SpecCategory", false);  
		public String getSpecCategory(){
			return _specCategory.getValue();
		}
		public void setSpecCategory(String value){
			_specCategory.setValue(value);
		}
		  
		private CsParameter _specType = initChildParameter("SpecType", false);  
		public String getSpecType(){
			return _specType.getValue();
		}
		public void setSpecType(String value){
			_specType.setValue(value);
		}
		  
		private CsParameter _specDescription = initChildParameter("SpecDescription", false);  
		public String getSpecDescription(){
			return _specDescription.getValue();
		}
		public void setSpecDescription(String value){
			_specDescription.setValue(value);
		}
		  
		private CsParameter _no = initChildParameter("No", false);  
		public String getNo(){
			return _no.getValue();
		}
		public void setNo(String value){
			_no.setValue(value);
		}
		  
		private CsParameter _recipe = initChildParameter("Recipe", false);  
		public String getRecipe(){
			return _recipe.getValue();
		}
		public void setRecipe(String value){
			_recipe.setValue(value);
		}
		  
		/**
		 * Unlike the other columns, this element name keeps its leading double underscore, and
		 * getSTYLE/setSTYLE map to it. Renaming the accessors changes nothing in the data, but
		 * changing the string changes which column is read.
		 */
		private CsParameter _sTYLE = initChildParameter("__STYLE", false);  
		public String getSTYLE(){
			return _sTYLE.getValue();
		}
		public void setSTYLE(String value){
			_sTYLE.setValue(value);
		}
		
		
	}
	 
}

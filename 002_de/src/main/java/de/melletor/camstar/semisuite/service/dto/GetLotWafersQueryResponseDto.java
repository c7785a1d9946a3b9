/*
 * Describes the response to the Lot Wafers online query as a CamstarOnlineQueryResponseData whose
 * record-set rows are LotWaferRow nodes. The createRecordSetRow override supplies new instances of
 * that row type, which is the one named in the generic argument. Each row exposes its columns as
 * string-valued CsParameter children named after the XML elements in the row example: lot id,
 * quantities, scribe id, status flags, timestamp and user. No column is converted to a number,
 * date or boolean; callers receive the raw text.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarOnlineQueryResponseData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;

public class GetLotWafersQueryResponseDto extends CamstarOnlineQueryResponseData<GetLotWafersQueryResponseDto.LotWaferRow>
{
   public GetLotWafersQueryResponseDto()
   {
      super("__query");
   }

   @Override
   public LotWaferRow createRecordSetRow()
   {
      // LotWaferRow is an inner, non-static class, so each row created here is bound to this
      // response instance and cannot be built without one.
      return new LotWaferRow();
   }
   
   /**
    * {@code
      <LotWaferRow LineNo="1" SetIndex="0">
         <No>1</No>
         <LotId>LOT-0001</LotId>
         <Qty>1</Qty>
         <Qty2/>
         <ScribeId>WAFER 1</ScribeId>
         <ItemNumber>1</ItemNumber>
         <GoodQty>0</GoodQty>
         <NDPW>0.00</NDPW>
         <Comments/>
         <RequireTracking>N</RequireTracking>
         <RequireDataCollection>N</RequireDataCollection>
         <IsBad>N</IsBad>
         <IsOnLoan>N</IsOnLoan>
         <YieldOff>N</YieldOff>
         <ProcessingInEquipment/>
         <TxnTimestamp/>
         <Username/>
      </LotWaferRow>
    * }
    */
   public class LotWaferRow extends CsNode
   {
      public LotWaferRow()
      {
         super("LotWaferRow");
      }

      /**
       * Every column is registered through initChildParameter with no value at creation, so a row
       * only holds what is set or parsed into it.
       */
      public String getNo() { return _no.getValue(); }
      public void setNo(String value) { _no.setValue(value); }
      private CsParameter _no = initChildParameter("No", false);

      public String getLotId() { return _lotId.getValue(); }
      public void setLotId(String value) { _lotId.setValue(value); }
      private CsParameter _lotId = initChildParameter("LotId", false);

      public String getQty() { return _qty.getValue(); }
      public void setQty(String value) { _qty.setValue(value); }
      private CsParameter _qty = initChildParameter("Qty", false);

      public String getQty2() { return _qty2.getValue(); }
      public void setQty2(String value) { _qty2.setValue(value); }
      private CsParameter _qty2 = initChildParameter("Qty2", false);

      public String getScribeId() { return _scribeId.getValue(); }
      public void setScribeId(String value) { _scribeId.setValue(value); }
      private CsParameter _scribeId = initChildParameter("ScribeId", false);

      public String getItemNumber() { return _itemNumber.getValue(); }
      public void setItemNumber(String value) { _itemNumber.setValue(value); }
      private CsParameter _itemNumber = initChildParameter("ItemNumber", false);

      public String getGoodQty() { return _goodQty.getValue(); }
      public void setGoodQty(String value) { _goodQty.setValue(value); }
      private CsParameter _goodQty = initChildParameter("GoodQty", false);

      /**
       * NDPW is kept as text, so "0.00" stays "0.00" and any arithmetic needs a parse by the
       * caller.
       */
      public String getNDPW() { return _nDPW.getValue(); }
      public void setNDPW(String value) { _nDPW.setValue(value); }
      private CsParameter _nDPW = initChildParameter("NDPW", false);

      public String getComments() { return _comments.getValue(); }
      public void setComments(String value) { _comments.setValue(value); }
      private CsParameter _comments = initChildParameter("Comments", false);

      public String getRequireTracking() { return _requireTracking.getValue(); }
      public void setRequireTracking(String value) { _requireTracking.setValue(value); }
      private CsParameter _requireTracking = initChildParameter("RequireTracking", false);

      public String getRequireDataCollection() { return _requireDataCollection.getValue(); }
      public void setRequireDataCollection(String value) { _requireDataCollection.setValue(value); }
      private CsParameter _requireDataCollection = initChildParameter("RequireDataCollection", false);

      /**
       * IsBad, IsOnLoan, YieldOff and the two Require columns carry text such as "N", not
       * booleans, so comparisons must be on the string.
       */
      public String getIsBad() { return _isBad.getValue(); }
      public void setIsBad(String value) { _isBad.setValue(value); }
      private CsParameter _isBad = initChildParameter("IsBad", false);

      public String getIsOnLoan() { return _isOnLoan.getValue(); }
      public void setIsOnLoan(String value) { _isOnLoan.setValue(value); }
      private CsParameter _isOnLoan = initChildParameter("IsOnLoan", false);

      public String getYieldOff() { return _yieldOff.getValue(); }
      public void setYieldOff(String value) { _yieldOff.setValue(value); }
      private CsParameter _yieldOff = initChildParameter("YieldOff", false);

      public String getProcessingInEquipment() { return _processingInEquipment.getValue(); }
      public void setProcessingInEquipment(String value) { _processingInEquipment.setValue(value); }
      private CsParameter _processingInEquipment = initChildParameter("ProcessingInEquipment", false);

      /**
       * TxnTimestamp is unparsed text and may be empty, as the empty element in the row example
       * shows.
       */
      public String getTxnTimestamp() { return _txnTimestamp.getValue(); }
      public void setTxnTimestamp(String value) { _txnTimestamp.setValue(value); }
      private CsParameter _txnTimestamp = initChildParameter("TxnTimestamp", false);

      public String getUsername() { return _username.getValue(); }
      public void setUsername(String value) { _username.setValue(value); }
      private CsParameter _username = initChildParameter("Username", false);
   }
   
}

/*
 * Converts between VFEI text, a sequence of ID/TYPE=VALUE elements with bracketed arrays and
 * nested lists, and the ZList and ZKeyedList model trees. Parsing starts in Vfei2ZList, which
 * calls addListElement once per element. That method dispatches on the type code, recurses for /L
 * lists, and returns the index where the next element may begin. getStringValue, getVfeiArraySize
 * and the whitespace scanners do the low-level scanning, and each syntax error thrown here carries
 * text built by prVfeiParseError. Writing starts in ZList2Vfei, which appends elements through the
 * recursive addVfeiElement; putStringValue escapes strings the way getStringValue unescapes them,
 * and the keyed-list variants convert through ZKeyedList2ZList and ZList2ZKeyedList.
 */
package de.melletor.ZMsgBus;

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
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Groups static conversion methods and their scanners; there are no fields, so each call works
 * only on its arguments and the models it builds.
 */
public class Vfei
{
    /**
     * Prints a diagnostic to standard output and returns the message text for the caller's
     * exception. The output is the error text, then the input window of up to 20 characters on
     * each side of idx between ~ marks, then a line with a ^ under idx. outIdx is the caret's
     * offset inside the window. When idx is closer than 20 to the start, the window is cut and the
     * caret moves left by the same amount: idx 5 gives outStart -15, so outIdx becomes 5 and
     * outStart 0.
     */
    private static String prVfeiParseError(String txt, String vfei, int idx) {
        final String errTxt = "ERROR in VFEI-Syntax - ";
        int outIdx = 20;
        int outStart = idx - outIdx;
        int outEnd = idx + outIdx;
        if(outStart < 0) {
            outIdx += outStart;
            outStart = 0;
        }
        if(outEnd > vfei.length()) {
            outEnd = vfei.length();
        }
        // Newlines, carriage returns and tabs become spaces so the excerpt stays on one printed
        // line and the caret line below lines up column for column.
        byte [] bytes = vfei.substring(outStart, outEnd).getBytes();
        for(int i = 0; i < bytes.length; i++) {
            if(bytes[i] == '\n' || bytes[i] == '\r' || bytes[i] == '\t') {
                bytes[i] = ' ';
            }
        }
        System.out.println(errTxt + txt); 
        System.out.println("~" + new String(bytes) + "~");    
        byte [] faq = new byte[outEnd - outStart];
        for(int i = 0; i < faq.length; i++) {
            faq[i] = ' ';
        }
        // Clamps the caret to the last column when idx sits at or past the window end, for example
        // when the error is at the very end of the message.
        if(outIdx >= faq.length) {outIdx = faq.length-1;}
        faq[outIdx] = '^';
        System.out.println("~" + new String(faq) + "~");
        return errTxt + txt;
    }
    
    /**
     * Skips whitespace from idx and reports the first other character's index only if it equals
     * comp. Any other character, or reaching the end, gives -1. Callers use it to demand a
     * delimiter such as a quote, '[' or ']' with only whitespace before it.
     */
    private static int searchNextNoneWhitespaceAndCompare(String vfei, int idx, char comp) {
        for(int i = idx; i < vfei.length(); i++) {
            if(!Character.isWhitespace(vfei.charAt(i))) {
                if(vfei.charAt(i) == comp) {
                    return i;
                } else {
                    return -1;
                }
            } 
        }
        return -1;
    }
    
    /**
     * Returns the index of the first non-whitespace character at or after idx, or -1 when only
     * whitespace or nothing remains.
     */
    private static int searchNextNoneWhitespace(String vfei, int idx) {
        for(int i = idx; i < vfei.length(); i++) {
            if(!Character.isWhitespace(vfei.charAt(i))) {
                return i;
            } 
        }
        return -1;
    }
    
    /**
     * Finds where a bare value token ends: the first whitespace or ']' at or after idx, or the
     * input length. Stopping at ']' lets the last array element touch the closing bracket, so "[1
     * 2]" yields the tokens "1" and "2" and leaves the bracket for the caller's ']' check.
     */
    private static int searchNextWhitespace(String vfei, int idx) {
        for(int i = idx; i < vfei.length(); i++) {
            if(Character.isWhitespace(vfei.charAt(i)) || vfei.charAt(i) == ']') {
                return i;
            } 
        }
        return vfei.length();
    }

    /**
     * Reads a quoted string value at or after idx, appends its unescaped text to retStringValue
     * and returns the index just past the closing quote. The bare keyword NULL, in any letter
     * case, is accepted instead of a quoted string. In that case nothing is appended and the index
     * just past the four letters is returned.
     */
    private static int getStringValue(String vfei, int idx, StringBuffer retStringValue) throws VfeiParseException {
        int startIdx, endIdx;
        
        // Any non-whitespace character can start a value here; only NULL or an opening quote
        // passes the next two checks.
        if((startIdx = searchNextNoneWhitespace(vfei, idx)) == -1) {
            throw new VfeiParseException(prVfeiParseError("expecting string value start '\"'.", vfei, idx));
        }
        // The length check keeps substring inside the input when fewer than four characters
        // remain.
        if((vfei.length() >= startIdx + 4) && (vfei.substring(startIdx, startIdx + 4).toUpperCase().equalsIgnoreCase("NULL"))) {
            return startIdx + 4;
        }
        // The scan starts again from idx rather than startIdx; both land on the same first
        // non-whitespace character, which now must be an opening quote.
        if((startIdx = searchNextNoneWhitespaceAndCompare(vfei, idx, '"')) == -1) {
            throw new VfeiParseException(prVfeiParseError("expecting string value start '\"'.", vfei, idx));
        }
        // startIdx now points at the first character inside the quotes, which is also the lower
        // bound for the backslash count below.
        startIdx ++;  
        boolean foundEnd = false;
        endIdx = startIdx;
        int searchIdx = startIdx; 
        // Each quote found is tested for escaping, and if it is escaped the search resumes just
        // after it. For the content a, backslash, quote, b, quote, the first quote has one
        // backslash before it, an odd count, so the second quote closes the value. With two
        // backslashes before a quote the count is even: the backslashes escape each other and that
        // quote closes the value.
        while(!foundEnd) {
            if((endIdx = vfei.indexOf("\"", searchIdx)) == -1) {
                // The caret points at the first content character, since no closing quote follows
                // anywhere after it.
                throw new VfeiParseException(prVfeiParseError("expecting  string value end '\"' not found.", vfei,startIdx));
            }
            
            // the quote is escaped only if preceded by an odd number of backslashes
            int backslashes = 0;
            while(endIdx - 1 - backslashes >= startIdx && vfei.charAt(endIdx - 1 - backslashes) == '\\') {
                backslashes++;
            }
            if(backslashes % 2 == 0) {
                foundEnd = true;
            }
            
            searchIdx = endIdx + 1;
        }
        
        // Unescaping works in place on the bytes of the content in the platform default encoding.
        // dstCnt never exceeds i, so each write lands at or behind the byte being read. A
        // backslash followed by n or t becomes a newline or tab; followed by any other byte,
        // including a backslash or quote, it yields that byte. A backslash that is the last byte
        // is copied unchanged.
        String raw = vfei.substring(startIdx, endIdx);
        byte [] rawBytes = raw.getBytes();
        int dstCnt = 0;
        for(int i = 0; i < rawBytes.length; i++) {
            if(i < rawBytes.length - 1 && rawBytes[i] == '\\') {
                switch (rawBytes[i+1]) {
                case '\\' :
                    rawBytes[dstCnt] = '\\';
                    i++;
                    break;
                case '"' :
                    rawBytes[dstCnt] = '\"';
                    i++;
                    break;
                case 'n' :
                    rawBytes[dstCnt] = '\n';
                    i++;
                    break;
                case 't' :
                    rawBytes[dstCnt] = '\t';
                    i++;
                    break;
                default :
                    rawBytes[dstCnt] = rawBytes[i+1];
                    i++;
                    break;
                }
            } else {
                rawBytes[dstCnt] = rawBytes[i];
            }
            dstCnt++;
        } 
        
        // Only the first dstCnt bytes hold the result; the bytes after them are leftovers from the
        // in-place shift.
        String value = new String(rawBytes, 0, dstCnt);
        retStringValue.append(value);
        return endIdx + 1;
    }

    /**
     * Reads the optional [n] length from the type text. subVfei runs from the slash up to the
     * equals sign, such as "/I4[5]". offset is 0 for the one-letter codes A, B and L, and 1 for
     * two-letter codes such as F4, I2 or BL. Returns -1 for a scalar, meaning no '[' exists and
     * only whitespace follows the code. vfei and idx only place the caret of error messages, idx
     * being the slash's position in the whole message.
     */
    private static int getVfeiArraySize(String subVfei, int offset, String vfei, int idx)
        throws VfeiParseException {
        int aStart, aEnd;
        
        // 2 + offset skips the slash and the code letters: "/I4 [5]" with offset 1 starts at 3 and
        // lands on '[' at 4. When nothing but whitespace follows, offset becomes the text length,
        // so the substrings below are empty.
        if((offset = searchNextNoneWhitespace(subVfei, 2+offset)) == -1) {
            offset = subVfei.length();
        }
        // Without a bracket, any text left after the code, such as the x in "/F4x", is rejected.
        if((aStart = subVfei.indexOf("[")) == -1) {
            if((subVfei.substring(offset)).trim().length() == 0) {
                return -1;
            } else {
                throw new VfeiParseException(prVfeiParseError("expecting array lentgh '['.", vfei, idx+offset));
            }
        }
        if((aEnd = subVfei.indexOf("]", aStart)) == -1) {
            throw new VfeiParseException(prVfeiParseError("expecting array lentgh ']'.", vfei, idx + subVfei.length() - 1));
        }
        // Only whitespace may sit between the code and '[', so "/I4x[5]" fails here even though a
        // bracket exists.
        if((subVfei.substring(offset, aStart)).trim().length() != 0) {
            throw new VfeiParseException(prVfeiParseError("expecting array lentgh '['.", vfei, idx+offset));
        }
             
        // For "/I4[5]", aStart is 3, aEnd is 5 and the length text is "5". Text that is not an
        // integer, such as in "[x]" or "[]", makes parseInt throw, which becomes a parse error
        // with the caret between the brackets.
        String aLength = (subVfei.substring(aStart+1, aEnd)).trim();
        int length;
        try {
            length = Integer.parseInt(aLength);
        } catch (Exception e) {
            throw new VfeiParseException(prVfeiParseError("expecting array lentgh 'no int'.", vfei, idx + (aStart + aEnd) / 2));
        }        
        // every array element takes at least one character of the message
        if(length < 0 || length > vfei.length()) {
            throw new VfeiParseException(prVfeiParseError("array lentgh out of range.", vfei, idx + (aStart + aEnd) / 2));
        }
        return length;
    }
    
    
    /**
     * Parses one element of the form ID/TYPE=VALUE beginning at start_idx, appends the resulting
     * model to list and returns the index where the next element may begin. The identifier is the
     * trimmed text before the next '/'. The type text runs from that slash to the next '=', and
     * the value starts at the first non-whitespace character after '='. Array and list branches
     * return just past their ']', the scalar string branch returns just past its closing quote,
     * and other scalars fall through to the final return.
     */
    private static int addListElement(int start_idx, ZList<ZModel> list, String vfei, boolean useCmdForCmdId) throws VfeiParseException {
        int end_idx, typ_idx;
        
        // No further slash means no further element. Returning the input length ends the caller's
        // loop, so trailing text without a slash, such as whitespace, is ignored.
        if((end_idx = vfei.indexOf("/", start_idx)) == -1) {
            return vfei.length();
        }
        // start_idx and typ_idx both move to the slash; typ_idx is kept so type errors can point
        // at it.
        String id = (vfei.substring(start_idx, end_idx)).trim();
        start_idx = end_idx;
        typ_idx = end_idx;
        if((end_idx = vfei.indexOf("=", start_idx)) == -1) {
            throw new VfeiParseException(prVfeiParseError("expecting '='.", vfei, start_idx));
        }
        // dType keeps the leading slash, so every type test below compares with a prefix such as
        // "/F4"; any [n] stays in dType for getVfeiArraySize.
        String dType = (vfei.substring(start_idx, end_idx)).trim();
        start_idx = end_idx + 1;
        // A type followed by '=' and then only whitespace is rejected here, before any branch
        // runs.
        if((end_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1 ) {
            throw new VfeiParseException(prVfeiParseError("expecting - value.", vfei, start_idx));
        }
        start_idx = end_idx;
        int array_length;
        int i;
        // /A is a string, or with [n] a string array; each value is a quoted string or NULL, read
        // by getStringValue.
        if(dType.startsWith("/A")) {
            if((array_length = getVfeiArraySize(dType, 0, vfei, typ_idx)) != -1) {
                // An array value must open with '[' after optional whitespace, as in X/A[2]=["a"
                // "b"].
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                String [] sArr = new String[array_length];
                // Exactly array_length strings are read. A missing one fails inside
                // getStringValue, and an extra one makes the ']' check below fail: X/A[2]=["x" "y"
                // "z"] reads x and y, then finds a quote where ']' is required.
                for(i = 0; i < array_length; i++) {
                    StringBuffer buf = new StringBuffer("");
                    start_idx = getStringValue(vfei, start_idx, buf);
                    sArr[i] = buf.toString();
                }
                // After the last element only whitespace may precede ']'; the returned index is
                // just past it.
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZStringArray zsarr = new ZStringArray(ZConstantString.getConstant(id), sArr);
                list.addElement(zsarr);
                return start_idx;
            } else {
                StringBuffer buf = new StringBuffer("");
                // A scalar string ends at its closing quote, so the next element may follow with
                // no space; in A/A="x"B/I4=1 the next call finds B as the identifier.
                start_idx = getStringValue(vfei, start_idx, buf);
                String str = buf.toString();
                ZString zstr = new ZString(ZConstantString.getConstant(id), str);
                list.addElement(zstr);
                // The first scalar string named CMD, in a list that still has no identifier,
                // passes its value to initializeID; the string element itself also stays in the
                // list. Later CMD elements are skipped because the identifier is then set.
                if(useCmdForCmdId) {
                    if(id.equals("CMD")) {
                        useCmdForCmdId = false;
                        if(list.getZIdentifier() == null) {
                            list.initializeID(ZConstantString.getConstant(str));
                        }
                    }
                }
                return start_idx;
            }
        } else if(dType.startsWith("/F4")) {
            if((array_length = getVfeiArraySize(dType, 1, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                float [] fArr = new float[array_length];
                // For each element, the loop skips whitespace, takes the token up to whitespace or
                // ']' and parses it. If fewer values than declared are present, the token at ']'
                // is empty and parsing fails: /F4[3]=[1 2] fails on the third element.
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim();
                    // NULL is tested before parsing, so it becomes 0 instead of a parse error, and
                    // the stored value no longer tells NULL from 0.
                    if(dVal.equalsIgnoreCase("NULL")) {
                        fArr[i] = 0;
                    } else {
                        try {
                            fArr[i] = Float.valueOf(dVal).floatValue(); 
                        } catch (Exception e) {
                            throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                        }
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZFloatArray zfarr = new ZFloatArray(ZConstantString.getConstant(id), fArr);
                list.addElement(zfarr);
                return start_idx;
            } else {
                // The scalar token is the text up to the next whitespace or ']'; its end becomes
                // the method's return value.
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim();
                float floatValue;
                
                if(dVal.equalsIgnoreCase("NULL")) {
                    floatValue = 0;
                } else {
                    try {
                        floatValue = Float.valueOf(dVal).floatValue(); 
                    } catch (Exception e) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                }
                ZFloat zfloat = new ZFloat(ZConstantString.getConstant(id), floatValue);
                list.addElement(zfloat);
            }
        } else if(dType.startsWith("/F8")) {
            if((array_length = getVfeiArraySize(dType, 1, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                double [] dArr = new double[array_length];
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim();
                    if(dVal.equalsIgnoreCase("NULL")) {
                        dArr[i] = 0;
                    } else {
                        try {
                            dArr[i] = Double.valueOf(dVal).doubleValue(); 
                        } catch (Exception e) {
                            throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                        }
                    }
                    start_idx = end_idx;
                }
    
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZDoubleArray zdarr = new ZDoubleArray(ZConstantString.getConstant(id), dArr);
                list.addElement(zdarr);
                return start_idx;
            } else {
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim();
                double doubleValue;
                
                if(dVal.equalsIgnoreCase("NULL")) {
                    doubleValue = 0;
                } else {
                    try {
                        doubleValue = Double.valueOf(dVal).doubleValue(); 
                    } catch (Exception e) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                }
                ZDouble zdouble = new ZDouble(ZConstantString.getConstant(id), doubleValue);
                list.addElement(zdouble);
            }
        } else if(dType.startsWith("/I2") || dType.startsWith("/U2"))  {
            if((array_length = getVfeiArraySize(dType, 1, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                short [] sArr = new short[array_length];
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim();
                    if(dVal.equalsIgnoreCase("NULL")) {
                        sArr[i] = 0;
                    } else {
                        try {
                            sArr[i] = (Integer.decode(dVal)).shortValue(); 
                        } catch (Exception e) {
                            throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                        }
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZShortArray zsarr = new ZShortArray(ZConstantString.getConstant(id), sArr);
                list.addElement(zsarr);
                return start_idx;
            } else {
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim();
                short shortValue;
                
                if(dVal.equalsIgnoreCase("NULL")) {
                    shortValue = 0;
                } else {
                    try {
                        shortValue = (Integer.decode(dVal)).shortValue(); 
                    } catch (Exception e) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                }
                ZShort zshort = new ZShort(ZConstantString.getConstant(id), shortValue);
                list.addElement(zshort);
            }
        } else if(dType.startsWith("/I4") || dType.startsWith("/U4"))  {
            if((array_length = getVfeiArraySize(dType, 1, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                int [] iArr = new int[array_length];
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim();
                    if(dVal.equalsIgnoreCase("NULL")) {
                        iArr[i] = 0;
                    } else {
                        try {
                            iArr[i] = Integer.decode(dVal); 
                        } catch (Exception e) {
                            throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                        }
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZIntegerArray ziarr = new ZIntegerArray(ZConstantString.getConstant(id), iArr);
                list.addElement(ziarr);
                return start_idx;
            } else {
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim();
                int intValue;
                
                if(dVal.equalsIgnoreCase("NULL")) {
                    intValue = 0;
                } else {
                    try {
                        intValue = Integer.decode(dVal); 
                    } catch (Exception e) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                }
                ZInteger zint = new ZInteger(ZConstantString.getConstant(id), intValue);
                list.addElement(zint);
            }
        } else if(dType.startsWith("/I8") || dType.startsWith("/U8"))  {
            if((array_length = getVfeiArraySize(dType, 1, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                long [] lArr = new long[array_length];
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim();
                    if(dVal.equalsIgnoreCase("NULL")) {
                        lArr[i] = 0;
                    } else {
                        try {
                            lArr[i] = Long.valueOf(dVal).longValue(); 
                        } catch (Exception e) {
                            throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                        }
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZLongArray ziarr = new ZLongArray(ZConstantString.getConstant(id), lArr);
                list.addElement(ziarr);
                return start_idx;
            } else {
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim();
                long longValue;
                
                if(dVal.equalsIgnoreCase("NULL")) {
                    longValue = 0;
                } else {
                    try {
                        longValue = (Long.valueOf(dVal)).longValue(); 
                    } catch (Exception e) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                }
                ZLong zint = new ZLong(ZConstantString.getConstant(id), longValue);
                list.addElement(zint);
            }
        } else if(dType.startsWith("/BL"))  {
            if((array_length = getVfeiArraySize(dType, 1, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                boolean [] blArr = new boolean[array_length];
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim().toUpperCase();
                    
                    if(dVal.equals("TRUE")) {
                        blArr[i] = true;
                    } else if(dVal.equals("FALSE")) {
                        blArr[i] = false;
                    } else if(dVal.equalsIgnoreCase("NULL")) {
                        blArr[i] = false;
                    } else {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                ZBooleanArray zblarr = new ZBooleanArray(ZConstantString.getConstant(id), blArr);
                list.addElement(zblarr);
                return start_idx;
            } else {
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim().toUpperCase();

                boolean boolValue;
                
                if(dVal.equals("TRUE")) {
                    boolValue = true;
                } else if(dVal.equals("FALSE")) {
                    boolValue = false;
                } else if(dVal.equalsIgnoreCase("NULL")) {
                    boolValue = false;
                } else {
                    throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                }
                ZBoolean zbl = new ZBoolean(ZConstantString.getConstant(id), boolValue);
                list.addElement(zbl);
            }
        } else if(dType.startsWith("/B")) {
            if((array_length = getVfeiArraySize(dType, 0, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                
                byte [] bArr = new byte[array_length];
                for(i = 0; i < array_length; i++) {
                    if((start_idx = searchNextNoneWhitespace(vfei, start_idx)) == -1) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, end_idx));
                    }
                    end_idx = searchNextWhitespace(vfei, start_idx);
                    String dVal = (vfei.substring(start_idx, end_idx)).trim();
                    
                    if(dVal.equalsIgnoreCase("NULL")) {
                        bArr[i] = 0;
                    } else {
                        try {
                            bArr[i] = ((Integer.decode(dVal)).byteValue());
                        } catch (Exception e) {
                            throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                        }
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;

                ZByteArray zbarr = new ZByteArray(ZConstantString.getConstant(id), bArr);
                list.addElement(zbarr);
                return start_idx;
            } else {
                end_idx = searchNextWhitespace(vfei, start_idx);
                String dVal = (vfei.substring(start_idx, end_idx)).trim();
    
                byte byteValue;
                
                if(dVal.equalsIgnoreCase("NULL")) {
                    byteValue = 0;
                } else {
                    try {
                        byteValue = ((Integer.decode(dVal)).byteValue());
                    } catch (Exception e) {
                        throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
                    }
                }
                ZByte zbbb = new ZByte(ZConstantString.getConstant(id), byteValue);
                list.addElement(zbbb);
            }
        } else if(dType.startsWith("/L"))  {
            if((array_length = getVfeiArraySize(dType, 0, vfei, typ_idx)) != -1) {
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, '[')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array '=['.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
    
                // The nested list is named by this element's identifier and is appended to the
                // parent only after its ']' is found.
                ZList<ZModel> subList = new ZList<ZModel>(ZConstantString.getConstant(id));
                for(i = 0; i < array_length; i++) {
                    // A nested call that returns the input length means the input ended, or held
                    // no more slash, before the list's closing ']'. This is reported as an error
                    // instead of being taken as the end of the message.
                    if((end_idx = addListElement(start_idx, subList, vfei, false)) >= vfei.length()) {
                        throw new VfeiParseException(prVfeiParseError("unexpected enf of list.", vfei, start_idx));
                    }
                    start_idx = end_idx;
                }
                if((end_idx = searchNextNoneWhitespaceAndCompare(vfei, start_idx, ']')) == -1 ) {
                    throw new VfeiParseException(prVfeiParseError("expecting - array ']'.", vfei, start_idx));
                }
                start_idx = end_idx + 1;
                
                list.addElement(subList);
                return start_idx;
            } else {
                throw new VfeiParseException(prVfeiParseError("expecting list size.", vfei, start_idx));
            }
        } else if(dType.startsWith("/N"))  {
            end_idx = searchNextWhitespace(vfei, start_idx);
            String nullVal = (vfei.substring(start_idx, end_idx)).trim();
            if(!nullVal.equalsIgnoreCase("NULL")) {
                throw new VfeiParseException(prVfeiParseError("expecting value.", vfei, start_idx));
            }
            
            ZIdentifierModel nullZID = ZConstantString.getConstant(id);
            list.addElement(nullZID);
            
        } else {
            throw new VfeiParseException(prVfeiParseError("unknown data type.", vfei, typ_idx+1));
        }
        // Scalar branches arrive here with end_idx at the end of their value token, which becomes
        // the next start.
        return end_idx;
    }

    /**
     * Parses a whole message into a new top-level list by calling addListElement until the
     * returned index reaches the end. Each call returns an index past the '=' of the element it
     * read, so the loop advances. A null or empty input yields null rather than an empty list. The
     * top-level list has no identifier unless CMD promotion sets one.
     */
    public static ZList<ZModel> Vfei2ZList(String vfei, boolean useCmdForCmdId) throws VfeiParseException {
        
        if(vfei == null || vfei.length() == 0) {
            return null;
        }
        
        ZList<ZModel> list = new ZList<ZModel>();
        for(int start_idx = 0; start_idx < vfei.length(); )
        {
            start_idx = addListElement(start_idx, list, vfei, useCmdForCmdId);
        }
        return list;
    }
    
    /**
     * Parses without CMD promotion.
     */
    public static ZList<?> Vfei2ZList(String vfei) throws VfeiParseException {
        return Vfei2ZList(vfei, false);
    }
    
 
    /**
     * Parses, then rekeys through ZList2ZKeyedList; a null parse result stays null.
     */
    public static ZKeyedList<ZModel> Vfei2ZKeyedList(String vfei, boolean useCmdForCmdId) throws VfeiParseException {
        return ZList2ZKeyedList(Vfei2ZList(vfei, useCmdForCmdId));
    }
    
    public static ZKeyedList<?> Vfei2ZKeyedList(String vfei) throws VfeiParseException {
        return ZList2ZKeyedList(Vfei2ZList(vfei, false));
    }
    
    /**
     * Escapes text for a quoted VFEI string. Backslash, double quote, newline and tab become
     * two-character escapes, which getStringValue turns back; every other character, including
     * carriage return, is copied unchanged. The text a, quote, b becomes a, backslash, quote, b.
     */
    private static String putStringValue(String text) {
        String ret = "";
        for(int i = 0; i < text.length(); i++) {
            switch (text.charAt(i)) {
            case '\\' :
                ret = ret.concat("\\\\");
                break;
            case '"' :
                ret = ret.concat("\\\"");
                break;
            case '\n' :
                ret = ret.concat("\\n");
                break;
            case '\t' :
                ret = ret.concat("\\t");
                break;
            default:
                ret = ret.concat(""+text.charAt(i));
            }
        }
        return ret;
    }
    
    // switch values are the model type codes returned by ZModel.getModelType()
    private static String addVfeiElement(String vfei, ZModel element)
    {
        // Returns vfei with one element's text appended, recursing into lists. Every case first
        // adds a space unless vfei is empty or ends with '[', so the first element of a body
        // touches the bracket. A list L holding integers A=1 and B=2 gives L/L[2]=[A/I4=1 B/I4=2].
        String ret = vfei;
        // An element without identifier is written with nothing before the slash, as /I4=5; the
        // parser then takes that empty text as its identifier.
        String id = (element.getZIdentifier() == null) ? "" : element.getZIdentifier().getZID();
        switch(element.getModelType()) {
        case ZModelTypes.zBoolean :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            ret = ret.concat(id + "/BL=");
            if(((ZBooleanGet)element).getBooleanValue())
            {
                ret = ret.concat("TRUE");
            } else {
                ret = ret.concat("FALSE");
            }
            break;
        case ZModelTypes.zByte :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                // A byte is written as 0x plus two lowercase hex digits. The masks work on the
                // sign-extended int, so -1 gives 0xF0/16 = 15 and 0x0F, that is 0xff, which the /B
                // parser reads back as -1.
                ret = ret.concat(id + "/B=0x");
                byte byteVal = ((ZByteGet)element).getByteValue(); 
                ret = ret.concat("" + Character.forDigit((byteVal & 0xF0)/16, 16));
                ret = ret.concat("" + Character.forDigit((byteVal & 0x0F) %16, 16));
            }
            break;
        case ZModelTypes.zChar :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                // A char is written as a one-character /A string, so parsing it back yields a
                // ZString, not a ZChar.
                String text = ""+((ZCharGet)element).getCharValue();
                ret = ret.concat(id + "/A=\"" + putStringValue(text) + "\"");
            }
            break;
        case ZModelTypes.zShort :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            // Short, int and long are written in decimal through string concatenation. Float and
            // double use Java's string form, such as 1.0E10, which Float.valueOf and
            // Double.valueOf read back.
            ret = ret.concat(id + "/I2=" + ((ZShortGet)element).getShortValue());
            break;
        case ZModelTypes.zInteger :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            ret = ret.concat(id + "/I4=" + ((ZIntegerGet)element).getIntValue());
            break;
        case ZModelTypes.zFloat :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            ret = ret.concat(id + "/F4=" + ((ZFloatGet)element).getFloatValue());
            break;
        case ZModelTypes.zLong :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            ret = ret.concat(id + "/I8=" + ((ZLongGet)element).getLongValue());
            break;
        case ZModelTypes.zDouble :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            ret = ret.concat(id + "/F8=" + ((ZDoubleGet)element).getDoubleValue());
            break;
        case ZModelTypes.zByteArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                byte [] barr = ((ZByteArrayGet)element).getByteArray();
                ret = ret.concat(id + "/B[" + barr.length + "]=[");
                for(int i = 0; i < barr.length; i++) {
                    ret = ret.concat("0x");
                    ret = ret.concat("" + Character.forDigit((barr[i] & 0xF0)/16, 16));
                    ret = ret.concat("" + Character.forDigit((barr[i] & 0x0F) %16, 16));
                    if(i < barr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zString :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            // A string whose value is NULL, in any letter case, is written as the bare keyword;
            // getStringValue reads that as the NULL keyword, not as quoted text.
            if(((ZStringGet)element).getStringValue().equalsIgnoreCase("NULL")) {
                ret = ret.concat(id + "/A=NULL");
            } else {
                ret = ret.concat(id + "/A=\"" + putStringValue(((ZStringGet)element).getStringValue()) + "\"");
            }
            break;
        // Lists write their element count and recurse with ret as the accumulated text, so the
        // first nested element sees ret ending in '[' and skips the leading space.
        case ZModelTypes.zList :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                ZList<?> list = (ZList<?>)element;
                ret = ret.concat(id + "/L[" + list.getElementCount() + "]=[");
                for(int i = 0; i < list.getElementCount(); i++) {
                    ZModel subele = list.getElementAt(i);
                    ret = addVfeiElement(ret, subele);
                }
                ret = ret.concat("]");
            }
            break;
        // Keyed lists are written exactly like plain lists, with each element's identifier as its
        // only key; the parser returns them as a ZList.
        case ZModelTypes.zKeyedList :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                ZKeyedList<?> list = (ZKeyedList<?>)element;
                ret = ret.concat(id + "/L[" + list.getElementCount() + "]=[");
                for(int i = 0; i < list.getElementCount(); i++) {
                    ZModel subele = list.getElementAt(i);
                    ret = addVfeiElement(ret, subele);
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zBooleanArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                boolean [] blarr = ((ZBooleanArrayGet)element).getBooleanArray();
                ret = ret.concat(id + "/BL[" + blarr.length + "]=[");
                for(int i = 0; i < blarr.length; i++) {
                    if(blarr[i]) {
                        ret = ret.concat("TRUE");
                    } else {
                        ret = ret.concat("FALSE");
                    }
                    if(i < blarr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        // A char array becomes a string array of one-character strings, which is read back as a
        // ZStringArray.
        case ZModelTypes.zCharArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                char [] carr = ((ZCharArrayGet)element).getCharArray();
                ret = ret.concat(id + "/A[" + carr.length + "]=[");
                for(int i = 0; i < carr.length; i++) {
                    String text = ""+carr[i];
                    ret = ret.concat("\"" + putStringValue(text) + "\"");
                    if(i < carr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zShortArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                short [] sarr = ((ZShortArrayGet)element).getShortArray();
                ret = ret.concat(id + "/I2[" + sarr.length + "]=[");
                for(int i = 0; i < sarr.length; i++) {
                    ret = ret.concat("" + sarr[i]);
                    if(i < sarr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zIntegerArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                int [] iarr = ((ZIntegerArrayGet)element).getIntArray();
                ret = ret.concat(id + "/I4[" + iarr.length + "]=[");
                for(int i = 0; i < iarr.length; i++) {
                    ret = ret.concat("" + iarr[i]);
                    if(i < iarr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zFloatArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                float [] farr = ((ZFloatArrayGet)element).getFloatArray();
                ret = ret.concat(id + "/F4[" + farr.length + "]=[");
                for(int i = 0; i < farr.length; i++) {
                    ret = ret.concat("" + farr[i]);
                    if(i < farr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zLongArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                long [] larr = ((ZLongArrayGet)element).getLongArray();
                ret = ret.concat(id + "/I8[" + larr.length + "]=[");
                for(int i = 0; i < larr.length; i++) {
                    ret = ret.concat("" + larr[i]);
                    if(i < larr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zDoubleArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                double [] darr = ((ZDoubleArrayGet)element).getDoubleArray();
                ret = ret.concat(id + "/F8[" + darr.length + "]=[");
                for(int i = 0; i < darr.length; i++) {
                    ret = ret.concat("" + darr[i]);
                    if(i < darr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        case ZModelTypes.zStringArray :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                String [] sarr = ((ZStringArrayGet)element).getStringArray();
                ret = ret.concat(id + "/A[" + sarr.length + "]=[");
                for(int i = 0; i < sarr.length; i++) {
                    ret = ret.concat("" + "\"" + putStringValue(sarr[i]) + "\"");
                    if(i < sarr.length - 1) {
                        ret = ret.concat(" ");
                    }                
                }
                ret = ret.concat("]");
            }
            break;
        // Dates are written as quoted strings in the default time zone used by
        // Calendar.getInstance and SimpleDateFormat. A .SSS part is added only when the
        // millisecond field is nonzero, and the parser keeps the value as a plain string.
        case ZModelTypes.zDate :
            {
                if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
                {
                    ret = ret.concat(" ");
                }
                SimpleDateFormat converter;
                Date date = new Date(((ZDateModel)element).getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                
                if(calendar.get(Calendar.MILLISECOND) > 0) {
                    converter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS");
                } else {
                    converter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss");
                }
                ret = ret.concat(id + "/A=\"" + putStringValue(converter.format(date)) + "\"");
            }
            break;
        // Types without a VFEI form add only the separator and print an error to standard output;
        // no exception is raised and nothing else is appended.
        case ZModelTypes.zNull :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            System.out.println("ERROR: Conversion ZModel to VFEI:: ZModelTypes.zNull not implemented!");
            break;
        case ZModelTypes.zTree :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            System.out.println("ERROR: Conversion ZModel to VFEI:: ZModelTypes.zTree not implemented!");
            break;
        case ZModelTypes.zTable :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            System.out.println("ERROR: Conversion ZModel to VFEI:: ZModelTypes.zTable not implemented!");
            break;
        case ZModelTypes.zHomogeneousTable :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            System.out.println("ERROR: Conversion ZModel to VFEI:: ZModelTypes.zHomogeneousTable not implemented!");
            break;
        case ZModelTypes.zPath :
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            System.out.println("ERROR: Conversion ZModel to VFEI:: ZModelTypes.zPath not implemented!");
            break;
        default:
            if((vfei.length() > 0) && (vfei.charAt(vfei.length() - 1) != '['))
            {
                ret = ret.concat(" ");
            }
            System.out.println("ERROR: Conversion ZModel to VFEI:: ZModelTypes.UNKNOWN not implemented!");
            break;
        }
        return ret;
    }
    
    /**
     * Writes each top-level element of list in order, without an enclosing /L wrapper. With
     * useIdForCmd, a CMD string holding the list's identifier is written first. That happens only
     * when the list has an identifier and no element already has the identifier CMD. A null list
     * yields null, and an empty list yields an empty string.
     */
    public static String ZList2Vfei(ZList<?> list, boolean useIdForCmd)
    {
        if(list == null) {
            return null;
        }
        
        String vfei = new String();
        if(useIdForCmd) {
            
            if(list.getZIdentifier() == null) {
                useIdForCmd = false;
            }
            // The loop leaves as soon as the flag is off, either because the list has no
            // identifier or because a CMD element was found.
            for(int i = 0; i < list.getElementCount(); i++) {
                if(!useIdForCmd) break;
                if(list.getElementAt(i).getZIdentifier() != null) {
                    String elementId =  list.getElementAt(i).getZIdentifier().getZID(); 
                    if(elementId != null && elementId.equals("CMD")) {
                        useIdForCmd = false;
                        break;
                    }
                }
            }
        }
        if(useIdForCmd) {
            // The CMD element comes before all others, so parsing with CMD promotion restores the
            // list identifier from it.
            vfei = addVfeiElement(vfei, new ZString(ZConstantString.getConstant("CMD"), list.getZIdentifier().getZID()));
        }
        
        for(int i = 0; i < list.getElementCount(); i++) {
            vfei = addVfeiElement(vfei, list.getElementAt(i));
        }
        return vfei;
    }
    
    /**
     * Writes without a CMD element.
     */
    public static String ZList2Vfei(ZList<?> list)
    {
        return ZList2Vfei(list, false);
    }
    
    /**
     * Converts to a plain list first, then writes it as ZList2Vfei does.
     */
    public static String ZKeyedList2Vfei(ZKeyedList<?> klist, boolean useIdForCmd)
    {
        return ZList2Vfei(ZKeyedList2ZList(klist), useIdForCmd);
    }

    public static String ZKeyedList2Vfei(ZKeyedList<?> klist)
    {
        return ZList2Vfei(ZKeyedList2ZList(klist), false);
    }

    /**
     * Builds a plain list with the same identifier and passes each element, in index order, to
     * addElement; identifiers are not changed. Null yields null.
     */
    public static ZList<?> ZKeyedList2ZList(ZKeyedList<?> klist)
    {
        if(klist == null) {
            return null;
        }
        
        ZList<ZModel> list = new ZList<ZModel>(klist.getZIdentifier());
        for(int i = 0; i < klist.getElementCount(); i++) {
            list.addElement(klist.getElementAt(i));
        }
        return list;
    }

    /**
     * Builds a keyed list with the same identifier, keyed by element identifier; null yields null.
     * An element without identifier is copied under its index as text, so the third element
     * becomes "2". A later element whose identifier is already present is copied under
     * identifier_index: a second X at index 3 becomes X_3. The first occurrence is put unchanged.
     */
    public static ZKeyedList<ZModel> ZList2ZKeyedList(ZList<?> list)
    {
        if(list == null) {
            return null;
        }

        ZKeyedList<ZModel> klist = new ZKeyedList<ZModel>(list.getZIdentifier());
        ZModel element;
        for(int i = 0; i < list.getElementCount(); i++) {
            element = list.getElementAt(i);
            if(element.getZIdentifier() == null) {
                klist.put(copyZModel(element, "" + i));
            } else if(klist.getElement(element.getZIdentifier()) != null) {
                klist.put(copyZModel(element, element.getZIdentifier().getZID() + "_" + i));
            } else {
                klist.put(element);
            }
        }
        return klist;
    }
    
    /**
     * Returns a new model of the same type and value under newID, so renamed elements can be put
     * under fresh keys. Lists and keyed lists get a new instance filled by copy(), and scalars and
     * arrays are rebuilt from their getters. For zNull, zTree, zTable, zHomogeneousTable and zPath
     * it prints a warning and returns the element itself, which keeps its old identifier. An
     * unknown type prints an error and returns null.
     */
    private static ZModel copyZModel(ZModel element, String newID)
    {
        ZModel ret = null;
        switch(element.getModelType()) {
        case ZModelTypes.zBoolean :
            ret = new ZBoolean(ZConstantString.getConstant(newID), ((ZBooleanGet)element).getBooleanValue());
            break;
        case ZModelTypes.zByte :
            ret = new ZByte(ZConstantString.getConstant(newID), ((ZByteGet)element).getByteValue());
            break;
        case ZModelTypes.zChar :
            ret = new ZChar(ZConstantString.getConstant(newID), ((ZCharGet)element).getCharValue());
            break;
        case ZModelTypes.zShort :
            ret = new ZShort(ZConstantString.getConstant(newID), ((ZShortGet)element).getShortValue());
            break;
        case ZModelTypes.zInteger :
            ret = new ZInteger(ZConstantString.getConstant(newID), ((ZIntegerGet)element).getIntValue());
            break;
        case ZModelTypes.zFloat :
            ret = new ZFloat(ZConstantString.getConstant(newID), ((ZFloatGet)element).getFloatValue());
            break;
        case ZModelTypes.zLong :
            ret = new ZLong(ZConstantString.getConstant(newID), ((ZLongGet)element).getLongValue());
            break;
        case ZModelTypes.zDouble :
            ret = new ZDouble(ZConstantString.getConstant(newID), ((ZDoubleGet)element).getDoubleValue());
            break;
        case ZModelTypes.zByteArray :
            ret = new ZByteArray(ZConstantString.getConstant(newID), ((ZByteArrayGet)element).getByteArray());
            break;
        case ZModelTypes.zString :
            ret = new ZString(ZConstantString.getConstant(newID), ((ZStringGet)element).getStringValue());
            break;
        case ZModelTypes.zList :
            {
                ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant(newID));
                list.copy((ZList)element);
                ret = list;
            }
            break;
        case ZModelTypes.zKeyedList :
            {
                ZKeyedList<ZModel> list = new ZKeyedList<ZModel>(ZConstantString.getConstant(newID));
                list.copy((ZKeyedList)element);
                ret = list;
            }
            break;
        case ZModelTypes.zBooleanArray :
            ret = new ZBooleanArray(ZConstantString.getConstant(newID), ((ZBooleanArrayGet)element).getBooleanArray());
            break;
        case ZModelTypes.zCharArray :
            ret = new ZCharArray(ZConstantString.getConstant(newID), ((ZCharArrayGet)element).getCharArray());
            break;
        case ZModelTypes.zShortArray :
            ret = new ZShortArray(ZConstantString.getConstant(newID), ((ZShortArrayGet)element).getShortArray());
            break;
        case ZModelTypes.zIntegerArray :
            ret = new ZIntegerArray(ZConstantString.getConstant(newID), ((ZIntegerArrayGet)element).getIntArray());
            break;
        case ZModelTypes.zFloatArray :
            ret = new ZFloatArray(ZConstantString.getConstant(newID), ((ZFloatArrayGet)element).getFloatArray());
            break;
        case ZModelTypes.zLongArray :
            ret = new ZLongArray(ZConstantString.getConstant(newID), ((ZLongArrayGet)element).getLongArray());
            break;
        case ZModelTypes.zDoubleArray :
            ret = new ZDoubleArray(ZConstantString.getConstant(newID), ((ZDoubleArrayGet)element).getDoubleArray());
            break;
        case ZModelTypes.zStringArray :
            ret = new ZStringArray(ZConstantString.getConstant(newID), ((ZStringArrayGet)element).getStringArray());
            break;
        case ZModelTypes.zDate :
            ret = new ZDate(ZConstantString.getConstant(newID), ((ZDate)element).getTime());
            break;
        case ZModelTypes.zNull :
            System.out.println("WARNING: Copy a ZModel:: ZModelTypes.zNull not implemented - Original instance is used!");
            ret = element;
            break;
        case ZModelTypes.zTree :
            System.out.println("WARNING: Copy a ZModel:: ZModelTypes.zTree not implemented - Original instance is used!");
            ret = element;
            break;
        case ZModelTypes.zTable :
            System.out.println("WARNING: Copy a ZModel:: ZModelTypes.zTable not implemented - Original instance is used!");
            ret = element;
            break;
        case ZModelTypes.zHomogeneousTable :
            System.out.println("WARNING: Copy a ZModel:: ZModelTypes.zHomogeneousTable not implemented - Original instance is used!");
            ret = element;
            break;
        case ZModelTypes.zPath :
            System.out.println("WARNING: Copy a ZModel:: ZModelTypes.zPath not implemented - Original instance is used!");
            ret = element;
            break;
        default:
            System.out.println("ERROR: Copy a ZModel:: ZModelTypes.UNKNOWN not implemented!");
            break;
        }
        return ret;
    }
}

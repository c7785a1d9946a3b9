/*
 * Compares two ZSecsMsg objects field by field and prints a diagnostic line for the first
 * difference it finds. compare turns that result into 0 for a match and -1 for a mismatch. The
 * top-level check covers stream, function, W-bit and the data's concrete class, then recurses into
 * list data. compareZListModels checks the list identifier and element count, then pairs up
 * elements by position, or by identifier for keyed lists. Each pair goes to compareObject, which
 * compares strings, dates, nested lists and byte arrays and can recurse back into
 * compareZListModels.
 */
package de.melletor.services.secs.data;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public class ZSecsMsgComparator implements Comparator<ZSecsMsg> {

    /**
     * Returns 0 only when compareZSecsMsg finds no difference and -1 otherwise; it never returns a
     * positive value, so it acts as an equality test rather than an ordering.
     */
    @Override
    public int compare(ZSecsMsg o1, ZSecsMsg o2) {
        if (!compareZSecsMsg(o1, o2)) {
            return -1;
        }
        return 0;
    }

    /**
     * Checks run in a fixed order, and the first mismatch prints its line and returns false. If
     * either message has null data, getClass throws a NullPointerException, which the catch
     * reports and rethrows.
     */
    private boolean compareZSecsMsg(ZSecsMsg msg1, ZSecsMsg msg2) {
        try {
            if (msg1.getStream() != msg2.getStream()) {
                System.out.println("ZSecsMsgComparator.compareObject() compare ZSecsMsg stream expected[" + msg1.getStream() + "], actual[" + msg2.getStream() + "] - FAILED");
                return false;
            }

            if (msg1.getFunction() != msg2.getFunction()) {
                System.out.println("ZSecsMsgComparator.compareObject() compare ZSecsMsg function expected[" + msg1.getFunction() + "], actual[" + msg2.getFunction() + "] - FAILED");
                return false;
            }

            if (msg1.getWBit() != msg2.getWBit()) {
                System.out.println("ZSecsMsgComparator.compareObject() compare ZSecsMsg WBit expected[" + msg1.getWBit() + "], actual[" + msg2.getWBit() + "] - FAILED");
                return false;
            }

            // Both sides must carry the same concrete class, so a list compared with a single item
            // fails here; data that is not a ZListModel passes on class equality alone.
            if (!msg1.getData().getClass().equals(msg2.getData().getClass())) {
                System.out.println("ZSecsMsgComparator.compareObject() compare ZSecsMsg data expected[" + msg1.getData().getClass() + "], actual[" + msg2.getData().getClass() + "] - FAILED");
                return false;
            }

            // Casting msg2's data is valid here because the class check above proved both classes
            // are equal.
            if (msg1.getData() instanceof ZListModel) {
                if (!compareZListModels((ZListModel) msg1.getData(), (ZListModel) msg2.getData())) {
                    System.out.println("ZSecsMsgComparator.compareObject() compare ZListModel - FAILED");
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // The error is reported through ErrorManager and then rethrown, so the caller still
            // sees the exception.
            ErrorManager.handleError(e, this);
            throw e;
        }
        return true;
    }

    /**
     * Identifiers are checked before counts, so two lists with different ZIDs are reported as an
     * identifier difference even when their sizes also differ. On a count mismatch both lists are
     * dumped for inspection.
     */
    @SuppressWarnings("unchecked")
    protected boolean compareZListModels(ZListModel<ZModel> model, ZListModel<ZModel> model2) {
        int elementCountList1 = model.getElementCount();
        int elementCountList2 = model2.getElementCount();

        if (!checkIdentifier(model, model2)) {
            System.out.println("ZSecsMsgComparator.compareZListModels() diff identifier");
            return false;
        }

        if (elementCountList1 != elementCountList2) {
            System.out.println("ZSecsMsgComparator.compareZListModels() diff quantity (expected=" + elementCountList1 + ") / (current=" + elementCountList2 + ")");
            printListElements(model);
            System.out.println("---------");
            printListElements(model2);
            return false;
        }

        for (int i = 0; i < elementCountList1; i++) {
            Object obj1;
            Object obj2;
            // For a keyed first list, the second list's contents are copied into a fresh
            // ZKeyedList on every iteration and searched by the identifier of the current element.
            // The elements must therefore be ZModel instances, or the casts throw.
            if (model instanceof ZKeyedList) {
                System.out.println("ZSecsMsgMatcher.compareZListModels() model " + ((ZModel) model).getZIdentifier() + " is ZKeyedList");
                obj1 = model.getElementAt(i);
                // keyed lists are matched by identifier instead of position
                ZKeyedList<ZModel> kl = new ZKeyedList<ZModel>();
                kl.addContentsOf(model2);
                obj2 = kl.getElement(((ZModel) obj1).getZIdentifier());
            } else {
                System.out.println("ZSecsMsgMatcher.compareZListModels() model " + ((ZModel) model).getZIdentifier() + " is no ZKeyedList");
                // Plain lists are paired strictly by index, so the same elements in a different
                // order fail.
                obj1 = model.getElementAt(i);
                obj2 = model2.getElementAt(i);
            }

            // Stops at the first differing element; later elements are not examined.
            if (!compareObject(obj1, obj2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches on the pair's type only when both sides are the same supported kind; a mixed pair
     * or a pair of any other type falls through and returns true.
     */
    private boolean compareObject(Object obj1, Object obj2) {
        if (obj1 instanceof ZString && obj2 instanceof ZString) {
            ZString string1 = (ZString) obj1;
            ZString string2 = (ZString) obj2;
            if (!string1.getStringValue().equals(string2.getStringValue())) {
                System.out.println("ZSecsMsgMatcher.compareObject() compare ZString id expected[" + string1.getStringValue() + "], current[" + string2.getStringValue() + "] - FAILED");
                return false;
            }
        } else if (obj1 instanceof ZDate && obj2 instanceof ZDate) {
            ZDate zDate1 = (ZDate) obj1;
            ZDate zDate2 = (ZDate) obj2;
            // Both times become decimal strings, and the second must start with the first minus
            // its last four digits. For example, "1234567890" gives the prefix "123456", so
            // "1234569999" matches but "1234570000" does not. A first time with fewer than four
            // digits makes substring throw StringIndexOutOfBoundsException.
            String date1 = zDate1.getTime() + "";
            String date2 = zDate2.getTime() + "";
            // the last four digits are ignored
            if (!date2.startsWith(date1.substring(0, date1.length() - 4))) {
                System.out.println("ZSecsMsgMatcher.compareObject() compare ZDate id (expected=" + zDate1.getTime() + "/current=" + zDate2.getTime() + ") - FAILED");
                return false;
            }
        } else if (obj1 instanceof ZListModel && obj2 instanceof ZListModel) {
            if (!compareZListModels((ZListModel) obj1, (ZListModel) obj2)) {
                System.out.println("ZSecsMsgMatcher.compareObject() compare ZListModel - FAILED");
                return false;
            }
        } else if (obj1 instanceof ZByteArray && obj2 instanceof ZByteArray) {
            if (!checkIdentifier((ZByteArray) obj1, (ZByteArray) obj2)) {
                return false;
            }
            // ZIDs are compared with equals when both identifiers exist; when one is null, both
            // must be null to pass.
            ZIdentifierModel identifier1 = ((ZByteArray) obj1).getZIdentifier();
            ZIdentifierModel identifier2 = ((ZByteArray) obj2).getZIdentifier();
            String zid1 = identifier1 == null ? null : identifier1.getZID();
            String zid2 = identifier2 == null ? null : identifier2.getZID();
            if (zid1 != null && zid2 != null) {
                if (!zid1.equals(zid2)) {
                    System.out.println("ZSecsMsgMatcher.compareObject() compare ZByteArray id - FAILED");
                    return false;
                }
            } else {
                if (zid1 != zid2) {
                    System.out.println("ZSecsMsgMatcher.compareObject() compare ZByteArray id is null - FAILED");
                    return false;
                }
            }

            // The lengths are compared first, and Arrays.equals then checks the bytes. Two empty
            // arrays pass without a content check.
            final byte[] ba1 = ((ZByteArray) obj1).getByteArray();
            final byte[] ba2 = ((ZByteArray) obj2).getByteArray();
            if (ba1.length != ba2.length) {
                System.out.println("ZSecsMsgComparator.compareObject() compare ZByteArray length - FAILED");
                return false;
            }
            if (ba1.length > 0) {
                if (!Arrays.equals(ba1, ba2)) {
                    System.out.println("ZSecsMsgComparator.compareObject() compare ZByteArray byte array content - FAILED");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The list is labelled by its ZID when it has an identifier and by toString otherwise.
     */
    protected void printListElements(ZListModel<ZModel> model) {
        Enumeration<ZModel> me = model.elements();
        final String modelName = model.getZIdentifier() == null ? model.toString() : model.getZIdentifier().getZID();
        while (me.hasMoreElements()) {
            System.out.println("  List(" + modelName + "): " + me.nextElement());
        }
    }

    /**
     * Two null identifiers count as equal, and exactly one null counts as a difference. When both
     * are present their ZID strings must be equal, and the first ZID must be non-null or equals
     * throws.
     */
    private boolean checkIdentifier(ZModel model, ZModel model2) {
        ZIdentifierModel identifier1 = model.getZIdentifier();
        ZIdentifierModel identifier2 = model2.getZIdentifier();
        if (identifier1 != null && identifier2 != null) {
            String identifierList1 = identifier1.getZID();
            String identifierList2 = identifier2.getZID();
            if (!identifierList1.equals(identifierList2)) {
                System.out.println("ZSecsMsgComparator.checkIdentifier() diff ZID (expected=" + identifierList1 + ") / (current=" + identifierList2 + ")");
                return false;
            }
        } else {
            if (identifier1 != identifier2) {
                System.out.println("ZSecsMsgComparator.checkIdentifier() diff zidentifier (expected=" + identifier1 + ") / (current=" + identifier2 + ")");
                return false;
            }
        }

        return true;
    }
}

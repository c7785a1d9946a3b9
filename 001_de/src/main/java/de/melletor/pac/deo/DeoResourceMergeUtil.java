/*
 * Rebuilds a target resource's wiring set, definitions and common scripts by putting shared
 * resources underneath the target's own content. mergeSharedComponents keeps a copy of the target,
 * empties it, merges each shared handler in list order, flags everything merged so far as shared,
 * and then merges the copy back on top. Definition ids must be unique across all layers; a
 * duplicate is reported to the message box and stops the merge. Wiring references are inserted by
 * position or replaced by id. Each merged sequence is compared with the source's sequence, and
 * mismatches are reported as errors for shared layers and as warnings for the local one.
 */
package de.melletor.pac.deo;

import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.message.DeoDefinitionMessage;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.message.DeoMessageBox;
import de.melletor.pac.deo.message.DeoWiringMessage;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.util.exception.DuplicateItemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeoResourceMergeUtil {

  /**
   * Wiring message details are HTML, so line breaks use this tag.
   */
  private static final String HTML_LINEFEED = "<br>";

  /**
   * Receives all merged content; mergeSharedComponents clears its sets and fills them again.
   */
  private final DeoResourceHandler _targetResourceHandler;
  /**
   * Collects SharedDeoMerge messages; those from an earlier merge are removed when a new one
   * starts.
   */
  private final DeoMessageBox _messageBox;
  private final Log _logger = LogFactory.getLog(getClass());

  public DeoResourceMergeUtil(DeoResourceHandler targetResourceHandler, DeoMessageBox messageBox) {
    _targetResourceHandler = targetResourceHandler;
    _messageBox = messageBox;
  }

  /**
   * The copy must be taken after initialize and before the sets are cleared, or the local layer
   * would be empty. Any exception, such as a duplicate definition, ends the merge with the target
   * holding only what was merged up to that point.
   */
  public void mergeSharedComponents(List<DeoResourceHandler> sharedDeoResourceHandlers) throws Exception {
    _messageBox.removeMessages(DeoMessage.Category.SharedDeoMerge);
    _targetResourceHandler.initialize();
    DeoResourceHandler original = _targetResourceHandler.getResourceCopy();
    _targetResourceHandler.getDeoWiringSet().removeAll();
    _targetResourceHandler.getDeoDefinitionSet().removeAll();
    _targetResourceHandler.getCommonScripts().clear();
    for (DeoResourceHandler deoResourceHandler : sharedDeoResourceHandlers) {
      _logger.info("Merge shared deo resource: " + deoResourceHandler.getName());
      // Each shared handler is initialized before its sets are read.
      deoResourceHandler.initialize();
      mergeCommonGroovyScripts(deoResourceHandler);
      mergeDeoDefinitions(deoResourceHandler);
      mergeWiringSet(deoResourceHandler, true);
    }
    // Called here so that the flags see only content taken from shared handlers, not the local
    // layer merged next.
    _targetResourceHandler.getDeoWiringSet().setShared();
    _targetResourceHandler.getDeoDefinitionSet().setSharedFlag();
    mergeCommonGroovyScripts(original);
    mergeDeoDefinitions(original);
    mergeWiringSet(original, false);
  }

  /**
   * Appends every script in order. Unlike definitions, a script that appears in several layers is
   * kept each time rather than rejected.
   */
  private void mergeCommonGroovyScripts(DeoResourceHandler deoResourceHandler) throws Exception {
    List<CommonScript> targetCommonGroovyScriptsList = _targetResourceHandler.getCommonScripts();
    List<CommonScript> commonGroovyScripts = deoResourceHandler.getCommonScripts();
    for (CommonScript groovyScriptDefinition : commonGroovyScripts) {
      targetCommonGroovyScriptsList.add(groovyScriptDefinition);
    }
  }

  /**
   * Wirings are matched by trigger provider, category and trigger id, and a missing wiring is
   * created empty. isShared only decides whether sequence mismatches become errors or warnings.
   */
  private void mergeWiringSet(DeoResourceHandler deoResourceHandler, boolean isShared) {
    DeoWiringSet targetDeoWiringSet = _targetResourceHandler.getDeoWiringSet();
    DeoWiringSet sourceDeoWiringSet = deoResourceHandler.getDeoWiringSet();
    List<DeoWiring> sourceDeoWirings = sourceDeoWiringSet.getDeoWirings();
    for (DeoWiring sourceDeoWiring : sourceDeoWirings) {
      DeoWiring targetDeoWiring = targetDeoWiringSet.getDeoWiring(sourceDeoWiring.getTriggerProviderId(),
          sourceDeoWiring.getTriggerCategoryId(), sourceDeoWiring.getTriggerId());
      if (targetDeoWiring == null) {
        List<DeoReference> emptyDeoReferenceList = new ArrayList<DeoReference>();
        targetDeoWiring = new DeoWiring(sourceDeoWiring.getTriggerProviderId(), sourceDeoWiring.getTriggerCategoryId(), sourceDeoWiring.getTriggerId(), emptyDeoReferenceList);
        targetDeoWiringSet.addDeoWiring(targetDeoWiring);
      }
      // Merge comment
      if (targetDeoWiring.getComment() != null) {
        // Before the source comment takes over, the current comment is appended to the shared
        // comment. With layers commented A, B and C, the shared comment goes from null to A and
        // then to A<br>B, and the visible comment ends as C.
        String targetComment;
        if (targetDeoWiring.getSharedComment() != null) {
          targetComment = targetDeoWiring.getSharedComment() + HTML_LINEFEED + targetDeoWiring.getComment(); 
        } else {
          targetComment = targetDeoWiring.getComment();
        }
        targetDeoWiring.setSharedComment(targetComment);
      }
      // Always overwrites, even with null, so a layer without a comment blanks the visible comment
      // while earlier ones remain in the shared comment.
      targetDeoWiring.setComment(sourceDeoWiring.getComment());

      // Merge deo references
      String expectedDeoSequence = buildWiringString(sourceDeoWiring.getDeoReferences());
      // The expected strings are built before merging because replaceDeoReference changes the
      // flags on source references, which would change their display lines.
      String expectedErrorDeoSequence = buildWiringString(sourceDeoWiring.getDeoErrorReferences());
      List<DeoReference> srcDeoReferences = sourceDeoWiring.getDeoReferences();
      DeoReferenceSequence targetDeoReferences = targetDeoWiring.getDeoReferenceSequence();
      // The normal and error sequences are merged separately under the same rules.
      mergeWiringDeoReferences(sourceDeoWiring.getId(), srcDeoReferences, targetDeoReferences.getDeoReferences());
      List<DeoReference> srcDeoErrorReferences = sourceDeoWiring.getDeoErrorReferences();
      DeoReferenceSequence targetDeoErrorReferences = targetDeoWiring.getDeoErrorReferenceSequence();
      mergeWiringDeoReferences(sourceDeoWiring.getId(), srcDeoErrorReferences, targetDeoErrorReferences.getDeoReferences());
      
      // A match requires the merged list to equal the source list entry by entry. Any earlier
      // reference the source leaves out, or any shift in position, produces a message.
      String finalDeoSequence = buildWiringString(targetDeoWiring.getDeoReferences());
      String finalErrorDeoSequence = buildWiringString(targetDeoWiring.getDeoErrorReferences());
      _logger.info("Merged deo wiring " + sourceDeoWiring + ", deoSequence: " + finalDeoSequence + ", errorDeoSequence: " + finalErrorDeoSequence);
      
      // Check if merged reference list is correct
      DeoMessage.Type type = isShared ? DeoMessage.Type.Error : DeoMessage.Type.Warning;
      // The details hold the bold wiring name followed by the expected and merged ordered lists.
      if (!expectedDeoSequence.equals(finalDeoSequence)) {
        // report result
        StringBuffer details = new StringBuffer();
        details.append("<b>Wiring: " + targetDeoWiring + "</b>" + HTML_LINEFEED);
        details.append("Expected Sequence:" + HTML_LINEFEED);
        details.append(expectedDeoSequence);
        details.append("Merged Sequence:" + HTML_LINEFEED + finalDeoSequence);
        _messageBox.addMessage(new DeoWiringMessage("Unexpected merge result for Wiring: " + targetDeoWiring, targetDeoWiring, type, DeoMessage.Category.SharedDeoMerge, details.toString()));
      }
      if (!expectedErrorDeoSequence.equals(finalErrorDeoSequence)) {
        // report result
        StringBuffer details = new StringBuffer();
        details.append("<b>Wiring: " + targetDeoWiring + "</b>" + HTML_LINEFEED);
        details.append("Expected Error Sequence:" + HTML_LINEFEED);
        details.append(expectedErrorDeoSequence);
        details.append("Merged Error Sequence:" + HTML_LINEFEED + targetDeoWiring + finalErrorDeoSequence);
        _messageBox.addMessage(new DeoWiringMessage("Unexpected merge result for Wiring: " + targetDeoWiring, targetDeoWiring, type, DeoMessage.Category.SharedDeoMerge, details.toString()));
      }
    }
  }

  /**
   * An empty list gives "<ol></ol>", so two empty sequences compare equal.
   */
  private String buildWiringString(List<DeoReference> deoReferenceList) {
    StringBuffer result = new StringBuffer();
    result.append("<ol>");
    for (DeoReference deoReference : deoReferenceList) {
      result.append("<li>");
      result.append(deoReference.toString2Display());
      result.append("</li>");
    }
    result.append("</ol>");
    return result.toString();
  }

  /**
   * index is both the source position and the insertion point. Non-shared references are inserted
   * at their source index, pushing later entries right; shared ones replace the target entry with
   * the same id in its current slot. Example: with target [S1,S2] and source [S1 shared, L, S2
   * shared], S1 is replaced at 0, L is inserted at 1 giving [S1,L,S2], and S2 is replaced at 2.
   */
  private void mergeWiringDeoReferences(String deoWiringId, List<DeoReference> srcDeoReferences, List<DeoReference> targetDeoReferences) {
    for (int index = 0; index < srcDeoReferences.size(); index++) {
      DeoReference srcDeoReference = srcDeoReferences.get(index);
      if (!srcDeoReference.isShared()) {
        // Case A: reference not flagged as shared, insert it at its source position
        if ((index == 0) && (targetDeoReferences.size() > 0)) {
          // A local reference at the head of the source has no shared reference before it to fix
          // its position, so it goes to the front of a non-empty target with a warning.
          String message = "Added DEO '" + srcDeoReference.getDeoId() + "' from '" + srcDeoReference.getOwner() + "' at wiring '" + deoWiringId + "'. Missing shared DEO position information, please verify sequence!";
          _logger.warn(message);
        }
        // List.add(index, e) accepts index up to size, so when the source lists more entries than
        // the target holds, the reference is appended at the end instead.
        if (index <= targetDeoReferences.size()) {
          targetDeoReferences.add(index, srcDeoReference);
        } else {
          String message = "Shared DEO '" + srcDeoReference.getDeoId() + "' from '" + srcDeoReference.getOwner() + "' is not defined in wiring '" + deoWiringId + "'! Shared deo reference added at the end of the sequence, please verify sequence!";
          _logger.warn(message);
          targetDeoReferences.add(srcDeoReference);
        }
      } else {
        // Case B: shared reference, replace the matching target reference
        DeoReference targetDeoReference = getTargetDeoReference(targetDeoReferences, srcDeoReference);
        // Matching uses the reference id, not deoId. If nothing matches, the source reference is
        // left out and only logged.
        if (targetDeoReference != null) {
          replaceDeoReference(srcDeoReference, targetDeoReference, targetDeoReferences);
        } else {
          String message = "Cannot update shared DEO '" + srcDeoReference.getDeoId() + "' on wiring '" + deoWiringId + "' (index=" + index + ")!";
          _logger.error(message);
        }
      }
    }
  }

  /**
   * First target entry whose id equals the reference's id, or null.
   */
  private DeoReference getTargetDeoReference(List<DeoReference> targetDeoReferenceList, DeoReference deoReference) {
    for (DeoReference targetDeoReference : targetDeoReferenceList) {
      if (targetDeoReference.getId().equals(deoReference.getId())) {
        return targetDeoReference;
      }
    }
    return null;
  }

  /**
   * The source reference takes the target's binding definitions, bound parameters, asynchron and
   * stopOnError, keeps its own id, deoId, execute, shared and owner, and then takes the target's
   * slot. The index is read before the removal so the replacement lands where the old entry stood.
   */
  private void replaceDeoReference(DeoReference srcDeoReference, DeoReference targetDeoReference, List<DeoReference> targetReferenceList) {
	int deoIndex = targetReferenceList.indexOf(targetDeoReference);
    srcDeoReference.getInputBindingParameterDefinitions().clear();
    srcDeoReference.getInputBindingParameterDefinitions().addAll(targetDeoReference.getInputBindingParameterDefinitions());
    srcDeoReference.getResultBindingParameterDefinitions().clear();
    srcDeoReference.getResultBindingParameterDefinitions().addAll(targetDeoReference.getResultBindingParameterDefinitions());
    srcDeoReference.getBindingParameters().clear();
    srcDeoReference.getBindingParameters().addAll(targetDeoReference.getBindingParameters());
    srcDeoReference.setAsynchron(targetDeoReference.isAsynchron());
    srcDeoReference.setStopOnError(targetDeoReference.isStopOnError());
    targetReferenceList.remove(targetDeoReference);
    targetReferenceList.add(deoIndex, srcDeoReference);
  }

  /**
   * Ids are checked against everything merged so far, local layer included, so a local definition
   * reusing a shared id is rejected too. The message is added before the throw so it is still in
   * the box after the exception. Definitions from this handler that came before the duplicate are
   * already in the target.
   */
  private void mergeDeoDefinitions(DeoResourceHandler deoResourceHandler) throws DuplicateItemException {
    DeoDefinitionSet targetDeoDefinitionSet = _targetResourceHandler.getDeoDefinitionSet();
    DeoDefinitionSet deoDefinitionSet = deoResourceHandler.getDeoDefinitionSet();
    List<DeoDefinition> deoDefinitions = deoDefinitionSet.getDeoDefinitions();
    for (DeoDefinition deoDefinition : deoDefinitions) {
      DeoDefinition existingDeoDefinition = targetDeoDefinitionSet.getDeoDefinition(deoDefinition.getId());
      if (existingDeoDefinition != null) {
        StringBuffer detailMessage = new StringBuffer();
        detailMessage.append("DEO must be unique, it's not allowed to replace a shared DEO.");
        detailMessage.append("\nDEO with ID '" + deoDefinition.getId() + "' is already registered: " + existingDeoDefinition);
        detailMessage.append("\nProblem caused by Resource: " + deoResourceHandler.getName());
        DeoDefinitionMessage message = new DeoDefinitionMessage("FATAL: Duplicate DEO '" + deoDefinition.getId() + "' Exception!", deoDefinition, DeoMessage.Type.Error, DeoMessage.Category.SharedDeoMerge,
                                               detailMessage.toString());
        _messageBox.addMessage(message);
        throw new DuplicateItemException(detailMessage.toString());
      }
      targetDeoDefinitionSet.addDeoDefinition(deoDefinition);
      _logger.debug("Add deo definition '" + deoDefinition.getId() + "' from resource handler '" + deoResourceHandler.getName() + "'.");
    }
  }
}

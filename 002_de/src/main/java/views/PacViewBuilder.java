/*
 * Registers the program's view settings in a ViewLibrary inside a persistence session. The views
 * are grouped in separate try blocks, so an exception in one group goes to ErrorManager and the
 * later groups still run. Within a group, the first failing view skips the views that follow it in
 * that group. After registration, PacConfig.reloadViews runs, and the session is confirmed only
 * when this call opened it.
 */
package views;

import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.pac.PacConfig;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

public class PacViewBuilder {

	public static void initViews(ViewLibrary lib) {
	  // True when requireSession started the session here; only then does the finally block
	  // confirm it, which leaves a caller's existing session to the caller.
	  boolean mySession = ZPersSessionHelper.requireSession();
	  try {

	    try {
	      (new SecsErrorDialogView()).initView(lib);
	    }
	    catch (Exception ex) {
	      ErrorManager.handleError(ex,PacViewBuilder.class);
	    }

	    // Order within a block matters: if EventView throws, none of the later sequence,
	    // definition or limit views in this block are registered.
	    try {
	      (new LimitArrayOfBooleanView()).initView(lib);
	      (new EventView()).initView(lib);
	      (new LimitSequenceView()).initView(lib);
	      (new ValueSequenceView()).initView(lib);
	      (new DefinitionSequenceView()).initView(lib);
	      (new ParameterValueLineView()).initView(lib);
	      (new LimitArrayOfNumericView()).initView(lib);
	    }
	    catch (Exception ex) {
	      ErrorManager.handleError(ex,PacViewBuilder.class);
	    }
	    
	    try {
	      (new ZTranslationsManipulatorView()).initView(lib);
  	  (new InputDialogView()).initView(lib);
  	  (new SelectionWithDetailView()).initView(lib);
  	  (new ModalMessageView()).initView(lib);
  	  (new ZVirtualLineView()).initView(lib);
  	  (new TwoLevelListSelectionView()).initView(lib);
  	  (new CompleteMultiLanguageConstantView()).initView(lib);
	    }
	    catch (Exception ex) {
	      ErrorManager.handleError(ex,PacViewBuilder.class);
	    }
	    
	    try {
	      ( new ProcessGroupCompositionView() ).initView(lib);
	      ( new RecipeStepCategoryView() ).initView(lib);
	    }
	    catch (Exception ex) {
	      ErrorManager.handleError(ex,PacViewBuilder.class);
	    }
	    
	    try {
	      ( new ProcessRunInformationView() ).initView(lib);
	      ( new ProcessSequenceView() ).initView(lib);
	    }
	    catch (Exception ex) {
	      ErrorManager.handleError(ex,PacViewBuilder.class);
	    }

	    try {
        initStandardViews(lib);		  
      }
      catch (Exception ex) {
        ErrorManager.handleError(ex,PacViewBuilder.class);
      }
      
      try {
        // Runs after every registration block, whether or not earlier blocks failed.
        PacConfig.reloadViews();
      }
      catch (Exception ex) {
        ErrorManager.handleError(ex,PacViewBuilder.class);
      }
	    
	  }
    finally {
      // The catch blocks catch only Exception, so this finally still confirms the session when an
      // Error escapes.
      if ( mySession ) {
        ZPersSessionHelper.confirmSession();
      }
    }
	}
	
	private static void initStandardViews(ViewLibrary lib) {
	  
	}
}

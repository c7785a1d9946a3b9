/*
 * Loads every class file found under each given directory, creates an instance through its
 * no-argument constructor, and calls its public initView method with the shared ViewLibrary so
 * each class can register its views. initViews walks the paths in array order and the files in the
 * order the DirectoryScanner lists them, and one FileClassLoader does all the loading. A file that
 * fails to load or instantiate is logged and skipped. A failure while looking up or invoking
 * initView ends the whole run, so later files and paths are not processed.
 */
package de.melletor.opint.util;

import de.melletor.opint.persistent.views.ViewLibrary;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class initializing all classes implementing there menu setup via
 * an initView(ViewLibrary targetViewLib) method.<br>
 * Reads the directories in the given path ... and invokes the initView() method
 * for all class which provides one. <br> Providing this kind of iniView-Method is none
 * neccesary, but any class providing one will be called.<br>
 */
public class ViewInitializer
{ 
    private static final Log _logger = LogFactory.getLog( ViewInitializer.class );

    /**
     * Runs in the caller's thread. viewPaths must not be null, since its length is read directly,
     * and each path is passed both to the scanner and to the class loader.
     */
    public static void initViews( final String[] viewPaths, final ViewLibrary viewLib )
    {
        // One scanner and one class loader serve all paths, so classes loaded from different
        // directories share the same loader instance.
        final DirectoryScanner scanner = new DirectoryScanner();

        // the following classloader loads from file .. 
        final FileClassLoader classLoader = new FileClassLoader();
        
        // The one-element argument array is built once and reused for every invocation, so each
        // initView must take exactly one parameter that accepts the ViewLibrary.
        final Object[] params = new Object[1];
        params[0] = viewLib;
        
        for ( int i = 0; i < viewPaths.length; i++ )
        {
            _logger.info( "ViewInitializer: scanning viewpath:" + viewPaths[i] );
            
            final String[] fileNames = scanner.getClassFileNames( viewPaths[i] );
            // A null listing skips this path and moves on to the next one.
            if ( fileNames != null )
            {
                final String viewPath = viewPaths[i];
                Class<?> viewClass = null;
                Object clInstance = null;
                for ( int j = 0; j < fileNames.length; j++ )
                {
                    final String fileName = fileNames[j];
                    viewClass = null;
                    try
                    {
                        // Exceptions and Errors are both caught and logged, leaving viewClass
                        // null, so the file then falls through to the debug message in the else
                        // branch.
                        viewClass = classLoader.loadClassFrom( viewPath, fileName, true );
                    }
                    catch ( Exception e )
                    {
                        _logger.error( "..raised:", e );
                    }
                    catch ( Error e )
                    {
                        _logger.error( "ERROR: ..raised:", e );
                        _logger.error( "..tried to load class:" + fileName + " from:" + viewPath );
                    }
                    if ( viewClass != null )
                    {
                        try
                        {
                            // Needs an accessible no-argument constructor; interfaces, abstract
                            // classes and classes without one fail here, and continue skips to the
                            // next file.
                            clInstance = viewClass.newInstance();
                        }
                        catch ( Exception e )
                        {
                            _logger.error("ViewInitializer: can't create instance of:" + viewClass.getName() + " :" + e );
                            continue;
                        } catch ( Error e )
                        {
                            _logger.error("ViewInitializer: can't create instance of:" + viewClass.getName() + " :" + e );
                            continue;
                        }
                        if ( clInstance != null )
                        {
                            Method initMethod = null;
                            try
                            {
                                // getMethods lists public methods, inherited ones included, and
                                // the first one named initView is taken whatever its parameter
                                // list.
                                final Method[] methods = viewClass.getMethods();
                                for (int k = 0; k < methods.length; k++)
                                {
                                    if ( methods[k].getName().equals( "initView" ) )
                                    {
                                        initMethod = methods[k];
                                        break;
                                    }
                                }
                            }
                            catch ( Exception e )
                            {
                                _logger.error("ViewInitializer:taking method initView() in:" + viewClass.getName() +" raised:" + e, e );
                                // Returning ends initViews entirely rather than skipping only this
                                // class.
                                return;
                            }
                            if ( initMethod != null )
                            {
                                try
                                {
                                    // If the parameters don't fit the single ViewLibrary argument,
                                    // invoke throws, and an exception thrown inside initView
                                    // arrives wrapped in InvocationTargetException; both land in
                                    // the catch below and end the whole run.
                                    initMethod.invoke( clInstance, params );
                                    _logger.info("ViewInitializer: successfully invoked initView() on:" + clInstance );
                                }
                                catch ( Exception e )
                                {
                                    _logger.error("ViewInitializer:call of initView() in:" + viewClass.getName() +" raised:" + e, e );
                                    return;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Reached when loading threw or returned no class for this file.
                        _logger.debug( "ViewInitializer: no loadable class in file:" + fileName + " [path was " + viewPaths[i] + "]" );
                    }
                }
            }
        }
    }
}

package de.melletor.opint.persistent.views;

import java.net.URL;

/**
 * <code>ViewLibrary</code>s hold the reference to the design
 * information of a set of views. Views can and should be registered as 
 * as a view name not as a visual or documentary reference to the view.
 * Only after a concrete domain objects is bound to the view the 
 * view shall be given a name for the concrete use.
 * <p>
 * Every registered view is referenced by two views in this ViewLibrary 
 * on for registered view it must be both internal and external known 
 * by two names. 
 * <ol>
 * <li> One name will be given by the users of the ViewLibrary. These names will often 
 * be names of domain objects for the view in question. This name we
 * call <b>view name</b>. It is important to notice that the view knows nothing about
 * this external view name as behind it will be found no visual component what so ever.
 * You cannot use the name of a visual component as view name if this visual component
 * is not in an isolated state and not bound to any domain object.

 * <li> The second name of a view is an <b>internal name</b>. It references the design 
 * information of the view for example the swixml design file which is a text file.
 * an internal name is the URL of the design file or in case of getView returns a view
 * setting to the class name of the visual object that is needed. This name we
 * call <b>internal name</b>.
 * </ol>
 */

public interface ViewLibrary {

    /**
     * registers listener to being given a notification whenever a new view was read from
     * file he design information.
     * @param lis
     *            the listener
     */
    public void registerListener(ViewLibraryEventListener lis);
    
    /**
     * removes a listener shall be removed from holding reference to a <b>viewName</b>. Should
     * be given if a user's view gets garbage collected.
     * listener to being given a notification whenever a new view was read from
     * file he design information.
     * @param lis
     *            the listener
     */
    public void removeListener(ViewLibraryEventListener lis);
    
    /**
     * returns the view of <b>viewName</b>.
     *
     * @param viewName
     *            the view having viewName that shall be returned.
     */
    public ViewSetting getViewSetting(String viewName);

    /**
     * returns the view of <b>viewName</b>.
     *
     * @param viewName
     *            the view having viewName that shall be returned.
     * @throws Exception
     *            if something goes wrong
     */
    public ViewSetting getViewSettingFromLayout(String viewName) throws Exception;
    
    /**
     * returns the URL of the design information of the layout for
     * the class viewClass
     * @param viewClass
     *            the class of the view to be loaded
     */
    public URL getURL(Class<?> viewClass);

    /**
     * returns the URL of the design information of the layout for
     * the DomainObject viewName
     * @param viewName
     *            the view to be loaded with name=<b>viewName</b>
     */
    public URL getURL(String viewName);

    /**
     * loads the layout from <b>docUrl</b>
     * @param docUrl
     *            the URL of the layout to be loaded
     */
    public String loadXULLayout(URL docUrl) throws Exception;
    
    /**
     * adds anoter view - viewSetting - pair to the ViewLibrary as
     * the results of this call getViews(viewName) will also
     * returns viewSetting.
     * @param viewName
     *            th name of the view.
     * @param viewSetting
     *            the setting that should be added as view using
     *            viewName.
     */
    public void registerViewSetting (String viewName, ViewSetting viewSetting);
    
    /**
     * register the default view using the default layout file 
     * for this view.
     *
     * @param viewName
     *            the name of the view the default view setting 
     *            shall be created.
     *         
     */
    public void registerView(String viewName) throws Exception;
    
    /**
     * register the default view using the default layout file for the default
     * view for <b>viewClass</b>.
     *
     * @param viewClass
     *            the class for that a view shall be created.
     */
    public void registerView(Class<?> viewClass) throws Exception;
    
    
    /**
     * register a new named view using the URL of its layout file.
     *
     * @param fspecUrl
     *            the URL of the xml layout file for the new view
     * @param viewName
     *            the name of the new view
     */
    public void registerViewFromUrl (URL fspecUrl, String viewName) throws Exception;
}

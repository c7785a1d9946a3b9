package de.melletor.pac.ui.containeruser.view;

import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;
import com.vaadin.ui.themes.ValoTheme;

import de.melletor.pac.ui.base.view.LanguageSelectionView;
import de.melletor.pac.ui.base.viewmodel.LanguageSelectionVM;
import de.melletor.pac.ui.containeruser.viewmodel.ComponentContainerVM;
import de.melletor.pac.ui.view.ComponentView;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;

import java.security.Principal;
import java.util.Set;

import javax.security.auth.Subject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The {@link ComponentContainerView} is the main view representation of the application. It provides a header, a
 * container for custom content and an error/message display.
 *
 */
public final class ComponentContainerView extends BaseView<ComponentContainerVM> {

    private static final Log LOGGER = LogFactory.getLog(ComponentContainerView.class);

    /**
     * The {@link VerticalSplitPanel} holding the {@link #_customComponent} (top) and {@link MessageListView} (bottom).
     */
    private final VerticalSplitPanel _verticalSplitPanel;

    /**
     * The {@link Button} representing the application logout action.
     * <p>
     * Might be {@code null} if no user is logged in!
     */
    private Button _logoutButton = null;

    final TabSheet _tabSheet = initializeIdAndStyle(new TabSheet(), "machineReticleTabSheet");

    private Component _representation;

    /**
     * The custom {@link ComponentView} shown in the main container. Might be {@code null}.
     */
    private final ComponentView _customComponent;

    /**
     * A flag indicating whether language selection is provided.
     */
    private boolean _languageSelection;

    /**
     * Creates a new instance of {@link ComponentContainerView}.
     * <p>
     * Using this constructor will activate language selection (if the supplied {@link ComponentContainerVM} supports
     * it).
     *
     * @param viewModel       The {@link ComponentContainerVM} for the view to be created.
     * @param customComponent A {@link ComponentView} for the main container. Might be {@code null}.
     */
    public ComponentContainerView(ComponentContainerVM viewModel, ComponentView customComponent) {
        // Language selection is on by default, but it appears only if the view model's
        // LanguageSelectionVM also has more than one language.
        this(viewModel, customComponent, true /* by default, we provide language selection */);
    }

    /**
     * Creates a new instance of {@link ComponentContainerView}.
     * <p>
     * Using this constructor allows to explicitly enable/suppress language selection even if the supplied
     * {@link ComponentContainerVM} supports it.
     *
     * @param viewModel         The {@link ComponentContainerVM} for the view to be created.
     * @param customComponent   A {@link ComponentView} for the main container. Might be {@code null}.
     * @param languageSelection Explicitly enables/disables language selection for the {@link ComponentContainerView}.
     */
    public ComponentContainerView(ComponentContainerVM viewModel, ComponentView customComponent, boolean languageSelection) {
        super(viewModel);
        _customComponent = customComponent;
        _languageSelection = languageSelection;

        //Set root panel
        VerticalLayout representation = new VerticalLayout();
        representation.setMargin(false);
        // getRepresentation() returns this field, so it is set before any child component is
        // built.
        setRepresentation(representation);
        representation.setSizeFull();

        //Prepare vertical split panel
        _verticalSplitPanel = initializeIdAndStyle(new VerticalSplitPanel(), "opViewSplitPanel");

        // The logout button exists only if a user is logged in at construction. update() relabels
        // it but never creates it later.
        Principal principal = getLoggedInUser();
        if (principal != null) {
            _logoutButton = initializeIdAndStyle(
                    new Button(SessionHelper.getLocalizedString(this.getClass(), "Button.Logout.Text", principal),
                            new ContextAwareButtonClickListener(new LogoutHandler())), "logoutButton");
            _logoutButton.addStyleName(ValoTheme.BUTTON_BORDERLESS_COLORED);
        }

        //Add custom component
        if (_customComponent != null) {
            LOGGER.info("Set custom component: " + _customComponent.getClass().getName());

            // Without a custom component, the top part of the split panel stays empty.
            _verticalSplitPanel.setFirstComponent(_customComponent.getRepresentation());
        }

        //Add error message panel
        MessageListView messageList = registerChild(new MessageListView(getViewModel().getMessageList()));
        // Messages fill the bottom part. The split below gives the top 70% of the height and the
        // messages the remaining 30%.
        _verticalSplitPanel.setSecondComponent(messageList.getRepresentation());

        //Adjust split panel
        _verticalSplitPanel.setSplitPosition(70f, Sizeable.Unit.PERCENTAGE);

        //Set size
        _verticalSplitPanel.setHeight(100.0f, Sizeable.Unit.PERCENTAGE);
        _verticalSplitPanel.setWidth(100.0f, Sizeable.Unit.PERCENTAGE);

        //Add components to root panel
        representation.removeAllComponents();
        // createHeaderPanel reads _languageSelection and _logoutButton, so it must run after both
        // are set above.
        Component headerPanel = createHeaderPanel(customComponent);
        representation.addComponent(headerPanel);
        representation.addComponent(_verticalSplitPanel);
        // Only the split panel expands, so the header keeps its natural height.
        representation.setExpandRatio(_verticalSplitPanel, 1.0f);

        //Connect to view model!
        connectToViewModel();
    }

    /**
     * Returns the user logged in.
     * <p>
     * If multiple {@link Principal}s are associated, prefer one whose class name contains 'User'; otherwise prefer
     * the one with the shortest name.
     *
     * @return The logged in {@link Principal} or {@code null} if the user is not logged in.
     */
    private static Principal getLoggedInUser() {
        // A missing thread session, a missing subject or an empty principal set each yield null.
        Session session = SessionHelper.getThreadSession();
        if (session != null) {
            Subject subject = session.getSubject();
            if (subject != null) {
                final Set<Principal> principals = subject.getPrincipals();

                Principal bestPrincipal = null;
                // A later principal replaces the pick if its class name contains "User" and the
                // pick's does not, or else if its name is shorter and the pick's class name contains
                // "User" only if its own does too. The result
                // therefore depends on the set's iteration order.
                for (Principal principal : principals) {
                    if (bestPrincipal == null) {
                        //Pick first principal
                        bestPrincipal = principal;
                    } else if (!bestPrincipal.getClass().getName().contains("User") && principal.getClass().getName()
                            .contains("User")) {
                        //If current principal's class name contains 'User', pick it
                        bestPrincipal = principal;
                    } else if ((!bestPrincipal.getClass().getName().contains("User") || principal.getClass().getName()
                            .contains("User")) && bestPrincipal.getName().length() > principal.getName().length()) {
                        //Pick the one with the shorter name
                        bestPrincipal = principal;
                    }
                }

                if (bestPrincipal != null) {
                    return bestPrincipal;
                }
            }
        }
        return null;
    }

    @Override
    protected void update() {
        //Update the logout button caption
        if (_logoutButton != null) {
            Principal principal = getLoggedInUser();
            if (principal != null) {
                // The caption is recomputed on each update so the localized text follows the
                // current session. If no user is found now, the old caption stays.
                _logoutButton.setCaption(SessionHelper.getLocalizedString(this.getClass(), "Button.Logout.Text", principal));
            }
        }

    }

    /**
     * Creates the header panel for the application.
     *
     * @param customComponent The {@link ComponentView} to use for the header panel supplying its header title.
     * @return The {@link Component} representing the header panel.
     */
    private Component createHeaderPanel(ComponentView customComponent) {
        //Add panel & spacing
        GridLayout headerPanel = initializeIdAndStyle(new GridLayout(4, 1), "headerPanel");

        //Add logo (we do not pass an icon!)
        final Label logo = initializeIdAndStyle(new Label(), "headerLogo");
        logo.setSizeUndefined();

        //Add name/description right next to logo
        String title = "";
        if (customComponent != null) {
            title = customComponent.getHeaderTitle();
        }
        Label headerInfo = initializeIdAndStyle(new Label(title), "headerInfo");
        headerInfo.addStyleName(ValoTheme.LABEL_H3);

        //Add logo
        headerPanel.addComponent(logo);

        //Add info
        headerPanel.addComponent(headerInfo);

        // Spare width is split 1:50 between the logo and title columns. When there is a logout
        // button, column 2 adds a ratio of 49.
        headerPanel.setColumnExpandRatio(0, 1.0f);
        headerPanel.setColumnExpandRatio(1, 50.0f);

        //Add language selection panel
        if (_languageSelection) {
            LanguageSelectionVM languageSelectionVM = getViewModel().getLanguageSelection();
            // The selector is added only for more than one supported language; otherwise column 2
            // is left to the logout button.
            if (languageSelectionVM.supportsLanguageSelection()) {
                LanguageSelectionView languageSelectionView = registerChild(new LanguageSelectionView(languageSelectionVM));
                final Component languageSelector = languageSelectionView.getRepresentation();
                languageSelector.addStyleName("z-languageBox-dark");
                headerPanel.addComponent(languageSelector);
                headerPanel.setComponentAlignment(languageSelector, Alignment.MIDDLE_RIGHT);
            }
        }

        //Add Logout Button, if present
        if (_logoutButton != null) {
            headerPanel.addComponent(_logoutButton);
            // Column 2 holds the language selector if one was added, otherwise the logout button,
            // so this ratio goes to whichever component sits there.
            headerPanel.setColumnExpandRatio(2, 49.0f);
            headerPanel.setComponentAlignment(_logoutButton, Alignment.MIDDLE_RIGHT);
        }

        //Set width
        headerPanel.setWidth(100.0f, Sizeable.Unit.PERCENTAGE);

        //Enable spacing
        headerPanel.setSpacing(true);

        return headerPanel;
    }

    /**
     * The {@link ContextAwareExecutor.EventHandler} handling clicks on the {@link #_logoutButton}.
     */
    private class LogoutHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

        @Override
        public void onEvent(Button.ClickEvent event) throws Exception {
            // close the current session
            SessionHelper.getThreadSession().closeSession();
        }
    }

    @Override
    public Component getRepresentation() {
        return _representation;
    }

    /**
     * Sets the representation to {@code representation}.
     *
     * @param representation The {@link Component} to set.
     */
    public void setRepresentation(Component representation) {
        _representation = representation;
    }
}

/*
 * Supplies the "Admin UI" entry. Spring injects the two required managers, and each
 * createUserInterface call builds a new EngDbAdminUserInterface from them, so injection must
 * finish before the first call.
 */
package de.melletor.pac.ui.vaadin.admin;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.ui.vaadin.admin.presenter.EngDbAdminUserInterface;
import de.melletor.uiVaadin.UserInterfaceProvider;
import de.melletor.uiVaadin.VaadinUserInterface;

import org.springframework.beans.factory.annotation.Autowired;

public class EngDbAdminUIProvider implements UserInterfaceProvider {

  @Autowired(required = true)
  protected DeoManager _deoManager;

  @Autowired(required = true)
  protected DomainObjectManager _domainObjectManager;
  
  public EngDbAdminUIProvider() {
  }

  @Override
  public String getTitle() {
    return "Admin UI";
  }

  @Override
  public VaadinUserInterface createUserInterface() {
    return new EngDbAdminUserInterface(_deoManager, _domainObjectManager);
  }
}

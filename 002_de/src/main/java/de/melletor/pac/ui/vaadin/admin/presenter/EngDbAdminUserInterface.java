/*
 * Builds the admin screen: a header and a tab sheet inside an OperatorMainView, with a queue tab
 * that is always present and a process-job history tab that appears only when schemas are bound.
 * Both database services are looked up from the DeoManager's global bindings in the constructor,
 * so the screen is complete once it is constructed. getRepresentation and getView return the same
 * view.
 */
package de.melletor.pac.ui.vaadin.admin.presenter;

import com.vaadin.server.Sizeable;
import com.vaadin.ui.Component;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TabSheet;

import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.schema.EngDbAbstractSchema;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.component.HeaderComponent;
import de.melletor.pac.ui.vaadin.operator.view.OperatorMainView;
import de.melletor.pac.ui.vaadin.presenter.Presenter;
import de.melletor.services.rdb.ds.RdbDsService;
import de.melletor.uiVaadin.VaadinUserInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngDbAdminUserInterface implements VaadinUserInterface, Presenter {

  private OperatorMainView _operatorMainView;
  private HeaderComponent _headerComponent;
  private EngDbQueuePresenter _engdbQueuePresenter;
  private EngDbProcessJobHistoryPresenter _engDbHistoryPresenter;
  private RdbDsService _engdbQueueService;
  private RdbDsService _engdbHistService;
  private TabSheet _tabsheet;

  public EngDbAdminUserInterface(DeoManager deoManager, DomainObjectManager domainObjectManager) {

    // The services are fetched by fixed binding keys; the history service is used only if a
    // history tab is built.
    this._engdbHistService = deoManager.getGlobalBindingParameter("EngDbRdbDsHistoryService:Service",
        RdbDsService.class);
    this._engdbQueueService = deoManager.getGlobalBindingParameter("EngDbRdbDsQueueService:Service",
        RdbDsService.class);

    _operatorMainView = new OperatorMainView();
    _headerComponent = new HeaderComponent(PacAllI18n.localize(this.getClass(), "AdminUI.Title"));
    _operatorMainView.getTopComponentsLayout().addComponent(_headerComponent);

    _tabsheet = new TabSheet();

    _engdbQueuePresenter = new EngDbQueuePresenter(_engdbQueueService);
    _tabsheet.addTab(_engdbQueuePresenter.getView(), PacAllI18n.localize(this.getClass(), "AdminUI.QueueTab.Capture"));

    List<EngDbAbstractSchema> engDbSchemas = deoManager.getGlobalBindingParameterList(EngDbAbstractSchema.class);

    // With no schemas the history presenter stays null and only the queue tab is shown.
    if (engDbSchemas.size() > 0) {
      Map<String, EngDbTable> engdbTableMap = new HashMap<>();

      // Each schema adds one table keyed by its equipment group; when two schemas share a group,
      // only the later one's table stays in the map.
      for (EngDbAbstractSchema schema : engDbSchemas) {
        engdbTableMap.put(schema.getEquipmentGroup(), schema.createSchema());
      }

      _engDbHistoryPresenter = new EngDbProcessJobHistoryPresenter(_engdbHistService, engdbTableMap);
      // The history view is wrapped in a Panel, which Vaadin uses to scroll content that is larger
      // than the tab.
      _tabsheet.addTab(new Panel(_engDbHistoryPresenter.getView()),
          PacAllI18n.localize(this.getClass(), "AdminUI.HistoryTab.Capture"));
    }

    _tabsheet.setSizeFull();

    _operatorMainView.getMiddleComponentsLayout().addComponent(_tabsheet);
    _operatorMainView.getMiddleComponentsLayout().setSplitPosition(100, Sizeable.Unit.PERCENTAGE);

    // An expand ratio of 1 gives the middle layout the main view's remaining space beside the
    // header.
    _operatorMainView.setExpandRatio(_operatorMainView.getMiddleComponentsLayout(), 1.0f);

  }

  @Override
  public Component getRepresentation() {
    return _operatorMainView;
  }

  @Override
  public void close() {

  }

  @Override
  public Component getView() {
    return _operatorMainView;
  }

  @Override
  public String getId() {
    return this.getClass().getSimpleName();
  }

}

/*
 * A Vaadin form that turns user input into an SQL WHERE fragment with positional parameters for
 * the engineering database repository. Text fields and the group box start at the LIKE wildcard,
 * so an untouched form matches every job ID, equipment ID and group. The date range runs from the
 * Unix epoch to the time of construction. getCondition and getParameters read the same fields and
 * must stay in step: placeholders and values come in the same order, and a date clause appears
 * only when its field holds a value.
 */
package de.melletor.pac.ui.vaadin.admin.component;

import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.themes.ValoTheme;

import de.melletor.engdb.repo.EngDbFilter;
import de.melletor.pac.resources.i18n.PacAllI18n;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngDbProcessJobFilterComponent extends VerticalLayout implements EngDbFilter {

  /**
   * The epoch lower bound means the default range cuts off no job that started after it.
   */
  private static final LocalDateTime INIT_START_DATETIME = LocalDateTime.of(1970, 1, 1, 0, 0);
  private static final long serialVersionUID = 1L;
  private Log _logger = LogFactory.getLog(this.getClass());
  private static final String MS_SQL_WILDCARD = "%";
  private TextField _jobIDInput = createTextField("JobID.Caption");
  private TextField _eqIDInput;
  private ComboBox<String> _eqGrpInput;
  private DateTimeField _startDateTime;
  private DateTimeField _endDateTime;

  public EngDbProcessJobFilterComponent() {
    addComponent(_jobIDInput);

    _eqIDInput = createTextField("EqID.Caption");
    addComponent(_eqIDInput);

    _eqGrpInput = new ComboBox<String>(PacAllI18n.localize(this.getClass(), "EqGrp.Caption"));
    _eqGrpInput.setEmptySelectionAllowed(false);
    _eqGrpInput.setStyleName(ValoTheme.COMBOBOX_TINY);
    addComponent(_eqGrpInput);

    HorizontalLayout hl = new HorizontalLayout();
    hl.setSizeFull();

    _startDateTime = new DateTimeField(PacAllI18n.localize(this.getClass(), "StartDateTime.Caption"));
    _startDateTime.setValue(INIT_START_DATETIME);
    _startDateTime.setStyleName(ValoTheme.TEXTFIELD_TINY);
    hl.addComponent(_startDateTime);

    _endDateTime = new DateTimeField(PacAllI18n.localize(this.getClass(), "EndDateTime.Caption"));
    _endDateTime.setValue(LocalDateTime.now());
    _endDateTime.setStyleName(ValoTheme.TEXTFIELD_TINY);
    hl.addComponent(_endDateTime);

    addComponent(hl);
  }

  private TextField createTextField(String caption) {
    TextField textField = new TextField(PacAllI18n.localize(this.getClass(), caption));
    textField.setValue(MS_SQL_WILDCARD);
    textField.setStyleName(ValoTheme.TEXTFIELD_TINY);
    return textField;
  }

  /**
   * Copies the groups, puts the wildcard first and selects it, so a new list starts unrestricted;
   * for example [A, B] is shown as [%, A, B] with % chosen.
   */
  public void setEquipmentGroupSelection(Collection<String> eqGroup) {
    List<String> selection = new ArrayList<>(eqGroup);
    selection.add(0, MS_SQL_WILDCARD);
    ListDataProvider<String> ofCollection = DataProvider.ofCollection(selection);
    _eqGrpInput.setDataProvider(ofCollection);
    _eqGrpInput.setSelectedItem(MS_SQL_WILDCARD);
  }

  public void resetFields() {
    _jobIDInput.setValue(MS_SQL_WILDCARD);
    _eqIDInput.setValue(MS_SQL_WILDCARD);
    _eqGrpInput.setSelectedItem(MS_SQL_WILDCARD);
    _startDateTime.setValue(INIT_START_DATETIME);
    // The end bound is taken anew from the current time, so jobs that ended after construction
    // fall inside the range again.
    _endDateTime.setValue(LocalDateTime.now());
  }

  @Override
  public String getCondition() {
    // The three LIKE placeholders always come first, in the order in which getParameters adds
    // jobId, eqId and eqGrp.
    String condition = "JobID like ? AND EqID like ? AND EqGrp like ?";
    if (getOptionalDateTime(_startDateTime.getValue()) != null) {
      condition += " AND StartDate > ?";
    }

    if (getOptionalDateTime(_endDateTime.getValue()) != null) {
      // Jobs that are still running have no EndDate, so they also pass the end bound.
      condition += " AND (EndDate < ? OR EndDate is NULL)";
    }
    _logger.debug("Condition: " + condition);
    return condition;
  }

  @Override
  public List<Object> getParameters() {
    // A cleared field is treated as the wildcard, because an empty LIKE pattern would match only
    // empty values.
    String jobId = _jobIDInput.getValue().isEmpty() ? MS_SQL_WILDCARD : _jobIDInput.getValue();
    String eqId = _eqIDInput.getValue().isEmpty() ? MS_SQL_WILDCARD : _eqIDInput.getValue();
    String eqGrp = _eqGrpInput.getValue();

    List<Object> paramsList = new ArrayList<>();
    paramsList.add(jobId);
    paramsList.add(eqId);
    paramsList.add(eqGrp);

    Timestamp startTime = getOptionalDateTime(_startDateTime.getValue());
    Timestamp endTime = getOptionalDateTime(_endDateTime.getValue());

    // Dates are appended after the three strings and only when set, matching the clauses that
    // getCondition adds; with both dates set there are five values for five placeholders.
    if (startTime != null) {
      paramsList.add(startTime);
    }
    if (endTime != null) {
      paramsList.add(endTime);
    }
    return paramsList;
  }

  /**
   * Passes null through so that callers can tell an unset field from a set one.
   */
  private Timestamp getOptionalDateTime(LocalDateTime dateTime) {
    if (dateTime == null) {
      return null;
    }
    return Timestamp.valueOf(dateTime);
  }

}

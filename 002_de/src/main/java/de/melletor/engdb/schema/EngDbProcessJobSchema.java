package de.melletor.engdb.schema;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbTable;

/**
 * The process jobs of an equipment group and their steps: table ProcessJob (common to all
 * groups, the columns the admin UI's job filter asks for) and its child table ProcessStep, whose
 * rows refer to a job by JobID. The tables of the default H2 database come from engdb.sql.
 */
public class EngDbProcessJobSchema extends EngDbAbstractSchema {

  public EngDbProcessJobSchema(String equipmentGroup) {
    super(equipmentGroup);
  }

  @Override
  public EngDbTable createSchema() {
    EngDbTable steps = new EngDbTable(this, "ProcessStep", "").withPKColumn("StepID", EngDbColumn.TYPE.BIGINT)
        .withColumn("JobID", EngDbColumn.TYPE.BIGINT).withColumn("Recipe", EngDbColumn.TYPE.VARCHAR_30);
    return new EngDbTable(this, "ProcessJob", "").withPKColumn("JobID", EngDbColumn.TYPE.BIGINT)
        .withColumn("EqID", EngDbColumn.TYPE.VARCHAR_30).withColumn("EqGrp", EngDbColumn.TYPE.VARCHAR_30)
        .withColumn("StartDate", EngDbColumn.TYPE.DATETIME2).withColumn("EndDate", EngDbColumn.TYPE.DATETIME2)
        .withReference(steps).asCommonTable();
  }
}

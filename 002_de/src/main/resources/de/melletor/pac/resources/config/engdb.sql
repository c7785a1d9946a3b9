-- Tables of the EngDB that the admin UI (webContext.xml) reads, made when missing: the default
-- EngDb.Url (H2, MSSQLServer mode) runs this script when it opens a connection. LoaderQueue is
-- the Queue tab; ProcessJob and its child ProcessStep are the History tab of
-- de.melletor.engdb.schema.EngDbProcessJobSchema.
CREATE TABLE IF NOT EXISTS LoaderQueue (ID BIGINT PRIMARY KEY, EqId VARCHAR(30), EqGroupID VARCHAR(30),
  Status VARCHAR(30), LastUpdated DATETIME2, ErrMsg VARCHAR(30));
CREATE TABLE IF NOT EXISTS ProcessJob (JobID BIGINT PRIMARY KEY, EqID VARCHAR(30), EqGrp VARCHAR(30),
  StartDate DATETIME2, EndDate DATETIME2);
CREATE TABLE IF NOT EXISTS ProcessStep (StepID BIGINT PRIMARY KEY, JobID BIGINT, Recipe VARCHAR(30));

/*
 * Describes the DBFlow database behind AppDatabase. The constructor registers one model adapter
 * per table with the shared DatabaseHolder, then lists schema migrations keyed by the version they
 * upgrade to. The overrides fix the schema version at 10 and turn off foreign keys, backups and
 * consistency checks. When DBFlow opens a database stored at an older version, it runs every
 * migration whose key is above that version and no higher than 10, lowest key first. The version
 * and the highest migration key must move together.
 */
package com.raizlabs.android.dbflow.config;

import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.model.data.Artifact;
import com.quaranix.activesafety.model.data.Artifact_Table;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.DepotType;
import com.quaranix.activesafety.model.data.DepotType_Table;
import com.quaranix.activesafety.model.data.Depot_Table;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Division_Table;
import com.quaranix.activesafety.model.data.EventReason_Table;
import com.quaranix.activesafety.model.data.FitTest;
import com.quaranix.activesafety.model.data.ImageSync_Table;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.PendingImage_Table;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Person_Table;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse_Table;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.ProductModel_Table;
import com.quaranix.activesafety.model.data.ProductType_Table;
import com.quaranix.activesafety.model.data.Product_Table;
import com.quaranix.activesafety.model.data.Recommission_Table;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.Site_Table;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.data.TagProduct_Table;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.data.URLs_Table;
import com.quaranix.activesafety.model.eventCatcher.EventLog_Table;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation_Table;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventRecord_Table;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventStep_Table;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateProductTypes_Table;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings_Table;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup_Table;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion_Table;
import com.quaranix.activesafety.model.inspection.EventTemplate_Table;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation_Table;
import com.quaranix.activesafety.model.inspection.FaultReason_Table;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.model.inspection.IssueResolution_Table;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.model.inspection.PendingChecklist_Table;
import com.quaranix.activesafety.model.inspection.QuestionType_Table;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.Session_Table;

/**
 * This is generated code. Please do not modify
 */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
  /**
   * Each adapter maps one model class to its table, and DBFlow finds a model's table through
   * these. A model whose adapter is not added here cannot be saved or queried through this
   * database.
   */
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new Artifact_Table(this), holder);
    addModelAdapter(new ChecklistAssociation_Table(this), holder);
    addModelAdapter(new DepotType_Table(this), holder);
    addModelAdapter(new Depot_Table(this), holder);
    addModelAdapter(new Division_Table(this), holder);
    addModelAdapter(new EventLog_Table(holder, this), holder);
    addModelAdapter(new EventReason_Table(this), holder);
    addModelAdapter(new EventRecord_Table(holder, this), holder);
    addModelAdapter(new EventStep_Table(this), holder);
    addModelAdapter(new EventTemplateProductTypes_Table(this), holder);
    addModelAdapter(new EventTemplateSettings_Table(this), holder);
    addModelAdapter(new EventTemplateStepGroup_Table(this), holder);
    addModelAdapter(new EventTemplateStepQuestion_Table(this), holder);
    addModelAdapter(new EventTemplate_Table(holder, this), holder);
    addModelAdapter(new FaultReasonAssociation_Table(this), holder);
    addModelAdapter(new FaultReason_Table(this), holder);
    addModelAdapter(new ImageSync_Table(this), holder);
    addModelAdapter(new IssueResolution_Table(holder, this), holder);
    addModelAdapter(new PendingChecklist_Table(holder, this), holder);
    addModelAdapter(new PendingImage_Table(this), holder);
    addModelAdapter(new Person_Table(holder, this), holder);
    addModelAdapter(new ProductFirstUse_Table(holder, this), holder);
    addModelAdapter(new ProductModel_Table(holder, this), holder);
    addModelAdapter(new ProductType_Table(this), holder);
    addModelAdapter(new Product_Table(holder, this), holder);
    addModelAdapter(new QuestionType_Table(this), holder);
    addModelAdapter(new Recommission_Table(this), holder);
    addModelAdapter(new Session_Table(holder, this), holder);
    addModelAdapter(new Site_Table(holder, this), holder);
    addModelAdapter(new TagProduct_Table(this), holder);
    addModelAdapter(new URLs_Table(holder, this), holder);

    // Migrations are grouped by key, and within one key DBFlow runs them in the order they are
    // added. An upgrade from 5 to 10 runs the 11 entries at key 6 (from the Person update down to
    // MigrationV6UpdateDB), then 1 at 7, 2 at 8, 1 at 9 and 1 at 10, which is 16 in all.
    addMigration(10, new AppDatabase.MigrationV10UpdateSession(Session.class));

    addMigration(9, new AppDatabase.MigrationV9UpdateURLs(URLs.class));

    addMigration(8, new AppDatabase.MigrationV8UpdateProductModel(ProductModel.class));

    // Two entries share key 8, and the ProductModel one is added first, so it runs before this
    // database-wide step.
    addMigration(8, new AppDatabase.MigrationV8UpdateDB());

    addMigration(7, new AppDatabase.MigrationV7UpdatePendingImage(PendingImage.class));

    addMigration(6, new AppDatabase.MigrationV6UpdatePerson(Person.class));

    addMigration(6, new AppDatabase.MigrationV6UpdateEventRecord(EventRecord.class));

    addMigration(6, new AppDatabase.MigrationV6UpdatePendingChecklist(PendingChecklist.class));

    addMigration(6, new AppDatabase.MigrationV6UpdateSession(Session.class));

    addMigration(6, new AppDatabase.ProductFirstUseMigration());

    addMigration(6, new AppDatabase.ProductMigration());

    addMigration(6, new AppDatabase.SiteMigration());

    addMigration(6, new AppDatabase.MigrationV6UpdateDepot(Depot.class));

    addMigration(6, new AppDatabase.MigrationV6UpdateDepotType(DepotType.class));

    addMigration(6, new AppDatabase.MigrationV6UpdateDivision(Division.class));

    // The database-wide step for key 6 is added last for its key, so it runs after all the
    // per-table updates above it.
    addMigration(6, new AppDatabase.MigrationV6UpdateDB());

    addMigration(5, new AppDatabase.MigrationV5UpdateProductModel(ProductModel.class));

    addMigration(5, new AppDatabase.MigrationV5UpdateIssueResolution(IssueResolution.class));

    addMigration(5, new AppDatabase.MigrationV5UpdateFaultReasonAssociation(FaultReasonAssociation.class));

    // This entry and the FaultReasonAssociation update both sit at key 5, with the update added
    // first. Swapping the two calls swaps their run order.
    addMigration(5, new AppDatabase.FaultReasonAssociationPrimaryKeyMigration());

    addMigration(5, new AppDatabase.MigrationV5UpdateURLs(URLs.class));

    addMigration(5, new AppDatabase.MigrationV5UpdateDB());

    // Key 4 has 17 entries, the most of any key. A database stored at version 3 runs all of them
    // before any entry at key 5.
    addMigration(4, new AppDatabase.MigrationV4UpdateSite(Site.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateEventTemplate(EventTemplate.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateArtifact(Artifact.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateDepot(Depot.class));

    addMigration(4, new AppDatabase.MigrationV4UpdatePerson(Person.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateProductModel(ProductModel.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateChecklistAssociation(ChecklistAssociation.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateEventRecord(EventRecord.class));

    addMigration(4, new AppDatabase.MigrationV4UpdatePendingChecklist(PendingChecklist.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateDepotType(DepotType.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateIssueResolution(IssueResolution.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateTagProduct(TagProduct.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateProduct(Product.class));

    addMigration(4, new AppDatabase.MigrationV4UpdatePendingImage(PendingImage.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateFitTest(FitTest.class));

    addMigration(4, new AppDatabase.MigrationV4UpdateEventStep(EventStep.class));

    // The database-wide step is the last of the key 4 entries, after every per-table update for
    // that key.
    addMigration(4, new AppDatabase.MigrationV4UpdateDB());

    // Keys 3 and 2 hold the oldest steps. A database at version 1 runs the 3 entries at key 2,
    // then these 2 at key 3, and then the rest, 44 migrations in total.
    addMigration(3, new AppDatabase.MigrationV3AddEventSessionLogFields(Session.class));

    addMigration(3, new AppDatabase.MigrationV3UpdateSession());

    // Of the three key 2 entries, two touch Session and one touches EventTemplateStepQuestion, and
    // they run in this order.
    addMigration(2, new AppDatabase.MigrationV2AddIsFireIndustryColumnToSessionTable(Session.class));

    addMigration(2, new AppDatabase.MigrationV2AddRequireAnIssueToBeCreatedColumnToEventTemplateStepQuestionTable(EventTemplateStepQuestion.class));

    addMigration(2, new AppDatabase.MigrationV2AddSasKeys(Session.class));

  }

  /**
   * Links this definition to AppDatabase, the class that code passes when asking DBFlow for this
   * database.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  /**
   * False keeps DBFlow from turning on SQLite foreign key enforcement, so references between these
   * tables are not checked by the database.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * False means DBFlow keeps no backup copy of the database file to restore from.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * Every key from 2 through 10 has at least one migration. Raising this number without adding
   * migrations at the new key changes the stored version, but no migration runs for it.
   */
  @Override
  public final int getDatabaseVersion() {
    return 10;
  }

  /**
   * False skips DBFlow's integrity check when the database is opened.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }
}

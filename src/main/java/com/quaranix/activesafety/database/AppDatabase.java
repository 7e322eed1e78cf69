/*
 * Declares the app's DBFlow database and the schema upgrades that bring an installed database up
 * to VERSION. On upgrade, DBFlow runs each @Migration class whose version is above the installed
 * one, in ascending version order. Most of these classes are AlterTableMigration subclasses that
 * add columns to one model's table. The BaseMigration ones run raw SQL, bulk-update Session rows,
 * or write two shared-preference flags. A few inner classes extend RecreateTableMigration or
 * FixPrimaryKeyMigration instead and carry no @Migration annotation.
 */
package com.quaranix.activesafety.database;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.model.data.Artifact;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.DepotType;
import com.quaranix.activesafety.model.data.Device;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.FitTest;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.model.data.URLs;
import com.quaranix.activesafety.model.inspection.ChecklistAssociation;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.Session_Table;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;
import java.util.UUID;

@SuppressWarnings("unused")
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    /**
     * DBFlow uses this as the database name. Changing it makes DBFlow open a different database
     * instead of migrating the existing one.
     */
    public static final String NAME = "active_safety_encryption";

    public static final int VERSION = 10;

    /**
     * DBFlow builds each annotated AlterTableMigration with its model's class. onPreMigrate only
     * queues columns, and the ALTER TABLE ADD COLUMN statements run afterwards in migrate. No
     * default is given, so existing rows hold NULL in each new column.
     */
    @Migration(version = 2, database = AppDatabase.class)
    public static class MigrationV2AddRequireAnIssueToBeCreatedColumnToEventTemplateStepQuestionTable extends AlterTableMigration<EventTemplateStepQuestion> {

        public MigrationV2AddRequireAnIssueToBeCreatedColumnToEventTemplateStepQuestionTable(Class<EventTemplateStepQuestion> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "requireAnIssueToBeCreated");
        }
    }

    /**
     * A second version 2 migration on Session. Each class adds only its own columns to the same
     * table.
     */
    @Migration(version = 2, database = AppDatabase.class)
    public static class MigrationV2AddIsFireIndustryColumnToSessionTable extends AlterTableMigration<Session> {

        public MigrationV2AddIsFireIndustryColumnToSessionTable(Class<Session> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "isFireIndustry");
        }
    }

    @Migration(version = 2, database = AppDatabase.class)
    public static class MigrationV2AddSasKeys extends AlterTableMigration<Session> {

        public MigrationV2AddSasKeys(Class<Session> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "iamsSasToken");
            addColumn(SQLiteType.TEXT, "portalSasToken");
            addColumn(SQLiteType.INTEGER, "sasTokensExpirationTime");
        }
    }

    /**
     * Adds the six columns that MigrationV3UpdateSession fills in. Its UPDATE fails if these
     * columns do not yet exist when it runs.
     */
    @Migration(version = 3, database = AppDatabase.class)
    public static class MigrationV3AddEventSessionLogFields extends AlterTableMigration<Session> {

        public MigrationV3AddEventSessionLogFields(Class<Session> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "sessionId");
            addColumn(SQLiteType.TEXT, "companyGuid");
            addColumn(SQLiteType.TEXT, "deviceId");
            addColumn(SQLiteType.TEXT, "userGuid");
            addColumn(SQLiteType.TEXT, "environment");
            addColumn(SQLiteType.INTEGER, "eventSessionDateTime");
        }
    }

    /**
     * Fills the new version 3 Session columns for every existing Session row, because the update
     * has no WHERE clause.
     */
    @Migration(version = 3, database = AppDatabase.class)
    public static class MigrationV3UpdateSession extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            // Device is built from the application context so that its UUID can be written to the
            // deviceId column.
            Device device = new Device(MainApp.getAppContext());
            // Read from default shared preferences; if no value is stored, the literal "Server
            // PROD" is written instead.
            String environmentName =  PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).getString("environment_name", "Server PROD");

            // UUID.randomUUID() and new Date() are each evaluated once, so if Session holds
            // several rows, all of them get the same sessionId and timestamp. The Date goes
            // through DBFlow's Date conversion into the INTEGER column. The statement runs on the
            // wrapper DBFlow passes to migrate.
            SQLite.update(Session.class)
                    .set(Session_Table.sessionId.eq(UUID.randomUUID().toString()),
                            Session_Table.deviceId.eq(device.getUUID()),
                            Session_Table.environment.eq(environmentName),
                            Session_Table.eventSessionDateTime.eq(new Date()))
                    .execute(database);
        }
    }

    /**
     * Adds guid and three sync and status columns to Site. SiteMigration also lists these four in
     * its rebuilt layout.
     */
    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateSite extends AlterTableMigration<Site> {

        public MigrationV4UpdateSite(Class<Site> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "guid");
            addColumn(SQLiteType.TEXT, "subStatus");
            addColumn(SQLiteType.INTEGER, "internalSync");
            addColumn(SQLiteType.INTEGER, "changedDate");
        }
    }

    public static class SiteMigration extends RecreateTableMigration<Site> {

        /**
         * Takes no model class, unlike the AlterTableMigration subclasses; the table comes from
         * tableClass().
         */
        public SiteMigration() {
        }

        @Override
        public void onPreMigrate() {

            // Arguments here are name first, then type, which is the reverse of the addColumn
            // calls in the AlterTableMigration subclasses.
            addColumnAndMap("id", SQLiteType.INTEGER);
            addColumnAndMap("guid", SQLiteType.TEXT);
            addColumnAndMap("name", SQLiteType.TEXT);
            addColumnAndMap("description", SQLiteType.TEXT);
            addColumnAndMap("divisionId", SQLiteType.INTEGER);
            // divisionGuid is declared with addColumn rather than addColumnAndMap, unlike the
            // columns around it.
            addColumn("divisionGuid", SQLiteType.TEXT);
            addColumnAndMap("subStatus", SQLiteType.TEXT);
            addColumnAndMap("internalSync", SQLiteType.INTEGER);
            addColumnAndMap("changedDate", SQLiteType.INTEGER);

            // In the rebuilt table guid is the primary key, whereas the version 4 step added guid
            // only as an ordinary column.
            setPrimaryKeyColumn("guid");
        }

        @NonNull
        @Override
        protected Class<Site> tableClass() {
            return Site.class;
        }
    }

    /**
     * Adds four columns to EventTemplate, including the guid link to a product model and a site.
     */
    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateEventTemplate extends AlterTableMigration<EventTemplate> {

        public MigrationV4UpdateEventTemplate(Class<EventTemplate> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "allowPassAll");
            addColumn(SQLiteType.INTEGER, "oneTimeEvent");
            addColumn(SQLiteType.TEXT, "productModelGuid");
            // Unlike the camelCase names around it, this one has an underscore. DBFlow maps
            // columns by exact name, so the string must match the model's column name.
            addColumn(SQLiteType.TEXT, "site_guid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateArtifact extends AlterTableMigration<Artifact> {

        public MigrationV4UpdateArtifact(Class<Artifact> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "companyGuid");
            addColumn(SQLiteType.TEXT, "entityPkGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateDepot extends AlterTableMigration<Depot> {

        public MigrationV4UpdateDepot(Class<Depot> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdatePerson extends AlterTableMigration<Person> {

        public MigrationV4UpdatePerson(Class<Person> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    /**
     * Adds productModelGuid to ProductModel itself; several tables that refer to a product model
     * get the same column in this version.
     */
    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateProductModel extends AlterTableMigration<ProductModel> {

        public MigrationV4UpdateProductModel(Class<ProductModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "companyGuid");
            addColumn(SQLiteType.TEXT, "productModelGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateChecklistAssociation extends AlterTableMigration<ChecklistAssociation> {

        public MigrationV4UpdateChecklistAssociation(Class<ChecklistAssociation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productModelGuid");
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateEventRecord extends AlterTableMigration<EventRecord> {

        public MigrationV4UpdateEventRecord(Class<EventRecord> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productModelGuid");
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdatePendingChecklist extends AlterTableMigration<PendingChecklist> {

        public MigrationV4UpdatePendingChecklist(Class<PendingChecklist> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productModelGuid");
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateDepotType extends AlterTableMigration<DepotType> {

        public MigrationV4UpdateDepotType(Class<DepotType> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateIssueResolution extends AlterTableMigration<IssueResolution> {

        public MigrationV4UpdateIssueResolution(Class<IssueResolution> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "areaGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateTagProduct extends AlterTableMigration<TagProduct> {

        public MigrationV4UpdateTagProduct(Class<TagProduct> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "entityPkGuid");
        }
    }

    /**
     * Adds six columns to Product. ProductMigration's full layout also contains all six.
     */
    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateProduct extends AlterTableMigration<Product> {

        public MigrationV4UpdateProduct(Class<Product> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productModelGuid");
            addColumn(SQLiteType.TEXT, "areaGuid");
            addColumn(SQLiteType.TEXT, "ownerGuid");
            addColumn(SQLiteType.TEXT, "subStatus");
            addColumn(SQLiteType.INTEGER, "subStatusInternalSync");
            addColumn(SQLiteType.INTEGER, "changedDate");

        }
    }

    public static class ProductMigration extends RecreateTableMigration<Product> {

        public ProductMigration() {
        }

        @Override
        public void onPreMigrate() {

            addColumnAndMap("id", SQLiteType.INTEGER);
            addColumnAndMap("guid", SQLiteType.TEXT);
            addColumnAndMap("serialNumber", SQLiteType.TEXT);
            addColumnAndMap("productModelGuid", SQLiteType.TEXT);
            addColumnAndMap("productModelId", SQLiteType.INTEGER);
            addColumnAndMap("productModelName", SQLiteType.TEXT);
            addColumnAndMap("productTypeId", SQLiteType.INTEGER);
            addColumnAndMap("productTypeName", SQLiteType.TEXT);
            addColumnAndMap("divisionId", SQLiteType.INTEGER);
            // These three columns use addColumn rather than addColumnAndMap. They are the same
            // three that MigrationV8UpdateDB adds with raw ALTER TABLE statements.
            addColumn("divisionGuid", SQLiteType.TEXT);
            addColumn("custodyGuid", SQLiteType.TEXT);
            addColumn("mobileUserGuid", SQLiteType.TEXT);
            addColumnAndMap("divisionName", SQLiteType.TEXT);
            addColumnAndMap("siteId", SQLiteType.INTEGER);
            addColumnAndMap("areaGuid", SQLiteType.TEXT);
            addColumnAndMap("siteName", SQLiteType.TEXT);
            addColumnAndMap("personId", SQLiteType.INTEGER);
            addColumnAndMap("manufacturedDate", SQLiteType.INTEGER);
            addColumnAndMap("firstUseDate", SQLiteType.INTEGER);
            addColumnAndMap("createDate", SQLiteType.INTEGER);
            addColumnAndMap("endServiceDate", SQLiteType.INTEGER);
            addColumnAndMap("decommissionDate", SQLiteType.INTEGER);
            addColumnAndMap("changedDate", SQLiteType.INTEGER);
            addColumnAndMap("note", SQLiteType.TEXT);
            addColumnAndMap("productStatusCode", SQLiteType.INTEGER);
            addColumnAndMap("subStatus", SQLiteType.TEXT);
            addColumnAndMap("rfid", SQLiteType.TEXT);
            addColumnAndMap("ownerGuid", SQLiteType.TEXT);
            addColumnAndMap("activeInd", SQLiteType.TEXT);
            addColumnAndMap("tagType", SQLiteType.TEXT);
            addColumnAndMap("internalSync", SQLiteType.INTEGER);
            addColumnAndMap("subStatusInternalSync", SQLiteType.INTEGER);

            setPrimaryKeyColumn("guid");
        }

        @NonNull
        @Override
        protected Class<Product> tableClass() {
            return Product.class;
        }
    }

    /**
     * Rebuilds ProductFirstUse with five columns, each added through addColumnAndMap, keyed on
     * productGuid.
     */
    public static class ProductFirstUseMigration extends RecreateTableMigration<ProductFirstUse> {

        public ProductFirstUseMigration() {
        }

        @Override
        public void onPreMigrate() {

            addColumnAndMap("productGuid", SQLiteType.TEXT);
            addColumnAndMap("productId", SQLiteType.INTEGER);
            addColumnAndMap("productRfid", SQLiteType.TEXT);
            addColumnAndMap("firstUseDate", SQLiteType.INTEGER);
            addColumnAndMap("internalSync", SQLiteType.INTEGER);

            setPrimaryKeyColumn("productGuid");
        }

        @NonNull
        @Override
        protected Class<ProductFirstUse> tableClass() {
            return ProductFirstUse.class;
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdatePendingImage extends AlterTableMigration<PendingImage> {

        public MigrationV4UpdatePendingImage(Class<PendingImage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "companyGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateFitTest extends AlterTableMigration<FitTest> {

        public MigrationV4UpdateFitTest(Class<FitTest> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productModelGuid");
        }
    }

    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateEventStep extends AlterTableMigration<EventStep> {

        public MigrationV4UpdateEventStep(Class<EventStep> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "productModelGuid");
        }
    }

    /**
     * DBFlow calls onPreMigrate before migrate, so these flags are written before the Session
     * update below runs.
     */
    @Migration(version = 4, database = AppDatabase.class)
    public static class MigrationV4UpdateDB extends BaseMigration {
        @Override
        public void onPreMigrate() {
            SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
            // apply() changes the in-memory preferences immediately and writes them to disk in the
            // background. Each put uses its own editor, so the two keys are saved as two separate
            // commits.
            mypref.edit().putBoolean("need_migration_5_2", true).apply();
            mypref.edit().putBoolean("reset_sync", true).apply();
        }

        /**
         * Sets companyGuid to an empty string in every Session row, because no WHERE clause limits
         * the update.
         */
        @Override
        public void migrate(DatabaseWrapper database) {
            SQLite.update(Session.class)
                    .set(Session_Table.companyGuid.eq(""))
                    .execute(database);
        }
    }

    /**
     * Writes the same two flags as the version 4 step. Setting true again changes nothing, so an
     * upgrade that crosses several of these versions ends with both flags true.
     */
    @Migration(version = 5, database = AppDatabase.class)
    public static class MigrationV5UpdateDB extends BaseMigration {
        @Override
        public void onPreMigrate() {
            SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
            mypref.edit().putBoolean("need_migration_5_2", true).apply();
            mypref.edit().putBoolean("reset_sync", true).apply();
        }

        @Override
        public void migrate(DatabaseWrapper database) {
            // Removes the FitTest table along with all its rows. IF EXISTS stops this from failing
            // when the table is absent. On an upgrade from below version 4,
            // MigrationV4UpdateFitTest adds a column to this table before it is dropped here.
            database.execSQL("DROP TABLE IF EXISTS FitTest");
        }
    }

    @Migration(version = 5, database = AppDatabase.class)
    public static class MigrationV5UpdateProductModel extends AlterTableMigration<ProductModel> {

        public MigrationV5UpdateProductModel(Class<ProductModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "endOfServiceLifeMonths");
        }
    }

    @Migration(version = 5, database = AppDatabase.class)
    public static class MigrationV5UpdateIssueResolution extends AlterTableMigration<IssueResolution> {

        public MigrationV5UpdateIssueResolution(Class<IssueResolution> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Adds id as a plain INTEGER column. ALTER TABLE cannot make it a primary key, and
            // existing rows hold NULL in it.
            addColumn(SQLiteType.INTEGER, "id");
        }
    }

    public static class FaultReasonAssociationPrimaryKeyMigration extends FixPrimaryKeyMigration<FaultReasonAssociation> {
        @NonNull
        @Override
        protected Class<FaultReasonAssociation> tableClass() {
            return FaultReasonAssociation.class;
        }
    }

    /**
     * Adds guid, issueResolutionId and internalSync to FaultReasonAssociation; existing rows hold
     * NULL in all three.
     */
    @Migration(version = 5, database = AppDatabase.class)
    public static class MigrationV5UpdateFaultReasonAssociation extends AlterTableMigration<FaultReasonAssociation> {

        public MigrationV5UpdateFaultReasonAssociation(Class<FaultReasonAssociation> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "guid");
            addColumn(SQLiteType.INTEGER, "issueResolutionId");
            addColumn(SQLiteType.INTEGER, "internalSync");
        }
    }

    /**
     * Adds two TEXT columns to URLs; version 9 adds two more to the same table.
     */
    @Migration(version = 5, database = AppDatabase.class)
    public static class MigrationV5UpdateURLs extends AlterTableMigration<URLs> {

        public MigrationV5UpdateURLs(Class<URLs> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "authAPIUrl");
            addColumn(SQLiteType.TEXT, "authKey");
        }
    }

    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdateDB extends BaseMigration {
        @Override
        public void onPreMigrate() {
            SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
            mypref.edit().putBoolean("need_migration_5_2", true).apply();
            mypref.edit().putBoolean("reset_sync", true).apply();
        }

        /**
         * Left empty. At version 6 this class only writes the preference flags in onPreMigrate,
         * and the table changes come from the AlterTableMigration classes that follow.
         */
        @Override
        public void migrate(DatabaseWrapper database) {
        }
    }

    /**
     * Gives Person a guid column. Depot, DepotType and Division get guid columns in this version
     * too.
     */
    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdatePerson extends AlterTableMigration<Person> {
        public MigrationV6UpdatePerson(@NonNull Class<Person> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "guid");
        }
    }

    /**
     * EventRecord and PendingChecklist get the same three guid columns at version 6, just as both
     * got productModelGuid and areaGuid at version 4.
     */
    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdateEventRecord extends AlterTableMigration<EventRecord> {
        public MigrationV6UpdateEventRecord(@NonNull Class<EventRecord> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "personGuid");
            addColumn(SQLiteType.TEXT, "inspectorGuid");
            addColumn(SQLiteType.TEXT, "productDepotGuid");
        }
    }

    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdatePendingChecklist extends AlterTableMigration<PendingChecklist> {
        public MigrationV6UpdatePendingChecklist(@NonNull Class<PendingChecklist> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "personGuid");
            addColumn(SQLiteType.TEXT, "inspectorGuid");
            addColumn(SQLiteType.TEXT, "productDepotGuid");
        }
    }

    /**
     * Session gains personGuid and depotGuid; existing Session rows hold NULL in both.
     */
    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdateSession extends AlterTableMigration<Session> {
        public MigrationV6UpdateSession(@NonNull Class<Session> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "personGuid");
            addColumn(SQLiteType.TEXT, "depotGuid");
        }
    }

    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdateDepot extends AlterTableMigration<Depot> {
        public MigrationV6UpdateDepot(@NonNull Class<Depot> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "guid");
            addColumn(SQLiteType.TEXT, "depotTypeGuid");
        }
    }

    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdateDepotType extends AlterTableMigration<DepotType> {
        public MigrationV6UpdateDepotType(@NonNull Class<DepotType> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "guid");
        }
    }

    @Migration(version = 6, database = AppDatabase.class)
    public static class MigrationV6UpdateDivision extends AlterTableMigration<Division> {
        public MigrationV6UpdateDivision(@NonNull Class<Division> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "guid");
            addColumn(SQLiteType.TEXT, "parentGuid");
        }
    }

    /**
     * Adds firstTimeFailed to PendingImage as an INTEGER column, with NULL in existing rows.
     */
    @Migration(version = 7, database = AppDatabase.class)
    public static class MigrationV7UpdatePendingImage extends AlterTableMigration<PendingImage> {
        public MigrationV7UpdatePendingImage(@NonNull Class<PendingImage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "firstTimeFailed");
        }
    }

    /**
     * Adds the three Product guid columns through raw SQL rather than an AlterTableMigration, then
     * writes the preference flags.
     */
    @Migration(version = 8, database = AppDatabase.class)
    public static class MigrationV8UpdateDB extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // All steps share one try block. If a statement throws, the steps after it, including
            // the flag writes, do not run, and the exception is discarded so the upgrade
            // continues.
            try {
                database.execSQL("ALTER TABLE Product ADD Column divisionGuid TEXT; ");
                database.execSQL("ALTER TABLE Product ADD Column custodyGuid TEXT; ");
                database.execSQL("ALTER TABLE Product ADD Column mobileUserGuid TEXT; ");

                // The flags are written in migrate here, not in onPreMigrate, so they are set only
                // after all three ALTER statements succeed.
                SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
                mypref.edit().putBoolean("need_migration_5_2", true).apply();
                mypref.edit().putBoolean("reset_sync", true).apply();
            }catch (Exception e){}
        }
    }

    /**
     * Adds manufacturedDateTime to ProductModel as an INTEGER column.
     */
    @Migration(version = 8, database = AppDatabase.class)
    public static class MigrationV8UpdateProductModel extends AlterTableMigration<ProductModel> {
        public MigrationV8UpdateProductModel(@NonNull Class<ProductModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "manufacturedDateTime");
        }
    }

    @Migration(version = 9, database = AppDatabase.class)
    public static class MigrationV9UpdateURLs extends AlterTableMigration<URLs> {
        public MigrationV9UpdateURLs(@NonNull Class<URLs> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "ghMobileAPI");
            addColumn(SQLiteType.TEXT, "ghWebUI");
        }
    }

    /**
     * The highest migration version, equal to VERSION. The next migration must use a higher
     * version, and VERSION must be raised with it.
     */
    @Migration(version = 10, database = AppDatabase.class)
    public static class MigrationV10UpdateSession extends AlterTableMigration<Session> {
        public MigrationV10UpdateSession(@NonNull Class<Session> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Added as TEXT; existing Session rows hold NULL in this column.
            addColumn(SQLiteType.TEXT, "passwordExpiryDate");
        }
    }
}

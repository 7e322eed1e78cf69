/*
 * Defines and maintains the app's local SQLCipher database. Public constants name every table and
 * column, createDatabase builds the whole current schema, and the helper subclass plugs that into
 * first-time creation and versioned upgrades. On creation, onCreate runs createDatabase and then
 * seeds one server row. On an upgrade from version 32 or later, onUpgrade walks a fall-through
 * chain of per-version update steps and then commits preference edits. initEncryptedDB loads the
 * native libraries and, when the older unencrypted file is still present, exports it into the
 * encrypted file under the device-derived key and carries its schema version over, so it has to
 * run before the helper first opens the database.
 */
package com.quaranix.activesafety.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.quaranix.activesafety.database.updates.V33.DBUpdateV33;
import com.quaranix.activesafety.database.updates.V34.DBUpdateV34;
import com.quaranix.activesafety.database.updates.V35.DBUpdateV35;
import com.quaranix.activesafety.database.updates.V36.DBUpdateV36;
import com.quaranix.activesafety.database.updates.V37.DBUpdateV37;
import com.quaranix.activesafety.database.updates.V38.DBUpdateV38;
import com.quaranix.activesafety.database.updates.V39.DBUpdateV39;
import com.quaranix.activesafety.database.updates.V40.DBUpdateV40;
import com.quaranix.activesafety.database.updates.V41.DBUpdateV41;
import com.quaranix.activesafety.database.updates.V42.DBUpdateV42;
import com.quaranix.activesafety.database.updates.V43.DBUpdateV43;
import com.quaranix.activesafety.database.updates.V44.DBUpdateV44;
import com.quaranix.activesafety.database.updates.V45.DBUpdateV45;
import com.quaranix.activesafety.session.SessionPipe;

import java.io.File;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Database class defining the encrypted database and its tables.
 */

public class SQLiteHelperConnection extends SQLiteOpenHelper {

    /**
     * Log tag for the schema and migration messages below; it is the fully qualified class name.
     * onUpgrade logs under a separate literal tag instead.
     */
    private static final String TAG = SQLiteHelperConnection.class.getCanonicalName();

    /**
     * File name of the encrypted database, with no extension. The helper opens this name, and
     * initEncryptedDB writes the exported copy of the old file under the same name in the same
     * directory.
     */
    public static final String DATABASE_NAME = "active_safety_enc";
    /**
     * Schema version handed to the helper, which compares it with the version stored in the file
     * to choose between onCreate and onUpgrade. Raising it requires a matching case in
     * onUpgradeV30. Otherwise the previous version number reaches the default branch and throws.
     * The constructor also copies this number into shared preferences.
     */
    private static final int DATABASE_VERSION = 46;

    /**
     * Key-derivation iteration count applied by iterationHook. Every open of the encrypted file
     * must use the same count, or the derived key differs and the file cannot be read. That is why
     * both the helper and initEncryptedDB pass the same hook.
     */
    private static final int AES_ITERATIONS = 4000;

    /**
     * Name of the unencrypted database file. initEncryptedDB only acts when a file with this name
     * exists, and it deletes the file after exporting its contents.
     */
    private static final String DATABASE_NAME_OLD = "active_safety.db";

    /**
     * Table names used both in the CREATE statements below and, through these public constants, by
     * the rest of the app. Renaming a value changes the physical table name for new databases
     * only; existing files keep their old tables unless an update step renames them.
     */
    public static final String TABLE_QUESTION_TYPE = "question_type";
    public static final String TABLE_TAGTYPE = "tag_type";
    public static final String TABLE_DIVISION = "division";
    public static final String TABLE_PERSON = "person";
    public static final String TABLE_SITE = "site";
    public static final String TABLE_PRODUCT_TYPE = "product_type";
    public static final String TABLE_PRODUCT_MODEL = "product_model";
    public static final String TABLE_EVENT_TEMPLATE = "event_template";
    /**
     * Although marked deprecated, this table is still created by createDatabase, so new databases
     * contain it and code that reads it keeps working.
     */
    @Deprecated
    public static final String TABLE_EVENT_TEMPLATE_RESPONSE_STAGES = "response_inspection_worker_stage";
    public static final String TABLE_EVENT_TEMPLATE_STEP_GROUP = "event_template_step_group";
    public static final String TABLE_EVENT_TEMPLATE_STEP_QUESTION = "event_template_step_question";
    public static final String TABLE_EVENT_RECORD = "event_record";
    public static final String TABLE_EVENT_STEP = "event_steps";
    public static final String TABLE_IMAGE_SYNC = "image_sync";
    public static final String TABLE_PRODUCT = "product";
    public static final String TABLE_PRODUCT_DEPOT = "product_depot";
    public static final String TABLE_PRODUCT_DEPOT_TYPE = "product_depot_type";
    public static final String TABLE_URLS = "urls";
    public static final String TABLE_TAG = "tag";
    public static final String TABLE_SESSION = "session";
    public static final String TABLE_PRODUCT_TEMP = "product_temp";
    public static final String TABLE_RECOMMISSION = "tag_recommission";
    public static final String TABLE_FIRST_USE = "product_first_use";
    public static final String TABLE_FIT_TEST = "fit_test";
    public static final String TABLE_PENDING_CHECKLIST = "pending_checklist";
    public static final String TABLE_ISSUE_RESOLUTION = "issue_resolution";
    public static final String TABLE_ARTIFACT = "artifact";
    public static final String TABLE_EVENT_REASON = "event_reason";
    public static final String TABLE_CHECKLIST_ASSOCIATION = "checklist_association";

    /**
     * Column names for issue_resolution. Several of these strings, such as "question_type",
     * "site_id" and "status_internal_sync", are also used by other tables. The constants are per
     * table only so that call sites read clearly; the strings themselves are not unique across the
     * schema.
     */
    public static final String C_ISSUE_RESOLUTION_GUID = "guid";
    public static final String C_ISSUE_RESOLUTION_ASSIGNED_USERNAME = "assigned_username";
    public static final String C_ISSUE_RESOLUTION_SITE_ID = "site_id";
    public static final String C_ISSUE_RESOLUTION_PRODUCT_GUID = "product_guid";
    public static final String C_ISSUE_RESOLUTION_QUESTION_TYPE = "question_type";
    public static final String C_ISSUE_RESOLUTION_QUESTION = "question";
    public static final String C_ISSUE_RESOLUTION_TEMPLATE_CODE = "template_code";
    public static final String C_ISSUE_RESOLUTION_EVENT_TYPE_CODE = "event_type_code";
    public static final String C_ISSUE_RESOLUTION_STATUS_CODE = "status_code";
    public static final String C_ISSUE_RESOLUTION_SCHEDULED_DATE = "scheduled_date";
    public static final String C_ISSUE_RESOLUTION_EVENT_STATUS_CODE = "event_status_code";
    public static final String C_ISSUE_RESOLUTION_ANSWER_TO_QUESTION = "answer_to_question";
    public static final String C_ISSUE_RESOLUTION_NOTE_TO_QUESTION = "note_to_question";
    public static final String C_ISSUE_RESOLUTION_NOTE_TO_QUESTION_DATE = "note_to_question_date";
    public static final String C_ISSUE_RESOLUTION_PHOTOS_URI = "photos_uri";
    public static final String C_ISSUE_RESOLUTION_RESOLUTION_NOTE = "resolution_note";
    public static final String C_ISSUE_RESOLUTION_CREATE_DATETIME = "create_datetime";
    public static final String C_ISSUE_RESOLUTION_INTERNAL_SYNC = "status_internal_sync";

    /**
     * Columns of event_reason, where "id" is declared INTEGER PRIMARY KEY and therefore aliases
     * the SQLite rowid.
     */
    public static final String C_EVENT_REASON_ID = "id";
    public static final String C_EVENT_REASON_NAME = "name";
    public static final String C_EVENT_REASON_CODE = "reason_code";
    public static final String C_EVENT_REASON_STATUS = "status";

    /**
     * Pending Checklist
     */
    public static final String C_PENDING_CHECKLIST_EVENT_RECORD_ID = "event_record_id";
    /**
     * pending_checklist keys rows by the guid column, and createDatabase adds a separate unique
     * index on the event_record_id column. Each row therefore needs a distinct guid, and any
     * non-null remote event id may appear only once.
     */
    public static final String C_PENDING_CHECKLIST_EVENT_RECORD_GUID = "event_record_guid";
    public static final String C_PENDING_CHECKLIST_PRODUCT_ID = "product_id";
    public static final String C_PENDING_CHECKLIST_PRODUCT_GUID = "product_guid";
    public static final String C_PENDING_CHECKLIST_SITE_ID = "site_id";
    public static final String C_PENDING_CHECKLIST_DIVISION_ID = "division_id";
    public static final String C_PENDING_CHECKLIST_PERSON_ID = "person_id";
    public static final String C_PENDING_CHECKLIST_TEMPLATE_CODE = "template_code";
    public static final String C_PENDING_CHECKLIST_STATUS_CODE = "status_code";
    /**
     * This column is still declared in the pending_checklist CREATE statement, so new databases
     * have it even though it is deprecated.
     */
    @Deprecated
    public static final String C_PENDING_CHECKLIST_STATUS_LAST_RESULT = "last_result";
    public static final String C_PENDING_CHECKLIST_EVENT_TYPE_CODE = "event_type";
    public static final String C_PENDING_CHECKLIST_COMPLETED_DATE = "completed_date";
    public static final String C_PENDING_CHECKLIST_CREATE_DATE = "create_date";
    public static final String C_PENDING_CHECKLIST_SCHEDULE_DATE = "schedule_date";
    public static final String C_PENDING_CHECKLIST_INTERNAL_SYNC = "status_internal_sync";
    public static final String C_PENDING_CHECKLIST_ASSIGNED_USERNAME = "assigned_username";

    /**
     * Fit Test
     */
    public static final String C_FIT_TEST_EVENT_RECORD_ID = "event_record_id";
    /**
     * fit_test declares event_record_id as INTEGER PRIMARY KEY, so that column is the rowid.
     * Inserting a second row with the same event record id fails, or replaces the row when a
     * conflict-replace insert is used.
     */
    public static final String C_FIT_TEST_PERSON_ID = "person_id";
    public static final String C_FIT_TEST_PRODUCT_MODEL_ID = "product_model_id";
    public static final String C_FIT_TEST_STATUS = "status";
    public static final String C_FIT_TEST_EVENT_STATUS_ID = "event_status_id";
    public static final String C_FIT_TEST_SCHEDULED_DATE = "scheduled_date";
    /**
     * First Use Table Column Names
     */
    public static final String C_FIRST_USE_PRODUCT_ID = "product_id";
    /**
     * The column string is "product_id_local", not a name containing "guid". Queries must go
     * through this constant so they hit the column the CREATE statement declared.
     */
    public static final String C_FIRST_USE_PRODUCT_GUID = "product_id_local";
    public static final String C_FIRST_USE_PERSON_ID = "person_id";
    public static final String C_FIRST_USE_DEPOT_ID = "depot_id";
    public static final String C_FIRST_USE_DATE_FIRST_USE = "date_first_use";
    public static final String C_FIRST_USE_PRODUCT_RFID = "product_rfid";
    public static final String C_FIRST_USE_INTERNAL_SYNC = "status_internal_sync";
    /**
     * Session columns. The session table is built with QueryBuilder near the end of createDatabase
     * rather than with a literal string, and only the columns passed to that builder exist in a
     * freshly created table.
     */
    public static final String C_SESSION_AUTH_TOKEN = "auth_token";
    /**
     * The stored column name is spelled "persion_id", and it is the session table's TEXT UNIQUE
     * PRIMARY KEY. Any raw SQL must use this exact spelling, because a query naming "person_id"
     * would fail against this table.
     */
    public static final String C_SESSION_PERSON_ID = "persion_id";
    public static final String C_SESSION_NAME = "name";
    public static final String C_SESSION_USERNAME = "username";
    public static final String C_SESSION_EMAIL = "email";
    public static final String C_SESSION_DEPOT_ID = "depot_id";
    public static final String C_SESSION_SIGNATURE_REQUIRED = "signature_required";
    public static final String C_SESSION_PHOTO_REQUIRED = "photo_required";
    public static final String C_SESSION_COMPANY_NAME = "company_name";
    public static final String C_SESSION_COMPANY_ID = "company_id";
    public static final String C_SESSION_DEVICE_TOKEN = "device_token";
    public static final String C_SESSION_DEVICE_STATUS = "device_status";
    public static final String C_SESSION_STATUS_CODE = "status_code";
    public static final String C_SESSION_ROLES = "roles";
    public static final String C_SESSION_DIVISION_FILTER = "division_filter";
    public static final String C_SESSION_SITE_FILTER = "site_filter";
    public static final String C_SESSION_DEPOT_FILTER = "depot_filter";
    public static final String C_SESSION_TEMPLATE_CODE_CHECKOUT = "template_code_checkout";
    public static final String C_SESSION_TEMPLATE_CODE_COMMISSION = "template_code_commission";
    /**
     * The column string here is "template_code_checking", which differs from the constant name;
     * the builder declares it INTEGER.
     */
    public static final String C_SESSION_TEMPLATE_CODE_CHECKIN = "template_code_checking";
    public static final String C_SESSION_TEMPLATE_CODE_ASSIGN = "template_code_assign";
    /**
     * Columns of the deprecated response stage table. Its "id" is a VARCHAR(36) primary key,
     * unlike most other "id" columns, which are INTEGER.
     */
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGES_ID = "id";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGES_INSPECTION_ID = "response_inspection_worker_stage_id";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGES_STAGE_ID = "event_template_step_group_id";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGES_RESPONSE = "response";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGE_NAME = "name";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGE_TYPE = "response_stage_type";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGE_ORDER = "response_stage_order";
    public static final String C_RESPONSE_TYPE_INSPECTION_STAGES_INTERNAL_SYNC = "status_internal_sync";
    /**
     * "status_id" is the same string as C_EVENT_RECORD_STATUS_ID, and the event_steps CREATE
     * statement actually uses that event-record constant to declare the column. Either constant
     * therefore addresses the same step column.
     */
    public static final String C_EVENT_STEP_STATUS_ID = "status_id";
    @Deprecated
    public static final String C_EVENT_STEP_RESULT_ID = "result_id";
    /**
     * image_sync rows are keyed by a VARCHAR(36) "id". They point to the owning row through the
     * entity_table_id / entity_pk_id pair, and entity_pk_id is declared VARCHAR(200) so it can
     * hold both numeric and text keys.
     */
    public static final String C_IMAGE_SYNC_PATH = "path";
    public static final String C_IMAGE_SYNC_NOTES = "notes";
    public static final String C_IMAGE_SYNC_ENTITY_TABLE_ID = "entity_table_id";
    public static final String C_IMAGE_SYNC_ENTITY_PK_ID = "entity_pk_id";
    public static final String C_IMAGE_SYNC_COMPANY_ID = "company_id";
    public static final String C_IMAGE_SYNC_TYPE = "image_type";
    public static final String C_IMAGE_SYNC_INTERNAL_SYNC_STATUS = "sync_status";
    public static final String C_IMAGE_SYNC_READY_TO_SYNC = "ready_to_sync";
    public static final String C_IMAGE_SYNC_URL = "url";
    public static final String C_IMAGE_SYNC_ID = "id";
    /**
     * The stored column name is spelled "artifcat_guid". The artifact table declares it as plain
     * TEXT with no key, so duplicate or null guids are accepted.
     */
    public static final String C_ARTIFACT_GUID = "artifcat_guid";
    public static final String C_ARTIFACT_COMPANY_ID = "company_id";
    public static final String C_ARTIFACT_ENTITY_TABLE_ID = "entity_table_id";
    public static final String C_ARTIFACT_ENTITY_PK_ID = "entity_pk_id";
    public static final String C_ARTIFACT_NOTES = "notes";
    public static final String C_ARTIFACT_ARTIFACT_TYPE_ID = "artifact_type_id";
    public static final String C_ARTIFACT_FILE_CONTENT = "file_content";
    public static final String C_ARTIFACT_FILE_NAME = "file_name";
    public static final String C_ARTIFACT_STATUS = "status";
    public static final String C_ARTIFACT_FILE_EXTENSION = "file_extension";
    /**
     * checklist_association uses the triple of product model, site and template code as a
     * composite primary key. guid is only UNIQUE, which in SQLite still allows several rows with a
     * NULL guid.
     */
    public static final String C_CHECKLIST_ASSOCIATION_PRODUCT_MODEL_ID = "product_model_id";
    public static final String C_CHECKLIST_ASSOCIATION_TEMPLATE_CODE = "template_code";
    public static final String C_CHECKLIST_ASSOCIATION_SITE_ID = "site_id";
    public static final String C_CHECKLIST_ASSOCIATION_GUID = "guid";
    /**
     * Person columns. In the person table, site_id and division_id are declared VARCHAR(36), while
     * site and division tables use INTEGER ids. SQLite's type affinity stores numeric-looking text
     * in VARCHAR columns as text, so comparisons against integer values may need a cast.
     */
    public static final String C_PERSON_ID = "id";
    public static final String C_PERSON_USERNAME = "username";
    public static final String C_PERSON_IDENTIFIER = "identifier";
    public static final String C_PERSON_TAG_TYPE_CODE = "tag_type_id";
    public static final String C_PERSON_NAME = "name";
    public static final String C_PERSON_SITE_ID = "site_id";
    public static final String C_PERSON_SITE_NAME = "site_name";
    public static final String C_PERSON_DIVISION_ID = "division_id";
    public static final String C_PERSON_CHARGE = "charge";
    public static final String C_PERSON_EMAIL = "email";
    /**
     * The stored column names for medical and training status are "result_medical" and
     * "result_training"; the constant names follow a different order.
     */
    public static final String C_PERSON_MEDICAL_STATUS = "result_medical";
    public static final String C_PERSON_TRAINING_STATUS = "result_training";
    public static final String C_PERSON_MEDICAL_SCHEDULE_DATE = "date_medical";
    public static final String C_PERSON_TRAINING_SCHEDULE_DATE = "date_training";
    public static final String C_PERSON_LAST_INSPECTION_COMPLETE_DATE = "last_inspection_complete_date";
    public static final String C_PERSON_LAST_INSPECTION_STATUS = "last_inspection_result";
    public static final String C_PERSON_IS_TEST_EVALUATION = "is_test_evaluation";
    /**
     * Division columns. "Parent_division_id" holds the parent division's id, which forms a tree
     * within the same table.
     */
    public static final String C_DIVISION_ID = "id";
    public static final String C_DIVISION_NAME = "name";
    public static final String C_DIVISION_STATUS = "status";
    /**
     * Mixed case in the stored name does not matter in queries, because SQLite column names are
     * case-insensitive.
     */
    public static final String C_DIVISION_PARENT_ID = "Parent_division_id";
    /**
     * Site columns, including the denormalised last-inspection and resolution summary fields
     * stored directly on the site row.
     */
    public static final String C_SITE_ID = "id";
    public static final String C_SITE_NAME = "name";
    public static final String C_SITE_DESCRIPTION = "description";
    public static final String C_SITE_DIVISION_ID = "division_id";
    public static final String C_SITE_INSPECTION_RESULT_CODE = "inspection_result";
    public static final String C_SITE_INSPECTION_DATE = "inspection_date";
    public static final String C_SITE_INSPECTOR_NAME = "inspection_by";
    public static final String C_SITE_INSPECTOR_ID = "inspection_by_id";
    public static final String C_SITE_RESOLUTION_PERCENTAGE = "resolution_percentage";
    public static final String C_SITE_RESOLUTION_ASSIGNED_USERNAME = "resolution_assigned_username";
    public static final String C_SITE_RESOLUTION_LAST_NOTE = "resolution_last_note";
    public static final String C_SITE_RESOLUTION_LAST_NOTE_DATE = "resolution_last_note_date";
    /**
     * For event steps, the remote id lives in "remote_id" and the locally generated key in
     * "local_id". The CREATE statement makes local_id the VARCHAR(36) primary key and remote_id
     * INTEGER UNIQUE, so steps not yet assigned a server id can share NULL.
     */
    public static final String C_EVENT_STEP_ID = "remote_id";
    public static final String C_EVENT_STEP_GUID = "local_id";
    public static final String C_EVENT_STEP_EVENT_RECORD_ID = "event_record_local_id";
    /**
     * The stored name is "event_record_remote_id", and event_steps declares it INTEGER. Its
     * sibling "event_record_local_id" is declared VARCHAR(36).
     */
    public static final String C_EVENT_STEP_EVENT_RECORD_GUID = "event_record_remote_id";
    public static final String C_EVENT_STEP_PRODUCT_ID = "product_id";
    public static final String C_EVENT_STEP_PRODUCT_GUID = "product_id_local";
    public static final String C_EVENT_STEP_PRODUCT_RFID = "product_rfid";
    public static final String C_EVENT_STEP_PRODUCT_MODEL_ID = "product_model_id";
    public static final String C_EVENT_STEP_ANSWER = "answer";
    public static final String C_EVENT_STEP_ISSUE = "issue";
    public static final String C_EVENT_STEP_ISSUE_RESOLVED = "issue_resolved";
    /**
     * This and the following deprecated step columns are all still declared in the event_steps
     * CREATE statement, so new databases keep them.
     */
    @Deprecated
    public static final String C_EVENT_STEP_GROUP_ID = "response_inspection_stage_id";
    public static final String C_EVENT_STEP_TEMPLATE_STEP_ID = "event_template_step_id";
    @Deprecated
    public static final String C_EVENT_STEP_TEMPLATE_ID = "event_template_id";
    @Deprecated
    public static final String C_EVENT_STEP_QUESTION_ORDER = "response_question_order";
    @Deprecated
    public static final String C_EVENT_STEP_QUESTION_NAME = "name";
    @Deprecated
    public static final String C_EVENT_STEP_QUESTION_DESCRIPTION = "description";
    @Deprecated
    public static final String C_EVENT_STEP_QUESTION_TYPE_ID = "response_question_type";
    public static final String C_EVENT_STEP_INTERNAL_SYNC = "status_internal_sync";
    /**
     * event_record mirrors the step scheme: "local_id" is the VARCHAR(36) primary key, and
     * "remote_id" is INTEGER UNIQUE. An unsynced record with a NULL remote id does not collide
     * with another such record.
     */
    public static final String C_EVENT_RECORD_GUID = "local_id";
    public static final String C_EVENT_RECORD_ID = "remote_id";
    public static final String C_EVENT_RECORD_TYPE = "type";
    public static final String C_EVENT_RECORD_PRODUCT_DEPOT_ID = "depot_id";
    public static final String C_EVENT_RECORD_PERSON_ID = "person_id";
    public static final String C_EVENT_RECORD_PRODUCT_ID = "product_id";
    public static final String C_EVENT_RECORD_PRODUCT_GUID = "product_id_local";
    public static final String C_EVENT_RECORD_PRODUCT_RFID = "product_rfid";
    public static final String C_EVENT_RECORD_REASON_ID = "reason_id";
    public static final String C_EVENT_RECORD_SIGNATURE_GUID = "signature_guid";
    public static final String C_EVENT_RECORD_PHOTO_GUID = "photo_guid";
    public static final String C_EVENT_RECORD_ARTIFACT_GUID = "artifact_guid";
    public static final String C_EVENT_RECORD_STATUS_ID = "status_id";
    public static final String C_EVENT_RECORD_NOTES = "notes";
    public static final String C_EVENT_RECORD_COMPLETE = "complete";
    public static final String C_EVENT_RECORD_TEMPLATE_CODE = "template_code";
    public static final String C_EVENT_RECORD_IMAGE_PATH = "image_path";
    public static final String C_EVENT_RECORD_SCHEDULED_DATE = "scheduled_date";
    public static final String C_EVENT_RECORD_SCHEDULED_BY_USER_NAME = "scheduled_by_username";
    public static final String C_EVENT_RECORD_NEXT_SCHEDULED_DATE = "next_scheduled_date";
    public static final String C_EVENT_RECORD_STARTED_BY_USERNAME_NAME = "inspector_name";
    public static final String C_EVENT_RECORD_COMPLETED_DATE = "completed_date";
    public static final String C_EVENT_RECORD_COMPLETED_BY_USER_NAME = "completed_by_username";
    public static final String C_EVENT_RECORD_CREATE_DATE_TIME = "create_date_time";
    public static final String C_EVENT_RECORD_DAYS_FROM_SCHEDULED_DATE = "days_from_scheduled_date";
    public static final String C_EVENT_RECORD_NOTIFY_DAYS_PRIOR = "notify_days_prior";
    public static final String C_EVENT_RECORD_SERIAL_NUMBER = "serial_number";
    public static final String C_EVENT_RECORD_LANGUAGE_CULTURE_CODE = "language_culture_code";
    /**
     * The event_steps CREATE statement also uses this constant, so both tables get an
     * "event_template_id" column declared from this one name.
     */
    public static final String C_EVENT_RECORD_TEMPLATE_ID = "event_template_id";
    @Deprecated
    public static final String C_EVENT_RECORD_PERSON_CARD_ID = "person_card_id";
    public static final String C_EVENT_RECORD_PERSON_NAME = "person_name";
    public static final String C_EVENT_RECORD_SITE_ID = "site_id";
    @Deprecated
    public static final String C_EVENT_RECORD_SITE_CARD_ID = "site_card_id";
    public static final String C_EVENT_RECORD_SITE_NAME = "site_name";
    public static final String C_EVENT_RECORD_STARTED_DATE = "date_creation";
    @Deprecated
    public static final String C_EVENT_RECORD_RESULT = "result";
    public static final String C_EVENT_RECORD_INSPECTOR_ID = "inspector_id";
    public static final String C_EVENT_RECORD_STATUS = "status";
    public static final String C_EVENT_RECORD_STATUS_INTERNAL_SYNC = "status_internal_sync";
    public static final String C_EVENT_RECORD_SUSPENDED_PRODUCT = "suspended_product";
    /**
     * Event template columns. In the event_template table, "id" is a plain INTEGER and
     * "template_code" is the TEXT primary key, so templates are looked up and deduplicated by
     * code, not by id.
     */
    public static final String C_EVENT_TEMPLATE_ID = "id";
    public static final String C_EVENT_TEMPLATE_NAME = "name";
    public static final String C_EVENT_TEMPLATE_SITE_ID = "site_id";
    public static final String C_EVENT_TEMPLATE_ACTIVE_IND = "active";
    public static final String C_EVENT_TEMPLATE_PRODUCT_MODEL_ID = "product_model_id";
    public static final String C_EVENT_TEMPLATE_TYPE_CODE = "type_id";
    public static final String C_EVENT_TEMPLATE_TYPE_NAME = "type_name";
    public static final String C_EVENT_TEMPLATE_CODE = "template_code";
    public static final String C_EVENT_TEMPLATE_DAY_OF_MONTH = "day_of_month";
    public static final String C_EVENT_TEMPLATE_DAY_OF_WEEK = "day_of_week";
    public static final String C_EVENT_TEMPLATE_MONTH_OF_YEAR = "month_of_year";
    public static final String C_EVENT_TEMPLATE_WEEK_OF_MONTH = "week_of_month";
    public static final String C_EVENT_TEMPLATE_REPEAT_FROM_COMPLETE = "repeat_from_complete";
    public static final String C_EVENT_TEMPLATE_REPEAT_FROM_SCHEDULE = "repeat_from_schedule";
    public static final String C_EVENT_TEMPLATE_FREQUENCY_INTERVAL = "frequency_interval";
    public static final String C_EVENT_TEMPLATE_FREQUENCY_TYPE_CODE = "frequency_type_code";
    /**
     * For step groups, "step_id" is the INTEGER PRIMARY KEY, and "id" is an ordinary integer
     * column that may repeat.
     */
    public static final String C_EVENT_TEMPLATE_STEP_GROUP_ID = "id";
    public static final String C_EVENT_TEMPLATE_STEP_GROUP_STEP_ID = "step_id";
    public static final String C_EVENT_TEMPLATE_STEP_GROUP_TEMPLATE_ID = "event_template_id";
    public static final String C_EVENT_TEMPLATE_STEP_GROUP_NAME = "group_name";
    public static final String C_EVENT_TEMPLATE_STEP_GROUP_SORT_ORDER = "group_order";
    /**
     * Step question columns. "step_id" is the primary key, while the group and template ids are
     * plain integers linking each question to its group and template.
     */
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_STEP_ID = "step_id";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_TEMPLATE_ID = "template_id";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_GROUP_ID = "group_id";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_QUESTION = "question_name";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_HELPTXT = "help_txt";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_FILE_NAME = "image_file_name";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_TYPE = "question_type";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_PRODUCT_TYPE_ID = "product_model_id";
    @Deprecated
    public static final String C_EVENT_TEMPLATE_STEP_PRODUCT_MODEL_IMAGE = "product_model_url_image";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_REQUIRED = "is_required";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_AUTOFAIL_ENABLE = "auto_fail_enabled";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_DISPLAY_ON_POSITIVE = "display_on_positive";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_DISPLAY_ON_NEGATIVE = "display_on_negative";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_PARENT_STEP_ID = "parent_event_template_step_id";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_QUESTION_TYPE_NAME = "question_type_name";
    public static final String C_EVENT_TEMPLATE_STEP_QUESTION_SORT_ORDER = "question_order";
    /**
     * Product type rows form a hierarchy through parent_id, with position and level stored
     * alongside each row rather than computed on read.
     */
    public static final String C_PRODUCT_TYPE_ID = "id";
    public static final String C_PRODUCT_TYPE_NAME = "name";
    public static final String C_PRODUCT_TYPE_PARENT_ID = "parent_id";
    public static final String C_PRODUCT_TYPE_HIERARCHIC_POSITION = "hierarchic_position";
    public static final String C_PRODUCT_TYPE_HIERARCHIC_LEVEL = "hierarchic_level";
    /**
     * Product model columns. fit_required, end_of_service_date_required and is_test_evaluation are
     * INTEGER flag columns.
     */
    public static final String C_PRODUCT_MODEL_ID = "id";
    public static final String C_PRODUCT_MODEL_NAME = "name";
    public static final String C_PRODUCT_MODEL_DESCRIPTION = "description";
    public static final String C_PRODUCT_MODEL_FIT_REQUIRED = "fit_required";
    public static final String C_PRODUCT_MODEL_PRODUCT_TYPE_ID = "product_type_id";
    public static final String C_PRODUCT_MODEL_COMPANY_ID = "company_id";
    public static final String C_PRODUCT_MODEL_IMAGE_FILE_NAME = "image_file_name";
    public static final String C_PRODUCT_MODEL_PDF_FILE_NAME = "pdf_file_name";
    public static final String C_PRODUCT_MODEL_IS_END_OF_SERVICE_DATE_REQUIRED = "end_of_service_date_required";
    public static final String C_PRODUCT_MODEL_IS_TEST_EVALUATION = "is_test_evaluation";
    /**
     * A product is keyed locally by "unique_id" (VARCHAR(36) primary key), and the server id
     * "product_id" is INTEGER UNIQUE. As with event records, several unsynced products can hold
     * NULL in product_id.
     */
    public static final String C_PRODUCT_GUID = "unique_id";
    public static final String C_PRODUCT_ID = "product_id";
    public static final String C_PRODUCT_RFID = "rfid";
    public static final String C_PRODUCT_COMPANY_ID = "company_id";
    public static final String C_PRODUCT_SITE_ID = "site_id";
    public static final String C_PRODUCT_SITE_NAME = "site_name";
    public static final String C_PRODUCT_OWNER_ID = "owner_id";
    public static final String C_PRODUCT_PERSON_ID = "person_id";
    public static final String C_PRODUCT_SERIAL_NUMBER = "serial_number";
    public static final String C_PRODUCT_CUSTODY_ID = "custody_id";
    public static final String C_PRODUCT_PRODUCT_TYPE_ID = "type_id";
    public static final String C_PRODUCT_PRODUCT_TYPE_NAME = "type_name";
    public static final String C_PRODUCT_PRODUCT_MODEL_ID = "model_id";
    public static final String C_PRODUCT_PRODUCT_MODEL_NAME = "model_name";
    public static final String C_PRODUCT_DIVISION_ID = "division_id";
    public static final String C_PRODUCT_DIVISION_NAME = "division_name";
    public static final String C_PRODUCT_MANUFACTURED_DATE = "manufactured_date";
    public static final String C_PRODUCT_END_SERVICE_DATE = "end_service_date";
    public static final String C_PRODUCT_DECOMMISSION_DATE = "decommission_date";
    public static final String C_PRODUCT_CREATE_DATETIME = "create_datetime";
    public static final String C_PRODUCT_LAST_CHECKLIST_USER_NAME = "check_list_user_name";
    public static final String C_PRODUCT_LAST_CHECKLIST_STATUS_CODE = "check_list_result";
    public static final String C_PRODUCT_LAST_CHECKLIST_DATE = "check_list_date";
    /**
     * The deprecated last-inspection, maintenance and cleaning user-name and date columns are
     * still declared in the product CREATE statement, and only their status-code siblings are left
     * undeprecated.
     */
    @Deprecated
    public static final String C_PRODUCT_LAST_INSPECTION_USER_NAME = "last_inspection_user_name";
    public static final String C_PRODUCT_LAST_INSPECTION_STATUS_CODE = "last_inspection_result";
    @Deprecated
    public static final String C_PRODUCT_LAST_INSPECTION_DATE = "last_inspection_date";
    @Deprecated
    public static final String C_PRODUCT_LAST_MAINTENANCE_USER_NAME = "last_maintenance_user_name";
    public static final String C_PRODUCT_LAST_MAINTENANCE_STATUS_CODE = "last_maintenance_result";
    @Deprecated
    public static final String C_PRODUCT_LAST_MAINTENANCE_DATE = "last_maintenance_date";
    @Deprecated
    public static final String C_PRODUCT_LAST_CLEANING_USER_NAME = "last_cleaning_user_name";
    public static final String C_PRODUCT_LAST_CLEANING_STATUS_CODE = "last_cleaning_result";
    @Deprecated
    public static final String C_PRODUCT_LAST_CLEANING_DATE = "last_cleaning_date";
    public static final String C_PRODUCT_SUSPENDED = "suspended";
    public static final String C_PRODUCT_FIRST_USE_DATE = "first_use_date";
    public static final String C_PRODUCT_NOTE = "note";
    public static final String C_PRODUCT_STATUS = "status";
    public static final String C_PRODUCT_ACTIVE_IND = "active_ind";
    public static final String C_PRODUCT_EVENT_STATUS_ID = "event_status_id";
    public static final String C_PRODUCT_TAG_TYPE = "tag_type";
    public static final String C_PRODUCT_INTERNAL_SYNC = "status_internal_sync";
    public static final String C_PRODUCT_RESOLUTION_PERCENTAGE = "resolution_percentage";
    public static final String C_PRODUCT_RESOLUTION_ASSIGNED_USERNAME = "resolution_assigned_username";
    public static final String C_PRODUCT_RESOLUTION_LAST_NOTE = "resolution_last_note";
    public static final String C_PRODUCT_RESOLUTION_LAST_NOTE_DATE = "resolution_last_note_date";
    /**
     * Product depot columns. "id" is INTEGER PRIMARY KEY, and active_ind and status are
     * single-character fields.
     */
    public static final String C_PRODUCT_DEPOT_ID = "id";
    public static final String C_PRODUCT_DEPOT_NAME = "name";
    public static final String C_PRODUCT_DEPOT_SITE_ID = "site_id";
    public static final String C_PRODUCT_DEPOT_ACTIVE_IND = "active_ind";
    public static final String C_PRODUCT_DEPOT_DEPOT_TYPE_ID = "product_depot_type_id";
    public static final String C_PRODUCT_DEPOT_STATUS = "status";
    /**
     * The product_depot_type CREATE statement declares its status column with
     * C_PRODUCT_DEPOT_STATUS, whose string is identical to C_PRODUCT_DEPOT_TYPE_STATUS, so either
     * constant reaches the same column.
     */
    public static final String C_PRODUCT_DEPOT_TYPE_ID = "id";
    public static final String C_PRODUCT_DEPOT_TYPE_NAME = "name";
    public static final String C_PRODUCT_DEPOT_TYPE_STATUS = "status";
    /**
     * tag_recommission rows are keyed by "unique_id", and "id" is a plain integer.
     * "identifier_old" sits next to "identifier" so that both the previous and the new tag value
     * are stored on one row.
     */
    public static final String C_TAG_RECOMMISSION_ID = "id";
    public static final String C_TAG_RECOMMISSION_ENTITY_PK_ID = "entity_pk_id";
    public static final String C_TAG_RECOMMISSION_ENTITY_TABLE_ID = "entity_table_id";
    public static final String C_TAG_RECOMMISSION_GUID = "unique_id";
    public static final String C_TAG_RECOMMISSION_PRODUCT_GUID = "product_unique_id";
    public static final String C_TAG_RECOMMISSION_IDENTIFIER = "identifier";
    public static final String C_TAG_RECOMMISSION_IDENTIFIER_OLD = "identifier_old";
    public static final String C_TAG_RECOMMISSION_TYPE_ID = "type_id";
    public static final String C_TAG_RECOMMISSION_SERIAL = "serial";
    public static final String C_TAG_RECOMMISSION_ACTIVE_IND = "active_ind";
    public static final String C_TAG_RECOMMISSION_STATUS = "status";
    public static final String C_TAG_RECOMMISSION_INTERNAL_SYNC = "status_internal_sync";
    /**
     * Tag rows are keyed by the VARCHAR(36) "unique_id". type_id is declared TEXT here, while the
     * person table's tag type column is INTEGER.
     */
    public static final String C_TAG_ID = "id";
    public static final String C_TAG_GUID = "unique_id";
    public static final String C_TAG_IDENTIFIER = "identifier";
    public static final String C_TAG_ACTIVE_IND = "active_ind";
    public static final String C_TAG_STATUS = "status";
    public static final String C_TAG_ENTITY_TABLE_ID = "entity_table_id";
    public static final String C_TAG_ENTITY_PK_ID = "entity_pk_id";
    public static final String C_TAG_PRODUCT_GUID = "product_unique_id";
    public static final String C_TAG_TYPE_ID = "type_id";
    public static final String C_TAG_INTERNAL_SYNC = "status_internal_sync";
    /**
     * Columns of the urls table, which has no primary key. insertDefaultServer fills all four for
     * its seed row.
     */
    public static final String C_URL_NAME = "name";
    public static final String C_URL_NAME_MIN = "name_min";
    public static final String C_URL_URL = "url";
    public static final String C_URL_INSIGHTS = "insights";
    /**
     * question_type is keyed by "guid". The ten answer columns are fixed slots, so a type can
     * carry at most ten answer options.
     */
    public static final String C_QUESTION_TYPE_GUID = "guid";
    public static final String C_QUESTION_TYPE_TYPE = "type";
    public static final String C_QUESTION_TYPE_NAME = "name";
    public static final String C_QUESTION_TYPE_ANSWER_1 = "answer1";
    public static final String C_QUESTION_TYPE_ANSWER_2 = "answer2";
    public static final String C_QUESTION_TYPE_ANSWER_3 = "answer3";
    public static final String C_QUESTION_TYPE_ANSWER_4 = "answer4";
    public static final String C_QUESTION_TYPE_ANSWER_5 = "answer5";
    public static final String C_QUESTION_TYPE_ANSWER_6 = "answer6";
    public static final String C_QUESTION_TYPE_ANSWER_7 = "answer7";
    public static final String C_QUESTION_TYPE_ANSWER_8 = "answer8";
    public static final String C_QUESTION_TYPE_ANSWER_9 = "answer9";
    public static final String C_QUESTION_TYPE_ANSWER_10 = "answer10";
    /**
     * tag_type columns; "id" is INTEGER PRIMARY KEY.
     */
    public static final String C_TAGTYPE_ID = "id";
    public static final String C_TAGTYPE_NAME = "name";
    public static final String C_TAGTYPE_DESCRIPTION = "description";
    /**
     * Same string as C_EVENT_TEMPLATE_STEP_PRODUCT_MODEL_IMAGE, so it addresses the same physical
     * column wherever that column exists.
     */
    @Deprecated
    public static final String C_QUESTION_PRODUCT_MODEL_IMAGE = "product_model_url_image";

    static private final SQLiteDatabaseHook iterationHook = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteDatabase database) {
            database.rawExecSQL(String.format("PRAGMA kdf_iter = '%s'", String.valueOf(SQLiteHelperConnection.AES_ITERATIONS)));
            // Sets the default count for databases attached later on this connection. Without it,
            // the ATTACH in initEncryptedDB would derive the new file's key with the library
            // default instead of 4000, and later opens with kdf_iter 4000 could not read it.
            database.rawExecSQL(String.format("PRAGMA cipher_default_kdf_iter  = '%s'", String.valueOf(SQLiteHelperConnection.AES_ITERATIONS)));
        }

        // Nothing needs to run after the key is applied; the method is empty only because the hook
        // interface requires it.
        @Override
        public void postKey(SQLiteDatabase database) {

        }
    };

    /**
     * Context kept for onCreate and the upgrade steps, which need it for preferences and for the
     * update classes that take a Context.
     */
    private Context context;

    /**
     * Constructing the helper does not open the database; the file is opened lazily on the first
     * read or write request. At that point the helper runs the hook, then onCreate or onUpgrade as
     * the stored version requires.
     */
    public SQLiteHelperConnection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, SQLiteHelperConnection.iterationHook);
        this.context = context;
        // Each construction overwrites "DATABASE_VERSION" in the private "SmartSafetyPreference"
        // file with 46. The stored value reflects the code's target version even before any
        // upgrade has actually run.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SmartSafetyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("DATABASE_VERSION", DATABASE_VERSION);
        // apply writes asynchronously, so a reader in the same process sees the value at once
        // through the in-memory preferences, while the disk write completes later.
        editor.apply();
    }

    /**
     * Runs one CREATE statement per table, then one CREATE UNIQUE INDEX, and returns all statement
     * texts joined with newlines. Each statement has its own try block, so a failure such as an
     * existing table is logged and the remaining tables are still attempted. The method therefore
     * never throws SQLiteException, and a partially created schema is possible.
     */
    public static String createDatabase(SQLiteDatabase db) {
        // Accumulates the SQL text. Each statement is prefixed with "\n", so the returned string
        // starts with a newline and holds one statement per line, whether or not that statement
        // succeeded.
        String result = "";
        String sql = "";

        // Column types such as VARCHAR(200), DATETIME and DATE are accepted by SQLite but map to
        // its affinity rules. Length limits in VARCHAR are not enforced, and DATETIME or DATE
        // values are stored in whatever form the caller inserts.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_TAGTYPE + " ("
                + SQLiteHelperConnection.C_TAGTYPE_ID + "  INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_TAGTYPE_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_TAGTYPE_DESCRIPTION + " TEXT "
                + ");";
        // Running a CREATE TABLE against an existing table raises SQLiteException. This handler
        // logs the message only when it is non-null and otherwise continues silently.
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        // The statement is appended even if execSQL failed, so the returned text lists what was
        // attempted, not what was created.
        result = result + "\n" + sql;

        // Parent_division_id is a plain integer without a foreign key, so SQLite does not check
        // that the parent row exists.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_DIVISION + " ("
                + SQLiteHelperConnection.C_DIVISION_ID + "  INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_DIVISION_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_DIVISION_STATUS + " INTEGER, "
                + SQLiteHelperConnection.C_DIVISION_PARENT_ID + " INTEGER  "
                + ");";

        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // person uses "id" as INTEGER PRIMARY KEY, so inserting a server id into it sets the rowid
        // directly.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PERSON + " ("
                + SQLiteHelperConnection.C_PERSON_ID + " INTEGER PRIMARY KEY, "
                + SQLiteHelperConnection.C_PERSON_USERNAME + " TEXT , "
                + SQLiteHelperConnection.C_PERSON_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_PERSON_IDENTIFIER + " TEXT, "
                + SQLiteHelperConnection.C_PERSON_TAG_TYPE_CODE + " INTEGER, "
                + SQLiteHelperConnection.C_PERSON_SITE_ID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_PERSON_SITE_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_PERSON_DIVISION_ID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_PERSON_CHARGE + " VARCHAR(100), "
                + SQLiteHelperConnection.C_PERSON_EMAIL + " VARCHAR(100), "
                + SQLiteHelperConnection.C_PERSON_MEDICAL_STATUS + " TEXT, "
                + SQLiteHelperConnection.C_PERSON_TRAINING_STATUS + " TEXT, "
                + SQLiteHelperConnection.C_PERSON_MEDICAL_SCHEDULE_DATE + " DATETIME, "
                + SQLiteHelperConnection.C_PERSON_TRAINING_SCHEDULE_DATE + " DATETIME, "
                + SQLiteHelperConnection.C_PERSON_LAST_INSPECTION_COMPLETE_DATE + " DATETIME, "
                + SQLiteHelperConnection.C_PERSON_LAST_INSPECTION_STATUS + " TEXT, "
                + SQLiteHelperConnection.C_PERSON_IS_TEST_EVALUATION + " INTEGER  "
                + ");";

        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // division_id on site is INTEGER with no foreign key; the inspection and resolution fields
        // hold summaries copied onto the site row.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_SITE + " ("
                + SQLiteHelperConnection.C_SITE_ID + "  INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_SITE_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_SITE_DESCRIPTION + " TEXT, "
                + SQLiteHelperConnection.C_SITE_INSPECTION_RESULT_CODE + " TEXT, "
                + SQLiteHelperConnection.C_SITE_INSPECTION_DATE + " DATETIME, "
                + SQLiteHelperConnection.C_SITE_INSPECTOR_NAME + " VARCHAR(256), "
                + SQLiteHelperConnection.C_SITE_INSPECTOR_ID + " INTEGER , "
                + SQLiteHelperConnection.C_SITE_DIVISION_ID + " INTEGER ,"
                + SQLiteHelperConnection.C_SITE_RESOLUTION_PERCENTAGE + " INTEGER , "
                + SQLiteHelperConnection.C_SITE_RESOLUTION_ASSIGNED_USERNAME + " TEXT , "
                + SQLiteHelperConnection.C_SITE_RESOLUTION_LAST_NOTE + " TEXT , "
                + SQLiteHelperConnection.C_SITE_RESOLUTION_LAST_NOTE_DATE + " DATETIME "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }

        result = result + "\n" + sql;

        // The hierarchy columns are plain integers, and nothing here enforces that parent_id
        // refers to an existing product type.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PRODUCT_TYPE + " ("
                + SQLiteHelperConnection.C_PRODUCT_TYPE_ID + "  INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_PRODUCT_TYPE_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_PRODUCT_TYPE_PARENT_ID + " INTEGER, "
                + SQLiteHelperConnection.C_PRODUCT_TYPE_HIERARCHIC_POSITION + " INTEGER, "
                + SQLiteHelperConnection.C_PRODUCT_TYPE_HIERARCHIC_LEVEL + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // image_file_name and pdf_file_name store file names only, up to 300 characters by
        // declaration, which SQLite does not enforce.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PRODUCT_MODEL + " ("
                + SQLiteHelperConnection.C_PRODUCT_MODEL_ID + "  INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_COMPANY_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_PRODUCT_TYPE_ID + " INTEGER, "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_NAME + " VARCHAR(200), "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_FIT_REQUIRED + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_DESCRIPTION + " TEXT, "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_IMAGE_FILE_NAME + " VARCHAR(300), "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_PDF_FILE_NAME + " VARCHAR(300), "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_IS_END_OF_SERVICE_DATE_REQUIRED + " INTEGER, "
                + SQLiteHelperConnection.C_PRODUCT_MODEL_IS_TEST_EVALUATION + " INTEGER  "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // template_code is the primary key while id is not, so two templates may share an id but
        // never a code. Inserting a duplicate code fails unless the caller uses a conflict-replace
        // insert.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_TEMPLATE + " ("
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_NAME + "  VARCHAR(50) , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_SITE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_ACTIVE_IND + " VARCHAR(100), "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_PRODUCT_MODEL_ID + " INTEGER ,"
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_TYPE_CODE + " TEXT ,"
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_TYPE_NAME + " VARCHAR(36) ,"
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_CODE + " TEXT PRIMARY KEY ,"
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_DAY_OF_MONTH + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_DAY_OF_WEEK + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_MONTH_OF_YEAR + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_WEEK_OF_MONTH + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_REPEAT_FROM_COMPLETE + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_REPEAT_FROM_SCHEDULE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_FREQUENCY_INTERVAL + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_FREQUENCY_TYPE_CODE + " TEXT "
                + "); ";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // step_id is declared INTEGER PRIMARY KEY and so becomes the rowid. id, the constant
        // C_EVENT_TEMPLATE_STEP_GROUP_ID, is an ordinary column.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_TEMPLATE_STEP_GROUP + " ("
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_GROUP_STEP_ID + " INTEGER PRIMARY KEY, "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_GROUP_ID + "  INTEGER, "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_GROUP_NAME + "  VARCHAR(100) , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_GROUP_TEMPLATE_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_GROUP_SORT_ORDER + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // Includes the deprecated product_model_url_image column, so the table keeps that slot for
        // code that still writes it.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_TEMPLATE_STEP_QUESTION + " ("
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_STEP_ID + " INTEGER PRIMARY KEY, "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_GROUP_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_TEMPLATE_ID + " INTEGER,"
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_QUESTION + "  VARCHAR(50) , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_HELPTXT + "  TEXT , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_FILE_NAME + " TEXT , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_TYPE + "  VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_PRODUCT_TYPE_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_PRODUCT_MODEL_IMAGE + " VARCHAR(200), "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_REQUIRED + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_AUTOFAIL_ENABLE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_DISPLAY_ON_POSITIVE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_DISPLAY_ON_NEGATIVE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_PARENT_STEP_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_QUESTION_TYPE_NAME + " TEXT , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_QUESTION_SORT_ORDER + "  INTEGER "
                + ");";
        // From this table onward, failures are reported with printStackTrace instead of Log.e;
        // either way, execution continues with the next statement.
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // local_id is the primary key and remote_id is UNIQUE. A record can be inserted before the
        // server assigns it an id, and once assigned, that id cannot appear on two records.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_RECORD + " ("
                + SQLiteHelperConnection.C_EVENT_RECORD_GUID + "  VARCHAR(36) PRIMARY KEY, "
                + SQLiteHelperConnection.C_EVENT_RECORD_ID + " INTEGER UNIQUE,"
                + SQLiteHelperConnection.C_EVENT_RECORD_TYPE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_PRODUCT_DEPOT_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_PERSON_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_PRODUCT_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_PRODUCT_RFID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_REASON_ID + " INTEGER, "
                + SQLiteHelperConnection.C_EVENT_RECORD_STATUS_ID + "  INT , "
                + SQLiteHelperConnection.C_EVENT_RECORD_COMPLETE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_TEMPLATE_CODE + " VARCHAR(256), "
                + SQLiteHelperConnection.C_EVENT_RECORD_IMAGE_PATH + " TEXT, "
                + SQLiteHelperConnection.C_EVENT_RECORD_SCHEDULED_DATE + " DATETIME, "
                + SQLiteHelperConnection.C_EVENT_RECORD_SCHEDULED_BY_USER_NAME + " VARCHAR(256), "
                + SQLiteHelperConnection.C_EVENT_RECORD_NEXT_SCHEDULED_DATE + " DATETIME,"
                + SQLiteHelperConnection.C_EVENT_RECORD_STARTED_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_EVENT_RECORD_STARTED_BY_USERNAME_NAME + " VARCHAR(256), "
                + SQLiteHelperConnection.C_EVENT_RECORD_COMPLETED_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_EVENT_RECORD_COMPLETED_BY_USER_NAME + " VARCHAR(256), "
                + SQLiteHelperConnection.C_EVENT_RECORD_CREATE_DATE_TIME + " DATETIME, "
                + SQLiteHelperConnection.C_EVENT_RECORD_NOTES + " TEXT ,"
                + SQLiteHelperConnection.C_EVENT_RECORD_DAYS_FROM_SCHEDULED_DATE + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_NOTIFY_DAYS_PRIOR + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_SERIAL_NUMBER + " TEXT , "
                + SQLiteHelperConnection.C_EVENT_RECORD_LANGUAGE_CULTURE_CODE + " TEXT , "
                + SQLiteHelperConnection.C_EVENT_RECORD_SIGNATURE_GUID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_EVENT_RECORD_PHOTO_GUID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_EVENT_RECORD_ARTIFACT_GUID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_EVENT_RECORD_TEMPLATE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_PERSON_CARD_ID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_PERSON_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_SITE_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_SITE_CARD_ID + "  VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_SITE_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_RESULT + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_INSPECTOR_ID + " INTEGER, "
                + SQLiteHelperConnection.C_EVENT_RECORD_PRODUCT_GUID + "  VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_SUSPENDED_PRODUCT + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_STATUS + "  VARCHAR(1) , "
                + SQLiteHelperConnection.C_EVENT_RECORD_STATUS_INTERNAL_SYNC + " INTEGER  "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Still created for new databases even though the table name constant is deprecated, so
        // old code paths reading it find an empty table rather than an error.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_TEMPLATE_RESPONSE_STAGES + " ("
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGES_ID + "  VARCHAR(36) PRIMARY KEY , "
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGES_INSPECTION_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGES_STAGE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGES_RESPONSE + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGE_NAME + "  VARCHAR(100) , "
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGE_TYPE + "  INTEGER , "
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGE_ORDER + " INTEGER ,"
                + SQLiteHelperConnection.C_RESPONSE_TYPE_INSPECTION_STAGES_INTERNAL_SYNC + "  INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Two column names here come from event-record constants: C_EVENT_RECORD_STATUS_ID and
        // C_EVENT_RECORD_TEMPLATE_ID. They produce "status_id" and "event_template_id", which are
        // the same strings as the corresponding step constants.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_STEP + " ("
                + SQLiteHelperConnection.C_EVENT_STEP_GUID + "  VARCHAR(36) PRIMARY KEY , "
                + SQLiteHelperConnection.C_EVENT_STEP_ID + " INTEGER UNIQUE , "
                + SQLiteHelperConnection.C_EVENT_STEP_TEMPLATE_STEP_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_STEP_EVENT_RECORD_ID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_STEP_EVENT_RECORD_GUID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_STEP_PRODUCT_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_STEP_PRODUCT_GUID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_STEP_PRODUCT_RFID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_EVENT_STEP_PRODUCT_MODEL_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_STATUS_ID + " INTEGER , "
                + SQLiteHelperConnection.C_EVENT_STEP_RESULT_ID + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_EVENT_STEP_ANSWER + " TEXT ,"
                + SQLiteHelperConnection.C_EVENT_STEP_ISSUE + " TEXT ,"
                + SQLiteHelperConnection.C_EVENT_STEP_ISSUE_RESOLVED + " INTEGER ,"
                + SQLiteHelperConnection.C_EVENT_STEP_GROUP_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_RECORD_TEMPLATE_ID + " INTEGER ,"
                + SQLiteHelperConnection.C_EVENT_STEP_QUESTION_NAME + "  VARCHAR(50) , "
                + SQLiteHelperConnection.C_EVENT_STEP_QUESTION_DESCRIPTION + "  TEXT , "
                + SQLiteHelperConnection.C_EVENT_STEP_QUESTION_TYPE_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_STEP_QUESTION_ORDER + "  INTEGER , "
                + SQLiteHelperConnection.C_EVENT_TEMPLATE_STEP_PRODUCT_MODEL_IMAGE + " VARCHAR(200), "
                + SQLiteHelperConnection.C_EVENT_STEP_INTERNAL_SYNC + "  INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // The id is a VARCHAR(36) primary key. The two INTEGER flags, sync_status and
        // ready_to_sync, are stored separately, so a row can be marked ready before its sync
        // status changes.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_IMAGE_SYNC + " ("
                + SQLiteHelperConnection.C_IMAGE_SYNC_ID + "  VARCHAR(36) PRIMARY KEY , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_URL + "  VARCHAR(200)  , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_PATH + "  VARCHAR(400)  , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_NOTES + " TEXT , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_ENTITY_TABLE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_ENTITY_PK_ID + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_COMPANY_ID + " INTEGER , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_TYPE + " VARCHAR(36), "
                + SQLiteHelperConnection.C_IMAGE_SYNC_INTERNAL_SYNC_STATUS + "  INTEGER , "
                + SQLiteHelperConnection.C_IMAGE_SYNC_READY_TO_SYNC + "  INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // artifact has no primary key at all. Rows are told apart only by the implicit rowid, and
        // file_content is declared INTEGER.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_ARTIFACT + " ("
                + SQLiteHelperConnection.C_ARTIFACT_GUID + " TEXT, "
                + SQLiteHelperConnection.C_ARTIFACT_COMPANY_ID + " INTEGER , "
                + SQLiteHelperConnection.C_ARTIFACT_ENTITY_TABLE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_ARTIFACT_ENTITY_PK_ID + " INTEGER ,"
                + SQLiteHelperConnection.C_ARTIFACT_NOTES + " TEXT , "
                + SQLiteHelperConnection.C_ARTIFACT_ARTIFACT_TYPE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_ARTIFACT_FILE_CONTENT + " INTEGER , "
                + SQLiteHelperConnection.C_ARTIFACT_FILE_NAME + " TEXT ,"
                + SQLiteHelperConnection.C_ARTIFACT_STATUS + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_ARTIFACT_FILE_EXTENSION + " TEXT "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // unique_id is the local primary key and product_id is UNIQUE. The deprecated
        // last-inspection, maintenance and cleaning user and date columns are still created here.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PRODUCT + " ("
                + SQLiteHelperConnection.C_PRODUCT_GUID + " VARCHAR(36) PRIMARY KEY, "
                + SQLiteHelperConnection.C_PRODUCT_ID + " INTEGER UNIQUE, "
                + SQLiteHelperConnection.C_PRODUCT_RFID + "  VARCHAR(256)  , "
                + SQLiteHelperConnection.C_PRODUCT_COMPANY_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_SERIAL_NUMBER + "  VARCHAR(256)  , "
                + SQLiteHelperConnection.C_PRODUCT_PRODUCT_TYPE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_PRODUCT_TYPE_NAME + " VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_PRODUCT_MODEL_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_PRODUCT_MODEL_NAME + " VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_SITE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_SITE_NAME + " VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_DIVISION_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_DIVISION_NAME + " VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_MANUFACTURED_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_END_SERVICE_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_DECOMMISSION_DATE + " DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_CREATE_DATETIME + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_CHECKLIST_USER_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_CHECKLIST_STATUS_CODE + "  TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_CHECKLIST_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_INSPECTION_USER_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_INSPECTION_STATUS_CODE + "  TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_INSPECTION_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_MAINTENANCE_USER_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_MAINTENANCE_STATUS_CODE + "  TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_MAINTENANCE_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_CLEANING_USER_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_CLEANING_STATUS_CODE + "  TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_LAST_CLEANING_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_SUSPENDED + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_RESOLUTION_PERCENTAGE + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_RESOLUTION_ASSIGNED_USERNAME + " TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_RESOLUTION_LAST_NOTE + " TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_RESOLUTION_LAST_NOTE_DATE + " DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_NOTE + " TEXT ,"
                + SQLiteHelperConnection.C_PRODUCT_STATUS + "  INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_FIRST_USE_DATE + "  DATETIME , "
                + SQLiteHelperConnection.C_PRODUCT_CUSTODY_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_OWNER_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_PERSON_ID + "  INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_ACTIVE_IND + "  VARCHAR(1),  "
                + SQLiteHelperConnection.C_PRODUCT_EVENT_STATUS_ID + "  INTEGER,  "
                + SQLiteHelperConnection.C_PRODUCT_INTERNAL_SYNC + "  INTEGER,  "
                + SQLiteHelperConnection.C_PRODUCT_TAG_TYPE + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Depot id is INTEGER PRIMARY KEY, and site_id links to a site without any constraint.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PRODUCT_DEPOT + " ("
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_ID + " INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_NAME + " TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_SITE_ID + " INTEGER  , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_ACTIVE_IND + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_DEPOT_TYPE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_STATUS + " VARCHAR(1) "
                + ");";

        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // The status column is declared through C_PRODUCT_DEPOT_STATUS, which has the same
        // "status" string as C_PRODUCT_DEPOT_TYPE_STATUS.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PRODUCT_DEPOT_TYPE + " ("
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_TYPE_ID + " INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_TYPE_NAME + " TEXT , "
                + SQLiteHelperConnection.C_PRODUCT_DEPOT_STATUS + " VARCHAR(1) "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Keyed by unique_id. product_unique_id holds the owning product's local key, and the
        // entity pair can point at any table.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_TAG + " ("
                + SQLiteHelperConnection.C_TAG_GUID + " VARCHAR(36) PRIMARY KEY, "
                + SQLiteHelperConnection.C_TAG_PRODUCT_GUID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_TAG_ID + " INTEGER  , "
                + SQLiteHelperConnection.C_TAG_ENTITY_TABLE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_TAG_ENTITY_PK_ID + " INTEGER , "
                + SQLiteHelperConnection.C_TAG_IDENTIFIER + " TEXT , "
                + SQLiteHelperConnection.C_TAG_TYPE_ID + " TEXT , "
                + SQLiteHelperConnection.C_TAG_ACTIVE_IND + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_TAG_STATUS + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_TAG_INTERNAL_SYNC + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Same key layout as tag, plus identifier_old and serial, so a recommission row records
        // both the old and the new identifier.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_RECOMMISSION + " ("
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_GUID + " VARCHAR(36) PRIMARY KEY, "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_PRODUCT_GUID + " VARCHAR(36) , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_ID + " INTEGER  , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_ENTITY_TABLE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_ENTITY_PK_ID + " INTEGER , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_IDENTIFIER + " TEXT , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_IDENTIFIER_OLD + " TEXT , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_SERIAL + " TEXT , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_TYPE_ID + " TEXT , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_ACTIVE_IND + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_STATUS + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_TAG_RECOMMISSION_INTERNAL_SYNC + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // No primary key, so duplicate first-use rows for one product are accepted. Deduplication,
        // if any, is left to callers.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_FIRST_USE + " ( "
                + SQLiteHelperConnection.C_FIRST_USE_PRODUCT_ID + " INTEGER , "
                + SQLiteHelperConnection.C_FIRST_USE_PRODUCT_GUID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_FIRST_USE_PRODUCT_RFID + " VARCHAR(36), "
                + SQLiteHelperConnection.C_FIRST_USE_PERSON_ID + " INTEGER, "
                + SQLiteHelperConnection.C_FIRST_USE_DEPOT_ID + " INTEGER, "
                + SQLiteHelperConnection.C_FIRST_USE_DATE_FIRST_USE + " DATE, "
                + SQLiteHelperConnection.C_FIRST_USE_INTERNAL_SYNC + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // event_record_id is INTEGER PRIMARY KEY, so each event record has at most one fit test
        // row.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_FIT_TEST + " ( "
                + SQLiteHelperConnection.C_FIT_TEST_EVENT_RECORD_ID + " INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_FIT_TEST_PERSON_ID + " INTEGER , "
                + SQLiteHelperConnection.C_FIT_TEST_PRODUCT_MODEL_ID + " INTEGER , "
                + SQLiteHelperConnection.C_FIT_TEST_STATUS + " VARCHAR(1) , "
                + SQLiteHelperConnection.C_FIT_TEST_EVENT_STATUS_ID + " TEXT , "
                + SQLiteHelperConnection.C_FIT_TEST_SCHEDULED_DATE + " DATE "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;


        // event_record_guid is the TEXT primary key. The unique index on event_record_id is
        // created at the end of createDatabase, after all tables exist.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_PENDING_CHECKLIST + " ( "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_EVENT_RECORD_ID + " INTEGER, "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_EVENT_RECORD_GUID + " TEXT PRIMARY KEY , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_PRODUCT_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_PRODUCT_GUID + " TEXT, "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_SITE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_DIVISION_ID + " INTEGER , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_PERSON_ID + " INTEGER, "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_TEMPLATE_CODE + " TEXT , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_STATUS_CODE + " TEXT , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_STATUS_LAST_RESULT + " TEXT , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_EVENT_TYPE_CODE + " INTEGER , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_ASSIGNED_USERNAME + " TEXT , "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_CREATE_DATE + " DATE, "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_SCHEDULE_DATE + " DATE, "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_COMPLETED_DATE + " DATE, "
                + SQLiteHelperConnection.C_PENDING_CHECKLIST_INTERNAL_SYNC + " INTEGER  "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // guid is the TEXT primary key. Failures for this table are again logged via Log.e only
        // when the message is non-null.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_ISSUE_RESOLUTION + " ( "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_GUID + " TEXT PRIMARY KEY , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_ASSIGNED_USERNAME + " TEXT , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_SITE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_PRODUCT_GUID + " TEXT , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_STATUS_CODE + " TEXT , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_EVENT_TYPE_CODE + " TEXT , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_TEMPLATE_CODE + " TEXT , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_CREATE_DATETIME + " DATE , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_SCHEDULED_DATE + " DATE , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_EVENT_STATUS_CODE + " INTEGER , "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_QUESTION + " TEXT, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_QUESTION_TYPE + " TEXT, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_ANSWER_TO_QUESTION + " TEXT, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_NOTE_TO_QUESTION + " TEXT, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_NOTE_TO_QUESTION_DATE + " DATE, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_PHOTOS_URI + " TEXT, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_RESOLUTION_NOTE + " TEXT, "
                + SQLiteHelperConnection.C_ISSUE_RESOLUTION_INTERNAL_SYNC + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }
        result = result + "\n" + sql;

        // No key or unique constraint, so every insert adds a row. insertDefaultServer relies on
        // running only from onCreate to seed a single entry.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_URLS + " ("
                + SQLiteHelperConnection.C_URL_NAME + "  VARCHAR(200) , "
                + SQLiteHelperConnection.C_URL_NAME_MIN + " VARCHAR(100), "
                + SQLiteHelperConnection.C_URL_URL + " VARCHAR(200), "
                + SQLiteHelperConnection.C_URL_INSIGHTS + " VARCHAR(36) "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // guid carries both UNIQUE and PRIMARY KEY. SQLite accepts the redundant pair, and a TEXT
        // primary key still allows NULL in SQLite.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_QUESTION_TYPE + " ("
                + SQLiteHelperConnection.C_QUESTION_TYPE_GUID + "  TEXT UNIQUE PRIMARY KEY , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_TYPE + " TEXT, "
                + SQLiteHelperConnection.C_QUESTION_TYPE_NAME + " TEXT, "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_1 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_2 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_3 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_4 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_5 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_6 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_7 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_8 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_9 + " VARCHAR(251) , "
                + SQLiteHelperConnection.C_QUESTION_TYPE_ANSWER_10 + " VARCHAR(251) "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // event_reason id is INTEGER PRIMARY KEY. reason_code is a free-form TEXT column with no
        // uniqueness.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_EVENT_REASON + " ("
                + SQLiteHelperConnection.C_EVENT_REASON_ID + "  INTEGER PRIMARY KEY , "
                + SQLiteHelperConnection.C_EVENT_REASON_NAME + " VARCHAR(200) , "
                + SQLiteHelperConnection.C_EVENT_REASON_CODE + " TEXT , "
                + SQLiteHelperConnection.C_EVENT_REASON_STATUS + " INTEGER "
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // The table-level PRIMARY KEY clause makes the product model, site and template code
        // triple unique. The same model and site can have several rows as long as the template
        // codes differ.
        sql = "CREATE TABLE " + SQLiteHelperConnection.TABLE_CHECKLIST_ASSOCIATION + " ("
                + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_GUID + " TEXT UNIQUE , "
                + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_PRODUCT_MODEL_ID + " INTEGER ,"
                + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_SITE_ID + " INTEGER , "
                + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_TEMPLATE_CODE + " TEXT , "
                + " PRIMARY KEY (" + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_PRODUCT_MODEL_ID
                + "," + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_SITE_ID
                + "," + SQLiteHelperConnection.C_CHECKLIST_ASSOCIATION_TEMPLATE_CODE + ")"
                + ");";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Built with QueryBuilder. The result reads "CREATE TABLE session ( auth_token TEXT ,
        // persion_id TEXT UNIQUE PRIMARY KEY , ... template_code_checkout INTEGER );". more()
        // supplies the comma between columns and is omitted after the last one, and done() appends
        // the semicolon.
        String sessionTableBuilder = new QueryBuilder()
                .createTable(SQLiteHelperConnection.TABLE_SESSION)
                .openBracket()
                    .column(SQLiteHelperConnection.C_SESSION_AUTH_TOKEN).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_PERSON_ID).asText().unique().primaryKey().more()
                    .column(SQLiteHelperConnection.C_SESSION_NAME).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_USERNAME).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_EMAIL).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_DEPOT_ID).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_SIGNATURE_REQUIRED).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_PHOTO_REQUIRED).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_COMPANY_NAME).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_COMPANY_ID).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_DEVICE_TOKEN).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_DEVICE_STATUS).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_ROLES).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_STATUS_CODE).asText().more()
                    .column(SQLiteHelperConnection.C_SESSION_TEMPLATE_CODE_ASSIGN).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_TEMPLATE_CODE_COMMISSION).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_TEMPLATE_CODE_CHECKIN).asInteger().more()
                    .column(SQLiteHelperConnection.C_SESSION_TEMPLATE_CODE_CHECKOUT).asInteger()
                .closeBracket().done();

        // Create Session table
        try {
            // Same error handling as the other tables: a failure is printed and the method
            // continues to the index.
            db.execSQL(sessionTableBuilder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sessionTableBuilder;

        // Creates the index named "pending_checklist_1". Being UNIQUE, it rejects a second
        // non-null event_record_id but still allows many NULLs. It must follow the
        // pending_checklist CREATE, because the index needs the table to exist.
        sql = "CREATE UNIQUE INDEX "+ SQLiteHelperConnection.TABLE_PENDING_CHECKLIST + "_1 ON " +
                SQLiteHelperConnection.TABLE_PENDING_CHECKLIST + " (" +
                SQLiteHelperConnection.C_PENDING_CHECKLIST_EVENT_RECORD_ID + ")";
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        result = result + "\n" + sql;

        // Callers get the text of every statement attempted. onCreate discards it, so it only
        // matters to callers that log or compare the schema.
        return result;

    }

    /**
     * Seeds the urls table with one production server row. The context parameter is not read here.
     * db must already contain the urls table, which is why onCreate calls this after
     * createDatabase.
     */
    public static void insertDefaultServer(Context context, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(C_URL_NAME, "Server PROD");
        contentValues.put(C_URL_NAME_MIN, "Server PROD");
        contentValues.put(C_URL_URL, "https://api.vendor.example");
        contentValues.put(C_URL_INSIGHTS, "YOUR_INSIGHTS_KEY");

        // Inserts without a conflict algorithm, and the returned row id is ignored, so a failed
        // insert goes unnoticed.
        db.insert(TABLE_URLS, null, contentValues);
    }

    /**
     * Called by the helper only when the opened file has no schema version yet, meaning a brand
     * new database, and never for a file copied over by initEncryptedDB with a non-zero version.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The returned SQL text is not used here, and createDatabase swallows its own failures, so
        // onCreate proceeds to seeding even if some tables failed.
        createDatabase(db);
        // Seeding runs after table creation because it writes into the urls table created above.
        insertDefaultServer(context, db);
    }

    /**
     * Invoked by the helper when the stored version is lower than DATABASE_VERSION (46).
     * oldVersion is therefore at most 45 when this method is reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("LOG_TAG", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");

        // Only versions from 32 upward enter the step chain. For oldVersion 31 or below this
        // method returns without running any step.
        if (oldVersion > 31) {
            onUpgradeV30(db, oldVersion, newVersion);
        }
    }

    /**
     * Runs each update step from oldVersion up to the last one by relying on switch fall-through:
     * the entry case is chosen by oldVersion and every later case runs after it. For example,
     * oldVersion 43 runs V43, V44 and V45, and then stops at the break.
     */
    private void onUpgradeV30(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both editors are created up front so that edits made during the chain are committed
        // together after it finishes.
        SharedPreferences userPreferences = SessionPipe.getUserPreferences(context);
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor defaultPreferencesEditor = defaultPreferences.edit();
        SharedPreferences.Editor userPreferencesEditor = userPreferences.edit();

        // The case order must stay ascending with no break before case 45, because each step
        // expects the schema left by the previous one. Adding a version means adding its case
        // after 45 and moving the break below it.
        switch (oldVersion) {
            // Version 32 has no step of its own and falls straight into the V33 step.
            case 32:
            case 33:
                DBUpdateV33.update(db);
            case 34:
                DBUpdateV34.update(db);
            case 35:
                DBUpdateV35.update(db);
            case 36:
                new DBUpdateV36().update(context, db);
            case 37:
                new DBUpdateV37().update(context, db);
            case 38:
                new DBUpdateV38().update(context, db);
            case 39:
                new DBUpdateV39().update(context, db);
            case 40:
                new DBUpdateV40().update(context, db);
            case 41:
                new DBUpdateV41().update(context, db);
                // Runs only when the chain passes through case 41, that is, for an oldVersion from
                // 32 to 41. The removal stays pending in the editor until apply runs after the
                // switch.
                if (userPreferences.contains("user_token"))
                    userPreferencesEditor.remove("user_token");
            // From here on each step is instantiated and given the context; the V33 to V35 steps
            // above are called statically with only the database.
            case 42:
                new DBUpdateV42().update(context, db);
            case 43:
                new DBUpdateV43().update(context, db);
            case 44:
                new DBUpdateV44().update(context, db);
            // The last step, which brings the file to version 46. The break ends the fall-through
            // so the default branch is not reached.
            case 45:
                new DBUpdateV45().update(context, db);
                break;
            // Unreachable while DATABASE_VERSION is 46, because the guard limits oldVersion to 32
            // through 45. It fires if the version is raised without adding a case, for example
            // oldVersion 46 with a target of 47.
            default:
                throw new IllegalStateException("onUpgrade() with unknown oldVersion" + oldVersion);
        }

        // Committed only if no step threw. An exception in any update skips these lines, so the
        // removal of user_token is not saved.
        userPreferencesEditor.apply();
        defaultPreferencesEditor.apply();
    }

    /**
     * Loads SQLCipher and migrates a leftover unencrypted database into the encrypted file, then
     * deletes the old file. When the old file is absent it only loads the libraries. It must run
     * before the helper opens DATABASE_NAME, so the helper finds the migrated file and its version
     * instead of creating a fresh schema.
     */
    public static void initEncryptedDB(Context context) {
        // Load the SQLCipher native libraries before opening any database
        SQLiteDatabase.loadLibs(context);

        // Resolving the old name through getDatabasePath and taking its parent yields the app's
        // databases directory. Both file objects below are built in that same directory.
        File path = context.getDatabasePath(DATABASE_NAME_OLD).getParentFile();
        File oldDBFile = new File(path, DATABASE_NAME_OLD);
        File encryptedDBFile = new File(path, DATABASE_NAME);

        // Migration happens only while the plaintext file exists. After a successful run the file
        // is deleted, so later calls skip this block.
        if (oldDBFile.exists()) {

            // An empty password opens the file without encryption, which is how the old file was
            // stored. The hook still runs, so the default iteration count is set before the ATTACH
            // below.
            SQLiteDatabase sqLiteDatabaseOld = SQLiteDatabase.openOrCreateDatabase(oldDBFile, "",
                    null, iterationHook);

            // Read before export so the new file can be stamped with the same version. Otherwise
            // it would report version 0, and the helper would run onCreate over the copied tables
            // instead of onUpgrade.
            int version = sqLiteDatabaseOld.getVersion();

            Log.d(TAG, "initEncryptedDB: " + encryptedDBFile.getPath());

            // ATTACH creates the encrypted file if it is absent, keyed with the device-derived
            // password and using the cipher_default_kdf_iter set by the hook.
            sqLiteDatabaseOld.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s'",
                    encryptedDBFile.getPath(), getDatabasePassword(context)));
            // Copies the schema and data of the main, unencrypted database into the attached
            // encrypted one.
            sqLiteDatabaseOld.rawExecSQL("select sqlcipher_export('encrypted')");
            // Detached before closing so the encrypted file is released by this connection before
            // it is reopened below.
            sqLiteDatabaseOld.rawExecSQL("DETACH DATABASE encrypted");

            // The old file must be closed before it is deleted further down.
            sqLiteDatabaseOld.close();

            // Reopened with the same password and hook, so the key is derived with 4000 iterations
            // exactly as during the ATTACH. A different count or password would make this open
            // fail.
            SQLiteDatabase sqLiteDatabaseNew = SQLiteDatabase.openOrCreateDatabase(encryptedDBFile,
                    getDatabasePassword(context), null, iterationHook);

            // Writes the version read from the old file, so the helper's next open compares it
            // with 46 and runs the right upgrade steps.
            sqLiteDatabaseNew.setVersion(version);
            sqLiteDatabaseNew.close();

            //noinspection ResultOfMethodCallIgnored
            oldDBFile.delete();
        }
    }

    // The device's ANDROID_ID is used as the database key.
    public static String getDatabasePassword(Context context) {
        // Read fresh from the system setting on every call, not cached. The two calls in
        // initEncryptedDB must return the same value for the reopen to succeed.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Fluent builder that appends SQL fragments to one StringBuilder in call order. It performs no
     * validation. Callers must issue createTable, openBracket, then for each column its name, type
     * and constraints, with more() between columns, then closeBracket and finally done.
     */
    public static class QueryBuilder {

        /**
         * Separators and keywords appended by the builder. Each fragment is followed by
         * SPACE_CHAR, which is where the extra spaces in the generated SQL come from.
         */
        public static final String COMA_CHAR = ",";
        public static final String SPACE_CHAR = " ";

        public static final String COLUMN_TYPE_INTEGER = "INTEGER";
        public static final String COLUMN_TYPE_TEXT = "TEXT";
        public static final String COLUMN_TYPE_DATE = "DATE";
        public static final String COLUMN_TYPE_PRIMARY_KEY = "PRIMARY KEY";
        public static final String COLUMN_TYPE_UNIQUE = "UNIQUE";

        /**
         * Holds the whole statement. It is never cleared, so reusing one builder after done()
         * appends a second statement onto the first; create a new builder per statement.
         */
        private StringBuilder stringBuilder = new StringBuilder();

        /**
         * For "session" this appends "CREATE TABLE session ", with the trailing space ready for
         * openBracket.
         */
        public QueryBuilder createTable(String tableName) {
            stringBuilder
                    .append("CREATE TABLE")
                    .append(SPACE_CHAR)
                    .append(tableName)
                    .append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends "( "; the first column name follows directly.
         */
        public QueryBuilder openBracket() {
            stringBuilder.append("(").append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends ")" with no leading separator, so a preceding more() would leave a dangling
         * comma before the bracket.
         */
        public QueryBuilder closeBracket() {
            stringBuilder.append(")");
            return this;
        }

        /**
         * The name is appended unquoted, so it must be a plain identifier without spaces or
         * reserved words.
         */
        public QueryBuilder column(String name) {
            stringBuilder.append(name).append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends "TEXT ", giving the column TEXT affinity.
         */
        public QueryBuilder asText() {
            stringBuilder.append(COLUMN_TYPE_TEXT).append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends "INTEGER ". Used alone with primaryKey, this would make the column the rowid
         * alias.
         */
        public QueryBuilder asInteger() {
            stringBuilder.append(COLUMN_TYPE_INTEGER).append(SPACE_CHAR);
            return this;
        }
        /**
         * Appends "DATE ", which SQLite treats with NUMERIC affinity.
         */
        public QueryBuilder asDate() {
            stringBuilder.append(COLUMN_TYPE_DATE).append(SPACE_CHAR);
            return this;
        }

        /**
         * Formats the length with the default locale. For example, asVarChar(36) appends
         * "VARCHAR(36) ". SQLite does not enforce the length.
         */
        public QueryBuilder asVarChar(int length) {
            stringBuilder.append(String.format(Locale.getDefault(), "VARCHAR(%d)", length)).append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends "PRIMARY KEY ". The session table combines it with unique(), producing "TEXT
         * UNIQUE PRIMARY KEY".
         */
        public QueryBuilder primaryKey() {
            stringBuilder.append(COLUMN_TYPE_PRIMARY_KEY).append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends "UNIQUE "; the keyword order relative to primaryKey follows the call order.
         */
        public QueryBuilder unique() {
            stringBuilder.append(COLUMN_TYPE_UNIQUE).append(SPACE_CHAR);
            return this;
        }

        /**
         * Appends ", " between column definitions. It must not be called after the last column, or
         * the statement ends with ", )".
         */
        public QueryBuilder more() {
            stringBuilder.append(COMA_CHAR).append(SPACE_CHAR);
            return this;
        }

        /**
         * Terminates the statement with ";" and returns the accumulated text; it does not reset
         * the builder.
         */
        public String done() {
            stringBuilder.append(";");
            return stringBuilder.toString();
        }
    }
}

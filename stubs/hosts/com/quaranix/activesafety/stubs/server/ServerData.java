package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server stand-in (see {@link ServerStandIn}): the data it holds. Loaded from the data
 * file, changed by what the app uploads, and read back by the downloads. Every row of a download
 * section carries the revision at which it was created and last changed, so a download answers
 * only what changed since the device's last successful sync.
 */
final class ServerData {

    /**
     * DownloadData sections in the order they are answered: products before the tags that name
     * them, event records after both.
     */
    static final String[] SECTIONS = {
            "Divisions", "Sites", "ProductDepotTypes", "ProductDepots", "Persons", "ProductTypes",
            "ProductModels", "EventReasons", "EventQuestionTypes", "EventTemplates", "EventTemplateGroups",
            "EventTemplateQuestions", "EventTemplateSettings", "EventTemplateProductTypes", "FaultReasons",
            "Products", "Tags", "EventRecords", "IssueResolutions", "FaultReasonAssociations", "Artifacts",
    };

    /**
     * Format of every date the stand-in writes: the pattern the app's Iso8601TimepointAdapter
     * formats with, in UTC (e.g. 2024-05-01T10:00:00+0000).
     */
    static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx", Locale.ROOT).withZone(ZoneOffset.UTC);

    /**
     * Date strings in the data file may be written relative to the start: "now", "now+30d",
     * "now-7d".
     */
    private static final Pattern RELATIVE_DATE = Pattern.compile("^now(?:([+-]\\d+)d)?$");

    private static final SecureRandom RANDOM = new SecureRandom();

    final ObjectNode company;
    final ObjectNode environment;
    final boolean autoRegisterDevices;
    final List<String> ssoDomains = new ArrayList<>();
    /**
     * Users by lower-case user name.
     */
    final Map<String, ObjectNode> users = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Table> tables = new LinkedHashMap<>();
    final List<ObjectNode> claimableEquipment = new ArrayList<>();
    /**
     * Blob contents by "store/path".
     */
    final Map<String, byte[]> blobs = new HashMap<>();
    /**
     * UploadData answers by mobileRequestId, so a retried upload is not applied twice.
     */
    final Map<String, JsonNode> uploadAnswers = new HashMap<>();
    /**
     * Password reset tokens: token to {user name, expiry instant}.
     */
    final Map<String, String[]> passwordResets = new LinkedHashMap<>();
    /**
     * The link of the password reset e-mail sent last, or null.
     */
    String lastMailedLink;
    /**
     * SSO portal tokens issued by the auth platform: token to user name.
     */
    final Map<String, String> portalTokens = new HashMap<>();
    final List<JsonNode> eventLogs = new ArrayList<>();
    final List<JsonNode> eventSessionLogs = new ArrayList<>();

    /**
     * Base URL the stand-in is reached at; the environment list and blob URIs name it.
     */
    String baseUrl;

    private long revision;

    /**
     * A row of a download section.
     */
    static final class Row {
        final ObjectNode node;
        long created;
        long changed;
        boolean deleted;

        Row(ObjectNode node) {
            this.node = node;
        }

        String text(String field) {
            JsonNode value = node.get(field);
            return value == null || value.isNull() ? null : value.asText();
        }

        long number(String field) {
            JsonNode value = node.get(field);
            return value == null || value.isNull() ? 0 : value.asLong();
        }
    }

    /**
     * The rows of one download section.
     */
    static final class Table {
        final List<Row> rows = new ArrayList<>();

        /**
         * First live row whose field equals the value (ignoring case), or null.
         */
        Row find(String field, String value) {
            for (Row row : rows) {
                if (!row.deleted && matches(row.node.get(field), value)) {
                    return row;
                }
            }
            return null;
        }

        List<Row> findAll(String field, String value) {
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                if (!row.deleted && matches(row.node.get(field), value)) {
                    found.add(row);
                }
            }
            return found;
        }

        List<Row> live() {
            List<Row> found = new ArrayList<>();
            for (Row row : rows) {
                if (!row.deleted) {
                    found.add(row);
                }
            }
            return found;
        }
    }

    /**
     * A handheld known to the server. Its revisions mark what its last sync received.
     */
    static final class Device {
        final String uuid;
        String activeInd;
        String companyGuid;
        final Set<String> requestedBy = new LinkedHashSet<>();
        /**
         * Revision the device holds after its last successful sync (0: nothing).
         */
        long syncedRevision;
        /**
         * Revision of the last download, confirmed by Device/SyncSuccess.
         */
        long pendingRevision;

        Device(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * A signed-in user on a device, named by the value of its ASMobile cookie.
     */
    static final class Session {
        final String token;
        final String userName;
        final String deviceUuid;

        Session(String token, String userName, String deviceUuid) {
            this.token = token;
            this.userName = userName;
            this.deviceUuid = deviceUuid;
        }
    }

    /**
     * Loads the data file. All loaded rows share the first revision.
     */
    ServerData(Path dataFile) throws IOException {
        JsonNode root = HttpCall.MAPPER.readTree(Files.readAllBytes(dataFile));
        resolveRelativeDates(root, Instant.now().truncatedTo(ChronoUnit.SECONDS));

        company = (ObjectNode) root.path("Company");
        environment = root.has("Environment") ? (ObjectNode) root.get("Environment") : HttpCall.MAPPER.createObjectNode();
        autoRegisterDevices = root.path("AutoRegisterDevices").asBoolean(true);
        for (JsonNode domain : root.path("SsoDomains")) {
            ssoDomains.add(domain.asText());
        }
        for (JsonNode user : root.path("Users")) {
            users.put(user.path("UserName").asText().toLowerCase(Locale.ROOT), (ObjectNode) user);
        }
        for (JsonNode entry : root.path("Devices")) {
            Device device = new Device(entry.path("UUID").asText());
            device.activeInd = entry.path("ActiveInd").asText("Y");
            device.companyGuid = company.path("CompanyGuid").asText();
            devices.put(device.uuid, device);
        }
        for (JsonNode entry : root.path("ClaimableEquipment")) {
            claimableEquipment.add((ObjectNode) entry);
        }
        for (JsonNode blob : root.path("Blobs")) {
            blobs.put(blob.path("Store").asText() + "/" + blob.path("Path").asText(),
                    Base64.getDecoder().decode(blob.path("Base64").asText()));
        }
        for (String section : SECTIONS) {
            Table table = new Table();
            tables.put(section, table);
            for (JsonNode node : root.path(section)) {
                table.rows.add(new Row((ObjectNode) node));
            }
        }
        // Every active product has its end-of-life decommission scheduled, as commissioning does.
        for (Row product : table("Products").live()) {
            ensureDecommissionRecord(product);
        }
        revision = 1;
        for (Table table : tables.values()) {
            for (Row row : table.rows) {
                row.created = 1;
                row.changed = 1;
            }
        }
    }

    Table table(String name) {
        return tables.get(name);
    }

    long revision() {
        return revision;
    }

    Row insert(String tableName, ObjectNode node) {
        Row row = new Row(node);
        row.created = ++revision;
        row.changed = row.created;
        table(tableName).rows.add(row);
        return row;
    }

    void touch(Row row) {
        row.changed = ++revision;
    }

    void delete(Row row) {
        row.deleted = true;
        row.changed = ++revision;
    }

    /**
     * Next free number for the given id field of a table (deleted rows included).
     */
    long nextId(String tableName, String idField) {
        long max = 0;
        for (Row row : table(tableName).rows) {
            max = Math.max(max, row.number(idField));
        }
        return max + 1;
    }

    ObjectNode user(String userName) {
        return userName == null ? null : users.get(userName.toLowerCase(Locale.ROOT));
    }

    Session openSession(ObjectNode user, String deviceUuid) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        Session session = new Session(token, user.path("UserName").asText(), deviceUuid);
        sessions.put(token, session);
        return session;
    }

    /**
     * Creates the scheduled EQUIPDEC record of an active product when it has none. The app can
     * only decommission a product whose decommission record it has downloaded.
     */
    void ensureDecommissionRecord(Row product) {
        String productGuid = product.text("ProductGuid");
        for (Row record : table("EventRecords").findAll("ProductGUID", productGuid)) {
            if ("EQUIPDEC".equals(record.text("EventTypeCode"))) {
                return;
            }
        }
        Row template = table("EventTemplates").find("EventTypeCode", "EQUIPDEC");
        ObjectNode record = HttpCall.MAPPER.createObjectNode();
        record.put("EventRecordId", nextId("EventRecords", "EventRecordId"));
        record.put("EventRecordGUID", UUID.randomUUID().toString());
        record.put("EventTypeCode", "EQUIPDEC");
        record.put("TemplateCode", template == null ? null : template.text("TemplateCode"));
        record.put("ProductGUID", productGuid);
        record.put("EventStatusCode", "PENDING");
        record.put("CreateDateTime", now());
        record.put("ScheduledDate", endOfServiceDate(product));
        insert("EventRecords", record);
    }

    /**
     * The product's end of service: its own date, else its creation plus the model's service
     * months, else five years from now.
     */
    String endOfServiceDate(Row product) {
        if (product.text("EndServiceDate") != null) {
            return product.text("EndServiceDate");
        }
        Row model = table("ProductModels").find("ProductModelGuid", product.text("ProductModelGuid"));
        Instant start = parseDate(product.text("CreateDate"));
        if (start == null) {
            start = Instant.now();
        }
        long months = model == null || model.number("EndOfServiceLifeMonths") == 0 ? 60 : model.number("EndOfServiceLifeMonths");
        return format(start.atOffset(ZoneOffset.UTC).plusMonths(months).toInstant());
    }

    /**
     * A row as the app downloads it: a copy without the stand-in's own "_" fields, completed with
     * the names and ids it refers to (site, division, model, type, depot, worker), so the data
     * file and the uploads only need to keep the guids.
     */
    ObjectNode present(String section, Row row) {
        ObjectNode node = row.node.deepCopy();
        List<String> internal = new ArrayList<>();
        node.fieldNames().forEachRemaining(name -> {
            if (name.startsWith("_")) {
                internal.add(name);
            }
        });
        node.remove(internal);
        switch (section) {
            case "Sites":
                putDivision(node, row.text("OrgUnitGuid"));
                break;
            case "ProductDepots":
                putSite(node, row.text("AreaGuid"));
                node.put("ProductDepotTypeId", number("ProductDepotTypes", "LocationTypeGuid", row.text("LocationTypeGuid"), "ProductDepotTypeId"));
                break;
            case "Persons":
                putSite(node, row.text("AreaGuid"));
                putDivision(node, row.text("OrgUnitGuid"));
                break;
            case "ProductModels":
                if (!node.hasNonNull("CompanyGuid")) {
                    node.put("CompanyGuid", company.path("CompanyGuid").asText());
                }
                break;
            case "Products":
                presentProduct(node, row);
                break;
            case "Tags":
                presentTag(node, row);
                break;
            case "EventRecords":
                presentEventRecord(node, row);
                break;
            case "IssueResolutions":
                putSite(node, row.text("AreaGuid"));
                break;
            default:
                break;
        }
        return node;
    }

    private void presentProduct(ObjectNode node, Row row) {
        Row model = table("ProductModels").find("ProductModelGuid", row.text("ProductModelGuid"));
        if (model != null) {
            node.put("ProductModelId", model.number("ProductModelId"));
            node.put("ProductModelName", model.text("ProductModelName"));
            node.put("ProductTypeId", model.number("ProductTypeId"));
            node.put("ProductTypeName", text("ProductTypes", "ProductTypeId", model.text("ProductTypeId"), "Name"));
        }
        Row site = putSite(node, row.text("AreaGuid"));
        if (site != null) {
            node.put("OrgUnitGuid", site.text("OrgUnitGuid"));
            putDivision(node, site.text("OrgUnitGuid"));
        }
        node.put("OwnerDepotId", number("ProductDepots", "LocationGuid", row.text("OwnerLocationGuid"), "ProductDepotId"));
        node.put("OwnerPersonId", number("Persons", "WorkerGuid", row.text("OwnerWorkerGuid"), "PersonId"));
        node.put("CustodyDepotId", number("ProductDepots", "LocationGuid", row.text("CustodyLocationGuid"), "ProductDepotId"));
        node.put("CustodyPersonId", number("Persons", "WorkerGuid", row.text("CustodyWorkerGuid"), "PersonId"));
        node.put("Suspended", false);
    }

    private void presentTag(ObjectNode node, Row row) {
        if (row.number("EntityTableId") == 2) {
            node.put("ProductGuid", row.text("EntityPkGuid"));
            node.put("EntityPkId", number("Products", "ProductGuid", row.text("EntityPkGuid"), "ProductId"));
        } else if (row.number("EntityTableId") == 5) {
            node.put("EntityPkId", number("Persons", "WorkerGuid", row.text("EntityPkGuid"), "PersonId"));
        } else if (row.number("EntityTableId") == 6) {
            node.put("EntityPkId", number("Sites", "AreaGuid", row.text("EntityPkGuid"), "SiteId"));
        }
    }

    private void presentEventRecord(ObjectNode node, Row row) {
        Row product = table("Products").find("ProductGuid", row.text("ProductGUID"));
        String areaGuid = row.text("AreaGuid");
        if (product != null) {
            ObjectNode productNode = present("Products", product);
            for (String name : new String[]{"ProductModelGuid", "ProductModelId", "ProductModelName",
                    "ProductTypeId", "ProductTypeName"}) {
                node.set(name, productNode.get(name));
            }
            node.put("ProductName", productNode.path("ProductModelName").asText(""));
            for (Row tag : table("Tags").findAll("EntityPkGuid", product.text("ProductGuid"))) {
                node.put("SERIAL".equals(tag.text("TagTypeCode")) ? "SerialNumber" : "Rfid", tag.text("Identifier"));
            }
            if (areaGuid == null) {
                areaGuid = product.text("AreaGuid");
            }
        }
        Row worker = table("Persons").find("WorkerGuid", row.text("WorkerGuid"));
        if (worker != null) {
            node.put("PersonId", worker.number("PersonId"));
            node.put("PersonName", worker.text("PersonName"));
            if (areaGuid == null) {
                areaGuid = worker.text("AreaGuid");
            }
        }
        Row inspector = table("Persons").find("WorkerGuid", row.text("InspectorGuid"));
        if (inspector != null) {
            node.put("InspectorId", inspector.number("PersonId"));
            node.put("InspectorName", inspector.text("PersonName"));
        }
        if (areaGuid != null) {
            node.put("AreaGuid", areaGuid);
            Row site = putSite(node, areaGuid);
            if (site != null) {
                node.put("DivisionId", number("Divisions", "OrgUnitGuid", site.text("OrgUnitGuid"), "DivisionId"));
            }
        }
        Row template = table("EventTemplates").find("TemplateCode", row.text("TemplateCode"));
        if (template != null) {
            node.put("EventTemplateName", template.text("Name"));
            node.put("EventTypeName", template.text("Name"));
        }
    }

    /**
     * Adds SiteId and SiteName of the area; returns the site row or null.
     */
    private Row putSite(ObjectNode node, String areaGuid) {
        Row site = table("Sites").find("AreaGuid", areaGuid);
        if (site != null) {
            node.put("SiteId", site.number("SiteId"));
            node.put("SiteName", site.text("SiteName"));
        }
        return site;
    }

    private void putDivision(ObjectNode node, String orgUnitGuid) {
        Row division = table("Divisions").find("OrgUnitGuid", orgUnitGuid);
        if (division != null) {
            node.put("DivisionId", division.number("DivisionId"));
            node.put("DivisionName", division.text("DivisionName"));
        }
    }

    private long number(String tableName, String field, String value, String numberField) {
        Row row = table(tableName).find(field, value);
        return row == null ? 0 : row.number(numberField);
    }

    private String text(String tableName, String field, String value, String textField) {
        Row row = table(tableName).find(field, value);
        return row == null ? null : row.text(textField);
    }

    static boolean matches(JsonNode node, String value) {
        return node != null && !node.isNull() && value != null && node.asText().equalsIgnoreCase(value);
    }

    static String now() {
        return format(Instant.now());
    }

    static String format(Instant instant) {
        return DATE_FORMAT.format(instant);
    }

    /**
     * Reads the dates the app sends (its own pattern, ISO 8601 with or without offset or
     * fraction; no offset means UTC). Returns null for anything else.
     */
    static Instant parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String iso = text.trim().replaceFirst("([+-]\\d{2})(\\d{2})$", "$1:$2");
        try {
            return OffsetDateTime.parse(iso).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(iso).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    /**
     * Replaces "now", "now+Nd" and "now-Nd" string values anywhere in the tree with dates.
     */
    private static void resolveRelativeDates(JsonNode node, Instant start) {
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            Iterator<Map.Entry<String, JsonNode>> fields = object.fields();
            List<String> names = new ArrayList<>();
            while (fields.hasNext()) {
                names.add(fields.next().getKey());
            }
            for (String name : names) {
                JsonNode value = object.get(name);
                if (value.isTextual()) {
                    String date = relativeDate(value.asText(), start);
                    if (date != null) {
                        object.set(name, TextNode.valueOf(date));
                    }
                } else {
                    resolveRelativeDates(value, start);
                }
            }
        } else if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                JsonNode value = array.get(i);
                if (value.isTextual()) {
                    String date = relativeDate(value.asText(), start);
                    if (date != null) {
                        array.set(i, TextNode.valueOf(date));
                    }
                } else {
                    resolveRelativeDates(value, start);
                }
            }
        }
    }

    private static String relativeDate(String text, Instant start) {
        Matcher matcher = RELATIVE_DATE.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        long days = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1));
        return format(start.plus(days, ChronoUnit.DAYS));
    }
}

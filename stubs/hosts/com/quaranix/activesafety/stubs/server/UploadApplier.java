/*
 * Applies one upload for the session's user, whose UserGuid is stamped on the records it writes.
 * apply passes each entry of each known section to its handler in a fixed order. A handler edits
 * or inserts ServerData rows, calls data.touch on the rows it changes, and notes what the answer
 * must carry in three arrays and three insertion-ordered sets. A commission or area tag is refused
 * when identityTag finds its identifier on another active product or on an area, and a new
 * inspection that matches a PENDING record takes over that record and is reported in
 * EventRecordsToChange. When a scheduled record is completed, scheduleNext adds a PENDING record
 * one template interval later: MONTHLY with FrequencyInterval 3 gives three months after the
 * completion. Most handlers skip an entry whose guid is missing or whose product, site or worker
 * is not found.
 */
package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Logger;

/**
 * Part of the server stand-in (see {@link ServerStandIn}): applies one UploadData body to the
 * data. The body is an object whose keys are the app's upload section labels (ProductCommissions,
 * Assignments, Checkins, ProductChecklists, ...), each an array as the app's json providers build
 * it. The answer is an object of arrays for the app's upload readers: ProductsToDelete,
 * AreaTagsToDelete, EventRecordsToChange, Products, Sites, Workers.
 */
final class UploadApplier {

    private static final String TAG = UploadApplier.class.getSimpleName();
    private static final Logger LOG = Logger.getLogger(TAG);

    private static final int TABLE_PRODUCT = 2;
    private static final int TABLE_SITE = 6;
    private static final String SERIAL = "SERIAL";

    private final ServerData data;
    private final ObjectNode user;
    private final String userGuid;

    private final ArrayNode productsToDelete = HttpCall.MAPPER.createArrayNode();
    private final ArrayNode areaTagsToDelete = HttpCall.MAPPER.createArrayNode();
    private final ArrayNode recordsToChange = HttpCall.MAPPER.createArrayNode();
    private final Set<ServerData.Row> changedProducts = new LinkedHashSet<>();
    private final Set<ServerData.Row> changedSites = new LinkedHashSet<>();
    private final Set<ServerData.Row> changedWorkers = new LinkedHashSet<>();

    UploadApplier(ServerData data, ServerData.Session session) {
        this.data = data;
        this.user = data.user(session.userName);
        this.userGuid = user.path("UserGuid").asText();
    }

    /**
     * Applies the sections in an order where products exist before anything refers to them and
     * decommissions come last. The Scheduled*Events sections (always empty from the app) are not
     * read.
     */
    ObjectNode apply(JsonNode body) {
        section(body, "ProductCommissions", this::commission);
        section(body, "RecommissionTags", this::recommissionProductTag);
        section(body, "ProductsInUse", this::productInUse);
        section(body, "ProductUpdates", this::productUpdate);
        section(body, "AreaTags", this::areaTag);
        section(body, "RecommissionAreaTags", this::recommissionAreaTag);
        section(body, "AreaUpdates", this::areaUpdate);
        section(body, "Assignments", this::assignment);
        section(body, "Checkins", entry -> custodyChange(entry, "CHECKIN", "CheckInProducts"));
        section(body, "Checkouts", entry -> custodyChange(entry, "CHECKOUT", "CheckOutProducts"));
        section(body, "ProductChecklists", entry -> checklist(entry, "EQUIPINS", "ProductGUID", product(text(entry, "ProductGuid"))));
        section(body, "AreaChecklists", entry -> checklist(entry, "AREAINS", "AreaGuid", site(entry)));
        section(body, "WorkerChecklists", entry -> checklist(entry, "WORKINS", "WorkerGuid", worker(entry)));
        section(body, "WorkerEventRecords", this::workerEventRecord);
        section(body, "FaultReasonAssociations", this::faultReasonAssociation);
        section(body, "ProductDecommissions", this::decommission);
        return answer();
    }

    private ObjectNode answer() {
        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.set("ProductsToDelete", productsToDelete);
        answer.set("AreaTagsToDelete", areaTagsToDelete);
        answer.set("EventRecordsToChange", recordsToChange);
        ArrayNode products = answer.putArray("Products");
        for (ServerData.Row product : changedProducts) {
            products.add(data.present("Products", product).set("Tags", tagsOf(product.text("ProductGuid"))));
        }
        ArrayNode sites = answer.putArray("Sites");
        for (ServerData.Row site : changedSites) {
            sites.add(data.present("Sites", site).set("Tags", tagsOf(site.text("AreaGuid"))));
        }
        ArrayNode workers = answer.putArray("Workers");
        for (ServerData.Row worker : changedWorkers) {
            workers.add(data.present("Persons", worker));
        }
        return answer;
    }

    /**
     * ProductCommissions: a new product with its tags. A product whose identity tag (any type but
     * SERIAL) is already in use is refused and named in ProductsToDelete.
     */
    private void commission(JsonNode entry) {
        String productGuid = text(entry, "ProductGuid");
        if (productGuid == null) {
            return;
        }
        ServerData.Row existing = data.table("Products").find("ProductGuid", productGuid);
        if (existing != null) {
            changedProducts.add(existing);
            return;
        }
        for (JsonNode tag : entry.path("ProductTags")) {
            if (!SERIAL.equals(text(tag, "TagTypeCode")) && identityTag(data, text(tag, "Identifier")) != null) {
                productsToDelete.addObject().put("ProductGuid", productGuid);
                LOG.info("Commission refused, identifier in use: " + text(tag, "Identifier"));
                return;
            }
        }
        ServerData.Row model = data.table("ProductModels").find("ProductModelGuid", text(entry, "ProductModelGuid"));
        if (model == null) {
            model = data.table("ProductModels").find("ProductModelId", text(entry, "ProductModelId"));
        }
        ServerData.Row site = site(entry);
        String created = orNow(text(entry, "CreateDateTime"));

        ObjectNode node = HttpCall.MAPPER.createObjectNode();
        node.put("ProductId", data.nextId("Products", "ProductId"));
        node.put("ProductGuid", productGuid);
        node.put("ProductModelGuid", model == null ? text(entry, "ProductModelGuid") : model.text("ProductModelGuid"));
        node.put("AreaGuid", site == null ? null : site.text("AreaGuid"));
        node.put("EquipmentStatusCode", "INUSE");
        node.put("ActiveInd", "Y");
        node.put("CreateDate", created);
        ServerData.Row product = data.insert("Products", node);
        node.put("EndServiceDate", text(entry, "EndOfServiceDate") != null ? text(entry, "EndOfServiceDate") : data.endOfServiceDate(product));

        for (JsonNode tag : entry.path("ProductTags")) {
            addTag(TABLE_PRODUCT, productGuid, text(tag, "TagGuid"), text(tag, "Identifier"), text(tag, "TagTypeCode"));
        }
        data.ensureDecommissionRecord(product);

        ObjectNode history = newRecord(UUID.randomUUID().toString(), "EQUIPCOM", templateCode("EQUIPCOM"));
        history.put("ProductGUID", productGuid);
        history.put("EventStatusCode", "PASSED");
        history.put("EventReasonCode", "ONDEMAND");
        history.put("CompletedDate", created);
        data.insert("EventRecords", history);
        changedProducts.add(product);
        LOG.info("Product commissioned: " + productGuid + ", tags " + tagsOf(productGuid).findValuesAsText("Identifier"));
    }

    /**
     * RecommissionTags: a new tag replaces the product's tags of the same kind (identity or serial).
     */
    private void recommissionProductTag(JsonNode entry) {
        ServerData.Row product = product(text(entry, "ProductGuid"));
        String tagGuid = text(entry, "TagGuid");
        if (product == null || tagGuid == null) {
            return;
        }
        String type = text(entry, "TagTypeCode");
        ServerData.Row existing = data.table("Tags").find("TagGuid", tagGuid);
        if (existing == null) {
            for (ServerData.Row tag : data.table("Tags").findAll("EntityPkGuid", product.text("ProductGuid"))) {
                if (SERIAL.equals(type) == SERIAL.equals(tag.text("TagTypeCode"))) {
                    data.delete(tag);
                }
            }
            addTag(TABLE_PRODUCT, product.text("ProductGuid"), tagGuid, text(entry, "Identifier"), type);
        } else {
            existing.node.put("Identifier", text(entry, "Identifier"));
            existing.node.put("TagTypeCode", type);
            data.touch(existing);
        }
        changedProducts.add(product);
        LOG.info("Product retagged: " + product.text("ProductGuid") + ", tags " + tagsOf(product.text("ProductGuid")).findValuesAsText("Identifier"));
    }

    /**
     * ProductsInUse: the date a product was first used.
     */
    private void productInUse(JsonNode entry) {
        ServerData.Row product = product(text(entry, "ProductGuid"));
        if (product != null) {
            if (product.text("DateFirstUse") == null) {
                product.node.put("DateFirstUse", orNow(text(entry, "DateFirstUse")));
                data.touch(product);
            }
            changedProducts.add(product);
        }
    }

    /**
     * ProductUpdates: the product's sub-status (INUSE, SPARE, LOST, ...).
     */
    private void productUpdate(JsonNode entry) {
        ServerData.Row product = product(text(entry, "ProductGuid"));
        if (product != null && text(entry, "EquipmentStatusCode") != null) {
            product.node.put("EquipmentStatusCode", text(entry, "EquipmentStatusCode"));
            data.touch(product);
            changedProducts.add(product);
        }
    }

    /**
     * AreaTags: a tag commissioned on an area; refused (AreaTagsToDelete) when its identifier is
     * in use elsewhere.
     */
    private void areaTag(JsonNode entry) {
        ServerData.Row site = site(entry);
        String tagGuid = text(entry, "TagGuid");
        if (site == null || tagGuid == null) {
            return;
        }
        if (data.table("Tags").find("TagGuid", tagGuid) == null) {
            ServerData.Row inUse = identityTag(data, text(entry, "Identifier"));
            if (inUse != null && !site.text("AreaGuid").equalsIgnoreCase(inUse.text("EntityPkGuid"))) {
                areaTagsToDelete.addObject().put("TagGuid", tagGuid);
                return;
            }
            addTag(TABLE_SITE, site.text("AreaGuid"), tagGuid, text(entry, "Identifier"), text(entry, "TagTypeCode"));
        }
        changedSites.add(site);
    }

    /**
     * RecommissionAreaTags: a new area tag replaces the old one.
     */
    private void recommissionAreaTag(JsonNode entry) {
        ServerData.Row site = site(entry);
        if (site == null) {
            return;
        }
        ServerData.Row old = data.table("Tags").find("TagGuid", text(entry, "OldTagGuid"));
        if (old != null) {
            data.delete(old);
        }
        if (text(entry, "NewTagGuid") != null && data.table("Tags").find("TagGuid", text(entry, "NewTagGuid")) == null) {
            addTag(TABLE_SITE, site.text("AreaGuid"), text(entry, "NewTagGuid"), text(entry, "Identifier"), text(entry, "TagTypeCode"));
        }
        changedSites.add(site);
    }

    /**
     * AreaUpdates: the area's status code.
     */
    private void areaUpdate(JsonNode entry) {
        ServerData.Row site = data.table("Sites").find("AreaGuid", text(entry, "AreaGuid"));
        if (site != null && text(entry, "AreaStatusCode") != null) {
            site.node.put("AreaStatusCode", text(entry, "AreaStatusCode"));
            data.touch(site);
            changedSites.add(site);
        }
    }

    /**
     * Assignments: the product's owner becomes the worker, or else the depot; an assignment that
     * names neither (the app's "unassign from current worker") leaves the product unassigned.
     */
    private void assignment(JsonNode entry) {
        ServerData.Row product = product(text(entry, "ProductGuid"));
        ServerData.Row depot = depot(entry);
        ServerData.Row worker = worker(entry);
        if (product != null) {
            if (worker != null) {
                product.node.put("OwnerWorkerGuid", worker.text("WorkerGuid"));
                product.node.remove("OwnerLocationGuid");
            } else if (depot != null) {
                product.node.put("OwnerLocationGuid", depot.text("LocationGuid"));
                product.node.remove("OwnerWorkerGuid");
            } else if (text(entry, "WorkerGuid") == null && nonZero(text(entry, "PersonId")) == null
                    && text(entry, "LocationGuid") == null && nonZero(text(entry, "ProductDepotId")) == null) {
                product.node.remove("OwnerWorkerGuid");
                product.node.remove("OwnerLocationGuid");
            }
            data.touch(product);
            changedProducts.add(product);
        }
        ObjectNode record = completedRecord(entry, "EQUIPASSIG", depot, worker);
        if (product != null) {
            record.put("ProductGUID", product.text("ProductGuid"));
        }
    }

    /**
     * Checkins and Checkouts: custody of the listed products moves to the depot (check-in, which
     * also moves the product to the depot's area and marks its first use) or to the worker
     * (check-out).
     */
    private void custodyChange(JsonNode entry, String eventType, String productsField) {
        ServerData.Row depot = depot(entry);
        ServerData.Row worker = worker(entry);
        String completed = orNow(text(entry, "CompletedDate"));
        for (JsonNode step : entry.path(productsField)) {
            ServerData.Row product = product(text(step, "ProductGuid"));
            if (product == null) {
                continue;
            }
            if ("CHECKOUT".equals(eventType) && worker != null) {
                product.node.put("CustodyWorkerGuid", worker.text("WorkerGuid"));
                product.node.remove("CustodyLocationGuid");
            } else if (depot != null) {
                product.node.put("CustodyLocationGuid", depot.text("LocationGuid"));
                product.node.remove("CustodyWorkerGuid");
                if ("CHECKIN".equals(eventType)) {
                    product.node.put("AreaGuid", depot.text("AreaGuid"));
                    if (product.text("DateFirstUse") == null) {
                        product.node.put("DateFirstUse", completed);
                    }
                }
            }
            data.touch(product);
            changedProducts.add(product);
        }
        completedRecord(entry, eventType, depot, worker).set("_Steps", entry.path(productsField));
    }

    /**
     * ProductChecklists, AreaChecklists, WorkerChecklists: an inspection of a product, area or
     * worker. An upload whose guid names an issue is that issue's resolution. A new inspection
     * that matches a scheduled (PENDING) one completes it, and the app is told to take the
     * scheduled record's guid. Steps flagged as open issues (IssueFlag 1) raise issues; the
     * inspected item keeps its last result; a completed scheduled inspection schedules the next.
     */
    private void checklist(JsonNode entry, String defaultType, String entityField, ServerData.Row entity) {
        String guid = text(entry, "EventRecordGuid");
        if (guid == null) {
            return;
        }
        ServerData.Row issue = data.table("IssueResolutions").find("IssueResolutionGuid", guid);
        if (issue != null) {
            issue.node.put("EventStatusCode", text(entry, "EventStatusCode") != null ? text(entry, "EventStatusCode") : "RESOLVED");
            issue.node.put("CompleteDateTime", orNow(text(entry, "CompletedDate")));
            issue.node.put("ResolutionNote", text(entry, "Notes"));
            data.touch(issue);
            return;
        }
        String templateCode = text(entry, "TemplateCode");
        ServerData.Row template = data.table("EventTemplates").find("TemplateCode", templateCode);
        String eventType = template == null ? defaultType : template.text("EventTypeCode");
        String entityGuid = entity == null ? null : entity.text(entityKey(entityField));

        ServerData.Row record = data.table("EventRecords").find("EventRecordGUID", guid);
        if (record == null && entityGuid != null) {
            for (ServerData.Row pending : data.table("EventRecords").findAll(entityField, entityGuid)) {
                if ("PENDING".equals(pending.text("EventStatusCode")) && ServerData.matches(pending.node.get("TemplateCode"), templateCode)) {
                    record = pending;
                    recordsToChange.addObject().put("OriginalEventRecordGuid", guid)
                            .put("NewEventRecordGuid", pending.text("EventRecordGUID"));
                    break;
                }
            }
        }
        boolean wasScheduled = record != null && "PENDING".equals(record.text("EventStatusCode"));
        if (record == null) {
            record = data.insert("EventRecords", newRecord(guid, eventType, templateCode));
        } else {
            data.touch(record);
        }
        ObjectNode node = record.node;
        node.put("EventTypeCode", eventType);
        node.put("TemplateCode", templateCode);
        node.put(entityField, entityGuid);
        node.put("EventStatusCode", text(entry, "EventStatusCode"));
        node.put("EventReasonCode", text(entry, "EventReasonCode"));
        node.put("StartedDate", text(entry, "StartedDate"));
        node.put("CompletedDate", text(entry, "CompletedDate"));
        node.put("Notes", text(entry, "Notes"));
        node.put("InspectorGuid", userGuid);
        node.set("_Steps", entry.path("ChecklistSteps"));

        for (JsonNode step : entry.path("ChecklistSteps")) {
            if (step.path("IssueFlag").asInt() == 1) {
                raiseIssue(record, step, "AREAINS".equals(eventType) ? "AREAISSUE" : "EQUIPISSUE");
            }
        }
        String completed = text(entry, "CompletedDate");
        if (entity != null && completed != null) {
            if ("ProductGUID".equals(entityField)) {
                entity.node.put("InspectionStatusCode", text(entry, "EventStatusCode"));
                entity.node.put("InspectionDate", completed);
                entity.node.put("InspectionByUserName", user.path("UserName").asText());
                changedProducts.add(entity);
            } else if ("AreaGuid".equals(entityField)) {
                entity.node.put("InspectionStatusCode", text(entry, "EventStatusCode"));
                entity.node.put("InspectionDate", completed);
                entity.node.put("InspectionByUserName", user.path("UserName").asText());
                changedSites.add(entity);
            } else {
                entity.node.put("WorkerInspectionStatusCode", text(entry, "EventStatusCode"));
                entity.node.put("WorkerInspectionCompleteDate", completed);
                changedWorkers.add(entity);
            }
            data.touch(entity);
        }
        if (wasScheduled && completed != null) {
            scheduleNext(template, record, completed);
        }
    }

    /**
     * WorkerEventRecords: training, fit test and medical records of a worker.
     */
    private void workerEventRecord(JsonNode entry) {
        String guid = text(entry, "EventRecordGuid");
        ServerData.Row worker = worker(entry);
        if (guid == null || worker == null) {
            return;
        }
        String templateCode = text(entry, "TemplateCode");
        ServerData.Row template = data.table("EventTemplates").find("TemplateCode", templateCode);
        String eventType = template == null ? "TRAIN" : template.text("EventTypeCode");
        ServerData.Row record = data.table("EventRecords").find("EventRecordGUID", guid);
        boolean wasScheduled = record != null && "PENDING".equals(record.text("EventStatusCode"));
        if (record == null) {
            record = data.insert("EventRecords", newRecord(guid, eventType, templateCode));
        } else {
            data.touch(record);
        }
        ObjectNode node = record.node;
        node.put("WorkerGuid", worker.text("WorkerGuid"));
        for (String name : new String[]{"EventStatusCode", "EventReasonCode", "StartedDate", "CompletedDate",
                "ProductModelGuid", "SignatureImageGuid", "PhotoImageGuid", "Notes", "StartedByUsername", "CompletedByUsername"}) {
            if (text(entry, name) != null) {
                node.put(name, text(entry, name));
            }
        }
        node.put("InspectorGuid", userGuid);
        changedWorkers.add(worker);
        if (wasScheduled && text(entry, "CompletedDate") != null) {
            scheduleNext(template, record, text(entry, "CompletedDate"));
        }
    }

    /**
     * FaultReasonAssociations: an entry with a Name links a fault reason to an issue; one without
     * removes that link.
     */
    private void faultReasonAssociation(JsonNode entry) {
        ServerData.Row issue = data.table("IssueResolutions").find("IssueResolutionGuid", text(entry, "IssueResolutionEventGuid"));
        if (issue == null) {
            return;
        }
        String faultReasonGuid = text(entry, "FaultReasonGuid");
        if (entry.has("Name")) {
            ObjectNode node = HttpCall.MAPPER.createObjectNode();
            node.put("FaultReasonAssociationGuid", UUID.randomUUID().toString());
            node.put("IssueResolutionGuid", issue.text("IssueResolutionGuid"));
            node.put("IssueResolutionId", issue.number("IssueResolutionId"));
            node.put("FaultReasonGuid", faultReasonGuid);
            node.put("Name", text(entry, "Name"));
            node.put("Priority", entry.path("Priority").asInt());
            data.insert("FaultReasonAssociations", node);
        } else {
            for (ServerData.Row link : data.table("FaultReasonAssociations").findAll("IssueResolutionGuid", issue.text("IssueResolutionGuid"))) {
                if (ServerData.matches(link.node.get("FaultReasonGuid"), faultReasonGuid)) {
                    data.delete(link);
                }
            }
        }
    }

    /**
     * ProductDecommissions: completes the product's EQUIPDEC record and retires the product.
     */
    private void decommission(JsonNode entry) {
        ServerData.Row record = data.table("EventRecords").find("EventRecordGUID", text(entry, "EventRecordGuid"));
        if (record == null) {
            LOG.info("Decommission of an unknown record: " + text(entry, "EventRecordGuid"));
            return;
        }
        String completed = orNow(text(entry, "CompletedDate"));
        record.node.put("EventStatusCode", "PASSED");
        record.node.put("CompletedDate", completed);
        record.node.put("Notes", text(entry, "Notes"));
        record.node.put("EventReasonCode", text(entry, "EventReasonCode"));
        record.node.put("CompletedByUserName", text(entry, "CompletedByUserName"));
        record.node.put("InspectorGuid", userGuid);
        data.touch(record);
        ServerData.Row product = product(record.text("ProductGUID"));
        if (product != null) {
            product.node.put("ActiveInd", "N");
            product.node.put("DateOfDecommission", completed);
            data.touch(product);
            changedProducts.add(product);
        }
    }

    private void raiseIssue(ServerData.Row record, JsonNode step, String issueType) {
        String stepGuid = text(step, "EventStepGuid");
        if (stepGuid != null && data.table("IssueResolutions").find("_EventStepGuid", stepGuid) != null) {
            return;
        }
        ServerData.Row question = data.table("EventTemplateQuestions").find("EventTemplateStepId", text(step, "EventTemplateStepId"));
        String raised = orNow(record.text("CompletedDate"));
        ObjectNode issue = HttpCall.MAPPER.createObjectNode();
        issue.put("IssueResolutionId", data.nextId("IssueResolutions", "IssueResolutionId"));
        issue.put("IssueResolutionGuid", UUID.randomUUID().toString());
        issue.put("EventTypeCode", issueType);
        issue.put("TemplateCode", record.text("TemplateCode"));
        issue.put("ProductGuid", record.text("ProductGUID"));
        ServerData.Row product = product(record.text("ProductGUID"));
        issue.put("AreaGuid", record.text("AreaGuid") != null ? record.text("AreaGuid") : product == null ? null : product.text("AreaGuid"));
        issue.put("AssignedUserName", user.path("UserName").asText());
        issue.put("EventStatusCode", "PENDING");
        issue.put("CreateDateTime", raised);
        issue.put("ScheduledDate", raised);
        issue.put("Question", question == null ? null : question.text("Question"));
        issue.put("QuestionType", question == null ? null : question.text("QuestionType"));
        issue.put("AnswerToQuestion", text(step, "Answer"));
        issue.put("NoteToQuestion", text(step, "Note"));
        issue.put("NoteToQuestionDate", raised);
        issue.put("_EventStepGuid", stepGuid);
        data.insert("IssueResolutions", issue);
    }

    /**
     * After a scheduled inspection is done, the next one of a repeating template is scheduled one
     * interval after its completion.
     */
    private void scheduleNext(ServerData.Row template, ServerData.Row done, String completed) {
        if (template == null) {
            return;
        }
        long interval = Math.max(1, template.number("FrequencyInterval"));
        Instant from = ServerData.parseDate(completed);
        if (from == null) {
            return;
        }
        ZonedDateTime base = from.atZone(ZoneOffset.UTC);
        ZonedDateTime next;
        switch (String.valueOf(template.text("FrequencyTypeCode"))) {
            case "DAILY":
                next = base.plusDays(interval);
                break;
            case "WEEKLY":
                next = base.plusWeeks(interval);
                break;
            case "MONTHLY":
                next = base.plusMonths(interval);
                break;
            case "ANNUALLY":
                next = base.plusYears(interval);
                break;
            default:
                return;
        }
        ObjectNode node = newRecord(UUID.randomUUID().toString(), done.text("EventTypeCode"), done.text("TemplateCode"));
        for (String name : new String[]{"ProductGUID", "AreaGuid", "WorkerGuid"}) {
            if (done.text(name) != null) {
                node.put(name, done.text(name));
            }
        }
        node.put("EventStatusCode", "PENDING");
        node.put("ScheduledDate", ServerData.format(next.toInstant()));
        data.insert("EventRecords", node);
    }

    /**
     * The event record of an assignment, check-in or check-out, created or updated by guid.
     */
    private ObjectNode completedRecord(JsonNode entry, String eventType, ServerData.Row depot, ServerData.Row worker) {
        String guid = text(entry, "EventRecordGuid");
        ServerData.Row record = guid == null ? null : data.table("EventRecords").find("EventRecordGUID", guid);
        if (record == null) {
            record = data.insert("EventRecords", newRecord(guid == null ? UUID.randomUUID().toString() : guid,
                    eventType, text(entry, "TemplateCode")));
        } else {
            data.touch(record);
        }
        ObjectNode node = record.node;
        node.put("EventStatusCode", "PASSED");
        node.put("EventReasonCode", "ONDEMAND");
        node.put("CompletedDate", orNow(text(entry, "CompletedDate")));
        node.put("InspectorGuid", userGuid);
        if (depot != null) {
            node.put("LocationGuid", depot.text("LocationGuid"));
        }
        if (worker != null) {
            node.put("WorkerGuid", worker.text("WorkerGuid"));
        }
        for (String name : new String[]{"EquipmentSignature", "PhotoVerification", "ArtifactGuid"}) {
            if (text(entry, name) != null) {
                node.put(name, text(entry, name));
            }
        }
        return node;
    }

    private ObjectNode newRecord(String guid, String eventType, String templateCode) {
        ObjectNode node = HttpCall.MAPPER.createObjectNode();
        node.put("EventRecordId", data.nextId("EventRecords", "EventRecordId"));
        node.put("EventRecordGUID", guid);
        node.put("EventTypeCode", eventType);
        node.put("TemplateCode", templateCode);
        node.put("CreateDateTime", ServerData.now());
        return node;
    }

    private void addTag(int entityTable, String entityGuid, String tagGuid, String identifier, String type) {
        ObjectNode tag = HttpCall.MAPPER.createObjectNode();
        tag.put("TagId", data.nextId("Tags", "TagId"));
        tag.put("TagGuid", tagGuid == null ? UUID.randomUUID().toString() : tagGuid);
        tag.put("EntityTableId", entityTable);
        tag.put("EntityPkGuid", entityGuid);
        tag.put("Identifier", identifier);
        tag.put("TagTypeCode", type);
        data.insert("Tags", tag);
    }

    /**
     * The tags of a product or area as the upload readers take them (only these four fields).
     */
    private ArrayNode tagsOf(String entityGuid) {
        ArrayNode tags = HttpCall.MAPPER.createArrayNode();
        for (ServerData.Row tag : data.table("Tags").findAll("EntityPkGuid", entityGuid)) {
            tags.addObject().put("TagId", tag.number("TagId")).put("TagGuid", tag.text("TagGuid"))
                    .put("TagTypeCode", tag.text("TagTypeCode")).put("Identifier", tag.text("Identifier"));
        }
        return tags;
    }

    /**
     * The live identity tag (not SERIAL) carrying this identifier on an active product or an
     * area, or null.
     */
    static ServerData.Row identityTag(ServerData data, String identifier) {
        for (ServerData.Row tag : data.table("Tags").findAll("Identifier", identifier)) {
            if (SERIAL.equals(tag.text("TagTypeCode"))) {
                continue;
            }
            if (tag.number("EntityTableId") == TABLE_PRODUCT) {
                ServerData.Row product = data.table("Products").find("ProductGuid", tag.text("EntityPkGuid"));
                if (product == null || "N".equals(product.text("ActiveInd"))) {
                    continue;
                }
            }
            return tag;
        }
        return null;
    }

    private ServerData.Row product(String guid) {
        return data.table("Products").find("ProductGuid", guid);
    }

    private ServerData.Row site(JsonNode entry) {
        ServerData.Row site = data.table("Sites").find("AreaGuid", text(entry, "AreaGuid"));
        return site != null ? site : data.table("Sites").find("SiteId", text(entry, "SiteId"));
    }

    private ServerData.Row depot(JsonNode entry) {
        ServerData.Row depot = data.table("ProductDepots").find("LocationGuid", text(entry, "LocationGuid"));
        return depot != null ? depot : data.table("ProductDepots").find("ProductDepotId", nonZero(text(entry, "ProductDepotId")));
    }

    private ServerData.Row worker(JsonNode entry) {
        ServerData.Row worker = data.table("Persons").find("WorkerGuid", text(entry, "WorkerGuid"));
        return worker != null ? worker : data.table("Persons").find("PersonId", nonZero(text(entry, "PersonId")));
    }

    private String templateCode(String eventType) {
        ServerData.Row template = data.table("EventTemplates").find("EventTypeCode", eventType);
        return template == null ? null : template.text("TemplateCode");
    }

    /**
     * The key field of the entity an inspection record names.
     */
    private static String entityKey(String entityField) {
        return "ProductGUID".equals(entityField) ? "ProductGuid" : entityField;
    }

    /**
     * Hands each entry of the body's array under this label (matched in any case) to the handler.
     */
    private static void section(JsonNode body, String label, Consumer<JsonNode> handler) {
        JsonNode section = body.get(label);
        if (section == null) {
            for (Iterator<String> names = body.fieldNames(); names.hasNext(); ) {
                String name = names.next();
                if (name.equalsIgnoreCase(label)) {
                    section = body.get(name);
                }
            }
        }
        if (section != null && section.isArray()) {
            if (section.size() > 0) {
                LOG.info("Upload: " + label + ", " + section.size());
            }
            section.forEach(handler);
        }
    }

    private static String text(JsonNode entry, String name) {
        return MobileApi.field(entry, name);
    }

    private static String orNow(String date) {
        return date == null ? ServerData.now() : date;
    }

    private static String nonZero(String id) {
        return id == null || "0".equals(id) ? null : id;
    }
}

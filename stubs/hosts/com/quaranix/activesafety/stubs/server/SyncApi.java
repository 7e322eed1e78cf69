/*
 * Serves the sync calls over the shared ServerData, and every handler checks for POST and a
 * session before it writes JSON. A download picks, for each section, the rows whose changed
 * revision is above the device's syncedRevision. It skips rows that were created and deleted after
 * that revision, marks each remaining row A, U or D, and counts them into DataTotals. It then
 * stores the current revision as the device's pendingRevision, and a later SyncSuccess raises
 * syncedRevision to that value, so until then the same rows are sent again. UploadData hands the
 * body to UploadApplier and keeps the answer under mobileRequestId, so a retry gets that answer
 * back without applying the body again. FileUpload splits the multipart body on its boundary
 * bytes, stores the file bytes under the IAMS store in data.blobs and inserts an Artifacts row.
 */
package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server stand-in (see {@link ServerStandIn}): the sync calls of the mobile API
 * (BlobURI, GetSasSettings, UploadData, FileUpload, DownloadData, Device/SyncSuccess). A download
 * answers the rows changed since the device's last confirmed sync, each with Status "A" (new to
 * the device), "U" (changed) or "D" (deleted).
 */
final class SyncApi {

    /**
     * DataTotals field for each section that has one.
     */
    private static final Map<String, String> TOTALS = new HashMap<>();

    static {
        TOTALS.put("Divisions", "DivisionTotal");
        TOTALS.put("Sites", "SiteTotal");
        TOTALS.put("ProductDepots", "ProductDepotTotal");
        TOTALS.put("Persons", "PersonTotal");
        TOTALS.put("ProductTypes", "ProductTypeTotal");
        TOTALS.put("ProductModels", "ProductModelTotal");
        TOTALS.put("EventReasons", "EventReasonTotal");
        TOTALS.put("EventTemplates", "EventTemplateTotal");
        TOTALS.put("EventTemplateGroups", "EventTemplateStageTotal");
        TOTALS.put("EventTemplateQuestions", "EventTemplateQuestionTotal");
        TOTALS.put("Artifacts", "ArtifactTotal");
        TOTALS.put("Products", "ProductTotal");
        TOTALS.put("Tags", "TagTotal");
        TOTALS.put("EventRecords", "EventRecordTotal");
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final ServerData data;
    private final MobileApi mobileApi;
    private final BlobStorage blobStorage;

    SyncApi(ServerData data, MobileApi mobileApi, BlobStorage blobStorage) {
        this.data = data;
        this.mobileApi = mobileApi;
        this.blobStorage = blobStorage;
    }

    /**
     * POST BlobURI[/includePortalBlobURI]: where the blob stores are.
     */
    void blobUri(HttpCall call, boolean includePortal) throws IOException {
        call.requireMethod("POST");
        mobileApi.requireSession(call);
        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.put("IamsBlobURI", blobStorage.uri(BlobStorage.IAMS));
        if (includePortal) {
            answer.put("PortalBlobURI", blobStorage.uri(BlobStorage.PORTAL));
        }
        call.json(200, answer);
    }

    /**
     * POST GetSasSettings: fresh SAS tokens for both stores.
     */
    void sasSettings(HttpCall call) throws IOException {
        call.requireMethod("POST");
        mobileApi.requireSession(call);
        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.put("IamsSasToken", blobStorage.sasToken(BlobStorage.IAMS));
        answer.put("PortalSasToken", blobStorage.sasToken(BlobStorage.PORTAL));
        call.json(200, answer);
    }

    /**
     * POST DownloadData?mobileRequestId=&updateBlobSas=&quickSyncEnabled=&minifyJson=. Fields
     * are always written in full (the app's readers accept the full names as well as the short
     * ones).
     */
    void downloadData(HttpCall call) throws IOException {
        call.requireMethod("POST");
        ServerData.Session session = mobileApi.requireSession(call);
        ServerData.Device device = data.devices.get(session.deviceUuid);
        long since = device == null ? 0 : device.syncedRevision;

        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        ObjectNode totals = answer.putObject("DataTotals");
        for (String section : ServerData.SECTIONS) {
            ArrayNode rows = answer.putArray(section);
            for (ServerData.Row row : data.table(section).rows) {
                // A deletion matters only to a device that had the row.
                if (row.changed <= since || (row.deleted && row.created > since)) {
                    continue;
                }
                ObjectNode node = data.present(section, row);
                node.put("Status", row.deleted ? "D" : row.created > since ? "A" : "U");
                rows.add(node);
            }
            if (TOTALS.containsKey(section)) {
                totals.put(TOTALS.get(section), rows.size());
            }
        }
        totals.put("CompanyGuid", data.company.path("CompanyGuid").asText());

        ObjectNode settings = answer.putObject("Settings");
        settings.put("ApiVersion", "v80");
        if (Boolean.parseBoolean(call.query("updateBlobSas"))) {
            settings.put("IamsSasToken", blobStorage.sasToken(BlobStorage.IAMS));
            settings.put("PortalSasToken", blobStorage.sasToken(BlobStorage.PORTAL));
        }
        ObjectNode sunset = answer.putObject("SunsetVersion");
        sunset.put("LatestVersionAndroid", data.company.path("LatestVersionAndroid").asText(""));
        // The company's sunset of this app version (0 when none): 1 an update is offered, 2 it is
        // recommended until the end of service, 3 the app logs out.
        sunset.put("VersionActionCode", data.company.path("VersionActionCode").asInt(0));
        if (data.company.hasNonNull("VersionEndOfService")) {
            sunset.put("VersionEndOfService", data.company.path("VersionEndOfService").asText());
        }
        sunset.put("UpgradeAppStoreID", data.company.path("UpgradeAppStoreID").asText(""));
        answer.put("CompletedDateTime", ServerData.now());

        if (device != null) {
            device.pendingRevision = data.revision();
        }
        call.json(200, answer);
    }

    /**
     * POST Device/SyncSuccess: the device confirms it stored the last download.
     */
    void syncSuccess(HttpCall call) throws IOException {
        call.requireMethod("POST");
        ServerData.Session session = mobileApi.requireSession(call);
        ServerData.Device device = data.devices.get(session.deviceUuid);
        if (device != null) {
            device.syncedRevision = Math.max(device.syncedRevision, device.pendingRevision);
        }
        call.message(200, "Sync recorded.");
    }

    /**
     * POST UploadData?mobileRequestId=: applies the body; a retry with the same request id gets
     * the first answer again without applying twice.
     */
    void uploadData(HttpCall call) throws IOException {
        call.requireMethod("POST");
        ServerData.Session session = mobileApi.requireSession(call);
        String requestId = call.query("mobileRequestId");
        JsonNode answer = requestId == null ? null : data.uploadAnswers.get(requestId);
        if (answer == null) {
            JsonNode body = call.json();
            if (!body.isObject()) {
                throw new HttpCall.Failure(400, "The request is invalid.");
            }
            answer = new UploadApplier(data, session).apply(body);
            if (requestId != null) {
                data.uploadAnswers.put(requestId, answer);
            }
        }
        call.json(200, answer);
    }

    /**
     * POST FileUpload/ (multipart: artifactGuid, companyGuid or companyId, entityTableId,
     * entityPkKey, notes and the file): keeps the file in the IAMS blob store as
     * {artifactGuid}{extension} and lists it in Artifacts.
     */
    void fileUpload(HttpCall call) throws IOException {
        call.requireMethod("POST");
        ServerData.Session session = mobileApi.requireSession(call);
        String contentType = call.header("Content-Type");
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new HttpCall.Failure(400, "The request is not multipart.");
        }
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        for (Part part : parts(call.body(), boundary.group(1))) {
            if (part.fileName != null) {
                fileName = part.fileName;
                file = part.content;
            } else if (part.name != null) {
                fields.put(part.name.toLowerCase(Locale.ROOT), new String(part.content, StandardCharsets.UTF_8).trim());
            }
        }
        if (file == null) {
            throw new HttpCall.Failure(400, "The request carries no file.");
        }
        String artifactGuid = fields.getOrDefault("artifactguid", UUID.randomUUID().toString());
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot);
        String path = artifactGuid + extension;
        data.blobs.put(BlobStorage.IAMS + "/" + path, file);

        ObjectNode artifact = HttpCall.MAPPER.createObjectNode();
        artifact.put("ArtifactGUID", artifactGuid);
        artifact.put("FileName", artifactGuid);
        artifact.put("FileExtension", extension);
        artifact.put("ArtifactTypeId", artifactType(extension));
        artifact.put("EntityTableId", parseInt(fields.get("entitytableid")));
        artifact.put("EntityPkKey", fields.get("entitypkkey"));
        artifact.put("Notes", fields.get("notes"));
        artifact.put("CompanyGuid", data.company.path("CompanyGuid").asText());
        artifact.put("CreateUserName", session.userName);
        artifact.put("CreateDateTime", ServerData.now());
        data.insert("Artifacts", artifact);

        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.put("ArtifactGUID", artifactGuid);
        answer.put("FileName", path);
        call.json(200, answer);
    }

    /**
     * One part of a multipart/form-data body.
     */
    private static final class Part {
        String name;
        String fileName;
        byte[] content;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String header : headers.split("\r\n")) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    Matcher param = DISPOSITION_PARAM.matcher(header);
                    while (param.find()) {
                        if ("name".equalsIgnoreCase(param.group(1))) {
                            part.name = param.group(2);
                        } else if ("filename".equalsIgnoreCase(param.group(1))) {
                            part.fileName = param.group(2);
                        }
                    }
                }
            }
            // The content ends with the CRLF that precedes the next delimiter.
            int contentStart = headersEnd + 4;
            part.content = Arrays.copyOfRange(body, contentStart, Math.max(contentStart, next - 2));
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Artifact type ids as the app's Artifact class numbers them.
     */
    private static int artifactType(String extension) {
        switch (extension.toLowerCase(Locale.ROOT)) {
            case ".pdf":
                return 2;
            case ".png":
                return 7;
            case ".gif":
                return 6;
            case ".bmp":
                return 8;
            default:
                return 1;
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

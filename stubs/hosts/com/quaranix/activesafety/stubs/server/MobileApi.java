package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Part of the server stand-in (see {@link ServerStandIn}): the account and device calls of the
 * mobile API (Login, Logout, device, the password calls, ClaimEquipment, access-code, SIMToken,
 * EventLog, EventSessionLog), the auth platform (ObfuscatedDomains, Token) and the environment
 * list (env.json).
 */
final class MobileApi {

    private static final String TAG = MobileApi.class.getSimpleName();
    private static final Logger LOG = Logger.getLogger(TAG);

    static final String COOKIE_NAME = "ASMobile";
    static final String DENIED = "Authorization has been denied for this request.";
    private static final String ALREADY_REQUESTED = "This username has already requested access for this device!";
    /**
     * The password rule the app's password screens check as well.
     */
    private static final Pattern PASSWORD_RULE = Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*[@#$%^&+=*!]).{12,}$");
    private static final String APP_NAME = "activesafety";
    /**
     * The web portal's host, which the reset e-mail's link names.
     */
    private static final String PORTAL_HOST = "inspect.sim.vendor.example";
    private static final DateTimeFormatter CLAIM_DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ServerData data;

    MobileApi(ServerData data) {
        this.data = data;
    }

    /**
     * The session named by the request's ASMobile cookie; 401 without one, 403 when its device
     * has been deactivated.
     */
    ServerData.Session requireSession(HttpCall call) {
        String token = call.cookie(COOKIE_NAME);
        ServerData.Session session = token == null ? null : data.sessions.get(token);
        if (session == null) {
            throw new HttpCall.Failure(401, DENIED);
        }
        ServerData.Device device = data.devices.get(session.deviceUuid);
        if (device != null && "N".equals(device.activeInd)) {
            throw new HttpCall.Failure(403, "This device is not authorized.");
        }
        return session;
    }

    /**
     * POST Login: checks the user, the company, the app version and the device, then opens a
     * session whose token goes back in the ASMobile cookie. Refusals are 400 with the Message
     * keys Task_Download_Login.resolveError knows, or 403 for a deactivated device. A new device is
     * registered at once when the user's company has AutoRegisterDevices; else it is answered as
     * unregistered, and the app registers it through "device".
     */
    void login(HttpCall call) throws IOException {
        call.requireMethod("POST");
        JsonNode body = call.json();
        String userName = field(body, "userName");
        ObjectNode user = data.user(userName);
        if (user == null || !user.hasNonNull("Password") || !user.get("Password").asText().equals(field(body, "password"))) {
            throw new HttpCall.Failure(400, "UserValid=False");
        }
        checkUser(user, field(body, "softwareVersionName"));
        ObjectNode company = company(user);

        String deviceUuid = nonNull(field(body, "device"));
        ServerData.Device device = data.devices.get(deviceUuid);
        if (device == null && company.path("AutoRegisterDevices").asBoolean(data.autoRegisterDevices)) {
            device = register(deviceUuid, field(body, "deviceName"), user);
        }
        if (device != null && "N".equals(device.activeInd)) {
            throw new HttpCall.Failure(403, "This device is not authorized.");
        }
        // Every field is answered even for an unregistered device: the app copies them all into
        // its session before it looks at deviceStatus.
        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.put("UserGuid", user.path("UserGuid").asText());
        answer.put("deviceStatus", device == null ? "N" : "Y");
        answer.put("statusCode", 1);
        answer.put("name", user.path("Name").asText());
        answer.put("companyGuid", company.path("CompanyGuid").asText());
        answer.put("companyName", company.path("CompanyName").asText());
        answer.put("equipmentSignature", company.path("EquipmentSignature").asBoolean());
        answer.put("photoVerification", company.path("PhotoVerification").asBoolean());
        answer.put("isFireIndustry", company.path("IsFireIndustry").asBoolean());
        Instant expiry = ServerData.parseDate(user.path("PasswordExpiryDate").asText(null));
        answer.put("PasswordExpiryDate", expiry == null ? 0 : expiry.toEpochMilli());
        answer.set("userRoles", roles(user));
        answer.put("hasEulaAgreement", user.path("HasEulaAgreement").asBoolean(true));
        // Not registered: no session; the app answers by registering the device through "device".
        answer.put("deleteDeviceDb", device != null && startSession(call, user, device, field(body, "resetSync")));
        call.json(200, answer);
    }

    /**
     * POST Logout: ends the session of the cookie, if any.
     */
    void logout(HttpCall call) throws IOException {
        call.requireMethod("POST");
        String token = call.cookie(COOKIE_NAME);
        if (token != null) {
            data.sessions.remove(token);
        }
        call.message(200, "Logged out.");
    }

    /**
     * POST device: a user asks access for a device. New devices are authorized at once (the
     * stand-in has no portal where an administrator would); a device the data set lists as
     * inactive stays so. The app matches the answer text: "0" for a new request.
     */
    void registerDevice(HttpCall call) throws IOException {
        call.requireMethod("POST");
        JsonNode body = call.json();
        String userGuid = field(body, "userGuid");
        ObjectNode user = null;
        for (ObjectNode candidate : data.users.values()) {
            if (candidate.path("UserGuid").asText().equalsIgnoreCase(nonNull(userGuid))) {
                user = candidate;
            }
        }
        if (user == null) {
            throw new HttpCall.Failure(400, "The user is not known.");
        }
        String deviceUuid = nonNull(field(body, "UUID"));
        ServerData.Device device = data.devices.get(deviceUuid);
        if (device != null && device.requestedBy.contains(user.path("UserGuid").asText())) {
            call.json(200, TextNode.valueOf(ALREADY_REQUESTED));
            return;
        }
        if (device == null) {
            device = register(deviceUuid, field(body, "name"), user);
        }
        device.requestedBy.add(user.path("UserGuid").asText());
        call.json(201, TextNode.valueOf("0"));
    }

    /**
     * POST ForgotPassword/{username}: makes a reset token and "mails" the link (logs it).
     */
    void forgotPassword(HttpCall call, String userName) throws IOException {
        call.requireMethod("POST");
        ObjectNode user = data.user(userName);
        if (user == null || !user.hasNonNull("Password")) {
            throw new HttpCall.Failure(400, "No account was found for this user name.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        data.passwordResets.put(token, new String[]{user.path("UserName").asText(),
                Instant.now().plus(1, ChronoUnit.DAYS).toString()});
        data.lastMailedLink = passwordResetLink(user.path("UserName").asText(), token);
        LOG.info("Password reset link for " + userName + ": " + data.lastMailedLink);
        call.message(200, "An e-mail with a link to reset the password has been sent.");
    }

    /**
     * The link the reset e-mail carries: the web portal's page, on the host for which the app's
     * manifest opens ActivityUpdatePassword, so the phone opens the app by deep link.
     */
    static String passwordResetLink(String userName, String token) {
        return "https://" + PORTAL_HOST + "/UpdatePassword?username=" + userName + "&token=" + token;
    }

    /**
     * POST ValidatePasswordLink/{username}/{token}: 200 while the token is valid, 400 after.
     */
    void validatePasswordLink(HttpCall call, String userName, String token) throws IOException {
        call.requireMethod("POST");
        if (resetUser(userName, token) == null) {
            throw new HttpCall.Failure(400, "The password reset link has expired.");
        }
        call.message(200, "The password reset link is valid.");
    }

    /**
     * PUT ChangePasswordWithToken {UserName, Token, NewPassword, ConfirmPassword}.
     */
    void changePasswordWithToken(HttpCall call) throws IOException {
        call.requireMethod("PUT", "POST");
        JsonNode body = call.json();
        ObjectNode user = resetUser(field(body, "UserName"), field(body, "Token"));
        if (user == null) {
            throw passwordError("2001", "The password reset link has expired.");
        }
        setPassword(user, field(body, "NewPassword"), field(body, "ConfirmPassword"));
        data.passwordResets.remove(field(body, "Token"));
        call.message(200, "The password has been updated.");
    }

    /**
     * PUT UserUpdatePassword/ (signed in) {UserName, OldPassword, NewPassword, ConfirmPassword}.
     */
    void userUpdatePassword(HttpCall call) throws IOException {
        call.requireMethod("PUT", "POST");
        ServerData.Session session = requireSession(call);
        JsonNode body = call.json();
        ObjectNode user = data.user(session.userName);
        String oldPassword = field(body, "OldPassword");
        if (oldPassword == null) {
            oldPassword = field(body, "CurrentPassword");
        }
        if (!user.path("Password").asText().equals(oldPassword)) {
            throw passwordError("2003", "The current password is incorrect.");
        }
        setPassword(user, field(body, "NewPassword"), field(body, "ConfirmPassword"));
        call.message(200, "The password has been updated.");
    }

    /**
     * POST ClaimEquipment?equipmentId=&tagTypeCode=: claims equipment the manufacturer has
     * registered for this company; the answer carries its product model (Gson, ClaimResponseModel).
     */
    void claimEquipment(HttpCall call) throws IOException {
        call.requireMethod("POST");
        requireSession(call);
        String identifier = nonNull(call.query("equipmentId"));
        String tagType = call.query("tagTypeCode");
        String companyGuid = data.company.path("CompanyGuid").asText();

        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.put("RequestTrackingId", UUID.randomUUID().toString());
        ObjectNode entry = null;
        for (ObjectNode candidate : data.claimableEquipment) {
            if (candidate.path("Identifier").asText().equalsIgnoreCase(identifier)
                    && (tagType == null || !candidate.hasNonNull("TagTypeCode")
                    || candidate.get("TagTypeCode").asText().equalsIgnoreCase(tagType))) {
                entry = candidate;
            }
        }
        String error = null;
        if (UploadApplier.identityTag(data, identifier) != null) {
            error = "Equipment is already claimed by this company";
        } else if (entry == null) {
            error = "ID not Valid";
        } else if (entry.hasNonNull("ClaimedByCompanyGuid")) {
            error = entry.get("ClaimedByCompanyGuid").asText().equalsIgnoreCase(companyGuid)
                    ? "Equipment is already claimed by this company" : "Claimed by Other";
        }
        if (error != null) {
            answer.put("HasError", true);
            answer.put("ErrorMessage", error);
            call.json(200, answer);
            return;
        }

        ServerData.Row model = data.table("ProductModels").find("ProductModelGuid",
                entry.has("ProductModel") ? entry.path("ProductModel").path("ProductModelGuid").asText()
                        : entry.path("ProductModelGuid").asText());
        answer.put("IsProductModelExists", model != null);
        if (model == null) {
            ObjectNode newModel = ((ObjectNode) entry.path("ProductModel")).deepCopy();
            newModel.put("CompanyGuid", companyGuid);
            model = data.insert("ProductModels", newModel);
        }
        entry.put("ClaimedByCompanyGuid", companyGuid);

        ObjectNode claimModel = answer.putObject("ProductModel");
        for (String name : new String[]{"ProductModelGuid", "ProductModelName", "ProductModelDescription",
                "ImageFileName", "PdfFileName"}) {
            claimModel.put(name, model.text(name));
        }
        claimModel.put("ProductTypeId", model.number("ProductTypeId"));
        claimModel.put("CompanyGuid", companyGuid);
        Instant manufactured = ServerData.parseDate(model.text("ManufacturedDateTime"));
        if (manufactured != null) {
            claimModel.put("ManufacturedDateTime", CLAIM_DATE_FORMAT.format(manufactured));
        }
        claimModel.put("EndOfServiceLifeMonths", model.number("EndOfServiceLifeMonths"));
        claimModel.put("Status", "A");
        claimModel.put("FitRequire", model.node.path("FitRequire").asBoolean());
        claimModel.put("EndOfServiceDateRequired", model.node.path("EndOfServiceDateRequired").asBoolean());
        answer.put("HasError", false);
        call.json(200, answer);
    }

    /**
     * GET access-code: a one-time key for opening the signed-in user's view on the web portal.
     */
    void accessCode(HttpCall call) throws IOException {
        call.requireMethod("GET");
        requireSession(call);
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        call.text(200, Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
    }

    /**
     * POST SIMToken?token=: trades an SSO portal token for a mobile session (SimTokenResponse and
     * the ASMobile cookie).
     */
    void simToken(HttpCall call) throws IOException {
        call.requireMethod("POST");
        String userName = data.portalTokens.remove(nonNull(call.query("token")));
        ObjectNode user = data.user(userName);
        if (user == null) {
            throw new HttpCall.Failure(401, DENIED);
        }
        JsonNode body = call.json();
        checkUser(user, field(body, "softwareVersion"));
        String deviceUuid = nonNull(field(body, "deviceUuid"));
        ServerData.Device device = data.devices.get(deviceUuid);
        if (device == null) {
            device = register(deviceUuid, field(body, "deviceName"), user);
        }
        if ("N".equals(device.activeInd)) {
            throw new HttpCall.Failure(403, "This device is not authorized.");
        }
        boolean resetDeviceDb = startSession(call, user, device, field(body, "resetLastSyncDate"));

        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.put("userGuid", user.path("UserGuid").asText());
        answer.put("statusCode", 1);
        answer.put("personName", user.path("Name").asText());
        answer.put("companyGuid", data.company.path("CompanyGuid").asText());
        answer.put("companyName", data.company.path("CompanyName").asText());
        answer.set("userRoles", roles(user));
        answer.put("resetDeviceDb", resetDeviceDb);
        call.json(200, answer);
    }

    /**
     * POST EventLog / EventSessionLog: keeps the app's telemetry (a JSON array).
     */
    void eventLog(HttpCall call, List<JsonNode> log) throws IOException {
        call.requireMethod("POST");
        JsonNode body = call.json();
        if (!body.isArray()) {
            throw new HttpCall.Failure(400, "The request is invalid.");
        }
        body.forEach(log::add);
        call.message(200, body.size() + " entries stored.");
    }

    /**
     * GET api/v10/ObfuscatedDomains: the SSO domains, each hashed as SSOChecker hashes a user's
     * domain.
     */
    void obfuscatedDomains(HttpCall call) throws IOException {
        call.requireMethod("GET");
        ArrayNode answer = HttpCall.MAPPER.createArrayNode();
        for (String domain : data.ssoDomains) {
            answer.addObject().put("domainName", domainHash(domain));
        }
        call.json(200, answer);
    }

    /**
     * POST api/v10/Token/{id}: trades the account id the identity provider returned (".../acc/id")
     * for a portal token, a JSON string.
     */
    void portalToken(HttpCall call, String accountId) throws IOException {
        call.requireMethod("POST");
        for (ObjectNode user : data.users.values()) {
            if (user.path("SsoAccountId").asText().equals(accountId)) {
                String token = UUID.randomUUID().toString();
                data.portalTokens.put(token, user.path("UserName").asText());
                call.json(200, TextNode.valueOf(token));
                return;
            }
        }
        throw new HttpCall.Failure(400, "The sign-in is not valid.");
    }

    /**
     * GET env/env.json: the environment list, one environment whose URLs are this server.
     */
    void environments(HttpCall call) throws IOException {
        call.requireMethod("GET");
        ObjectNode environment = HttpCall.MAPPER.createObjectNode();
        environment.put("EnvName", data.environment.path("EnvName").asText("Stand-in server"));
        environment.put("MobileAPI", data.baseUrl);
        environment.put("WebUI", data.baseUrl);
        environment.put("GHMobileAPI", data.baseUrl);
        environment.put("GHWebUI", data.baseUrl);
        environment.put("AIKey", data.environment.path("AIKey").asText(""));
        environment.put("IsCertificateNeeded", false);
        environment.put("AuthAPI", data.baseUrl + "/api/v10/");
        environment.put("AuthKey", data.environment.path("AuthKey").asText(""));
        ObjectNode answer = HttpCall.MAPPER.createObjectNode();
        answer.putArray("environments").add(environment);
        call.json(200, answer);
    }

    /**
     * Refusals that apply to password and SSO sign-ins alike, as 400 Message keys.
     */
    private void checkUser(ObjectNode user, String softwareVersion) {
        if (!data.company.path("Active").asBoolean(true)) {
            throw new HttpCall.Failure(400, "CompanyValid=False");
        }
        if (user.path("LockedOut").asBoolean(false)) {
            throw new HttpCall.Failure(400, "LockoutExpireDateIsValid=False");
        }
        Instant loginExpiry = ServerData.parseDate(user.path("LoginExpireDate").asText(null));
        if (loginExpiry != null && loginExpiry.isBefore(Instant.now())) {
            throw new HttpCall.Failure(400, "LoginExpireDateValid=False");
        }
        Instant passwordExpiry = ServerData.parseDate(user.path("PasswordExpiryDate").asText(null));
        if (passwordExpiry != null && passwordExpiry.isBefore(Instant.now())) {
            throw new HttpCall.Failure(400, "PasswordExpireDateValid=False");
        }
        String minimum = data.company.path("MinimumSoftwareVersion").asText(null);
        if (minimum != null && softwareVersion != null && compareVersions(softwareVersion, minimum) < 0) {
            throw new HttpCall.Failure(400, "SoftwareVersionValid=False;LatestVersion="
                    + data.company.path("LatestVersionAndroid").asText() + ";UpgradeAppStoreID="
                    + data.company.path("UpgradeAppStoreID").asText());
        }
        if (user.path("Roles").size() == 0) {
            throw new HttpCall.Failure(400, "NoRoles");
        }
    }

    /**
     * Opens a session on the device and sets the ASMobile cookie. A reset request (the app's
     * local data was wiped) makes the next download a full one. Returns whether the device's
     * database belongs to another company and must be wiped.
     */
    private boolean startSession(HttpCall call, ObjectNode user, ServerData.Device device, String reset) {
        String companyGuid = company(user).path("CompanyGuid").asText();
        boolean otherCompany = device.companyGuid != null && !device.companyGuid.equalsIgnoreCase(companyGuid);
        if (otherCompany || Boolean.parseBoolean(reset)) {
            device.syncedRevision = 0;
        }
        device.companyGuid = companyGuid;
        ServerData.Session session = data.openSession(user, device.uuid);
        call.setCookie(COOKIE_NAME + "=" + session.token + "; path=/; HttpOnly");
        return otherCompany;
    }

    /**
     * The user's company: the data set's, or another whose CompanyGuid, CompanyName and
     * AutoRegisterDevices the user's entry gives (its other settings are the data set's company's).
     */
    private ObjectNode company(ObjectNode user) {
        return user.has("Company") ? data.company.deepCopy().setAll((ObjectNode) user.get("Company")) : data.company;
    }

    private ServerData.Device register(String deviceUuid, String name, ObjectNode user) {
        ServerData.Device device = new ServerData.Device(deviceUuid);
        device.activeInd = "Y";
        device.requestedBy.add(user.path("UserGuid").asText());
        data.devices.put(deviceUuid, device);
        LOG.info("Device registered: " + deviceUuid + " (" + name + ")");
        return device;
    }

    private ArrayNode roles(ObjectNode user) {
        ArrayNode roles = HttpCall.MAPPER.createArrayNode();
        for (JsonNode role : user.path("Roles")) {
            roles.addObject().put("roleId", role.path("roleId").asText()).put("roleName", role.path("roleName").asText());
        }
        return roles;
    }

    private ObjectNode resetUser(String userName, String token) {
        String[] reset = token == null ? null : data.passwordResets.get(token);
        if (reset == null || !reset[0].equalsIgnoreCase(nonNull(userName)) || Instant.parse(reset[1]).isBefore(Instant.now())) {
            return null;
        }
        return data.user(reset[0]);
    }

    /**
     * Applies the password rules; a refusal is 400 whose Message is a JSON array of {Code,
     * Description}, as the app's password screens read it.
     */
    private void setPassword(ObjectNode user, String newPassword, String confirmPassword) {
        if (newPassword == null || !newPassword.equals(confirmPassword)) {
            throw passwordError("1001", "The new password and its confirmation do not match.");
        }
        String lower = newPassword.toLowerCase(Locale.ROOT);
        String localName = user.path("UserName").asText().toLowerCase(Locale.ROOT).split("@")[0];
        if (lower.contains(localName) || lower.contains(APP_NAME)) {
            throw passwordError("1002", "The password cannot contain the user name or the name of the application.");
        }
        if (!PASSWORD_RULE.matcher(newPassword).matches()) {
            throw passwordError("1003", "The password does not meet the password rules.");
        }
        user.put("Password", newPassword);
        user.remove("PasswordExpiryDate");
    }

    private static HttpCall.Failure passwordError(String code, String description) {
        ArrayNode errors = HttpCall.MAPPER.createArrayNode();
        errors.addObject().put("Code", code).put("Description", description);
        return new HttpCall.Failure(400, errors.toString());
    }

    /**
     * The domain hash SSOChecker.getDomainHash computes: PBKDF2-HMAC-SHA1 of the domain, salted
     * with its lower and upper case forms reversed, 10101 rounds, 442 bits, Base64.
     */
    static String domainHash(String domain) {
        String salt = new StringBuilder(domain.toLowerCase(Locale.ROOT) + domain.toUpperCase(Locale.ROOT)).reverse().toString();
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(domain.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10101, 442);
            return Base64.getEncoder().encodeToString(factory.generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Dotted versions compared number by number ("6.0.4.231120" against "5.0.0").
     */
    static int compareVersions(String left, String right) {
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        String digits = part.replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Text of a body field found by name, ignoring case (the app's request models are
     * serialized from their Java field names), or null.
     */
    static String field(JsonNode body, String name) {
        JsonNode value = body.get(name);
        if (value == null) {
            Iterator<Map.Entry<String, JsonNode>> fields = body.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> entry = fields.next();
                if (entry.getKey().equalsIgnoreCase(name)) {
                    value = entry.getValue();
                }
            }
        }
        return value == null || value.isNull() ? null : value.asText();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

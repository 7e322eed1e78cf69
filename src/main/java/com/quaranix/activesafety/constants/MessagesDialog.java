/*
 * Builds ready-to-show DialogTemplate values for the app's message dialogs. Every title, body and
 * button text is resolved from string resources at the moment a factory method is called. Each
 * nested class groups the messages for one area of the app and inherits a Context from
 * BaseTemplate. A caller creates a group with a Context, then calls one method per dialog and gets
 * a new DialogTemplate back each time. Each call passes a title and a body, then one or two
 * trailing texts from label-style resources. Some results are also flagged through
 * setDisplayError, setTextGravitiy or setHasLink before they are returned.
 */
package com.quaranix.activesafety.constants;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.HtmlUtil;
import com.quaranix.activesafety.view.widget.DialogFactory.DialogTemplate;

/**
 * Acts only as a namespace and has no fields of its own. Every group is a static nested class, so
 * a group can be created without an instance of this outer class.
 */
public final class MessagesDialog {

    /**
     * Common base of every group: it stores the Context that the factory methods use for resource
     * lookups. Because it is abstract, it is only ever used through the subclasses below.
     */
    private abstract static class BaseTemplate {
        /**
         * Assigned only in the constructor and read by every factory method. Templates use the
         * resources of this Context as they are when each method runs, not as they were when the
         * group was created.
         */
        protected Context context;

        /**
         * Stores the reference as given, without a null check. A null Context would only fail
         * later, when a factory method first calls getString on it.
         */
        public BaseTemplate(Context context) {
            this.context = context;
        }
    }

    //For generic message dialog and for common series of messages.
    public static class Common extends BaseTemplate {

        public Common(Context context) {
            super(context);
        }

        /**
         * Reuses the RFID different-tag title resource with a permissions body and one OK text,
         * and sets the error flag. Tag.tagMismatch uses the same title resource, so editing that
         * string changes both dialogs.
         */
        public DialogTemplate privilegeError() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_rfid_error_title_different_tag),
                    context.getString(R.string.dialog_rfid_error_permissions),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Built from the synchronization-required equipment resources, with one OK text and the
         * error flag set.
         */
        public DialogTemplate equipmentNotFound() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_title_synchronization_required_equipment),
                    context.getString(R.string.label_description_synchronization_required_equipment),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Area counterpart of equipmentNotFound. Here the title and body go through
         * FireIndustryUtils.getString instead of Context.getString, and no error flag is set.
         */
        public DialogTemplate areaNotFound() {
            return new DialogTemplate(
                    FireIndustryUtils.getString(context, R.string.dialog_title_synchronization_required_area),
                    FireIndustryUtils.getString(context, R.string.label_description_synchronization_required_area),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * The title is the literal "Error", not a resource, so it stays the same in every device
         * language while the body and button follow the locale. The body reuses the check-in
         * null-error resource.
         */
        public DialogTemplate equipmentWithoutCustody() {
            return new DialogTemplate(
                    "Error",
                    context.getString(R.string.checkin_dialog_error_null),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Plain three-text template with no flags, built from the template-code error resources.
         */
        public DialogTemplate templateCodeNotFound() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_template_code),
                    context.getString(R.string.dialog_error_content_template_code),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Passes Scan again and then Cancel as the third and fourth texts, in the same order as
         * the other two-choice templates in this group.
         */
        public DialogTemplate noRecordFound() {
            return new DialogTemplate(context.getString(R.string.dialog_error_no_record_title),
                    context.getString(R.string.dialog_error_no_record_content),
                    context.getString(R.string.label_scan_again),
                    context.getString(R.string.label_cancel));
        }

        /**
         * Produces the same four texts as Commission.alreadyUsed and
         * AreaCommission.identifierInUse. A change to any of these resources therefore changes all
         * three dialogs.
         */
        public DialogTemplate duplicatedIdentifier() {
            return new DialogTemplate(
                    context.getString(R.string.error_duplicate_identifier),
                    context.getString(R.string.error_commission_identifier_in_use),
                    context.getString(R.string.label_scan_again),
                    context.getString(R.string.label_cancel));
        }

        /**
         * Unsupported barcode format, with one OK text and no error flag.
         */
        public DialogTemplate notSupportedBarcode() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_not_supported_format_title),
                    context.getString(R.string.dialog_not_supported_format_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Database-reset confirmation. The trailing texts are Yes and then Cancel.
         */
        public DialogTemplate resetDbWarning() {
            return new DialogTemplate(context.getString(R.string.dialog_reset_database_title),
                    context.getString(R.string.dialog_reset_database_content),
                    context.getString(R.string.label_yes),
                    context.getString(R.string.label_cancel));
        }

        /**
         * Only one trailing text is passed, and it is the back-to-login label instead of OK.
         */
        public DialogTemplate checkEmail() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_check_your_email),
                    context.getString(R.string.dialog_error_content_check_our_email),
                    context.getString(R.string.label_back_to_login));
        }

        /**
         * Same single-text shape as checkEmail, ending with the back-to-dashboard label.
         */
        public DialogTemplate passwordChangeSuccessful() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_success_title_Your_Password_has_been_changed),
                    context.getString(R.string.dialog_success_content_Your_Password_has_been_changed),
                    context.getString(R.string.label_back_to_dashboard));
        }

        /**
         * Storage-full message with the error flag set. Sync.successSystemFull uses separate
         * sync-specific resources and sets no flag.
         */
        public DialogTemplate fileSystemFull() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_file_system_full),
                    context.getString(R.string.dialog_error_content_file_system_full),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * The title and body are the literals "Warning" and "Not implemented", so only the OK text
         * is translated.
         */
        public DialogTemplate notImplementedFeature() {
            return new DialogTemplate(
                    "Warning",
                    "Not implemented",
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Built from the equipment quick-view not-found resources, with one OK text.
         */
        public DialogTemplate unknownFieldDetected() {
            return new DialogTemplate(
                    context.getString(R.string.equipmentQuickView_not_found_title),
                    context.getString(R.string.equipmentQuickView_not_found_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * The single button text comes from the signature-required resource, not from the shared
         * OK label.
         */
        public DialogTemplate operationNotSigned() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_signature_required_title),
                    context.getString(R.string.dialog_signature_required_content),
                    context.getString(R.string.dialog_signature_required_ok));
        }

        /**
         * Invalid-barcode message as a plain three-text template.
         */
        public DialogTemplate invalidBarcode() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_invalid_barcode_title),
                    context.getString(R.string.dialog_invalid_barcode_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Inserts the type label into the title format and leaves the body as an empty string.
         * isArea true picks the area label through FireIndustryUtils; false picks the PPE tab
         * label through Context.getString.
         */
        public DialogTemplate outOfServiceSubStatusError(boolean isArea) {
            String typeLabel = isArea ? FireIndustryUtils.getString(context, R.string.label_area2)
                                      : context.getString(R.string.tab_ppe);

            return new DialogTemplate(
                    context.getString(R.string.area_substatus_text, typeLabel),
                    "",
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Puts the lost sub-status name into the same change-substatus title format that
         * changeSubStatusWarning uses, so both titles share their wording.
         */
        public DialogTemplate lostSubStatusError() {
            String substatusStr = context.getString(R.string.substatus_lost);

            return new DialogTemplate(
                    context.getString(R.string.dialog_change_substatus_title, substatusStr),
                    context.getString(R.string.dialog_change_substatus_lost_text),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * status is used twice: in the title format and in the confirm-button format. description
         * becomes the body unchanged, so a null description reaches DialogTemplate as null.
         */
        public DialogTemplate changeSubStatusWarning(String description, String status) {
            return new DialogTemplate(context.getString(R.string.dialog_change_substatus_title, status),
                    description,
                    context.getString(R.string.dialog_changle_substatus_confirm, status),
                    context.getString(R.string.label_cancel));
        }

        /**
         * Fills one body format with three pieces: the type label, an optional sync sentence and
         * an optional substitution sentence. Example: isArea=true and needsSync=false give the
         * area label, "" and "". Example: isArea=false and needsSync=true give the PPE label, the
         * sync sentence and the second sentence formatted with the PPE label. The format always
         * receives all three arguments, empty strings included.
         */
        public DialogTemplate changeSubStatusInUseConfirm(boolean isArea, boolean needsSync) {
            // When no sync is needed this is empty, so its slot in the body adds nothing.
            String syncText = needsSync ? context.getString(R.string.dialog_change_substatus_inuse_sync) : "";

            String typeLabel = isArea ? FireIndustryUtils.getString(context, R.string.label_area2)
                    : context.getString(R.string.tab_ppe);

            // Only non-area items get the substitution sentence. On this branch isArea is false,
            // so typeLabel is always the PPE tab label here.
            String substitutionText = !isArea ? context.getString(R.string.dialog_change_substatus_inuse_text2, typeLabel) : "";

            String description = context.getString(R.string.dialog_change_substatus_inuse_text, typeLabel, syncText, substitutionText);

            return new DialogTemplate(context.getString(R.string.dialog_change_substatus_inuse_title),
                    description,
                    context.getString(R.string.label_cap_ok),
                    context.getString(R.string.label_cancel));
        }

        /**
         * The parameter named context hides the field. Every lookup in this method therefore uses
         * the Context the caller passes in, not the one given to the constructor.
         */
        public DialogTemplate notInUseAreaError(Context context) {
            // typeLabel only feeds the body format. The title and the Put in use and Cancel texts
            // are fixed.
            String typeLabel = FireIndustryUtils.getString(context, R.string.label_area2);

            return new DialogTemplate(context.getString(R.string.dialog_not_in_use_title),
                    context.getString(R.string.dialog_not_in_use_area_text, typeLabel),
                    context.getString(R.string.dialog_put_in_use),
                    context.getString(R.string.label_cancel));
        }

        /**
         * Confirmation for the lost sub-status, with a single OK text.
         */
        public DialogTemplate lostConfirmMessage() {
            return new DialogTemplate(context.getString(R.string.dialog_confirm_substatus_lost_title),
                    context.getString(R.string.dialog_confirm_substatus_lost_text),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * The title is the replace/reassign checkbox resource, resolved through FireIndustryUtils.
         * The body comes from the cannot-unassign resource.
         */
        public DialogTemplate noCustodyFound() {
            return new DialogTemplate(FireIndustryUtils.getString(context, R.string.replace_reassign_checkbox_text),
                    context.getString(R.string.cannot_unassign_equipment),
                    context.getString(R.string.label_cap_ok));
        }
    }

    /**
     * Each method here pairs its own versionUpdate title and body with one or two texts. Most
     * bodies take the app_name resource as a format argument, so those body formats need a
     * placeholder for it.
     */
    public static class VersionUpdate extends BaseTemplate {
        public VersionUpdate(Context context) {
            super(context);
        }

        /**
         * The body format receives one argument, the app_name string.
         */
        public DialogTemplate code1() {
            return new DialogTemplate(context.getString(R.string.versionUpdate_dialog_title_code1),
                    context.getString(R.string.versionUpdate_dialog_content_code1,
                            context.getString(R.string.app_name)),
                    context.getString(R.string.versionUpdate_dialog_ok_code1),
                    context.getString(R.string.versionUpdate_dialog_cancel_code1));
        }

        /**
         * releaseDate fills the first placeholder and app_name the second. The date is inserted
         * exactly as given, so the caller decides how it is formatted.
         */
        public DialogTemplate code2(String releaseDate) {
            return new DialogTemplate(context.getString(R.string.versionUpdate_dialog_title_code2),
                    context.getString(R.string.versionUpdate_dialog_content_code2, releaseDate,
                            context.getString(R.string.app_name)),
                    context.getString(R.string.versionUpdate_dialog_ok_code2),
                    context.getString(R.string.versionUpdate_dialog_cancel_code2));
        }

        /**
         * Has its own expired title and body but reuses the two button texts of code2.
         */
        public DialogTemplate code2Expired() {
            return new DialogTemplate(context.getString(R.string.versionUpdate_dialog_title_code2_expired),
                    context.getString(R.string.versionUpdate_dialog_content_code2_expired,
                            context.getString(R.string.app_name)),
                    context.getString(R.string.versionUpdate_dialog_ok_code2),
                    context.getString(R.string.versionUpdate_dialog_cancel_code2));
        }

        /**
         * Same argument order as code2: releaseDate first, then app_name.
         */
        public DialogTemplate code3(String releaseDate) {
            return new DialogTemplate(context.getString(R.string.versionUpdate_dialog_title_code3),
                    context.getString(R.string.versionUpdate_dialog_content_code3, releaseDate,
                            context.getString(R.string.app_name)),
                    context.getString(R.string.versionUpdate_dialog_ok_code3),
                    context.getString(R.string.versionUpdate_dialog_cancel_code3));
        }

        /**
         * Follows the code2Expired pattern, reusing the button texts of code3.
         */
        public DialogTemplate code3Expired() {
            return new DialogTemplate(context.getString(R.string.versionUpdate_dialog_title_code3_expired),
                    context.getString(R.string.versionUpdate_dialog_content_code3_expired,
                            context.getString(R.string.app_name)),
                    context.getString(R.string.versionUpdate_dialog_ok_code3),
                    context.getString(R.string.versionUpdate_dialog_cancel_code3));
        }

        /**
         * One button text. It shares both its title and its button resource with
         * syncRequiredAfterUpgradeApp.
         */
        public DialogTemplate syncRequired() {
            return new DialogTemplate(context.getString(R.string.versionUpdate_sync_required_title),
                    context.getString(R.string.versionUpdate_sync_required_content),
                    context.getString(R.string.versionUpdate_sync_required_ok));
        }

        /**
         * The second text is the literal "Proceed without Pending Data", not a resource, so it
         * stays untranslated while the rest follows the locale.
         */
        public DialogTemplate syncRequiredAfterUpgradeApp() {
            return new DialogTemplate(context.getString(R.string.versionUpdate_sync_required_title),
                    context.getString(R.string.versionUpdate_sync_required_after_upgrade_app_content),
                    context.getString(R.string.versionUpdate_sync_required_ok),
                    "Proceed without Pending Data");
        }

        /**
         * Sync error with its own title, body and button resources.
         */
        public DialogTemplate syncError() {
            return new DialogTemplate(context.getString(R.string.versionUpdate_sync_error_title),
                    context.getString(R.string.versionUpdate_sync_error_content),
                    context.getString(R.string.versionUpdate_sync_error_ok));
        }
    }

    /**
     * Every method in this group sets setDisplayError(true).
     */
    public static class Permissions extends BaseTemplate {
        public Permissions(Context context) {
            super(context);
        }

        /**
         * Camera-denied message with only an OK text.
         */
        public DialogTemplate genericCameraInvalidation() {
            return new DialogTemplate(context.getString(R.string.dialog_title_camera_denied),
                    context.getString(R.string.dialog_content_camera_denied),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Generic denied-permissions message with only an OK text.
         */
        public DialogTemplate genericInvalidation() {
            return new DialogTemplate(context.getString(R.string.dialog_title_denied_permits),
                    context.getString(R.string.dialog_content_denied_permits),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Unlike genericCameraInvalidation, this passes two button texts, both taken from the
         * inspection camera-denied resources.
         */
        public DialogTemplate invalidCameraPermission() {
            return new DialogTemplate(context.getString(R.string.inspection_dialog_camera_denied_title),
                    context.getString(R.string.inspection_dialog_camera_denied_content),
                    context.getString(R.string.inspection_dialog_camera_denied_ok),
                    context.getString(R.string.inspection_dialog_camera_denied_cancel))
                    .setDisplayError(true);
        }

        /**
         * Same shape as invalidCameraPermission, built from the gallery-denied resources.
         */
        public DialogTemplate invalidGalleryPermission()  {
            return new DialogTemplate(context.getString(R.string.inspection_dialog_gallery_denied_title),
                    context.getString(R.string.inspection_dialog_gallery_denied_content),
                    context.getString(R.string.inspection_dialog_gallery_denied_ok),
                    context.getString(R.string.inspection_dialog_gallery_denied_cancel))
                    .setDisplayError(true);
        }

        /**
         * Same shape again, built from the Bluetooth-denied resources.
         */
        public DialogTemplate invalidBluetoothPermission() {
            return new DialogTemplate(context.getString(R.string.inspection_dialog_bluetooth_denied_title),
                    context.getString(R.string.inspection_dialog_bluetooth_denied_content),
                    context.getString(R.string.inspection_dialog_bluetooth_denied_ok),
                    context.getString(R.string.inspection_dialog_bluetooth_denied_cancel))
                    .setDisplayError(true);
        }
    }

    ///////////////////////////Operation Specific///////////////////////
    public static class Login extends BaseTemplate {
        /**
         * No method in this group sets the error flag. eulaNotAccepted is the only one that adds a
         * flag, through setHasLink.
         */
        public Login(Context context) {
            super(context);
        }

        /**
         * Device-authorization request message, with one OK text.
         */
        public DialogTemplate waitingAuthorization() {
            return new DialogTemplate(
                    context.getString(R.string.login_dialog_title_request_device),
                    context.getString(R.string.login_dialog_content_request_device),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Built from sync_dialog resources even though it sits in the Login group.
         */
        public DialogTemplate passwordChange(){
            return new DialogTemplate(
                    context.getString(R.string.sync_dialog_title_password_changed),
                    context.getString(R.string.sync_dialog_content_password_changed),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Also built from sync_dialog resources, for the session-expired case.
         */
        public DialogTemplate sessionExpired(){
            return new DialogTemplate(
                    context.getString(R.string.sync_dialog_title_session_expired),
                    context.getString(R.string.sync_dialog_content_session_expired),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Disabled-account message with one OK text.
         */
        public DialogTemplate accountDisabled() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_title_account_disabled),
                    context.getString(R.string.dialog_content_account_disabled),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * The body reuses the login error resource for an expired password, not a dialog-specific
         * string.
         */
        public DialogTemplate passwordExpired() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_title_user_password_expired),
                    context.getString(R.string.login_error_user_password_expired),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Unregistered-device message with one OK text.
         */
        public DialogTemplate deviceNotRegistered() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_title_device_no_register),
                    context.getString(R.string.label_description_device_no_register),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Uses the menu_dialog resources for an unauthorized device, which are separate from the
         * login resources that waitingAuthorization uses.
         */
        public DialogTemplate deviceNotAuthorized() {
            return new DialogTemplate(
                    context.getString(R.string.menu_dialog_title_unauthorized_device_sync),
                    context.getString(R.string.menu_dialog_content_waiting_for_authentication),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Authorization-error title paired with the unsuccessful-login body.
         */
        public DialogTemplate loginError() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_authorization),
                    context.getString(R.string.login_error_unssuccesful),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Both the title and the body are literal English strings, so only the OK text is
         * localized.
         */
        public DialogTemplate environmentUrlError() {
            return new DialogTemplate(
                    "Error",
                    "Cannot retrieve the urls from the server. Check the date of your phone",
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Builds a link and places it inside the EULA text. The resulting body is a CharSequence,
         * not a String.
         */
        public DialogTemplate eulaNotAccepted(String screenUrl) {
            // screenUrl is placed inside the href quotes exactly as given, and the visible text is
            // the EULA link-name resource. The assembled markup is handed to HtmlUtil.fromHtml.
            CharSequence linkString = HtmlUtil.fromHtml("<a href=\"" + screenUrl + "\">" +
                    context.getString(R.string.login_dialog_eula_link_name) + "</a>");
            // getText, not getString, is used so any styling in the template resource is kept.
            // expandTemplate replaces ^1 with linkString and keeps its spans.
            CharSequence content = TextUtils.expandTemplate(context.getText(R.string.login_dialog_eula_content), linkString);

            // setHasLink(true) is set on the result, and the body passed in is the expanded
            // CharSequence.
            return new DialogTemplate(
                    context.getString(R.string.login_dialog_eula_title),
                    content,
                    context.getString(R.string.label_cap_ok))
                    .setHasLink(true);
        }
    }

    /**
     * Most blocking errors here fill a shared body format with a fixed tail, either
     * cannot-assign-PPE or and-cannot-be-assigned. CheckOut fills the same formats with check-out
     * tails.
     */
    public static class Assign extends BaseTemplate {
        public Assign(Context context) {
            super(context);
        }

        /**
         * eqAssigned picks the wording: exactly 1 gives the singular text, and any other value,
         * including 0 or 3, gives the plural. getText keeps resource styling. expandTemplate puts
         * workerIdentifier at ^1 and eqIds at ^2 while keeping the spans of eqIds. The body is
         * then aligned left and top.
         */
        public DialogTemplate success(String workerIdentifier, int eqAssigned, SpannableStringBuilder eqIds) {
            CharSequence content = eqAssigned == 1 ? context.getText(R.string.assign_dialog_success_content_singular)  :
                    context.getText(R.string.assign_dialog_success_content_plural);

            return new DialogTemplate(context.getString(R.string.assign_dialog_success_title),
                    TextUtils.expandTemplate(content, workerIdentifier, eqIds),
                    context.getString(R.string.label_cap_ok))
                    .setTextGravitiy(Gravity.LEFT|Gravity.TOP);
        }

        /**
         * The body format gets "" as its first argument and the cannot-assign-PPE label as its
         * second. CheckOut.medicalNotScheduled uses the same format with the check-out label, so
         * the resource's placeholders serve both groups.
         */
        public DialogTemplate medicalNotScheduled() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_scheduled_medical),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_scheduled_medical, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same two arguments as medicalNotScheduled: "" first, then the cannot-assign-PPE label.
         */
        public DialogTemplate medicalNotCompleted() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_previously_completed_medical),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_previously_completed_medical, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same arguments, but resolved with Context.getString instead of
         * FireIndustryUtils.getString.
         */
        public DialogTemplate medicalIsExpired() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_is_expired_medical),
                    context.getString(R.string.dialog_error_content_is_expired_medical, "",
                                      context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Past-due medical event: "" and the cannot-assign label, resolved through
         * FireIndustryUtils.
         */
        public DialogTemplate medicalPastDue() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_medical_event),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_past_medical_event, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Training counterpart of medicalNotScheduled, with the same argument order.
         */
        public DialogTemplate trainingNotScheduled() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_scheduled_training),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_scheduled_training, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Training counterpart of medicalNotCompleted.
         */
        public DialogTemplate trainingNotCompleted() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_previously_completed_training),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_previously_completed_training, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Training counterpart of medicalIsExpired. It is also resolved with Context.getString.
         */
        public DialogTemplate trainingIsExpired() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_is_expired_training),
                    context.getString(R.string.dialog_error_content_is_expired_training, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Training counterpart of medicalPastDue, resolved through FireIndustryUtils.
         */
        public DialogTemplate trainingPastDue() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_training_event),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_past_training_event, "",
                            context.getString(R.string.label_cannot_assign_ppe)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Both the title and the body go through FireIndustryUtils, and the body receives the
         * continue-assignment label. The trailing texts are Continue and then Cancel, and the
         * error flag is set.
         */
        public DialogTemplate failedWorkerInspection() {
            return new DialogTemplate(
                    FireIndustryUtils.getString(context, R.string.dialog_error_title_failed_worker_inspection),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_failed_worker_inspection,
                            context.getString(R.string.label_continue_assignment)),
                    context.getString(R.string.label_continue),
                    context.getString(R.string.label_cancel))
                    .setDisplayError(true);
        }

        /**
         * Two texts, OK and then Continue. The body comes from the second not-complete content
         * resource.
         */
        public DialogTemplate notCompleted() {
            return new DialogTemplate(context.getString(R.string.assign_dialog_not_complete_title),
                    context.getString(R.string.assign_dialog_not_complete_content2),
                    context.getString(R.string.label_cap_ok), context.getString(R.string.label_continue));
        }

        /**
         * The and-cannot-be-assigned label fills the body format. Unlike pastDueDecommission, no
         * error flag is set.
         */
        public DialogTemplate decommissioned() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_decommissioned),
                    context.getString(R.string.dialog_error_content_decommissioned,
                                      context.getString(R.string.label_and_cannot_be_assigned)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Same tail as decommissioned, but with the error flag set.
         */
        public DialogTemplate pastDueDecommission() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_decommission_event),
                    context.getString(R.string.dialog_error_content_past_decommission_event,
                            context.getString(R.string.label_and_cannot_be_assigned)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Failed product inspection: same tail, error flag set.
         */
        public DialogTemplate failedProductInspection() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_failed_ppe_inspection),
                    context.getString(R.string.dialog_error_content_failed_ppe_inspection,
                            context.getString(R.string.label_and_cannot_be_assigned)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Failed cleaning: same tail, no error flag.
         */
        public DialogTemplate failedCleaningInspection() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_failed_cleaning),
                    context.getString(R.string.dialog_error_content_failed_cleaning,
                            context.getString(R.string.label_and_cannot_be_assigned)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Failed maintenance: same tail, no error flag.
         */
        public DialogTemplate failedMaintenanceInspection() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_failed_maintenance),
                    context.getString(R.string.dialog_error_content_failed_maintenance,
                            context.getString(R.string.label_and_cannot_be_assigned)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Failed test: same tail, no error flag. CheckOut has no matching method.
         */
        public DialogTemplate failedTestInspection() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_failed_test),
                    context.getString(R.string.dialog_error_content_failed_test,
                            context.getString(R.string.label_and_cannot_be_assigned)),
                    context.getString(R.string.label_cap_ok));
        }


        /**
         * isCheckIn true picks the cannot-assign-PPE tail; false picks the
         * cannot-complete-check-out tail. Example: fitTestNotScheduled("E7", false) fills the body
         * with E7 first and the check-out tail second.
         */
        public DialogTemplate fitTestNotScheduled(String equipmentIdentifier, boolean isCheckIn) {
            String tail = isCheckIn ? context.getString(R.string.label_cannot_assign_ppe) :
                    context.getString(R.string.label_cannot_complete_check_out);

            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_fit_test),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_fit_test, equipmentIdentifier, tail),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Chooses the tail the same way as fitTestNotScheduled. The extra parentheses around the
         * body call do not change its value.
         */
        public DialogTemplate fitTestNotCompleted(String equipmentIdentifier, boolean isCheckIn) {
            String tail = isCheckIn ? context.getString(R.string.label_cannot_assign_ppe) :
                    context.getString(R.string.label_cannot_complete_check_out);

            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_fit_test_not_completed),
                    (FireIndustryUtils.getString(context, R.string.dialog_error_content_fit_test_not_completed, equipmentIdentifier, tail)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Same tail choice, but the body is resolved with Context.getString instead of
         * FireIndustryUtils.
         */
        public DialogTemplate fitTestIsExpired(String equipmentIdentifier, boolean isCheckIn) {
            String tail = isCheckIn ? context.getString(R.string.label_cannot_assign_ppe) :
                    context.getString(R.string.label_cannot_complete_check_out);

            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_fit_test_is_expired),
                    context.getString(R.string.dialog_error_content_fit_test_is_expired, equipmentIdentifier, tail),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Same tail choice and argument order, resolved through FireIndustryUtils.
         */
        public DialogTemplate fitTestPastDue(String equipmentIdentifier, boolean isCheckIn) {
            String tail = isCheckIn ? context.getString(R.string.label_cannot_assign_ppe) :
                    context.getString(R.string.label_cannot_complete_check_out);

            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_fit_test),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_past_fit_test, equipmentIdentifier, tail),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * No error flag here. CheckOut.suspendedEquipment sets the flag and uses a different body
         * resource.
         */
        public DialogTemplate suspendedEquipment() {
            return new DialogTemplate(
                    context.getString(R.string.label_suspended_equipment),
                    context.getString(R.string.assign_dialog_equipment_suspended),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * description fills the single placeholder of the overdue-checklists body. The title and
         * the OK text are fixed.
         */
        public DialogTemplate hasOverdueChecklists(String description) {
            String title = context.getString(R.string.dialog_overdue_checklists_title);
            String content = context.getString(R.string.dialog_overdue_checklists_text,description);
            return new DialogTemplate(
                    title,
                    content,
                    context.getString(R.string.label_cap_ok));
        }
    }

    /**
     * Shares the Assign body formats but fills them with check-out tails, such as
     * cannot-complete-check-out or and-cannot-be-checked-out.
     */
    public static class CheckOut extends BaseTemplate {
        public CheckOut(Context context) {
            super(context);
        }

        /**
         * Chooses singular or plural like Assign.success: 1 gives singular, anything else plural.
         * Here the text comes from getString, which returns a plain String, so the only spans left
         * after expandTemplate are those carried by eqIds.
         */
        public DialogTemplate success(String workerIdentifier, int eqAssigned, SpannableStringBuilder eqIds) {
            CharSequence content = eqAssigned == 1 ? context.getString(R.string.checkout_dialog_success_content_singular) :
                    context.getString(R.string.checkout_dialog_success_content_plural);

            return new DialogTemplate(context.getString(R.string.checkout_dialog_success_title),
                    TextUtils.expandTemplate(content, workerIdentifier, eqIds),
                    context.getString(R.string.label_cap_ok))
                    .setTextGravitiy(Gravity.LEFT|Gravity.TOP);
        }

        /**
         * Same format as Assign.medicalNotScheduled, with "" first and the
         * cannot-complete-check-out label second.
         */
        public DialogTemplate medicalNotScheduled() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_scheduled_medical),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_scheduled_medical, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern with the not-previously-completed medical resources, resolved through
         * FireIndustryUtils.
         */
        public DialogTemplate medicalNotCompleted() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_previously_completed_medical),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_previously_completed_medical, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern, resolved with Context.getString.
         */
        public DialogTemplate medicalIsExpired() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_is_expired_medical),
                    context.getString(R.string.dialog_error_content_is_expired_medical, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern with the past-due medical resources.
         */
        public DialogTemplate medicalPastDue() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_medical_event),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_past_medical_event, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern with the not-scheduled training resources.
         */
        public DialogTemplate trainingNotScheduled() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_scheduled_training),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_scheduled_training, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern with the not-previously-completed training resources.
         */
        public DialogTemplate trainingNotCompleted() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_previously_completed_training),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_previously_completed_training, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern, resolved with Context.getString.
         */
        public DialogTemplate trainingIsExpired() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_is_expired_training),
                    context.getString(R.string.dialog_error_content_is_expired_training, "",
                                      context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same pattern with the past-due training resources.
         */
        public DialogTemplate trainingPastDue() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_training_event),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_past_training_event, "",
                            context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Matches Assign.failedWorkerInspection except that the body receives the
         * continue-check-out label.
         */
        public DialogTemplate failedWorkerInspection() {
            return new DialogTemplate(
                    FireIndustryUtils.getString(context, R.string.dialog_error_title_failed_worker_inspection),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_failed_worker_inspection,
                            context.getString(R.string.label_continue_check_out)),
                    context.getString(R.string.label_continue),
                    context.getString(R.string.label_cancel))
                    .setDisplayError(true);
        }

        /**
         * OK and then Continue, using the check-out not-complete resources.
         */
        public DialogTemplate notCompleted() {
            return new DialogTemplate(context.getString(R.string.dialog_checkout_not_complete_title),
                    context.getString(R.string.dialog_checkout_not_complete_content2),
                    context.getString(R.string.label_cap_ok), context.getString(R.string.label_continue));
        }

        /**
         * Uses the and-cannot-be-checked-out tail, with no error flag.
         */
        public DialogTemplate decommissioned() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_decommissioned),
                    context.getString(R.string.dialog_error_content_decommissioned,
                        context.getString(R.string.label_and_cannot_be_checked_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Same tail, with the error flag set.
         */
        public DialogTemplate pastDueDecommission() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_past_decommission_event),
                    context.getString(R.string.dialog_error_content_past_decommission_event,
                        context.getString(R.string.label_and_cannot_be_checked_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Error built from the checkout borrow resource, with the error flag set.
         */
        public DialogTemplate alreadyCheckedOut() {
            return new DialogTemplate(context.getString(R.string.checkout_dialog_error_title),
                    context.getString(R.string.checkout_dialog_error_borrow),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Failed product inspection with the check-out tail and the error flag.
         */
        public DialogTemplate failedProductInspection() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_failed_ppe_inspection),
                    context.getString(R.string.dialog_error_content_failed_ppe_inspection,
                            context.getString(R.string.label_and_cannot_be_checked_out)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Failed cleaning with the check-out tail and no flag.
         */
        public DialogTemplate failedCleaningInspection() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_failed_cleaning),
                    context.getString(R.string.dialog_error_content_failed_cleaning,
                            context.getString(R.string.label_and_cannot_be_checked_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Failed maintenance with the check-out tail and no flag.
         */
        public DialogTemplate failedMaintenanceInspection() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_failed_maintenance),
                    context.getString(R.string.dialog_error_content_failed_maintenance,
                            context.getString(R.string.label_and_cannot_be_checked_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * There is no isCheckIn parameter, unlike Assign.fitTestNotScheduled. The check-out tail
         * is always used, after equipmentIdentifier.
         */
        public DialogTemplate fitTestNotScheduled(String equipmentIdentifier) {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_no_fit_test),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_no_fit_test, equipmentIdentifier,
                                                context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Always uses the check-out tail, resolved through FireIndustryUtils.
         */
        public DialogTemplate fitTestNotCompleted(String equipmentIdentifier) {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_fit_test_not_completed),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_fit_test_not_completed, equipmentIdentifier,
                                                context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Always uses the check-out tail, resolved with Context.getString.
         */
        public DialogTemplate fitTestIsExpired(String equipmentIdentifier) {

            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_fit_test_is_expired),
                    context.getString(R.string.dialog_error_content_fit_test_is_expired, equipmentIdentifier,
                                                context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Always uses the check-out tail, resolved through FireIndustryUtils.
         */
        public DialogTemplate fitTestPastDue(String equipmentIdentifier) {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_past_fit_test),
                    FireIndustryUtils.getString(context, R.string.dialog_error_content_past_fit_test, equipmentIdentifier,
                                                context.getString(R.string.label_cannot_complete_check_out)),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Has a check-out-specific body resource and sets the error flag.
         */
        public DialogTemplate suspendedEquipment() {
            return new DialogTemplate(
                    context.getString(R.string.label_suspended_equipment),
                    context.getString(R.string.checkout_dialog_equipment_suspended),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }
    }

    /**
     * Its decommission entries both set the error flag, unlike decommissioned in Assign and
     * CheckOut.
     */
    public static class CheckIn extends BaseTemplate {
        public CheckIn(Context context) {
            super(context);
        }

        /**
         * eqReturned picks the wording: 1 gives singular, any other value gives plural. getText
         * keeps resource styling; ^1 becomes the worker identifier and ^2 the equipment ids.
         */
        public DialogTemplate success(String workerIdentifier, int eqReturned, SpannableStringBuilder eqIds) {
            CharSequence content = eqReturned == 1 ? context.getText(R.string.checkin_dialog_success_content_singular)  :
                    context.getText(R.string.checkin_dialog_success_content_plural);

            return new DialogTemplate(context.getString(R.string.checkin_dialog_success_title),
                    TextUtils.expandTemplate(content, workerIdentifier, eqIds),
                    context.getString(R.string.label_cap_ok))
                    .setTextGravitiy(Gravity.LEFT|Gravity.TOP);
        }

        /**
         * OK and then Continue, using the check-in not-complete resources.
         */
        public DialogTemplate notCompleted() {
            return new DialogTemplate(context.getString(R.string.checkin_dialog_not_complete_title),
                    context.getString(R.string.checkin_dialog_not_complete_content),
                    context.getString(R.string.label_cap_ok), context.getString(R.string.label_continue));
        }

        /**
         * Uses the and-cannot-be-checked-in tail, with the error flag set.
         */
        public DialogTemplate decommissioned() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_decommissioned),
                    context.getString(R.string.dialog_error_content_decommissioned,
                            context.getString(R.string.label_and_cannot_be_checked_in)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Same tail, with the error flag set.
         */
        public DialogTemplate pastDueDecommission() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_past_decommission_event),
                    context.getString(R.string.dialog_error_content_past_decommission_event,
                            context.getString(R.string.label_and_cannot_be_checked_in)),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Built from the check-in borrow title and content resources.
         */
        public DialogTemplate alreadyCheckedIn() {
            return new DialogTemplate(context.getString(R.string.checkin_dialog_error_borrow_title),
                    context.getString(R.string.checkin_dialog_error_borrow_content),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }
    }

    public static class CommissionEdit extends BaseTemplate {
        public CommissionEdit(Context context) {
            super(context);
        }
        /**
         * Prompt shown when editing a commission, with Yes and then No texts.
         */
        public DialogTemplate onOpenEdit() {
            return new DialogTemplate(context.getString(R.string.dialog_commission_edit_title),
                    context.getString(R.string.dialog_commission_edit_content),
                    context.getString(R.string.label_yes),
                    context.getString(R.string.label_no));
        }
    }

    public static class Decommission extends BaseTemplate {
        public Decommission(Context context) {
            super(context);
        }

        /**
         * Already-decommissioned message with the error flag set.
         */
        public DialogTemplate alreadyDecommissioned() {
            return new DialogTemplate(context.getString(R.string.decommission_dialog_title_already_dec),
                    context.getString(R.string.decommission_dialog_content_already_dec),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Synchronization-required message with one OK text and no flag.
         */
        public DialogTemplate syncRequired() {
            return new DialogTemplate(context.getString(R.string.decommission_dialog_title_synchronization_required),
                    context.getString(R.string.decommission_dialog_content_synchronization_required),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * reason picks the format. A null reason uses the no-comment variant with identifier and
         * serialNumber. Any non-null reason, even "", uses the three-argument variant. The body is
         * aligned left and top.
         */
        public DialogTemplate success(String identifier, String serialNumber, String reason) {
            String content = reason == null ?
                    context.getString(R.string.decommission_dialog_success_content_no_comment, identifier, serialNumber) :
                    context.getString(R.string.decommission_dialog_success_content, identifier, serialNumber, reason);

            return new DialogTemplate(context.getString(R.string.decommission_dialog_success_title),
                    content, context.getString(R.string.label_cap_ok))
                    .setTextGravitiy(Gravity.LEFT|Gravity.TOP);
        }

        /**
         * The title is the decommission-PPE label. The trailing texts are OK and then Cancel, and
         * the error flag is set.
         */
        public DialogTemplate retireWarning() {
            return new DialogTemplate(context.getString(R.string.label_decommission_ppe),
                    context.getString(R.string.dialog_retire_confirm_text),
                    context.getString(R.string.label_cap_ok),
                    context.getString(R.string.label_cancel))
                    .setDisplayError(true);
        }
    }

    /**
     * No method in this group sets the error flag.
     */
    public static class Commission extends BaseTemplate {
        public Commission(Context context) {
            super(context);
        }

        /**
         * Help text for the identifier field, with one OK text.
         */
        public DialogTemplate equipmentHelp() {
            return new DialogTemplate(context.getString(R.string.dialog_title_help_identifier),
                    context.getString(R.string.dialog_content_help_identifier),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Help text for the serial field, with one OK text.
         */
        public DialogTemplate serialHelp() {
            return new DialogTemplate(context.getString(R.string.dialog_title_help_serial),
                    context.getString(R.string.dialog_content_help_serial),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Message for an item past its end-of-service date.
         */
        public DialogTemplate pastDueEOSL() {
            return new DialogTemplate(context.getString(R.string.error_commission_title_past_end_of_service),
                    context.getString(R.string.error_commission_past_end_of_service),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Identifier containing spaces. serialWithSpace is the matching check for the serial
         * number.
         */
        public DialogTemplate identifierWithSpaces() {
            return new DialogTemplate(context.getString(R.string.error_commission_title_identifier_invalid),
                    context.getString(R.string.error_commission_identifier_invalid),
                    context.getString(R.string.label_cap_ok));
        }


        /**
         * Built from the commission identifier length-exceeded resources.
         */
        public DialogTemplate largeIdentifier() {
            return new DialogTemplate(context.getString(R.string.commission_dialog_title_id_exceded_256_label),
                    context.getString(R.string.commission_dialog_content_id_exceded_256),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Shares the decommissioned title used by Assign, CheckOut and CheckIn, but uses a
         * commission-specific body.
         */
        public DialogTemplate decommissionedIdentifier() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_decommissioned),
                    context.getString(R.string.dialog_error_content_decommissioned_commission),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Invalid serial number caused by spaces.
         */
        public DialogTemplate serialWithSpace() {
            return new DialogTemplate(context.getString(R.string.error_commission_invalid_serial_number),
                    context.getString(R.string.error_commission_serial_number_invalid),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Built from the serial-number length-exceeded resources.
         */
        public DialogTemplate largeSerial() {
            return new DialogTemplate(context.getString(R.string.commission_dialog_title_number_char_exceded),
                    context.getString(R.string.commission_dialog_serial_number_char_exceded),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Built from the barcode length-exceeded resources, for an identifier used as a serial.
         */
        public DialogTemplate largeIdentifierAsSerial() {
            return new DialogTemplate(context.getString(R.string.commission_dialog_title_barcode_char_exceded),
                    context.getString(R.string.commission_dialog_content_id_barcode_exceded),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Same texts as Common.duplicatedIdentifier.
         */
        public DialogTemplate alreadyUsed() {
            return new DialogTemplate(
                    context.getString(R.string.error_duplicate_identifier),
                    context.getString(R.string.error_commission_identifier_in_use),
                    context.getString(R.string.label_scan_again),
                    context.getString(R.string.label_cancel));
        }
    }

    public static class AreaCommission extends BaseTemplate {
        public AreaCommission(Context context) {
            super(context);
        }

        /**
         * The title and body both go through FireIndustryUtils. The title resource is shared with
         * largeIdentifier.
         */
        public DialogTemplate identifierWithSpace() {
            return new DialogTemplate(FireIndustryUtils.getString(context, R.string.error_commission_title_invalid_area_identifier),
                                      FireIndustryUtils.getString(context, R.string.commisionArea_dialog_id_with_spaces),
                                      context.getString(R.string.label_cap_ok));
        }

        /**
         * Shares the invalid-area-identifier title with identifierWithSpace and has its own length
         * body.
         */
        public DialogTemplate largeIdentifier() {
            return new DialogTemplate(FireIndustryUtils.getString(context, R.string.error_commission_title_invalid_area_identifier),
                    FireIndustryUtils.getString(context, R.string.commissionArea_dialog_id_number_char_exceded_256),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * The title is the generic duplicate-identifier resource and the body goes through
         * FireIndustryUtils. There is only an OK text, unlike identifierInUse, which passes Scan
         * again and Cancel.
         */
        public DialogTemplate duplicatedArea() {
            String areaLabel = FireIndustryUtils.getString(context, R.string.error_commission_area_identifier_in_use);

            return new DialogTemplate(context.getString(R.string.error_duplicate_identifier), areaLabel,
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Same texts as Common.duplicatedIdentifier.
         */
        public DialogTemplate identifierInUse() {
            return new DialogTemplate(context.getString(R.string.error_duplicate_identifier),
                    context.getString(R.string.error_commission_identifier_in_use),
                    context.getString(R.string.label_scan_again),
                    context.getString(R.string.label_cancel));
        }

        /**
         * areaIdentifier fills the body placeholder, and the trailing text is the Done label.
         */
        public DialogTemplate success(String areaIdentifier) {
            return new DialogTemplate(context.getString(R.string.commissionArea_dialog_success_title),
                    FireIndustryUtils.getString(context, R.string.commissionArea_dialog_success_content, areaIdentifier),
                    context.getString(R.string.label_done));
        }
    }

    public static class Tag extends BaseTemplate {
        public Tag(Context context) {
            super(context);
        }

        /**
         * Uses the read-error title, which many messages in this group share.
         */
        public DialogTemplate unknownReadError() {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    context.getString(R.string.dialog_rfid_error_read),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Scan again and then Cancel. The title resource is shared with Common.privilegeError.
         */
        public DialogTemplate tagMismatch() {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_different_tag),
                    context.getString(R.string.dialog_rfid_error_different_tag),
                    context.getString(R.string.label_scan_again), context.getString(R.string.label_cancel));
        }

        /**
         * Checklist variant under the read-error title, with only an OK text.
         */
        public DialogTemplate tagMismatchChecklist() {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    context.getString(R.string.dialog_rfid_error_different_tag_checklist),
                                      context.getString(R.string.label_cap_ok));
        }

        /**
         * The title comes from Context.getString and the body from FireIndustryUtils.
         */
        public DialogTemplate nonEquipment() {
            return new DialogTemplate(context.getString(R.string.dialog_error_not_equipment_title),
                    FireIndustryUtils.getString(context, R.string.dialog_error_not_equipment_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Both the title and the body are resolved through FireIndustryUtils.
         */
        public DialogTemplate nonArea() {
            return new DialogTemplate(FireIndustryUtils.getString(context, R.string.dialog_error_not_area_identifier_title),
                    FireIndustryUtils.getString(context, R.string.dialog_error_not_area_identifier_content_ppe),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Write-error title with a body built from the site not-supported-format resource through
         * FireIndustryUtils.
         */
        public DialogTemplate tagNotSupportedForArea() {
            String message = FireIndustryUtils.getString(context, R.string.dialog_not_supported_format_title_site);
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_write),
                    message,
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * identifier fills the placeholder in the new-tag body.
         */
        public DialogTemplate tagIsBlank(String identifier) {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    context.getString(R.string.dialog_rfid_error_new_tag, identifier),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Confirm title. The trailing texts are OK and then dialog_cancel, not the label_cancel
         * used elsewhere.
         */
        public DialogTemplate eraseTagConfirmation() {
            return new DialogTemplate(
                    context.getString(R.string.confirm),
                    context.getString(R.string.erase_tag_message),
                    context.getString(R.string.label_cap_ok),
                    context.getString(R.string.dialog_cancel));
        }

        /**
         * Tag reset failure under the write-error title.
         */
        public DialogTemplate resetTagError() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_rfid_error_title_write),
                    context.getString(R.string.dialog_rfid_error_reset_tag),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Tag reset success with its own title.
         */
        public DialogTemplate resetTagSuccess() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_rfid_success_reset_tag_title),
                    context.getString(R.string.dialog_rfid_success_reset_tag),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Read-error title with the body for a product registered to another company.
         */
        public DialogTemplate readProductAnotherCompany() {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    context.getString(R.string.dialog_rfid_error_EPP_another_company),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Area variant of readProductAnotherCompany, with the body resolved through
         * FireIndustryUtils.
         */
        public DialogTemplate readAreaAnotherCompany() {
            String message = FireIndustryUtils.getString(context, R.string.dialog_rfid_error_area_another_company);

            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    message,
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Generic write failure under the write-error title.
         */
        public DialogTemplate unknownWriteError() {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_write),
                    context.getString(R.string.dialog_rfid_error_write_tag),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Read-error title with the unsupported tag version body.
         */
        public DialogTemplate tagVersionNotSupported() {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    context.getString(R.string.dialog_rfid_error_version_not_support_ppe),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Message for a tag that is not blank, with its own title and body.
         */
        public DialogTemplate nonBlankTag() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_rfid_error_title_non_blank),
                    context.getString(R.string.dialog_rfid_error_content_non_blank),
                    context.getString(R.string.label_cap_ok));
        }
    }

    /**
     * Most texts here come from the designation_ resources.
     */
    public static class Claim extends BaseTemplate {
        public Claim(Context context) {
            super(context);
        }

        /**
         * identifier fills the body. The button text is myTask_wrong_area_ok through
         * FireIndustryUtils, the same text MyTask.wrongArea shows. The error flag is set.
         */
        public DialogTemplate noConnection(String identifier) {
            return new DialogTemplate(context.getString(R.string.dialog_rfid_error_title_read),
                    context.getString(R.string.designation_no_internet_content, identifier),
                    FireIndustryUtils.getString(context, R.string.myTask_wrong_area_ok))
                    .setDisplayError(true);
        }

        /**
         * identifier fills the body, followed by Yes and then No.
         */
        public DialogTemplate searchEquipment(String identifier) {
            return new DialogTemplate(context.getString(R.string.designation_search_blank_title),
                    context.getString(R.string.designation_search_blank_content, identifier),
                    context.getString(R.string.label_yes),
                    context.getString(R.string.label_no));
        }

        /**
         * Already-claimed message with one OK text.
         */
        public DialogTemplate alreadyClaimed() {
            return new DialogTemplate(context.getString(R.string.designation_claimed_title),
                    context.getString(R.string.designation_claimed_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Claimed-by-another-user message with one OK text.
         */
        public DialogTemplate claimedByOther() {
            return new DialogTemplate(context.getString(R.string.designation_claim_by_other_title),
                    context.getString(R.string.designation_claim_by_other_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Product-type-not-found message with one OK text.
         */
        public DialogTemplate productTypeNotFound() {
            return new DialogTemplate(context.getString(R.string.designation_type_not_found_title),
                    context.getString(R.string.designation_type_not_found_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Equipment-not-found message from the designation resources, which are separate from
         * Common.equipmentNotFound.
         */
        public DialogTemplate equipmentNotFound() {
            return new DialogTemplate(context.getString(R.string.designation_equipment_not_found_title),
                    context.getString(R.string.designation_equipment_not_found_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Connection-error message from the designation resources.
         */
        public DialogTemplate internalServiceError() {
            return new DialogTemplate(context.getString(R.string.designation_connection_error_title),
                    context.getString(R.string.designation_connection_error_content),
                    context.getString(R.string.label_cap_ok));
        }
    }

    public static class MoveReplace extends BaseTemplate {
        public MoveReplace(Context context) {
            super(context);
        }

        /**
         * Builds the body by joining up to three pieces in order: the move text, a note about the
         * previous worker, and a replace prompt. Example: workerId "W2", currentWorkerId "W1" and
         * isReplace true give the move sentence, the no-longer-assigned note for W1 and the
         * replace prompt for W2, with Replace and Done texts. With workerId null, the replace
         * sentence is used and no prompt is added, but isReplace still selects the two-text
         * template.
         */
        public DialogTemplate moveSuccessful(String workerId, String ppe, String type, String equipmentBar, String currentWorkerId, boolean isReplace) {
            String moveText = "";
            String replaceText = "";

            // Empty when currentWorkerId is null, so the join adds nothing for it.
            String replaceCurrWorker = currentWorkerId == null ? "" :
                    context.getString(R.string.dialog_move_no_longer_assigned, currentWorkerId);

            // A non-null workerId uses the four-argument move format. A null workerId uses the
            // three-argument replace format with ppe, type and equipmentBar.
            if(workerId != null) {
                moveText = context.getString(R.string.dialog_move_successful_text, workerId, ppe, type, equipmentBar);
                replaceText = isReplace ?
                        context.getString(R.string.dialog_move_want_replace, workerId) :
                        "";
            } else
                moveText = context.getString(R.string.dialog_replace_successful_text, ppe, type, equipmentBar);

            // No separator is added, so any spacing between the pieces has to come from the
            // resources themselves.
            String msg = moveText + replaceCurrWorker + replaceText;

            // isReplace true gives the Replace and Done texts; false gives Done only.
            return isReplace ?
                    new DialogTemplate(context.getString(R.string.dialog_move_successful_title),
                            msg,
                            context.getString(R.string.label_replace),
                            context.getString(R.string.label_done)) :
                    new DialogTemplate(context.getString(R.string.dialog_move_successful_title),
                            msg, context.getString(R.string.label_done));
        }

        /**
         * Uses the same format as the null-worker branch of moveSuccessful, but with workerId, ppe
         * and type as its three arguments. The previous-worker note is added only when
         * currentWorkerId is not null. The trailing texts are Scan more and then Done.
         */
        public DialogTemplate replaceSuccessful(String workerId, String ppe, String type, String currentWorkerId) {
            String moveText = context.getString(R.string.dialog_replace_successful_text, workerId, ppe, type);
            String replaceCurrWorker = currentWorkerId == null ? "" :
                    context.getString(R.string.dialog_move_no_longer_assigned, currentWorkerId);
            String msg = moveText + replaceCurrWorker;

            return new DialogTemplate(context.getString(R.string.dialog_replace_successful_title),
                    msg,
                    context.getString(R.string.label_scan_more),
                    context.getString(R.string.label_done));
        }
    }

    public static class MyTask extends BaseTemplate {
        public MyTask(Context context) {
            super(context);
        }

        /**
         * Wrong-equipment message with its own button resource and the error flag set.
         */
        public DialogTemplate wrongEquipment() {
            return new DialogTemplate(context.getString(R.string.myTask_wrong_equipment_title),
                    context.getString(R.string.myTask_wrong_equipment_content),
                    context.getString(R.string.myTask_wrong_equipment_ok))
                    .setDisplayError(true);
        }

        /**
         * Every text goes through FireIndustryUtils, and the error flag is set. The button
         * resource is also used by Claim.noConnection.
         */
        public DialogTemplate wrongArea() {
            return new DialogTemplate(FireIndustryUtils.getString(context, R.string.myTask_wrong_area_title),
                    FireIndustryUtils.getString(context, R.string.myTask_wrong_area_content),
                    FireIndustryUtils.getString(context, R.string.myTask_wrong_area_ok))
                    .setDisplayError(true);
        }
    }

    public static class Inspection extends BaseTemplate {
        public Inspection(Context context) {
            super(context);
        }

        /**
         * The title and body are both resolved through FireIndustryUtils, with areaId filling the
         * body placeholder.
         */
        public DialogTemplate areaSuccess(String areaId) {
            String successMsg =  FireIndustryUtils.getString(context, R.string.dialog_area_inspection_success_title);
            String successContent = FireIndustryUtils.getString(context, R.string.dialog_area_inspection_success_content, areaId);
            return new DialogTemplate(successMsg,
                    successContent,
                    context.getString(R.string.label_cap_ok));

        }

        /**
         * workerIdentifier fills the body placeholder. The title and body go through
         * FireIndustryUtils.
         */
        public DialogTemplate workerSuccess(String workerIdentifier) {
            String title = FireIndustryUtils.getString(context, R.string.inspectionWorker_dialog_title_success);
            String content = FireIndustryUtils.getString(context, R.string.inspectionWorker_dialog_content_success, workerIdentifier);

            return new DialogTemplate(title, content, context.getString(R.string.label_cap_ok));
        }

        public DialogTemplate productSuccess(boolean wasOnDemand, String equipmentType, String equipmentToIden) {

            // wasOnDemand chooses between the on-demand and the regular success format.
            int stringId = wasOnDemand ? R.string.inspectionEq_dialog_content_success_on_demand : R.string.inspectionEq_dialog_content_success;
            String format = context.getString(stringId);

            // String.format uses the JVM default locale and fills equipmentType first, then
            // equipmentToIden.
            String content = String.format(format, equipmentType, equipmentToIden);
            return new DialogTemplate(context.getString(R.string.inspectionEq_dialog_title_success),
                    content,
                    context.getString(R.string.label_cap_ok));
        }

        public DialogTemplate productPaused(String description) {
            String format = context.getString(R.string.inspection_dialog_content_paused);
            // description fills the single placeholder of the paused body through String.format.
            String content = String.format(format, description);

            return new DialogTemplate(context.getString(R.string.inspection_dialog_title_paused),
                    content,
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * OK and then Continue, with the error flag set.
         */
        public DialogTemplate inspectionNotCompleted() {
            String title = context.getString(R.string.inspection_dialog_title_not_completed);
            String description = context.getString(R.string.inspection_dialog_content_not_completed);

            return new DialogTemplate(title,
                                      description,
                                      context.getString(R.string.label_cap_ok),
                                      context.getString(R.string.label_continue))
                                      .setDisplayError(true);
        }

        /**
         * The trailing texts are overwrite-previous-checklist and then OK.
         */
        public DialogTemplate alreadyCompletedChecklist() {
            String title = context.getString(R.string.dialog_warning_title_already_completed_checklist);
            String description = context.getString(R.string.dialog_warning_content_already_completed_checklist);

            return new DialogTemplate(title,
                                      description,
                                      context.getString(R.string.dialog_warning_button_overwrite_previous_checklist),
                                      context.getString(R.string.label_cap_ok));
        }

        /**
         * Decommissioned title with a checklist-specific body and the error flag.
         */
        public DialogTemplate decommissionedProduct() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_decommissioned),
                    context.getString(R.string.dialog_error_check_list_decommissioned),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Built from the PDF-reader-not-found resources, with the error flag set.
         */
        public DialogTemplate pfdReaderNotFound() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_pdf_reader_not_found),
                    context.getString(R.string.dialog_error_content_pdf_reader_not_found),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Built from the image-reader-not-found resources, with the error flag set.
         */
        public DialogTemplate imageReaderNotFound() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_image_reader_not_found),
                    context.getString(R.string.dialog_error_content_image_reader_not_found),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Uses dialog_label_yes and dialog_label_no, while removeIssue uses label_yes and
         * label_no.
         */
        public DialogTemplate deleteImage() {
            return new DialogTemplate(context.getString(R.string.inspection_dialog_title_confirm_delete),
                    context.getString(R.string.inspection_dialog_content_confirm_delete),
                    context.getString(R.string.dialog_label_yes),
                    context.getString(R.string.dialog_label_no));
        }

        /**
         * Remove-issue confirmation: Yes and then No, with the error flag set.
         */
        public DialogTemplate removeIssue() {
            return new DialogTemplate(context.getString(R.string.inspection_dialog_title_confirm_remove),
                    context.getString(R.string.inspection_dialog_confirm_remove_issue),
                    context.getString(R.string.label_yes),
                    context.getString(R.string.label_no))
                    .setDisplayError(true);
        }

        /**
         * Continue and then dialog_label_no, with the error flag set.
         */
        public DialogTemplate resolveIssue() {
            return new DialogTemplate(context.getString(R.string.inspection_dialog_title_confirm_resolve),
                    context.getString(R.string.inspection_dialog_confirm_resolve_issue),
                    context.getString(R.string.label_continue),
                    context.getString(R.string.dialog_label_no))
                    .setDisplayError(true);
        }

        /**
         * The title and body go through FireIndustryUtils, followed by OK and then Continue, with
         * no error flag.
         */
        public DialogTemplate workerEventNotCompleted() {
            String title = FireIndustryUtils.getString(context, R.string.worker_event_back_dialog_title);
            String description = FireIndustryUtils.getString(context, R.string.worker_event_back_dialog_text);

            return new DialogTemplate(title,
                    description,
                    context.getString(R.string.label_cap_ok),
                    context.getString(R.string.label_continue));
        }

        /**
         * eventName fills the delete-event body through FireIndustryUtils, followed by Yes and
         * then No.
         */
        public DialogTemplate deleteWorkerEvent(String eventName) {
            String title = context.getString(R.string.worker_event_delete_title);
            String description = FireIndustryUtils.getString(context, R.string.worker_event_delete_text, eventName);

            return new DialogTemplate(title,
                    description,
                    context.getString(R.string.label_yes),
                    context.getString(R.string.label_no));
        }

        /**
         * Corrupted-photo message with one OK text.
         */
        public DialogTemplate chooseAnotherPhoto() {
            String title = context.getString(R.string.photo_corrupted_title);
            String description = context.getString(R.string.photo_corrupted_content);

            return new DialogTemplate(title,
                    description,
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * The whole message is carried in the title, formatted with equipId, and the body is an
         * empty string.
         */
        public DialogTemplate checklistOutOfServiceWarning(String equipId) {
            String title = context.getString(R.string.dialog_checklist_out_of_service_text, equipId);
            return new DialogTemplate(title, "", context.getString(R.string.label_cap_ok));
        }

        /**
         * Nests three formats. The out-of-service sub-status name goes into the confirm-button
         * format. That result and the Yes label then fill the checklist confirm format, which
         * becomes the third text. The message sits in the title formatted with equipId, the body
         * is "" and the last text is No.
         */
        public DialogTemplate checklistOutOfServiceRequest(String equipId) {
            String substatusStr = context.getString(R.string.substatus_out);
            String moveToText = context.getString(R.string.dialog_changle_substatus_confirm, substatusStr);
            String yesStr = context.getString(R.string.label_yes);
            String checklistFailedText = context.getString(R.string.dialog_checklist_out_of_service_confirm, yesStr, moveToText);

            String title = context.getString(R.string.dialog_checklist_out_of_service_request_text, equipId);

            return new DialogTemplate(title, "", checklistFailedText, context.getString(R.string.label_no));
        }
    }

    public static class Sync extends BaseTemplate {
        public Sync(Context context) {
            super(context);
        }

        /**
         * No-connection message with the error flag set.
         */
        public DialogTemplate noConnection() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_no_connection),
                    context.getString(R.string.dialog_error_content_no_connection),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * First-sync-aborted title and body, with the error flag set.
         */
        public DialogTemplate downloadAborted() {
            return new DialogTemplate(context.getString(R.string.label_first_sync_aborted),
                    context.getString(R.string.dialog_error_first_sync_aborted),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * No-WiFi message with the error flag set.
         */
        public DialogTemplate wifiOnly() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_no_wifi),
                    context.getString(R.string.dialog_error_content_no_wifi),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Logout prompt with Sync and then Cancel texts.
         */
        public DialogTemplate onLogoutSync() {
            return new DialogTemplate(context.getString(R.string.dialog_logout_title),
                    context.getString(R.string.dialog_logout_content),
                    context.getString(R.string.label_sync),
                    context.getString(R.string.label_cancel));
        }

        /**
         * Shares the logout title with onLogoutSync but uses the failure body and a single OK.
         */
        public DialogTemplate onLogoutFailed() {
            return new DialogTemplate(context.getString(R.string.dialog_logout_title),
                    context.getString(R.string.dialog_logout_fail_content),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Sync-failed message with the error flag set.
         */
        public DialogTemplate syncFailure() {
            return new DialogTemplate(context.getString(R.string.dialog_title_sync_failed),
                    context.getString(R.string.dialog_content_sync_failed),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * Storage-full message specific to sync, with no error flag.
         */
        public DialogTemplate successSystemFull() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_file_system_full_sync),
                    context.getString(R.string.dialog_error_content_file_system_full_sync),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Fatal sync error with the error flag set.
         */
        public DialogTemplate fatalSyncError() {
            return new DialogTemplate(context.getString(R.string.dialog_error_title_fatal_sync_error),
                    context.getString(R.string.dialog_error_content_fatal_sync_error),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(true);
        }

        /**
         * equipId fills the sync-conflict body, and the error flag is set.
         */
        public DialogTemplate duplicatedEquipmentError(String equipId) {
            return new DialogTemplate(
                    context.getString(R.string.dialog_error_title_sync_conflict_product),
                    context.getString(R.string.dialog_error_content_sync_conflict_product, equipId),
                    context.getString(R.string.label_cap_ok)).setDisplayError(true);
        }

        /**
         * Logout-error resources, with the OK text and dialog_cancel, and the error flag set.
         */
        public DialogTemplate problemsWithSync() {
            return new DialogTemplate(context.getString(R.string.dialog_logout_error_title),
                    context.getString(R.string.dialog_logout_error_content),
                    context.getString(R.string.dialog_logout_error_ok),
                    context.getString(R.string.dialog_cancel))
                    .setDisplayError(true);
        }

        /**
         * The only method in this document that passes false to setDisplayError.
         */
        public DialogTemplate problemsUploadFiles() {
            return new DialogTemplate(
                    context.getString(R.string.dialog_upload_file_error_title),
                    context.getString(R.string.dialog_upload_file_error_content),
                    context.getString(R.string.label_cap_ok))
                    .setDisplayError(false);
        }

        /**
         * descriptions fills the duplicate-product warning body as a single argument.
         */
        public DialogTemplate deletedEquipments(String descriptions) {
            return new DialogTemplate(
                    context.getString(R.string.dialog_title_duplicate_warning),
                    context.getString(R.string.dialog_content_duplicate_product_warning, descriptions),
                    context.getString(R.string.label_cap_ok));
        }

        /**
         * Area version of deletedEquipments. The body goes through FireIndustryUtils and the title
         * resource is shared.
         */
        public DialogTemplate deletedAreas(String descriptions) {
            String content = FireIndustryUtils.getString(context, R.string.dialog_content_duplicate_area_warning, descriptions);

            return new DialogTemplate(context.getString(R.string.dialog_title_duplicate_warning),
                                      content,
                                      context.getString(R.string.label_cap_ok));
        }
    }

    public static class Recommission extends BaseTemplate {

        public Recommission(Context context) {
            super(context);
        }

        /**
         * identifier and serialNum fill the no-comment success body in that order.
         */
        public DialogTemplate success(String identifier, String serialNum) {
            String content = context.getString(R.string.recommission2_dialog_success_content_no_comment, identifier, serialNum);
            return new DialogTemplate(context.getString(R.string.label_recommission_successful2),
                    content, context.getString(R.string.label_cap_ok));
        }

        /**
         * identifier, site and area fill the area success body in that order, through
         * FireIndustryUtils. The title is shared with success.
         */
        public DialogTemplate successArea(String identifier, String site, String area) {
            String content = FireIndustryUtils.getString(context, R.string.recommission_area_dialog_success, identifier, site, area);

            return new DialogTemplate(context.getString(R.string.label_recommission_successful2),
                                      content, context.getString(R.string.label_cap_ok));
        }
    }
}

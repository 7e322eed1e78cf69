/*
 * Collects the literal texts the login server returns for rejected logins, the keys of a
 * version-expired reply, and the TaskResult enum that turns each login outcome into string
 * resource ids. A TaskResult carries a message id and, for SSO failures, a description id;
 * getTaskResultBySSOErrorDescription goes the other way, resolving each description through the
 * app context and matching the received text.
 */
package com.quaranix.activesafety.constants;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;

public final class LoginError {

    public static final String TOKEN_NOT_VALID = "Authorization has been denied for this request.";

    /**
     * Response texts of the form Name=False, each naming one failed check.
     */
    public static final String USER_NOT_VALID = "UserValid=False";
    public static final String COMPANY_NOT_VALID = "CompanyValid=False";
    public static final String USER_LOCKED = "LockoutExpireDateIsValid=False";
    public static final String EXPIRED_DATE = "PasswordExpireDateValid=False";
    public static final String EXPIRED_ACCOUNT = "LoginExpireDateValid=False";
    public static final String APP_VERSION_EXPIRED = "SoftwareVersionValid=False";
    public static final String NO_ROLES         = "NoRoles";
    public static final String DEVICE_NOT_FOUND = "DeviceNotFound";

    public final class VersionExpired {
        public static final String APP_STORE_ID = "UpgradeAppStoreID";
        public static final String LASTEST_VERSION = "LatestVersion";
    }

    /**
     * Task Result for login task, response error messages for login task
     */
    public enum TaskResult {
        OK(R.string.empty_string),
        DEVICE_NOT_AUTHORIZED(R.string.error_device_not_unauthorization),
        SSL_FAIL(R.string.login_error_sslfail),
        NO_ROLES(R.string.login_error_no_roles_granted2, R.string.sso_error_no_roles),
        COMPANY_INACTIVE(R.string.login_error_user_company_inactive, R.string.sso_error_company_inactive),
        USER_INACTIVE(R.string.login_error_user_inactive),
        EXPIRED_DATE(R.string.login_error_user_password_expired, R.string.sso_error_account_expired),
        USER_LOCKED(R.string.login_error_user_locked),
        USER_NOT_VALID(R.string.login_error_user_password_invalid, R.string.sso_error_user_password_incorrect),
        USER_NOT_FOUND(R.string.login_error_unssuccesful),
        DEVICE_NOT_REGISTERED(R.string.empty_string),
        UNCAUGHT_ERROR(R.string.login_error_unssuccesful),
        APP_VERSION_EXPIRED(R.string.login_error_version_out_date),
        EULA_NOT_ACCEPTED(R.string.empty_string),
        WRONG_CERTIFICATE_PINNING(R.string.wrong_server_certificate_error),
        SSO_USER_NOT_FOUND(R.string.login_error_unssuccesful, R.string.sso_error_user_not_found);

        private int labelId;
        /**
         * Constants built with one argument keep this default description id.
         */
        private int ssoErrorDescriptionId = R.string.empty_string;

        TaskResult(int labelId) {
            this.labelId = labelId;
        }

        TaskResult(int labelId, int ssoErrorDescriptionId) {
            this.labelId = labelId;
            this.ssoErrorDescriptionId = ssoErrorDescriptionId;
        }

        public int getLabelId() {
            return labelId;
        }

        public int getSSOErrorDescriptionId() { return this.ssoErrorDescriptionId; }

        /**
         * Returns null for null input and UNCAUGHT_ERROR when no description matches; the match
         * ignores case and takes the first constant in declaration order, so results sharing a
         * description resolve to the earliest one.
         */
        public static TaskResult getTaskResultBySSOErrorDescription(String ssoErrorDescription) {
            if (ssoErrorDescription == null) {
                return null;
            }
            for (TaskResult taskResult : TaskResult.values()) {
                // Needs the application context to be set, since each id is resolved to text on
                // every call rather than cached.
                if (MainApp.getAppContext().getString(taskResult.getSSOErrorDescriptionId()).equalsIgnoreCase(ssoErrorDescription)) {
                    return taskResult;
                }
            }
            return UNCAUGHT_ERROR;
        }

        // last error message
        public static String errorMessage;
    }
}

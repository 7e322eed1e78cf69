/*
 * Defines a fixed catalog of application events, each carrying a display name, an optional detail
 * message and an EventType severity. The constants are grouped by source: the AS token warning,
 * then the download, parsing, file download, file upload, login and upload tasks, then one
 * constant per screen. Callers pick a constant and read its three values through the getters. None
 * of the values can change after class initialisation, because all three fields are final and are
 * set only in the constructor.
 */
package com.quaranix.activesafety.util.events;

/**
 * The display name is not unique to a constant. DOWNLOAD_TASK_INFO, DOWNLOAD_TASK_ERROR and
 * DOWNLOAD_TASK_ERROR_TIMEOUT are all named "Download Task", and SCAN_SCREEN and
 * SCAN_SCREEN_ERASE_TAG differ only by their details. Code that must tell events apart should
 * compare the constants themselves, not the name alone.
 */
public enum Events {
    /**
     * Blank AS Token
     */
    BLANK_AS_TOKEN("Blank AS Token", "Data send with blank AS Token", EventType.WARN),

    //----------------------------------------------
    //Global Tasks Events
    //----------------------------------------------
    /**
     * Task Debug Info
     */
    DOWNLOAD_TASK_INFO("Download Task", null, EventType.INFO),
    /**
     * Task Stub Error
     */
    DOWNLOAD_TASK_ERROR("Download Task", null, EventType.ERROR),
    /**
     * Task query timeout Error
     */
    DOWNLOAD_TASK_ERROR_TIMEOUT("Download Task", "Query Timeout", EventType.ERROR),
    /**
     * Task Unhandled Error
     */
    DOWNLOAD_TASK_ERROR_UNHADLED("Download Task", "Unhandled Exception!", EventType.ERROR),

    //----------------------------------------------
    //Parsing Events
    //----------------------------------------------
    /**
     * Parsing Error
     */
    DOWNLOAD_TASK_PARSING_ERROR("Download Task - Parsing", "Parsing Error!", EventType.ERROR),
    /**
     * Unexpected Error
     */
    DOWNLOAD_TASK_PARSING_UNEXPECTED_ERROR("Download Task - Parsing", "Unexpected Error!", EventType.ERROR),

    //----------------------------------------------
    //Download File
    //----------------------------------------------
    /**
     * Task Debug Info
     */
    DOWNLOAD_TASK_URL_INFO("Task Download URL File", "Successful!", EventType.INFO),
    /**
     * Task Stub Error
     */
    DOWNLOAD_TASK_URL_ERROR("Task Download URL File", null, EventType.ERROR),
    /**
     * Task query timeout Error
     */
    DOWNLOAD_TASK_URL_ERROR_TIMEOUT("Task Download URL File", "Query Timeout", EventType.ERROR),
    /**
     * Task Unhandled Error
     */
    DOWNLOAD_TASK_URL_ERROR_UNHADLED("Task Download URL File", "Unhandled Exception!", EventType.ERROR),
    /**
     * IO Exception
     */
    DOWNLOAD_TASK_URL_ERROR_IO("Task Download URL File", "IO Exception!", EventType.ERROR),
    /**
     * JSON Exception
     */
    DOWNLOAD_TASK_URL_ERROR_JSON("Task Download URL File", "JSONException!", EventType.ERROR),

    //----------------------------------------------
    //Upload File
    //----------------------------------------------
    /**
     * Task Debug Info
     */
    UPLOAD_TASK_URL_INFO("Task Upload File", "Successful!", EventType.INFO),
    /**
     * Task Stub Error
     */
    UPLOAD_TASK_URL_ERROR("Task Upload File", "Couldn't upload image", EventType.ERROR),
    /**
     * Task query timeout Error
     */
    UPLOAD_TASK_URL_ERROR_TIMEOUT("Task Upload File", "Query Timeout", EventType.ERROR),
    /**
     * Task Unhandled Error
     */
    UPLOAD_TASK_URL_ERROR_UNHADLED("Task Upload File", "Unhandled Exception!", EventType.ERROR),

    //----------------------------------------------
    //Login Task
    //----------------------------------------------
    /**
     * Task Debug Info
     */
    LOGIN_TASK_INFO("Login", "Login successful", EventType.INFO),
    /**
     * Task Stub Error
     */
    LOGIN_TASK_ERROR("Login", null, EventType.ERROR),
    /**
     * Task query timeout Error
     */
    LOGIN_TASK_ERROR_TIMEOUT("Login", "Query Timeout", EventType.ERROR),

    //----------------------------------------------
    //Upload Task
    //----------------------------------------------
    /**
     * Task Debug Info
     */
    UPLOAD_TASK_INFO("Task Upload", "Successful!", EventType.INFO),
    /**
     * Task Stub Error
     */
    UPLOAD_TASK_ERROR("Task Upload", null, EventType.ERROR),
    /**
     * DBScreen
     */
    DB_SCREEN("DB Screen", null, EventType.INFO),
    /**
     * AreaInspectionScreen
     */
    AREA_INSPECTION_SCREEN("Area Inspection Screen", null, EventType.INFO),
    /**
     * AssignScreen
     */
    ASSIGN_SCREEN("Assign Screen", null, EventType.INFO),
    /**
     * CheckInScreen
     */
    CHECK_IN_SCREEN("Checkin Screen", null, EventType.INFO),
    /**
     * CheckOutScreen
     */
    CHECK_OUT_SCREEN("Checkout Screen", null, EventType.INFO),
    /**
     * ProductInspectionScreen
     */
    PRODUCT_INSPECTION_SCREEN("Product Inspection Screen", null, EventType.INFO),
    /**
     * AreaCommissionScreen
     */
    AREA_COMMISSION_SCREEN("Area Commission Screen", null, EventType.INFO),
    /**
     * CommissionScreen
     */
    PPE_COMMISSION_SCREEN("Commission Screen", null, EventType.INFO),
    /**
     * DecommissionScreen
     */
    DECOMMISSION_SCREEN("Decommission Screen", null, EventType.INFO),
    /**
     * HelpScreen
     */
    HELP_SCREEN("Help Screen", null, EventType.INFO),
    /**
     * WorkerEventScreen
     */
    WORKER_EVENT_SCREEN("Worker Event Screen", null, EventType.INFO),
    /**
     * WorkerInspectionScreen
     */
    WORKER_INSPECTION_SCREEN("Worker Inspection Screen", null, EventType.INFO),
    /**
     * LoginScreen
     */
    LOGIN_SCREEN("Login Screen", null, EventType.INFO),
    /**
     * ConfigurationScreen
     */
    CONFIGURATION_SCREEN("Configuration Screen", null, EventType.INFO),
    /**
     * LegalScreen
     */
    LEGAL_SCREEN("Legal Screen", null, EventType.INFO),
    /**
     * AboutScreen
     */
    ABOUT_SCREEN("About Screen", null, EventType.INFO),
    /**
     * ReplaceTagScreen
     */
    REPLACE_TAG_SCREEN("Replace a Tag Screen", null, EventType.INFO),
    /**
     * MoveReplaceScreen
     */
    MOVE_REPLACE_SCREEN("Move/Replace Screen", null, EventType.INFO),
    /**
     * ScanScreen
     */
    SCAN_SCREEN_ERASE_TAG("Scan Screen", "Erase Tag", EventType.INFO),
    /**
     * ScanScreen
     */
    SCAN_SCREEN("Scan Screen", null, EventType.INFO),
    /**
     * LocationFilterScreen
     */
    LOCATION_FILTER_SCREEN("Location Filter Screen", null, EventType.INFO),
    /**
     * TaskScreen
     */
    TASK_SCREEN("Task Screen", null, EventType.INFO),
    /**
     * WorkerScanScreen
     */
    WORKER_SCAN_SCREEN("Worker Scan Screen", null, EventType.INFO);


    /**
     * Human-readable label returned by getName(), which differs from Enum.name(). For
     * DOWNLOAD_TASK_URL_INFO, getName() gives "Task Download URL File" while name() gives
     * "DOWNLOAD_TASK_URL_INFO".
     */
    private final String name;
    /**
     * Extra message for the event, or null when the constant carries only a name. Every screen
     * constant except SCAN_SCREEN_ERASE_TAG leaves it null, as do DOWNLOAD_TASK_INFO,
     * DOWNLOAD_TASK_ERROR, DOWNLOAD_TASK_URL_ERROR, LOGIN_TASK_ERROR and UPLOAD_TASK_ERROR.
     */
    private final String details;
    /**
     * Severity of the event. The constants here use INFO, WARN and ERROR; only BLANK_AS_TOKEN uses
     * WARN, and every screen constant is INFO.
     */
    private final EventType type;

    /**
     * Runs once per constant, in declaration order, when the enum class is initialised. Enum
     * constructors are implicitly private, so no further instances can be created.
     */
    Events(String name, String details, EventType type) {
        this.name = name;
        this.details = details;
        this.type = type;
    }

    /**
     * A separate getter is needed because Enum.name() is final and always returns the constant
     * identifier, not this label.
     */
    public String getName() {
        return name;
    }

    /**
     * Callers that format the details must handle null, since the constants listed at the field
     * return null rather than an empty string.
     */
    public String getDetails() {
        return details;
    }

    /**
     * Never null, since each constant passes an explicit EventType.
     */
    public EventType getType() {
        return type;
    }
}

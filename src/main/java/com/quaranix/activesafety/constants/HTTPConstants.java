package com.quaranix.activesafety.constants;

/**
 * Each pin is a base64 SHA-256 hash after the "sha256/" prefix. A pin must be replaced when the
 * matching server key changes, or connections fail the pin check.
 */
public class HTTPConstants {

    /**
     * Public key fingerprint
     */
    public static final String CERTIFICATE_PINS_3M = "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=";

    /**
     * Public key fingerprint of the Azure server
     */
    public static final String CERTIFICATE_PINS_AZURE = "sha256/zAwfx2iFcQ5vMOCc9vt+MXLdLl08EquNsOWgDF0hOw8=";
    // DEV
    public static final String CERTIFICATE_PINS_GH_DEV_AZURE = "sha256/NM8LvcWJV4l8aWmnMvXaPA3blcpzQwFhu8ALwo647oM=";
    // QA
    public static final String CERTIFICATE_PINS_GH_QA_AZURE = "sha256/bh4vgIV+GIbV4zP52HUU1mz1JQE5sideHPtDFlNixJU=";

    public static final String CERTIFICATE_PINS_GH = "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=";

    // Fiddler certificate pins
    public static final String CERTIFICATE_FIDDLER1 = "sha256/NSZ2QukFPwWWcYII1fjB1tRJFVW6Gwl4T8a3yGywziw=";

    public static final String CERTIFICATE_FIDDLER2 = "sha256/n0lnK8TQLb58ZXJvc4P9txmwa/BM/kiyRNHaqepZlcs=";

    /**
     * Environment location BLOB to fetch the environment flag marker
     */
    public static final String SIM_ENVIRONMENT_URL = "https://envblob.example/env/env.json";

    // Base URL of the environment blob storage
    public static final String SIM_ENVIRONMENT_BASE_URL = "https://envblob.example";

    /**
     * Default URL of the old server
     */
    public static final String OLD_SERVER_URL_DEFAULT = "https://legacy-server.example";

    /**
     * Default URL of mobile api server
     */
    public static final String SERVER_MOBILE_URL_DEFAULT = "https://mobileapi.sim.vendor.example";
    /**
     * Default URL of web api server
     */
    public static final String SERVER_WEB_URL_DEFAULT = "https://inspect.sim.vendor.example";

    /**
     * Default url for auth plat form to get an token
     */
    public static final String SERVER_AUTH_PLATFORM_URL_DEFAULT = "https://platform-auth.vendor.example/api/v10/";
}

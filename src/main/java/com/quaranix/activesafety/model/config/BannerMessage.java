package com.quaranix.activesafety.model.config;

/**
 * The information banner of the main menu, read with Gson from the Firebase Remote Config value
 * INTIMATE_USER_MESSAGE_ANDROID: one HTML text per language, keyed by the language code, e.g.
 * {"en": "New version soon", "de": "Bald neue Version", ...}.
 */
public class BannerMessage {

    private String en;
    private String de;
    private String es;
    private String fr;
    private String it;
    private String pl;
    private String pt;

    public String getEn() {
        return en;
    }

    public String getDe() {
        return de;
    }

    public String getEs() {
        return es;
    }

    public String getFr() {
        return fr;
    }

    public String getIt() {
        return it;
    }

    public String getPl() {
        return pl;
    }

    public String getPt() {
        return pt;
    }
}

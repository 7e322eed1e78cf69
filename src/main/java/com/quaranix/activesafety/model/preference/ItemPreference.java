package com.quaranix.activesafety.model.preference;

/**
 * One entry of a settings spinner: the label shown, the value stored under the preference key,
 * and for a server entry its related URLs and keys (web URL, auth platform URL, auth key,
 * insights).
 */
public class ItemPreference {

    private String text;
    private Object value;
    private String keyPreference;
    /** Server entries: the web URL. */
    private String additionalValue;
    /** Server entries: the auth platform URL. */
    private String additionalValue2;
    /** Server entries: the auth key. */
    private String additionalValue3;
    /** Server entries: the insights URL. */
    private String extra;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getKeyPreference() {
        return keyPreference;
    }

    public void setKeyPreference(String keyPreference) {
        this.keyPreference = keyPreference;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }

    public String getAdditionalValue2() {
        return additionalValue2;
    }

    public void setAdditionalValue2(String additionalValue2) {
        this.additionalValue2 = additionalValue2;
    }

    public String getAdditionalValue3() {
        return additionalValue3;
    }

    public void setAdditionalValue3(String additionalValue3) {
        this.additionalValue3 = additionalValue3;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

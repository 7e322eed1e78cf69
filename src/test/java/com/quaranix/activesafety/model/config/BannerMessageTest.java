package com.quaranix.activesafety.model.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.GsonBuilder;

import org.junit.Test;

/**
 * The main menu's banner value, read as MenuMainActivity reads it, gives the text of each
 * language; an empty value gives no banner.
 */
public class BannerMessageTest {

    @Test
    public void remoteValueGivesTheTextOfEachLanguage() {
        String value = "{\"en\":\"<b>New</b> version\",\"de\":\"Neue Version\",\"es\":\"Nueva versión\","
                + "\"fr\":\"Nouvelle version\",\"it\":\"Nuova versione\",\"pl\":\"Nowa wersja\",\"pt\":\"Nova versão\"}";

        BannerMessage banner = new GsonBuilder().create().fromJson(value, BannerMessage.class);

        assertEquals("<b>New</b> version", banner.getEn());
        assertEquals("Neue Version", banner.getDe());
        assertEquals("Nueva versión", banner.getEs());
        assertEquals("Nouvelle version", banner.getFr());
        assertEquals("Nuova versione", banner.getIt());
        assertEquals("Nowa wersja", banner.getPl());
        assertEquals("Nova versão", banner.getPt());
        assertNull(new GsonBuilder().create().fromJson("", BannerMessage.class));
    }
}

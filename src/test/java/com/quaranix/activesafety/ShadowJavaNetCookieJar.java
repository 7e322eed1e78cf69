package com.quaranix.activesafety;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;

/**
 * Robolectric shadow of OkHttp's JavaNetCookieJar, through which the app's HTTP client reads its
 * java.net.CookieManager. Android's java.net.CookieManager (the app's real host) takes a cookie
 * stored without a path as path "/" and sends it to every path of its host; the JVM's sends no
 * cookie whose path is null (the SSO login stores its session cookie so). Before the jar reads a
 * CookieManager for a request, the cookies it holds without a path get path "/", as on Android;
 * java.net itself can't be shadowed. Registered for every test in robolectric.properties.
 */
@Implements(value = JavaNetCookieJar.class, isInAndroidSdk = false)
public class ShadowJavaNetCookieJar {

    @RealObject
    private JavaNetCookieJar realJar;

    @Implementation
    protected List<Cookie> loadForRequest(HttpUrl url) {
        CookieHandler handler = reflector(JarReflector.class, realJar).getCookieHandler();
        if (handler instanceof CookieManager) {
            for (HttpCookie cookie : new ArrayList<>(((CookieManager) handler).getCookieStore().getCookies())) {
                if (cookie.getPath() == null) {
                    cookie.setPath("/");
                }
            }
        }
        return reflector(JarReflector.class, realJar).loadForRequest(url);
    }

    @ForType(JavaNetCookieJar.class)
    private interface JarReflector {

        @Accessor("cookieHandler")
        CookieHandler getCookieHandler();

        @Direct
        List<Cookie> loadForRequest(HttpUrl url);
    }
}

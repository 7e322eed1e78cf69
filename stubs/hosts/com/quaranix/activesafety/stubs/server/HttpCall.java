package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in (see {@link ServerStandIn}): one request and its answer, over the
 * JDK's HttpExchange. Path segments and query values are decoded; answers are JSON or raw bytes.
 */
final class HttpCall {

    static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpExchange exchange;
    private final List<String> segments = new ArrayList<>();
    private final Map<String, String> query = new LinkedHashMap<>();
    private byte[] body;
    private boolean answered;

    HttpCall(HttpExchange exchange) {
        this.exchange = exchange;
        // Split the raw path before decoding, so an encoded "/" inside a user name stays in its
        // segment (the app's "v80/" version segment arrives encoded as "v80%2F"). Empty segments
        // are dropped.
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment, false));
            }
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(decode(name, true).toLowerCase(Locale.ROOT), decode(value, true));
            }
        }
    }

    /**
     * A failure answered as {"Message": message} with the given status.
     */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    String method() {
        return exchange.getRequestMethod().toUpperCase(Locale.ROOT);
    }

    /**
     * Fails with 405 unless the request uses one of the given verbs.
     */
    void requireMethod(String... methods) {
        for (String method : methods) {
            if (method.equals(method())) {
                return;
            }
        }
        throw new Failure(405, "The requested resource does not support http method '" + method() + "'.");
    }

    List<String> segments() {
        return segments;
    }

    String path() {
        return exchange.getRequestURI().getPath();
    }

    /**
     * Query value by case-insensitive name, or null.
     */
    String query(String name) {
        return query.get(name.toLowerCase(Locale.ROOT));
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * Value of the named cookie from the Cookie headers, or null. Quotes around the value are
     * dropped.
     */
    String cookie(String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split("[;,]")) {
                int equals = part.indexOf('=');
                if (equals > 0 && part.substring(0, equals).trim().equals(name)) {
                    return part.substring(equals + 1).trim().replace("\"", "");
                }
            }
        }
        return null;
    }

    byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
        }
        return body;
    }

    /**
     * The body as JSON; an empty body reads as an empty object. Malformed JSON fails with 400.
     */
    JsonNode json() throws IOException {
        byte[] bytes = body();
        if (bytes.length == 0) {
            return MAPPER.createObjectNode();
        }
        try {
            return MAPPER.readTree(bytes);
        } catch (IOException e) {
            throw new Failure(400, "The request is invalid.");
        }
    }

    void setCookie(String cookie) {
        exchange.getResponseHeaders().add("Set-Cookie", cookie);
    }

    void json(int status, JsonNode node) throws IOException {
        bytes(status, MAPPER.writeValueAsBytes(node), "application/json; charset=utf-8");
    }

    /**
     * Answers {"Message": message}, the shape the app reads from every error body.
     */
    void message(int status, String message) throws IOException {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("Message", message);
        json(status, node);
    }

    void text(int status, String text) throws IOException {
        bytes(status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /**
     * Answers 302: the browser goes on to the location.
     */
    void redirect(String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        bytes(302, new byte[0], null);
    }

    void bytes(int status, byte[] bytes, String contentType) throws IOException {
        answered = true;
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        // Length -1 tells the JDK server that the answer has no body.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    boolean isAnswered() {
        return answered;
    }

    void close() {
        exchange.close();
    }

    private static String decode(String value, boolean plusIsSpace) {
        // URLDecoder turns "+" into a space, which only form-style query strings mean.
        String raw = plusIsSpace ? value : value.replace("+", "%2B");
        try {
            return URLDecoder.decode(raw, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}

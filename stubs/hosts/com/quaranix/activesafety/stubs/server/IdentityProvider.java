package com.quaranix.activesafety.stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/**
 * Stand-in for the identity provider of single sign-on: its sign-in page
 * ({@code /Account/Login?key=&userName=&returnUrl=}, on the auth platform's host), which the SSO
 * screen (ActivitySSO) opens in its WebView. Part of the server stand-in (see
 * {@link ServerStandIn}). Nobody types a password here: the data set's account of the user name
 * asked for (its SsoAccountId) is taken as signed in, and the page answers what the provider sends
 * then, a redirect to returnUrl/acc/{account id}, from which the app takes the account id for the
 * auth platform's Token call. A user name without an SSO account gets no redirect.
 */
final class IdentityProvider {

    private final ServerData data;

    IdentityProvider(ServerData data) {
        this.data = data;
    }

    /**
     * GET Account/Login: the redirect back to the app's return URL for the signed-in account.
     */
    void signIn(HttpCall call) throws IOException {
        call.requireMethod("GET");
        ObjectNode user = data.user(call.query("userName"));
        String returnUrl = call.query("returnUrl");
        if (user == null || !user.hasNonNull("SsoAccountId") || returnUrl == null) {
            throw new HttpCall.Failure(400, "No single sign-on account was found for this user name.");
        }
        call.redirect(returnUrl + "/acc/" + user.get("SsoAccountId").asText());
    }
}

package com.quaranix.activesafety.service.sync_tasks.login.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the auth platform's ObfuscatedDomains list: the hash of an SSO domain, compared by
 * SSOChecker with the hash of the user's domain.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DomainModel {

    public String domainName;
}

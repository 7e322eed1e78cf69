/*
 * Recommission adds nothing to TagProduct and inherits all its behaviour.
 */
package com.quaranix.activesafety.model.data;

public class Recommission extends TagProduct {
}

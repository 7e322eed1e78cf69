/*
 * Declares an empty class with no fields or methods.
 */
package com.quaranix.activesafety;

@SuppressWarnings("ALL")
public class DataBindingTriggerClass {
}

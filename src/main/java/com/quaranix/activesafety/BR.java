/*
 * Integer ids for data-binding variables, matched by name in InnerBrLookup of
 * DataBinderMapperImpl.
 */
package com.quaranix.activesafety;

@SuppressWarnings("ALL")
public class BR {
  public static final int _all = 0;
  public static final int needSignature = 1;
  public static final int workerName = 2;
}

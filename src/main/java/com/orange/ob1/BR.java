/*
 * Integer ids naming bindable properties, with 0 under the name _all.
 */
package com.orange.ob1;

public class BR {
  public static final int _all = 0;

  public static final int contractInfos = 1;

  public static final int elbedexModel = 2;

  public static final int mlbInstallTutoFragment = 3;

  public static final int offerName = 4;

  public static final int publicLineNumber = 5;
}

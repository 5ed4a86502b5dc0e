/*
 * Request parameters built from a package name, with the request type set right after
 * construction.
 */
package app.ads.util;

import common.RequestParams;

public class AdTagBase extends RequestParams {
  public AdTagBase(String packageName, int requestType) {
    super(packageName);
    setRequestType(requestType);
  }
}

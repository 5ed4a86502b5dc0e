/*
 * A serializable holder of network defaults: 3 retries, a timeout of 20 and a pool size of 2. It
 * has only getters.
 */
package app.ads.util;

import java.io.Serializable;

public class NetworkConfig implements Serializable {
  private int retryCount = 3;

  private long timeout = 20;

  private int poolSize = 2;

  public int getRetryCount() {
    return retryCount;
  }

  public long getTimeout() {
    return timeout;
  }

  public int getPoolSize() {
    return poolSize;
  }
}

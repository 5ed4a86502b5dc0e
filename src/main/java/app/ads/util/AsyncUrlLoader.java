/*
 * Fetches a URL on a new background-priority thread and delivers the result on the main thread.
 * Each loadAsync call starts its own thread, and the listener is called through a Handler on the
 * main looper, so it can safely touch UI.
 */
package app.ads.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.net.URL;

public class AsyncUrlLoader {
  private Context context;
  private URL url;
  private String requestBody;
  private ResultListener listener;

  public interface ResultListener {
    void onResult(String result);
  }

  public AsyncUrlLoader(Context context, URL url, String requestBody,
      ResultListener listener) {
    this.context = context;
    this.url = url;
    this.requestBody = requestBody;
    this.listener = listener;
  }

  public void loadAsync() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String result = HttpHelper.fetch(context, url, requestBody);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            // A null listener silently drops the fetched result.
            if (listener != null) {
              listener.onResult(result);
            }
          }
        });
      }
    }).start();
  }
}

/*
 * run() fills one 256 KB block with random bytes and posts that same block four times, each on its
 * own connection, 1,048,576 bytes in all. Each block goes out in 32 writes of 8 KB. The instant
 * rate is updated after each write, so it counts bytes handed to the connection, not bytes the
 * server has confirmed. The rate formula comes from DownloadTest, and finished is written last so
 * pollers see the final value with it.
 */
package measure;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Posts blocks of random bytes to the server's upload url, one after another, and measures the
 * rate in Mbps: the instant value so far, the final value over all blocks once the server has
 * taken them (the instant value then equals it). A failed upload finishes with 0.0.
 */
public class UploadTest extends Thread {
    private static final int BLOCKS = 4;
    private static final int BLOCK_SIZE = 256 * 1024;
    private final String url;
    private volatile double instantValue = 0.0;
    private volatile double finalValue = 0.0;
    private volatile boolean finished = false;

    public UploadTest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        byte[] block = new byte[BLOCK_SIZE];
        new Random().nextBytes(block);
        long start = System.nanoTime();
        long bytes = 0;
        try {
            for (int i = 0; i < BLOCKS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                // The declared length must equal the bytes written, 262,144; the 8 KB loop meets
                // it exactly because the block size is a multiple of 8192.
                connection.setFixedLengthStreamingMode(block.length);
                try (OutputStream out = connection.getOutputStream()) {
                    for (int offset = 0; offset < block.length; offset += 8192) {
                        out.write(block, offset, 8192);
                        bytes += 8192;
                        instantValue = DownloadTest.megabitsPerSecond(bytes, start);
                    }
                }
                // A non-200 answer on any block ends all uploads through the catch, leaving
                // finalValue at 0.0.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Upload refused: " + connection.getResponseCode());
                }
                connection.getInputStream().close();
            }
            finalValue = DownloadTest.megabitsPerSecond(bytes, start);
            instantValue = finalValue;
        } catch (IOException e) {
            Log.d("UploadTest", "Upload failed: " + e);
        }
        finished = true;
    }

    public double getInstantValue() {
        return instantValue;
    }

    public double getFinalValue() {
        return finalValue;
    }

    public boolean isFinished() {
        return finished;
    }
}

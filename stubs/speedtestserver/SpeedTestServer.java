// Stand-in for the speed test server that the speed test screen (speedtest.java, util.SpeedTester,
// measure.*) talks to, which can't be had here: a small HTTPS server on this machine's loopback.
// Under /speedtest/ it serves
//   client             this machine's position, "latitude,longitude"
//   servers            its server list, itself alone: "latitude,longitude,country,url,host,name"
//   random<W>x<H>.jpg  W*H random bytes to download
//   upload.php         takes the posted bytes and answers "size=<count>"
// The screen speaks https to its server, so this one does too, with a self-signed certificate for
// 127.0.0.1 that start() makes HttpsURLConnection trust in this JVM. Start it in the JVM that hosts
// the app and set the system property speedtest.server to url().
package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SpeedTestServer {
    // PKCS12 key store (password "standin", alias "speedtest"): an EC key and its self-signed
    // certificate for CN=localhost, IP 127.0.0.1, made with keytool.
    private static final String KEY_STORE = "MIIEFgIBAzCCA8AGCSqGSIb3DQEHAaCCA7EEggOtMIIDqTCCATAGCSqGSIb3DQEHAaCCASEEggEdMIIBGTCCARUG"
            + "CyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBRQGpmSYP103PRl+0/q8TmS"
            + "U5TaAQICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEAvB6viQZf9dGZihyQje29cEUOLawoKVP57V"
            + "TQH9hvTQGKVZiUY8lZ2kYECoIdRCqJHpLf5Bmd1YD21HtMC5DEFi+pLCRIJH3UJ95TRSvg3oaD7E6QSvBtPFrPSs"
            + "p8OCN3tRMUYwIQYJKoZIhvcNAQkUMRQeEgBzAHAAZQBlAGQAdABlAHMAdDAhBgkqhkiG9w0BCRUxFAQSVGltZSAx"
            + "Nzk3Mzg3OTY5MjIxMIICcQYJKoZIhvcNAQcGoIICYjCCAl4CAQAwggJXBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUN"
            + "MFkwOAYJKoZIhvcNAQUMMCsEFN1Zdhiv30B/GqVca05N9VwdFPiAAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCG"
            + "SAFlAwQBKgQQdzFWPO/HnCO9ayB6gb4vQICCAeDmk4qEw5HNQBjemZwwY7+T57+ILoKYroaucAiT8u+PdVi4coQ/"
            + "6AQLE6hwcBDftDZz7s5mxMxkyieN/3ekjPzQjNfANDYbP0mov9k2wbcuEz8Ok0/m+hI8c4pmF9MyjwhGawDyqcEJ"
            + "oCMgmViIw/nmNEpMEhSCFJMvBeFX10+xtRI/BeLNzb57+J1RRPw4XE4yobpc9PXb99wbcadVC6U8qiZwDTyKoBph"
            + "MO4DGY/kHgKSeKdkbZbYwSF6dmOGnX+W16fWvQZL97xn+ukgtkoyF5Vlb4mFQz4u34/hR0Ew6y5+T2+F0v1rz7iA"
            + "FHzRihoKzczY4248ipRduJUyXV/2S6BLmX3dVAE8sJYVz3tzxIotpO+xGt1CWgfqTJWM0UTM55Fe3JfiIJ3X6CuK"
            + "xCJ8mX6H30PBIglehGT0ZVpjBA60oja783xeaniN1co3TJiUE+WfMmgGcQLZuCXQVUAI4kmkkxMlVJ8kETFk1h0r"
            + "2UOWJJoChtfLmJAkZwB9BUmIarPmrvEN+eic4/QUUX2nhrxYkDIPe3vCvTJ8SEBAiNIVbwiDMQLc6uXOuEWRONJa"
            + "WJM34wN2U7A4NtGFcNcPHQEcJ/uiTzVUfhzilg3lXAHZ4l9A4Ik5llM/o7p8mWIwTTAxMA0GCWCGSAFlAwQCAQUA"
            + "BCAhINffCUncHggRrYM+dEu8PkPcohyZDGAf3q9OSryUCgQUPCnquXfpgFEv+ZiieSDus6VeckgCAicQ";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Pattern RANDOM_FILE = Pattern.compile("random(\\d+)x(\\d+)\\.jpg");
    private final String name;
    private final String country;
    private final double latitude;
    private final double longitude;
    private HttpsServer server;

    /** A server called name in country, at this machine's position. */
    public SpeedTestServer(String name, String country, double latitude, double longitude) {
        this.name = name;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Starts listening on port of the loopback address, 0 for any free port. */
    public void start(int port) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("speedtest", keys.getCertificate("speedtest"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/speedtest/", this::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    public void stop() {
        server.stop(0);
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The upload url, the value for the speedtest.server setting. */
    public String url() {
        return "https://" + host() + "/speedtest/upload.php";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/speedtest/".length());
        Matcher random = RANDOM_FILE.matcher(file);
        byte[] body;
        if (file.equals("client")) {
            body = (latitude + "," + longitude).getBytes();
        } else if (file.equals("servers")) {
            body = String.join(",", String.valueOf(latitude), String.valueOf(longitude), country, url(), host(), name).getBytes();
        } else if (random.matches()) {
            body = new byte[Integer.parseInt(random.group(1)) * Integer.parseInt(random.group(2))];
            new Random().nextBytes(body);
        } else if (file.equals("upload.php") && exchange.getRequestMethod().equals("POST")) {
            long size = 0;
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                size += read;
            }
            body = ("size=" + size).getBytes();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

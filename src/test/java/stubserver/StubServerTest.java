/*
 * Starts a StubServer on port 0 and sends it two raw HTTP POSTs to the same double-slash URL, one
 * without and one with a sign header. The unsigned call must come back with ErrorMsg "sign". The
 * signed call must succeed, be logged with its path normalised, and add one share record. The
 * server is stopped in finally, so a failing assertion does not leave it running.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class StubServerTest {

    /** Some callers append "/Common/..." to a base URL ending in "/"; only a valid sign is served. */
    @Test
    public void doubleSlashPathIsServedAndUnsignedCallIsRefused() throws Exception {
        // Port 0 lets the system pick a free port, and the URL is then built from baseUrl.
        StubServer server = StubServer.start(0);
        try {
            // Appending "/Common/..." to a base URL that ends in "/" gives a path with two
            // slashes, which is the case this test covers.
            String url = server.baseUrl() + "/Common/SaveShareRecord";
            assertEquals("sign", post(url, null).get("ErrorMsg").getAsString());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("lyq-dev-sign-key".getBytes(), "AES"),
                    new IvParameterSpec("lyq-dev-sign-iv0".getBytes()));
            // The sign is "#" followed by the current time in milliseconds, AES/CBC-encrypted with
            // the key and IV set above and then Base64-encoded.
            String sign = Base64.getEncoder().encodeToString(cipher.doFinal(("#" + System.currentTimeMillis()).getBytes()));
            assertEquals("1", post(url, sign).get("IsSuccess").getAsString());
            // Index 1 is the signed call, since the unsigned call was logged first at index 0. The
            // recorded path has no leading slash.
            assertEquals("Common/SaveShareRecord", server.requests().get(1).path);
            assertEquals(1, server.table("shareRecords").size());
        } finally {
            server.stop();
        }
    }

    /**
     * Posts a fixed JSON share body and parses the reply, setting the sign header only when sign
     * is not null. getInputStream throws for HTTP error statuses, so both calls expect the server
     * to answer the refusal and the success alike with a success status.
     */
    private static JsonObject post(String url, String sign) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (sign != null) c.setRequestProperty("sign", sign);
        c.getOutputStream().write("{\"ShareUrl\":\"https://m.travel-app.example/p/1\"}".getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes next() return the whole response body as a single token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}

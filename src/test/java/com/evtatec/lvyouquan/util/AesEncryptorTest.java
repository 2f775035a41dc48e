package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The sign header: the server opens it with the shared key and IV and finds "deviceId#millis". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AesEncryptorTest {

    private static String open(String sign) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(System.getProperty("lyq.sign.key", "lyq-dev-sign-key").getBytes(), "AES"),
                new IvParameterSpec(System.getProperty("lyq.sign.iv", "lyq-dev-sign-iv0").getBytes()));
        return new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
    }

    @Test
    public void signOpensWithTheSharedKeyAndFitsAHeader() throws Exception {
        // A device id is a UUID, so the sign is longer than one Base64 line.
        String plain = "ffffffff-c4a8-1e7b-0000-00000f1f2f3f#1700000000000";
        String sign = AesEncryptor.encrypt(plain);
        assertEquals(-1, sign.indexOf('\n'));
        assertEquals(plain, open(sign));
    }
}

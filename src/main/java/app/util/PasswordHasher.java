package app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex: the salted password hash sent at login and registration, and the
 * nonces and signatures of the WeChat pay requests (which upper-case it).
 */
public class PasswordHasher {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String hash(String text) {
        return hash(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

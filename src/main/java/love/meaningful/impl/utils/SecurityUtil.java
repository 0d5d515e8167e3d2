/*
 * Encrypts and decrypts text with DES in ECB mode with PKCS5 padding, under a key built once from
 * the des_key string resource, and carries the cipher bytes as basic Base64. getInstance creates
 * the single instance lazily under the class lock, so the resource is read only on first use.
 * encrypt wraps cipher failures in an IllegalStateException, while decrypt declares them so a
 * caller can handle a bad payload.
 */
package love.meaningful.impl.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.BaseApplication;

/**
 * Base64(DES(text)) under the key shared with the server: DES/ECB/PKCS5Padding, key = first 8 UTF-8
 * bytes of string resource des_key, java.util.Base64 (basic).
 */
public class SecurityUtil {
    private static SecurityUtil instance;

    private final SecretKeySpec key;

    private SecurityUtil(String desKey) {
        // DES takes an 8-byte key, so copyOf cuts a longer UTF-8 encoding to its first 8 bytes and
        // pads a shorter one with zero bytes.
        key = new SecretKeySpec(Arrays.copyOf(desKey.getBytes(StandardCharsets.UTF_8), 8), "DES");
    }

    public static synchronized SecurityUtil getInstance() {
        if (instance == null) {
            // The application context must be available by the first call.
            instance = new SecurityUtil(BaseApplication.getContext().getString(R.string.des_key));
        }
        return instance;
    }

    public String encrypt(String text) {
        try {
            // A new Cipher is made on each call because Cipher objects hold state and are not
            // meant to be shared across threads.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // trim drops surrounding whitespace, such as a trailing newline, which the basic decoder
        // would reject.
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }
}

package core.manager;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

public class EncryptHelper {

    /** AES/ECB/PKCS5Padding with the MD5 of key as the AES key; Base64 (NO_WRAP) out. */
    public static String encrypt(String text, String key) {
        byte[] aesKey = EncryptUtils.encryptMD5(key.getBytes(StandardCharsets.UTF_8));
        return new String(EncryptUtils.encryptAES2Base64(text.getBytes(StandardCharsets.UTF_8), aesKey, "AES/ECB/PKCS5Padding", null));
    }
}

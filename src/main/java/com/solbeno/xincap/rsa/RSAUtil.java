/*
 * Provides a single static RSA encryption helper that keeps no state between calls.
 */
package com.solbeno.xincap.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * 用 Base64 给出的 X.509 公钥做 RSA 加密，结果为 Base64；失败时返回 null
     */
    public static String encryptData(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            // PKCS#1 v1.5 padding limits the plaintext to the key size minus 11 bytes, for example
            // 245 UTF-8 bytes for a 2048-bit key. Longer data throws, and the method then returns
            // null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 result on a single line.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

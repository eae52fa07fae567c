/*
 * Builds and checks chat message signatures. buildSignText turns a message's params into one
 * ordered string. verify checks a Base64 SHA256withRSA signature of such a string against a Base64
 * X.509 public key.
 */
package com.obveto.android.common.im;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/** The chat messages' RSA signatures. */
public final class RSAUtils {
    private RSAUtils() {
    }

    /** The text a message's signature is made over: its params sorted by name, name=value joined by &. */
    public static String buildSignText(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts keys in case-sensitive String order and leaves the caller's map
        // untouched. For example, {b=2, a=1} gives "a=1&b=2", and an empty map gives an empty
        // string.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return text.toString();
    }

    /**
     * Whether sign (Base64) is a SHA256withRSA signature of data under the public key (Base64 of its
     * X.509 encoding); a missing or malformed sign or key is false.
     */
    public static boolean verify(String data, String sign, String key) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Has getters only. Instances come from parsing: in SignKeyHelper, both from the server's answer
 * and from the JSON kept under SP_SIGN_KEY.
 */
package com.obveto.android.common.api;

/** How chat messages are signed: whether they are, the public key, and how long one stays valid. */
public class SignKeyData {
    private boolean open;
    private String publicKey;
    private long validTime;

    /** Whether messages are signed. */
    public boolean isOpen() {
        return open;
    }

    /** The public key, Base64 of its X.509 encoding. */
    public String getPublicKey() {
        return publicKey;
    }

    /** How long after its push time a message is accepted, in ms. */
    public long getValidTime() {
        return validTime;
    }
}

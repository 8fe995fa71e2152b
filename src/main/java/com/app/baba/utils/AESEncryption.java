/*
 * encrypt and decrypt each build a fresh Cipher through cipher(mode), so both static methods can
 * be called from any thread without sharing cipher state. Every failure comes back as an unchecked
 * IllegalStateException that wraps the cause, so callers do not have to declare a checked
 * exception.
 */
package com.app.baba.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV shared by the app and its backend. Ciphertext travels
 * as Base64 text. Both sides use this class.
 */
public final class AESEncryption {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "b4b4-app-aes-key-0123456789abcdf".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "b4b4-app-aes-iv0".getBytes(StandardCharsets.UTF_8);

    private AESEncryption() {
    }

    /** Encrypts UTF-8 text and returns the ciphertext as Base64. */
    public static String encrypt(String plainText) {
        try {
            // A null plainText throws inside the try, so it too surfaces as IllegalStateException.
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /** Decrypts Base64 ciphertext made by {@link #encrypt(String)} back to text. */
    public static String decrypt(String cipherText) {
        try {
            // trim() drops only surrounding whitespace, such as a trailing newline. The basic
            // Base64 decoder still rejects whitespace inside the text, and a wrong key or damaged
            // ciphertext fails when the padding is removed.
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText.trim()));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("Decryption failed", e);
        }
    }

    /**
     * A new instance for every operation, because a Cipher keeps state between init and doFinal
     * and is not meant to be shared between threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}

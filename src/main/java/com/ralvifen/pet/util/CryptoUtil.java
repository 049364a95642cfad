/*
 * Hybrid encryption helpers. The plaintext is encrypted with AES in CBC mode with PKCS5 padding,
 * and the AES key is itself encrypted with RSA using either a private or a public key. Encryption
 * returns an EncryptResult holding the RSA-encrypted key, the Base64 ciphertext and the
 * 16-character nonce used as the CBC IV. Decryption takes those three back, recovers the key with
 * RSA and then decrypts the text with AES. A key encrypted with a private key must be recovered
 * with the matching public key, and the other way round. Each stage wraps its failure in a
 * RuntimeException with its own message, so the failing step is visible.
 */
package com.ralvifen.pet.util;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.crypto.symmetric.AES;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import app.pet.core.util.RandomStringUtil;

/**
 * 加解密工具
 *
 */
public class CryptoUtil {


    /**
     * Carries the three strings a receiver needs; the nonce travels in plain form next to the
     * ciphertext.
     */
    public static class EncryptResult implements Serializable {
        public String aesEncryptKey;
        public String cipherText;
        public String nonce;

        public String getAesEncryptKey() {
            return aesEncryptKey;
        }

        public String getCipherText() {
            return cipherText;
        }

        public String getNonce() {
            return nonce;
        }

        public void setAesEncryptKey(String aesEncryptKey) {
            this.aesEncryptKey = aesEncryptKey;
        }

        public void setCipherText(String cipherText) {
            this.cipherText = cipherText;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }
    }

    /**
     * 解码时候通过aes密钥
     */
    public static String decryptByRsaPrivateKeyAndAesKey(String rsaPrivateKey, String aesKeyEncryptText, String cipherText, String nonce) {
        String aesKey;
        try {
            // Only the private key is set, so the key text must have been encrypted with the
            // matching public key.
            RSA rsa = new RSA(rsaPrivateKey,null);
            aesKey = rsa.decryptStr(aesKeyEncryptText, KeyType.PrivateKey);
        } catch (Exception e) {
            throw new RuntimeException("RSA解密出错", e);
        }
        try {
            // getBytes uses the platform default charset. For example, a 16-character ASCII key
            // gives 16 bytes (AES-128), and a 16-character ASCII nonce gives the 16-byte IV that
            // CBC needs.
            AES aes = new AES(Mode.CBC, Padding.PKCS5Padding, aesKey.getBytes(), nonce.getBytes());
            return aes.decryptStr(cipherText);
        } catch (Exception e) {
            throw new RuntimeException("AES解密出错", e);
        }
    }

    /**
     * 解码时候通过aes密钥
     */
    public static String decryptByRsaPublicKeyAndAesKey(String rsaPublicKey, String aesKeyEncryptText, String cipherText, String nonce) {
        String aesKey;
        try {
            RSA rsa = new RSA(null,rsaPublicKey);
            // Pairs with encryptByRsaPrivateKeyAndAesKey, which encrypts the AES key with the
            // private key.
            aesKey = rsa.decryptStr(aesKeyEncryptText, KeyType.PublicKey);
        } catch (Exception e) {
            throw new RuntimeException("RSA解密出错", e);
        }
        try {
            AES aes = new AES(Mode.CBC, Padding.PKCS5Padding, aesKey.getBytes(), nonce.getBytes());
            return aes.decryptStr(cipherText);
        } catch (Exception e) {
            throw new RuntimeException("AES解密出错", e);
        }
    }

    public static EncryptResult encryptByRsaPrivateKey(String rsaPrivateKey, String plain) {
        // A fresh random 16-character AES key per call, so each result carries its own key.
        String aesKey = RandomStringUtil.generate(16);
        return encryptByRsaPrivateKeyAndAesKey(rsaPrivateKey, aesKey, plain);
    }

    /**
     * aesKey must give 16, 24 or 32 bytes for AES; other lengths fail in the second try and
     * surface as the AES error.
     */
    public static EncryptResult encryptByRsaPrivateKeyAndAesKey(String rsaPrivateKey, String aesKey, String plain) {
        EncryptResult encryptResult = new EncryptResult();
        String aesKeyEncryptText;
        try {
            RSA rsa = new RSA(rsaPrivateKey, null);
            // The AES key string is encoded as UTF-8, encrypted with the private key and returned
            // as Base64.
            aesKeyEncryptText = rsa.encryptBase64(aesKey, StandardCharsets.UTF_8, KeyType.PrivateKey);
        } catch (Exception e) {
            throw new RuntimeException("RSA加密出错", e);
        }
        encryptResult.setAesEncryptKey(aesKeyEncryptText);
        String cipherText;
        try {
            // A new nonce per call means the same key and plaintext produce different ciphertexts,
            // so the stored nonce is required for decryption.
            String nonce = RandomStringUtil.generate(16);
            AES aes = new AES(Mode.CBC, Padding.PKCS5Padding, aesKey.getBytes(), nonce.getBytes());
            cipherText = aes.encryptBase64(plain, StandardCharsets.UTF_8);
            encryptResult.setCipherText(cipherText);
            encryptResult.setNonce(nonce);
            return encryptResult;
        } catch (Exception e) {
            throw new RuntimeException("AES加密出错", e);
        }
    }

    public static EncryptResult encryptByRsaPublicKey(String rsaPublicKey, String plain) {
        String aesKey = RandomStringUtil.generate(16);
        return encryptByRsaPublicKeyAndAesKey(rsaPublicKey, aesKey, plain);
    }

    public static EncryptResult encryptByRsaPublicKeyAndAesKey(String rsaPublicKey, String aesKey, String plain) {
        EncryptResult encryptResult = new EncryptResult();
        String aesKeyEncryptText;
        try {
            RSA rsa = new RSA(null, rsaPublicKey);
            aesKeyEncryptText = rsa.encryptBase64(aesKey, StandardCharsets.UTF_8, KeyType.PublicKey);
        } catch (Exception e) {
            throw new RuntimeException("RSA加密出错", e);
        }
        encryptResult.setAesEncryptKey(aesKeyEncryptText);
        String cipherText;
        try {
            String nonce = RandomStringUtil.generate(16);
            AES aes = new AES(Mode.CBC, Padding.PKCS5Padding, aesKey.getBytes(), nonce.getBytes());
            // Unlike the private-key variant, no charset is passed here, so the library default
            // applies to the plaintext.
            cipherText = aes.encryptBase64(plain);
            encryptResult.setCipherText(cipherText);
            encryptResult.setNonce(nonce);
            return encryptResult;
        } catch (Exception e) {
            throw new RuntimeException("AES加密出错", e);
        }
    }
}

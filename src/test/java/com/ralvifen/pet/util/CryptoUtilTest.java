/*
 * Checks CryptoUtil's hybrid scheme. Encryption returns an EncryptResult with the cipher text, an
 * RSA-wrapped AES key and a 16-character nonce, and decryption needs the other key of the same RSA
 * pair plus those three values. Both directions are covered: public encrypts and private decrypts,
 * and the reverse. Failures are told apart by exception message, one for the RSA stage and one for
 * the AES stage. Keys are generated once for the class in keys, since 2048-bit RSA generation is
 * slow.
 */
package com.ralvifen.pet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/** CryptoUtil: an AES text whose key travels RSA-encrypted; the matching key opens it. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    /**
     * Mixes non-ASCII, ASCII and JSON punctuation so multibyte text has to survive the round trip.
     */
    private static final String PLAIN = "宠物翻译 pet-42 {\"a\":1}";
    /**
     * Base64 of the standard encodings: X.509 for the public key, PKCS#8 for the private ones;
     * otherPrivateKey comes from a second pair and matches neither.
     */
    private static String publicKey, privateKey, otherPrivateKey;

    private static KeyPair pair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    @BeforeClass
    public static void keys() throws Exception {
        KeyPair pair = pair();
        publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        otherPrivateKey = Base64.getEncoder().encodeToString(pair().getPrivate().getEncoded());
    }

    @Test
    public void outputDecryptsBackWithTheMatchingKey() {
        CryptoUtil.EncryptResult sealed = CryptoUtil.encryptByRsaPublicKey(publicKey, PLAIN);
        // Cipher text equal to the plain text would mean nothing was encrypted.
        assertNotEquals(PLAIN, sealed.getCipherText());
        assertEquals(16, sealed.getNonce().length());
        assertEquals(PLAIN, CryptoUtil.decryptByRsaPrivateKeyAndAesKey(privateKey,
                sealed.getAesEncryptKey(), sealed.getCipherText(), sealed.getNonce()));

        // The reverse direction: the private key wraps and the public key opens.
        CryptoUtil.EncryptResult signed = CryptoUtil.encryptByRsaPrivateKey(privateKey, PLAIN);
        assertEquals(PLAIN, CryptoUtil.decryptByRsaPublicKeyAndAesKey(publicKey,
                signed.getAesEncryptKey(), signed.getCipherText(), signed.getNonce()));
    }

    @Test
    public void aWrongKeyOrNonceFailsAtItsStage() {
        CryptoUtil.EncryptResult sealed = CryptoUtil.encryptByRsaPublicKey(publicKey, PLAIN);
        // A private key from another pair fails while unwrapping the AES key, so the RSA-stage
        // message is thrown.
        assertEquals("RSA解密出错", assertThrows(RuntimeException.class, () -> CryptoUtil
                .decryptByRsaPrivateKeyAndAesKey(otherPrivateKey, sealed.getAesEncryptKey(),
                        sealed.getCipherText(), sealed.getNonce())).getMessage());
        // The right key unwraps the AES key, but a five-character nonce instead of sixteen makes
        // the AES stage fail.
        assertEquals("AES解密出错", assertThrows(RuntimeException.class, () -> CryptoUtil
                .decryptByRsaPrivateKeyAndAesKey(privateKey, sealed.getAesEncryptKey(),
                        sealed.getCipherText(), "short")).getMessage());
    }
}

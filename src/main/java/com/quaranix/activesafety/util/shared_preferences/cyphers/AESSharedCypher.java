/*
 * Encrypts and decrypts preference values with AES in CBC mode, using a key derived from the value
 * returned by getSekRit() and a random salt. encrypt emits the salt, a fresh IV and the ciphertext
 * as Base64 joined by DELIMITER. decrypt splits that text, then derives or reuses the key for the
 * embedded salt and reverses the process. The two directions share state: encrypt drops the cached
 * decryption key, and decrypt drops the cached encryption salt, key and IV. Runs of one kind
 * therefore reuse a key, while alternating calls derive it again each time.
 */
package com.quaranix.activesafety.util.shared_preferences.cyphers;

import android.content.Context;
import android.util.Base64;

import com.quaranix.activesafety.util.shared_preferences.meta.SharedCypher;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class AESSharedCypher extends SharedCypher
{
    private static final String TAG = AESSharedCypher.class.getName();
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String PKCS12_DERIVATION_ALGORITHM = "PBEWITHSHA256AND256BITAES-CBC-BC";
    private static final int PKCS5_SALT_LENGTH = 8;
    private static int KEY_LENGTH = 256;
    private static int ROUNDS_COUNT = 4000;
    private static String DELIMITER = "]";
    private SecureRandom random;
    private byte[] encSalt; // Salt and key are cached across encryptions until the next decryption; the iv is new each time.
    private SecretKey encSecretKey = null;
    private byte[] encIv = null;

    private SecretKey decSecretKey = null;
    private byte[] decSalt = null;

    public AESSharedCypher(Context context, String sekrit)
    {
        super(context, sekrit);

        random = new SecureRandom();
    }

    @Override
    public String encrypt(String value)
    {
        decSecretKey = null;
        try
        {
            // A null value is encrypted as zero bytes, so it later decrypts to an empty string
            // rather than null.
            byte[] bytesToEncrypt = ((value != null) ? value.getBytes("utf-8") : new byte[0]);

            Cipher pbeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The salt and the key derived from it are kept across calls. Values encrypted in a
            // row therefore share one salt, and only the first pays the ROUNDS_COUNT-iteration
            // derivation.
            if (encSalt == null)
            {
                encSalt = generateSalt();
            }
            if (encSecretKey == null)
            {
                encSecretKey = deriveKeyPkcs12(encSalt, new String(getSekRit()));
            }
            // A fresh IV is generated for every value.
            {
                // The IV length follows the cipher's block size, which is 16 bytes for AES.
                encIv = generateIv(pbeCipher.getBlockSize());
            }
            IvParameterSpec ivParams = new IvParameterSpec(encIv);
            pbeCipher.init(Cipher.ENCRYPT_MODE, encSecretKey, ivParams);
            byte[] encryptedBytes = pbeCipher.doFinal(bytesToEncrypt);
            // Layout example: an 8-byte salt gives 12 Base64 characters and a 16-byte IV gives 24.
            // The 4-byte text "true", padded to one 16-byte block, also gives 24, so the stored
            // string is 62 characters including both delimiters.
            return String.format("%s%s%s%s%s", toBase64(encSalt), DELIMITER, toBase64(encIv), DELIMITER, toBase64(encryptedBytes));
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public String decrypt(String value)
    {
        encIv = null;
        encSalt = null;
        encSecretKey = null;

        // Base64 output never contains the delimiter character, so a well-formed value splits into
        // exactly three fields. Anything else is rejected before any decoding.
        String[] fields = value.split(DELIMITER);
        if (fields.length != 3)
        {
            throw new IllegalArgumentException("Invalid encrypted text format");
        }
        byte[] salt = fromBase64(fields[0]);
        byte[] iv = fromBase64(fields[1]);
        byte[] encrypted = fromBase64(fields[2]);
        try
        {
            // The cached key is only valid for the salt it was derived from
            if (this.decSecretKey == null || !Arrays.equals(this.decSalt, salt))
            {
                // Recording decSalt alongside the key lets a run of values written under one salt
                // skip the costly derivation.
                this.decSecretKey = deriveKeyPkcs12(salt, new String(getSekRit()));
                this.decSalt = salt;
            }
            Cipher pbeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            pbeCipher.init(Cipher.DECRYPT_MODE, decSecretKey, ivParams);
            // With a wrong key or altered data, the padding check usually fails here, and the
            // resulting GeneralSecurityException is rethrown as a RuntimeException.
            byte[] decryptedBytes = pbeCipher.doFinal(encrypted);
            return new String(decryptedBytes, "UTF-8");
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private byte[] generateSalt()
    {
        byte[] saltBytes = new byte[PKCS5_SALT_LENGTH];
        random.nextBytes(saltBytes);
        return saltBytes;
    }

    private byte[] generateIv(int length)
    {
        byte[] saltBytes = new byte[length];
        random.nextBytes(saltBytes);
        return saltBytes;
    }

    private String toBase64(byte[] bytes)
    {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private byte[] fromBase64(String base64)
    {

        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Stretches the password with ROUNDS_COUNT iterations into a KEY_LENGTH-bit key, using the
     * factory named by PKCS12_DERIVATION_ALGORITHM. The same salt and password always yield the
     * same key, which is what lets decrypt rebuild it from the stored salt.
     */
    private SecretKey deriveKeyPkcs12(byte[] salt, String password)
    {
        try
        {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ROUNDS_COUNT, KEY_LENGTH);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(PKCS12_DERIVATION_ALGORITHM);
            return keyFactory.generateSecret(keySpec);
        }
        catch (GeneralSecurityException e)
        {
            throw new RuntimeException(e);
        }
    }

}

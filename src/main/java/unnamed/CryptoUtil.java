/*
 * Static wrappers over java.security and javax.crypto: they generate key pairs and secret keys,
 * encrypt or decrypt byte arrays with any Key, rebuild a public key from X.509 bytes, hash several
 * arrays into one digest and build a cipher whose IV is the key's own bytes. encryptWithKey and
 * decryptWithKey both go through crypt, which gets its Cipher from getCipher. Most failures print
 * a message and return null, so callers must check results; generateSecretKey and createCipher
 * throw instead.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    public static byte[] encryptWithKey(Key keyX, byte[] theInput) {
        return crypt(Cipher.ENCRYPT_MODE, keyX, theInput);
    }

    /**
     * The mode is Cipher.ENCRYPT_MODE or DECRYPT_MODE, and the whole input goes through one
     * doFinal call. Block size or padding errors print a message and yield null.
     */
    private static byte[] crypt(int mode, Key key,
            byte[] theInput) {
        try {
            Cipher cipher = getCipher(mode, key.getAlgorithm(), key);
            return cipher.doFinal(theInput);
        }
        catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        catch (BadPaddingException e) {
            e.printStackTrace();
        }
        System.err.println(WorldDecorator.decodeString(""));

        return null;
    }

    public static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator
                    .getInstance(ChunkSection2.decodeString(""));
            // Pairs are generated with a 1024-bit key size; an unavailable algorithm yields null.
            generator.initialize(1024);
            return generator.generateKeyPair();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            System.err.println(WorldDecorator.decodeString(""));
            return null;
        }
    }

    // XOR-decodes the string from its end, alternating between two masks.
    public static String decodeString(String encodedString) {
        int spareMask = 2 << 3 ^ 1;
        int length = encodedString.length();
        char[] decodedChars = new char[length];
        int evenMask = 1 << 3 ^ 5;
        int index;
        int cursor = index = length - 1;
        int lastMask = (3 ^ 5) << 4 ^ 3 << 1;

        // Same pair-walking scheme as the other decodeString helpers, only with different masks; a
        // one-char input gets only lastMask.
        for (; cursor >= 0; cursor = index) {
            int position = index;
            char current = encodedString.charAt(position);
            index--;
            decodedChars[position] = (char) (current ^ lastMask);
            if (index < 0) {
                break;
            }

            int nextPosition = index;
            index--;
            decodedChars[nextPosition] = (char) (encodedString.charAt(nextPosition) ^ evenMask);
        }

        return new String(decodedChars);
    }

    public static SecretKey generateSecretKey() {
        try {
            KeyGenerator generator = KeyGenerator
                    .getInstance(ChunkSection2.decodeString(""));
            // Secret keys are 128 bits, and an unavailable algorithm is wrapped in an Error rather
            // than returned as null.
            generator.init(128);
            return generator.generateKey();
        }
        catch (NoSuchAlgorithmException e) {
            throw new Error(e);
        }
    }

    /**
     * The transformation is just the key's algorithm name, so mode and padding are whatever the
     * provider picks for that name.
     */
    private static Cipher getCipher(int mode, String transformation, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            return cipher;
        }
        catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        System.err.println(WorldDecorator.decodeString(""));
        return null;
    }

    /**
     * Nothing is encrypted here: the bytes of theString, the secret's encoded form and the public
     * key's encoded form are hashed together in that order, and changing the order changes the
     * result.
     */
    public static byte[] wrapSecretKey(String theString, PublicKey key, SecretKey secret) {
        try {
            return digest(ChunkSection2.decodeString(""), theString
                    .getBytes(WorldDecorator.decodeString("")), secret
                    .getEncoded(), key.getEncoded());
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decryptWithKey(Key key, byte[] theInput) {
        return crypt(Cipher.DECRYPT_MODE, key, theInput);
    }

    public static PublicKey parsePublicKey(byte[] theInput) {
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(theInput);
            KeyFactory factory = KeyFactory
                    .getInstance(ChunkSection2.decodeString(""));
            return factory.generatePublic(spec);
        }
        catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            System.err
                    .println(WorldDecorator.decodeString(""));
            return null;
        }
    }

    private static final String EMPTY = "";

    /**
     * The secret key's encoded bytes double as the IV, so one key always gives the same IV. Any
     * GeneralSecurityException becomes an unchecked RuntimeException.
     */
    public static Cipher createCipher(int mode, Key secretKey) {
        try {
            Cipher cipher = Cipher.getInstance(ChunkSection2.decodeString(""));
            cipher.init(mode, secretKey,
                    new IvParameterSpec(secretKey.getEncoded()));
            return cipher;
        }
        catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each array is fed to one MessageDigest in argument order before finishing, so passing no
     * arrays gives the digest of empty input.
     */
    private static byte[] digest(String algorithm, byte[]... bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[][] digester = bytes;
            int count = bytes.length;

            for (int index = 0; index < count; ++index) {
                byte[] part = digester[index];
                messageDigest.update(part);
            }

            return messageDigest.digest();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts with the private key through crypt in DECRYPT_MODE and wraps the raw bytes as a
     * SecretKeySpec.
     */
    public static SecretKey decryptSecretKey(PrivateKey key, byte[] theInput) {
        return new SecretKeySpec(decryptWithKey(key, theInput), WorldDecorator.decodeString(""));
    }
}

/*
 * Encrypts each request field on its own with XXTEA under the app key and Base64-encodes the
 * result, and turns one such field back into text. encrypt(Map) runs the private block cipher once
 * per value. Both directions share key() for the 16-byte key, toInts and toBytes for packing bytes
 * into words, and mx for the round mix. The plain length is packed as an extra word before
 * encryption, which is what lets decrypt drop the zero padding afterwards.
 */
package app.core.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.util.config.AppInfo;

/**
 * The "encrypt-type: xxtea" form encoding: each field value is XXTEA-encrypted with the app key
 * (its UTF-8 bytes, first 16, zero padded) and sent as Base64. The plain text's length travels in
 * the last word, so decryption restores it exactly.
 */
public class ParamEncrypter {

    private static final int DELTA = 0x9E3779B9;

    public static Map<String, String> encrypt(Map<String, String> params) {
        byte[] key = key(AppInfo.getAppKey());
        // A LinkedHashMap keeps the fields in the order the caller's map iterates them, so a query
        // built from the result keeps that order.
        Map<String, String> encrypted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is encrypted as the empty string. That still yields a two-word block, 8
            // bytes, so a 12-character Base64 text.
            byte[] value = (entry.getValue() == null ? "" : entry.getValue()).getBytes(StandardCharsets.UTF_8);
            encrypted.put(entry.getKey(), Base64.encodeToString(encrypt(value, key), Base64.NO_WRAP));
        }
        return encrypted;
    }

    public static String decrypt(String base64, String appKey) {
        // The Base64 text is taken as the whole block and no length word is added, since the
        // length is already inside it.
        int[] v = toInts(Base64.decode(base64, Base64.NO_WRAP), false);
        int[] k = toInts(key(appKey), false);
        int n = v.length;
        // This must match encrypt's round count: "hello" gives a 3-word block, so 6 + 52 / 3 = 23
        // rounds.
        int rounds = 6 + 52 / n;
        // Starts at the last sum encrypt reached and steps back by DELTA each round; the product
        // wraps in int arithmetic just as encrypt's repeated additions did.
        int sum = rounds * DELTA;
        int y = v[0], z;
        while (rounds-- > 0) {
            int e = (sum >>> 2) & 3;
            for (int p = n - 1; p >= 0; p--) {
                z = v[(p + n - 1) % n];
                // Walks the words backward, undoing the encrypt step for word p from its left
                // neighbour z and its already restored right neighbour y.
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            sum -= DELTA;
        }
        // After decryption the last word is the byte count encrypt stored. For "hello" it is 5, so
        // the 12 decrypted bytes are cut to 5 and the padding and length word drop out.
        int length = v[n - 1];
        byte[] bytes = toBytes(v);
        return new String(Arrays.copyOf(bytes, length), StandardCharsets.UTF_8);
    }

    private static byte[] encrypt(byte[] data, byte[] key) {
        int[] v = toInts(data, true);
        int[] k = toInts(key, false);
        int n = v.length;
        int rounds = 6 + 52 / n;
        // z starts as the last word because the first word's left neighbour wraps around to it.
        int sum = 0, z = v[n - 1], y;
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p < n; p++) {
                y = v[(p + 1) % n];
                // Each word is mixed with its updated left neighbour z and its not yet updated
                // right neighbour y; the assignment makes the new value the next step's z.
                z = v[p] += mx(sum, y, z, p, e, k);
            }
        }
        return toBytes(v);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        // The key word is chosen from the word index and the round's e, so all four 32-bit key
        // words take part.
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static byte[] key(String appKey) {
        // Keys longer than 16 bytes are cut to their first 16; shorter ones are padded with zero
        // bytes.
        return Arrays.copyOf((appKey == null ? "" : appKey).getBytes(StandardCharsets.UTF_8), 16);
    }

    // Little-endian words; with withLength the byte count is appended as one more word. At least
    // two words, as XXTEA needs.
    private static int[] toInts(byte[] data, boolean withLength) {
        int words = (data.length + 3) / 4;
        // Example: "hello" is 5 bytes, which is 2 data words, and the length word makes 3. An
        // empty input still gets 2 words.
        int[] result = new int[Math.max(2, withLength ? words + 1 : words)];
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i / 4 at bit offset 8 * (i % 4); masking with 0xff keeps a
            // negative byte from setting the upper bits.
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        if (withLength) {
            // The length goes into the last word, which lies past every data word and so holds no
            // data bytes.
            result[result.length - 1] = data.length;
        }
        return result;
    }

    private static byte[] toBytes(int[] data) {
        byte[] result = new byte[data.length * 4];
        for (int i = 0; i < result.length; i++) {
            // Reverses the packing: each word gives 4 bytes, lowest byte first.
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}

/*
 * Encrypts bytes with DES under a text key and renders the result as uppercase hex, parses such
 * hex back into bytes, and decrypts bytes into a UTF-8 string. The public methods route through
 * the private encrypt and decrypt, which print and swallow any failure and return null. The public
 * wrappers then turn that null into a null result as well.
 */
package cn.telvebex.gamecommunity.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密工具类
 */
public final class DesUtils {

  /**
   * 将字节数组加密后用十六进制表示
   * 
   * @param data
   *          要进行加密的数据
   * @return 加密后的Hex编码数据
   */
  public static String encryptToHex(byte[] data, String key) {
    if (data == null) {
      return null;
    }
    try {
      // A failed encrypt returns null, so enc_byte.length throws and the catch below returns null.
      byte[] enc_byte = encrypt(data, key);
      StringBuffer result = new StringBuffer(enc_byte.length);
      for (int i = 0; i < enc_byte.length; i++) {
        // Masking gives 0 to 255; a byte 0x0A yields "a", which is padded below to "0A".
        String hex = Integer.toHexString(0xFF & enc_byte[i]);
        if (hex.length() < 2) {
          result.append(0);
        }
        result.append(hex.toUpperCase());
      }
      return result.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 将密文的十六进制字符串转换成字节数组
   * 
   * @param hexStr
   * @return byte[] encrypt byte array.
   */
  public static byte[] hexToBytes(String hexStr) {
    byte[] bytes = new byte[hexStr.length() / 2];
    char[] hex = hexStr.toCharArray();
    for (int i = 0; i < bytes.length; i++) {
      // Each pair of characters forms one byte: "3F" gives 3 << 4 | 15 = 63. Only 0-9 and
      // uppercase A-F are recognized, and an odd trailing character is dropped.
      bytes[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hex[2 * i]) << 4 | (byte) "0123456789ABCDEF".indexOf(hex[2 * i + 1]));
    }
    return bytes;
  }

  /**
   * 将字节数组解密并转换成字符串
   * 
   * @param data
   *          要进行解密的数据，需要加密的byte数组
   * @return 解密后的明文字符串
   */
  public static String decryptToString(byte[] data, String key) {
    if (data == null) {
      return null;
    }
    try {
      // A failed decrypt gives null, which makes the String constructor throw, ending in a null
      // return.
      byte[] result = decrypt(data, key);
      String str = new String(result, "UTF-8");
      return str;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * DES算法，加密
   * 
   * @param data
   *          待加密数据
   * @param strKey
   *          加密私钥，长度不能够小于8位
   * @return 加密后的byte[] 数据
   */
  private static byte[] encrypt(byte[] data, String strKey) {
    byte[] result = null;
    SecureRandom random = new SecureRandom();
    try {
      // Bytes come from the platform default charset, and DESKeySpec uses only the first 8 of
      // them, so keys that share those 8 bytes give the same cipher.
      byte[] bt = strKey.getBytes();
      DESKeySpec dks = new DESKeySpec(bt);
      SecretKeyFactory kdf = SecretKeyFactory.getInstance("DES");
      SecretKey key = kdf.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key, random);
      // PKCS5 padding rounds up to a multiple of 8: 5 input bytes give 8 output bytes, and 8 give
      // 16.
      result = cipher.doFinal(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * DES算法, 解密
   * 
   * @param data
   *          待解密数据
   * @param strKey
   *          解密私钥，长度不能够小于8位
   * @return 解密后的字节数组
   */
  private static byte[] decrypt(byte[] data, String strKey) {
    byte[] result = null;
    SecureRandom random = new SecureRandom();
    try {
      byte[] bt = strKey.getBytes();
      DESKeySpec dks = new DESKeySpec(bt);
      SecretKeyFactory kdf2 = SecretKeyFactory.getInstance("DES");
      SecretKey key = kdf2.generateSecret(dks);
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, key, random);
      result = cipher.doFinal(data);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}

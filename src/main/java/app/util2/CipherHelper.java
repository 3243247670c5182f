/*
 * Encrypts strings into hex text and decrypts them back, using a pair of ciphers built from one
 * string key. The constructor derives an 8-byte key with makeKey and initializes one cipher for
 * encryption and one for decryption with it. encrypt runs encryptBytes then bytesToHex, and
 * decrypt runs hexToBytes then decryptBytes.
 */
package app.util2;

import android.util.Log;

import util.StringDecoder;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号変換用クラス。
 */
public class CipherHelper
{
	// 暗号化・復号化に使用するCipher
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	/**
	 * Decoded once when the class loads and shared by every instance built with the no-argument
	 * constructor.
	 */
	private static String defaultKey = StringDecoder.decode(new byte[]{}, "");


	public CipherHelper() throws Exception
	{
		this(defaultKey);
	}

	public CipherHelper(String key) throws Exception
	{
		byte[] keyBytes = key.getBytes();
		Key skey = makeKey(keyBytes);

		encryptCipher = Cipher.getInstance(  // 暗号／暗号化
			StringDecoder.decode(new byte[]{}, "")
		);
		encryptCipher.init(Cipher.ENCRYPT_MODE, skey);


		decryptCipher = Cipher.getInstance(  // 暗号／復号化
			StringDecoder.decode(new byte[]{}, "")
		);
		decryptCipher.init(Cipher.DECRYPT_MODE, skey);
	}

	private Key makeKey(byte[] bkey)  throws Exception
	{
		// Longer keys are cut to their first 8 bytes, and shorter ones are zero-filled. For
		// example, "abc" gives a, b, c followed by five zero bytes.
		byte[] keyBytes = new byte[8];  // SecretKeySpecが使う鍵のためのbyte配列
		int length;
		if (bkey.length > keyBytes.length) {
			length = keyBytes.length;
		} else {
			length = bkey.length;
		}
		for (int i = 0; i < length; i++) {
			keyBytes[i] = bkey[i];
		}
		return new SecretKeySpec(keyBytes  // SecretKeySpecに渡す鍵、keyBytesは鍵になるbyte配列を用意する
			, StringDecoder.decode(new byte[]{}, ""));  // 暗号アルゴリズム
	}

	public static byte[] hexToBytes(String hex) throws Exception
	{    
		byte dest[] = hex.getBytes();
		// Each pair of characters is parsed as one base-16 byte, so "0aff" gives {10, -1}.
		byte bdst[] = new byte[dest.length/2];
		for (int i = 0; i < dest.length; i+=2) {
			bdst[i/2] = (byte)Integer.parseInt((new String(dest, i, 2)), 16);
		}
		return bdst;
	}
    
	public static String bytesToHex(byte[] hex) throws Exception
	{
		int len = hex.length;
		int b12 = 256;	// 16の2乗
		StringBuffer buf = new StringBuffer(len * 2);
		
		for(int i = 0; i < len; i++) {
			// Negative bytes are shifted into 0..255, so -1 becomes 255 and is written as "ff".
			int wk = hex[i];
			while(wk < 0) {
				wk += b12;
			}
			// Values below 16 would give a single digit, so a padding string goes first to keep
			// two characters per byte.
			if(wk < 16) {
				buf.append(StringDecoder.decode(new byte[]{}, ""));
			}
			buf.append(Integer.toString(wk, 16));
		}
		return buf.toString();
	}
	/**
	 * 復号化<br>
	 * 暗号化された文字列を復号化する。<br>
	 * 
	 * 鍵はコンストラクタと同じものを使う。<br>
	 * <br>
	 * エラーが発生した場合は空文字列を返す。<br>
	 */
	public String decrypt(String str) throws Exception
	{
		try {
			byte[] encPWByte = hexToBytes(str);
			return new String(decryptBytes(encPWByte));
		}catch (Exception e) {
			// Any failure is logged and then turned into an empty string, so callers cannot tell a
			// failure from empty plaintext.
			e.printStackTrace();
			Log.d(StringDecoder.decode(new byte[]{}, ""), e.getMessage());
		}
		return "";
	}


	/**
	 * 暗号化<br>
	 * 文字列用<br>
	 * コンストラクタで生成したencryptCipherを用い文字列を暗号化する。<br>
	 * 鍵はコンストラクタと同じものを使う。
	 */
	public String encrypt(String str) throws Exception
	{
		return bytesToHex(encryptBytes(str.getBytes()));
	}

	/**
	 * 暗号化
	 * 鍵はコンストラクタと同じものを使う。
	 */
	public byte[] encryptBytes(byte[] data) throws Exception
	{
		return encryptCipher.doFinal(data);
	}


	/**
	 * 復号化
	 * 暗号化されたデータを復号化する。
	 * 鍵はコンストラクタと同じものを使う。
	 */
	public byte[] decryptBytes(byte[] encrypted) throws Exception
	{
		// The cipher keeps state across doFinal calls, so concurrent decryptions on one instance
		// are serialized here.
		synchronized (decryptCipher) {
			return decryptCipher.doFinal(encrypted);
		}
	}
}

/*
 * Gives random ints, longs and strings from one lazily built SecureRandom shared by all methods;
 * strings are either Base64 of random bytes cut to length or uniform picks from a given alphabet.
 */
package cn.sytarex.support;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtils {
	private static SecureRandom secureRandom;

	/**
	 * Sixty-two digits and letters, an alphabet callers can pass to getString(length, chars).
	 */
	public final static char[] NORMAL_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
	
	private static Random getSecureRandom(){
		if(secureRandom==null){
			secureRandom = new SecureRandom();
			secureRandom.setSeed(System.currentTimeMillis());
			// Each seed adds to the SecureRandom state rather than replacing it.
			secureRandom.setSeed(secureRandom.generateSeed(16*8));
		}
		return secureRandom;
	}
	
	public static int getInt(){
		return getSecureRandom().nextInt();
	}
	
	public static long getLong(){
		return getSecureRandom().nextLong();
	}

    /**
     * 什么字符都要,包含特俗字符
     */
	public static String getString(int length){
		Random random = getSecureRandom();
		
		//将限定长度的字符串通过Base64编码所需的字节数
		byte[] byteCount = new byte[((length%4>0?1:0)+length/4)*3];
		random.nextBytes(byteCount);
		
		// Flag 2 is NO_WRAP, so there are no line breaks; length 5 takes 6 bytes, which encode to
		// 8 characters and are then cut to 5.
		String str = Base64.encodeToString(byteCount, 2);
		
		return str.length()>length?str.substring(0, length):str;
	}

    /**
     * 只要限定长度的字符
     */
	public static String getString(int length,char[] chars){
		// A null alphabet gives Base64 output, which may include '+' and '/'.
		if(chars==null){
			return getString(length);
		}else{
			Random random = getSecureRandom();
			char[] str = new char[length];
			int t = chars.length;
			for(int i=0;i<length;i++){
				// An empty chars array with length above zero throws from nextInt(0).
				str[i] = chars[random.nextInt(t)];
			}
			return String.copyValueOf(str);
		}
	}
}

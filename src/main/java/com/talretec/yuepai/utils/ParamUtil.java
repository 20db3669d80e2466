/*
 * Calls a bean-style setter by property name through reflection, and computes MD5 hex digests.
 * invokeSetMethod builds "set" plus the name with its first letter in upper case. It first looks
 * for a public method whose parameter is exactly the value's runtime class. If that fails, it
 * takes the first public method of that name whose parameter types accept the value, where a
 * primitive parameter also matches its own wrapper class. Lookup and call errors are caught, so a
 * missing setter just leaves the object unchanged.
 */
package com.talretec.yuepai.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 反射调用与MD5工具
 */
public final class ParamUtil {

	public static String upperFirstLetter(String str) {
		// For example, "name" becomes "Name". An empty string throws from charAt, and getSetMethod
		// catches that and returns null.
		String first = String.valueOf(str.charAt(0));
		String temp = first.toUpperCase();
		return str.replaceFirst(first, temp);
	}

	public ParamUtil() {
	}

	public static void invokeSetMethod(Object obj, String atttibuteName, Object value) {
		Class<?> clazz = obj.getClass();
		invokeSetMethod(obj, clazz, atttibuteName, value);
	}

	private static void invokeSetMethod(Object obj, Class<?> clazz,
			String atttibuteName, Object value) {
		try {
			// A null value yields no method, because getParamClassByParamValues cannot read its
			// class, so nothing is set.
			Method method = getSetMethod(clazz, atttibuteName, value);
			if (method != null) {
				method.invoke(obj, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Method getSetMethod(Class<?> clazz, String atttibuteName, Object value) {
		Method method = null;
		try {
			String temp = upperFirstLetter(atttibuteName);
			// The value is passed as a single varargs element, so only one-argument setters can
			// match.
			method = getMethodByName(clazz, "set" + temp, value);
		} catch (Exception e) {
		}
		return method;
	}

	private static Method getMethodByName(Class<?> clazz, String methodName,
			Object... value) {
		Class<?>[] pcs = null;
		Method m = null;
		try {
			pcs = getParamClassByParamValues(value);
			// getMethod needs exact parameter classes. For example, setAge(int) is not found for
			// an Integer value, and the fallback below then retries it.
			m = clazz.getMethod(methodName, pcs);
		} catch (NoSuchMethodException e) {

			// 精确匹配失败时，按参数类型逐个比较同名方法
			List<Method> ms = new ArrayList<Method>();
			// getMethods has no defined order, so when several overloads fit, which one is picked
			// is not fixed.
			for (Method mm : clazz.getMethods()) {
				if (mm.getName().equals(methodName)) {
					ms.add(mm);
				}
			}
			if (!ms.isEmpty()) {
				Iterator<Method> iterator = ms.iterator();
				while (iterator.hasNext()) {
					Method mm = iterator.next();
					if (campareType(mm.getParameterTypes(), pcs)) {
						m = mm;
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return m;
	}

	public static Class<?>[] getParamClassByParamValues(Object... values) {
		Class<?>[] cs = null;
		// An empty argument list gives null rather than an empty array; campareType treats null as
		// empty.
		if (values.length > 0) {
			cs = new Class<?>[values.length];
			for (int i = 0; i < values.length; i++) {
				cs[i] = values[i].getClass();
			}
		}
		return cs;
	}

	private static boolean campareType(Class<?>[] dType, Class<?>[] pType) {
		boolean tf = true;
		if (dType == null) {
			dType = new Class<?>[0];
		}
		if (pType == null) {
			pType = new Class<?>[0];
		}
		// The arity must match, and each declared type must accept the argument class. A primitive
		// declared type is checked against its wrapper instead, so int matches Integer but not
		// Long.
		if (dType.length == pType.length) {
			for (int i = 0; i < dType.length; i++) {
				Class<?> dc = dType[i];
				Class<?> pc = pType[i];
				if (!dc.isAssignableFrom(pc)) {
					if (dc.isPrimitive()) {
						tf = ignorePrimitive(dc, pc);
					} else {
						tf = false;
					}
					break;
				}
			}
		} else {
			tf = false;
		}
		return tf;
	}

	/**
	 * 判断c2是否为基本类型c1对应的包装类型
	 */
	public static boolean ignorePrimitive(Class<?> c1, Class<?> c2) {
		boolean tf = false;
		Class<?> dc = null;
		if (int.class.equals(c1)) {
			dc = Integer.class;
		} else if (long.class.equals(c1)) {
			dc = Long.class;
		} else if (short.class.equals(c1)) {
			dc = Short.class;
		} else if (byte.class.equals(c1)) {
			dc = Byte.class;
		} else if (boolean.class.equals(c1)) {
			dc = Boolean.class;
		} else if (char.class.equals(c1)) {
			dc = Character.class;
		} else if (float.class.equals(c1)) {
			dc = Float.class;
		} else if (double.class.equals(c1)) {
			dc = Double.class;
		}
		if (dc != null) {
			// For example, (int.class, Integer.class) gives true and (int.class, Long.class) gives
			// false. A c1 that is not primitive, such as String, gives false.
			return dc.equals(c2);
		}
		return tf;
	}

	/**
	 * 强制类型转换
	 * 
	 * @param s
	 * @param clazz
	 * @return
	 */
	public static Object forcedConversionType(String s,Class<?> clazz) {
		// Any other class returns the string itself. A non-numeric string such as "abc" with
		// Integer.class throws NumberFormatException to the caller.
		Object o=s;
		if(Integer.class==clazz){
			o=Integer.valueOf(s);
		}
		else if(Float.class==clazz){
			o=Float.valueOf(s);
		}else if(Long.class==clazz){
			o=Long.valueOf(s);
		}
		
		return o;
	}
	  /**
     * 对字符串md5加密,加密后有32个字符
     * 
     * @param s
     * @return
     */
	public static String md5To32(String s){
		// If the digest or the encoding is not available, the error is printed and an empty string
		// is returned.
		String result="";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(s.getBytes("UTF8"));
			byte[] encryption = md.digest();
			for (int i = 0; i < encryption.length; i++) {
				// OR-ing with 0xffffff00 forces eight hex digits, and substring(6) keeps the last
				// two. So every byte gives exactly two lowercase digits, with any leading zero
				// kept: 0x0a becomes "ffffff0a" and then "0a".
				result += Integer.toHexString((0x000000ff & encryption[i]) | 0xffffff00).substring(6);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

  /**
   * 加密后有16个字符
   * @param s
   * @return
   */
	public static String md5To16(String s){
		String result=md5To32(s);
		// Keeps hex characters 8 to 23, the middle 16 of the 32. An empty result from a failed
		// md5To32 is returned as it is.
		if(result.length()>24){
			result=result.substring(8,24);
		}

		return result;
	}
}

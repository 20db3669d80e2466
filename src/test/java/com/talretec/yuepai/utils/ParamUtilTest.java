/*
 * Tests ParamUtil's reflective setter call, its string-to-number conversion and its MD5 helpers in
 * 32 and 16 characters.
 */
package com.talretec.yuepai.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParamUtilTest {
	/**
	 * Its three setters take a String, a primitive int and a Number, so invokeSetMethod is checked
	 * on an exact type, a boxed value meeting a primitive, and an assignable subtype such as Long
	 * for Number.
	 */
	public static class Bean {
		public String name;
		public int age;
		public Number size;

		public void setName(String name) {
			this.name = name;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public void setSize(Number size) {
			this.size = size;
		}
	}

	@Test
	public void invokeSetMethodFindsExactWrapperAndAssignableSetters() {
		Bean bean = new Bean();
		ParamUtil.invokeSetMethod(bean, "name", "小王");
		ParamUtil.invokeSetMethod(bean, "age", 18);
		ParamUtil.invokeSetMethod(bean, "size", 2L);
		// A missing setter and a wrong value type are passed over without an exception, and the
		// earlier values stay.
		ParamUtil.invokeSetMethod(bean, "missing", "x");
		ParamUtil.invokeSetMethod(bean, "age", "not an int");
		assertEquals("小王", bean.name);
		assertEquals(18, bean.age);
		assertEquals(2L, bean.size);
	}

	@Test
	public void forcedConversionType() {
		assertEquals(12, ParamUtil.forcedConversionType("12", Integer.class));
		assertEquals(1.5f, ParamUtil.forcedConversionType("1.5", Float.class));
		assertEquals(7L, ParamUtil.forcedConversionType("7", Long.class));
		// Double is not converted: the string comes back unchanged.
		assertEquals("7", ParamUtil.forcedConversionType("7", Double.class));
	}

	@Test
	public void md5In32And16Characters() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", ParamUtil.md5To32(""));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", ParamUtil.md5To32("123456"));
		// The 16-character form is characters 8 to 23 of the 32-character one, as the pair for
		// 123456 shows.
		assertEquals("49ba59abbe56e057", ParamUtil.md5To16("123456"));
	}
}

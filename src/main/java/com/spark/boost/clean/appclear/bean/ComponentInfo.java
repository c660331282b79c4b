/*
 * Value holder for one component: package name, class name, version code, an array of classes and
 * an enabled flag. Fields are set only by the five-argument constructor, three have getters, and
 * toString prints all five.
 */
package com.spark.boost.clean.appclear.bean;

import com.spark.boost.clean.StringDecryptor;

import java.util.Arrays;

public class ComponentInfo {
	private String packageName;
	private String className;
	private int versionCode;
	private Class[] classes;
	private boolean enabled;

	public ComponentInfo() {
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getClassName() {
		return className;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	public String toString() {
		// The text is built by joining strings returned by StringDecryptor.decrypt with each field
		// in turn. The classes array goes through Arrays.toString, which prints its elements, or
		// "null" when the array is null.
		return StringDecryptor.decrypt("") +
				className + "'" + StringDecryptor.decrypt("") +
				packageName + "'" + StringDecryptor.decrypt("") +
				versionCode + StringDecryptor.decrypt("") +
				Arrays.toString(classes) + StringDecryptor.decrypt("") +
				enabled +
				"}";
	}

	public ComponentInfo(String packageName, String className, int versionCode, Class[] classes, boolean enabled) {
		this.packageName = packageName;
		this.className = className;
		this.versionCode = versionCode;
		// The caller's array reference is stored as is, so later changes to that array also show
		// in toString.
		this.classes = classes;
		this.enabled = enabled;
	}
}

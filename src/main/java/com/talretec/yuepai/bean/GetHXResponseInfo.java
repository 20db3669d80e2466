/*
 * A response holder for an Hx user ID and its password.
 */
package com.talretec.yuepai.bean;

public class GetHXResponseInfo {
public String hxUID;
public String hxPwd;
}

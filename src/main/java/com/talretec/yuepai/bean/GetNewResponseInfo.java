/*
 * Update-check reply: an isUpdate flag, the new version and its download URL.
 */
package com.talretec.yuepai.bean;

public class GetNewResponseInfo {
	public int isUpdate;
	public String newVersion;
	public String newAppUrl;
}

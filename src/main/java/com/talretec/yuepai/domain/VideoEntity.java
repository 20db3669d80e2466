/*
 * A plain holder for one video's title, file path, duration, size and ID.
 */
package com.talretec.yuepai.domain;

public class VideoEntity {
	public String title;
	public String filePath;
	public int duration;
	public int size;
	public int ID;
}

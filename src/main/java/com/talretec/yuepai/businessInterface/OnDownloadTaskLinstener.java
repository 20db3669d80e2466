/*
 * Callbacks for download progress, passed as an Integer, and for completion.
 */
package com.talretec.yuepai.businessInterface;

public interface OnDownloadTaskLinstener {
	 
	  public void onProgressUpdate(Integer progress);
	  
	  public void onFinsh();
}

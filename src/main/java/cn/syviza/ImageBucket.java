/*
 * A plain holder for a named group of images, its list and a count.
 */
package cn.syviza;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}

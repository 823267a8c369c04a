/*
 * Plain holder for one image folder: its name, cover path, image count and every path.
 */
package app.gallery;

import java.util.ArrayList;

public class ImageDir {
	/**
	 * 当前文件夹的名称
	 */
	public String dirPath;
	/**
	 * 第一张图片的路径
	 */
	public String path;
	/**
	 * 文件夹的图片数量
	 */
	public int count = 0;
	public ArrayList<String> paths = new ArrayList<String>();
}

/*
 * Holds one image's address and pixel size, and marks it as animated when the address ends in .gif
 * in any letter case; isGif then reports that mark.
 */
package com.caltetia.yaya.module.star.view.richeditor;

/**
 * One image of rich content, read from an img tag: its address and, when the tag gives them, its
 * size in pixels (0 when unknown).
 */
public class RichImageItem {

    public String imageUrl;
    /**
     * Set only for an animated picture, whose address ends in ".gif"; the list shows a mark on it.
     */
    public String gifUrl;
    public int width;
    public int height;

    public RichImageItem(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        // The check ignores case, so an address ending in ".GIF" also counts; a null address
        // leaves gifUrl null.
        if (imageUrl != null && imageUrl.toLowerCase().endsWith(".gif")) {
            this.gifUrl = imageUrl;
        }
    }

    public boolean isGif() {
        return gifUrl != null && gifUrl.length() > 0;
    }
}

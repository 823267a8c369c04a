/*
 * Static helpers for the rich text format. parseContent splits it into strings and RichImageItem
 * objects, formatContent and toDisplayText decode server text, and toPlainText strips the images
 * out.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes the rich text of posts: plain text with images as
 * {@code <img src="..." width="..." height="..."/>} tags, the form RichTextEditor.buildContent
 * writes.
 */
public class RichEditorUtils {

    /**
     * Group 1 is the src value. Only a double-quoted src matches, so a tag without one stays in
     * the text part.
     */
    private static final Pattern IMG_PATTERN = Pattern.compile("<img\\s+[^>]*?src\\s*=\\s*\"([^\"]*)\"[^>]*?/?>",
            Pattern.CASE_INSENSITIVE);
    /**
     * Only digits inside double quotes are read; a missing width or height becomes 0 through
     * readInt.
     */
    private static final Pattern WIDTH_PATTERN = Pattern.compile("width\\s*=\\s*\"(\\d+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT_PATTERN = Pattern.compile("height\\s*=\\s*\"(\\d+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern BR_PATTERN = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);

    /**
     * Splits rich text into its parts in order: each text part as a String, each image as a
     * RichImageItem. With trim, the line breaks around images are dropped and blank text parts
     * left out, for display; without it the text parts stay as written, for editing.
     */
    public static List<Object> parseContent(Context context, String content, boolean trim) {
        List<Object> items = new ArrayList<Object>();
        if (TextUtils.isEmpty(content)) {
            return items;
        }

        Matcher matcher = IMG_PATTERN.matcher(content);
        int last = 0;
        while (matcher.find()) {
            // The text before each tag goes in first, so the items keep the order of the content.
            addText(items, content.substring(last, matcher.start()), trim);
            String tag = matcher.group();
            items.add(new RichImageItem(matcher.group(1), readInt(WIDTH_PATTERN, tag), readInt(HEIGHT_PATTERN, tag)));
            last = matcher.end();
        }
        addText(items, content.substring(last), trim);
        return items;
    }

    /**
     * With trim, "a\n<img src=\"x\"/>\nb" gives "a", the image and "b"; without it, "a\n", the
     * image and "\nb". Empty text, such as between two adjacent tags, is never added.
     */
    private static void addText(List<Object> items, String text, boolean trim) {
        if (trim) {
            text = trimNewlines(text);
            // Spaces and tabs alone also count as blank when trimming, but kept text loses only
            // its newlines, not its spaces.
            if (text.trim().length() == 0) {
                return;
            }
        }
        if (text.length() > 0) {
            items.add(text);
        }
    }

    private static int readInt(Pattern pattern, String tag) {
        Matcher matcher = pattern.matcher(tag);
        if (matcher.find()) {
            try {
                // Digits too many for an int, such as 99999999999, fail to parse and read as 0.
                return Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Strips only \n and \r at both ends, so "\r\n hi \n" becomes " hi ".
     */
    private static String trimNewlines(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) {
            start++;
        }
        while (end > start && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
            end--;
        }
        return text.substring(start, end);
    }

    /**
     * Brings server content into the editor's form: br tags and CR LF become line breaks, and the
     * usual entities are decoded; img tags are kept. Null stays null.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return null;
        }
        // Br tags are replaced first, then CR LF pairs; a lone \r stays.
        String result = BR_PATTERN.matcher(content).replaceAll("\n");
        result = result.replace("\r\n", "\n");
        // &amp; is decoded last so each entity is decoded once: "&amp;lt;" becomes "&lt;", not
        // "<".
        result = result.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        return result;
    }

    /**
     * The text of rich content without its images; each image becomes imageText, or nothing when
     * imageText is null.
     */
    public static String toPlainText(String content, String imageText) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // quoteReplacement keeps any $ and \ in imageText literal. Empty content gives "" rather
        // than null.
        return IMG_PATTERN.matcher(content).replaceAll(imageText == null ? "" : Matcher.quoteReplacement(imageText));
    }

    /**
     * Text part as shown in a text view: decoded like formatContent, without the line breaks that
     * separated it from the images around it.
     */
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        // Null gives "" here, unlike in formatContent, so the result can go straight into a text
        // view.
        return trimNewlines(formatContent(text));
    }
}

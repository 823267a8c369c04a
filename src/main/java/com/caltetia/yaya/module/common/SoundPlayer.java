/*
 * Wraps a single MediaPlayer that is released before each new sound and again when a sound ends,
 * after which isPlaying reports false. key records the source of the last started sound and is not
 * cleared on completion.
 */
package com.caltetia.yaya.module.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放一段声音：一次只放一个，新的声音替换正在放的，放完即释放。
 * key 是当前声音的来源（raw 资源 id 的字符串或文件路径）。
 */
public class SoundPlayer {

    // 当前播放的声音
    public String key;

    private MediaPlayer player;

    /**
     * 播放 raw 资源里的声音。
     */
    public void play(Context context, int rawResId) {
        // Releasing first stops and frees any previous sound before a new one is loaded.
        release();
        player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            // 资源无法解码时不播放
            key = null;
            return;
        }
        key = String.valueOf(rawResId);
        start();
    }

    /**
     * 播放路径或 URI 指向的声音。
     */
    public void play(String path) throws IOException {
        release();
        player = new MediaPlayer();
        // key is set before loading, so if setDataSource or prepare throws, the IOException
        // reaches the caller with key naming this path and an unprepared player kept until the
        // next release.
        key = path;
        player.setDataSource(path);
        // prepare() blocks the calling thread until the source is ready.
        player.prepare();
        start();
    }

    private void start() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        player.start();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

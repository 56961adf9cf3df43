package com.talratix.ytnews.widget.jzvd.media;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 播放器用的媒体引擎。这里不用 ExoPlayer：它把一切交给饺子播放器自带的
 * android.media.MediaPlayer 引擎 {@link JZMediaSystem}。
 * 饺子播放器按 Class 反射调用 (Jzvd) 构造方法创建它。
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    /** 还没有画面（媒体线程未建好）时没有可暂停的播放。 */
    @Override
    public void pause() {
        if (mMediaHandler != null) {
            super.pause();
        }
    }

    /** 播放器还没在媒体线程上建好（或已释放）时不设倍速。 */
    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            super.setSpeed(speed);
        }
    }
}

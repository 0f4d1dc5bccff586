/*
 * Plays one entry of the shared video list, chosen by the "position" intent extra, in a
 * JCVideoPlayer with its cover image and title.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.VideosBean;
import com.oblalio.royal.config.Config;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 播放视频列表中第position个视频
 */
public class SetSkinActivity extends BaseActivity {
    private JCVideoPlayer videoController = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setskin);
        initView();
        // A missing extra falls back to index 0, the first video.
        int position = getIntent().getIntExtra("position", 0);
        VideosBean.Data data = Config.itemLists.get(position).getData();
        setTitle(data.getTitlePgc());
        videoController = (JCVideoPlayer) findViewById(R.id.videocontroller);
        // The arguments are the play URL, the cover image URL and the title, all taken from the
        // same data entry.
        videoController.setUp(data.getPlayUrl(), data.getCover().getDetail(), data.getTitlePgc());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开页面时停止播放
        JCVideoPlayer.releaseAllVideos();
    }
}

// Stand-in written for this project: replaces JCVideoPlayer (fm.jiecao.jcvideoplayer_lib).
// It is not the original library: a FrameLayout that hands playing on to android.widget.VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JCVideoPlayer extends FrameLayout {
    // 所有创建过的播放器
    private static List<WeakReference<JCVideoPlayer>> sPlayers = new ArrayList<>();

    private VideoView mVideoView = null;
    private ImageView mThumbView = null;
    private TextView mTitleView = null;
    private String mUrl = null;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 黑底，封面未加载时白色标题也看得清
        setBackgroundColor(Color.BLACK);
        // The video plays in a plain VideoView, and this stub draws no start button, progress bar
        // or fullscreen control, unlike the library's player, which shows its own playback
        // controls.
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // 点击开始播放
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUrl == null) {
                    return;
                }
                mThumbView.setVisibility(View.GONE);
                mVideoView.setVideoURI(Uri.parse(mUrl));
                mVideoView.start();
            }
        });
        sPlayers.add(new WeakReference<>(this));
    }

    public void setUp(String url, String thumb, String title) {
        mUrl = url;
        mTitleView.setText(title);
        mThumbView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(thumb).into(mThumbView);
    }

    // 停止所有播放器
    public static void releaseAllVideos() {
        for (WeakReference<JCVideoPlayer> ref : sPlayers) {
            JCVideoPlayer player = ref.get();
            if (player != null) {
                player.mVideoView.stopPlayback();
                player.mThumbView.setVisibility(View.VISIBLE);
            }
        }
    }
}

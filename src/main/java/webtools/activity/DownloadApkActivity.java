/*
 * Shows the update-download screen, with an optional image taken from the "imgurl" extra. Tapping
 * the image or the start button runs DownFileService with the "url" extra. The handler then polls
 * BaseUtil for progress: the first check comes after 1500 ms, and further checks every 500 ms
 * while isIsDown() stays true. Each poll moves the bar and the button text; once isIsDown() is
 * false, the bar resets and the button offers a retry. The static isDownload flag decides whether
 * Back shows a warning toast or finishes and ends the process.
 */
package webtools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meishixin.R;

import webtools.jpush.ExampleApplication;
import webtools.service.DownFileService;
import webtools.utils.BaseUtil;
import webtools.utils.GlideImageLoader;
import webtools.view.HorizontalProgressBar;

public class DownloadApkActivity extends Activity {
    /**
     * Because it is static, every instance of this activity shares the value, and it persists
     * across instances in the same process.
     */
    private static boolean isDownload = false;
    private HorizontalProgressBar bar = null;
    private Button downStart = null;
    private LinearLayout showdialog = null;
    private String imgurl = null;
    private ImageView imageView = null;
    private String url = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initView();

    }

    private void initView() {
        showdialog = (LinearLayout) findViewById(R.id.showdialog);
        imageView = (ImageView) findViewById(R.id.downimg);
        downStart = (Button) findViewById(R.id.startdown);
        bar = (HorizontalProgressBar) findViewById(R.id.item_progressbar);
        bar.startProgressAnimation();
        imgurl = getIntent().getStringExtra("imgurl");
        // The image and its click listener are used only when imgurl is not empty; otherwise only
        // the button can start the download.
        if (!TextUtils.isEmpty(imgurl)) {
            GlideImageLoader.bigImageLoader(imageView, imgurl,R.mipmap.updataver);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the image also makes the showdialog container visible before the
                    // download starts.
                    if (showdialog.getVisibility() != View.VISIBLE) {
                        showdialog.setVisibility(View.VISIBLE);
                    }
                    onClickStartUpdata();
                    downStart.setText("正在下载中");
                }
            });
        }
        downStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickStartUpdata();
                downStart.setText("正在下载中");
            }
        });
    }

    /**
     * If the "url" extra is missing, url.split throws; the catch logs the message and no service
     * is started.
     */
    public void onClickStartUpdata() {
        try {
            url = getIntent().getStringExtra("url");
            String urls[] = url.split("/");

            String name = urls[urls.length -1];
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                Intent startIntent = new Intent(this, DownFileService.class);
                startIntent.putExtra("url", url);
                startService(startIntent);
                // Back no longer exits from here on; the first poll sets it from BaseUtil.
                isDownload = true;
                handler.sendEmptyMessageDelayed(UPDATA_UI, 1500);
            }
        } catch (Exception e) {
            ExampleApplication.log(e.getMessage());
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_UI:
                    if (BaseUtil.isIsDown()) {
                        isDownload = true;
                        int pro = BaseUtil.getCurrentNum();
                        // A progress of zero or less leaves the bar and the button text as they
                        // were.
                        if (pro > 0) {
                            bar.setCurrentProgress(pro);
                            downStart.setText(pro + "%");
                        }
                        // Polling continues only while BaseUtil still reports a download in
                        // progress.
                        handler.sendEmptyMessageDelayed(UPDATA_UI, 500);
                    } else {
                        // When BaseUtil reports no active download, Back can leave the screen
                        // again.
                        isDownload = false;
                        bar.setCurrentProgress(0);
                        downStart.setText("重新下载");
                    }
                    break;
            }
        }
    };
    /**
     * The message code that both the first delayed poll and every repeat poll send.
     */
    private static final int UPDATA_UI = 10010;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 means a held Back key triggers exit only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        if (isDownload) {
            String name = getResources().getString(R.string.app_name);
            ExampleApplication.mApplication.showToast(name + "正在下载更新应用，请不要退出");
        } else {
            finish();
            // System.exit(0) ends the whole process, not only this activity.
            System.exit(0);
        }
    }
}

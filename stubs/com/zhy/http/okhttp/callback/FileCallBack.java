// Stand-in written for this project: replaces the okhttputils library's FileCallBack.
// It is not the original library; it holds only what this app calls.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private String mDestFileDir = null;
    private String mDestFileName = null;
    private Handler mHandler = null;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
        mHandler = new Handler(Looper.getMainLooper());
    }

    // 分块写入文件，边写边报进度
    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(mDestFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mDestFileName);
        final long total = response.body().contentLength();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[2048];
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                final long finalSum = sum;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum / (float) total, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            // Unlike okhttputils, whose finally block also closes the response body and swallows
            // IOExceptions thrown while closing, this stub closes only the two streams and lets a
            // failed close propagate.
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}

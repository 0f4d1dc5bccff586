// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener {
    public abstract void done(BmobException e);

    //上传进度，0..100
    public void onProgress(Integer value) {
    }

    //上传结束（成功或失败之后）
    public void onFinish() {
    }
}

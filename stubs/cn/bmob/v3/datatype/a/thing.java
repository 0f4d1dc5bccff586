// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.datatype.a;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

//一次文件上传：要上传的文件和结果监听器
public abstract class thing {
    protected BmobFile Code = null;
    protected UploadFileListener V = null;

    public thing(BmobFile file, UploadFileListener listener) {
        this.Code = file;
        this.V = listener;
    }

    public abstract void Code();
}

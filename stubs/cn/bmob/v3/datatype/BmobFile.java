// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.datatype;

import java.io.File;

public class BmobFile {
    private File localFile = null;
    private String filename = null;
    private String group = null;
    private String url = null;

    public BmobFile(File localFile) {
        this.localFile = localFile;
    }

    public File getLocalFile() {
        return localFile;
    }

    //上传完成后记下文件名、分组和地址
    public void obtain(String filename, String group, String url) {
        this.filename = filename;
        this.group = group;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.datatype.a;

//上传进度：已写字节数和总字节数
public abstract class acknowledge {
    public abstract void Code(long current, long total);
}

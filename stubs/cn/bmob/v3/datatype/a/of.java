// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.datatype.a;

//根据文件内容的 MD5 算出签名
public abstract class of {
    public abstract String Code(String contentMD5);
}

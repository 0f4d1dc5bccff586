// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.datatype.a;

//上传结果：成功时 result 为 JSON，失败时为原因
public abstract class darkness {
    public abstract void Code(boolean success, String result);
}

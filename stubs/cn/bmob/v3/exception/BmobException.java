// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private int errorCode = 0;

    public BmobException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    //包装其他异常：BmobException 保留原错误码，其余记为 9015
    public BmobException(Throwable t) {
        super(t.getMessage(), t);
        this.errorCode = t instanceof BmobException ? ((BmobException) t).getErrorCode() : 9015;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/*
 * Uploads the local file of a BmobFile through From.Code().Code under a date-and-random-id key,
 * and reports through V whenever V is not null. Code() takes a wake lock, builds the bucket and
 * save-key parameters, and passes them with three callbacks: one turns byte counts into a
 * percentage, one appends the bucket secret to a value, and one reads the JSON reply into a public
 * URL. That last callback ends each upload, calling done, then releasing the wake lock, then
 * calling onFinish.
 */
package cn.bmob.v3.datatype.a;

import android.content.Context;
import android.os.PowerManager;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.http.bean.Upyun;
import cn.bmob.v3.listener.UploadFileListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class mine extends thing {
    Upyun upyun;
    private Context context;
    private PowerManager.WakeLock wakeLock;
    private File localFile;

    public mine(Context context, Upyun upyun, BmobFile file, UploadFileListener listener) {
        super(file, listener);
        this.upyun = upyun;
        this.context = context;
        this.localFile = file.getLocalFile();
    }

    @Override
    public final void Code() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); //取得PowerManager
        // Released only in the upload callback, between done and onFinish.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();  //keep the CPU awake until the upload finishes

        Map<String, Object> params = new HashMap<>();
        params.put("bucket", upyun.getName());
        String name;
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; month and day are then padded to two digits,
        // so month 3 gives 03.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dateStr = date < 10 ? "0" + date : String.valueOf(date);
        // The extension is everything after the last dot in the file's name, so dots in its folders
        // don't count. With no dot, lastIndexOf gives -1 and the whole name becomes the extension.
        String ext = localFile.getName().substring(localFile.getName().lastIndexOf(".") + 1);
        // The UUID minus its four hyphens leaves 32 hex characters, giving keys like
        // /YYYY/03/12/<32 hex>.jpg for a file named photo.jpg.
        name = UUID.randomUUID().toString().replace("-", "");
        builder.append("/").append(year).append("/").append(monthStr).append("/").append(dateStr).append("/").append(name).append(".").append(ext);
        params.put("save-key", builder.toString());
        // Inside the anonymous callbacks below, this means the callback object, so they reach the
        // uploader's fields through this alias.
        mine file = this;
        acknowledge listener = new acknowledge() {
            @Override
            public final void Code(long current, long total) {
                // Multiplied in long before the cast, so 512 of 2048 bytes gives 25.
                int progress = (int) (current * 100 / total);
                if (file.V != null) {
                    file.V.onProgress(progress);
                }
            }
        };

        darkness uploadCallback = new darkness() {
            @Override
            public void Code(boolean success, String result) {
                if (success) {
                    String url;
                    try {
                        Gson gson = new Gson();
                        // A reply that is not a JSON object of strings throws here and is reported
                        // as error 9015 from the catch below.
                        Map<String, String> map = gson.fromJson(result, new TypeToken<Map<String, String>>() {
                        }.getType());
                        String path = map.get("path");
                        url = "http://" + file.upyun.getDomain() + path;
                        String name = file.localFile.getName();
                        // Handed the local file name and the built URL before done(null) is
                        // reported.
                        file.Code.obtain(name, "", url);
                        if (file.V != null) {
                            file.V.done(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (file.V != null) {
                            file.V.done(new BmobException(9015, e.getMessage()));
                        }
                    }
                } else {
                    if (file.V != null) {
                        file.V.done(new BmobException(9015, result));
                    }
                }
                //一次上传结束释放
                if (file.wakeLock != null) {
                    file.wakeLock.release();
                }
                if (file.V != null) {
                    file.V.onFinish();
                }
            }
        };

        of sign = new of() {
            @Override
            public String Code(String contentMD5) {
                // Appends the bucket secret to the given value and returns whatever
                // cn.bmob.v3.okhttp3.a.i.thing.Code makes of it.
                return cn.bmob.v3.okhttp3.a.i.thing.Code(contentMD5 + file.upyun.getSecret());
            }
        };

        From.Code().Code(localFile, params, sign, uploadCallback, listener);
    }
}

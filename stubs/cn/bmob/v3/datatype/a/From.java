// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
// Instead of Upyun storage, files are copied into a local folder.
package cn.bmob.v3.datatype.a;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;

public class From {
    //本地存储根目录，文件存到 <root>/<bucket>/<save-key>
    public static File root = new File(System.getProperty("java.io.tmpdir"), "upyun");

    public static From Code() {
        return new From();
    }

    /**
     * The file is copied to root/bucket/save-key on this device and never sent over the network to
     * Upyun; the signature is only logged, and the success JSON holds just the path.
     */
    public void Code(File file, Map<String, Object> params, of sign, darkness callback, acknowledge progress) {
        String key = String.valueOf(params.get("save-key"));
        File dest = new File(new File(root, String.valueOf(params.get("bucket"))), key);
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            dest.getParentFile().mkdirs();
            long total = file.length();
            long current = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    current += n;
                    progress.Code(current, total);
                }
            }
            md5 = String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            callback.Code(false, e.getMessage());
            return;
        }
        Log.i("Upyun", "stored " + dest + ", md5 " + md5 + ", signature " + sign.Code(md5));
        callback.Code(true, new Gson().toJson(Collections.singletonMap("path", key)));
    }
}

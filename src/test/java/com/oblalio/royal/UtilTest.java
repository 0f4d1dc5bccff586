/*
 * Tests the upload path of the Bmob file uploader and the app's small helpers: BaseUtil's JSON and
 * MIME checks, GlideImageLoader, Config.getRoomData and the two static dialogs. Uploaded files are
 * written under From.root, which the upload test points at a temporary folder; restoreRoot puts
 * the previous folder back after every test. The upload helper collects every listener call in
 * order, so a test can compare the whole sequence of progress, result and finish. The dialog test
 * checks that an open prompt is reused by showDialog and that a finished screen's dialogs are not.
 */
package com.oblalio.royal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.royal.activity.CollectionRestaurantActivity;
import com.oblalio.royal.bean.TextBean;
import com.oblalio.royal.config.Config;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.a.From;
import cn.bmob.v3.datatype.a.mine;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.http.bean.Upyun;
import cn.bmob.v3.listener.UploadFileListener;
import webtools.dialog.EvaluDialog;
import webtools.dialog.PromptDialog;
import webtools.utils.BaseUtil;
import webtools.utils.GlideImageLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 24 (file upload) and job 25 (utilities and dialogs). */
public class UtilTest extends RoyalTestBase {
    /**
     * TemporaryFolder creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured when the test instance is built, which happens before the test body changes
     * From.root.
     */
    private final File oldRoot = From.root;

    @After
    public void restoreRoot() {
        From.root = oldRoot;
    }

    /** Uploads file through mine; returns what the listener heard. */
    private static List<String> upload(BmobFile file) {
        // The assertions run right after Code() returns, so the calls can only be seen here if
        // they arrive during that call.
        List<String> heard = new ArrayList<>();
        // The Upyun values are the bucket, the host and a secret; the host becomes the URL prefix
        // and the bucket the folder under From.root, as the checks below show.
        new mine(RuntimeEnvironment.getApplication(), new Upyun("bucket", "files.example.com", "secret"), file,
                new UploadFileListener() {
                    @Override
                    public void done(BmobException e) {
                        heard.add(e == null ? "done" : "error " + e.getErrorCode());
                    }

                    @Override
                    public void onProgress(Integer value) {
                        heard.add(String.valueOf(value));
                    }

                    @Override
                    public void onFinish() {
                        heard.add("finish");
                    }
                }).Code();
        // The wake lock taken for the upload must be released once it ends, whether it succeeded
        // or failed.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        return heard;
    }

    @Test
    public void uploadStoresUnderADatedKeyOrFailsWith9015() throws Exception {
        From.root = tmp.newFolder("upyun");
        File photo = tmp.newFile("photo.png");
        // 20000 bytes of the value 7, large enough to be sent in more than one piece.
        byte[] bytes = new byte[20000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(photo.toPath(), bytes);
        BmobFile file = new BmobFile(photo);
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        // The date is read before and after the upload, so the key check also passes when the
        // upload runs across midnight.
        String before = day.format(new Date());
        // 8192-byte pieces of 20000 bytes
        assertEquals(Arrays.asList("40", "81", "100", "done", "finish"), upload(file));
        String after = day.format(new Date());
        // Removing the host prefix leaves the key under the bucket.
        String key = file.getUrl().substring("http://files.example.com".length());
        // The key is the upload date, 32 lowercase hex characters and the file's .png extension.
        assertTrue(key, key.matches("/(" + before + "|" + after + ")/[0-9a-f]{32}\\.png"));
        // The stored file sits under the bucket folder and holds exactly the bytes that were
        // uploaded.
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(new File(From.root, "bucket" + key).toPath())));

        BmobFile missing = new BmobFile(new File(tmp.getRoot(), "none.png"));
        // A file that doesn't exist gives no progress, only error 9015 and then finish, and no URL
        // is set.
        assertEquals(Arrays.asList("error 9015", "finish"), upload(missing));
        assertNull(missing.getUrl());
    }

    @Test
    public void jsonAndMimeTypes() {
        assertTrue(BaseUtil.isJson("{\"state\":\"200\"}"));
        // Only a JSON object counts; an array gives false.
        assertFalse(BaseUtil.isJson("[1]"));
        assertFalse(BaseUtil.isJson("加载失败"));
        // null gives false rather than throwing.
        assertFalse(BaseUtil.isJson(null));
        // The extension matches regardless of case: .APK maps to the Android package type.
        assertEquals("application/vnd.android.package-archive", BaseUtil.getMIMEType(new File("/sdcard/Royal.APK")));
        // Only the text after the last dot is used as the extension.
        assertEquals("image/png", BaseUtil.getMIMEType(new File("a.b.png")));
    }

    @Test
    public void glideImageLoaderLoadsIntoTheView() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        new GlideImageLoader().displayImage(context, "http://127.0.0.1:9/none.png", view);
        // The test checks only that the loader tagged the view with a request, not that an image
        // arrived.
        assertNotNull(view.getTag());
    }

    @Test
    public void roomDataFromTheArrays() {
        Context context = RuntimeEnvironment.getApplication();
        List<TextBean> rooms = Config.getRoomData(context, 3);
        assertEquals(3, rooms.size());
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.room_name));
        List<String> times = Arrays.asList(context.getResources().getStringArray(R.array.run_time));
        List<String> types = Arrays.asList(context.getResources().getStringArray(R.array.reser_type));
        List<String> discounts = Arrays.asList(context.getResources().getStringArray(R.array.discount));
        for (int i = 0; i < 3; i++) {
            TextBean room = rooms.get(i);
            // Ids are the positions 0 to n-1.
            assertEquals(i, room.getId());
            // Each value is picked from its resource array, so the test checks only that the array
            // contains it.
            assertTrue(names.contains(room.getName()));
            // the constructor's order: Fragment2 shows getDiscount as the time, getRuntime as the type,
            // getResertype as the discount
            assertTrue(times.contains(room.getDiscount()));
            assertTrue(types.contains(room.getRuntime()));
            assertTrue(discounts.contains(room.getResertype()));
        }
        // A count of 0 gives an empty list.
        assertTrue(Config.getRoomData(context, 0).isEmpty());
    }

    /**
     * Reads text from a dialog, which the base class's text overloads don't accept.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void promptAndEvaluationDialogs() {
        Activity activity = Robolectric.buildActivity(CollectionRestaurantActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // An empty content string makes the prompt show 暂无记录.
        PromptDialog prompt = PromptDialog.showDialog(activity, "收藏", "", v -> clicks.add("ok"), v -> clicks.add("no"));
        assertTrue(prompt.isShowing());
        assertEquals("收藏", text(prompt, R.id.dialog_title));
        assertEquals("暂无记录", text(prompt, R.id.dialog_content_text));
        // While a prompt is showing, showDialog returns that prompt and keeps its title, content
        // and listeners.
        assertSame(prompt, PromptDialog.showDialog(activity, "学习计划", "加入计划", null, null));
        assertEquals("收藏", text(prompt, R.id.dialog_title));
        prompt.findViewById(R.id.ok_dialog).performClick();
        prompt.findViewById(R.id.no_dialog).performClick();
        // The clicks reach the listeners from the first call, not the null ones from the second.
        assertEquals(Arrays.asList("ok", "no"), clicks);
        PromptDialog.close();
        // After close, showDialog builds a new prompt with the new content.
        PromptDialog next = PromptDialog.showDialog(activity, "学习计划", "加入计划", null, null);
        assertNotSame(prompt, next);
        assertEquals("加入计划", text(next, R.id.dialog_content_text));

        EvaluDialog evalu = EvaluDialog.showDialog(activity, "评价学习", v -> clicks.add("rated"));
        assertEquals("评价学习", text(evalu, R.id.dialog_title));
        evalu.findViewById(R.id.ok_dialog).performClick();
        // Index 2, because ok and no came first.
        assertEquals("rated", clicks.get(2));

        // dismissed without cancel on a screen that then finishes: the next screen gets dialogs of its own
        next.dismiss();
        evalu.dismiss();
        activity.finish();
        Activity other = Robolectric.buildActivity(CollectionRestaurantActivity.class).setup().get();
        PromptDialog otherPrompt = PromptDialog.showDialog(other, "提示", "是否添加到收藏？", null, null);
        assertNotSame(next, otherPrompt);
        assertEquals("是否添加到收藏？", text(otherPrompt, R.id.dialog_content_text));
        assertNotSame(evalu, EvaluDialog.showDialog(other, "评价本次学习", null));
    }
}

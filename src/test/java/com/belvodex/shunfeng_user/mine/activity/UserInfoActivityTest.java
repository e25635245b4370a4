/*
 * Checks the profile screen opened from the drawer: showing the name and sex, editing the name on
 * its own screen, picking the sex from a dialog and uploading a new avatar. Each edit is sent to
 * updateUserinfo, and the shown values are then read back from the ArrowText rows. Each flow also
 * sends once with a reply whose data is null and only waits for the loading dialog to close.
 */
package com.belvodex.shunfeng_user.mine.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.customview.ArrowText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UserInfoActivityTest extends MineBase {
    /**
     * This is USER's text with the name and the avatar path swapped. It is given as the update
     * reply so that a changed profile can be told from the first one.
     */
    private static final String LI = USER.replace("张三", "李四").replace("uploads/a.jpg", "uploads/b.jpg");

    private UserInfoActivity profile() throws Exception {
        return start(R.id.nav_user_data, UserInfoActivity.class);
    }

    private static String row(Activity a, int id) {
        return ((ArrowText) a.findViewById(id)).getGreenTitle();
    }

    private void answerUpdate() {
        answer("/Passenger/user/updateUserinfo", 1, "修改成功", LI);
    }

    @Test
    public void profileShowsAvatarNameAndSex() throws Exception {
        UserInfoActivity info = profile();
        until(() -> row(info, R.id.at_user_name).equals("张三"));
        assertEquals("女", row(info, R.id.at_reset_sex));
        // the drawer's head and the home icon load it first, then the profile's avatar
        for (int i = 0; i < 3; i++) request("/uploads/a.jpg");
    }

    @Test
    public void nameIsEditedThenShownAndRefreshedAndAnEmptyAnswerFreesTheScreen() throws Exception {
        UserInfoActivity info = profile();
        until(() -> row(info, R.id.at_user_name).equals("张三"));
        info.findViewById(R.id.at_user_name).performClick();
        ResetNameActivity reset = next(info, ResetNameActivity.class);
        assertEquals("张三", text(reset, R.id.et_user_name));
        // The delete icon empties the name field, so the following save must stop at the
        // empty-name toast.
        click(reset, R.id.iv_del_name);
        assertEquals("姓名不能为空", click(reset, R.id.tv_main_right));
        ((EditText) reset.findViewById(R.id.et_user_name)).setText("李四");
        answer("/Passenger/user/updateUserinfo", 1, "", "null");
        click(reset, R.id.tv_main_right);
        // Waits for the first update, so that the later request() call matches the second one.
        request("/Passenger/user/updateUserinfo");
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        answerUpdate();
        click(reset, R.id.tv_main_right);
        Map<String, String> form = request("/Passenger/user/updateUserinfo");
        assertEquals("李四", form.get("name"));
        assertEquals("tk7", form.get("token"));
        until(reset::isFinishing);
        assertEquals("修改成功", toast());
        // Robolectric does not hand a finished activity's result back to its caller. The profile
        // is therefore given result code 120 and the name screen's result intent by hand.
        assertEquals(120, shadowOf(reset).getResultCode());
        shadowOf(info).receiveResult(started, 120, shadowOf(reset).getResultIntent());
        assertEquals("李四", row(info, R.id.at_user_name));
        // The name in the main screen's drawer is refreshed too, not just the profile row.
        until(() -> text(main, R.id.tv_my_name).equals("李四"));
    }

    @Test
    public void sexIsChosenAndSentAndAnEmptyAnswerFreesTheScreen() throws Exception {
        UserInfoActivity info = profile();
        answerUpdate();
        info.findViewById(R.id.at_reset_sex).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_man).performClick();
        // tv_man sends sex 1 and shows 男; tv_woman below sends 2 and shows 女.
        assertEquals("1", request("/Passenger/user/updateUserinfo").get("sex"));
        until(() -> row(info, R.id.at_reset_sex).equals("男"));
        info.findViewById(R.id.at_reset_sex).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_woman).performClick();
        assertEquals("2", request("/Passenger/user/updateUserinfo").get("sex"));
        until(() -> row(info, R.id.at_reset_sex).equals("女"));
        answer("/Passenger/user/updateUserinfo", 1, "", "null");
        info.findViewById(R.id.at_reset_sex).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_man).performClick();
        request("/Passenger/user/updateUserinfo");
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatarEvenAfterTheScreenIsRecreated() throws Exception {
        profile();
        answer("/client/common/uploadImg", 1, "上传成功", "{\"img\":\"uploads/c.jpg\"}");
        answerUpdate();
        // A second profile is built from the same intent through a controller so that it can be
        // recreated; the one from start() has no controller here.
        ActivityController<UserInfoActivity> before = Robolectric.buildActivity(UserInfoActivity.class, started).setup();
        before.get().findViewById(R.id.iv_mine_headimg).performClick();
        // Item 1 of the picture chooser is the gallery, as the ACTION_GET_CONTENT check below
        // confirms.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(before.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Recreating before the result comes back means the pending pick must carry over to the
        // new instance, which is the one that receives it.
        UserInfoActivity info = before.recreate().get(); // e.g. turned while the gallery is open
        File picture = new File(info.getCacheDir(), "picked.png");
        // A real 40×30 PNG in the cache directory gives the app a file it can open through the
        // file Uri.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecordedRequest upload;
        // Requests are taken from the server and skipped until the upload, since avatar loads and
        // other calls can arrive first.
        do {
            upload = http.takeRequest(5, TimeUnit.SECONDS);
        } while (!upload.getPath().equals("/client/common/uploadImg"));
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        // TakePhoto's compressed copy, not the picked PNG
        assertTrue(upload.getBody().readUtf8().matches("(?s).*name=\"file\"; filename=\"\\d+\\.jpg\".*"));
        // The path from the upload reply is then saved as the profile's img and fetched as the new
        // avatar.
        assertEquals("uploads/c.jpg", request("/Passenger/user/updateUserinfo").get("img"));
        request("/uploads/c.jpg");
        until(() -> "上传成功".equals(toast()));
        // The second pick is not recreated. Its upload reply carries null data, and the loading
        // dialog must show and then close.
        answer("/client/common/uploadImg", 1, "", "null");
        info.findViewById(R.id.iv_mine_headimg).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}

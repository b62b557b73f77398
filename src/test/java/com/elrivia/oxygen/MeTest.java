/*
 * Exercises the me tab and the screens it opens: profile editing, feedback, language, settings
 * with the cache and the update, logout, closing the account, and the SMS-checked password and
 * phone changes. Most tests begin with openMe, which keeps the signed-in phone and token in fields
 * that later steps such as verify and the server queries read. Several tests check a change twice:
 * on screen, and by calling the server's API with the same token or by trying a login. Small
 * helpers pick wheel values, confirm dialogs, write picture files for the gallery and tell a
 * decoded picture from the default icon.
 */
package com.elrivia.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.ui.MainActivity;
import com.elrivia.oxygen.ui.account.ChangeInfoActivity;
import com.elrivia.oxygen.ui.account.LoginActivity;
import com.elrivia.oxygen.ui.account.VerifyAccountActivity;
import com.elrivia.oxygen.ui.me.FeedbackActivity;
import com.elrivia.oxygen.ui.me.UserInfoActivity;
import com.elrivia.oxygen.widgets.VerCodeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

public class MeTest extends AppTest {
    private String phone;
    private String token;
    private TextView codeButton;

    /** Signs a fresh user in, opens the main screen and taps the me tab. */
    private void openMe() throws Exception {
        phone = newPhone();
        token = signIn(phone, "123456");
        app.start(MainActivity.class);
        // Selects the fifth tab by its index in the tab layout.
        app.<TabLayout>view("tab_layout").getTabAt(4).select();
        // The wait's result is not asserted; it only gives the name time to arrive before the test
        // goes on.
        app.waitFor(() -> app.<TextView>view("tv_name").getText().length() > 0);
    }

    private String text(String id) {
        return app.<TextView>view(id).getText().toString();
    }

    /** The view shows a picture decoded from a file or the network, not the app's default icon. */
    private static boolean showsPicture(ImageView view) {
        // A drawable that is not a BitmapDrawable fails the first check, and a bitmap decoded from
        // an app resource fails the second, because the shadow reports -1 only for a bitmap not
        // made from a resource id.
        return view.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId() == -1;
    }

    private void clickText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by text, and the first view in tree order is clicked; if
        // nothing matches, get(0) throws.
        app.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        app.settle();
    }

    private void confirmDialog() {
        app.click("btn_confirm");
    }

    /** The user picks a picture file written here in the gallery the app opened. */
    private void pick(String name) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getFilesDir(), name);
        // Writes a real 64x64 PNG into the app's files folder, so the picked file can be decoded
        // and uploaded.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        // Fails early unless the picture library's picker activity is in front.
        assertTrue(app.current().getClass().getName().startsWith("com.luck.picture.lib"));
        app.pickInGallery(file);
        app.settle();
    }

    private void pickWheel(String id, String value) {
        NumberPicker wheel = app.view(id);
        // Maps the label to its index in the wheel's displayed values and sets that index before
        // confirming.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        app.click("tv_confirm");
    }

    private boolean logsIn(String phone, String password) throws Exception {
        JsonObject login = new JsonObject();
        // The login principal is the phone prefixed with "PASSWORD&".
        login.addProperty("principal", "PASSWORD&" + phone);
        login.addProperty("credentials", password);
        // A response code of 0 counts as a successful login.
        return call("POST", "login?grant_type=app", login, null).get("code").getAsInt() == 0;
    }

    @Test
    public void meTabShowsTheUser() throws Exception {
        phone = newPhone();
        token = signIn(phone, "123456");
        JsonObject edit = new JsonObject();
        edit.addProperty("nickName", "Ada");
        call("PUT", "api/user/editInfo", edit, token);
        app.start(MainActivity.class);
        app.<TabLayout>view("tab_layout").getTabAt(4).select();
        assertTrue(app.waitFor(() -> text("tv_name").equals("Ada")));
        // Runs 500 ms after the name arrives, so any avatar load can finish before the test checks
        // that the default icon is still shown, since no avatar was set.
        app.run(500);
        assertFalse(showsPicture(app.view("iv_head")));
    }

    @Test
    public void editsTheProfile() throws Exception {
        openMe();
        app.click("tv_edit");
        assertTrue(app.waitFor(() -> app.current() instanceof UserInfoActivity && text("et_user_name").length() > 0));
        app.type("et_user_name", "Grace");
        app.click("rl_sex");
        pickWheel("wv_sex", "Female");
        app.click("rl_birthday");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, which the test expects to read as
        // 1990-05-17.
        date.getDatePicker().updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.click("rl_height");
        // Height, weight and country use the same wheel id as sex.
        pickWheel("wv_sex", "172cm");
        app.click("rl_weight");
        pickWheel("wv_sex", "61kg");
        app.click("rl_country");
        pickWheel("wv_sex", "France");
        app.click("rl_head_icon");
        pick("avatar.png");
        assertEquals("Female", text("tv_sex"));
        assertEquals("1990-05-17", text("tv_birthday"));
        app.click("btn_save");

        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity && text("tv_name").equals("Grace")));
        assertTrue(app.waitFor(() -> showsPicture(app.view("iv_head"))));
        JsonObject user = call("GET", "api/user/userInfo", null, token).getAsJsonObject("data");
        // Choosing Female is stored as sex 1.
        assertEquals(1, user.get("sex").getAsInt());
        // birthDate is the epoch seconds of local midnight on that date in the system time zone.
        assertEquals(LocalDate.of(1990, 5, 17).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), user.get("birthDate").getAsLong());
        assertEquals("172", user.get("height").getAsString());
        assertEquals("61", user.get("weight").getAsString());
        assertEquals("France", user.get("country").getAsString());
        String avatar = user.getAsJsonObject("apiComFileInfosVo").get("filePath").getAsString();
        assertTrue(avatar.endsWith(".png"));
    }

    @Test
    public void profileRowTappedBeforeTheProfileArrivesIsIgnored() throws Exception {
        token = signIn(newPhone(), "123456");
        synchronized (server) { // the server answers once the row is tapped
            app.start(UserInfoActivity.class);
            app.click("rl_height");
        }
        // After the lock is released the profile must still fill in, so the row tapped while the
        // request was pending left the screen working.
        assertTrue(app.waitFor(() -> text("et_user_name").length() > 0));
    }

    @Test
    public void sendsFeedbackWithAPicture() throws Exception {
        openMe();
        // The feedback count is taken first, so this test's entry is found at that index whatever
        // earlier tests sent.
        int before = server.feedback().size();
        app.click("rl_feedback");
        assertTrue(app.current() instanceof FeedbackActivity);
        clickText("Suggestion");
        app.type("et_feedback_content", "The alarm is too quiet");
        app.type("et_feedback_contact", phone);
        app.click("iv_pic");
        pick("shot.png");
        app.click("btn_submit");
        assertTrue(app.waitFor(() -> app.current() instanceof MainActivity));
        JsonObject sent = server.feedback().get(before);
        assertEquals("The alarm is too quiet", sent.get("contentInfo").getAsString());
        assertEquals(phone, sent.get("telephone").getAsString());
        // The Suggestion type is sent as feedbackType "2", and one picked picture gives one file
        // id.
        assertEquals("2", sent.get("feedbackType").getAsString());
        assertEquals(1, sent.getAsJsonArray("fileIds").size());
    }

    @Test
    @Config(qualifiers = "h1200dp-xxhdpi")
    public void feedbackTypesKeepTheirSizeAndAPictureTapAddsNothing() throws Exception {
        openMe();
        app.click("rl_feedback");
        TextView selected = (TextView) app.current().getWindow().getDecorView().findViewWithTag(0);
        TextView other = (TextView) app.current().getWindow().getDecorView().findViewWithTag(1);
        // Tags 0 and 1 are the first two type labels; the selected one must keep the same text
        // size as the other, within 0.5 px.
        assertEquals(other.getTextSize(), selected.getTextSize(), 0.5f);
        app.click("iv_pic");
        pick("p1.png");
        // After one picture is added, a click on iv_pic with index 1 must open no picker, so the
        // feedback screen stays in front.
        app.run(1000);
        app.click("iv_pic", 1);
        assertTrue(app.current() instanceof FeedbackActivity);
    }

    @Test
    public void changesTheLanguage() throws Exception {
        openMe();
        Activity before = app.current();
        app.click("rl_language");
        app.click("tv_french");
        app.settle();
        // Picking a language recreates the activity with the French locale, and the next request
        // must carry the language code the server expects.
        assertNotEquals(before, app.current());
        assertEquals(Locale.FRENCH, app.current().getResources().getConfiguration().getLocales().get(0));
        assertTrue(app.screen().contains("Modifier le profil"));
        assertTrue(app.waitFor(() -> "fg".equals(server.lastAcceptLanguage())));
    }

    @Test
    public void settingsShowAndClearTheCacheAndFetchTheUpdate() throws Exception {
        openMe();
        app.click("rl_setting");
        assertTrue(text("tv_cache").length() > 0);
        Glide.tearDown(); // the Glide of an earlier test would clear that test's folder
        File cache = Glide.getPhotoCacheDir(app.current());
        // 10,000 files of 100 bytes each, about 1,000,000 bytes, so clearing the cache has a size
        // to remove.
        for (int i = 0; i < 10000; i++) Files.write(new File(cache, "f" + i).toPath(), new byte[100]);
        app.click("rl_clear_cache");
        confirmDialog();
        assertTrue(app.waitFor(() -> app.current().getString(R.string.clear_cache_success).equals(app.toast())));
        // After clearing, the cache label must read the formatted size of zero bytes.
        assertEquals(Formatter.formatFileSize(app.current(), 0), text("tv_cache"));

        app.click("rl_current_version");
        assertTrue(app.waitFor(() -> app.view("btn_confirm") != null));
        confirmDialog();
        // Confirming the update downloads oxygen.apk under the external files dir, then hands it
        // outside the app as an intent with the APK MIME type.
        assertTrue(app.waitFor(() -> !app.external.isEmpty()));
        assertEquals("application/vnd.android.package-archive", app.external.get(0).getType());
        assertTrue(new File(app.current().getExternalFilesDir(null), "apks/oxygen.apk").length() > 0);
    }

    @Test
    public void logsOut() throws Exception {
        openMe();
        app.click("rl_setting");
        app.click("btn_logout");
        confirmDialog();
        assertTrue(app.current() instanceof LoginActivity);
        // Logging out must clear the stored token under this MMKV key.
        assertEquals("", MMKV.defaultMMKV().getString("sky_show.key_token", ""));
    }

    @Test
    public void closesTheAccount() throws Exception {
        openMe();
        app.click("rl_setting");
        app.click("rl_close_account");
        confirmDialog();
        assertTrue(app.waitFor(() -> app.current() instanceof LoginActivity));
        // Once the account is closed, its old credentials must no longer log in.
        assertTrue(!logsIn(phone, "123456"));
    }

    /** From settings through the SMS check to ChangeInfoActivity. */
    private void verify(String item, String code) throws Exception {
        openMe();
        app.click("rl_setting");
        app.click(item);
        assertTrue(app.current() instanceof VerifyAccountActivity);
        // The last code on record before the tap; the wait below passes only when a different code
        // has been sent.
        String registerCode = server.lastSmsCode(phone);
        app.click("tv_get_verification_code");
        // Keeps the countdown view, so changesThePassword can check it after its screen has
        // closed.
        codeButton = app.view("tv_get_verification_code");
        assertTrue(app.waitFor(() -> !registerCode.equals(server.lastSmsCode(phone))));
        // A null code means the real code from the server is typed; any other value is typed as
        // given.
        app.type("et", code == null ? server.lastSmsCode(phone) : code);
        app.click("btn_next_step");
    }

    @Test
    public void changesThePassword() throws Exception {
        verify("rl_change_password", null);
        assertTrue(app.waitFor(() -> app.current() instanceof ChangeInfoActivity));
        // The countdown text must stay the same over 1.5 s once the verify screen is gone.
        String shown = codeButton.getText().toString();
        app.run(1500);
        assertEquals("the closed screen's countdown stopped", shown, codeButton.getText().toString());
        app.type("et_pwd1", "abc999");
        app.type("et_pwd2", "abc999");
        app.click("btn_compete");
        assertTrue(app.waitFor(() -> !(app.current() instanceof ChangeInfoActivity)));
        // The new password must work for a login.
        assertTrue(logsIn(phone, "abc999"));
    }

    @Test
    public void changesThePhoneNumber() throws Exception {
        verify("rl_bind_phone", null);
        assertTrue(app.waitFor(() -> app.current() instanceof ChangeInfoActivity));
        String newPhone = newPhone();
        app.type("et_phone", newPhone);
        app.click("tv_get_ver_code");
        assertTrue(app.waitFor(() -> server.lastSmsCode(newPhone) != null));
        app.type("et_ver_code", server.lastSmsCode(newPhone));
        app.click("btn_compete");
        assertTrue(app.waitFor(() -> !(app.current() instanceof ChangeInfoActivity)));
        // Back on the me tab, the bound phone shows the new number, and the unchanged password now
        // logs in with it.
        assertEquals(newPhone, text("mtv_phone"));
        assertTrue(logsIn(newPhone, "123456"));
    }

    @Test
    public void refusesAWrongCodeAndDifferingPasswords() throws Exception {
        verify("rl_change_password", "000000");
        // A wrong code keeps the verify screen open, and clear() empties the entered code.
        assertTrue(app.waitFor(() -> "Wrong verification code".equals(app.toast())));
        assertTrue(app.current() instanceof VerifyAccountActivity);
        VerCodeView codeView = app.view("verify_view");
        codeView.clear();
        assertEquals("", codeView.getVerCode());

        app.type("et", server.lastSmsCode(phone));
        app.click("btn_next_step");
        assertTrue(app.waitFor(() -> app.current() instanceof ChangeInfoActivity));
        app.type("et_pwd1", "abc999");
        app.type("et_pwd2", "abc998");
        app.click("btn_compete");
        // Differing passwords are refused at once with a toast, and the server keeps the old
        // password.
        assertEquals(app.current().getString(R.string.toast_password_not_same), app.toast());
        assertTrue(logsIn(phone, "123456"));
    }

    @Test
    public void feedbackWithoutTextIsNotSent() throws Exception {
        openMe();
        int before = server.feedback().size();
        app.click("rl_feedback");
        app.type("et_feedback_contact", phone);
        app.click("btn_submit");
        // Empty content gets a toast, and after 300 ms no new feedback has reached the server.
        assertEquals(app.current().getString(R.string.toast_input_feedback_content), app.toast());
        app.run(300);
        assertEquals(before, server.feedback().size());
    }
}

/*
 * Runs sign-in, registration, password reset and change, profile and avatar editing, and forced
 * logout through their Activities under Robolectric, against a server started fresh for every
 * test. Tests fill fields by id, click the real views, and then wait for a finish, a toast or a
 * started Intent. They check both the screen's outcome and the server's store or AppPrefs. Some
 * tests call signIn first so that a session is already saved before the screen is built.
 */
package com.brisario.smartapartment.page.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import app.common.core.net.CryptoUtil;
import app.common.ui.dialog.PrivacyDialog;
import app.common.widget.AppPrefs;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.main.MainActivity;
import standin.server.ApartmentApi;
import standin.server.ApiServer;
import standin.server.OrderApi;
import standin.server.Store;
import testsupport.ApartmentFixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ScreenSupport.click;
import static testsupport.ScreenSupport.opened;
import static testsupport.ScreenSupport.waitForToast;
import static testsupport.ServerTestSupport.addUser;
import static testsupport.ServerTestSupport.nextStarted;
import static testsupport.ServerTestSupport.signIn;
import static testsupport.ServerTestSupport.startServer;
import static testsupport.ServerTestSupport.waitUntil;

/** The account jobs through their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A phone of valid form used as the account throughout. The form test shows a shorter one is
     * refused.
     */
    private static final String PHONE = "13800138000";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginOpensHomeAndSavesToken() {
        Store.User user = addUser(server, PHONE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_name, PHONE);
        type(login, R.id.login_et_password, "abc123");
        // Ticks the agreement. Without it the form stops at its last check and sends nothing, as
        // loginFormChecksInOrderBeforeSending shows.
        click(login.findViewById(R.id.login_agree_fl));
        click(login.findViewById(R.id.login_btn));
        // The screen finishes only after a successful reply, so finishing marks the login as
        // handled.
        waitUntil("login", login::isFinishing);
        assertNotNull(nextStarted(MainActivity.class));
        // The saved token and account must match the server's user record.
        assertEquals(user.token, AppPrefs.getToken(login));
        assertEquals(user.maccount, AppPrefs.getMaccount(login));
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() {
        addUser(server, PHONE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_name, PHONE);
        type(login, R.id.login_et_password, "wrong1");
        click(login.findViewById(R.id.login_agree_fl));
        click(login.findViewById(R.id.login_btn));
        // The refusal text is the server's message, not a form check, since the phone, password
        // and agreement all pass the form.
        waitForToast("登录密码错误");
        assertFalse(login.isFinishing());
        // On refusal nothing is saved and the screen stays open.
        assertEquals("", AppPrefs.getToken(login));
    }

    @Test
    public void savedTokenAndAccountSkipToHome() {
        // With a session already saved by signIn, the login screen is expected to finish during
        // setup and go home with no input.
        signIn(server, PHONE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertNotNull(nextStarted(MainActivity.class));
    }

    @Test
    public void loginFormChecksInOrderBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_btn);
        // The toasts are read at once, without waiting, so each check runs on the click before any
        // request is sent.
        click(button);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A phone that is present but only seven digits long passes the empty check, so the next
        // refusal is the empty password. Once a password is typed, the same short phone fails the
        // format check.
        type(login, R.id.login_et_name, "1380013");
        click(button);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_password, "abc123");
        click(button);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // With every field valid, only the agreement check remains.
        type(login, R.id.login_et_name, PHONE);
        click(button);
        assertEquals("请勾选同意用户协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyDialogOnFirstStartAndPrivacyScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A first start with no agreement saved shows the privacy dialog during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Accepting saves the agreement and also ticks the login checkbox, so the user does not
        // have to agree twice.
        click(dialog.findViewById(R.id.tvBtnA));
        assertTrue(AppPrefs.isAgreed(login));
        assertTrue(login.loginAgreeYsxy.isChecked());
        click(login.findViewById(R.id.login_ysxy));
        WebView page = opened(UserPrivacyActivity.class).findViewById(R.id.user_privacy_wb);
        assertNotNull(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void registerWithSmsCodeThenBackToLogin() {
        // Named as an apartment's owner and as a tenant before registering: the new account is the one named.
        String gid = ApartmentFixtures.apartment(server, addUser(server, "13800000001", "abcdef"), "阳光公寓");
        // An escrow naming PHONE as the account and an order naming PHONE as the tenant exist
        // before any user with that phone. After registration, both must be bound to the new
        // account.
        OrderApi.Escrow escrow = new OrderApi.Escrow();
        escrow.gid = gid;
        escrow.account = PHONE;
        server.store.<OrderApi.Escrow>table("escrows").put("d1", escrow);
        OrderApi.Order order = new OrderApi.Order();
        order.maccount = PHONE;
        server.store.<OrderApi.Order>table("orders").put("o1", order);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Accepts the privacy dialog shown on start, which would otherwise cover the form.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnA));
        type(register, R.id.et_phone, PHONE);
        click(register.findViewById(R.id.getcode_tv));
        // The code button is disabled on the click itself, before the reply, so it cannot be
        // pressed twice while a send is pending.
        assertFalse(register.getCodeTv.isEnabled());
        waitForToast("验证码已发送");
        // Reads the code the server recorded for this phone, as the SMS would deliver it.
        type(register, R.id.et_code, server.store.smsCodes.get(PHONE));
        type(register, R.id.et_password, "abc123");
        click(register.findViewById(R.id.regist_btn));
        waitUntil("register", register::isFinishing);
        // The login screen receives the phone as an extra, so it can fill the field in.
        assertEquals(PHONE, nextStarted(LoginActivity.class).getStringExtra("PHONE"));
        // The store holds the CryptoUtil.encrypt form of the password, not the plain text.
        assertEquals(CryptoUtil.encrypt("abc123"), server.store.user(PHONE).password);
        assertEquals(ApartmentApi.YEZHU, ApartmentApi.member(server.store, gid, server.store.user(PHONE)).roleid);
        // The order object placed above is checked in place, so registration must update that
        // record's mid.
        assertEquals(server.store.user(PHONE).mid, order.mid);
    }

    @Test
    public void registerWithWrongCodeIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnA));
        type(register, R.id.et_phone, PHONE);
        // No code was requested for this phone, so any code fails. Nothing may be created on that
        // failure.
        type(register, R.id.et_code, "000000");
        type(register, R.id.et_password, "abc123");
        click(register.findViewById(R.id.regist_btn));
        waitForToast("验证码错误");
        assertNull(server.store.user(PHONE));
    }

    @Test
    public void resetForgottenPassword() {
        Store.User user = addUser(server, PHONE, "abc123");
        UserForgetPasswordActivity forget = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        type(forget, R.id.forget_phone_ed, PHONE);
        click(forget.findViewById(R.id.forget_get_code_tv));
        waitForToast("验证码已发送，请注意查收");
        type(forget, R.id.forget_verification_code_ed, server.store.smsCodes.get(PHONE));
        type(forget, R.id.forget_et_password, "new456");
        click(forget.findViewById(R.id.forget_ok_btn));
        waitForToast("密码重置成功，请重新登录");
        assertEquals(PHONE, nextStarted(LoginActivity.class).getStringExtra("PHONE"));
        // The Store.User instance fetched before the reset shows the new password, so the reset
        // changes the existing record.
        assertEquals(CryptoUtil.encrypt("new456"), user.password);
    }

    @Test
    public void profileNicknameSaved() {
        Store.User user = signIn(server, PHONE, "abc123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        type(info, R.id.user_name, "小王");
        click(info.findViewById(R.id.tv_right));
        waitForToast("保存成功");
        // The nickname must reach both the server record and the local prefs.
        assertEquals("小王", user.mnickname);
        assertEquals("小王", AppPrefs.getMnickname(info));
    }

    @Test
    public void avatarPickedFromAlbumCroppedAndUploaded() throws Exception {
        Store.User user = signIn(server, PHONE, "abc123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info.findViewById(R.id.user_head_layout));
        // The second action of the picker dialog is the album. The next started Intent must be an
        // ACTION_PICK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_second));
        ShadowActivity host = shadowOf(info);
        Intent album = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Hands back a picked image Uri, which makes the screen start the crop step.
        host.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = host.getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The test writes a 4×4 PNG to the crop's EXTRA_OUTPUT path itself, standing in for the
        // cropper's output, so the uploaded bytes are known.
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(png.toByteArray());
        }
        // A crop result of RESULT_OK makes the screen upload the file at that path.
        host.receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil("avatar uploaded", () -> !AppPrefs.getMappheadimgurl(info).isEmpty());
        assertEquals(user.mappheadimgurl, AppPrefs.getMappheadimgurl(info));
        // The stored avatar is keyed by the last path segment of the returned URL. The test
        // compares its bytes with the PNG written above.
        String name = user.mappheadimgurl.substring(user.mappheadimgurl.lastIndexOf('/') + 1);
        assertTrue(Arrays.equals(png.toByteArray(), server.store.<byte[]>table("avatars").get(name)));
    }

    @Test
    public void changePassword() {
        Store.User user = signIn(server, PHONE, "abc123");
        UserChangePassWordActivity change = Robolectric.buildActivity(UserChangePassWordActivity.class).setup().get();
        type(change, R.id.user_edpw_old_password, "abc123");
        type(change, R.id.user_edpw_new_password, "new456");
        type(change, R.id.user_edpw_new_password_cf, "new456");
        click(change.findViewById(R.id.user_edpw_okbtn));
        // The screen finishes on success. The toast is read only after that, so the test does not
        // wait on the toast.
        waitUntil("password changed", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CryptoUtil.encrypt("new456"), user.password);
    }

    @Test
    public void wrongOldPasswordShowsTip() {
        signIn(server, PHONE, "abc123");
        UserChangePassWordActivity change = Robolectric.buildActivity(UserChangePassWordActivity.class).setup().get();
        type(change, R.id.user_edpw_old_password, "abc999");
        type(change, R.id.user_edpw_new_password, "new456");
        type(change, R.id.user_edpw_new_password_cf, "new456");
        click(change.findViewById(R.id.user_edpw_okbtn));
        waitForToast("原密码错误");
        // Besides the server's toast, the tip view under the fields must become visible.
        assertEquals(View.VISIBLE, change.userEdpwTips.getVisibility());
    }

    @Test
    public void refusedTokenForcesLogout() {
        Store.User user = signIn(server, PHONE, "abc123");
        server.store.newToken(user); // signed in elsewhere: the saved token is no longer valid
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        type(info, R.id.user_name, "小王");
        click(info.findViewById(R.id.tv_right));
        // A one-element array lets the lambda keep the started Intent, since a lambda cannot
        // assign a local variable.
        Intent[] login = new Intent[1];
        waitUntil("login screen", () -> (login[0] = nextStarted(LoginActivity.class)) != null);
        // The login screen gets the expiry message in its ISTOKEN extra.
        assertEquals("token 过期了请重新登录", login[0].getStringExtra("ISTOKEN"));
        // The saved token is cleared and the screen that made the refused request finishes.
        assertEquals("", AppPrefs.getToken(RuntimeEnvironment.getApplication()));
        assertTrue(info.isFinishing());
    }
}

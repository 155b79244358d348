/*
 * Drives the registration, forgot-password, change-login-password and pay-password screens through
 * Robolectric against ApiServer. Each test checks the toast shown and the password fields of the
 * user record ApiServer holds. Screens are chained with open, which taps a button and takes the
 * activity it started at once. Where the next screen appears only after a request answers,
 * waitNext and enterCode poll with until. The static helpers user and loginAs fix the starting
 * state so each test knows the user's passwords before it begins.
 */
package com.calberen.finance;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calberen.finance.models.UserAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgot login password, change login password, pay password. */
public class RegisterPasswordTest extends AppTest {

    @Test
    public void registerSendsCodeAndLogsTheNewUserIn() {
        String phone = "13700000015";
        // Taps register on a fresh LoginActivity and takes the RegisterActivity it started.
        RegisterActivity register = open(start(LoginActivity.class), RegisterActivity.class, a -> a.register(null));
        type(register, R.id.mobileEdit, phone);
        type(register, R.id.passEdit, "pwd12345");
        // The confirmation differs by one character, so register must stop at the confirm check;
        // the null lastSmsCode below shows no SMS was sent.
        type(register, R.id.passConfirmEdit, "pwd1234x");
        ((CheckBox) register.findViewById(R.id.agreeBox)).setChecked(true);
        register.register(null);
        assertEquals("确认密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ApiServer.lastSmsCode(phone));

        // With matching passwords but the agreement box cleared, the agreement check is the one
        // that rejects.
        type(register, R.id.passConfirmEdit, "pwd12345");
        ((CheckBox) register.findViewById(R.id.agreeBox)).setChecked(false);
        register.register(null);
        assertEquals("未同意协议", lastToast());

        ((CheckBox) register.findViewById(R.id.agreeBox)).setChecked(true);
        register.register(null);
        // The code screen starts only after the send-code request answers, so this polls rather
        // than taking the next activity at once.
        VerificationCodeActivity verify = waitNext(register, VerificationCodeActivity.class);
        // The phone is shown masked, keeping the first three and last four digits: 13700000015
        // becomes 137****0015.
        assertTrue(texts(verify).contains("短信验证码已发送至137****0015"));
        // Reads back the code ApiServer recorded for this phone, so no fixed code is needed.
        type(verify, R.id.codeEdit, ApiServer.lastSmsCode(phone));
        verify.ok(null);
        until(verify::isFinishing);

        // A confirmed code ends the screen with RESULT_OK, logs the new account in, and stores the
        // typed password.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(phone, UserAccount.account.phone);
        assertEquals("pwd12345", ApiServer.user(phone).password);
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        ApiServer.User user = user("13700000016", "");
        ForgotPwdActivity forgot = open(start(LoginActivity.class), ForgotPwdActivity.class, a -> a.forgot(null));
        type(forgot, R.id.mobileEdit, user.phone);
        type(forgot, R.id.passEdit, "new12345");
        type(forgot, R.id.passConfirmEdit, "new12345");
        forgot.ok(null);
        // Waits for the code screen, types the SMS code and waits for that screen to finish.
        VerificationCodeActivity verify = enterCode(forgot, user.phone);
        assertEquals("登录密码已重置，请重新登录", lastToast());
        assertEquals("new12345", user.password);
        // After the reset the code screen starts LoginActivity; a login with the new password
        // shows the reset reached ApiServer.
        LoginActivity login = next(verify, LoginActivity.class);
        type(login, R.id.mobileEdit, user.phone);
        type(login, R.id.passEdit, "new12345");
        login.login(null);
        until(UserAccount::isLogin);
    }

    @Test
    public void modifyLoginPasswordFromAccountInfo() {
        ApiServer.User user = user("13700000019", "");
        loginAs(user.phone);
        LoginPasswordActivity settings = open(start(AccountInfoActivity.class), LoginPasswordActivity.class, a -> a.modifyPwd(null));
        ModifyPwdActivity modify = open(settings, ModifyPwdActivity.class, a -> a.modifyPassword(null));
        type(modify, R.id.originEdit, "wrong123");
        type(modify, R.id.newPwdEdit, "new12345");
        type(modify, R.id.confirmPwdEdit, "new12345");
        modify.ok(null);
        // A wrong original password is reported only after the request answers, so this polls for
        // the toast; the stored password stays PASSWORD.
        until(() -> "原登录密码错误".equals(lastToast()));
        assertEquals(PASSWORD, user.password);

        // Only the original-password field is retyped; the new and confirm fields keep their
        // earlier text.
        type(modify, R.id.originEdit, PASSWORD);
        modify.ok(null);
        until(modify::isFinishing);
        assertEquals("登录密码修改成功", lastToast());
        assertEquals("new12345", user.password);
    }

    @Test
    public void payPasswordSetChangeAndForgot() {
        ApiServer.User user = user("13700000021", "");
        loginAs(user.phone);
        AccountInfoActivity info = start(AccountInfoActivity.class);
        // The empty pay password given to user makes account info show 未设置.
        assertTrue(texts(info).contains("未设置"));
        PayPwdActivity set = open(info, PayPwdActivity.class, a -> a.payPwd(null));
        // With no pay password yet, the original-password field is hidden; after one is set it
        // shows when the screen is reopened.
        assertEquals(View.GONE, set.findViewById(R.id.originEdit).getVisibility());
        type(set, R.id.passEdit, "246810");
        type(set, R.id.confirmPwdEdit, "246810");
        set.ok(null);
        until(set::isFinishing);
        assertEquals("支付密码设置成功", lastToast());
        assertEquals("246810", user.paypwd);

        PayPwdActivity modify = open(info, PayPwdActivity.class, a -> a.payPwd(null));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.originEdit).getVisibility());
        type(modify, R.id.originEdit, "246810");
        type(modify, R.id.passEdit, "135790");
        type(modify, R.id.confirmPwdEdit, "135790");
        modify.ok(null);
        until(modify::isFinishing);
        assertEquals("支付密码修改成功", lastToast());
        assertEquals("135790", user.paypwd);

        // The forgot screen is a second PayPwdActivity started by the forgot button of the first;
        // it takes no old password, only the SMS code.
        PayPwdActivity forgot = open(open(info, PayPwdActivity.class, a -> a.payPwd(null)), PayPwdActivity.class, a -> a.forgot(null));
        type(forgot, R.id.passEdit, "112233");
        type(forgot, R.id.confirmPwdEdit, "112233");
        forgot.ok(null);
        enterCode(forgot, user.phone);
        assertEquals("支付密码已重置", lastToast());
        assertEquals("112233", user.paypwd);
    }

    /** A user of the stand-in for one test, with password PASSWORD. */
    static ApiServer.User user(String phone, String paypwd) {
        // Reuses the record already held for this phone so repeated calls add no duplicate; a new
        // one takes the next seq value as user_id.
        ApiServer.User u = ApiServer.user(phone);
        if (u == null) {
            u = new ApiServer.User();
            u.user_id = ++ApiServer.state.seq;
            u.phone = phone;
            ApiServer.state.users.add(u);
        }
        // Both passwords are reset on every call, so changes made by an earlier test do not carry
        // over.
        u.password = PASSWORD;
        u.paypwd = paypwd;
        return u;
    }

    /**
     * Assumes a user with password PASSWORD exists for phone, as user sets up, and polls until the
     * login request has answered.
     */
    static void loginAs(String phone) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobileEdit, phone);
        type(login, R.id.passEdit, PASSWORD);
        login.login(null);
        until(UserAccount::isLogin);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * tap must start the expected activity synchronously, because next is called straight after
     * it; use waitNext when the start follows a network answer.
     */
    static <A extends Activity, T extends Activity> T open(A from, Class<T> expected, Consumer<A> tap) {
        tap.accept(from);
        return next(from, expected);
    }

    static <T extends Activity> T waitNext(Activity from, Class<T> expected) {
        // Peeks without consuming the started intent, so it is still there when next takes it.
        until(() -> shadowOf(from).peekNextStartedActivity() != null
                && expected.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return next(from, expected);
    }

    /** Types the SMS code that the stand-in sent to phone into the code screen that from opened, and sends it. */
    static VerificationCodeActivity enterCode(Activity from, String phone) {
        VerificationCodeActivity verify = waitNext(from, VerificationCodeActivity.class);
        type(verify, R.id.codeEdit, ApiServer.lastSmsCode(phone));
        verify.ok(null);
        until(verify::isFinishing);
        return verify;
    }
}

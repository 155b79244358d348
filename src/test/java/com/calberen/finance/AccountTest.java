/*
 * Robolectric tests that drive the account screens against ApiServer and then check both what the
 * screens show and the server's user record. Each test sets up or logs in a user, opens a screen,
 * fills in fields, taps through and waits with until for the Volley answers. pick answers the
 * image chooser, gallery and crop that the app starts. myTab opens the account tab once the
 * logged-in phone shows.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.calberen.finance.models.UserAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ApiServer;

import static com.calberen.finance.RegisterPasswordTest.loginAs;
import static com.calberen.finance.RegisterPasswordTest.open;
import static com.calberen.finance.RegisterPasswordTest.type;
import static com.calberen.finance.RegisterPasswordTest.user;
import static com.calberen.finance.RegisterPasswordTest.enterCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change mobile, identity check, account info, avatar. */
public class AccountTest extends AppTest {

    @Test
    public void changeMobileWithPayPasswordAndCode() {
        // The returned user is the record that the last assertion reads, so it reflects the change
        // the server made.
        ApiServer.User user = user("13700000020", "123456");
        loginAs(user.phone);
        ModifyMobileActivity modify = open(start(AccountInfoActivity.class), ModifyMobileActivity.class, a -> a.mobile(null));
        // The old number is shown masked, keeping only its first three and last four digits.
        assertTrue(texts(modify).contains("原手机号: 137****0020"));
        type(modify, R.id.passEdit, "123456");
        type(modify, R.id.mobileEdit, "13700000120");
        modify.ok(null);
        // The code is entered for the new number, not the old one.
        enterCode(modify, "13700000120");
        assertEquals("手机号码修改成功", lastToast());
        assertEquals("13700000120", user.phone);
    }

    @Test
    public void identityCheckWithSmsCode() {
        ApiServer.User user = user("13700000022", "");
        loginAs(user.phone);
        IdentityAuthActivity auth = open(start(AccountInfoActivity.class), IdentityAuthActivity.class, a -> a.identityAuth(null));
        // With the user's default realname_status the card-photo view stays hidden; the next test
        // sets 3 and the view shows.
        assertEquals(View.GONE, auth.findViewById(R.id.cameraBgView).getVisibility());
        type(auth, R.id.nameEdit, "李四");
        type(auth, R.id.IDEdit, "11010119900101567X");
        ((CheckBox) auth.findViewById(R.id.agreeBox)).setChecked(true);
        auth.ok(null);
        enterCode(auth, user.phone);
        assertEquals("身份认证成功", lastToast());
        // The SMS path leaves realname_status at 1 and stores the typed name.
        assertEquals(1, user.realname_status);
        assertEquals("李四", user.realname);
    }

    @Test
    public void identityCheckWithCardPhoto() {
        ApiServer.User user = user("13700000122", "");
        // Status 3 is set before login so that the screen opens with the card-photo view visible.
        user.realname_status = 3;
        loginAs(user.phone);
        IdentityAuthActivity auth = open(start(AccountInfoActivity.class), IdentityAuthActivity.class, a -> a.identityAuth(null));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.cameraBgView).getVisibility());
        auth.findViewById(R.id.cameraBgView).performClick();
        Bitmap photo = pick(auth);
        // assertSame checks that the bitmap from the crop result is the one on screen.
        assertSame(photo, ((BitmapDrawable) ((ImageView) auth.findViewById(R.id.cardImageView)).getDrawable()).getBitmap());
        type(auth, R.id.nameEdit, "王五");
        type(auth, R.id.IDEdit, "110101199202023456");
        ((CheckBox) auth.findViewById(R.id.agreeBox)).setChecked(true);
        auth.ok(null);
        // The photo path finishes the screen once the server answers, so the test waits for that
        // instead of a code step; the status ends at 2.
        until(auth::isFinishing);
        assertEquals("身份证照片已提交，请耐心等待审核", lastToast());
        assertEquals(2, user.realname_status);
    }

    @Test
    public void accountInfoShowsStatesAndLogsOut() {
        login();
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        my.findViewById(R.id.accountInfoView).performClick();
        AccountInfoActivity info = next(main, AccountInfoActivity.class);
        // The phone appears only after the account request has been answered.
        until(() -> texts(info).contains(PHONE));
        assertTrue(texts(info).contains("已认证"));
        assertTrue(texts(info).contains("已设置"));
        // The icon is checked by the resource it was created from.
        assertEquals(R.drawable.vip_user, shadowOf(((ImageView) info.findViewById(R.id.userIdentity)).getDrawable()).getCreatedFromResId());

        info.logout(null);
        assertTrue(info.isFinishing());
        // Logout finishes the screen with RESULT_OK and clears the login state.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertFalse(UserAccount.isLogin());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() {
        ApiServer.User user = user("13700000024", "");
        loginAs(user.phone);
        MainActivity main = start(MainActivity.class);
        ImageView avatar = (ImageView) myTab(main).findViewById(R.id.avatarView);
        avatar.performClick();
        Bitmap photo = pick(main);
        // The upload fills the server user's face field, and then the avatar view shows the exact
        // cropped bitmap.
        until(() -> !user.face.isEmpty());
        until(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() == photo);
    }

    /** Switches MainActivity to the "my" tab and waits for the account to show there. */
    private static View myTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("settings");
        // The length check is needed because contains("") is true for any string, so while the
        // phone is still empty the wait would end at once.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("settings") != null
                && texts(main.getSupportFragmentManager().findFragmentByTag("settings").getView()).contains(UserAccount.account.phone)
                && UserAccount.account.phone.length() > 0);
        return main.getSupportFragmentManager().findFragmentByTag("settings").getView();
    }

    /** Chooses "from album" in ImagesController's dialog, then answers the gallery and the crop. */
    private static Bitmap pick(Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the pick with a media URI, and the app then starts a crop on it.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The bitmap goes back in the crop result's "data" extra, and callers compare against it
        // by identity.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return photo;
    }
}

/*
 * Checks the invite screen's WeChat share and invite records, the activity list, the more screen's
 * help, feedback, web pages and phone call, and the member web page. aboutUs reaches the more
 * screen through MainActivity's action bar, and title reads a screen's action bar title. Checks
 * are made on queued intents, IWXAPI.lastReq, ApiServer.state and the WebView shadow.
 */
package com.calberen.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite, activities, the more screen and the web page screen. */
public class MoreTest extends AppTest {

    @Test
    public void inviteSharesTheCodeToWeChatAndListsInvitedFriends() {
        MainActivity main = myTab(R.id.inviteView);
        InviteActivity[] opened = {null};
        // a share tapped before the invite content has arrived sends nothing
        beforeAnswers(() -> {
            opened[0] = next(main, InviteActivity.class);
            opened[0].findViewById(R.id.inviteButton).performClick();
            // lastReq is cleared so the null check that follows shows that this early share sent
            // nothing.
            IWXAPI.lastReq = null;
            // The share dialog is taken as the latest shown dialog that has a wxButton.
            ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.wxButton) != null).reduce((a, b) -> b).get().findViewById(R.id.wxButton).performClick();
            assertNull(IWXAPI.lastReq);
        });
        InviteActivity invite = opened[0];
        TextView code = (TextView) invite.findViewById(R.id.codeLabel);
        until(() -> code.getText().length() > 0);
        assertEquals(ApiServer.user(PHONE).refcode, code.getText().toString());

        invite.findViewById(R.id.inviteButton).performClick();
        // After content has loaded, the share dialog is the second-newest one shown, and its
        // barcode image must be drawn before the share is tapped.
        Dialog share = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        until(() -> ((ImageView) share.findViewById(R.id.dBarcode)).getDrawable() != null);
        share.findViewById(R.id.wxButton).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("邀请好友一起理财", req.message.title);
        // The shared page ends with the user's refcode as its code parameter.
        assertTrue(req.message.mediaObject.webpageUrl.endsWith("code=" + code.getText()));

        invite.findViewById(R.id.inviteRecordLabel).performClick();
        ListView list = (ListView) invite.findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(texts(list).contains("139****9000"));
    }

    @Test
    public void activityListOpensTheActivityPage() {
        AboutUsActivity about = aboutUs();
        about.findViewById(R.id.more_activty).performClick();
        EventListing events = next(about, EventListing.class);
        ListView list = (ListView) events.findViewById(android.R.id.list);
        // Row 2 has no detail page and only shows a toast, while row 0 opens the web screen with a
        // title and url.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 2);
        assertEquals("暂无详情~~稍后再试哦~~", lastToast());
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(events).getNextStartedActivity();
        assertEquals("活动详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/activity1.html"));
    }

    @Test
    public void moreScreenOpensHelpFeedbackPagesAndCall() {
        login();
        AboutUsActivity about = aboutUs();
        about.findViewById(R.id.helpView).performClick();
        HelpCenterActivity help = next(about, HelpCenterActivity.class);
        until(() -> texts(help).contains("安全保障"));
        ((ViewGroup) help.findViewById(R.id.contentView)).getChildAt(1).performClick();
        assertEquals("充值与提现", title(next(help, WebActivity.class)));

        about.findViewById(R.id.feedbackView).performClick();
        FeedbackActivity feedback = next(about, FeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.contentEdit)).setText("希望增加更多短期项目");
        feedback.ok(null);
        until(feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", lastToast());
        // The feedback text is checked on the last entry in the server's feedback list.
        assertEquals("希望增加更多短期项目", ApiServer.state.feedback.get(ApiServer.state.feedback.size() - 1).get("content").getAsString());

        about.findViewById(R.id.aboutView).performClick();
        assertEquals("关于我们", title(next(about, WebActivity.class)));
        about.findViewById(R.id.guide).performClick();
        assertEquals("新手指引", title(next(about, WebActivity.class)));
        about.findViewById(R.id.contactsView).performClick();
        // Tapping contacts starts a dial intent for the number rather than a screen of the app.
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void webPageShowsTheGivenPageWithItsTitle() {
        WebActivity web = next(myTab(R.id.vipWeb), WebActivity.class);
        assertEquals("会员中心", title(web));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://www.company.example/vip_center.html", shadowOf(webView).getLastLoadedUrl());
        // A progress of 100 passed to the chrome client hides the progress bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());
    }


    /** AboutUsActivity through MainActivity's action bar right button. */
    private static AboutUsActivity aboutUs() {
        MainActivity main = start(MainActivity.class);
        // The more screen opens from the right-hand button in MainActivity's action bar custom
        // view.
        main.getActionBar().getCustomView().findViewById(R.id.actionbar_right).performClick();
        return next(main, AboutUsActivity.class);
    }

    private static String title(Activity activity) {
        // The title is read from the action bar custom view, not from the activity's own title.
        return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString();
    }
}

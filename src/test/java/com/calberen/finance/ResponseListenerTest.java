/*
 * Checks how ResponseListener routes answers to onSuccess and onComplete, which toasts it shows,
 * and how it handles Volley errors and an expired session. Each listener() call clears calls and
 * returns a fresh anonymous listener on a FeedbackActivity that records its callback names there.
 * answer and fail return a copy of that list. PASSED means success then complete; STOPPED means
 * complete alone.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.ContextWrapper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class ResponseListenerTest extends AppTest {
    private static final List<String> PASSED = Arrays.asList("success", "complete"), STOPPED = Arrays.asList("complete");
    private final List<String> calls = new ArrayList<>();
    private Activity host;

    @Before
    public void host() {
        host = start(FeedbackActivity.class);
    }

    private <T> ResponseListener<T> listener() {
        // Clearing here ties calls to the newest listener only.
        calls.clear();
        return new ResponseListener<T>(host) {
            @Override
            protected void onSuccess(T response) {
                calls.add("success");
            }

            @Override
            protected void onComplete() {
                calls.add("complete");
            }
        };
    }

    private List<String> answer(Object response) {
        listener().onResponse(response);
        // Copied so a later listener() call, which clears calls, cannot change a list already
        // returned.
        return new ArrayList<>(calls);
    }

    private List<String> fail(VolleyError error) {
        listener().onErrorResponse(error);
        return new ArrayList<>(calls);
    }

    private static Entity entity(String code, String msg) {
        Entity e = new Entity();
        e._code = code;
        e._msg = msg;
        return e;
    }

    @Test
    public void entityCodesDecideBetweenSuccessAndToast() {
        int toasts = ShadowToast.shownToastCount();
        assertEquals(PASSED, answer(entity("0", "ok")));
        // An answer that is neither a Map nor an Entity counts as success, with no toast.
        assertEquals(PASSED, answer("neither a Map nor an Entity"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Code -100 stops without a toast, while another nonzero code such as 3 stops and toasts
        // its message.
        assertEquals(STOPPED, answer(entity("-100", "silent")));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(STOPPED, answer(entity("3", "余额不足")));
        assertEquals("余额不足", lastToast());
    }

    @Test
    public void mapAnswersReadStatusNotCode() {
        // For a Map the _status key decides: _code "0" with _status "5" still fails, and _code "5"
        // with _status "0" passes.
        Map<String, Object> bad = new HashMap<>();
        bad.put("_code", "0");
        bad.put("_status", "5");
        bad.put("_msg", "验证码错误");
        assertEquals(STOPPED, answer(bad));
        assertEquals("验证码错误", lastToast());

        Map<String, Object> good = new HashMap<>();
        good.put("_code", "5");
        good.put("_status", "0");
        assertEquals(PASSED, answer(good));
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        // A user id set without a real login makes the account request come back as an expired
        // session: the listener logs out, shows no toast and opens LoginActivity.
        UserAccount.account.user_id = 7;
        int toasts = ShadowToast.shownToastCount();
        RoboGuice.getInjector(host).getInstance(Rest.class).account(listener());
        until(() -> !calls.isEmpty());

        assertEquals(STOPPED, calls);
        assertFalse(UserAccount.isLogin());
        assertEquals(toasts, ShadowToast.shownToastCount());
        next(host, LoginActivity.class);
    }

    @Test
    public void progressHudBelongsToTheScreenThatShowsIt() {
        // The HUD is first shown for host; after host finishes, a listener on the new screen must
        // bind ProgressHUD.instance to that screen, not the old one.
        listener().onStart();
        host.finish();
        Activity next = start(FeedbackActivity.class);
        new ResponseListener<Object>(next) {
            @Override
            protected void onSuccess(Object response) {
            }
        }.onStart();
        // The HUD's context wraps the activity, so the base context is compared.
        assertSame(next, ((ContextWrapper) ProgressHUD.instance.getContext()).getBaseContext());
    }

    @Test
    public void volleyErrorsToastAndComplete() {
        // NetworkError, TimeoutError and ParseError each map to their own string resource, while
        // AuthFailureError shows its own message.
        assertEquals(STOPPED, fail(new NetworkError()));
        assertEquals(host.getString(R.string.network_error), lastToast());
        assertEquals(STOPPED, fail(new TimeoutError()));
        assertEquals(host.getString(R.string.request_timeout), lastToast());
        assertEquals(STOPPED, fail(new AuthFailureError("登录已失效")));
        assertEquals("登录已失效", lastToast());
        assertEquals(STOPPED, fail(new ParseError()));
        assertEquals(host.getString(R.string.request_failure), lastToast());
    }
}

/*
 * Tests rules that need no screen flow: Validation's patterns and their toasts, the login screen
 * refusing an empty phone, StringTooles formatting, Paging and Entity error codes, and URL
 * building in Rest and GsonRequest. field builds a detached EditText on the application context,
 * so Validation's EditText checks can run without an activity.
 */
package com.calberen.finance;

import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Paging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    private static EditText field(String text) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText(text);
        return edit;
    }

    @Test
    public void validation() {
        // A mobile number is exactly 11 digits with no + prefix; 10 digits fail, and so does null.
        assertTrue(Validation.isMobile("13800138000"));
        assertFalse(Validation.isMobile("1380013800"));
        assertFalse(Validation.isMobile("+8613800138000"));
        assertFalse(Validation.isMobile(null));
        // An ID card has 15 or 18 characters, and the last may be a lowercase x but not Y; 16
        // characters fail.
        assertTrue(Validation.isIDCard("110101800101123"));
        assertTrue(Validation.isIDCard("11010119800101123x"));
        assertFalse(Validation.isIDCard("11010119800101123Y"));
        assertFalse(Validation.isIDCard("1101011980010112"));
        // A password has 6 to 16 characters and may contain spaces and symbols; 5 or 17 characters
        // fail, and so does a newline.
        assertFalse(Validation.isPassword("12345"));
        assertTrue(Validation.isPassword("a b!c_"));
        assertTrue(Validation.isPassword("1234567890123456"));
        assertFalse(Validation.isPassword("12345678901234567"));
        assertFalse(Validation.isPassword("abc\n123"));

        assertTrue(Validation.hasTextForEditText(field("x"), "金额"));
        assertFalse(Validation.hasTextForEditText(field(""), "金额"));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(Validation.isMobileForEditText(field("138")));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(Validation.isIDCardForEditText(field("123")));
        assertEquals("请输入正确的正身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(Validation.isPasswordForEditText(field("123")));
        assertEquals("请输入正确的密码(6-16位)", ShadowToast.getTextOfLatestToast());
        assertTrue(Validation.confirmPassword(field("abc123"), field("abc123")));
        assertFalse(Validation.confirmPassword(field("abc123"), field("abc124")));
        assertEquals("确认密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithEmptyPhoneToastsAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobileEdit)).setText("");
        ((EditText) login.findViewById(R.id.passEdit)).setText(PASSWORD);
        RequestQueue queue = RoboGuice.getInjector(login).getInstance(RequestQueue.class);
        // Volley's getSequenceNumber itself takes the next number, so if login adds no request the
        // counter rises by exactly one.
        int seq = queue.getSequenceNumber();

        login.login(null);

        assertEquals("请输入手机号/用户名", ShadowToast.getTextOfLatestToast());
        assertEquals(seq + 1, queue.getSequenceNumber());
        assertFalse(login.isFinishing());
    }

    @Test
    public void stringToolesFormats() {
        StringTooles t = StringTooles.init();
        // Groups by thousands and rounds to a whole number: 1234.56 gives "1,235" and 0.00 gives
        // "0".
        assertEquals("1,234,567", t.segmentationMonetary("1234567"));
        assertEquals("1,235", t.segmentationMonetary("1234.56"));
        assertEquals("0", t.segmentationMonetary("0.00"));

        // The fractional 42.3 goes up by one to 43.3, while 42, 99.5 and 0 come back unchanged.
        assertEquals(43.3f, StringTooles.withTheProgress(42.3f), 0.001f);
        assertEquals(42f, StringTooles.withTheProgress(42f), 0f);
        assertEquals(99.5f, StringTooles.withTheProgress(99.5f), 0f);
        assertEquals(0f, StringTooles.withTheProgress(0f), 0f);

        // countReat turns a month range into a rate range: 2月 to 4月 gives 9%-10.5%. 不限制 on the low
        // side gives 8% and on the high side 15%, and monthInt gives "0" for it.
        assertEquals("9%-10.5%", t.countReat("2月", "4月"));
        assertEquals("8%-15%", t.countReat("不限制", "不限制"));
        assertEquals("8%-10%", t.countReat("不限制", "3月"));
        assertEquals("11%-15%", t.countReat("5月", "不限制"));
        assertEquals("8%", t.returnReat("1月"));
        assertEquals("15%", t.returnReat("12月"));
        assertEquals("0", t.monthInt("不限制"));
        assertEquals("12", t.monthInt("12月"));

        // judgeNull is true for any non-empty string, even a single space; null and "" give false.
        assertFalse(StringTooles.judgeNull(null));
        assertFalse(StringTooles.judgeNull(""));
        assertTrue(StringTooles.judgeNull(" "));
        // shift gives 0 for an empty string; clip takes characters from start up to end, and gives
        // "" when end is past the string rather than throwing.
        assertEquals(0, t.shift(""));
        assertEquals(25, t.shift("25"));
        assertEquals("bc", t.clip("abcd", 1, 3));
        assertEquals("", t.clip("ab", 0, 3));

        // getTime must lie between now truncated to whole seconds divided by 36000 and now divided
        // by 36000. For example, 1,000,123 ms gives bounds of 27 and 27.
        long before = System.currentTimeMillis() / 1000 * 1000 / 36000;
        long time = t.getTime();
        assertTrue(before <= time && time <= System.currentTimeMillis() / 36000);
    }

    @Test
    public void pagingMoreAndErrors() {
        // more is read as a string: "1" means more pages, while null, "0" and "2" do not. Each
        // item's own _status decides its hasError, and an empty object has none.
        Paging<Entity> page = new Gson().fromJson("{\"_status\":\"0\",\"more\":1,\"data\":[{\"_status\":\"2\"},{}]}",
                new TypeToken<Paging<Entity>>() {}.getType());
        assertTrue(page.hasMore());
        assertFalse(page.hasError());
        assertTrue(page.data.get(0).hasError());
        assertFalse(page.data.get(1).hasError());
        for (String more : new String[]{null, "0", "2"}) {
            page.more = more;
            assertFalse(page.hasMore());
        }
    }

    @Test
    public void entityCodes() {
        // The JSON keys come from CODE_NAME and MSG_NAME, so the test follows Entity's field
        // names. Code -2 equals NOT_LOGGED_CODE and is an error, while empty, success and null
        // codes all count as no error and as invest codes.
        Entity e = new Gson().fromJson("{\"" + Entity.CODE_NAME + "\":\"-2\",\"" + Entity.MSG_NAME + "\":\"请先登录\"}", Entity.class);
        assertEquals(Entity.NOT_LOGGED_CODE, e._code);
        assertEquals("请先登录", e._msg);
        assertTrue(e.hasError());
        assertFalse(e.isInvestCode());
        e._code = "";
        assertFalse(e.hasError());
        assertTrue(e.isInvestCode());
        e._code = Entity.SUCCESS_CODE;
        assertFalse(e.hasError());
        assertTrue(e.isInvestCode());
        e._code = null;
        assertFalse(e.hasError());
        assertTrue(e.isInvestCode());
    }

    @Test
    public void urlBuilding() {
        // getUrl appends the key parameters. A path's own query follows them after &, and only the
        // first ? splits, so a.json?u=b?c keeps b?c whole.
        String keys = "?_tkey=YOUR_API_TKEY&_code=appandroid";
        assertEquals("help_help.json" + keys, Rest.getUrl("help_help.json"));
        assertEquals("user_date.json" + keys + "&y=2016&m=3", Rest.getUrl("user_date.json?y=2016&m=3"));
        assertEquals("a.json" + keys + "&u=b?c", Rest.getUrl("a.json?u=b?c"));

        // fullURL leaves http and https addresses as they are and prefixes Constants.BaseURL to
        // anything else; the GsonRequest constructor applies it to its URL.
        assertEquals("http://h/x.json", GsonRequest.fullURL("http://h/x.json"));
        assertEquals("https://h/x.json", GsonRequest.fullURL("https://h/x.json"));
        assertEquals(Constants.BaseURL + "x.json", GsonRequest.fullURL("x.json"));
        assertEquals(Constants.BaseURL + "borrow_item.json" + keys + "&bid=3",
                new GsonRequest<>(Request.Method.GET, Rest.getUrl("borrow_item.json?bid=3"), Entity.class, null).getUrl());
    }
}

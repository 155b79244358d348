/*
 * Wraps each server endpoint of the finance app in one method that builds a request and hands it
 * to a shared Volley RequestQueue. Every method builds its address through getUrl, which puts the
 * fixed _tkey and _code parameters ahead of any query the caller supplies. Reads are GsonRequest
 * objects built without a method argument and carry their parameters in the query string. Writes
 * pass Method.POST and add fields through chained put calls, and image uploads use
 * MultipartRequest. Results come back through the ResponseListener passed to each method, typed by
 * a model class or, for generic Paging results, by a TypeToken.
 */
package com.calberen.finance;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.google.gson.reflect.TypeToken;
import com.calberen.finance.Tools.RegionPawn;
import com.calberen.finance.models.AuotInvestInfo;
import com.calberen.finance.models.AutoHelp;
import com.calberen.finance.models.Bank;
import com.calberen.finance.models.BankCard;
import com.calberen.finance.models.BankCardPaging;
import com.calberen.finance.models.BankNamePaging;
import com.calberen.finance.models.BranchName;
import com.calberen.finance.models.CashBankPaging;
import com.calberen.finance.models.CoinMoney;
import com.calberen.finance.models.CoinMoneyStat;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.EventPupopsBean;
import com.calberen.finance.models.ExtractInfo;
import com.calberen.finance.models.FinancialRecord;
import com.calberen.finance.models.Focus;
import com.calberen.finance.models.HelpCenter;
import com.calberen.finance.models.Invest;
import com.calberen.finance.models.InvestDetails;
import com.calberen.finance.models.InvestSuccess;
import com.calberen.finance.models.Invite;
import com.calberen.finance.models.InviteContent;
import com.calberen.finance.models.Message;
import com.calberen.finance.models.MoreActivity;
import com.calberen.finance.models.NewBorrow;
import com.calberen.finance.models.NewVouchers;
import com.calberen.finance.models.Order;
import com.calberen.finance.models.PacketList;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.PayInterest;
import com.calberen.finance.models.Project;
import com.calberen.finance.models.ProjectMoreImgs;
import com.calberen.finance.models.Region;
import com.calberen.finance.models.RepayCalendar;
import com.calberen.finance.models.Repayment;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.models.UserSiteAddress;
import com.calberen.finance.models.Voucher;
import com.calberen.finance.models.YhCoinGoods;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import roboguice.util.Strings;

public class Rest {
    /**
     * Static, so every Rest instance shares one queue. Each constructor call replaces it for all
     * existing instances too, and until the first constructor runs it is null, so any request
     * method would fail in addQueue.
     */
    private static RequestQueue requestQueue;

    public Rest( RequestQueue requestQueue) {
        Rest.requestQueue = requestQueue;
    }

    /**
     * Single entry point into the queue. The Request it returns is ignored by every caller in this
     * class, so no method keeps a handle for cancelling what it sent.
     */
    private Request addQueue(Request req) {
        return requestQueue.add(req);
    }

    /**
     * Splits at the first "?" and rebuilds the address with the fixed parameters first. For
     * example, "borrow_item.json?bid=7" becomes "borrow_item.json?_tkey=…&_code=appandroid&bid=7".
     * With no "?", as in "rollimg.json", only the fixed pair is added.
     */
    static public String getUrl(String uri) {
        // The limit of 2 keeps any later "?" inside the caller's query part instead of splitting
        // it again.
        String[] uriArr = uri.split("[?]", 2);
        String strUri = uriArr[0] + "?_tkey=YOUR_API_TKEY&_code=appandroid";

        // Only a caller query produces a second element, so the "&" join happens only when there
        // is something to join.
        if (uriArr.length > 1) {
            strUri += "&" + uriArr[1];
        }
        return strUri;
    }

    /**
     * Fetches the rolling focus images as one Focus.Focuses object. regionImgs calls the same
     * endpoint with the same type.
     */
    public void focuses(@NonNull ResponseListener<Focus.Focuses> listener) {
        addQueue(new GsonRequest<>(getUrl("rollimg.json"), Focus.Focuses.class, listener));
    }

    public void autoHelp(@NonNull ResponseListener<AutoHelp> listener) {
        addQueue(new GsonRequest<>(getUrl("help_autoinvesturl.json"), AutoHelp.class, listener));
    }

    /**
     * Values are concatenated without encoding. With page "1", type "2", size "10", status "" and
     * duration "3", the query ends "&page=1&atype=2&size=10&status=&dttype=3". A null argument
     * becomes the text "null" through string concatenation.
     */
    public void projects(String page, String type, String size, String status, String duration, @NonNull ResponseListener<Project.Projects> listener) {
        addQueue(new GsonRequest<>(getUrl("borrow_groupborrowlist.json" + "?page=" + page + "&atype=" + type + "&size=" + size + "&status=" + status + "&dttype=" + duration), Project.Projects.class, listener));
    }

    /**
     * Same query as projects minus dttype, sent to a different list endpoint and decoded into the
     * same Project.Projects type.
     */
    public void gold(String page, String type, String size, String status, @NonNull ResponseListener<Project.Projects> listener) {
        addQueue(new GsonRequest<>(getUrl("borrow_list.json" + "?page=" + page + "&atype=" + type + "&size=" + size + "&status=" + status), Project.Projects.class, listener));
    }

    //获取自动投标是否开启
    public void autoInfo(@NonNull ResponseListener<AuotInvestInfo> listener) {
        // Plain GET with no parameters beyond the fixed pair from getUrl.
        addQueue(new GsonRequest<>(getUrl("user_autoinvestStat.json"), AuotInvestInfo.class, listener));
    }

    public void project(String id, @NonNull ResponseListener<Project> listener) {
        // The id goes out as bid, the key the borrow endpoints use for a project.
        addQueue(new GsonRequest<>(getUrl("borrow_item.json" + "?bid=" + id), Project.class, listener));
    }

    public void repayments(String id, @NonNull ResponseListener<Paging<Repayment>> listener) {
        // The anonymous TypeToken subclass keeps the full generic type Paging<Repayment>, which a
        // plain class literal cannot express, so the decoder knows the element type.
        addQueue(new GsonRequest<>(getUrl("borrow_recover.json" + "?bid=" + id),
                new TypeToken<Paging<Repayment>>() {}.getType(), listener));
    }

    public void invests(String id, String lastId, String orderBy, String order, String borrow_status, @NonNull ResponseListener<Paging<Invest>> listener) {
        // Paging is driven by the last parameter, which holds the caller's lastId, rather than by
        // a page number. The page size is fixed at 20 here.
        addQueue(new GsonRequest<>(getUrl("user_investlist.json" + "?bid=" + id + "&last=" + lastId + "&order_by=" + orderBy + "&order=" + order + "&borrow_status=" + borrow_status + "&size=20"),
                new TypeToken<Paging<Invest>>() {}.getType(), listener));
    }

    public void helpCenter(@NonNull ResponseListener<Paging<HelpCenter>> listener) {
        // No parameters; the whole help list comes back as a single Paging.
        addQueue(new GsonRequest<>(getUrl("help_help.json"), new TypeToken<Paging<HelpCenter>>() {}.getType(), listener));
    }

    public void login(String mobile, String password, String system, String system_version, String third_userid, String third_channelid, @NonNull ResponseListener<UserAccount> listener) {
        // The password is passed through Strings.md5 before it is added, and third_platform is
        // always the literal "umeng". The other values are sent exactly as given.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_login.json"), UserAccount.class, listener).put("username", mobile).put("password", Strings.md5(password)).put("system", system).put("system_version", system_version).put("third_userid", third_userid).put("third_channelid", third_channelid).put("third_platform", "umeng"));
    }

    public void sms(String mod, String mobile, @NonNull ResponseListener<Entity> listener) {
        // Both fields are sent as given. The mod value is what tells the server which flow the
        // code is for, and this method does not check it.
        addQueue(new GsonRequest<>(Method.POST, getUrl("sms_get.json"), Entity.class, listener).put("phone", mobile).put("mod", mod));


    }

    /**
     * The new password and its repeat are both sent unchanged. Any check that they match is left
     * to the caller or the server.
     */
    public void forgot(String mobile, String password, String repassword, String code, @NonNull ResponseListener<Entity> listener) {
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_fgtpwd.json"), Entity.class, listener).put("phone", mobile).put("newpwd", password).put("repwd", repassword).put("code", code));
    }

    public void register(String mobile, String password, String repassword, String code, String inviteCode, String system, String system_version, String third_userid, String third_channelid, @NonNull ResponseListener<UserAccount> listener) {
        // The invite code is sent under the key refcode. Unlike login, the password is not hashed
        // here and no third_platform field is added.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_register.json"), UserAccount.class, listener).put("phone", mobile).put("password", password).put("repassword", repassword).put("code", code).put("refcode", inviteCode).put("system", system).put("system_version", system_version).put("third_userid", third_userid).put("third_channelid", third_channelid));
    }

    // 提交反馈
    public void feedback(String content, @NonNull ResponseListener<Entity> listener) {
        // Sends the feedback text as its only field.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_comment.json"), Entity.class, listener).put("content", content));
    }

    public void account(@NonNull ResponseListener<UserAccount> listener) {
        // GET with no extra parameters, decoded into the same UserAccount type that login and
        // register return.
        addQueue(new GsonRequest<>(getUrl("user_userinfo.json"), UserAccount.class, listener));
    }

    public void messagesLast(@NonNull ResponseListener<Entity> listener) {
        // Returns a generic Entity for the latest message id, with no parameters.
        addQueue(new GsonRequest<>(getUrl("message_lastid.json"), Entity.class, listener));
    }

    public void modifyAvatar(Bitmap bitmap, @NonNull ResponseListener<UserAccount> listener) {
        // The whole bitmap is compressed at JPEG quality 100 into memory. The byte array is then
        // wrapped in a stream, so the full image is held in memory while the upload is queued.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        // The stream is sent as the avatar part under the file name image.jpg, and the response is
        // decoded as an updated UserAccount.
        addQueue(new MultipartRequest<>(getUrl("user_avatar.json"), UserAccount.class, listener).put("avatar", is, "image.jpg"));
    }

    public void changeMobile(String paypwd, String mobile, String code, @NonNull ResponseListener<Entity> listener) {
        // The pay password goes along with the new phone and code, unhashed.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_editphone.json"), Entity.class, listener).put("paypwd", paypwd).put("phone", mobile).put("code", code));
    }

    public void identityAuth(String name, String idCard, String code, @NonNull ResponseListener<Entity> listener) {
        // Type "1" marks the text-only verification. identityAuthWithImage posts to the same
        // endpoint with type "2".
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_attest.json"), Entity.class, listener).put("type", "1").put("realname", name).put("card", idCard).put("code", code));
    }

    public void identityAuthWithImage(Bitmap bitmap, String name, String idCard, @NonNull ResponseListener<Entity> listener) {
        // Same in-memory JPEG conversion as modifyAvatar. Here the image travels as the cardfile
        // part next to the name and card number.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        addQueue(new MultipartRequest<>(getUrl("user_attest.json"), Entity.class, listener).put("type", "2").put("cardfile", is, "image.jpg").put("card", idCard).put("realname", name));
    }

    public void changePwd(String originPwd, String newPwd, String confirmPwd, @NonNull ResponseListener<Entity> listener) {
        // All three passwords are sent as typed, so the old one is not hashed as login does.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_setpwd.json"), Entity.class, listener).put("oldpwd", originPwd).put("newpwd", newPwd).put("repwd", confirmPwd));
    }

    public void payPwd(String pwd, String confirmPwd, @NonNull ResponseListener<UserAccount> listener) {
        // This is the only pay-password setter that decodes a UserAccount; the change and reset
        // variants decode an Entity.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_setpaypwd.json"), UserAccount.class, listener).put("paypwd", pwd).put("repaypwd", confirmPwd));
    }

    public void forgotPayPwd(String pwd, String confirmPwd, String code, @NonNull ResponseListener<Entity> listener) {
        // Resetting the pay password needs the SMS code but no old password, unlike changePayPwd.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_fgtpaypwd.json"), Entity.class, listener).put("paypwd", pwd).put("repaypwd", confirmPwd).put("code", code));
    }

    public void changePayPwd(String originPwd, String newPwd, String confirmPwd, @NonNull ResponseListener<Entity> listener) {
        // Old and new pay passwords are sent under oldpaypwd and newpaypwd, with the repeat under
        // repaypwd.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_editpaypwd.json"), Entity.class, listener).put("oldpaypwd", originPwd).put("newpaypwd", newPwd).put("repaypwd", confirmPwd));
    }

    public void financialRecords(String lastId, String type, @NonNull ResponseListener<Paging<FinancialRecord>> listener) {
        // Cursor paging through last, filtered by type. Both values are placed unencoded into the
        // query.
        addQueue(new GsonRequest<>(getUrl("user_trade.json" + "?last=" + lastId + "&type=" + type), new TypeToken<Paging<FinancialRecord>>() {}.getType(), listener));
    }

    public void repaymentCalendars(String y, String m, @NonNull ResponseListener<RepayCalendar.RepayCalendars> listener) {
        // Year and month go out as y and m. The method does no range checking, so any strings
        // reach the server as they are.
        addQueue(new GsonRequest<>(getUrl("user_date.json" + "?y=" + y + "&m=" + m), RepayCalendar.RepayCalendars.class, listener));
    }

    public void vouchers(String amount, String type, String status, String lastId, String size, @NonNull ResponseListener<Paging<Voucher>> listener) {
        // Five filters in a fixed order, amount, type, status, last and size, all concatenated
        // unencoded.
        addQueue(new GsonRequest<>(getUrl("user_ticket.json" + "?amount=" + amount + "&type=" + type + "&status=" + status + "&last=" + lastId + "&size=" + size), new TypeToken<Paging<Voucher>>() {}.getType(), listener));
    }

    // 益和券统计
    public void coinMoneyStat(@NonNull ResponseListener<CoinMoneyStat> listener) {
        // No parameters beyond the fixed pair.
        addQueue(new GsonRequest<>(getUrl("user_integralStat.json"), CoinMoneyStat.class, listener));
    }

    // 益和券记录
    public void coinMonies(String lastId, @NonNull ResponseListener<Paging<CoinMoney>> listener) {
        // Same last cursor scheme as the other paged lists.
        addQueue(new GsonRequest<>(getUrl("user_integral.json" + "?last=" + lastId), new TypeToken<Paging<CoinMoney>>() {}.getType(), listener));
    }

    // 邀请记录
    public void invites(String lastId, @NonNull ResponseListener<Paging<Invite>> listener) {
        // Paged by last like coinMonies.
        addQueue(new GsonRequest<>(getUrl("user_invite.json" + "?last=" + lastId), new TypeToken<Paging<Invite>>() {}.getType(), listener));
    }

    // 邀请内容
    public void inviteContent(@NonNull ResponseListener<InviteContent> listener) {
        // Single object, no parameters.
        addQueue(new GsonRequest<>(getUrl("user_share.json"), InviteContent.class, listener));
    }

    public void investDetails(String id, @NonNull ResponseListener<InvestDetails> listener) {
        // The detail lookup uses id, not bid.
        addQueue(new GsonRequest<>(getUrl("user_investdetail.json" + "?id=" + id), InvestDetails.class, listener));
    }

    public void payInterests(String id, @NonNull ResponseListener<Paging<PayInterest>> listener) {
        // Despite the borrow_ prefix, this takes the same id key as investDetails.
        addQueue(new GsonRequest<>(getUrl("borrow_userrecover.json" + "?id=" + id),
                new TypeToken<Paging<PayInterest>>() {}.getType(), listener));
    }

    // 用户的消息
    public void messages(String lastId, @NonNull ResponseListener<Paging<Message>> listener) {
        // Paged by the last cursor.
        addQueue(new GsonRequest<>(getUrl("message_mess.json" + "?last=" + lastId), new TypeToken<Paging<Message>>() {}.getType(), listener));
    }

    // 删除消息
    public void messagesDelete(String ids, @NonNull ResponseListener<Entity> listener) {
        // The ids string is sent as one field, in whatever joined form the caller built.
        addQueue(new GsonRequest<>(Method.POST, getUrl("message_del.json"), Entity.class, listener).put("ids", ids));
    }

    // 提现相关
    public void extractInfo(@NonNull ResponseListener<ExtractInfo> listener) {
        // No parameters; returns a single ExtractInfo.
        addQueue(new GsonRequest<>(getUrl("cash_defCash.json"), ExtractInfo.class, listener));
    }

    public void fee(String amount, String free_amount, @NonNull ResponseListener<Entity> listener) {
        // The query is already in the literal, and getUrl splits it at that "?" as usual. So the
        // result is "cash_fee.json?_tkey=…&_code=appandroid&amount=…&free_amount=…".
        addQueue(new GsonRequest<>(getUrl("cash_fee.json?amount=" + amount + "&free_amount=" + free_amount), Entity.class, listener));
    }

    public void extract(String bank_id, String amount, String paypwd, @NonNull ResponseListener<Entity> listener) {
        // The pay password is sent unhashed along with the card id and amount.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_cash.json"), Entity.class, listener).put("bank_id", bank_id).put("amount", amount).put("paypwd", paypwd));
    }

    //获取提现银行历史记录
    public void extractInfos(@NonNull ResponseListener<Paging<ExtractInfo>> listener) {
        // Same ExtractInfo model as extractInfo, but wrapped in a Paging.
        addQueue(new GsonRequest<>(getUrl("cash_cashBanks.json"), new TypeToken<Paging<ExtractInfo>>() {}.getType(), listener));
    }

    // 银行卡
    public void bankCards(boolean isDefault, @NonNull ResponseListener<Paging<BankCard>> listener) {
        // With isDefault true the address gains "?size=1", so getUrl appends "&size=1". With
        // false, only the fixed pair is sent.
        addQueue(new GsonRequest<>(getUrl("recharge_signBanks.json" + (isDefault ? "?size=1" : "")), new TypeToken<Paging<BankCard>>() {}.getType(), listener));
    }

    public void banks(String contract_enable, @NonNull ResponseListener<Paging<Bank>> listener) {
        // Unlike the other reads, this one adds a field through put on a request built without
        // Method.POST.
        addQueue(new GsonRequest<>(getUrl("bank_banks.json"), new TypeToken<Paging<Bank>>() {}.getType(), listener).put("contract_enable", contract_enable));
    }

    public void bankNew(String bankNumber, String province, String city, String branch, String bank_id, @NonNull ResponseListener<Entity> listener) {
        // Parameter names differ from the wire keys: bankNumber is sent as account and bank_id as
        // bank.
        addQueue(new GsonRequest<>(Method.POST, getUrl("cash_addBank.json"), Entity.class, listener).put("account", bankNumber).put("province", province).put("city", city).put("branch", branch).put("bank", bank_id));
    }

    // 充值
    public void createOrder(String card, String price, @NonNull ResponseListener<Order> listener) {
        // The price argument is sent under amount, alongside the card.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_recharge.json"), Order.class, listener).put("amount", price).put("card", card));
    }

    public void invest(String amount, String bid, String ticket_id, String password, @NonNull ResponseListener<Invest> listener) {
        // Only the password is hashed with Strings.md5. The amount, bid and ticket_id are sent as
        // given.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_invest.json"), Invest.class, listener).put("amount", amount).put("bid", bid).put("ticket_id", ticket_id).put("password", Strings.md5(password)));

    }

    public void investSuccesss(String id, @NonNull ResponseListener<InvestSuccess> listener) {
        // Fetches the result page data for a finished investment by id.
        addQueue(new GsonRequest<>(getUrl("user_invested.json" + "?id=" + id), InvestSuccess.class, listener));
    }

    public void push(String system, String system_version, String third_userid, String third_channelid) {
        //不需要回调
        addQueue(new GsonRequest<Entity>(Method.POST, getUrl("terminal.json"), Entity.class, null).put("system", system).put("system_version", system_version).put("third_userid", third_userid).put("third_channelid", third_channelid));
    }

    public void autoInvest(String invest_form, String invest_to, String period_form, String period_to, String appetite, String password, String vouch, @NonNull ResponseListener<Entity> listener) {
        // Two parameter names differ from their keys: invest_form is sent as invest_from and
        // period_form as period_from. The password is hashed with Strings.md5 before sending.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_autoinvest.json"), Entity.class, listener).put("invest_from", invest_form).put("invest_to", invest_to).put("period_from", period_form).put("period_to", period_to).put("appetite", appetite).put("password", Strings.md5(password)).put("vouch", vouch));
    }


    public void setStatus(String status, String password, @NonNull ResponseListener<Entity> listener) {
        // Posts to the same endpoint as autoInvest. The request carries only set_status and the
        // hashed password instead of the full rule set.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_autoinvest.json"), Entity.class, listener).put("set_status", status).put("password", Strings.md5(password)));
    }

    public void getUserImg(@NonNull ResponseListener<Focus> listener) {
        // Decodes into a single Focus rather than the Focuses list that rollimg.json returns.
        addQueue(new GsonRequest<>(getUrl("user_qrcode.json"), Focus.class, listener));
    }

    //获取用户的红包列表
    public void getRedPackte(@NonNull ResponseListener<Paging<PacketList>> listener) {
        // No paging parameters; the whole list comes back in one Paging.
        addQueue(new GsonRequest<>(getUrl("user_redenvelopes.json"), new TypeToken<Paging<PacketList>>() {}.getType(), listener));
    }

    // 获取用户的活动列表
    public void getActivity(@NonNull ResponseListener<Paging<MoreActivity>> listener, String page) {
        // The listener comes before page here, the reverse of the other methods. Paging uses a
        // page number instead of a last cursor.
        addQueue(new GsonRequest<>(getUrl("user_activelist.json" + "?page=" + page), new TypeToken<Paging<MoreActivity>>() {}.getType(), listener));
    }

    // 领取活动红包
    public void callPackte(@NonNull ResponseListener<Entity> listener) {
        // Claiming is sent as a GET with no parameters, so the only input is the fixed pair from
        // getUrl.
        addQueue(new GsonRequest<>(getUrl("user_openredenvelopes.json"), Entity.class, listener));
    }


    //积分商城相关
    //设置用户的收货地址
    public void setUserSite(String recipients, String province, String city, String area, String address,
                            String mobile, String remark, @NonNull ResponseListener<Entity> listener) {
        // All seven address fields are posted as given. getUserSite reads the address back from
        // this same endpoint.
        addQueue(new GsonRequest<>(Method.POST, getUrl("user_address.json"), Entity.class, listener)
                .put("recipients", recipients).put("province", province).put("city", city).put("area", area)
                .put("address", address).put("mobile", mobile).put("remark", remark));

    }

    //获取用户设置的收货地址
    public void getUserSite(@NonNull ResponseListener<UserSiteAddress> listener) {
        // "?get=" + 1 yields "get=1". This GET flag is what separates the read from the POST in
        // setUserSite.
        addQueue(new GsonRequest<>(getUrl("user_address.json" + "?get=" + 1), UserSiteAddress.class, listener));
    }

    //获取用户的益和券信息
    public void getCoinList(@NonNull ResponseListener<Paging<YhCoinGoods>> listener) {
        // No parameters; returns the full goods list.
        addQueue(new GsonRequest<>(getUrl("user_prize.json"), new TypeToken<Paging<YhCoinGoods>>() {}.getType(), listener));
    }

    //兑换物品
    public void conversionGoods(String id, @NonNull ResponseListener<Entity> listener) {
        // The exchange goes out as a GET, with the item id in the query.
        addQueue(new GsonRequest<>(getUrl("user_exchange.json" + "?id=" + id), Entity.class, listener));
    }


    //提现银行列表管理相关
    public void getMyBankCare(@NonNull ResponseListener<Paging<BankCard>> listener) {
        // Decodes into the same Paging<BankCard> as bankCards, but from a different endpoint.
        addQueue(new GsonRequest<>(getUrl("bank_banklist.json"), new TypeToken<Paging<BankCard>>() {}.getType(), listener));
    }

    public void getMyBankCareInfo(String id, @NonNull ResponseListener<BankCardPaging> listener) {
        // Returns a BankCardPaging wrapper for one card id.
        addQueue(new GsonRequest<>(getUrl("bank_bankinfo.json" + "?id=" + id), BankCardPaging.class, listener));
    }

    public void deleteBankCard(String id, @NonNull ResponseListener<Entity> listener) {
        // Deletion is a GET with the id in the query.
        addQueue(new GsonRequest<>(getUrl("bank_delbank.json" + "?id=" + id), Entity.class, listener));
    }

    public void unpinlessBankCard(String id, @NonNull ResponseListener<Entity> listener) {
        // Also a GET keyed by id, sent to a user_ endpoint instead of the bank_ ones.
        addQueue(new GsonRequest<>(getUrl("user_termination.json" + "?id=" + id), Entity.class, listener));
    }

    public void amednBankCard(String pro_id, String city_id, String area_id, String branch, String id, @NonNull ResponseListener<Entity> listener) {
        // Posts the location ids and branch for the card identified by id.
        addQueue(new GsonRequest<>(Method.POST, getUrl("bank_savebank.json"), Entity.class, listener).put("pro_id", pro_id).put("city_id", city_id).put("area_id", area_id).put("branch", branch).put("id", id));
    }

    //根据银行卡号获取所属银行卡
    public void getBankName(String bankNumber, @NonNull ResponseListener<BankNamePaging> listener) {
        // The card number is placed unencoded into the query.
        addQueue(new GsonRequest<>(getUrl("bank_bankname.json" + "?card_no=" + bankNumber), BankNamePaging.class, listener));
    }

    public void getCityBranchName(String city, String card_no, String bank_name, @NonNull ResponseListener<Paging<BranchName>> listener) {
        // Only city and bank_name go through Uri.encode, because they may hold characters that are
        // not URL-safe. card_no is inserted as given.
        addQueue(new GsonRequest<>(getUrl("bank_branch.json" + "?city=" + Uri.encode(city) + "&card_no=" + card_no + "&bank_name=" + Uri.encode(bank_name)), new TypeToken<Paging<BranchName>>() {}.getType(), listener));
    }

    public void getCashBankInfo(String bank_id, @NonNull ResponseListener<CashBankPaging> listener) {
        // Looks up a cash bank by the bank_id passed in as id.
        addQueue(new GsonRequest<>(getUrl("cash_bankinfo.json" + "?id=" + bank_id), CashBankPaging.class, listener));
    }

    public void setDefaultBankCard(String id, @NonNull ResponseListener<Entity> listener) {
        // Setting the default card is a GET keyed by id.
        addQueue(new GsonRequest<>(getUrl("bank_setdefault.json" + "?id=" + id), Entity.class, listener));
    }

    //获取首页的最新的Borrow的list
    public void homePagerNewProject(@NonNull ResponseListener<NewBorrow> listener) {
        // No parameters; decoded into a NewBorrow.
        addQueue(new GsonRequest<>(getUrl("borrow_indexlist.json"), NewBorrow.class, listener));
    }

    //区域合作标的列表
    public void regionBorrow(@NonNull ResponseListener<Paging<Region>> listener) {
        // Returns the cooperation groups as a Paging<Region>.
        addQueue(new GsonRequest<>(getUrl("regiongroup.json"), new TypeToken<Paging<Region>>() {}.getType(), listener));
    }

    //获取区域合作焦点图
    public void regionImgs(@NonNull ResponseListener<Focus.Focuses> listener) {
        // Same endpoint and response type as focuses, so both methods receive the same data.
        addQueue(new GsonRequest<>(getUrl("rollimg.json"), Focus.Focuses.class, listener));
    }

    //获取区域合作的标的列表
    public void regionPawnProject(String group_id, String vouch_id, String dttype, @NonNull ResponseListener<Project.Projects> listener) {
        // Same endpoint as projects, but filtered by group_id, vouch_id and dttype instead of
        // page, type, size and status.
        addQueue(new GsonRequest<>(getUrl("borrow_groupborrowlist.json" + "?group_id=" + group_id + "&vouch_id=" + vouch_id + "&dttype=" + dttype), Project.Projects.class, listener));
    }

    public void getRegionPawns(String group_id, @NonNull ResponseListener<RegionPawn.RegionPawns> listener) {
        // The response type RegionPawn.RegionPawns comes from the Tools package rather than
        // models.
        addQueue(new GsonRequest<>(getUrl("vouch_getvouch.json" + "?group_id=" + group_id), RegionPawn.RegionPawns.class, listener));
    }

    public void getProjectMoreImg(String bid, @NonNull ResponseListener<ProjectMoreImgs.ProjectMoreImgsData> listener) {
        // The bid selects the project whose files are listed.
        addQueue(new GsonRequest<>(getUrl("borrow_files.json" + "?bid=" + bid), ProjectMoreImgs.ProjectMoreImgsData.class, listener));
    }

    //检查投资相关的操作
    public void getInvestCondtions(String bid, @NonNull ResponseListener<Entity> listener) {
        // Returns a generic Entity; no typed result is decoded.
        addQueue(new GsonRequest<>(getUrl("user_checkinvest.json" + "?bid=" + bid), Entity.class, listener));
    }

    //APP启动相关的接口
    public void getAPPstartTiems(String system, String system_version, String third_channelid, String third_userid, @NonNull ResponseListener<Entity> listener) {
        // The four device values go into the query unencoded, in a different order from the POST
        // fields in push.
        addQueue(new GsonRequest<>(getUrl("user_checkinvest.json" + "?system=" + system + "&system_version=" + system_version + "&third_channelid=" + third_channelid + "&third_userid=" + third_userid), Entity.class, listener));
    }

    //获取首页加息券的列表
    public void getNewVouchers(String bid, String amount, @NonNull ResponseListener<NewVouchers> listener) {
        // Sends the project bid and the planned amount so the returned vouchers can match that
        // investment.
        addQueue(new GsonRequest<>(getUrl("user_useticket.json" + "?bid=" + bid + "&amount=" + amount), NewVouchers.class, listener));
    }

    //获取首页的活动
    public void getHomeEventPupops(@NonNull ResponseListener<EventPupopsBean> listener) {
        // No parameters; decoded into an EventPupopsBean.
        addQueue(new GsonRequest<>(getUrl("message_pop.json"), EventPupopsBean.class, listener));
    }
}

/*
 * Records, as plain strings, which classes of the app carry Guice and RoboGuice injection
 * annotations and on which members, by filling collections the caller passes in. The field and
 * method fills share one shape: an outer map keyed by an annotation's fully qualified name, an
 * inner map keyed by a class's fully qualified name, and a set of member names for each class.
 * fillClassesContainingInjectionPointSet lists the classes named in those tables.
 * fillBindableClasses lists type names: mostly Android views, plus a few app and library types.
 * The class keeps no state and no method calls another, so any call order leaves the same
 * contents; each method writes into its argument and returns nothing. Lookups against these sets
 * match only identical text, so every string has to follow the exact spelling of the declaration
 * it stands for.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Subclass of Guice's AnnotationDatabase whose four overridden fill methods supply fixed tables
 * rather than computing anything. It declares no fields, so an instance carries nothing between
 * calls and may be asked any number of times with the same outcome.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {
    /**
     * Adds two tables to the outer map, one under com.google.inject.Inject and one under
     * roboguice.inject.InjectView. Each maps a class name to the bare names of its annotated
     * fields, with no type or owner attached. Inner maps already present are reused, so classes
     * that another caller placed under either annotation stay in place. A class that is also named
     * here has its set replaced, not merged. A null argument fails with NullPointerException at
     * the first get. Calling the method twice gives the same result, because each set is rebuilt
     * from nothing.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
        // The outer map is keyed by String, so the annotation is named by its fully qualified
        // class name. Any other spelling of that name would open a separate inner map rather than
        // reach this one.
        final java.lang.String className_com_google_inject_Inject = "com.google.inject.Inject";
        // Get-or-create: this fetches the inner class-to-fields map already stored under this
        // annotation, if there is one, so entries for classes outside this list survive the fill.
        Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(className_com_google_inject_Inject);
        // A new map is made only when none exists yet under this key. Otherwise every put below
        // goes into the map the caller already holds.
        if (mapClassWithInjectionNameToFieldSet == null) {
            mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
            // The new inner map is stored in the outer map before it is filled. Later puts reach
            // it through this shared reference, so no second store is needed at the end.
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(className_com_google_inject_Inject, mapClassWithInjectionNameToFieldSet);
        }
        {
            // Each class gets its own brace block, so fieldNameSet can be declared afresh each
            // time. A new HashSet per class means no two classes share a set, and a later change
            // to one class's names cannot show up under another.
            Set<String> fieldNameSet = new HashSet<String>();
            // Names are the fields' identifiers only. This class's set ends as {rest,
            // actionBarController}: two entries, in no fixed order, because HashSet keeps no
            // insertion order.
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            // put overwrites. If the caller's inner map already held a set for this class, that
            // set is dropped and this one takes its place.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RepaymentCalendarActivity", fieldNameSet);
        }
        {
            // AddMySite lists three Inject fields here, and its InjectView set further down holds
            // five. The two sets sit under different outer keys, so they never collide.
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AddMySite", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            // A class with a single injected field still gets a one-element set, never a bare
            // string; ProjectListFragment ends with {rest}.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectListFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RepaymentFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            // MyVoucherActivity has two names here and two view fields below, refreshLayout and
            // listView, for four across both tables.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyVoucherActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            // BankCardExtractNewActivity pairs these three Inject names with five view fields
            // further down. Each pair of class and annotation is looked up on its own.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardExtractNewActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ModifyMobileActivity", fieldNameSet);
        }
        {
            // Field names belong to their own class. This class declares controller, tooles and
            // barController rather than actionBarController, and the set records the names exactly
            // as declared.
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("controller");
            fieldNameSet.add("tooles");
            fieldNameSet.add("barController");
            // Five Inject names for SettingsAuotInviteActivity. Together with its fourteen
            // InjectView names below, it reaches nineteen across both tables.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.SettingsAuotInviteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            // costomToast is stored as spelled. Matching is exact text, so this entry and the
            // toast entries of other classes are unrelated strings.
            fieldNameSet.add("costomToast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.EventListing", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("controller");
            fieldNameSet.add("tooles");
            fieldNameSet.add("barController");
            // PawnActivity has four Inject names here and three view fields below (save, gridView,
            // noLimit), seven in all.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PawnActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            // InviteFragment records only rest here, a one-element set. Its view fields,
            // inviteButton and codeLabel, sit in the second table.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InviteFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BranchActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("imagesController");
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("tooles");
            fieldNameSet.add("actionBarController");
            // MyFragment has five Inject names. The order of the adds does not matter: the set is
            // unordered, and a repeated add of the same name would collapse into one entry.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentDetailsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentConfirmWaitActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardDetails", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PayInterestActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyAssetActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("tooles");
            fieldNameSet.add("actionBarController");
            // ProjectDetailsActivity lists four Inject names here. With twenty-five view fields
            // below, it has more names than any other class in this method.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectDetailsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RegisterActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MySiteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PawnCenterActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.UseVoucherActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ModifyPwdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("imagesController");
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            // IdentityAuthActivity is one of two classes, with MyFragment, whose Inject set
            // includes imagesController.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.IdentityAuthActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            // HomeFragment's second name is mTooles, which is a different string from the tooles
            // used by other classes. Each string only has to match its own class's declaration.
            fieldNameSet.add("mTooles");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.HomeFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.CoinConversionActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("actionBarController");
            // LoginPasswordActivity has no rest entry here, only actionBarController, which gives
            // a one-element set.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.LoginPasswordActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectDetailsMore", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tooles");
            // The key keeps the Tools segment of the dotted name. The full qualified name, not the
            // simple class name, is what identifies the class in every table here.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.Tools.ProjectAdapter", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RegionFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentSuccessActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarControllerl");
            // AboutUsActivity has no rest entry. Its set holds two names, and these two strings
            // are the ones a lookup for this class under Inject can find.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AboutUsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("barController");
            // AuotInviteActivity uses barController, like SettingsAuotInviteActivity and
            // SettingShowActivity, rather than actionBarController.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AuotInviteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("controller");
            fieldNameSet.add("actionBarController");
            // LoginActivity adds controller alongside the usual two names. Its three view fields
            // follow in the InjectView table.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.LoginActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.FinancialRecordActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ForgotPwdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentRecordActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PayPwdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.FeedbackActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            // toast is added before rest here, while other blocks add rest first. HashSet keeps no
            // insertion order, so the resulting set is the same.
            fieldNameSet.add("toast");
            fieldNameSet.add("rest");
            fieldNameSet.add("controller");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MainActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.HelpCenterActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectMoreImgPager", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardExtractActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyCoinActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MessagesActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AccountInfoActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("tooles");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            // PushReceiver appears only in this table, with a single rest field. It has no
            // InjectView entry below, so it ends with one set in total.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PushReceiver", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.UserOverviewOfAsssetsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            // WebActivity lacks rest. It has toast and actionBarController here and three view
            // fields in the second table.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.WebActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("tooles");
            fieldNameSet.add("barController");
            // SettingShowActivity pairs four Inject names with eleven view fields below, fifteen
            // across both tables.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.SettingShowActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyInviteFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("actionBarController");
            // InviteActivity injects only actionBarController here. Its five view fields include a
            // viewPager, a name it shares with ProjectFragment.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InviteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toast");
            // SettingsFragment also appears only in this table, with the single field toast.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.SettingsFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyBankCard", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyCoinMoneyActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("controller");
            fieldNameSet.add("actionBarController");
            // VerifyLoginPasdActivity holds three names here but only one view field,
            // verifyLogPasd, below.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.VerifyLoginPasdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestRecord", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.VerificationCodeActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("controller");
            fieldNameSet.add("actionBarController");
            // GestureVerifyPassword is another class found only in the Inject table; the
            // InjectView table below has no entry for it.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.GestureVerifyPassword", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentConfirmActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rest");
            fieldNameSet.add("toast");
            fieldNameSet.add("actionBarController");
            // BankCardRechargeActivity closes the Inject table, the last of its 64 class entries.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardRechargeActivity", fieldNameSet);
        }
        // Second annotation key. From here the same get-or-create pattern runs again, this time
        // for RoboGuice view-field injection.
        final java.lang.String className_roboguice_inject_InjectView = "roboguice.inject.InjectView";
        // The variable is reassigned rather than redeclared, so every block after this point
        // writes into the InjectView inner map, not the Inject one. A block moved above this line
        // would file its fields under the wrong annotation.
        mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(className_roboguice_inject_InjectView);
        // As before, a missing inner map is created and stored before use. An existing one is
        // extended, and any class already in it has its set overwritten.
        if (mapClassWithInjectionNameToFieldSet == null) {
            mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToFieldSet.put(className_roboguice_inject_InjectView, mapClassWithInjectionNameToFieldSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("totalLabel");
            fieldNameSet.add("listView");
            // RepaymentCalendarActivity now gets a second, separate set. Inject holds {rest,
            // actionBarController} and InjectView holds {totalLabel, listView}, so a lookup must
            // pick the annotation first and then the class.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RepaymentCalendarActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("userSitePhone");
            fieldNameSet.add("userSiteAddress");
            fieldNameSet.add("addOrModirf");
            fieldNameSet.add("userSiteName");
            fieldNameSet.add("userDetailedAddress");
            // AddMySite's five view names are stored independently of its three Inject names
            // above. Clearing or replacing one set leaves the other untouched.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AddMySite", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectListFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RepaymentFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyVoucherActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("cardEdit");
            fieldNameSet.add("bankNameLabel");
            fieldNameSet.add("cityLabel");
            fieldNameSet.add("nameEdit");
            fieldNameSet.add("branchEdit");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardExtractNewActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("lv");
            // lv is an ordinary field name. The table stores whatever identifier the class
            // declared, short or long.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.EventListing", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileEdit");
            fieldNameSet.add("passEdit");
            fieldNameSet.add("mobileLabel");
            // mobileLabel recurs in MyFragment, AccountInfoActivity and VerificationCodeActivity.
            // A shared name is harmless, because each class has its own set.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ModifyMobileActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bttton");
            fieldNameSet.add("max");
            fieldNameSet.add("autoExplain");
            fieldNameSet.add("least");
            fieldNameSet.add("auotLayout");
            fieldNameSet.add("selectPawn");
            fieldNameSet.add("reat");
            fieldNameSet.add("selectPawnInfiniti");
            fieldNameSet.add("projectLevelRg");
            fieldNameSet.add("autoExplainWeb");
            fieldNameSet.add("longRb");
            fieldNameSet.add("shortRb");
            fieldNameSet.add("mEnd");
            fieldNameSet.add("mStart");
            // Fourteen view fields for this class, set beside its five Inject names above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.SettingsAuotInviteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("save");
            fieldNameSet.add("gridView");
            fieldNameSet.add("noLimit");
            // PawnActivity's three view fields go with four Inject names above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PawnActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("inviteButton");
            fieldNameSet.add("codeLabel");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InviteFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("listview");
            fieldNameSet.add("branchName");
            // listview here is all lower case, while most classes use listView. Comparison is
            // case-sensitive, so each spelling only matches a declaration written the same way.
            // HomeFragment also uses the lower-case form.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BranchActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("vipWeb");
            fieldNameSet.add("myTodayEarnings");
            fieldNameSet.add("avatarView");
            fieldNameSet.add("accountInfoView");
            fieldNameSet.add("myMessageCount");
            fieldNameSet.add("rechargeButton");
            fieldNameSet.add("balanceLabel");
            fieldNameSet.add("userIdentity");
            fieldNameSet.add("myVouchCenter");
            fieldNameSet.add("mobileLabel");
            fieldNameSet.add("totalLabel");
            fieldNameSet.add("riseNumber");
            fieldNameSet.add("myRefresh");
            fieldNameSet.add("extractButton");
            fieldNameSet.add("autoInvestView");
            // MyFragment has fifteen view fields here and five Inject fields above, twenty names
            // across both tables.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("totalLabel");
            fieldNameSet.add("rateLabel");
            fieldNameSet.add("endTimeLabel");
            fieldNameSet.add("projectMoney");
            fieldNameSet.add("pendingLabel");
            fieldNameSet.add("projectName");
            fieldNameSet.add("timeLabel");
            fieldNameSet.add("receivedLabel");
            fieldNameSet.add("states");
            // Nine view names for InvestmentDetailsActivity. projectMoney and projectName also
            // occur in ProjectDetailsActivity's larger set.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentDetailsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("numLabel");
            fieldNameSet.add("timeLabel");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentConfirmWaitActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bankCardCity");
            fieldNameSet.add("bankCardNotes");
            fieldNameSet.add("seeTheSupportBank");
            fieldNameSet.add("bankCardNumber");
            fieldNameSet.add("bankCardUserName");
            fieldNameSet.add("bankLimit");
            fieldNameSet.add("modeBtn");
            fieldNameSet.add("bankCardName");
            // BankCardDetails keeps eight view fields, beside three Inject names above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardDetails", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PayInterestActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("principal");
            fieldNameSet.add("useBalance");
            fieldNameSet.add("balance");
            fieldNameSet.add("freezing");
            fieldNameSet.add("balanceDetails");
            fieldNameSet.add("freezingDetails");
            fieldNameSet.add("investment");
            fieldNameSet.add("vouchers");
            fieldNameSet.add("extraction");
            fieldNameSet.add("profit");
            fieldNameSet.add("pieChart");
            // MyAssetActivity lists eleven view fields, including pieChart, against two Inject
            // names.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyAssetActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("accountPriceLabel");
            fieldNameSet.add("voucherLabel");
            fieldNameSet.add("voucherStatusLabel");
            fieldNameSet.add("tipLabel");
            fieldNameSet.add("moneyEdit");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("investRecord");
            fieldNameSet.add("voucher");
            fieldNameSet.add("investAmt");
            fieldNameSet.add("projectRefundTime");
            fieldNameSet.add("recommendPawn");
            fieldNameSet.add("commitView");
            fieldNameSet.add("projectInfo");
            fieldNameSet.add("progressGold");
            fieldNameSet.add("detailsProgress");
            fieldNameSet.add("projectAmount");
            fieldNameSet.add("projectDay");
            fieldNameSet.add("projectRate");
            fieldNameSet.add("projectRefundMode");
            fieldNameSet.add("salesLayout");
            fieldNameSet.add("predictEarnings");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("projectMoney");
            fieldNameSet.add("projectRefundMoney");
            fieldNameSet.add("detailsRefresh");
            fieldNameSet.add("cView");
            fieldNameSet.add("salesName");
            fieldNameSet.add("projectPawn");
            fieldNameSet.add("detailsBar");
            fieldNameSet.add("projectName");
            fieldNameSet.add("accountBalance");
            // Twenty-five names, the largest set in either table. cView also occurs in
            // HomeFragment, which again is harmless because each class has its own set.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectDetailsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileView");
            fieldNameSet.add("agreeBox");
            fieldNameSet.add("passConfirmView");
            fieldNameSet.add("codeView");
            fieldNameSet.add("passView");
            fieldNameSet.add("isShow");
            // RegisterActivity's six view names share mobileView, passView and passConfirmView
            // with ForgotPwdActivity, and mobileView and passView with LoginActivity.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RegisterActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("layout");
            fieldNameSet.add("site");
            fieldNameSet.add("mySiteButton");
            fieldNameSet.add("mySiteImg");
            fieldNameSet.add("phone");
            fieldNameSet.add("name");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MySiteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("layout");
            fieldNameSet.add("firstQuarter");
            // Quarter with a capital Q sits beside firstQuarter and twoQuarter. Comparison is
            // case-sensitive, so the capital must match the declaration.
            fieldNameSet.add("Quarter");
            fieldNameSet.add("isExamine");
            fieldNameSet.add("twoQuarter");
            fieldNameSet.add("listView");
            fieldNameSet.add("allPawn");
            fieldNameSet.add("cycle");
            fieldNameSet.add("termGroup");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PawnCenterActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("sumLabel");
            fieldNameSet.add("listView");
            fieldNameSet.add("checkButton");
            fieldNameSet.add("emptyLabel");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.UseVoucherActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("confirmPwdEdit");
            fieldNameSet.add("newPwdEdit");
            fieldNameSet.add("originEdit");
            // ModifyPwdActivity shares confirmPwdEdit and originEdit with PayPwdActivity, though
            // the two sets are separate objects.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ModifyPwdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            // IDEdit is matched as written, upper-case prefix included.
            fieldNameSet.add("IDEdit");
            fieldNameSet.add("agreeBox");
            fieldNameSet.add("cameraBgView");
            fieldNameSet.add("nameEdit");
            fieldNameSet.add("cardImageView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.IdentityAuthActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("pager");
            fieldNameSet.add("firstImg");
            // GuidePageActivity is keyed only in this table and has no Inject entry above. It
            // still appears in the injection-point list further down.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.GuidePageActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("homeVIPTitle");
            fieldNameSet.add("novicePercent");
            fieldNameSet.add("noviceBar");
            fieldNameSet.add("listview");
            fieldNameSet.add("pointsView");
            fieldNameSet.add("focusView");
            fieldNameSet.add("homeGroup");
            fieldNameSet.add("homeActionImg");
            fieldNameSet.add("theNumberOf");
            fieldNameSet.add("noviceCountdown");
            fieldNameSet.add("cView");
            fieldNameSet.add("theMoneyOf");
            fieldNameSet.add("noviceLibor");
            fieldNameSet.add("noviceProjectName");
            fieldNameSet.add("noviceState");
            fieldNameSet.add("homeRefresh");
            fieldNameSet.add("noviceTime");
            fieldNameSet.add("noviceSpeed");
            fieldNameSet.add("noviceMoney");
            fieldNameSet.add("novice");
            // HomeFragment has twenty view fields, the second-largest set here, and two Inject
            // fields above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.HomeFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("dontAwardLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.CoinConversionActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("isGestureSwitch");
            fieldNameSet.add("isShowModifyLayout");
            // LoginPasswordActivity has two view fields here and one Inject field above, three in
            // total.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.LoginPasswordActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("imgGrid");
            fieldNameSet.add("collateralInfo");
            fieldNameSet.add("moneySource");
            fieldNameSet.add("moneyfunds");
            fieldNameSet.add("projectDescribeLayout");
            fieldNameSet.add("projectControlLayout");
            fieldNameSet.add("projectDescribe");
            fieldNameSet.add("windControl");
            fieldNameSet.add("agencyInfo");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectDetailsMore", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("regionImgs");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.RegionFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            // label4 is added before label1 to label3. The set ends as the same four names
            // whatever the order of the adds.
            fieldNameSet.add("label4");
            fieldNameSet.add("label1");
            fieldNameSet.add("label2");
            fieldNameSet.add("label3");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentSuccessActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("viewPager");
            // ProjectFragment, like ProjectInfoFragment just below, appears only in this table and
            // only with view fields.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rateLabel");
            fieldNameSet.add("dateLabel");
            fieldNameSet.add("cycleLabel");
            fieldNameSet.add("goldConcern");
            fieldNameSet.add("moneyLabel");
            fieldNameSet.add("minMoneyLabel");
            fieldNameSet.add("typeLabel");
            fieldNameSet.add("goldYetAmt");
            fieldNameSet.add("receiveLabel");
            // Nine view names for ProjectInfoFragment, with no Inject set at all.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectInfoFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("auotGo");
            // AuotInviteActivity's single view field goes with two Inject names above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AuotInviteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileView");
            fieldNameSet.add("pawdisShow");
            fieldNameSet.add("passView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.LoginActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            fieldNameSet.add("allButton");
            fieldNameSet.add("menuView");
            fieldNameSet.add("investAlpha");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.FinancialRecordActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileView");
            fieldNameSet.add("passConfirmView");
            fieldNameSet.add("passView");
            // ForgotPwdActivity has three view names; see the RegisterActivity note for which it
            // shares.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ForgotPwdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("investTimeLabel");
            fieldNameSet.add("investSortUpImageView");
            fieldNameSet.add("menuView");
            fieldNameSet.add("investSortDownImageView");
            fieldNameSet.add("allInvestment");
            fieldNameSet.add("refundWin");
            fieldNameSet.add("expireSortDownImageView");
            fieldNameSet.add("expireSortUpImageView");
            fieldNameSet.add("inRaise");
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            fieldNameSet.add("alpha");
            fieldNameSet.add("expireTimeLabel");
            fieldNameSet.add("inReimbursement");
            // Fourteen names for InvestmentRecordActivity. menuView is shared with
            // FinancialRecordActivity.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentRecordActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("confirmPwdEdit");
            fieldNameSet.add("forgotView");
            fieldNameSet.add("passEdit");
            fieldNameSet.add("originEdit");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.PayPwdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("contentView");
            // FeedbackActivity and HelpCenterActivity each hold only contentView. Both are keyed
            // separately, so each gets its own one-element set.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.FeedbackActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tabHost");
            // MainActivity's one view field goes with four Inject names above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MainActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("contentView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.HelpCenterActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            // pager also appears in GuidePageActivity's set. The same name under different class
            // keys is kept twice, once per class.
            fieldNameSet.add("pager");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.ProjectMoreImgPager", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bankView");
            fieldNameSet.add("bankNewView");
            fieldNameSet.add("bankNameLabel");
            fieldNameSet.add("pwdEdit");
            fieldNameSet.add("moneyEdit");
            fieldNameSet.add("numberLabel");
            fieldNameSet.add("feeLabel");
            fieldNameSet.add("bankIcon");
            fieldNameSet.add("cardBinDing");
            // BankCardExtractActivity's nine names share six, bankView, bankNewView,
            // bankNameLabel, numberLabel, bankIcon and cardBinDing, with
            // BankCardRechargeActivity's set at the end of this table.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardExtractActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("addUpCoin");
            fieldNameSet.add("coinAuont");
            fieldNameSet.add("allocatedCoin");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyCoinActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("deleteButton");
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            fieldNameSet.add("selectAllButton");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MessagesActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("authLabel");
            fieldNameSet.add("payLabel");
            fieldNameSet.add("userIdentity");
            fieldNameSet.add("mobileLabel");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.AccountInfoActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("totalLabel");
            fieldNameSet.add("totalRevenue");
            fieldNameSet.add("cumulative");
            fieldNameSet.add("accumulated");
            fieldNameSet.add("withdrawals");
            // UserOverviewOfAsssetsActivity lists five view fields. totalRevenue also occurs in
            // InvestmentConfirmActivity.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.UserOverviewOfAsssetsActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webView");
            fieldNameSet.add("progressBar");
            fieldNameSet.add("btn");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.WebActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("autoFlag");
            fieldNameSet.add("imgSwitch");
            fieldNameSet.add("autoMonth");
            fieldNameSet.add("switchLayout");
            fieldNameSet.add("autoSwitch");
            fieldNameSet.add("pawnCount");
            fieldNameSet.add("pawnDialog");
            fieldNameSet.add("auotText");
            fieldNameSet.add("autoAmend");
            fieldNameSet.add("accountMoney");
            fieldNameSet.add("autoRate");
            // SettingShowActivity holds eleven view names.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.SettingShowActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyInviteFragment", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("inviteLabel");
            fieldNameSet.add("lineRecordView");
            fieldNameSet.add("lineInviteView");
            fieldNameSet.add("viewPager");
            fieldNameSet.add("inviteRecordLabel");
            // InviteActivity has five view fields against one Inject field above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InviteActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("myBankCardRefresh");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyBankCard", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("totalLabel");
            fieldNameSet.add("usedLabel");
            fieldNameSet.add("availableLabel");
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.MyCoinMoneyActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("verifyLogPasd");
            // VerifyLoginPasdActivity's only view field is verifyLogPasd.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.VerifyLoginPasdActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("refreshLayout");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestRecord", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("inviteCode");
            fieldNameSet.add("codeLayout");
            fieldNameSet.add("codeEdit");
            fieldNameSet.add("codeButton");
            fieldNameSet.add("mobileLabel");
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.VerificationCodeActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("passwordEdit");
            fieldNameSet.add("voucherLabel");
            fieldNameSet.add("agreeBox");
            fieldNameSet.add("voucherNumber");
            fieldNameSet.add("moneyLabel");
            fieldNameSet.add("totalRevenue");
            fieldNameSet.add("showPalypasd");
            // InvestmentConfirmActivity lists seven view names, with three Inject names above.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.InvestmentConfirmActivity", fieldNameSet);
        }
        {
            Set<String> fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bankView");
            fieldNameSet.add("bankNewView");
            fieldNameSet.add("bankNameLabel");
            fieldNameSet.add("agreeBox");
            fieldNameSet.add("priceEdit");
            fieldNameSet.add("moneyLabel");
            fieldNameSet.add("numberEdit");
            fieldNameSet.add("backMoney");
            fieldNameSet.add("numberLabel");
            fieldNameSet.add("checkBank");
            fieldNameSet.add("bankIcon");
            fieldNameSet.add("cardBinDing");
            // Last entry of the InjectView table, with twelve names. The inner map needs no final
            // store, since it was put into the outer map before filling.
            mapClassWithInjectionNameToFieldSet.put("com.calberen.finance.BankCardRechargeActivity", fieldNameSet);
        }
    }

    /**
     * Same outer and inner shape as the field table, but each set holds method entries: the method
     * name, a colon, then a parameter type's fully qualified name. Only the
     * com.google.inject.Provides annotation is filled, and only for one class. An existing inner
     * map is reused, and that class's set is replaced.
     */
    @Override
    public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
        final java.lang.String className_com_google_inject_Provides = "com.google.inject.Provides";
        // Get-or-create on the Provides key, mirroring the field method. Entries for other classes
        // already under this key are left in place.
        Map<String, Set<String>> mapClassWithInjectionNameToMethodSet = mapAnnotationToMapClassWithInjectionNameToMethodsSet.get(className_com_google_inject_Provides);
        if (mapClassWithInjectionNameToMethodSet == null) {
            mapClassWithInjectionNameToMethodSet = new HashMap<String, Set<String>>();
            mapAnnotationToMapClassWithInjectionNameToMethodsSet.put(className_com_google_inject_Provides, mapClassWithInjectionNameToMethodSet);
        }
        {
            Set<String> methodSet = new HashSet<String>();
            // provideRequestQueue takes an android.app.Application; the text after the colon is
            // the parameter type. Renaming the method or changing that parameter means changing
            // this string too, or lookups will no longer match it.
            methodSet.add("provideRequestQueue:android.app.Application");
            // provideNetController takes Volley's RequestQueue. Both parameter types here,
            // Application and RequestQueue, also appear in the bindable-class list below.
            methodSet.add("provideNetController:com.android.volley.RequestQueue");
            // Module is the one class with Provides methods listed. It has no field entries, yet
            // it is added to the injection-point list.
            mapClassWithInjectionNameToMethodSet.put("com.calberen.finance.Module", methodSet);
        }
    }

    /**
     * Adds nothing: no class here is recorded with annotated constructors. The caller's map is
     * left exactly as passed in, including any entries it already held.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {

    }

    /**
     * Adds the fully qualified name of each class keyed in the tables above. It takes the 64
     * classes of the Inject field table, three found only in the InjectView table
     * (GuidePageActivity, ProjectFragment, ProjectInfoFragment), and Module from the Provides
     * table, 68 adds in all. Because the argument is a HashSet, a name already present, or a
     * repeat call, still leaves a single copy of each.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPointsSet) {
        // The adds loosely follow the table order, but a HashSet keeps none of it, so a new class
        // can be added anywhere in this list.
        classesContainingInjectionPointsSet.add("com.calberen.finance.RepaymentCalendarActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.AddMySite");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ProjectListFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.RepaymentFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyVoucherActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.BankCardExtractNewActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.EventListing");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ModifyMobileActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.SettingsAuotInviteActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.PawnActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InviteFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.BranchActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestmentDetailsActivity");
        // Module appears here although neither field table has it; its only entry is in the
        // Provides method table.
        classesContainingInjectionPointsSet.add("com.calberen.finance.Module");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestmentConfirmWaitActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.BankCardDetails");
        classesContainingInjectionPointsSet.add("com.calberen.finance.PayInterestActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyAssetActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestmentActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ProjectDetailsActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.RegisterActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MySiteActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.PawnCenterActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.UseVoucherActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ModifyPwdActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.IdentityAuthActivity");
        // GuidePageActivity here, and ProjectFragment and ProjectInfoFragment further down, come
        // from the InjectView table alone.
        classesContainingInjectionPointsSet.add("com.calberen.finance.GuidePageActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.HomeFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.CoinConversionActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.LoginPasswordActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ProjectDetailsMore");
        // Tools.ProjectAdapter enters from the Inject table, where its one field is tooles.
        classesContainingInjectionPointsSet.add("com.calberen.finance.Tools.ProjectAdapter");
        classesContainingInjectionPointsSet.add("com.calberen.finance.RegionFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestmentSuccessActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.AboutUsActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ProjectFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ProjectInfoFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.AuotInviteActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.LoginActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.FinancialRecordActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ForgotPwdActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestmentRecordActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.PayPwdActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.FeedbackActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MainActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.HelpCenterActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.ProjectMoreImgPager");
        classesContainingInjectionPointsSet.add("com.calberen.finance.BankCardExtractActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyCoinActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MessagesActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.AccountInfoActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestFragment");
        // PushReceiver comes from the Inject table only, with its single rest field.
        classesContainingInjectionPointsSet.add("com.calberen.finance.PushReceiver");
        classesContainingInjectionPointsSet.add("com.calberen.finance.UserOverviewOfAsssetsActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.WebActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.SettingShowActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyInviteFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InviteActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.SettingsFragment");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyBankCard");
        classesContainingInjectionPointsSet.add("com.calberen.finance.MyCoinMoneyActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.VerifyLoginPasdActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestRecord");
        classesContainingInjectionPointsSet.add("com.calberen.finance.VerificationCodeActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.GestureVerifyPassword");
        classesContainingInjectionPointsSet.add("com.calberen.finance.InvestmentConfirmActivity");
        classesContainingInjectionPointsSet.add("com.calberen.finance.BankCardRechargeActivity");
    }

    /**
     * Adds fully qualified type names to the caller's set: Android widget and view classes, the
     * app's own view and helper types, Volley's RequestQueue and android.app.Application. Existing
     * entries stay, and a name already present is not duplicated. The 39 adds before the flag
     * checks always run. The last two depend on RoboGuice's FragmentUtil flags, so a call on an
     * empty set leaves 39, 40 or 41 names.
     */
    @Override
    public void fillBindableClasses(HashSet<String> injectedClasses) {
        // Framework widgets and the app's own types are mixed freely. Each is just a string here,
        // and nothing in this list ties a type to a particular field.
        injectedClasses.add("com.calberen.finance.views.ClearEditText");
        injectedClasses.add("com.calberen.finance.Tools.MyGridView");
        injectedClasses.add("android.widget.LinearLayout");
        injectedClasses.add("com.calberen.finance.FocusView");
        injectedClasses.add("android.widget.GridView");
        injectedClasses.add("android.widget.ProgressBar");
        injectedClasses.add("com.calberen.finance.views.ShowPasdChenkBox");
        injectedClasses.add("android.widget.ImageView");
        injectedClasses.add("com.calberen.finance.Tools.HomeListView");
        injectedClasses.add("com.calberen.finance.Tools.MultiSeriesDonutGraph");
        injectedClasses.add("android.widget.RadioButton");
        injectedClasses.add("android.support.v4.view.ViewPager");
        injectedClasses.add("android.support.v4.app.FragmentTabHost");
        injectedClasses.add("android.widget.RadioGroup");
        injectedClasses.add("com.calberen.finance.RefreshLayout");
        injectedClasses.add("com.calberen.finance.Tools.HorizontalListView");
        injectedClasses.add("android.widget.CheckBox");
        injectedClasses.add("com.calberen.finance.ImagesController");
        injectedClasses.add("android.widget.Button");
        injectedClasses.add("android.view.View");
        injectedClasses.add("android.webkit.WebView");
        injectedClasses.add("cn.iwgang.countdownview.CountdownView");
        injectedClasses.add("com.calberen.finance.Tools.HomeSwipeRefreshLayout");
        // RequestQueue here and Application further down are the parameter types named in the two
        // Provides entries of the method table.
        injectedClasses.add("com.android.volley.RequestQueue");
        injectedClasses.add("com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh");
        injectedClasses.add("com.calberen.finance.Tools.RiseNumberTextView");
        injectedClasses.add("android.widget.Spinner");
        injectedClasses.add("android.widget.TextView");
        injectedClasses.add("android.widget.ScrollView");
        injectedClasses.add("android.app.Application");
        injectedClasses.add("com.calberen.finance.views.LoadingMoreListView");
        injectedClasses.add("com.calberen.finance.Rest");
        injectedClasses.add("com.calberen.finance.Tools.StringTooles");
        injectedClasses.add("com.calberen.finance.Tools.CostomToast");
        injectedClasses.add("android.widget.RelativeLayout");
        injectedClasses.add("android.widget.ListView");
        injectedClasses.add("com.calberen.finance.PreferencesController");
        injectedClasses.add("com.calberen.finance.ActionBarController");
        injectedClasses.add("android.widget.EditText");
        // Added only when FragmentUtil.hasNative is true at the moment of the call. When it is
        // false, the framework FragmentManager name is left out.
        if (FragmentUtil.hasNative) injectedClasses.add("android.app.FragmentManager");
        // Same gate for the support-library FragmentManager, through hasSupport. The two checks
        // are independent: hasNative true with hasSupport false adds 40 names in all, and both
        // true adds 41.
        if (FragmentUtil.hasSupport) injectedClasses.add("android.support.v4.app.FragmentManager");
    }

}

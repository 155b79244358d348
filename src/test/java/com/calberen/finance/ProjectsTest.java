/*
 * Tests the projects tab's paged lists, project details with their more-info images and invest
 * records, and the region tab's shop screen, all run against ApiServer. The static helpers are
 * shared with other tests. server() edits ApiServer.state while holding its class lock, pull()
 * drags a refresh layout, and projectList(), listOf() and tap() find a term page's list and open a
 * project's details. Tests that add rows to ApiServer.state remove them in a finally block, so
 * later tests start from the same data. Each test starts its own MainActivity.
 */
package com.calberen.finance;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.models.Project;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Projects tab, more info with its images, a project's invest records, region tab. */
public class ProjectsTest extends AppTest {

    /** Changes the stand-in's state between its answers. */
    static void server(Runnable change) {
        // Holding ApiServer's class lock makes the change a single step for any code that locks
        // the same class.
        synchronized (ApiServer.class) {
            change.run();
        }
    }

    static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags the refresh layout down and lets go, as a finger does (its animations take no time here). */
    static void pull(CustomPtrRefresh ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // One timestamp serves as both the down time and the event time of all four events. The
        // finger stays at x 50 and goes from y 10 to 600, a drag of 590 pixels, then lifts there.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
    }

    /** The projects tab's list of the given term page, once loaded. */
    static ListView projectList(MainActivity main, int page) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("project");
        // The list is looked up again rather than kept, and the condition needs at least one row,
        // so an empty page keeps the test waiting.
        until(() -> listOf(main, page) != null && listOf(main, page).getAdapter().getCount() > 0);
        return listOf(main, page);
    }

    static ListView listOf(MainActivity main, int page) {
        // A page's fragment carries its number as the "dttype" argument string, so page 3 matches
        // "3". Fragments without a view are skipped, and null means the page is not built yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ProjectListFragment && ("" + page).equals(f.getArguments().getString("dttype")) && f.getView() != null)
                return (ListView) f.getView().findViewById(R.id.list);
        return null;
    }

    /** Taps the row of project id in the list and brings up the details it opens. */
    static ProjectDetailsActivity tap(ListView list, MainActivity main, String id) {
        // Rows are searched by project id through the adapter, so rows off screen are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((Project) list.getAdapter().getItem(i)).id.equals(id)) {
                // Selecting the row and idling 100 ms lays it out, so getChildAt below finds a
                // view.
                list.setSelection(i);
                idleFor(100);
                // Children are counted from the first visible row. For example, row 12 with row 8
                // first visible is child 4.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                ProjectDetailsActivity details = next(main, ProjectDetailsActivity.class);
                until(() -> ((TextView) details.findViewById(R.id.projectName)).getText().length() > 0);
                return details;
            }
        // A missing id fails the test here instead of returning null.
        throw new AssertionError("no project " + id);
    }

    static ProjectDetailsActivity details(String id) {
        MainActivity main = start(MainActivity.class);
        // Page 0 is the list the test opens, and it must contain the project.
        return tap(projectList(main, 0), main, id);
    }

    @Test
    public void projectTabPagesFollowTheRadiosLoadMoreRefreshAndOpenDetails() {
        List<ApiServer.Project> extra = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ApiServer.Project p = new ApiServer.Project();
            p.id = "90" + i;
            p.name = "测试满标0" + i;
            p.attribute_type = "2";
            p.borrow_period = "30";
            // Status 11 is set on each of the three extra projects ("901" to "903"), which are
            // added to page 0's data.
            p.status = 11;
            extra.add(p);
        }
        // The extras are added before MainActivity starts, so the first load already sees them.
        server(() -> ApiServer.state.projects.addAll(extra));
        try {
            MainActivity main = start(MainActivity.class);
            ListView list = projectList(main, 0);
            RadioGroup radios = (RadioGroup) main.getActionBar().getCustomView().findViewById(R.id.radioGroup);
            ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
            assertEquals(View.VISIBLE, radios.getVisibility());
            // The radio group and the pager follow each other. Checking enterprise moves the pager
            // to item 2, and moving the pager to item 3 checks twelveMonth.
            assertEquals(R.id.allButton, radios.getCheckedRadioButtonId());
            radios.check(R.id.enterpriseButton);
            assertEquals(2, pager.getCurrentItem());
            pager.setCurrentItem(3);
            assertEquals(R.id.twelveMonth, radios.getCheckedRadioButtonId());
            // Page 3 holds a single project, whose name must show among its texts.
            until(() -> listOf(main, 3) != null && listOf(main, 3).getAdapter().getCount() == 1);
            assertTrue(texts(listOf(main, 3)).contains("机构专享006期"));
            pager.setCurrentItem(0);

            // Page 0 first shows 10 rows. Scrolling to row 9 must bring it to 12 rows, with the
            // last added project as row 11.
            until(() -> list.getAdapter().getCount() == 10);
            list.setSelection(9);
            until(() -> list.getAdapter().getCount() == 12);
            assertEquals("测试满标03", ((Project) list.getAdapter().getItem(11)).name);

            // With the extras removed, the pull-down reload must leave 9 rows, that is the 12
            // shown before minus the 3 removed.
            server(() -> ApiServer.state.projects.removeAll(extra));
            list.setSelection(0);
            idleFor(100);
            pull((CustomPtrRefresh) list.getParent());
            until(() -> list.getAdapter().getCount() == 9);

            // The details opened from row "102" must show that project's name.
            ProjectDetailsActivity details = tap(list, main, "102");
            assertTrue(texts(details).contains("点享盈1608期"));
        } finally {
            // Removal is repeated in finally so a failed assert still restores ApiServer.state.
            // removeAll does nothing for rows already gone.
            server(() -> ApiServer.state.projects.removeAll(extra));
        }
    }

    @Test
    public void moreInfoShowsTextsAndImageGridThatOpensThePager() {
        ProjectDetailsActivity details = details("102");
        details.findViewById(R.id.moreDetails).performClick();
        ProjectDetailsMore more = next(details, ProjectDetailsMore.class);
        assertTrue(texts(more).contains("苏州市住宅一套"));
        assertTrue(texts(more).contains("房产评估价值 180 万元，抵押率 28%。"));
        GridView grid = (GridView) more.findViewById(R.id.imgGrid);
        // The grid must hold four image cells before the second one is tapped.
        until(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        ProjectMoreImgPager pager = next(more, ProjectMoreImgPager.class);
        ViewPager images = (ViewPager) pager.findViewById(R.id.pager);
        until(() -> images.getAdapter() != null && images.getChildCount() > 0);
        assertEquals(4, images.getAdapter().getCount());
        // The pager opens at the tapped index, and its label counts from one, so index 1 shows
        // "1/4" and index 3 shows "4/4".
        assertEquals("opens at the tapped image", 1, images.getCurrentItem());
        assertTrue(texts(pager).contains("1/4"));
        images.setCurrentItem(3);
        until(() -> texts(pager).contains("4/4"));
    }

    @Test
    public void investRecordsShowTheLeadersAndPageOn() {
        List<ApiServer.Invest> extra = new ArrayList<>();
        // Builds 25 invests on project "104". Ids run from "9510" to "9534", phone endings from 10
        // to 34, and minute values from 10 to 34.
        for (int i = 0; i < 25; i++) {
            ApiServer.Invest v = new ApiServer.Invest();
            v.id = "95" + (10 + i);
            v.bid = "104";
            v.phone = "139000000" + (10 + i);
            // Only i = 7 (phone ending 17) invests 90000; every other entry invests 1000.
            v.amount = i == 7 ? 90000 : 1000;
            v.addtime = "2020-01-01 10:" + (10 + i) + ":00";
            extra.add(v);
        }
        server(() -> ApiServer.state.invests.addAll(extra));
        try {
            ProjectDetailsActivity details = details("104");
            details.findViewById(R.id.investRecord).performClick();
            InvestRecord records = next(details, InvestRecord.class);
            ListView list = (ListView) records.findViewById(R.id.list);
            // The first page holds 21 rows, including the project's own invests.
            until(() -> list.getAdapter().getCount() == 21);
            String head = texts(list.getChildAt(0));
            // The head row must name phone ending 17, which holds the 90000 amount, and phone
            // ending 34, which is i = 24, the last added with the latest minute.
            assertTrue(head, head.contains("[139****0017]") && head.contains("[139****0034]") && head.contains("￥90000.00"));
            assertTrue(texts(list).contains("139****0033"));
            list.setSelection(20);
            // Scrolling to row 20 loads the next page up to 26 rows. The last row is "9510", i =
            // 0, which has the earliest minute.
            until(() -> list.getAdapter().getCount() == 26);
            assertEquals("9510", ((com.calberen.finance.models.Invest) list.getAdapter().getItem(25)).id);
        } finally {
            // The added invests are removed even if an assert failed above.
            server(() -> ApiServer.state.invests.removeAll(extra));
        }
    }

    @Test
    public void regionTabShowsBannersAndRegionsAndAProvinceListsItsShopsProjects() {
        MainActivity main = start(MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("my");
        // The region list belongs to the tab tagged "my".
        until(() -> main.findViewById(R.id.regionList) != null);
        ViewGroup banners = (ViewGroup) ((ViewGroup) main.findViewById(R.id.regionImgs)).getChildAt(0);
        ListView regions = (ListView) main.findViewById(R.id.regionList);
        // Three banner images, a region adapter and more than one laid-out region row are needed
        // before the rows are read.
        until(() -> banners.getChildCount() == 3 && regions.getAdapter() != null && regions.getChildCount() > 1);
        // Four region rows are expected, and the texts must list the regions in order with their
        // provinces under them.
        assertEquals(4, regions.getAdapter().getCount());
        assertTrue(texts(regions).contains("华东地区\n江苏省\n浙江省\n华南地区\n广东省"));
        GridView provinces = (GridView) regions.getChildAt(0).findViewById(R.id.gridView);
        // The first province of the first region is tapped through its pawn button, which opens
        // the shop center for that province.
        provinces.getChildAt(0).findViewById(R.id.pawn).performClick();

        PawnCenterActivity pawn = next(main, PawnCenterActivity.class);
        ListView list = (ListView) pawn.findViewById(R.id.pawnListProject);
        RadioGroup shops = (RadioGroup) pawn.findViewById(R.id.gallery);
        // The province's shop center first lists three projects, and shop 2 narrows that list to
        // one.
        until(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(pawn).contains("江苏省"));
        assertEquals("金陵典当", ((RadioButton) shops.getChildAt(1)).getText().toString());
        shops.getChildAt(2).performClick();
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("点享盈1608期", ((Project) list.getAdapter().getItem(0)).name);
        pawn.findViewById(R.id.twoQuarter).performClick();
        // The twoQuarter filter leaves no projects, and the empty-state view must then be visible.
        until(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, pawn.findViewById(R.id.isExamine).getVisibility());
    }
}

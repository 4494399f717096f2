/*
 * Drives JianYanActivity under Robolectric the way a user would: each test sets the activity up on
 * a reset state, taps views, presses back, idles the main looper, and then checks the shown views,
 * the current fragments, the static status and the rows in the database through
 * JianYanActivity.dao. Expected headers and month queries come from a lunar calendar for the
 * current moment, so they follow today's lunar year and month. The last test serves the article of
 * the day from a local HTTP server on the port of R.string.article_url.
 */
package com.norrodor.jianyan;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrodor.jianyan.fragment.PreviewFragment;
import com.norrodor.jianyan.fragment.WriteFragment;
import com.norrodor.jianyan.fragment.YearOrMonthFragment;
import com.norrodor.jianyan.modle.Node;
import com.norrodor.jianyan.view.TypeFaces;
import com.norrodor.lib.SimpleLunarCalendar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the app, each through JianYanActivity as a user starts and taps it.
 */
@RunWith(RobolectricTestRunner.class)
public class JianYanActivityTest {

    /**
     * Title of the sample note; on a fresh database it is the list's only row.
     */
    private static final String SAMPLE = "摘记︃我想和你虚度时光︄";
    private JianYanActivity activity;
    private final SimpleLunarCalendar today = new SimpleLunarCalendar(new Date());

    @Before
    public void start() {
        // db and status are static on JianYanActivity and would carry over from the previous test,
        // so both are reset before the activity is set up.
        JianYanActivity.db = null;
        JianYanActivity.status = JianYanActivity.INDEX;
        activity = Robolectric.setupActivity(JianYanActivity.class);
        idle();
    }

    private void idle() {
        // idleFor advances the main looper's clock by one second and runs every task due by then,
        // delayed posts included, so taps and callbacks have finished before the assertions read
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment shown(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    /** The labels of a list, as it shows them. */
    private List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<String>();
        // getChildCount counts only the rows the RecyclerView has laid out, so a list taller than
        // the screen would be cut short here.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private void tapRow(RecyclerView list, int position) {
        // position indexes laid-out children, which matches the adapter position only while the
        // list is not scrolled.
        list.getChildAt(position).performClick();
        idle();
    }

    private boolean listShows() {
        // The transition layout keeps just one child visible, and child 0 is the list.
        return ((ViewGroup) activity.findViewById(R.id.transition)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private Node note(int year, int month, String title, String content) {
        Node node = new Node();
        node.year = year;
        node.month = month;
        node.title = title;
        node.content = content;
        node.chineseDay = today.getDateString();
        // Saved straight through the dao, so the screen shows the note only after updateList or a
        // new activity.
        JianYanActivity.dao.save(node);
        return node;
    }

    @Test
    public void startShowsLunarHeaderAndTheSampleNoteOnce() {
        assertEquals(today.getYearString() + "年", text(R.id.tv_text));
        assertEquals(today.getMonthString() + "月", text(R.id.tv_month));
        assertTrue(text(R.id.tv_date).startsWith(today.cyclicalmYear + "年  " + today.getAnimalString()));
        assertTrue(text(R.id.tv_date).contains(today.getDayString()));
        // Equal because TypeFaces caches, so the test and the activity get the same Typeface
        // object.
        assertEquals(TypeFaces.getTypeFace(activity, "fonts/lishu.ttf"),
                ((TextView) activity.findViewById(R.id.tv_month)).getTypeface());
        assertEquals(List.of(SAMPLE), rows(list()));

        // A second activity on the same database must not save the sample again: one row for this
        // lunar month, one list row.
        activity = Robolectric.setupActivity(JianYanActivity.class);
        idle();
        assertEquals(1, JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear()).size());
        assertEquals(List.of(SAMPLE), rows(list()));
    }

    @Test
    public void writeSavesTheNoteAndPreviewsIt_emptyWriteSavesNothing() {
        tap(R.id.tv_write);
        View writer = shown(R.id.container).getView();
        assertEquals(today.getDayString(), ((TextView) writer.findViewById(R.id.et_title)).getText().toString());
        ((TextView) writer.findViewById(R.id.et_title)).setText("标题");
        ((TextView) writer.findViewById(R.id.et_content)).setText("内容");
        back();
        List<Node> saved = JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear());
        // The sample plus the new note; rows come back in saving order, so index 1 is the new one.
        assertEquals(2, saved.size());
        Node node = saved.get(1);
        assertEquals("内容", node.content);
        // day and chineseDay are filled from today's lunar date, not from anything typed.
        assertEquals(today.getDay(), node.day);
        assertEquals(today.getDateString(), node.chineseDay);
        assertEquals(JianYanActivity.PREVIEW, JianYanActivity.status);
        assertTrue(shown(R.id.container) instanceof PreviewFragment);

        // The preview after a save goes back to the list on a tap, not to the writer.
        tap(R.id.rv_preview);
        assertEquals(JianYanActivity.INDEX, JianYanActivity.status);
        assertTrue(listShows());
        assertEquals(List.of(SAMPLE, "标题"), rows(list()));

        // A writer left as opened, with only the prefilled title and empty content, saves nothing
        // on back and returns to the list instead of a preview.
        tap(R.id.tv_write);
        back();
        assertEquals(2, JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear()).size());
        assertEquals(JianYanActivity.INDEX, JianYanActivity.status);
        assertTrue(listShows());
    }

    @Test
    public void previewShowsTitleLinesSpacerAndDateAsVerticalColumns() {
        String twenty = "一二三四五六七八九十一二三四五六七八九十";
        String long45 = twenty + twenty + "甲乙丙丁戊己庚";
        // The content is built so each rule shows: round, book-title and angle brackets turn into
        // vertical forms, and -, -- and —— each become a single |.
        note(today.getYear(), today.getMonth(), "题", "a(b)c\n" + twenty + "\n" + long45 + "\n《书》<x>（y）--z——w-v");
        activity.updateList();
        idle();
        tapRow(list(), 1);
        List<String> columns = new ArrayList<String>();
        ViewGroup preview = (ViewGroup) activity.findViewById(R.id.rv_preview);
        for (int i = 0; i < preview.getChildCount(); i++) {
            columns.add(((TextView) preview.getChildAt(i)).getText().toString());
        }
        // Expected columns: the title, one column per line, the 20-character line kept whole, the
        // 47-character line split into 19, 19 and 9 characters, then a "\n" spacer column and the
        // date.
        assertEquals(List.of("题", "a︵b︶c", twenty, long45.substring(0, 19), long45.substring(19, 38),
                long45.substring(38), "﹃书﹄﹃x﹄︵y︶|z|w|v", "\n", today.getDateString()), columns);
    }

    @Test
    public void editSavesTheSameRecordAndPreviewsIt() {
        tapRow(list(), 0);
        // Edit opens the writer in container2, loaded with the sample note's content.
        tap(R.id.iv_edit);
        assertTrue(shown(R.id.container2) instanceof WriteFragment);
        TextView content = (TextView) activity.findViewById(R.id.et_content);
        assertTrue(content.getText().toString().startsWith("我想和你互相浪费"));
        content.setText("改过");
        back();
        List<Node> saved = JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear());
        // Still one row: the edit updated the sample's record instead of adding another.
        assertEquals(1, saved.size());
        assertEquals("改过", saved.get(0).content);
        assertEquals(JianYanActivity.PREVIEW, JianYanActivity.status);
        assertTrue(shown(R.id.container) instanceof PreviewFragment);
    }

    @Test
    public void deleteRemovesTheNoteAndShowsTheList() {
        tapRow(list(), 0);
        tap(R.id.iv_drop);
        assertEquals(0, JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear()).size());
        // The list adapter is empty as well, not only the table.
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(listShows());
    }

    @Test
    public void copyPutsTitleContentAndSignatureOnTheClipboard() {
        tapRow(list(), 0);
        tap(R.id.iv_post);
        Node node = JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear()).get(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Title, content and a third fixed line, joined by newlines; the third line is compared
        // with a literal rather than node.signature.
        assertEquals(node.title + "\n" + node.content + "\n李元胜", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToolbarExpandsSharesThePictureAndCollapses() {
        tapRow(list(), 0);
        tap(R.id.shareIcon);
        // The share icon hides while the three platform icons show; after the collapse below those
        // icons are INVISIBLE rather than GONE, and v_wrap is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.shareIcon).getVisibility());
        for (int id : new int[]{R.id.iv_weibo, R.id.iv_wechat, R.id.iv_facebook}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        tap(R.id.iv_wechat);
        // Sharing to WeChat leaves a non-empty WEIXIN_CIRCLE.png in the cache directory, the
        // picture that is shared.
        assertTrue(new File(activity.getCacheDir(), "WEIXIN_CIRCLE.png").length() > 0);
        tap(R.id.v_wrap);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareIcon).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_weibo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_wrap).getVisibility());
    }

    @Test
    public void yearPickerSkipsYearsUpTo2014AndLeadsToThatYearsMonths() {
        // Three years are seeded: 2013, which the picker drops, 2016, and today's year from the
        // sample; a new activity is set up so the pickers read them.
        note(2013, 3, "旧", "旧");
        note(2016, 5, "五", "五");
        note(2016, 7, "七", "七");
        activity = Robolectric.setupActivity(JianYanActivity.class);
        idle();
        tap(R.id.tv_text);
        RecyclerView years = (RecyclerView) shown(R.id.container).getView();
        // Year labels go digit by digit through getLunarYearString, and the order assumes today's
        // year comes after 2016.
        assertEquals(List.of("二〇一六年", SimpleLunarCalendar.getLunarYearString(today.getYear()) + "年"), rows(years));
        tapRow(years, 0);
        // Row 0 maps back to 2016 through valueAt, and the month picker then opens in container2
        // with that year's months in order.
        assertEquals(2016, JianYanActivity.select_year);
        RecyclerView months = (RecyclerView) shown(R.id.container2).getView();
        assertEquals(List.of("五月", "七月"), rows(months));
        tapRow(months, 1);
        // Only the note of the seventh month of 2016 is listed, and the header shows that year and
        // month.
        assertEquals(List.of("七"), rows(list()));
        assertEquals("二〇一六年", text(R.id.tv_text));
        assertEquals("七月", text(R.id.tv_month));
        assertTrue(listShows());
    }

    @Test
    public void monthPickerListsThisYearsMonthsAndReloadsTheList() {
        // The month after today's, wrapping: lunar month 12 gives 1, month 4 gives 5.
        int other = today.getMonth() % 12 + 1;
        note(today.getYear(), other, "另", "另");
        activity = Robolectric.setupActivity(JianYanActivity.class);
        idle();
        tap(R.id.tv_month);
        RecyclerView months = (RecyclerView) shown(R.id.container).getView();
        // Months are listed in ascending order, so other comes first only when it wrapped round to
        // 1.
        int row = other < today.getMonth() ? 0 : 1;
        assertEquals(2, rows(months).size());
        // Month labels use getLunarYearString too, so month 11 would read 一一, digit by digit.
        assertEquals(SimpleLunarCalendar.getLunarYearString(other) + "月", rows(months).get(row));
        tapRow(months, row);
        assertEquals(List.of("另"), rows(list()));
        assertEquals(SimpleLunarCalendar.getLunarYearString(other) + "月", text(R.id.tv_month));
        // A failed query leaves the list as it was.
        tap(R.id.tv_month);
        months = (RecyclerView) shown(R.id.container).getView();
        // A second connection drops the notes table under the activity, so the next month query
        // fails.
        SQLiteDatabase.openDatabase(activity.getDatabasePath(JianYanActivity.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE)
                .execSQL("DROP TABLE com_norrodor_jianyan_modle_Node");
        // 1 - row is today's month; with no table the list keeps its earlier row instead of
        // emptying.
        tapRow(months, 1 - row);
        assertEquals(List.of("另"), rows(list()));
    }

    @Test
    public void backFollowsTheStatus() {
        tap(R.id.tv_text);
        back();
        // Back from the year picker leads to the month picker in container2, not straight to the
        // list.
        assertEquals(JianYanActivity.MONTH, JianYanActivity.status);
        assertTrue(shown(R.id.container2) instanceof YearOrMonthFragment);
        back();
        assertEquals(JianYanActivity.INDEX, JianYanActivity.status);
        assertTrue(listShows());

        tapRow(list(), 0);
        assertEquals(JianYanActivity.PREVIEW, JianYanActivity.status);
        back();
        assertEquals(JianYanActivity.INDEX, JianYanActivity.status);
        // Back from a preview removes it from container, leaving no fragment there.
        assertNull(shown(R.id.container));
        assertTrue(listShows());

        back();
        // Back on the list finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsOverTheListAndBackReturns() {
        // chengeFragemnt takes null as the current fragment when opening the about screen.
        activity.chengeFragemnt(null, JianYanActivity.ABOUT);
        idle();
        assertEquals("简言 1.0", ((TextView) shown(R.id.container2).getView()).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container2).getVisibility());
        back();
        assertNull(shown(R.id.container2));
        assertTrue(listShows());
    }

    @Test
    public void simpleFragmentPadsItsTextByCarbonPadding() {
        // commitNow adds the fragment at once, so its view exists without idling.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, new SimpleFragment()).commitNow();
        View text = shown(R.id.container).getView();
        int padding = (int) activity.getResources().getDimension(R.dimen.carbon_padding);
        // All four paddings equal the carbon_padding dimension, truncated to int.
        assertEquals(List.of(padding, padding, padding, padding),
                List.of(text.getPaddingLeft(), text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom()));
        assertEquals("Hey, I'm a fragment!", ((TextView) text).getText().toString());
    }

    @Test
    public void umengCallsRunOnTheirStandIns() {
        activity = Robolectric.buildActivity(JianYanActivity.class).setup().pause().resume().get();
        // -1 is Activity.RESULT_OK; the test passes if the pause, resume and result all run
        // without throwing and the activity stays open.
        activity.onActivityResult(64206, -1, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void articleOfTheDayJoinsTheListUnsaved_netFalseAddsNothing() throws Exception {
        // One-element arrays let the server lambda read a body the test changes later and count
        // the requests it serves.
        final String[] article = {"{\"title\":\"静夜思\",\"content\":\"床前明月光\",\"source\":\"李白\",\"net\":false}"};
        final int[] served = {0};
        int port = URI.create(activity.getString(R.string.article_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = article[0].getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count, since the body
            // holds Chinese text.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served[0]++;
        });
        server.start();
        try {
            activity = Robolectric.setupActivity(JianYanActivity.class);
            // Waits up to 5 seconds (50 × 100 ms) for the first request, then 300 ms more for the
            // parse to post its callback, which idle then runs.
            for (int i = 0; i < 50 && served[0] == 0; i++) {
                Thread.sleep(100);
            }
            Thread.sleep(300);
            idle();
            // "net": false leaves the list as it was.
            assertEquals(List.of(SAMPLE), rows(list()));

            article[0] = article[0].replace("false", "true");
            activity = Robolectric.setupActivity(JianYanActivity.class);
            // Polls for up to 5 seconds, idling each round so the posted callback can run, until
            // the article adds a second row.
            for (int i = 0; i < 50 && list().getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(100);
                idle();
            }
            assertEquals(List.of(SAMPLE, "静夜思"), rows(list()));
            // The article shows in the list but is not saved: the month still has one row.
            assertEquals(1, JianYanActivity.dao.findMonthNodes(today.getMonth(), today.getYear()).size());
        } finally {
            // Stopped in finally so the port is free again even when an assertion fails.
            server.stop(0);
        }
    }
}

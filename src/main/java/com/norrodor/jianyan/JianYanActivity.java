/*
 * Runs the main screen: it opens the shared database, loads the notes of the current lunar month
 * and shows them in a horizontal list. When that month has no notes, it saves a fixed sample note,
 * and it adds one fetched article to the in-memory list. Taps on the year, month and write views,
 * or on a list item, place a fragment over the list with a radial transition and set the static
 * status. chengeFragemnt then reads status and toPre to pick the next screen, saves an edited note
 * and reloads the list. db, dao, calendar, edit_node and the selected year and month are static;
 * NodeDao reads db from here.
 */
package com.norrodor.jianyan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import carbon.beta.TransitionLayout;
import carbon.widget.ImageView;
import carbon.widget.TextView;

import com.norrodor.jianyan.adapter.VerticalTextAdapter;
import com.norrodor.jianyan.fragment.AboutFragment;
import com.norrodor.jianyan.fragment.PreviewFragment;
import com.norrodor.jianyan.fragment.WriteFragment;
import com.norrodor.jianyan.fragment.YearOrMonthFragment;
import com.norrodor.jianyan.modle.Node;
import com.norrodor.jianyan.view.TypeFaces;
import com.norrodor.lib.SimpleLunarCalendar;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main screen. It lists the notes of the selected lunar month in a horizontal list. `status`
 * records which overlay is open, and back presses go through chengeFragemnt. The class is passed
 * as the last argument of DbUtils.create when the database is opened.
 */
public class JianYanActivity extends FragmentActivity implements View.OnClickListener, DbUtils.DbUpgradeListener {

    @InjectView(R.id.tv_text)
    TextView tv_text;
    @InjectView(R.id.tv_date)
    TextView tv_date;
    @InjectView(R.id.tv_month)
    TextView tv_month;
    @InjectView(R.id.tv_write)
    ImageView tv_write;
    @InjectView(R.id.transition)
    TransitionLayout transitionView;
    @InjectView(R.id.list)
    RecyclerView rv_list;
    /**
     * Created in onCreate after db is set, because every NodeDao method goes through
     * JianYanActivity.db.
     */
    public static NodeDao dao = null;
    /**
     * Same list instance the adapter was built with, so callers clear and refill it rather than
     * replacing it.
     */
    List<Node> nodes;
    VerticalTextAdapter textAdapter;
    /**
     * Note handed between screens; chengeFragemnt saves it when leaving the writing screen and
     * passes it to the preview or writer.
     */
    public static Node edit_node;
    /**
     * Which overlay is showing, one of INDEX..ABOUT; onBackPressed switches on it.
     */
    public static int status = JianYanActivity.INDEX;
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "elf";

    /**
     * Year numbers from dao.findYears, later turned into picker labels.
     */
    public static int[] ys;
    /**
     * Month numbers for select_year; chengeFragemnt re-queries this when it opens the month
     * picker.
     */
    public static int[] ms;


    /**
     * Starting values only; initData overwrites both with the current lunar year and month.
     */
    public static int select_year = 2015;
    public static int select_month = 1;
    private ArrayList<String> month;
    /**
     * Opened once per process and kept across activity instances because it is static.
     */
    public static DbUtils db = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The null check keeps a recreated activity from opening the database a second time; the
        // activity itself is passed as the upgrade listener.
        if (db == null) {
            db = DbUtils.create(this, DB_NAME,
                    DB_VERSION, this);

        }
        // Must come before initData, which queries through dao.
        dao = new NodeDao();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_yan);
        // Views must be bound before init sets text, fonts and listeners on them.
        ButterKnife.inject(this);
        // initData sets calendar and nodes, which init then uses for the header and the adapter.
        initData();
        init();
        UmengUpdateAgent.forceUpdate(this);

    }

    public void initData() {
        // Fixes "now" for the session; every note created here is stamped from this calendar.
        calendar = new SimpleLunarCalendar(new Date());
        nodes = dao.findMonthNodes(calendar.getMonth(), calendar.getYear());
        // An empty month gets one saved sample note, so both the list and the database have at
        // least one note for this month.
        if (nodes == null || nodes.size() == 0) {
            // findMonthNodes returns null on a database error, so a fresh list is used in that
            // case.
            nodes = nodes == null ? new ArrayList<Node>() : nodes;
            Node node = new Node();
            node.content = "我想和你互相浪费，\n一起虚度短的沉默,\n长的无意义，\n一起消磨精致而苍老的宇宙。\n比如靠在栏杆上,\n低头看水的镜子，\n直到所有被虚度的事物，\n在我们身后,长出薄薄的翅膀。\n\n | 李元胜︃我想和你虚度时光︄";
            node.title = "摘记︃我想和你虚度时光︄";
            node.signature = "李元胜";
            node.chineseDay = calendar.getDateString();
            node.time = calendar.timeInMillis;
            node.month = calendar.getMonth();
            node.year = calendar.getYear();
            node.day = calendar.getDay();
            nodes.add(node);
            dao.save(node);
        }

        // Years and months shown in the pickers are computed for the current lunar year.
        select_year = calendar.getYear();
        years = new ArrayList<String>();
        month = new ArrayList<String>();
        ms = dao.findMonth(select_year);
        ys = dao.findYears();
        // Falls back to the current year or month when a query gives nothing.
        ys = ys != null && ys.length != 0 ? ys : new int[]{calendar.getYear()};
        ms = ms != null && ms.length != 0 ? ms : new int[]{calendar.getMonth()};
        // A minimum of 2014 keeps only later years; 0 for months drops the zero slots that NodeDao
        // leaves unfilled.
        setYearsOrMonths(years, ys, 2014);
        setYearsOrMonths(month, ms, 0);
        select_month = calendar.getMonth();
        select_year = calendar.getYear();
        getNetArticle();
    }

    /**
     * 获取网络中的文章并加入列表
     */
    private void getNetArticle() {
        Utils.request(this, new ELFRequestCallBack() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // A missing "net" key counts as true; only an explicit false skips the
                    // article.
                    boolean net = jsonObject.isNull("net") ? true : jsonObject.getBoolean("net");
                    if (net && jsonObject != null) {
                        // The fetched article gets today's lunar date but is only added to the
                        // list; it is not saved through dao.
                        Node node = new Node();
                        node.title = jsonObject.getString("title");
                        node.content = jsonObject.getString("content");
                        node.signature = jsonObject.getString("source");
                        node.chineseDay = calendar.getDateString();
                        node.time = calendar.timeInMillis;
                        node.month = calendar.getMonth();
                        node.year = calendar.getYear();
                        node.day = calendar.getDay();
                        nodes.add(node);
                        textAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any missing key or parse error drops the article quietly, leaving the list
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateNodes() {
        List<Node> mNodes = dao.findMonthNodes(select_month, select_year);
        // A null result (database error) keeps the current list instead of emptying it.
        if (mNodes != null) {
            nodes.clear();
            nodes.addAll(mNodes);
            textAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a label for each value above min, using getLunarYearString plus "月" when min is 0 and
     * "年" otherwise. Example: yss {2015, 2016, 0, 0} with min 2014 gives two year labels, and {3,
     * 5, 0} with min 0 gives two month labels.
     */
    public static void setYearsOrMonths(ArrayList<String> years, int[] yss, int min) {
        for (int y : yss) {
            if (y > min) {
                years.add(SimpleLunarCalendar.getLunarYearString(y) + (min == 0 ? "月" : "年"));
            }
        }
    }

    private ArrayList<String> years;
    private YearOrMonthFragment yearFragment;
    private AboutFragment aboutFragment;
    private YearOrMonthFragment monthFragment;
    PreviewFragment previewFragment;
    private WriteFragment writeFragment;
    public static SimpleLunarCalendar calendar;
    public static final int INDEX = 0;
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int PREVIEW = 3;
    public static final int WRITING = 4;
    public static final int ABOUT = 5;

    @Override
    public void onBackPressed() {
        // Back from the year picker opens the month picker, back from the month picker loads that
        // month, back from writing saves and previews, and preview or about return to the list; an
        // unknown status ends the activity.
        switch (status) {
            case INDEX:
                super.onBackPressed();
                break;
            case YEAR:
                chengeFragemnt(yearFragment, YEAR);
                break;
            case MONTH:
                chengeFragemnt(monthFragment, MONTH);
                break;
            case PREVIEW:
                chengeFragemnt(previewFragment, INDEX);
                break;
            case WRITING:
                chengeFragemnt(writeFragment, WRITING);
                break;
            case ABOUT:
                chengeFragemnt(aboutFragment, INDEX);
                break;
            default:
                finish();
                break;
        }
    }

    private void init() {
        // Header line joins the calendar's cyclical year, animal, solar term, day and hour, ending
        // with "时".
        StringBuffer date = new StringBuffer(calendar.cyclicalmYear);
        date.append("年  ").append(calendar.getAnimalString() + "  ").append(calendar.chineseTwentyFourDay + "  ").append(calendar.getDayString() + "   ").append(calendar.chineseTime + "时");
        tv_text.setText(calendar.getYearString() + "年");
        tv_date.setText(date.toString());
        tv_month.setText(calendar.getMonthString() + "月");
        tv_write.setOnClickListener(this);
        tv_text.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        // All three header views use the same bundled font file.
        tv_text.setTypeface(TypeFaces.getTypeFace(this, "fonts/lishu.ttf"));
        tv_date.setTypeface(TypeFaces.getTypeFace(this, "fonts/lishu.ttf"));
        tv_month.setTypeface(TypeFaces.getTypeFace(this, "fonts/lishu.ttf"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the notes scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(linearLayoutManager);
        textAdapter = new VerticalTextAdapter(nodes, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before the fragment opens so that a back press returns to the list.
                status = PREVIEW;
                Bundle bundle = new Bundle();
                // Position i indexes the same nodes list the adapter shows.
                bundle.putSerializable("data", nodes.get(i));
                previewFragment = new PreviewFragment();
                previewFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, previewFragment).commit();
                // The radial transition starts from the tapped item.
                transitionView.setHotspot(view);
                transitionView.startTransition(YEAR, TransitionLayout.TransitionType.Radial, 500, true);
                tv_write.setVisibility(View.GONE);
                // Marks that the preview was opened from the list; chengeFragemnt opens the writer
                // from a preview only while this is true.
                toPre = true;
            }
        });
        rv_list.setAdapter(textAdapter);

    }

    /**
     * Closes `fragment` and moves to the screen implied by `to`. transition is the transition
     * target: INDEX shows the list again, while YEAR and MONTH keep an overlay. edit_node is
     * cleared on every call, after the branches below have used it.
     */
    public void chengeFragemnt(Fragment fragment, int to) {
        // Removes the closing fragment first; the branches below then add the next one.
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        status = INDEX;
        int transition = INDEX;
        // A note is saved and previewed only when one exists with content; otherwise leaving the
        // writer just returns to the list.
        if (to == WRITING && edit_node != null && edit_node.content != null) {
            dao.save(edit_node);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", edit_node);
            status = PREVIEW;
            previewFragment = new PreviewFragment();
            previewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, previewFragment).commit();
            // Reloads the month so the saved note appears in the list behind the preview.
            updateNodes();
            transition = YEAR;
            toPre = false;

        }
        // Opens the writer in the second container with edit_node as its data, so the note being
        // previewed can be edited.
        if (to == PREVIEW && toPre) {
            status = WRITING;
            writeFragment = new WriteFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", edit_node);
            writeFragment.setArguments(bundle);
            if (fragment != null)
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.container2, writeFragment).commit();
            transition = MONTH;
            toPre = false;
        }

        // Leaving the year picker opens the month picker, filled with the months that have notes
        // in select_year.
        if (to == YEAR) {
            if (fragment != null)
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            status = MONTH;
            monthFragment = new YearOrMonthFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("FROM", INDEX);
            ArrayList<String> month2 = new ArrayList<String>();
            ms = dao.findMonth(select_year);
            setYearsOrMonths(month2, ms, 0);
            bundle1.putInt("FROM", INDEX);
            bundle1.putStringArrayList("YEARS_OR_MONTH", month2);
            monthFragment.setArguments(bundle1);
            getSupportFragmentManager().beginTransaction().replace(R.id.container2, monthFragment).commit();
            transition = MONTH;
        }
        // Leaving the month picker shows the notes of select_year and select_month, with both
        // headings updated; transition stays INDEX, so the list comes back.
        if (to == MONTH) {
            List<Node> m = dao.findMonthNodes(select_month, select_year);
            status = INDEX;
            if (m != null) {
                nodes.clear();
                nodes.addAll(m);
                textAdapter.notifyDataSetChanged();
            }
            tv_text.setText(SimpleLunarCalendar.getLunarYearString(select_year) + "年");
            tv_month.setText(SimpleLunarCalendar.getLunarYearString(select_month) + "月");
        }

        if (to == ABOUT) {
            status = ABOUT;
            aboutFragment = new AboutFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container2, aboutFragment).commit();
            transition = MONTH;
        }
        // Keeps transition within INDEX..MONTH, the targets startTransition is called with here.
        if (transition > MONTH) {
            transition = INDEX;
        }
        edit_node = null;
        // The transition starts at the write button when returning to the list or when no fragment
        // was given, and otherwise at the closing fragment's view.
        transitionView.setHotspot(transition == INDEX || fragment == null ? tv_write : fragment.getView());
        // Only the MONTH target passes true as the last argument.
        transitionView.startTransition(transition, TransitionLayout.TransitionType.Radial, 500, transition == MONTH ? true : false);
        // The write button shows only on the list; over an overlay it is hidden but keeps its
        // space.
        tv_write.setVisibility(transition == INDEX ? View.VISIBLE : View.INVISIBLE);
        // Returning to the list always leaves status at INDEX, whatever a branch set before.
        if (transition == INDEX) {
            status = INDEX;
        }
    }

    /**
     * Set by a list tap and cleared by the writing and preview branches of chengeFragemnt.
     */
    boolean toPre = false;

    /**
     * Lets other classes refresh the list from the database for the selected month.
     */
    public void updateList() {
        updateNodes();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Year header opens the year picker with the year labels from initData.
            case R.id.tv_text:
                status = YEAR;
                tv_write.setVisibility(View.GONE);
                yearFragment = new YearOrMonthFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("FROM", YEAR);
                bundle1.putStringArrayList("YEARS_OR_MONTH", years);
                yearFragment.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, yearFragment).commit();
                transitionView.startTransition(YEAR, TransitionLayout.TransitionType.Radial, 500, true);

                break;
            // Month header opens the month picker with the labels built in initData; FROM is
            // INDEX, as when chengeFragemnt opens it.
            case R.id.tv_month:
                status = MONTH;
                tv_write.setVisibility(View.GONE);
                monthFragment = new YearOrMonthFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("FROM", INDEX);
                bundle.putStringArrayList("YEARS_OR_MONTH", month);
                monthFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, monthFragment).commit();
                transitionView.startTransition(YEAR, TransitionLayout.TransitionType.Radial, 500, true);

                break;
            // The write button opens an empty writer with no arguments, unlike the writer
            // chengeFragemnt opens from a preview.
            case R.id.tv_write:
                transitionView.setHotspot(view);
                status = WRITING;
                writeFragment = new WriteFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, writeFragment).commit();
                transitionView.setHotspot(view);
                transitionView.startTransition(YEAR, TransitionLayout.TransitionType.Radial, 500, true);
                tv_write.setVisibility(View.GONE);


                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng single sign-on handler registered for this request code,
        // if one exists.
        UMSsoHandler ssoHandler = Utils.getInstance().getmController().
                getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can track each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

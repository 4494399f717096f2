/*
 * Runs NodeDao against real SQLite rows through Robolectric: the activity is set up only so that
 * JianYanActivity.db is open, and every row is cleared first. One test walks save, the queries,
 * the update and the three deletes; the other points db at a table with the wrong columns and
 * expects the failure values.
 */
package com.norrodor.jianyan;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.norrodor.jianyan.modle.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NodeDao on the database that JianYanActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeDaoTest {

    private JianYanActivity activity;
    /**
     * NodeDao holds no database of its own; its calls go to whatever JianYanActivity.db is at that
     * moment, as the second test shows.
     */
    private final NodeDao dao = new NodeDao();

    @Before
    public void start() {
        JianYanActivity.db = null;
        activity = Robolectric.setupActivity(JianYanActivity.class);
        // Clears the sample note the activity saved on start.
        dao.deleteAll();
    }

    private Node note(int year, int month, String title) {
        Node node = new Node();
        node.year = year;
        node.month = month;
        node.title = title;
        // A fixed time, read back below to check that the long column survives.
        node.time = 1424318400000L;
        assertTrue(dao.save(node));
        return node;
    }

    private String titles(List<Node> nodes) {
        StringBuilder titles = new StringBuilder();
        for (Node node : nodes) {
            titles.append(node.title);
        }
        return titles.toString();
    }

    @Test
    public void storesFindsUpdatesAndDeletesRealRows() {
        Node a = note(2015, 3, "a");
        Node b = note(2015, 3, "b");
        Node c = note(2015, 4, "c");
        Node d = note(2016, 3, "d");
        note(2016, 3, "e");
        // Arguments are month then year; rows come back in saving order.
        assertEquals("ab", titles(dao.findMonthNodes(3, 2015)));
        assertEquals(1424318400000L, dao.findMonthNodes(4, 2015).get(0).time);
        assertEquals(1, dao.count(a));
        // findMonth gives 12 slots: the year's months in ascending order, then zeros.
        assertArrayEquals(new int[]{3, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, dao.findMonth(2015));
        // findYears lists the distinct years ascending, then 0; only the first three slots are
        // checked.
        assertEquals(Arrays.asList(2015, 2016, 0), Arrays.asList(dao.findYears()[0], dao.findYears()[1], dao.findYears()[2]));

        b.title = "B";
        // b already has an id, so saving it again updates its row: the month reads aB, not three
        // rows.
        assertTrue(dao.save(b));
        assertEquals("aB", titles(dao.findMonthNodes(3, 2015)));

        assertTrue(dao.delete(a));
        assertTrue(dao.deleteById(c.getId()));
        assertEquals(0, dao.count(a));
        assertEquals("B", titles(dao.findMonthNodes(3, 2015)) + titles(dao.findMonthNodes(4, 2015)));
        assertTrue(dao.deleteAll(dao.findMonthNodes(3, 2016)));
        assertEquals(0, dao.findMonthNodes(3, 2016).size());
        assertTrue(dao.deleteAll());
        assertEquals(0, dao.findYears()[0]);
    }

    @Test
    public void databaseErrorsGiveFalseZeroAndNull() {
        // A table with the Node table's name but only an unrelated column makes every call fail.
        activity.openOrCreateDatabase("broken", Context.MODE_PRIVATE, null)
                .execSQL("CREATE TABLE com_norrodor_jianyan_modle_Node (other TEXT)");
        JianYanActivity.db = DbUtils.create(activity, "broken", 1, null);
        Node node = new Node();
        node.content = "x";
        // Failures come back as false, 0 or null, not as exceptions.
        assertFalse(dao.save(node));
        assertFalse(dao.delete(node));
        assertFalse(dao.deleteById(1));
        assertFalse(dao.deleteAll(Arrays.asList(node)));
        assertEquals(0, dao.count(node));
        assertNull(dao.findMonthNodes(1, 2015));
    }
}

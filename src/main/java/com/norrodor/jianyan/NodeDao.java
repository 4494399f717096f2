/*
 * Wraps the xUtils database held in JianYanActivity.db to save and delete Node rows and to query
 * them by lunar month and year. findMonthNodes gives the notes of one month, while findYears and
 * findMonth list which years and months have notes, for the activity's pickers. Errors are caught
 * inside each method.
 */
package com.norrodor.jianyan;

import com.norrodor.jianyan.modle.Node;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Every method uses the static JianYanActivity.db, so the activity must open it first. On
 * DbException, the boolean methods return false, count returns 0 and findMonthNodes returns null.
 */
public class NodeDao {

    public boolean save(Node node){
        try {
            JianYanActivity.db.save(node);
        } catch (DbException e) {
            return false;
        }
        return true;
    }

    /***
     * 查询关于该块有关的总数
     *
     * @param node
     * @return count
     */
    public long count(Node node){
        try {
            // Counts rows whose id column equals the node's id.
            return  JianYanActivity.db.count(Selector.from(Node.class).where("id","=",node.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /***
     * 删除一项
     *
     * @param node
     * @return
     */
    public boolean delete(Node node){
        try {
            JianYanActivity.db.delete(node);
        } catch (DbException e) {
            return false;
        }
        return true;
    }
    public boolean deleteById(int id){
        try {
            JianYanActivity.db.deleteById(Node.class, id);
        } catch (DbException e) {
            return false;
        }
        return true;
    }

    /**
     * 删除多项
     * @param nodes
     * @return
     */
    public boolean deleteAll(List<Node> nodes){
        try {
            JianYanActivity.db.deleteAll(nodes);
        } catch (DbException e) {
            return false;
        }
        return true;
    }
    public boolean deleteAll(){
        try {
            JianYanActivity.db.deleteAll(Node.class);
        } catch (DbException e) {
            return false;
        }
        return true;
    }

    /***
     * 查询某年某月的记录
     *
     * @param month
     * @param year
     * @return
     */
    public List<Node> findMonthNodes(int month, int year){
        try {
            // Filters on both the month and year columns, so the same month number in another year
            // is excluded.
            return JianYanActivity.db.findAll(Selector.from(Node.class).where("month", "=", month).
                    and("year", "=", year).orderBy("id", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int[] findYears(){
        // Fixed 50 slots; query results fill them in order and unused slots stay 0, which
        // setYearsOrMonths filters out. Example: notes in 2015 and 2016 give {2015, 2016, 0, ...}.
        int[] years = new int[50];
        try {

            List<DbModel> ys = JianYanActivity.db.findDbModelAll(
                    Selector.from(Node.class).groupBy("year").select("year", "count(year)"));
            if (ys != null) {
                int len = ys.size();
                for (int i = 0; i < len; i++) {
                    years[i] = ys.get(i).getInt("year");
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return years;
    }

    public int[] findMonth(int year){
        // Twelve slots, filled the same way as findYears; on a query error all stay 0.
        int[] months = new int[12];
        try {

            List<DbModel> ms = JianYanActivity.db.findDbModelAll(
                    Selector.from(Node.class).where("year", "=", year).groupBy("month").select("month", "count(month)"));
            if (ms != null) {
                int len = ms.size();
                for (int i = 0; i < len; i++) {
                    months[i] = ms.get(i).getInt("month");
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return months;
    }
}

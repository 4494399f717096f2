package com.norrodor.jianyan;

import com.norrodor.jianyan.modle.Node;
import com.lidroid.xutils.c.b_2;
import com.lidroid.xutils.db.b.f;
import com.lidroid.xutils.db.c.c;

import java.util.List;

/**
 * Every method uses the static JianYanActivity.db, so the activity must open it first. On b_2, the
 * boolean methods return false, count returns 0 and findMonthNodes returns null.
 */
public class NodeDao {

    public boolean save(Node node){
        try {
            JianYanActivity.db.a(node);
        } catch (b_2 e) {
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
            return  JianYanActivity.db.c(f.a(Node.class).a("id","=",node.getId()));
        } catch (b_2 e) {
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
            JianYanActivity.db.e(node);
        } catch (b_2 e) {
            return false;
        }
        return true;
    }
    public boolean deleteById(int id){
        try {
            JianYanActivity.db.a(Node.class, id);
        } catch (b_2 e) {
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
            JianYanActivity.db.e(nodes);
        } catch (b_2 e) {
            return false;
        }
        return true;
    }
    public boolean deleteAll(){
        try {
            JianYanActivity.db.a(Node.class);
        } catch (b_2 e) {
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
            return JianYanActivity.db.b(f.a(Node.class).a("month", "=", month).
                    b("year", "=", year).a("id", false));
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * At most 50 distinct years fit. Unused slots stay 0, and callers filter them out through
     * setYearsOrMonths.
     */
    public int[] findYears(){
        int[] years = new int[50];
        try {

            List<c> ys = JianYanActivity.db.b(f.a(Node.class).b("year").a("year", "count(year)"));
            if (ys != null) {
                int len = ys.size();
                for (int i = 0; i < len; i++) {
                    years[i] = (int) ys.get(i).b("year");
                }
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return years;
    }

    /**
     * One slot per month, filled in query order. Slots beyond the months that have notes stay 0.
     */
    public int[] findMonth(int year){
        int[] years = new int[12];
        try {

            List<c> ys = JianYanActivity.db.b(
                    f.a(Node.class).a("year", "=", year).b("month").a("month", "count(month)"));
            if (ys != null) {
                int len = ys.size();
                for (int i = 0; i < len; i++) {
                    years[i] = (int) ys.get(i).b("month");
                }
            }
        } catch (b_2 e) {
            e.printStackTrace();
        }
        return years;
    }
}

/*
 * Binds the six views of JianYanActivity's layout to the activity's annotated fields and clears
 * them again. inject looks up each id in source, failing with the quoted field name when a view is
 * missing, and casts it to the field's declared type. reset sets every bound field back to null,
 * so the views are not referenced after the activity is reset.
 */
package com.norrodor.jianyan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import carbon.beta.TransitionLayout;
import carbon.widget.ImageView;
import carbon.widget.TextView;

public class JianYanActivity$$ViewInjector<T extends JianYanActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView is paired with castView on the same id, so a view whose class differs
   * from the field type fails here, not at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = finder.findRequiredView(source, R.id.tv_write, "field 'tv_write'");
    target.tv_write = finder.castView(view, R.id.tv_write, "field 'tv_write'");
    view = finder.findRequiredView(source, R.id.transition, "field 'transitionView'");
    target.transitionView = finder.castView(view, R.id.transition, "field 'transitionView'");
    view = finder.findRequiredView(source, R.id.list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.list, "field 'rv_list'");
  }

  /**
   * Only the fields that inject sets are nulled; other activity state is left alone.
   */
  @Override public void reset(T target) {
    target.tv_text = null;
    target.tv_date = null;
    target.tv_month = null;
    target.tv_write = null;
    target.transitionView = null;
    target.rv_list = null;
  }
}

/*
 * Binds UpdateDialog's four view fields to views found by id in the given source, and clears them
 * again on unbind. bind creates an InnerUnbinder whose constructor does the lookups, so the fields
 * are set as soon as bind returns. The returned Unbinder keeps the target until unbind sets the
 * fields to null.
 */
package video.instasaveapp.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import video.instasaveapp.R;

public class UpdateDialog$$ViewBinder<T extends UpdateDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UpdateDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
      target.tv_des = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
      target.app_ver = finder.findRequiredViewAsType(source, R.id.app_ver, "field 'app_ver'", TextView.class);
      target.tv_c = finder.findRequiredViewAsType(source, R.id.tv_c, "field 'tv_c'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llRoot = null;
      target.tv_des = null;
      target.app_ver = null;
      target.tv_c = null;

      this.target = null;
    }
  }
}

/*
 * Connects a LevelItemLayout to its eight child views. bind creates an InnerUnbinder, whose
 * constructor looks up the level, name, description, level-info and title TextViews, the
 * CircleImageView avatar, the Button and the sex ImageView in source by id. It casts each one to
 * the field's type and stores it in the target, whose setters then use these fields directly.
 * unbind sets all eight fields to null.
 */
package juli.me.sys.widget;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

public class LevelItemLayout$$ViewBinder<T extends LevelItemLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LevelItemLayout> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvWidgetInfoLevel = finder.findRequiredViewAsType(source, R.id.tvWidgetInfoLevel, "field 'tvWidgetInfoLevel'", TextView.class);
      // The avatar is requested as CircleImageView, so the view under civWidgetInfo in the layout
      // has to be that type for the cast to hold.
      target.civWidgetInfo = finder.findRequiredViewAsType(source, R.id.civWidgetInfo, "field 'civWidgetInfo'", CircleImageView.class);
      target.tvWidgetInfoName = finder.findRequiredViewAsType(source, R.id.tvWidgetInfoName, "field 'tvWidgetInfoName'", TextView.class);
      target.tvWidgetInfoDesc = finder.findRequiredViewAsType(source, R.id.tvWidgetInfoDesc, "field 'tvWidgetInfoDesc'", TextView.class);
      target.tvWidgetInfoLevelInfo = finder.findRequiredViewAsType(source, R.id.tvWidgetInfoLevelInfo, "field 'tvWidgetInfoLevelInfo'", TextView.class);
      target.tvWidgetInfoTitle = finder.findRequiredViewAsType(source, R.id.tvWidgetInfoTitle, "field 'tvWidgetInfoTitle'", TextView.class);
      target.btnWidgetInfo = finder.findRequiredViewAsType(source, R.id.btnWidgetInfo, "field 'btnWidgetInfo'", Button.class);
      target.ivWidgetInfoSex = finder.findRequiredViewAsType(source, R.id.ivWidgetInfoSex, "field 'ivWidgetInfoSex'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing this.target last makes a repeated unbind fail here, before any field is touched
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWidgetInfoLevel = null;
      target.civWidgetInfo = null;
      target.tvWidgetInfoName = null;
      target.tvWidgetInfoDesc = null;
      target.tvWidgetInfoLevelInfo = null;
      target.tvWidgetInfoTitle = null;
      target.btnWidgetInfo = null;
      target.ivWidgetInfoSex = null;

      this.target = null;
    }
  }
}

/*
 * Looks up the video view and its media controller in the source, assigns them to the activity's
 * fields, and clears both fields on unbind.
 */
package juli.me.sys.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import juli.me.sys.R;

/**
 * Binds the video screen's player and its controller.
 */
public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups: a missing id or a view of another class makes binding fail
      // rather than leave a null field.
      target.uvvActivityVideo = finder.findRequiredViewAsType(source, R.id.uvvActivityVideo, "field 'uvvActivityVideo'", UniversalVideoView.class);
      target.umcActivityVideo = finder.findRequiredViewAsType(source, R.id.umcActivityVideo, "field 'umcActivityVideo'", UniversalMediaController.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binder can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.uvvActivityVideo = null;
      target.umcActivityVideo = null;

      this.target = null;
    }
  }
}

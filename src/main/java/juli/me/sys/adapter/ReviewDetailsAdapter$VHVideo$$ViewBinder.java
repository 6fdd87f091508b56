/*
 * Binds the VoiceView and the reply-target text of ReviewDetailsAdapter.VHVideo after the shared
 * VHBase fields, and clears both on unbind.
 */
package juli.me.sys.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

public class ReviewDetailsAdapter$VHVideo$$ViewBinder<T extends ReviewDetailsAdapter.VHVideo> extends ReviewDetailsAdapter$VHBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewDetailsAdapter$VHVideo$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHVideo> extends ReviewDetailsAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Both lookups are required, so the reply voice layout must contain the reply-target text
      // view even for replies where setVideoTypeView leaves that text unset.
      target.voiceView = finder.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
      target.tvItemWebContentTo = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTo, "field 'tvItemWebContentTo'", TextView.class);
    }

    @Override
    public void unbind() {
      // Taken before super.unbind(), which clears this.target.
      T target = this.target;
      super.unbind();
      target.voiceView = null;
      target.tvItemWebContentTo = null;
    }
  }
}

/*
 * Binds the VoiceView of ReviewDetailsAdapter.VHTVideo after the shared VHTBase fields of the top
 * row, and clears it on unbind.
 */
package juli.me.sys.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

public class ReviewDetailsAdapter$VHTVideo$$ViewBinder<T extends ReviewDetailsAdapter.VHTVideo> extends ReviewDetailsAdapter$VHTBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewDetailsAdapter$VHTVideo$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHTVideo> extends ReviewDetailsAdapter$VHTBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Uses the same id, R.id.voiceView, as the reply voice binder. The top and reply voice rows
      // differ by the layout inflated, not by this id.
      target.voiceView = finder.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
    }

    @Override
    public void unbind() {
      // Held locally since super.unbind() nulls this.target.
      T target = this.target;
      super.unbind();
      target.voiceView = null;
    }
  }
}

/*
 * Binds the shared row views, then the VoiceView that setVideoView feeds with a URL, a duration
 * and the adapter's playback callback; unbind clears the base fields before this one.
 */
package juli.me.sys.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

public class PeopleAdapter$ViewHolderVideo$$ViewBinder<T extends PeopleAdapter.ViewHolderVideo> extends PeopleAdapter$ViewHolderBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeopleAdapter.ViewHolderVideo> extends PeopleAdapter$ViewHolderBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.voiceView = finder.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
    }

    @Override
    public void unbind() {
      // Kept locally because super.unbind clears this.target before the voiceView field is reset.
      T target = this.target;

      super.unbind();

      target.voiceView = null;
    }
  }
}

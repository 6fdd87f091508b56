/*
 * Binds the four views of a VoiceView by id through ButterKnife's Finder and clears them again on
 * unbind. bind returns an unbinder that holds the target; findRequiredViewAsType fails if an id is
 * missing or has the wrong type, naming the field in its message.
 */
package juli.me.sys.widget;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class VoiceView$$ViewBinder<T extends VoiceView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VoiceView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.cbVoice = finder.findRequiredViewAsType(source, R.id.cbVoice, "field 'cbVoice'", CheckBox.class);
      target.ivVoice = finder.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
      target.rlVoice = finder.findRequiredViewAsType(source, R.id.rlVoice, "field 'rlVoice'", RelativeLayout.class);
      target.tvVoice = finder.findRequiredViewAsType(source, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding works once only: the target reference is nulled at the end, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cbVoice = null;
      target.ivVoice = null;
      target.rlVoice = null;
      target.tvVoice = null;

      this.target = null;
    }
  }
}

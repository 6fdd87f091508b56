/*
 * Fills the twelve shared view fields of ReviewDetailsAdapter.VHBase from a reply row's view, and
 * clears them again on unbind. bind returns an InnerUnbinder, and that unbinder's constructor does
 * every lookup. Its unbind nulls each field and then its stored target, which makes a second
 * unbind throw. The VHText, VHVideo and VHExpression binders extend both classes here: they run
 * this lookup first and then bind their own extra views.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

/**
 * T is only bounded by VHBase, not fixed to it, so subclass binders can extend this class and pass
 * their own holder type through.
 */
public class ReviewDetailsAdapter$VHBase$$ViewBinder<T extends ReviewDetailsAdapter.VHBase> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every field is set before this returns, because the binding happens in the InnerUnbinder
    // constructor. The holders in ReviewDetailsAdapter call ButterKnife.bind and do not keep the
    // returned Unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHBase> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup searches source for the id and casts the view to the given class. A missing
      // id, or a view of another class, throws IllegalStateException with the quoted field text in
      // the message, so a reply layout lacking any of these ids fails as soon as its holder is
      // created.
      target.ivItemWebContentAvatar = finder.findRequiredViewAsType(source, R.id.ivItemWebContentAvatar, "field 'ivItemWebContentAvatar'", CircleImageView.class);
      target.tvItemWebContentName = finder.findRequiredViewAsType(source, R.id.tvItemWebContentName, "field 'tvItemWebContentName'", TextView.class);
      target.tvItemWebContentDel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentDel, "field 'tvItemWebContentDel'", TextView.class);
      target.ivItemWebContentSex = finder.findRequiredViewAsType(source, R.id.ivItemWebContentSex, "field 'ivItemWebContentSex'", ImageView.class);
      target.tvItemWebContentLevel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentLevel, "field 'tvItemWebContentLevel'", TextView.class);
      target.ivItemWebContentLike = finder.findRequiredViewAsType(source, R.id.ivItemWebContentLike, "field 'ivItemWebContentLike'", ImageView.class);
      target.ivItemWebContentSign = finder.findRequiredViewAsType(source, R.id.ivItemWebContentSign, "field 'ivItemWebContentSign'", ImageView.class);
      target.tvItemWebContentNum = finder.findRequiredViewAsType(source, R.id.tvItemWebContentNum, "field 'tvItemWebContentNum'", TextView.class);
      target.tvItemWebContentTime = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTime, "field 'tvItemWebContentTime'", TextView.class);
      target.tvItemWebContentReply = finder.findRequiredViewAsType(source, R.id.tvItemWebContentReply, "field 'tvItemWebContentReply'", TextView.class);
      target.tvItemWebContentTitle = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTitle, "field 'tvItemWebContentTitle'", TextView.class);
      target.rlItemWebContent = finder.findRequiredViewAsType(source, R.id.rlItemWebContent, "field 'rlItemWebContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target doubles as the bound flag. It is null only after an earlier unbind, so a
      // repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivItemWebContentAvatar = null;
      target.tvItemWebContentName = null;
      target.tvItemWebContentDel = null;
      target.ivItemWebContentSex = null;
      target.tvItemWebContentLevel = null;
      target.ivItemWebContentLike = null;
      target.ivItemWebContentSign = null;
      target.tvItemWebContentNum = null;
      target.tvItemWebContentTime = null;
      target.tvItemWebContentReply = null;
      target.tvItemWebContentTitle = null;
      target.rlItemWebContent = null;

      this.target = null;
    }
  }
}

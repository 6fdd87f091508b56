/*
 * Extends the shared row binder for PeopleAdapter.ViewHolderFigure. After the base constructor
 * binds the common row views, it binds the gif texture view and the plain image view that
 * setFigureView switches between, and it clears both on unbind.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

import pl.droidsonroids.gif.GifTextureView;

public class PeopleAdapter$ViewHolderFigure$$ViewBinder<T extends PeopleAdapter.ViewHolderFigure> extends PeopleAdapter$ViewHolderBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeopleAdapter.ViewHolderFigure> extends PeopleAdapter$ViewHolderBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.gifItemWebContent = finder.findRequiredViewAsType(source, R.id.gifItemWebContent, "field 'gifItemWebContent'", GifTextureView.class);
      target.ivItemWebContent = finder.findRequiredViewAsType(source, R.id.ivItemWebContent, "field 'ivItemWebContent'", ImageView.class);
    }

    @Override
    public void unbind() {
      // Read before super.unbind, which sets this.target to null; this local copy is what lets the
      // two extra fields be cleared afterwards.
      T target = this.target;

      super.unbind();

      target.gifItemWebContent = null;
      target.ivItemWebContent = null;
    }
  }
}

/*
 * Binds the shared row views through the base binder, then binds the content text view that
 * setTextView fills, and clears all of them on unbind.
 */
package juli.me.sys.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

public class PeopleAdapter$ViewHolderText$$ViewBinder<T extends PeopleAdapter.ViewHolderText> extends PeopleAdapter$ViewHolderBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeopleAdapter.ViewHolderText> extends PeopleAdapter$ViewHolderBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvItemOtherInfoContent = finder.findRequiredViewAsType(source, R.id.tvItemOtherInfoContent, "field 'tvItemOtherInfoContent'", TextView.class);
    }

    @Override
    public void unbind() {
      // Captured first because super.unbind nulls this.target and throws if it was already null,
      // so a repeated unbind never reaches the line below.
      T target = this.target;

      super.unbind();

      target.tvItemOtherInfoContent = null;
    }
  }
}

/*
 * Connects the activity's eight view fields to views found in its layout, and later clears them.
 * bind hands the finder, target and source to an InnerUnbinder, whose constructor does every
 * lookup at once. That same object is returned so the caller can later call unbind, which nulls
 * the fields and drops its hold on the target.
 */
package juli.me.sys.activity;

import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonalCenterActivity> implements Unbinder {
    /**
     * Held only so unbind can reach the fields; null marks that unbind has already run.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if source lacks the id or the view is not of the given class,
      // ButterKnife throws an exception naming the quoted field, so a layout missing any of these
      // ids stops binding here.
      target.btnActivityPersonalSign = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalSign, "field 'btnActivityPersonalSign'", ImageButton.class);
      target.btnActivityPersonalSetting = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalSetting, "field 'btnActivityPersonalSetting'", ImageButton.class);
      target.btnActivityPersonalCollect = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalCollect, "field 'btnActivityPersonalCollect'", ImageButton.class);
      target.btnActivityPersonalPersonal = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalPersonal, "field 'btnActivityPersonalPersonal'", ImageButton.class);
      target.btnActivityPersonalTopic = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalTopic, "field 'btnActivityPersonalTopic'", ImageButton.class);
      target.btnActivityPersonalMsg = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalMsg, "field 'btnActivityPersonalMsg'", ImageButton.class);
      target.btnActivityPersonalBack = finder.findRequiredViewAsType(source, R.id.btnActivityPersonalBack, "field 'btnActivityPersonalBack'", ImageButton.class);
      target.ivActivityPersonalUnRead = finder.findRequiredViewAsType(source, R.id.ivActivityPersonalUnRead, "field 'ivActivityPersonalUnRead'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws rather than silently doing nothing, because target is set to null
      // at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnActivityPersonalSign = null;
      target.btnActivityPersonalSetting = null;
      target.btnActivityPersonalCollect = null;
      target.btnActivityPersonalPersonal = null;
      target.btnActivityPersonalTopic = null;
      target.btnActivityPersonalMsg = null;
      target.btnActivityPersonalBack = null;
      target.ivActivityPersonalUnRead = null;

      this.target = null;
    }
  }
}

/*
 * Connects ContentActivity's annotated fields and click methods to the views of its layout. bind
 * creates an InnerUnbinder, and its constructor finds each required view by id in the source and
 * assigns it to the activity. It also attaches debounced click listeners that call clickSend on
 * btnSend and clickShare on ivActivityContentShare. The unbinder keeps both clicked views so that
 * unbind can remove their listeners. unbind then nulls every bound field and its own target, so
 * calling it a second time throws.
 */
package juli.me.sys.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.rockerhieu.emojicon.EmojiconEditText;

import juli.me.sys.R;
import juli.me.sys.widget.HorizontalProgressContrast;
import juli.me.sys.widget.TopWebView;
import juli.me.sys.widget.video.AudioRecordLayout;

/**
 * Binds the topic screen's views and its send and share clicks.
 */
public class ContentActivity$$ViewBinder<T extends ContentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the unbinder's constructor, so the activity's fields are filled as
    // soon as bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ContentActivity> implements Unbinder {
    protected T target;

    /**
     * The two views with click listeners are kept here only so that unbind can detach those
     * listeners.
     */
    private View viewSend;

    private View viewShare;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
      // the expected class. A layout change therefore shows up as an error when bind runs.
      target.wvActivityContent = finder.findRequiredViewAsType(source, R.id.wvActivityContent, "field 'wvActivityContent'", TopWebView.class);
      target.hpcActivityContent = finder.findRequiredViewAsType(source, R.id.hpcActivityContent, "field 'hpcActivityContent'", HorizontalProgressContrast.class);
      target.rgActivityContent = finder.findRequiredViewAsType(source, R.id.rgActivityContent, "field 'rgActivityContent'", RadioGroup.class);
      target.rvActivityContent = finder.findRequiredViewAsType(source, R.id.rvActivityContent, "field 'rvActivityContent'", RecyclerView.class);
      target.checkAudio = finder.findRequiredViewAsType(source, R.id.checkAudio, "field 'checkAudio'", CheckBox.class);
      target.checkEmoji = finder.findRequiredViewAsType(source, R.id.checkEmoji, "field 'checkEmoji'", CheckBox.class);
      target.etSend = finder.findRequiredViewAsType(source, R.id.etSend, "field 'etSend'", EmojiconEditText.class);
      // btnSend is both a field and a click target, so it is found once with findRequiredView and
      // then cast. The description string names both uses for the error message.
      view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'clickSend'");
      target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
      viewSend = view;
      // The debouncing listener lets only one of several rapid taps through to clickSend.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSend(p0);
        }
      });
      target.checkCollect = finder.findRequiredViewAsType(source, R.id.checkCollect, "field 'checkCollect'", CheckBox.class);
      target.shareRoot = finder.findRequiredViewAsType(source, R.id.shareRoot, "field 'shareRoot'", LinearLayout.class);
      // The share icon has a click method but no field, so the view is held only in viewShare.
      view = finder.findRequiredView(source, R.id.ivActivityContentShare, "method 'clickShare'");
      viewShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickShare(p0);
        }
      });
      target.audioLayout = finder.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", AudioRecordLayout.class);
      target.emojiLayout = finder.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", RelativeLayout.class);
      target.llActivityContentEmojis = finder.findRequiredViewAsType(source, R.id.llActivityContentEmojis, "field 'llActivityContentEmojis'", LinearLayout.class);
      target.panelRoot = finder.findRequiredViewAsType(source, R.id.panelRoot, "field 'panelRoot'", KPSwitchPanelRelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null after the first unbind, so this check makes a repeated unbind fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to its views.
      target.wvActivityContent = null;
      target.hpcActivityContent = null;
      target.rgActivityContent = null;
      target.rvActivityContent = null;
      target.checkAudio = null;
      target.checkEmoji = null;
      target.etSend = null;
      target.btnSend = null;
      target.checkCollect = null;
      target.shareRoot = null;
      target.audioLayout = null;
      target.emojiLayout = null;
      target.llActivityContentEmojis = null;
      target.panelRoot = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which refer
      // back to the activity.
      viewSend.setOnClickListener(null);
      viewSend = null;
      viewShare.setOnClickListener(null);
      viewShare = null;

      this.target = null;
    }
  }
}

/*
 * Binds the view fields of ReviewDetailsActivity from a source through the Finder and wires the
 * send button and the share image to click handlers. The superclass binder runs first and binds
 * the inherited fields. All the binding happens in the InnerUnbinder constructor, so bind only has
 * to create one. unbind reverses that work: it clears each field it set on the activity, then
 * detaches both click listeners so the buttons no longer point back at the activity through them.
 */
package juli.me.sys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.demievil.library.RefreshLayout;
import com.rockerhieu.emojicon.EmojiconEditText;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;
import juli.me.sys.widget.CircleProgressView;
import juli.me.sys.widget.video.AudioPlayLayout;
import juli.me.sys.widget.video.AudioRecordLayout;
import juli.me.sys.widget.video.AuditionButton;
import juli.me.sys.widget.video.FluctuateView;

public class ReviewDetailsActivity$$ViewBinder<T extends ReviewDetailsActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {

    /**
     * Creates and returns the unbinder, which has already bound everything by the time it is
     * returned; the caller keeps it and calls unbind when the views are released, otherwise the
     * fields and listeners stay set.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReviewDetailsActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * Holds the send button view after binding so unbind can remove the click listener
         * attached to it.
         */
        private View view2131624401;
        /**
         * Holds the share image view for the same reason: unbind removes its listener through this
         * field.
         */
        private View view2131624404;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The base constructor runs first, so the inherited fields are bound before any of the
            // fields below are looked up.
            super(target, finder, source);
            // findRequiredViewAsType throws an exception naming the quoted field when the view is
            // missing or has another type, so a layout that lacks any of these ids fails here
            // rather than leaving a null field.
            target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", KPSwitchRootRelativeLayout.class);
            target.lvActivityReview = finder.findRequiredViewAsType(source, R.id.lvActivityReview, "field 'lvActivityReview'", ListView.class);
            target.swipeContainer = finder.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", RefreshLayout.class);
            target.checkAudio = finder.findRequiredViewAsType(source, R.id.checkAudio, "field 'checkAudio'", CheckBox.class);
            target.checkEmoji = finder.findRequiredViewAsType(source, R.id.checkEmoji, "field 'checkEmoji'", CheckBox.class);
            target.etSend = finder.findRequiredViewAsType(source, R.id.etSend, "field 'etSend'", EmojiconEditText.class);
            // One lookup serves both the btnSend field and its click handler, and the description
            // string names both uses, so a missing view reports each of them.
            View view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'clickSend'");
            target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
            view2131624401 = view;
            // The debouncing listener drops clicks that arrive before the previous one has been
            // handled, so a quick double tap does not call clickSend twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The anonymous listener captures target, which is why unbind has to detach it
                    // and not just null the field.
                    target.clickSend(p0);
                }
            });
            target.checkCollect = finder.findRequiredViewAsType(source, R.id.checkCollect, "field 'checkCollect'", CheckBox.class);
            // Same pattern as the send button: one lookup feeds the ivActivityContentShare field
            // and the listener that calls clickShare.
            view = finder.findRequiredView(source, R.id.ivActivityContentShare, "field 'ivActivityContentShare' and method 'clickShare'");
            target.ivActivityContentShare = finder.castView(view, R.id.ivActivityContentShare, "field 'ivActivityContentShare'");
            view2131624404 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickShare(p0);
                }
            });
            target.shareRoot = finder.findRequiredViewAsType(source, R.id.shareRoot, "field 'shareRoot'", LinearLayout.class);
            target.inputBox = finder.findRequiredViewAsType(source, R.id.inputBox, "field 'inputBox'", RelativeLayout.class);
            target.ivAudioRecordLayoutRecord = finder.findRequiredViewAsType(source, R.id.ivAudioRecordLayoutRecord, "field 'ivAudioRecordLayoutRecord'", ImageView.class);
            target.ivAudioRecordLayoutPlay = finder.findRequiredViewAsType(source, R.id.ivAudioRecordLayoutPlay, "field 'ivAudioRecordLayoutPlay'", AuditionButton.class);
            target.ivAudioRecordLayoutDelete = finder.findRequiredViewAsType(source, R.id.ivAudioRecordLayoutDelete, "field 'ivAudioRecordLayoutDelete'", AuditionButton.class);
            target.tvAudioRecordLayoutHint = finder.findRequiredViewAsType(source, R.id.tvAudioRecordLayoutHint, "field 'tvAudioRecordLayoutHint'", TextView.class);
            target.tvhpAudioRecordLayoutVideoTime = finder.findRequiredViewAsType(source, R.id.tvhpAudioRecordLayoutVideoTime, "field 'tvhpAudioRecordLayoutVideoTime'", TextView.class);
            target.fvAudioRecordLayout2 = finder.findRequiredViewAsType(source, R.id.fvAudioRecordLayout2, "field 'fvAudioRecordLayout2'", FluctuateView.class);
            target.fvAudioRecordLayout1 = finder.findRequiredViewAsType(source, R.id.fvAudioRecordLayout1, "field 'fvAudioRecordLayout1'", FluctuateView.class);
            target.tvAudioPlayLayout = finder.findRequiredViewAsType(source, R.id.tvAudioPlayLayout, "field 'tvAudioPlayLayout'", TextView.class);
            target.cpvAudioPlayLayout = finder.findRequiredViewAsType(source, R.id.cpvAudioPlayLayout, "field 'cpvAudioPlayLayout'", CircleProgressView.class);
            target.ckAudioPlayLayoutPlay = finder.findRequiredViewAsType(source, R.id.ckAudioPlayLayoutPlay, "field 'ckAudioPlayLayoutPlay'", CheckBox.class);
            // vAudioPlayLayout and vbAudioPlayLayout are plain View fields, so no type check or
            // cast is made for them.
            target.vAudioPlayLayout = finder.findRequiredView(source, R.id.vAudioPlayLayout, "field 'vAudioPlayLayout'");
            target.btnAudioPlayLayoutCancel = finder.findRequiredViewAsType(source, R.id.btnAudioPlayLayoutCancel, "field 'btnAudioPlayLayoutCancel'", Button.class);
            target.vbAudioPlayLayout = finder.findRequiredView(source, R.id.vbAudioPlayLayout, "field 'vbAudioPlayLayout'");
            target.btnAudioPlayLayoutSend = finder.findRequiredViewAsType(source, R.id.btnAudioPlayLayoutSend, "field 'btnAudioPlayLayoutSend'", Button.class);
            target.rlAudioPlayLayout = finder.findRequiredViewAsType(source, R.id.rlAudioPlayLayout, "field 'rlAudioPlayLayout'", RelativeLayout.class);
            target.rlAudioRecordLayoutSend = finder.findRequiredViewAsType(source, R.id.rlAudioRecordLayoutSend, "field 'rlAudioRecordLayoutSend'", AudioPlayLayout.class);
            target.audioLayout = finder.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", AudioRecordLayout.class);
            target.flActivityContentEmojis = finder.findRequiredViewAsType(source, R.id.flActivityContentEmojis, "field 'flActivityContentEmojis'", FrameLayout.class);
            target.llActivityContentEmojis = finder.findRequiredViewAsType(source, R.id.llActivityContentEmojis, "field 'llActivityContentEmojis'", LinearLayout.class);
            target.emojiLayout = finder.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", RelativeLayout.class);
            target.panelRoot = finder.findRequiredViewAsType(source, R.id.panelRoot, "field 'panelRoot'", KPSwitchPanelRelativeLayout.class);
            target.enterRoot = finder.findRequiredViewAsType(source, R.id.enterRoot, "field 'enterRoot'", LinearLayout.class);
        }

        /**
         * Copies target into a local before calling super.unbind, so the fields below can still be
         * cleared even if the base unbinder drops its own reference.
         */
        @Override
        public void unbind() {
            T target = (T) this.target;
            super.unbind();

            // Each field set in the constructor is nulled here; a field added to the constructor
            // must also be cleared in this list.
            target.rootView = null;
            target.lvActivityReview = null;
            target.swipeContainer = null;
            target.checkAudio = null;
            target.checkEmoji = null;
            target.etSend = null;
            target.btnSend = null;
            target.checkCollect = null;
            target.ivActivityContentShare = null;
            target.shareRoot = null;
            target.inputBox = null;
            target.ivAudioRecordLayoutRecord = null;
            target.ivAudioRecordLayoutPlay = null;
            target.ivAudioRecordLayoutDelete = null;
            target.tvAudioRecordLayoutHint = null;
            target.tvhpAudioRecordLayoutVideoTime = null;
            target.fvAudioRecordLayout2 = null;
            target.fvAudioRecordLayout1 = null;
            target.tvAudioPlayLayout = null;
            target.cpvAudioPlayLayout = null;
            target.ckAudioPlayLayoutPlay = null;
            target.vAudioPlayLayout = null;
            target.btnAudioPlayLayoutCancel = null;
            target.vbAudioPlayLayout = null;
            target.btnAudioPlayLayoutSend = null;
            target.rlAudioPlayLayout = null;
            target.rlAudioRecordLayoutSend = null;
            target.audioLayout = null;
            target.flActivityContentEmojis = null;
            target.llActivityContentEmojis = null;
            target.emojiLayout = null;
            target.panelRoot = null;
            target.enterRoot = null;

            // Removes each listener before dropping the stored view, which breaks the route from
            // the button through the listener back to the activity.
            view2131624401.setOnClickListener(null);
            view2131624401 = null;
            view2131624404.setOnClickListener(null);
            view2131624404 = null;

        }
    }
}

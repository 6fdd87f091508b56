/*
 * Connects SettingActivity's layout to its fields and click handlers. bind creates an
 * InnerUnbinder, whose constructor finds each required view by id, stores the two setting rows the
 * activity reads, and attaches a click listener that calls the matching handler on the target.
 * Each view given a listener is also kept in an unbinder field so unbind can later detach it.
 * unbind works once: it clears the activity's fields, every listener and stored view, then the
 * target.
 */
package juli.me.sys.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class SettingActivity$$ViewBinder<T extends juli.me.sys.activity.SettingActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends juli.me.sys.activity.SettingActivity> implements Unbinder {
        /**
         * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
         */
        protected T target;

        /**
         * Each of these eleven fields holds one clickable view found in the constructor, kept only
         * so unbind can detach its listener and drop the reference.
         */
        private View view2131624249;

        private View view2131624250;

        private View view2131624257;

        private View view2131624251;

        private View view2131624259;

        private View view2131624252;

        private View view2131624253;

        private View view2131624254;

        private View view2131624255;

        private View view2131624256;

        private View view2131624258;

        /**
         * target is final because the anonymous listeners below capture it.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails when the id is absent; the description names both the field
            // and the method so the error points at the binding that needs this view.
            view = finder.findRequiredView(source, R.id.silActivitySettingBind, "field 'silActivitySettingBind' and method 'clickBind'");
            // castView checks the view against the field's type before it is stored on the
            // activity.
            target.silActivitySettingBind = finder.castView(view, R.id.silActivitySettingBind, "field 'silActivitySettingBind'");
            view2131624250 = view;
            // ButterKnife's debouncing listener suppresses rapid repeat clicks and forwards the
            // clicked view to the activity's handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickBind(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingClean, "field 'silActivitySettingClean' and method 'clickClean'");
            target.silActivitySettingClean = finder.castView(view, R.id.silActivitySettingClean, "field 'silActivitySettingClean'");
            view2131624257 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickClean(p0);
                }
            });
            // From here the views only get click handlers; the activity keeps no field for them,
            // so only the unbinder holds them.
            view = finder.findRequiredView(source, R.id.silActivitySettingEditProfile, "method 'clickEditProfile'");
            view2131624249 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickEditProfile(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingInvite, "method 'clickInvite'");
            view2131624251 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickInvite(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingMsg, "method 'clickMsg'");
            view2131624252 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickMsg(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingVideo, "method 'clickEditVideo'");
            view2131624253 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickEditVideo(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingBlack, "method 'clickEditBlack'");
            view2131624254 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickEditBlack(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingFeedback, "method 'clickFeedback'");
            view2131624255 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickFeedback(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingScore, "method 'clickScore'");
            view2131624256 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickScore(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.silActivitySettingAbout, "method 'clickAbout'");
            view2131624258 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickAbout(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btnActivitySettingLogout, "method 'clickLogout'");
            view2131624259 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickLogout(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second call fails here instead of touching views already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Activity fields go first, then each stored view loses its listener before its
            // reference is dropped, so the listeners and the target they capture can be released.
            target.silActivitySettingBind = null;
            target.silActivitySettingClean = null;

            view2131624250.setOnClickListener(null);
            view2131624250 = null;
            view2131624257.setOnClickListener(null);
            view2131624257 = null;
            view2131624249.setOnClickListener(null);
            view2131624249 = null;
            view2131624251.setOnClickListener(null);
            view2131624251 = null;
            view2131624252.setOnClickListener(null);
            view2131624252 = null;
            view2131624253.setOnClickListener(null);
            view2131624253 = null;
            view2131624254.setOnClickListener(null);
            view2131624254 = null;
            view2131624255.setOnClickListener(null);
            view2131624255 = null;
            view2131624256.setOnClickListener(null);
            view2131624256 = null;
            view2131624258.setOnClickListener(null);
            view2131624258 = null;
            view2131624259.setOnClickListener(null);
            view2131624259 = null;

            // Clearing target last marks the bindings as released for the check above.
            this.target = null;
        }
    }
}

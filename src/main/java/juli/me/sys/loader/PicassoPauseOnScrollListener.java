/*
 * Maps GalleryFinal's scroll pause and resume onto Picasso requests tagged with the picker
 * activity, which is the tag PicassoImageLoader sets on each load.
 */
package juli.me.sys.loader;

import com.squareup.picasso.Picasso;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 相册滑动时暂停 Picasso 加载，停下后恢复
 */
public class PicassoPauseOnScrollListener extends PauseOnScrollListener {

    public PicassoPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        // Without an activity there is no tag to pause or resume, so the call does nothing; pause
        // works the same way.
        if (getActivity() != null) {
            Picasso.with(getActivity()).resumeTag(getActivity());
        }
    }

    @Override
    public void pause() {
        if (getActivity() != null) {
            Picasso.with(getActivity()).pauseTag(getActivity());
        }
    }
}

/*
 * Fills and clears the twenty-three view fields of ReviewDetailsAdapter.VHTBase, the holder shared
 * by the top review row's layouts. Several field names repeat those of VHBase, but each is looked
 * up by a Top-suffixed id. For example, ivItemWebContentAvatar comes from
 * R.id.ivItemWebContentTopAvatar, so the top layouts need those ids and not the reply ones. bind
 * builds an InnerUnbinder that does all lookups in its constructor, and unbind nulls the fields
 * and the stored target. The VHTText, VHTVideo and VHTExpression binders extend both classes and
 * bind their extra views after these.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

/**
 * T is only bounded by VHTBase so that subclass binders can extend this class with their own
 * holder type.
 */
public class ReviewDetailsAdapter$VHTBase$$ViewBinder<T extends ReviewDetailsAdapter.VHTBase> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHTBase> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Stored before the lookups. unbind treats a non-null target as proof that the fields are
      // still bound.
      this.target = target;

      // A required lookup throws IllegalStateException, naming the quoted field, if the id is
      // absent from source or the view has another class. Every top layout must therefore contain
      // all of the ids listed here, including the ten avatar slots.
      target.ivItemWebContentAvatar = finder.findRequiredViewAsType(source, R.id.ivItemWebContentTopAvatar, "field 'ivItemWebContentAvatar'", CircleImageView.class);
      target.tvItemWebContentName = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTopName, "field 'tvItemWebContentName'", TextView.class);
      target.ivItemWebContentSex = finder.findRequiredViewAsType(source, R.id.ivItemWebContentTopSex, "field 'ivItemWebContentSex'", ImageView.class);
      target.ivItemWebContentTopSign = finder.findRequiredViewAsType(source, R.id.ivItemWebContentTopSign, "field 'ivItemWebContentTopSign'", ImageView.class);
      target.tvItemWebContentLevel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTopLevel, "field 'tvItemWebContentLevel'", TextView.class);
      target.ivItemWebContentLike = finder.findRequiredViewAsType(source, R.id.ivItemWebContentTopLike, "field 'ivItemWebContentLike'", ImageView.class);
      target.tvItemWebContentNum = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTopNum, "field 'tvItemWebContentNum'", TextView.class);
      target.tvItemWebContentTime = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTopTime, "field 'tvItemWebContentTime'", TextView.class);
      target.tvItemWebContentLiked = finder.findRequiredViewAsType(source, R.id.tvItemWebContentLiked, "field 'tvItemWebContentLiked'", TextView.class);
      target.tvItemWebContentReply = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTopReply, "field 'tvItemWebContentReply'", TextView.class);
      target.tvItemWebContentTopDel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTopDel, "field 'tvItemWebContentTopDel'", TextView.class);
      target.rlItemWebContent = finder.findRequiredViewAsType(source, R.id.rlItemWebContentTop, "field 'rlItemWebContent'", RelativeLayout.class);
      target.llItemWebContentLiked = finder.findRequiredViewAsType(source, R.id.llItemWebContentLiked, "field 'llItemWebContentLiked'", LinearLayout.class);
      // c1 to c10 take cItemWebContentTop1 to cItemWebContentTop10 in order. The adapter's
      // setTopLiked fills them by like-list index 0 to 9.
      target.c1 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop1, "field 'c1'", CircleImageView.class);
      target.c2 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop2, "field 'c2'", CircleImageView.class);
      target.c3 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop3, "field 'c3'", CircleImageView.class);
      target.c4 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop4, "field 'c4'", CircleImageView.class);
      target.c5 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop5, "field 'c5'", CircleImageView.class);
      target.c6 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop6, "field 'c6'", CircleImageView.class);
      target.c7 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop7, "field 'c7'", CircleImageView.class);
      target.c8 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop8, "field 'c8'", CircleImageView.class);
      target.c9 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop9, "field 'c9'", CircleImageView.class);
      target.c10 = finder.findRequiredViewAsType(source, R.id.cItemWebContentTop10, "field 'c10'", CircleImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivItemWebContentAvatar = null;
      target.tvItemWebContentName = null;
      target.ivItemWebContentSex = null;
      target.ivItemWebContentTopSign = null;
      target.tvItemWebContentLevel = null;
      target.ivItemWebContentLike = null;
      target.tvItemWebContentNum = null;
      target.tvItemWebContentTime = null;
      target.tvItemWebContentLiked = null;
      target.tvItemWebContentReply = null;
      target.tvItemWebContentTopDel = null;
      target.rlItemWebContent = null;
      target.llItemWebContentLiked = null;
      target.c1 = null;
      target.c2 = null;
      target.c3 = null;
      target.c4 = null;
      target.c5 = null;
      target.c6 = null;
      target.c7 = null;
      target.c8 = null;
      target.c9 = null;
      target.c10 = null;

      // Clearing target last makes this unbinder single-use, and it lets subclass unbind calls
      // fail fast when repeated.
      this.target = null;
    }
  }
}

package androidx.cardview;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StyleRes;

public final class R {
  private R() {}

  public static final class attr {
    @AttrRes
    public static final int cardBackgroundColor = 0x7f03004e;

    @AttrRes
    public static final int cardCornerRadius = 0x7f03004f;

    @AttrRes
    public static final int cardElevation = 0x7f030050;

    @AttrRes
    public static final int cardMaxElevation = 0x7f030051;

    @AttrRes
    public static final int cardPreventCornerOverlap = 0x7f030052;

    @AttrRes
    public static final int cardUseCompatPadding = 0x7f030053;

    @AttrRes
    public static final int cardViewStyle = 0x7f030054;

    @AttrRes
    public static final int contentPadding = 0x7f030073;

    @AttrRes
    public static final int contentPaddingBottom = 0x7f030074;

    @AttrRes
    public static final int contentPaddingLeft = 0x7f030075;

    @AttrRes
    public static final int contentPaddingRight = 0x7f030076;

    @AttrRes
    public static final int contentPaddingTop = 0x7f030077;

    private attr() {}
  }

  public static final class color {
    @ColorRes
    public static final int cardview_dark_background = 0x7f050031;

    @ColorRes
    public static final int cardview_light_background = 0x7f050032;

    @ColorRes
    public static final int cardview_shadow_end_color = 0x7f050033;

    @ColorRes
    public static final int cardview_shadow_start_color = 0x7f050034;

    private color() {}
  }

  public static final class dimen {
    @DimenRes
    public static final int cardview_compat_inset_shadow = 0x7f060050;

    @DimenRes
    public static final int cardview_default_elevation = 0x7f060051;

    @DimenRes
    public static final int cardview_default_radius = 0x7f060052;

    private dimen() {}
  }

  public static final class style {
    @StyleRes
    public static final int Base_CardView = 0x7f0f000c;

    @StyleRes
    public static final int CardView = 0x7f0f00a4;

    @StyleRes
    public static final int CardView_Dark = 0x7f0f00a5;

    @StyleRes
    public static final int CardView_Light = 0x7f0f00a6;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f03004e, 0x7f03004f,
      0x7f030050, 0x7f030051, 0x7f030052, 0x7f030053,
      0x7f030073, 0x7f030074, 0x7f030075, 0x7f030076,
      0x7f030077
    };

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}

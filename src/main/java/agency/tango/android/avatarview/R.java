package agency.tango.android.avatarview;

public final class R {
    public static final class attr {
        /**  Bitmap's border color. 
         @attr name agency.tango.android.avatarview:av_border_color
        */
        public static final int av_border_color = 0x7f0100c6;
        /**  Bitmap's border width. 
         @attr name agency.tango.android.avatarview:av_border_width
        */
        public static final int av_border_width = 0x7f0100c7;
        /**  Percentage of view's height to be used as text size when there is no image displayed. 
         @attr name agency.tango.android.avatarview:av_text_size_percentage
        */
        public static final int av_text_size_percentage = 0x7f0100c8;
    }
    public static final class color {
        /**  Bitmap background color 
         @color name agency.tango.android.avatarview:av_bitmap_background_color
        */
        public static final int av_bitmap_background_color = 0x7f0d000e;
        /**  Default border color 
         @color name agency.tango.android.avatarview:av_default_border
        */
        public static final int av_default_border = 0x7f0d000f;
    }
    public static final class dimen {
        /**  Default height of the view. 
         @dimen name agency.tango.android.avatarview:av_default_height
        */
        public static final int av_default_height = 0x7f09005b;
        /**  Default width of the view. 
         @dimen name agency.tango.android.avatarview:av_default_width
        */
        public static final int av_default_width = 0x7f09005c;
        /**  Default border width. 
         @dimen name agency.tango.android.avatarview:av_default_border_width
        */
        public static final int av_default_border_width = 0x7f09005a;
    }
    public static final class string {
        /**
         @string name agency.tango.android.avatarview:app_name
        */
        public static final int app_name = 0x7f08003d;
    }
    public static final class styleable {
        /**   Attributes that can be used with <code>AvatarView</code>.
           @see #AvatarView_av_border_color
           @see #AvatarView_av_border_width
           @see #AvatarView_av_text_size_percentage
         */
        public static final int[] AvatarView = {
            0x7f0100c6, 0x7f0100c7, 0x7f0100c8
        };
        /**
          <p>This symbol is the offset where the {@link agency.tango.android.avatarview.R.attr#av_border_color}
          attribute's value can be found in the {@link #AvatarView} array.
          @attr name agency.tango.android.avatarview:av_border_color
        */
        public static final int AvatarView_av_border_color = 0;
        /**
          <p>This symbol is the offset where the {@link agency.tango.android.avatarview.R.attr#av_border_width}
          attribute's value can be found in the {@link #AvatarView} array.
          @attr name agency.tango.android.avatarview:av_border_width
        */
        public static final int AvatarView_av_border_width = 1;
        /**
          <p>This symbol is the offset where the {@link agency.tango.android.avatarview.R.attr#av_text_size_percentage}
          attribute's value can be found in the {@link #AvatarView} array.
          @attr name agency.tango.android.avatarview:av_text_size_percentage
        */
        public static final int AvatarView_av_text_size_percentage = 2;
    };
}

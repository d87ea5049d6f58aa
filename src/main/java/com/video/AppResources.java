package com.video;

/**
 * The app's resource ids under the names the video screens use.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class id {
        public static final int ll_ad = gk.gkcurrentaffairs.R.id.ll_ad;
        public static final int vd_adapter_cv_holder = gk.gkcurrentaffairs.R.id.vd_adapter_cv_holder;
        public static final int vd_adapter_iv_main = gk.gkcurrentaffairs.R.id.vd_adapter_iv_main;
        public static final int vd_adapter_ll_holder = gk.gkcurrentaffairs.R.id.vd_adapter_ll_holder;
        public static final int vd_adapter_tv_title = gk.gkcurrentaffairs.R.id.vd_adapter_tv_title;
        public static final int vd_iv_bookmark = gk.gkcurrentaffairs.R.id.vd_iv_bookmark;
        public static final int vd_iv_teacher = gk.gkcurrentaffairs.R.id.vd_iv_teacher;
        public static final int vd_iv_video_thumb = gk.gkcurrentaffairs.R.id.vd_iv_video_thumb;
        public static final int vd_ll_holder_mcq = gk.gkcurrentaffairs.R.id.vd_ll_holder_mcq;
        public static final int vd_ll_holder_pdf = gk.gkcurrentaffairs.R.id.vd_ll_holder_pdf;
        public static final int vd_rl_native = gk.gkcurrentaffairs.R.id.vd_rl_native;
        public static final int vd_tv_teacher = gk.gkcurrentaffairs.R.id.vd_tv_teacher;
        public static final int vd_tv_title_desc = gk.gkcurrentaffairs.R.id.vd_tv_title_desc;
        public static final int vd_tv_title_video = gk.gkcurrentaffairs.R.id.vd_tv_title_video;
        public static final int vd_wv_desc = gk.gkcurrentaffairs.R.id.vd_wv_desc;
    }

    public static final class layout {
        public static final int ads_native_unified_card = gk.gkcurrentaffairs.R.layout.ads_native_unified_card;
        public static final int vd_activity_content = gk.gkcurrentaffairs.R.layout.vd_activity_content;
    }

    public static final class drawable {
        public static final int vd_bookmark_empty = gk.gkcurrentaffairs.R.drawable.vd_bookmark_empty;
        public static final int vd_bookmark_fill = gk.gkcurrentaffairs.R.drawable.vd_bookmark_fill;
        public static final int vd_full_thumbnail = gk.gkcurrentaffairs.R.drawable.vd_full_thumbnail;
    }

    public static final class IdRes {
        public static final int vd_adapter_cv_holder = gk.gkcurrentaffairs.R.id.vd_adapter_cv_holder;
        public static final int vd_adapter_iv_main = gk.gkcurrentaffairs.R.id.vd_adapter_iv_main;
        public static final int vd_adapter_iv_teacher = gk.gkcurrentaffairs.R.id.vd_adapter_iv_teacher;
        public static final int vd_adapter_iv_teacher_badge = gk.gkcurrentaffairs.R.id.vd_adapter_iv_teacher_badge;
        public static final int vd_adapter_ll_holder = gk.gkcurrentaffairs.R.id.vd_adapter_ll_holder;
        public static final int vd_adapter_ll_holder_mcq = gk.gkcurrentaffairs.R.id.vd_adapter_ll_holder_mcq;
        public static final int vd_adapter_ll_holder_pdf = gk.gkcurrentaffairs.R.id.vd_adapter_ll_holder_pdf;
        public static final int vd_adapter_ll_holder_release_time = gk.gkcurrentaffairs.R.id.vd_adapter_ll_holder_release_time;
        public static final int vd_adapter_tv_desc = gk.gkcurrentaffairs.R.id.vd_adapter_tv_desc;
        public static final int vd_adapter_tv_title = gk.gkcurrentaffairs.R.id.vd_adapter_tv_title;
        public static final int vd_adapter_tv_title_video = gk.gkcurrentaffairs.R.id.vd_adapter_tv_title_video;
        public static final int vd_adapter_tv_video_live = gk.gkcurrentaffairs.R.id.vd_adapter_tv_video_live;
        public static final int vd_adapter_tv_video_live_time = gk.gkcurrentaffairs.R.id.vd_adapter_tv_video_live_time;
        public static final int vd_ll_no_data = gk.gkcurrentaffairs.R.id.vd_ll_no_data;
        public static final int vd_player_progressbar = gk.gkcurrentaffairs.R.id.vd_player_progressbar;
        public static final int vd_rv_list = gk.gkcurrentaffairs.R.id.vd_rv_list;
        public static final int vd_tv_cat_title = gk.gkcurrentaffairs.R.id.vd_tv_cat_title;
        public static final int vd_tv_no_data = gk.gkcurrentaffairs.R.id.vd_tv_no_data;
        public static final int vd_youtubePlayerView = gk.gkcurrentaffairs.R.id.vd_youtubePlayerView;
    }

    public static final class LayoutRes {
        public static final int vd_activity_youtube = gk.gkcurrentaffairs.R.layout.vd_activity_youtube;
        public static final int vd_adapter_header = gk.gkcurrentaffairs.R.layout.vd_adapter_header;
        public static final int vd_adapter_header_text = gk.gkcurrentaffairs.R.layout.vd_adapter_header_text;
        public static final int vd_adapter_home_exam = gk.gkcurrentaffairs.R.layout.vd_adapter_home_exam;
        public static final int vd_adapter_image_text = gk.gkcurrentaffairs.R.layout.vd_adapter_image_text;
        public static final int vd_adapter_video_item = gk.gkcurrentaffairs.R.layout.vd_adapter_video_item;
        public static final int vd_frag_list_no_data = gk.gkcurrentaffairs.R.layout.vd_frag_list_no_data;
        public static final int vd_small_native_unified_card = gk.gkcurrentaffairs.R.layout.vd_small_native_unified_card;
    }

    public static final class DrawableRes {
        public static final int exam_place_holder = gk.gkcurrentaffairs.R.drawable.exam_place_holder;
        public static final int vd_rounded_corner_primary_only = gk.gkcurrentaffairs.R.drawable.vd_rounded_corner_primary_only;
        public static final int video_rounded_corner_gray_only = gk.gkcurrentaffairs.R.drawable.video_rounded_corner_gray_only;
    }

    /**
     * Colour resources, read with ContextCompat.getColor.
     */
    public static final class AttrRes {
        public static final int colorAccent = gk.gkcurrentaffairs.R.color.colorAccent;
        public static final int colorPrimary = gk.gkcurrentaffairs.R.color.colorPrimary;
        public static final int themeTextColor = gk.gkcurrentaffairs.R.color.themeTextColor;
    }
}

package com.jalvera;

import gk.gkcurrentaffairs.R;

/**
 * The app's resource ids used by the editorial screens, grouped by kind.
 */
public final class Resources2 {

    public static final class Layouts {
        public static final int ads_native_unified_card = R.layout.ads_native_unified_card;
        public static final int native_pager_ad_app_install = R.layout.native_pager_ad_app_install;
        public static final int et_activity_category = R.layout.et_activity_category;
        public static final int et_activity_editorial_multiple = R.layout.et_activity_editorial_multiple;
        public static final int et_activity_points = R.layout.et_activity_points;
        public static final int et_activity_search = R.layout.et_activity_search;
        public static final int et_activity_sub_cat = R.layout.et_activity_sub_cat;
        public static final int et_activity_translator = R.layout.et_activity_translator;
        public static final int et_dialog_font = R.layout.et_dialog_font;
        public static final int et_dlg_day_night_mode = R.layout.et_dlg_day_night_mode;
        public static final int et_fragment_category = R.layout.et_fragment_category;
        public static final int et_fragment_category_list = R.layout.et_fragment_category_list;
        public static final int et_item_category_list = R.layout.et_item_category_list;
        public static final int et_item_editorial = R.layout.et_item_editorial;
        public static final int et_item_points = R.layout.et_item_points;
        public static final int et_item_words = R.layout.et_item_words;
        public static final int et_layout_editorial_item = R.layout.et_layout_editorial_item;
    }

    public static final class LayoutIds {
        public static final int et_menu_category = R.menu.et_menu_category;
        public static final int et_menu_editorial = R.menu.et_menu_editorial;
        public static final int et_menu_search_act = R.menu.et_menu_search_act;
    }

    public static final class Ids {
        public static final int action_add_point = R.id.action_add_point;
        public static final int action_bookmark = R.id.action_bookmark;
        public static final int action_cancel = R.id.action_cancel;
        public static final int action_day_night = R.id.action_day_night;
        public static final int action_delete = R.id.action_delete;
        public static final int action_more = R.id.action_more;
        public static final int action_read = R.id.action_read;
        public static final int action_search = R.id.action_search;
        public static final int action_share = R.id.action_share;
        public static final int action_take_note = R.id.action_take_note;
        public static final int action_text_size = R.id.action_text_size;
        public static final int bottom_sheet = R.id.bottom_sheet;
        public static final int bottom_sheet_border = R.id.bottom_sheet_border;
        public static final int bottom_sheet_header = R.id.bottom_sheet_header;
        public static final int btn_save_word = R.id.btn_save_word;
        public static final int content_main = R.id.content_main;
        public static final int dlg_cb_day = R.id.dlg_cb_day;
        public static final int dlg_cb_night = R.id.dlg_cb_night;
        public static final int dlg_minus_font = R.id.dlg_minus_font;
        public static final int dlg_plus_font = R.id.dlg_plus_font;
        public static final int dlg_rl_day = R.id.dlg_rl_day;
        public static final int dlg_rl_night = R.id.dlg_rl_night;
        public static final int frameLayout = R.id.frameLayout;
        public static final int item_cat_iv = R.id.item_cat_iv;
        public static final int item_cat_tv = R.id.item_cat_tv;
        public static final int item_iv_main = R.id.item_iv_main;
        public static final int item_tv_category = R.id.item_tv_category;
        public static final int item_tv_count = R.id.item_tv_count;
        public static final int item_tv_date = R.id.item_tv_date;
        public static final int item_tv_desc = R.id.item_tv_desc;
        public static final int item_tv_tag = R.id.item_tv_tag;
        public static final int item_tv_title = R.id.item_tv_title;
        public static final int itemsRecyclerView = R.id.itemsRecyclerView;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_fav = R.id.iv_fav;
        public static final int iv_more_speaker = R.id.iv_more_speaker;
        public static final int iv_speak = R.id.iv_speak;
        public static final int layout_editorial = R.id.layout_editorial;
        public static final int ll_ad = R.id.ll_ad;
        public static final int ll_item_delete = R.id.ll_item_delete;
        public static final int ll_item_save = R.id.ll_item_save;
        public static final int ll_load_more = R.id.ll_load_more;
        public static final int ll_no_data = R.id.ll_no_data;
        public static final int ll_swipe_up_message = R.id.ll_swipe_up_message;
        public static final int pb_meaning = R.id.pb_meaning;
        public static final int player_progressbar = R.id.player_progressbar;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int tabs = R.id.tabs;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_cat_back = R.id.tv_cat_back;
        public static final int tv_category = R.id.tv_category;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_no_data = R.id.tv_no_data;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_translated_word = R.id.tv_translated_word;
        public static final int viewpager = R.id.viewpager;
        public static final int vp_detail = R.id.vp_detail;
        public static final int webView = R.id.webView;
    }

    public static final class Drawables {
        public static final int bg_et_item_category_dark = R.drawable.bg_et_item_category_dark;
        public static final int bg_et_item_category_lite = R.drawable.bg_et_item_category_lite;
        public static final int exam_place_holder = R.drawable.exam_place_holder;
        public static final int ic_bookmark_fill_dark = R.drawable.ic_bookmark_fill_dark;
        public static final int ic_bookmark_fill_lite = R.drawable.ic_bookmark_fill_lite;
        public static final int ic_bookmark_not_fill_dark = R.drawable.ic_bookmark_not_fill_dark;
        public static final int ic_bookmark_not_fill_lite = R.drawable.ic_bookmark_not_fill_lite;
        public static final int ic_speaker_disable = R.drawable.ic_speaker_disable;
        public static final int ic_word_speaker = R.drawable.ic_word_speaker;
    }

    /**
     * Colour resources; the screens read them with ContextCompat.getColor.
     */
    public static final class Attrs {
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int themeBackgroundCardColor = R.color.themeBackgroundCardColor;
        public static final int themeTextColor = R.color.themeTextColor;
        public static final int themeWindowBackground = R.color.themeWindowBackground;
    }

    public static final class Strings {
        public static final int tap_on_word_for_meaning = R.string.tap_on_word_for_meaning;
    }
}

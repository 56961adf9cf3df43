/*
 * Translates block code strings and style names into integer type codes, with no stored state.
 * getGuideType picks a per-family lookup from the block code, and that lookup resolves the name.
 * Unknown codes and names fall back to 10000, except unknown news names, which give 10018.
 * getNewsItemType maps a name into a separate 5xxxx range and uses codeType for one name.
 */
package com.talratix.ytnews.util;

public class NewsTypeUtil {
    /**
     * 是否属于分类导按
     */
    public static boolean isNavGuide(String codeName){
        // These are the two codes that getGuideType sends to getCategoryGuideType; a null codeName
        // throws NullPointerException.
        return codeName.equals("app_block.category.channel") ||
                codeName.equals("app_block.category.guide");
    }

    /**
     * The code is matched exactly and the name is read only after a family matches. Example:
     * "sys.block.att_pic_lunbo" under "app_block.att.pic" gives 10016, but under "app_block.news"
     * it falls to 10018.
     */
    public static int getGuideType(String code, String name){
        if(code.equals("app_block.news")){
            return getNewsGuideType(name);
        }else if(code.equals("app_block.category.channel")){
            return getCategoryGuideType(name);
        }else if(code.equals("app_block.category.guide")){
            return getCategoryGuideType(name);
        }else if(code.equals("app_block.other.original.jdy")){
            return getOtherGuideType(name);
        }else if(code.equals("app_block.other.original.jyh_guanzhu")){
            return getOtherGuideType(name);
        }else if(code.equals("app_block.other.original.jyh")){
            return getOtherGuideType(name);
        }else if(code.equals("app_block.att.pic")){
            return getImageGuideType(name);
        }else if(code.equals("app_block.app_custom")){
            return getAppCustomGuideType(name);
        }

        // Matches the 10000 that the category, custom, image and other lookups return for unknown
        // names.
        return 10000;
    }

    /**
     * Values never collide across the guide lookups: gaps here, such as 10006 or 10010, belong to
     * other lookups.
     */
    private static int getNewsGuideType(String codeName){
        switch(codeName){
            case "sys.block.news_use_list_style":
                return 10001;
            case "sys.block.news_lunbo":
                return 10002;
            case "sys.block.news_lunbo_1":
                return 10003;
            case "sys.block.news_lunbo_count":
                return 10004;
            case "sys.block.news_activity":
                return 10005;
            case "sys.block.news_live_group":
                return 10007;
            case "sys.block.news_service":
                return 10008;
            case "sys.block.news_service_four":
                return 10009;
            case "sys.block.news_text":
                return 10011;
            case "sys.block.quick_news_hot":
                return 10012;
            case "sys.block.news_text_3":
                return 10014;
            case "sys.block.news_text_list":
                return 10015;
            case "sys.block.quick_news_default":
                return 10021;
            case "sys.block.news_bd_lunbo":
                return 10022;
            case "sys.block.quick_news_oneline":
                return 10023;
            case "sys.block.news_video_group":
                return 10024;
            case "sys.block.news_lunbo_round_corner":
                return 10025;
            case "sys.block.news_bc_tv":
                return 10026;
            case "sys.block.news_jh_yunying":
                return 10027;
            case "sys.block.news_long_adv":
                return 10028;
            case "sys.block.news_selected_group":
                return 10029;
            case "sys.block.news_dl_service":
                return 10030;
            case "sys.block.news_live_lunbo":
                return 10031;
            case "sys.block.news_left_image":
                return 10033;
            case "sys.block.news_right_image":
                return 10034;
            case "sys.block.news_three_image":
                return 10035;
            case "sys.block.news_big_image":
                return 10036;
            // Keeps a news block with an unknown style distinct from an unknown code, which gives
            // 10000.
            default:
                return 10018;// 其它
        }
    }

    private static int getCategoryGuideType(String codeName){
        switch(codeName){
            case "sys.category.left_image":
                return 10010;
            case "sys.block.category_guide_default":
                return 10017;
            case "sys.category.square":
                return 10020;
            case "sys.category.bd_rm_tab":
                return 10032;
            default:
                return 10000;
        }
    }

    private static int getAppCustomGuideType(String codeName){
        switch(codeName){
            case "sys.block.app_custom_guanzhu_header":
                return 10019;
        }
        return 10000;
    }

    private static int getImageGuideType(String codeName){
        switch(codeName){
            case "sys.block.att_pic_lunbo":
                return 10016;
        }
        return 10000;
    }

    /**
     * Shared by all three other.original codes, so "sys.block.jyh_recommend" gives 10037 even
     * under the jdy code.
     */
    private static int getOtherGuideType(String codeName){
        switch(codeName){
            case "sys.block.jdy_block":
                return 10006;
            case "sys.block.jyh_guanzhu_nankai":
                return 10013;
            case "sys.block.jyh_recommend":
                return 10037;
        }
        return 10000;
    }

    /**
     * 描述:获取新闻类型
     */
    public static int getNewsItemType(int codeType, String codeName){
        // Several names, such as news_text_3, also appear in getNewsGuideType but map here into
        // the 5xxxx range; a null codeName throws from the switch.
        switch(codeName){
            case "sys.block.news_text_3":
                return 50002;
            case "sys.block.news_three_image_round":
                return 50004;
            case "sys.block.news_big_image_round":
                return 50005;
            case "sys.block.news_long_adv":
                return 50006;
            case "sys.block.news_live_big_image":
                // Example: codeType 170000 gives 50003; any other value gives 50005, the same as
                // news_big_image_round.
                if(codeType==170000){
                    return 50003;
                }
                return 50005;
        }
        // Any unlisted name gives 50001.
        return 50001;
    }
}

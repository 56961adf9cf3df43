/*
 * Returns a new list of a news list's items in random order, keeping the last item fixed at the
 * end.
 */
package com.talratix.ytnews.ui.dou;

import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsRandomUtil {

    /**
     * Shuffles every item except the last one, which stays at the end.
     */
    public static ArrayList<NewsListItemJson> randomNewsList(List<NewsListItemJson> raw) {
        if(raw == null || raw.isEmpty()) {
            return new ArrayList<>();
        }
        NewsListItemJson uncommon = raw.get(raw.size() - 1);
        // Copying the sublist leaves the caller's list unshuffled; [a, b, c] yields [a, b] or [b,
        // a], then c.
        ArrayList<NewsListItemJson> result= new ArrayList<>(raw.subList(0, raw.size() - 1));
        Collections.shuffle(result);
        result.add(uncommon);
        return result;
    }

}

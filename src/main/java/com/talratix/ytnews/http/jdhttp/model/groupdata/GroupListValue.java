package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.util.List;

/**
 * A configured value that holds a list (for example image addresses): {"value": ["...", ...]}.
 */
public class GroupListValue {

    private List<String> value;

    public List<String> getValue() {
        return value;
    }
}

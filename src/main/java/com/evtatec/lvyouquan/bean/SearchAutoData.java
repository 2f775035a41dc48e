/*
 * Holds one autocomplete entry's id and text. Both start as empty strings, so the getters return
 * an empty string rather than null until set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SearchAutoData implements Serializable {
    private String content = "";
    private String id = "";

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public SearchAutoData setContent(String content) {
        this.content = content;
        // Returns the instance so that calls chain, as in new
        // SearchAutoData().setId(a).setContent(b); passing null stores null.
        return  SearchAutoData.this;
    }

    public SearchAutoData setId(String id) {
        this.id = id;
        return SearchAutoData.this;
    }
}

/*
 * Builds a WHERE clause and its bind arguments together. Each add appends text to where with no
 * separator and its values to params, so callers supply spaces, AND and ? placeholders.
 * getParamsArray returns a new array for APIs that take String[].
 */
package com.quaranix.activesafety.database;

import java.util.ArrayList;
import java.util.List;

public class SQLParams {
    String where = "";
    List<String> params = new ArrayList<>();

    public String getWhere() {
        return where;
    }

    public List<String> getParams() {
        return params;
    }

    public String[] getParamsArray() {
        return params.toArray(new String[params.size()]);
    }

    public void addParams(List<String> params){
        this.params.addAll(params);
    }

    public void addParam(String param){
        this.params.add(param);
    }

    public void addWhere(String where) {
        this.where += where;
    }

    public void add(String where, List<String> params){
        this.addWhere(where);
        this.addParams(params);
    }

    public void add(String where, String param){
        this.addWhere(where);
        this.addParam(param);
    }
}

// Stand-in for the Baidu search SDK's result base (outside SDK, not available here): found or
// "not found".
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}

// Stand-in for the AMap search SDK's POI search: matches the keyword against the place table in
// PlaceTable (within the query's city, or the whole country when it is empty) and answers
// asynchronously on the main looper, as the real search answers on the caller's looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** Result code of a search that ran. */
    static final int CODE_SUCCESS = 1000;

    /** The listener of the search results. */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /** Answer of a search for one item; this stand-in gives none. */
        default void onPoiItemSearched(PoiItem item, int rCode) {
        }

        /** Answer of a search for one item's details; this stand-in gives none. */
        default void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
        }
    }

    /** What to search: a keyword, a category (not used by the table) and a city. */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> items = new ArrayList<PoiItem>();
                List<PlaceTable.Place> places = PlaceTable.search(q.keyword, q.city, q.pageNum, q.pageSize);
                for (PlaceTable.Place p : places) {
                    items.add(p.toPoiItem());
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(items), CODE_SUCCESS);
                }
            }
        });
    }
}

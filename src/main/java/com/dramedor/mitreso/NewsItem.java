/*
 * Holds one feed post's text fields, as filled by MypostActivity.parseResult.
 */
package com.dramedor.mitreso;

public class NewsItem {
    String NewsTitle,NewsCategory,NewsSource,NewsImgUrl,NewsLike,NewDesc,NewsFav,NewsLikes,NewsId,Newstype,NewsDay;
    int img;
}

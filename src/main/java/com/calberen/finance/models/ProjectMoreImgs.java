/*
 * A detail-page image with full and small urls, both defaulting to empty; ProjectMoreImgsData is
 * their paged list.
 */
package com.calberen.finance.models;

/**
 * 项目详情
 */
public class ProjectMoreImgs extends Entity {

    /**
     * 详情图片
     */
    public String imgurl = "";
    
    public String img_small_url = "";


    public static class ProjectMoreImgsData extends Paging<ProjectMoreImgs> {
    }
}

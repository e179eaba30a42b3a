/*
 * One row of the product list, used both as a section header and as a product.
 */
package com.telnevan.app.model;

/**
 * 产品列表的一行：itemType 1 为分组标题行（logoTag 标明分组），其余为产品行
 */
public class ProductListInfo {
    /**
     * ProductListAdapter treats only 1 as a header row.
     */
    public int itemType;
    /**
     * The index into ProductListAdapter's colour table; values outside it fall back to index 0.
     */
    public int logoTag;
    /**
     * 2 为可进入详情的产品
     */
    public int porject_Title;
    public String project_Id;
    public String project_Name;
    public String project_Duration;
    public String percent;
    public String increase_Rates;

    /**
     * The accessors read and write the same public fields that the adapter uses directly.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLogoTag() {
        return logoTag;
    }

    public void setLogoTag(int logoTag) {
        this.logoTag = logoTag;
    }

    public String getProjectName() {
        return project_Name;
    }

    public void setProjectName(String projectName) {
        this.project_Name = projectName;
    }
}

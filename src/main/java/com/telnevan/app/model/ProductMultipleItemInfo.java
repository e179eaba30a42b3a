/*
 * Product list response split into six server-sent groups, one list of ProductListInfo rows per
 * group.
 */
package com.telnevan.app.model;

import java.util.List;

/**
 * 产品列表的六个分组
 */
public class ProductMultipleItemInfo {

    public static class ProductData {
        public List<ProductListInfo> hotSwProjectResult;
        public List<ProductListInfo> vipSwProjectList;
        public List<ProductListInfo> newSwProjectList;
        public List<ProductListInfo> selectionSwProjectList;
        public List<ProductListInfo> soldoutSwProjectResult;
        public List<ProductListInfo> repayedSwProjectResult;
    }
}

/*
 * Mixes two row kinds in one list: rows with itemType 1 are section headers inflated from
 * item_product_section, and every other row is a product inflated from item_product.
 * getItemViewType and onCreateViewHolder pick the layout, and bindViewHolder fills the name for
 * both kinds. Header rows also get a colour bar picked by their logo tag; product rows get rate,
 * term and an optional extra rate.
 */
package com.telnevan.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.base.BaseListAdapter;
import com.telnevan.app.base.RecyclerViewHolder;
import com.telnevan.app.model.ProductListInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Product list rows: section header rows (itemType 1, coloured by their logo tag) and product rows.
 */
public class ProductListAdapter extends BaseListAdapter<ProductListInfo> {
    /**
     * Section colours by logo tag: 1 VIP, 2 新手, 3 热销, 4 爆款, 5 已售罄, 6 已还款.
     */
    private static final int[] TAG_COLORS = {R.color.blue, R.color.color_157bdb, R.color.dark_72c5f7,
            R.color.color_1578d8, R.color.blue, R.color.color_aaaaaa, R.color.color_aaaaaa};

    public ProductListAdapter(Context context) {
        super(context);
    }

    public void setData(List<ProductListInfo> list) {
        setDataList(list);
    }

    public List<ProductListInfo> getData() {
        return getDataList();
    }

    @Override
    public int getItemViewType(int position) {
        // Only itemType 1 becomes view type 1; every other value is treated as a product row.
        return getDataList().get(position).itemType == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows need their own layout, and the base class inflates getLayoutId() for all
        // other types.
        if (viewType == 1) {
            return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_section, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product;
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        ProductListInfo info = getDataList().get(position);
        // Both layouts have tv_name, so the name is set before the row kind is checked.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(info.project_Name) ? "----" : info.project_Name);
        if (info.itemType == 1) {
            // Out-of-range tags fall back to index 0; for example, logoTag 9 or -1 gives the
            // colour of index 0.
            int tag = info.logoTag >= 0 && info.logoTag < TAG_COLORS.length ? info.logoTag : 0;
            holder.getView(R.id.v_logo).setBackgroundResource(TAG_COLORS[tag]);
            // Header rows have no rate views, so binding stops here.
            return;
        }
        holder.setText(R.id.tv_lilv, TextUtils.isEmpty(info.percent) ? "0.00" : info.percent);
        // For example, duration "30" shows as "期限30天", and an empty one shows as "期限--天".
        holder.setText(R.id.tv_qx, TextUtils.isEmpty(info.project_Duration) ? "期限--天" : "期限" + info.project_Duration + "天");
        TextView extra = (TextView) holder.getView(R.id.tv_exra_lilv);
        // As on the home page's hot product: the extra rate shows only when above zero.
        boolean hasExtra = !TextUtils.isEmpty(info.increase_Rates) && new BigDecimal(info.increase_Rates).signum() > 0;
        extra.setVisibility(hasExtra ? View.VISIBLE : View.GONE);
        extra.setText("+" + info.increase_Rates + "%");
    }
}

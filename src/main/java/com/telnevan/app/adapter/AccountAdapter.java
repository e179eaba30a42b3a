/*
 * Builds a fixed list of account rows once, in the constructor. It inserts or removes a balance
 * row at the top on demand and binds each row's title and subtitle into item_account. Because
 * getItemId returns a row's key rather than its position, callers can tell rows apart even when
 * the balance row shifts the others down. findItem is the shared lookup that both callers and
 * removeBalanceItem use to reach a row by its key.
 */
package com.telnevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnevan.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the account page under the list's header (position 0): the balance row (only while
 * added), 推荐奖励, 我的红包, 投资订单, 回款记录, 充值 and the bank card row, in the order that
 * AccountFragmentV1's click handler expects.
 */
public class AccountAdapter extends BaseAdapter {
    /**
     * Row keys; the other rows use 11 to 14 and 16, which are fixed in the constructor.
     */
    public static final int KEY_BALANCE = 10, KEY_BANK_CARD = 15;

    public static class AccountItem {
        public int key;
        public String title;
        public String subtitle;

        public AccountItem(int key, String title, String subtitle) {
            this.key = key;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private final Context context;
    private final List<AccountItem> items = new ArrayList<>();

    public AccountAdapter(Context context) {
        this.context = context;
        // List order, not key order, decides the display order; for example, key 16 (充值) sits
        // above key 15 (银行卡).
        items.add(new AccountItem(11, "推荐奖励", ""));
        items.add(new AccountItem(12, "我的红包", ""));
        items.add(new AccountItem(13, "投资订单", ""));
        items.add(new AccountItem(14, "回款记录", ""));
        items.add(new AccountItem(16, "充值", ""));
        items.add(new AccountItem(KEY_BANK_CARD, "银行卡", "未绑卡"));
    }

    /**
     * Linear scan that returns the first row with the key, or null when none matches.
     */
    public AccountItem findItem(int key) {
        for (AccountItem item : items) {
            if (item.key == key) {
                return item;
            }
        }
        return null;
    }

    /**
     * The balance row goes first, so every other row moves down one position.
     */
    public void addBalanceItem(String balance) {
        // Each call inserts another row at index 0, so calling it twice gives two balance rows;
        // for example, "12.50" shows as "12.50元".
        items.add(0, new AccountItem(KEY_BALANCE, "可用余额", balance + "元"));
        notifyDataSetChanged();
    }

    public void removeBalanceItem() {
        AccountItem item = findItem(KEY_BALANCE);
        // When there is no balance row, nothing changes and no refresh is sent.
        if (item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccountItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The key, so the id stays stable when the balance row moves the other rows.
        return items.get(position).key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their two texts are overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
        }
        AccountItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText(item.subtitle);
        return convertView;
    }
}

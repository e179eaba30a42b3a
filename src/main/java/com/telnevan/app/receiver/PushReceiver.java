/*
 * Reacts only to the push SDK's notification-opened broadcast and starts PushProcessActivity with
 * the broadcast's extras copied over, plus an isPush flag. Every other action is ignored.
 */
package com.telnevan.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnevan.app.activity.PushProcessActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送通知被点开时，带着通知内容交给 PushProcessActivity 处理
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = new Intent(context, PushProcessActivity.class);
            // Copies all extras of the broadcast, including the notification payload, into the new
            // intent.
            i.putExtras(intent);
            i.putExtra("isPush", true);
            // Required because a receiver's context is not an activity, and starting an activity
            // from it needs a new task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}

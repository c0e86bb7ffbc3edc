/*
 * Handles broadcasts from the JPush SDK and turns two of them into app actions. A new registration
 * id is saved through ZZSharedPreferences and announced with a RegisterIdEntity on the default
 * EventBus. A custom message has its JSON payload parsed with Gson into a PushMessageEntity, and
 * showNotification posts a system notification whose tap opens MainActivity with a messageType
 * extra chosen from the message type. The other JPush actions (notification received or opened,
 * rich push callback, connection change) are only logged, and unknown actions fall through to a
 * final log line.
 */
package com.dradarel.expertclient.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.PushMessageEntity;
import com.dradarel.expertclient.entity.RegisterIdEntity;
import com.dradarel.expertclient.uis.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver{

    private static final String TAG = "JPushReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "JPushReceiver 接收Registration Id : " + regId);
            // The id is saved before the event is posted, so a subscriber that reads it from
            // ZZSharedPreferences sees the new value.
            ZZSharedPreferences.setPushRegisterId(regId);
            // Lets an open MainActivity bind the new id to the account.
            EventBus.getDefault().post(new RegisterIdEntity());
        }else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String messgae= bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.d(TAG, "JPushReceiver 接收到推送下来的自定义消息: " + messgae);
            // Gson returns null for a null payload, and showNotification treats a null entity as a
            // plain notification with no messageType extra and no text.
            PushMessageEntity pushMessageEntity= new Gson().fromJson(messgae,PushMessageEntity.class);
            showNotification(context,pushMessageEntity);

        }else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "JPushReceiver 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "JPushReceiver 接收到推送下来的通知的ID: " + notifactionId);

        }else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "JPushReceiver 用户点击打开了通知");

        }else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())){
            Log.d(TAG, "JPushReceiver 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        }else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
            // The connection flag is read from the intent itself, with false as the default, so a
            // missing extra is logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "JPushReceiver" + intent.getAction() +" connected state change to "+connected);
        }else{
            Log.d(TAG, "JPushReceiver Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Maps the push type onto the messageType extra for MainActivity: types 1, 2, 4, 9, 10 and
     * every unlisted type give 1, type 3 gives 2, and types 5, 6, 8, 12 give 3. For example, type
     * 7 falls to the default and gets 1, while type 12 gets 3. When message is null, no extra is
     * added and the notification opens MainActivity as it is.
     */
    private void showNotification(Context context,PushMessageEntity message) {
        Intent intent;
        if(message!=null){
            switch (message.getType()){
                case  1:
                case  2:
                case  4:
                case  9:
                case  10:
                    intent = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver context rather than from an activity. CLEAR_TOP reuses a
                    // MainActivity already in the task by closing the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("messageType", 1);
                    break;
                case  3:
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("messageType", 2);
                    break;
                case  5:
                case  6:
                case  8:
                case  12:
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("messageType", 3);
                 break;

                default:
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("messageType", 1);
            }
        }else{
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The id is the request code too, so each notification keeps its own PendingIntent and
        // tapping an older one delivers its own messageType. The cast keeps only the low 32 bits
        // of the millisecond time: two posts within the same millisecond would share an id, and
        // the second would replace the first.
        int notificationId = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT means that a PendingIntent already holding the same request code has
        // its extras replaced by those of this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Null when no entity was parsed, which leaves the text, ticker and expanded text empty
        // under the fixed title.
        String title = message != null ? message.getTitle() : null;
        // The title is fixed; the message title goes into the text, ticker and expanded text.
        // Sound, vibration and lights all take their defaults.
        Notification notification = new NotificationCompat.Builder(context).setAutoCancel(true).setContentTitle("众智专家")
                .setContentText(title).setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_launcher))
                .setSmallIcon(R.mipmap.icon_launcher).setTicker(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 当前毫秒数做为通知ID
        manager.notify(notificationId, notification);
    }
}

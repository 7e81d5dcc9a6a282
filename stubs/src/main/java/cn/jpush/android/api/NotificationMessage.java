// Stand-in for JPush's NotificationMessage (cn.jpush.android.api). The push service is absent from this build,
// so an instance is delivered only with a broadcast sent to JPushMessageReceiver; it carries nothing.
package cn.jpush.android.api;

public class NotificationMessage {
}

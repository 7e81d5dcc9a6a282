// Stand-in for JPush's CustomMessage (cn.jpush.android.api). The push service is absent from this build,
// so no instance of it is ever delivered.
package cn.jpush.android.api;

public class CustomMessage {
}

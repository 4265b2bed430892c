/*
 * Launches system intents to share content: an SMS composer prefilled with text, a direct text
 * share to one fixed app component, a generic file-share chooser, and a password copy to the
 * clipboard. Before launching that component, the code checks through the application object that
 * the target app is installed. Two builders compose room-access messages from the code, the times,
 * and the building and room names stored in AppPrefs, so those names must be saved before a
 * message is built.
 */
package app.common.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brisario.smartapartment.MyApplication;

import java.io.File;

public class ShareUtil {
    /**
     * Ignores the context argument and asks the application singleton instead.
     */
    public static boolean isWeChatInstalled(Context context){

        return MyApplication.getInstance().isWxInstalled();
    }

    /**
     * 调起系统发短信功能
     */
    public static void sendSms(Activity activity, String smsBody) {
        // An "smsto:" URI with no number lets the user choose the recipient, and the body travels
        // in the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        activity.startActivity(intent);
    }

    /**
     * 分享文本到微信
     */
    public static void shareToWeChat(Activity activity, String str) {
        // 将要发送的内容放入Intent中
        if (isWeChatInstalled(activity)) {
            Intent intent = new Intent();
            // Targets one explicit activity by package and class; startActivity throws
            // ActivityNotFoundException if that activity does not exist.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,str);
            String title = str;
            intent.putExtra("Kdescription", TextUtils.isEmpty(title) ? "" : title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            ToastUtil.showShortToast(activity, "请先安装微信");
        }
    }

    /**
     * Returns whether a share was started; shareToWeChat checks installation a second time before
     * launching.
     */
    public static boolean shareToWeChatIfInstalled(Activity activity, String text) {
        if (!isWeChatInstalled(activity)) {
            ToastUtil.showShortToast(activity, "请先安装微信");
            return false;
        }
        shareToWeChat(activity, text);
        return true;
    }

    public static void shareFile(Activity activity, String shareFilePath) {
        // 分享文件到第三方
        // 判断手机系统版本号
        Uri imageUri = null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 需要注意的是在清单文件中的provider属性，其中就包含了Uri的内容提供者的主机名。
            imageUri = FileProvider.getUriForFile(activity, "com.brisario.smartapartment.fileprovider", new File(shareFilePath));
        } else {
            imageUri = Uri.fromFile(new File(shareFilePath));
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The wildcard type lets any app that accepts ACTION_SEND appear in the chooser.
        shareIntent.setType("*/*");
        activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * The user sees two toasts: the generic copy confirmation from ClipboardUtil, followed by this
     * password-specific one.
     */
    public static void copyPassword(Activity activity, String password) {
        ClipboardUtil.copyToClipboard(activity,password);
        ToastUtil.showShortToast(activity, "密码已经复制到剪切板");
    }

    public static String buildTenantMessage(Activity activity, String code,
                                            String commonCode,
                                            String startTime,
                                            String endTime) {
        // blockName is read from the GyName key, and the text shows GyName-BlockName followed
        // directly by RoomName; for example "A", "3" and "101" give 【A-3101】.
        String blockName = AppPrefs.getGyName(activity);
        String roomName = AppPrefs.getRoomName(activity);
        // The common-lock line appears only when commonCode is non-empty.
        return "【安居生活】您办理入住的房间【"+blockName+"-"+AppPrefs.getBlockName(activity) + roomName+"】\n开锁密码："+code +
                (TextUtils.isEmpty(commonCode) ?"" :("\n公共锁密码：" +commonCode))+
                "\n有效期至：" + endTime +
                "\n请务必于24小时内输入开锁密码激活，否则失效。"
                +"\n激活密码成功后，如需修改入住密码，请在门锁上输入(*#入住密码#），待绿灯亮起重复输入2次(新密码#)即可。";
    }

    public static String buildRoomShareMessage(Activity activity,
                                               String types,
                                               String code,
                                               String commonCode,
                                               String startTime,
                                               String endTime,
                                               boolean isTenant) {
        String blockName = AppPrefs.getGyName(activity);
        String roomName = AppPrefs.getRoomName(activity);
        // types is placed directly before code with no separator, so it must carry its own label;
        // isTenant only adds the 24-hour usage line, and the input hint appears in both cases.
        return "【安居生活】分享房间【"+blockName+"-"+AppPrefs.getBlockName(activity) + roomName+"】\n"+types +code +
                (TextUtils.isEmpty(commonCode) ?"" :("\n公共锁密码：" +commonCode))+
                "\n生效时间：" + startTime +
                "\n失效时间：" + endTime +
                (isTenant ? ("\n在密码生效后的24小时内至少使用一次，否则密码将失效。"
                        +"\n输入时，请先激活按键，再输入密码，#号键确认。"):
                        "\n输入时，请先激活按键，再输入密码，#号键确认。");
    }

}

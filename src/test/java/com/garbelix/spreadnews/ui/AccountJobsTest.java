/*
 * Drives account flows end to end under Robolectric. Each test opens screens through start(), taps
 * views with click(), which idles the main looper, and polls with waitFor() while server replies
 * arrive. The StandIn rule supplies a server whose issued SMS codes and received requests the
 * assertions read back, while UserInfoBean.loadUser() and SPUtils show what the app persisted. The
 * helpers signIn() and sendCode() reproduce the one-tap login and the code request, so later steps
 * start from a signed-in user or a pending code.
 */
package com.garbelix.spreadnews.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.databinding.ActivityBindPhoneBinding;
import com.garbelix.spreadnews.databinding.ActivityLoginBinding;
import com.garbelix.spreadnews.databinding.ActivityProfileBinding;
import com.garbelix.spreadnews.databinding.InputDialogBinding;
import com.garbelix.spreadnews.databinding.MyHeaderBinding;
import com.garbelix.spreadnews.databinding.MyMessageItemBinding;
import com.garbelix.spreadnews.databinding.MyOptionItemBinding;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.ui.activity.BindPhoneActivity;
import com.garbelix.spreadnews.ui.activity.HelpActivity;
import com.garbelix.spreadnews.ui.activity.InviteActivity;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.ui.activity.MessageDetailActivity;
import com.garbelix.spreadnews.ui.activity.MyFavActivity;
import com.garbelix.spreadnews.ui.activity.NewsDetailActivity;
import com.garbelix.spreadnews.ui.activity.NoticeListActivity;
import com.garbelix.spreadnews.ui.activity.ProfileActivity;
import com.garbelix.spreadnews.ui.task.UserInfoView;
import com.garbelix.spreadnews.util.SPUtils;
import com.garbelix.spreadnews.util.ToastUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, phone binding, profile, the "my" tab and messages, each run as a user runs it against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The number sendCode enters; standIn.server.smsCode(MOBILE) stays null until a code has been
     * requested for it.
     */
    private static final String MOBILE = "13800138000";

    /**
     * A fresh StandIn for each test, so request logs, issued codes and the stored user never carry
     * over between tests.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void weChatLoginStoresTheUserAndOpensTheMainScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The activity finishes only once the login reply has been handled, so waiting on
        // isFinishing orders the checks after the user is stored.
        click(((ActivityLoginBinding) login.contentBinding).loginLayout);
        waitFor(login::isFinishing);

        assertEquals("Wechat user", UserInfoBean.loadUser().getNickname());
        // A non-empty "user_token" shows the reply's token was saved as well as the user record.
        assertFalse(SPUtils.getInstance().getString("user_token").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginOfANewNumberBindsWeChatInTheThirdStep() throws Exception {
        // opened by a news detail's like or favourite: afterwards the article opens again
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("source", 78).putExtra("id", "5"));
        // contentBinding is cast because LoginActivity exposes it untyped here, unlike
        // BindPhoneActivity and ProfileActivity.
        ActivityLoginBinding page = (ActivityLoginBinding) login.contentBinding;
        click(page.phoneIcon);
        assertEquals(1, page.viewFlipper.getDisplayedChild());

        sendCode(page.phoneEdit, page.codeText);
        // Login stays disabled until the code field holds the whole code; a three-character prefix
        // of the issued code is not enough.
        assertFalse(page.loginText.isEnabled());
        page.codeEdit.setText(standIn.server.smsCode(MOBILE).substring(0, 3));
        assertFalse(page.loginText.isEnabled());
        page.codeEdit.setText(standIn.server.smsCode(MOBILE));
        assertTrue(page.loginText.isEnabled());
        click(page.loginText);
        // A number with no account moves on to child 2, the binding step, instead of finishing.
        waitFor(() -> page.viewFlipper.getDisplayedChild() == 2);

        click(page.bindWechatText);
        waitFor(login::isFinishing);
        assertEquals(MOBILE, UserInfoBean.loadUser().getMobile());
        assertEquals("Wechat user", UserInfoBean.loadUser().getNickname());
        // With source 78 the login reopens NewsDetailActivity and passes the same id "5" back.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
    }

    @Test
    public void loginRefusesABadNumberAndAWrongCodeAndBackStepsBack() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ActivityLoginBinding page = (ActivityLoginBinding) login.contentBinding;
        click(page.phoneIcon);
        // Only seven digits, so the format check refuses it locally with a toast and no code is
        // ever requested.
        page.phoneEdit.setText("1380013");
        click(page.codeText);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.server.smsCode("1380013"));

        // wechatLoginIcon flips back to child 0, the one-tap page.
        click(page.wechatLoginIcon);
        assertEquals(0, page.viewFlipper.getDisplayedChild());
        click(page.phoneIcon);
        sendCode(page.phoneEdit, page.codeText);
        // Picks a code that cannot match the issued one: "1111" if the server sent "0000",
        // otherwise "0000".
        page.codeEdit.setText(standIn.server.smsCode(MOBILE).equals("0000") ? "1111" : "0000");
        click(page.loginText);
        // The refusal comes from the server reply, so the toast is polled for rather than read
        // right after the click.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfoBean.loadUser());
        assertEquals(1, page.viewFlipper.getDisplayedChild());

        // Back first steps from the phone page to child 0; only a second back finishes the
        // activity.
        login.onBackPressed();
        assertEquals(0, page.viewFlipper.getDisplayedChild());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindAndUnbindPhone() throws Exception {
        signIn();
        // With source 18 the binding screen opens straight on child 2, the phone form.
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent().putExtra("source", 18));
        ActivityBindPhoneBinding page = bind.contentBinding;
        assertEquals(2, page.viewFlipper.getDisplayedChild());
        sendCode(page.phoneEdit, page.codeText);
        page.codeEdit.setText(standIn.server.smsCode(MOBILE));
        click(page.bindPhoneText);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功，1元红包已发送至您的账号", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the caller the binding succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(MOBILE, UserInfoBean.loadUser().getMobile());

        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        assertEquals(MOBILE, text(profile.contentBinding.phone));
        click(profile.contentBinding.phoneTitle);
        // With a phone bound, tapping phoneTitle starts BindPhoneActivity for a result; replaying
        // that intent through start() gives the unbind screen the same extras.
        Intent opened = shadowOf(profile).getNextStartedActivityForResult().intent;
        ActivityBindPhoneBinding unbind = start(BindPhoneActivity.class, opened).contentBinding;
        // The middle four digits are masked: 138 + **** + 8000.
        assertEquals("您当前绑定的手机号为\n138****8000", text(unbind.statusText));
        click(unbind.unbindButton);
        // unbindButton requests a code, so child 1 appears only after the server answers.
        waitFor(() -> unbind.viewFlipper.getDisplayedChild() == 1);
        assertEquals("已发送验证码至138****8000请注意查收", text(unbind.messageText));
        unbind.unbindCodeEdit.setText(standIn.server.smsCode(MOBILE));
        click(unbind.nextButton);
        waitFor(() -> unbind.viewFlipper.getDisplayedChild() == 2);
        // After unbinding, the stored mobile is an empty string, not null.
        assertEquals("", UserInfoBean.loadUser().getMobile());

        // Even a cancelled result makes the profile show the stored user again, so the phone row
        // falls back to its unset text.
        shadowOf(profile).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals("未设置", text(profile.contentBinding.phone));
    }

    @Test
    public void profileEditsNicknameSexBirthdayAvatarAndBindsAlipay() throws Exception {
        // Without a stored user the profile opens LoginActivity and finishes itself.
        ProfileActivity guest = start(ProfileActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        signIn();
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        ActivityProfileBinding page = profile.contentBinding;
        assertEquals("Wechat user", text(page.nickName));

        click(page.nickTitle);
        DialogFragment input = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("input");
        InputDialogBinding dialog = DataBindingUtil.bind(input.getView());
        // A blank name is refused with a toast and the dialog stays added, so the same binding
        // takes the next entry.
        dialog.input.setText(" ");
        click(dialog.right);
        assertEquals("昵称名字太短了~", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isAdded());
        dialog.input.setText("小明");
        click(dialog.right);
        waitFor(() -> "小明".equals(text(page.nickName)));
        assertEquals("小明", UserInfoBean.loadUser().getNickname());

        click(page.sexTitle);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> "女".equals(text(page.sex)));
        assertEquals(2, UserInfoBean.loadUser().getSex());

        click(page.birthdayTitle);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is shown and stored as "05".
        datePicker.updateDate(2000, 4, 6);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2000-05-06".equals(text(page.birthday)));
        assertEquals("2000-05-06", UserInfoBean.loadUser().getBirthday());

        // Mounted storage and granted permissions let the camera choice go ahead without a
        // permission prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page.avatarLabel);
        DialogFragment photo = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("photo");
        click(photo.getView().findViewById(R.id.tvCamera));
        // The capture intent names an output Uri; a 600x400 JPEG is written under the profile's
        // external cache "pic" folder with that Uri's last path segment, where the activity reads
        // the photo back.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(profile.getExternalCacheDir() + "/pic", output.getLastPathSegment()))) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is done once the stored avatar address contains "/avatar/".
        waitFor(() -> UserInfoBean.loadUser().getAvatar().contains("/avatar/"));

        click(page.aliTitle); // the auth result holds an empty value, which reaches the server as one
        waitFor(() -> text(page.alipay).startsWith("已绑定(支付宝用户"));
        // The pattern matches "alipay_open_id=" followed directly by a comma or closing brace,
        // meaning an empty value in the recorded request.
        assertTrue(standIn.server.received().stream().anyMatch(r -> r.startsWith("/alipay_login_callback") && r.matches(".*alipay_open_id=[,}].*")));
    }

    @Test
    public void aGalleryPictureWithoutAFilePathUploadsNothingAndClosesItsCursor() throws Exception {
        signIn();
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile.contentBinding.avatarLabel);
        DialogFragment photo = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("photo");
        click(photo.getView().findViewById(R.id.tvGallery));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://gallery.example/pictures/7"); // a picture a gallery app keeps online only
        // One row whose DATA column is null: the resolver knows the picture but gives no file
        // path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{null}});
        shadowOf(profile.getContentResolver()).setCursor(picture, row);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The activity must close the cursor even when the row yields no path.
        assertTrue(row.isClosed());
        // The avatar stays "", so nothing was uploaded.
        assertEquals("", UserInfoBean.loadUser().getAvatar());
    }

    @Test
    public void aToastShowsForTheDurationAskedEachTime() {
        // Two shows in a row; the latest toast carrying LENGTH_LONG proves the second call's
        // duration applies rather than one kept from the first.
        ToastUtils.show("已保存");
        ToastUtils.show("已保存", Toast.LENGTH_LONG);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void myTabShowsTheServersUserAndOpensItsScreens() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        // Child 2 of the tab bar is the "my" tab; it is looked up before signing in so the click
        // later lands on an already-built tab.
        View myTab = main.contentBinding.tabLayout.getChildAt(2);
        signIn();
        // A one-element array lets the lambda record completion, since captured locals must be
        // effectively final.
        boolean[] signed = {false};
        RetrofitService.getInstance().sign().subscribe(day -> signed[0] = true);
        // The tab is opened only after the sign request has completed, so the header loaded
        // afterwards reflects it.
        waitFor(() -> signed[0]);
        click(myTab);
        UserInfoView my = (UserInfoView) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserInfoView).findFirst().get();
        RecyclerView rows = my.getView().findViewById(R.id.rv);
        // Child 0 of the list is the header; children 1 to 3 are option rows, with 1 being
        // messages.
        MyHeaderBinding header = DataBindingUtil.bind(rows.getChildAt(0));
        waitFor(() -> "10".equals(text(header.tvMoney)));
        assertEquals(10, UserInfoBean.loadUser().getBalance());
        assertEquals("Wechat user", text(header.tvName));
        assertEquals("ID:" + UserInfoBean.loadUser().getId(), text(header.tvID));
        MyOptionItemBinding messages = DataBindingUtil.bind(rows.getChildAt(1));
        assertEquals(View.VISIBLE, messages.messageDot.getVisibility());

        // Parallel arrays: tapping taps[i] must start opens[i], so both must keep the same order
        // and length.
        Class<?>[] opens = {ProfileActivity.class, InviteActivity.class, NoticeListActivity.class, MyFavActivity.class, HelpActivity.class};
        View[] taps = {header.clickArea, header.tvInvite, rows.getChildAt(1), rows.getChildAt(2), rows.getChildAt(3)};
        for (int i = 0; i < taps.length; i++) {
            click(taps[i]);
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void messagesListTheNoticesAndOpenOneAsRead() throws Exception {
        signIn();
        NoticeListActivity list = start(NoticeListActivity.class, new Intent());
        RecyclerView rows = list.contentBinding.recyclerView;
        // The server's notice list holds three entries; rows are counted once they are laid out.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("邀请好友奖励", text(row(rows, 0).tvTitle));
        // A visible divider marks an unread notice; opening row 0 hides it while row 1 keeps its
        // own.
        assertEquals(View.VISIBLE, row(rows, 0).divider.getVisibility());

        click(rows.getChildAt(0));
        waitFor(() -> row(rows, 0).divider.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, row(rows, 1).divider.getVisibility());
        // The intent the list started is replayed into MessageDetailActivity.
        MessageDetailActivity detail = start(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> "邀请好友奖励".equals(text(detail.contentBinding.tvTitle)));
        assertEquals("来自：活动通知", text(detail.contentBinding.tvSource));
        assertEquals("2024-06-20 09:00", text(detail.contentBinding.tvTime));
        // The notice body is loaded as HTML through loadDataWithBaseURL, not as a URL.
        assertTrue(shadowOf(detail.contentBinding.webView).getLastLoadDataWithBaseURL().data.startsWith("<p>好友通过"));
    }

    /** The binding of the row the list shows at this position (a changed row gets a new holder). */
    private static MyMessageItemBinding row(RecyclerView rows, int position) {
        // Throws ClassCastException if the holder is not a BaseViewHolder or its binding is not a
        // message row, and NullPointerException if the position is not laid out.
        return (MyMessageItemBinding) ((BaseViewHolder) rows.findViewHolderForAdapterPosition(position)).getBinding();
    }

    /** Logs in by WeChat one-tap, as the login screen does. */
    private static void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(((ActivityLoginBinding) login.contentBinding).loginLayout);
        // Waits on the stored user rather than on the activity finishing, since callers only need
        // the user to exist.
        waitFor(() -> UserInfoBean.loadUser() != null);
    }

    /** Asks for a code for MOBILE; the button counts down and stays disabled meanwhile. */
    private void sendCode(TextView phone, TextView codeButton) throws Exception {
        phone.setText(MOBILE);
        click(codeButton);
        // Waits for both the server's issued code and the countdown text starting at "60S".
        waitFor(() -> standIn.server.smsCode(MOBILE) != null && "60S".equals(text(codeButton)));
        assertFalse(codeButton.isEnabled());
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setClass points the given intent, extras kept, at the type; setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // runLooper keeps running the looper until the condition holds or the 10000 limit passes;
        // a timeout returns false and fails the test.
        assertTrue(StartApp.runLooper(10000, condition));
    }

    private static void click(View view) {
        // Idling the main looper runs work the click posted; replies from the server still need
        // waitFor.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        // Only for TextView and its subclasses; other views throw ClassCastException.
        return ((TextView) view).getText().toString();
    }
}

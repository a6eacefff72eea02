/*
 * Shows a screen of entries that each open another page, a notice dialog, a call prompt, the store
 * listing or an update check. onCreate binds the view fields through ButterKnife, and any code
 * that reads them depends on that binding. initLayout sets the content view. initData fills the
 * version label and keeps the channel value, and initListeners attaches one handler per entry. The
 * feedback, message and bill entries first read a stored login flag and send a signed-out user to
 * the SMS login page instead. The channel string appears only after the title is long-pressed.
 */
package com.quabevia.jiazheng.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.PreferenceHelper;

import com.garroza.base.utils.AppUtils;
import com.garroza.base.utils.ResourceUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.bill.EditBillActivity;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.person.MessageCenterActivity;
import com.quabevia.jiazheng.update.UpdateVersionActivity;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

/**
 * 更多信息界面
 */
public class MoreInfoActivity extends BaseActivity {
    /**
     * Set in initData from AppUtils.getMetaData with the channel key. It stays null until then and
     * is shown only by the title's long-press handler.
     */
    private String channel;
    @Bind(R.id.iv_more_info_right)
    ImageView ivMoreInfoRight;
    @Bind(R.id.layout_more_info_answer_helps)
    LinearLayout layoutMoreInfoAnswerHelps;
    @Bind(R.id.layout_more_info_user_terms)
    LinearLayout layoutMoreInfoUserTerms;
    @Bind(R.id.layout_more_info_company_profile)
    LinearLayout layoutMoreInfoCompanyProfile;
    @Bind(R.id.layout_more_info_suggestion_return)
    LinearLayout layoutMoreInfoSuggestionReturn;
    @Bind(R.id.layout_more_info_hot_line)
    LinearLayout layoutMoreInfoHotLine;
    @Bind(R.id.layout_more_info_official_website)
    LinearLayout layoutMoreInfoOfficialWebsite;
    @Bind(R.id.score_layout)
    LinearLayout score_layout;
    @Bind(R.id.inspect_update_version)
    RelativeLayout inspect_update_version;
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.version_name)
    TextView version_name;
    @Bind(R.id.title_more)
    TextView title_more;
    @Bind(R.id.qudao_tv)
    TextView qudao_tv;
    @Bind(R.id.bill_layout)
    LinearLayout billLayout;
    @Bind(R.id.message_center_layout)
    LinearLayout messageCenterLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_more_info);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Both values are read once per creation. The version label is filled at once, while the
        // channel waits for a long press on the title.
        channel = AppUtils.getMetaData(this, "UMENG_CHANNEL");
        version_name.setText(AppUtils.getCurrentVersionName(context));
    }

    @Override
    public void initListeners() {
        // Builds a market: URI from this app's package name, so whichever installed app handles
        // that scheme opens the listing.
        score_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app handles market: URIs. The catch only logs the
                // trace, so the tap does nothing instead of crashing the screen.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the store listing in its own task instead of on this
                    // activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        title_more.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                qudao_tv.setText(channel);
                // Returning false leaves the long press unconsumed, so a click can still follow on
                // release. Once set, the channel text stays visible.
                return false;
            }
        });
        layoutMoreInfoAnswerHelps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three web entries differ only in their title and url extras, and each opens
                // WebViewActivity.
                Intent intent = new Intent();
                intent.putExtra("title", "常见问题帮助");
                intent.putExtra("url", "http://h5static.homeservice.example/appH5/more/problem.html");
                intent.setClass(MoreInfoActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
        layoutMoreInfoUserTerms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "服务条款");
                intent.putExtra("url", "http://h5static.homeservice.example/appH5/more/user-terms.html");
                intent.setClass(MoreInfoActivity.this, WebViewActivity.class);
                startActivity(intent);

            }
        });
        layoutMoreInfoCompanyProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "企业介绍");
                intent.putExtra("url", "http://h5static.homeservice.example/appH5/more/introductory.html");
                intent.setClass(MoreInfoActivity.this, WebViewActivity.class);
                startActivity(intent);

            }
        });
        back_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen without setting a result.
                finish();
            }
        });
        ivMoreInfoRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built fresh on every tap. It shows fixed text and has one negative
                // button with a null listener.
                new AlertDialog(context).builder().setCancelable(false).setTitle("提示")
                        .setMsg("还没有活动哦，关注示例服务官网，可知道更多最新活动啦！").setNegativeButton("知道啦", null).show();
            }
        });

        layoutMoreInfoSuggestionReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login flag is the boolean under the key loign, with false as the default, so
                // a missing entry counts as signed out. The return keeps the feedback page from
                // opening after the login page.
                if (!PreferenceHelper.getInstance(MoreInfoActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(MoreInfoActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(MoreInfoActivity.this, SuggestionReturnActivity.class);
                MoreInfoActivity.this.startActivity(intent);
            }
        });

        layoutMoreInfoHotLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prompt's message and number come from string resources, so the hotline
                // changes in resources only. The two colors are passed through to the helper.
                UIHepler.showCallAlertPhone((Activity) context, ResourceUtils.getResouceString(context, R.string.call_phone_message),
                        ResourceUtils.getResouceString(context, R.string.call_phone_num), R.color.index_title_color, R.color.fiber_black);
            }
        });

        layoutMoreInfoOfficialWebsite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the intent through the constructor but carries the same url and title
                // extras as the other web entries.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://www.homeservice.example");
                intent.putExtra("title", "示例服务官网");
                startActivity(intent);
            }
        });
        // The store's update library answers on the main looper: a newer version opens the update
        // prompt with its notes and package address; otherwise its answer is shown as a toast.
        inspect_update_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new receiver, so repeated taps start separate checks, and
                // each one answers on its own.
                UpdateManager.checkUpdate(context, new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // A result counts as usable only when error_code equals -1 and UpdateInfo
                        // is present. For example, error_code 0 with an AppInfo present still
                        // gives the failure toast.
                        AppInfo info = resultData.getParcelable("UpdateInfo");
                        if (resultData.getInt("error_code") != -1 || info == null) {
                            UIHepler.showToast(context, "检查更新失败");
                        } else if (info.hasUpdate) {
                            // The update page receives field g, the package URL and the button
                            // label under the keys msg, url and comfirBtn.
                            Intent intent = new Intent(context, UpdateVersionActivity.class);
                            intent.putExtra("msg", info.g);
                            intent.putExtra("url", info.apkUrl);
                            intent.putExtra("comfirBtn", "立即更新");
                            startActivity(intent);
                        } else {
                            UIHepler.showToast(context, "当前已是最新版本");
                        }
                    }
                });
            }
        });
        //消息中心
        messageCenterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same login gate as feedback, written as if/else, so each tap opens
                // exactly one page.
                if (!PreferenceHelper.getInstance(MoreInfoActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(MoreInfoActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MoreInfoActivity.this, MessageCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        //我的账单
        billLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read fresh on each tap, so after signing in and returning, the next
                // tap opens EditBillActivity.
                if (!PreferenceHelper.getInstance(MoreInfoActivity.this).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(MoreInfoActivity.this, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MoreInfoActivity.this, EditBillActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void releaseResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views in the content view, so initLayout's setContentView must already
        // have run. The @Bind fields are only filled from this point on.
        ButterKnife.bind(this);
    }
}

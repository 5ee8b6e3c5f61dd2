/*
 * Runs a feedback form screen: the user picks a category from a radio group, types content and an
 * 11-character phone number, and submits, after which the view model's result message is shown as
 * a toast and the screen closes. initView reads the night preference and the launch extra, sets
 * the starting category and button tints, and only then wires the listeners. Because the radio
 * group listener is attached last, any category chosen during setup has to be written into
 * feedbackType by hand. submitFeedback checks both fields and builds a FeedbackRequest from the
 * current feedbackType, and observeViewModel handles the reply. A dialog created on first use
 * offers to copy a fixed contact value to the clipboard.
 */
package com.app.ui.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import com.data.model.FeedbackRequest
import com.app.ui.base.BaseViewModelActivity
import com.gyf.immersionbar.ImmersionBar
import com.hbht.camera.syssdkxj.R
import com.viewmodel.feedback.FeedbackViewModel

import common.base.util.AppInfo
import common.base.util.DeviceUtils
import appcore.common.utils.SpUtils
import appcore.common.utils.SpHelper
import common.base.util.StringUtils
import common.base.util.ToastUtils
import appcore.common.utils.TitleBarHelper
import common.text.util.PhoneUtils

/**
 * State is limited to the selected category, the night flag and the reused contact dialog; every
 * field value is read from its view with findViewById at the moment it is needed.
 */
class FeedbackActivity : BaseViewModelActivity<FeedbackViewModel>() {
    /**
     * Loaded once in initView from the isNight preference, defaulting to false when absent, and
     * used only to pick between tint branches.
     */
    private var isNight = false
    /**
     * Created on the first showContactDialog call and reused afterwards, so repeated taps do not
     * build new Dialog objects.
     */
    var dialog: Dialog? = null

    private fun onContactServiceClick(view: View) {
        showContactDialog()
    }


    /**
     * Two nested checks decide the outcome: a bad phone shows the phone toast, a good phone with
     * blank content shows the empty-field toast, and only when both pass is a request sent.
     */
    private fun submitFeedback(view: View) {
        // The length test runs on the raw text, so eleven characters that include a leading space
        // still pass it and go on to isValidPhone; the value later sent as contact is the trimmed
        // text.
        if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 && PhoneUtils.isValidPhone(findViewById<EditText>(R.id.et_phone).text.toString())) {
            val editIdeaString: String = findViewById<EditText>(R.id.et_idea).text.toString()
            // trim with it <= ' ' strips spaces and control characters at both ends, so content
            // made only of blanks, such as three spaces, trims to empty and is rejected.
            if (!StringUtils.isEmpty(editIdeaString.trim { it <= ' ' })
                    && !StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString()
                    .trim { it <= ' ' })
                    && findViewById<EditText>(R.id.et_phone).text.toString().length == 11) {
                val request = FeedbackRequest().apply {
                    // The source tag, app version and device id are filled in here, not by the
                    // user; only content, contact and type come from the form.
                    appSource = "syssdkxj"
                    appVersion = AppInfo.getVersion()
                    deviceId = DeviceUtils.getDeviceId()
                    content =
                        findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                    contactInformation =
                        findViewById<EditText>(R.id.et_phone).text.toString()
                            .trim { it <= ' ' }
                    // Qualified with this@FeedbackActivity because inside apply the bare name
                    // resolves to the request's own property, which would assign the field to
                    // itself.
                    feedbackType = this@FeedbackActivity.feedbackType
                }
                // Nothing is returned here; the page reacts only to messages later delivered
                // through feedbackResult in observeViewModel.
                viewModel.sendFeedback(request)
            } else ToastUtils.showToast("反馈内容或者联系人不能为空")
        } else ToastUtils.showToast("请输入正确的手机号码")
    }

    /**
     * Any message emitted by the view model ends the screen, whatever it says.
     */
    private fun showMessageAndFinish(message: String) {
        ToastUtils.showToast(message)
        finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Category code sent with the request: 1 for rb_jy (the default, matching the button tinted in
     * initView), 2 for rb_ts, 3 for rb_gz and 99 for rb_qt.
     */
    private var feedbackType = 1
    /**
     * Each branch records the code for the newly checked button and then reapplies the
     * feedback_bg_color tint list to all four buttons, selected one first; an id outside the four
     * cases leaves feedbackType unchanged.
     */
    private fun onFeedbackTypeChanged(radioGroup: RadioGroup, id: Int) {
        when (id) {
            R.id.rb_jy -> {
                feedbackType = 1
                if (isNight) {
                    ViewCompat.setBackgroundTintList(
                        findViewById<RadioButton>(R.id.rb_jy),
                        getResources().getColorStateList(R.color.feedback_bg_color)
                    )
                } else ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_jy),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_ts),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_gz),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_qt),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
            }
            R.id.rb_ts -> {
                feedbackType = 2
                if (isNight) {
                    ViewCompat.setBackgroundTintList(
                        findViewById<RadioButton>(R.id.rb_ts),
                        getResources().getColorStateList(R.color.feedback_bg_color)
                    )
                } else ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_ts),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_jy),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_gz),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_qt),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
            }
            R.id.rb_qt -> {
                feedbackType = 99
                if (isNight) {
                    ViewCompat.setBackgroundTintList(
                        findViewById<RadioButton>(R.id.rb_qt),
                        getResources().getColorStateList(R.color.feedback_bg_color)
                    )
                } else ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_qt),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_jy),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_ts),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_gz),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
            }
            R.id.rb_gz -> {
                feedbackType = 3
                if (isNight) {
                    ViewCompat.setBackgroundTintList(
                        findViewById<RadioButton>(R.id.rb_gz),
                        getResources().getColorStateList(R.color.feedback_bg_color)
                    )
                } else ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_gz),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_jy),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_ts),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_qt),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
            }
        }
    }

    /**
     * Observing with this activity as lifecycle owner means messages arrive only while the
     * activity is active and the observer is removed when it is destroyed.
     */
    override fun observeViewModel() {

        viewModel.feedbackResult().observe(this) { message ->
            showMessageAndFinish(message)
        }
    }

    override fun initImmersionBar() {
        // Dark status bar icons on a white navigation bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white).init()
    }

    override fun createViewModel(): FeedbackViewModel {
        // Scoped to this activity, so the same FeedbackViewModel instance is returned across
        // configuration changes.
        return ViewModelProvider(this)[FeedbackViewModel::class.java]
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Three preference flags are set true every time this page's view is initialized.
        SpHelper.put("isFirst4", true)
        SpHelper.put("isFirst3", true)
        SpHelper.put("isFirst", true)

        TitleBarHelper.setup(this, findViewById<ConstraintLayout>(R.id.rl_feedback_top))

        TitleBarHelper.setFlag(this, true)


        // Must be read before the tint calls below and before the jubao_type branch, which both
        // depend on it.
        isNight = SpUtils.getInstance().getBoolean("isNight", false)
        if (isNight) {
            ViewCompat.setBackgroundTintList(
                findViewById<RadioButton>(R.id.rb_jy),
                getResources().getColorStateList(R.color.feedback_bg_color)
            )
        } else ViewCompat.setBackgroundTintList(
            findViewById<RadioButton>(R.id.rb_jy),
            getResources().getColorStateList(R.color.feedback_bg_color)
        )
        if (getIntent() != null) {
            // Type 11 opens the page as a complaint report
            if (getIntent().getIntExtra("jubao_type", 0) == 11) {
                // A missing jubao_type extra reads as 0 and takes the else branch, so the title
                // becomes the general feedback title.
                findViewById<TextView>(R.id.tv_title).setText("投诉举报")
                // The group listener is attached further down, so checking rb_ts here does not run
                // onFeedbackTypeChanged; the type and the button styling below are set by hand instead.
                findViewById<RadioButton>(R.id.rb_ts).setChecked(true)
                feedbackType = 2
                if (isNight()) {
                    ViewCompat.setBackgroundTintList(
                        findViewById<RadioButton>(R.id.rb_ts),
                        getResources().getColorStateList(R.color.feedback_bg_color)
                    )
                } else ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_ts),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_jy),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_gz),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
                ViewCompat.setBackgroundTintList(
                    findViewById<RadioButton>(R.id.rb_qt),
                    getResources().getColorStateList(R.color.feedback_bg_color)
                )
            } else findViewById<TextView>(R.id.tv_title).setText("意见反馈")
        }
        // Closing via the back icon finishes the activity without sending anything.
        findViewById<ImageView>(R.id.iv_feedback_back).setOnClickListener { view: View ->
            onBackClick(view)
        }

        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // This only shows a toast; the watcher never trims the text. Once the length is
                // 200 or more, every further change, deletions included, shows the toast again.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtils.showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })

        // From this point on, every check change, including user taps, passes through
        // onFeedbackTypeChanged and updates feedbackType.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { radioGroup, id ->
            onFeedbackTypeChanged(
                radioGroup,
                id
            )
        }
        // Each tap runs the full validation again, so nothing stops a second request being sent
        // before the first result arrives.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { view -> submitFeedback(view) }

        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { view ->
            onContactServiceClick(
                view
            )
        }
    }

    /**
     * Public accessor for the flag loaded in initView; it returns false until initView has run.
     */
    fun isNight(): Boolean {
        return isNight
    }

    /**
     * Each call sets the content view again and reattaches both listeners to the newly inflated
     * views before showing the dialog.
     */
    fun showContactDialog() {
        if (dialog == null) {
            dialog = Dialog(this, R.style.LoadDialog)
        }
        // Resetting the content replaces the previous view tree, which is why the listeners below
        // must be bound again on every call.
        dialog!!.setContentView(R.layout.qq_dialog_layout)
        dialog!!.findViewById<View>(R.id.iv_close).setOnClickListener({ view ->
            onDialogCloseClick(
                view
            )
        })
        dialog!!.findViewById<View>(R.id.tv_fuzhi).setOnClickListener({ view ->
            copyQqNumber(
                view
            )
        })
        // Lets a tap outside the dialog dismiss it, in addition to the close icon.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    private fun onDialogCloseClick(view: View) {
        // dialog is non-null here because this listener is attached only inside showContactDialog,
        // after dialog has been assigned.
        dialog!!.dismiss()
    }

    private fun copyQqNumber(view: View) {
        val cmb =
            this@FeedbackActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Places the fixed string 100000000 on the clipboard as plain text with the label Label,
        // replacing whatever was there.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", "100000000"))
        // The toast uses the application context rather than the activity.
        Toast.makeText(this@FeedbackActivity.application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutId(): Int {
        // Layout whose views supply every id looked up in this class.
        return R.layout.activity_feedback
    }
}
